/*
 * Lets the user browse a server-side document tree one level at a time and open or download its
 * files. On creation, queryFileForMobile fetches the root listing and pushes it onto folderList.
 * Tapping a folder item calls queryFileForFuuid, which pushes the child listing and advances
 * currentDex; the title's left button pops a level, or finishes the activity at the root. Tapping
 * a file item opens a local copy if one exists at the expected path; otherwise downloadFile
 * fetches it behind alertDialog and opens it on success. Network and download callbacks do all
 * list, adapter and dialog work through runOnUiThread.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.MyFolderActivity;
import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.FolderAdapter;
import net.obbelor.boedutea.bean.FileForMobileBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.DownloadUtil;
import net.obbelor.boedutea.utils.OpenFileUtil;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FolderManagerActivity extends Activity {
    private CommonTitleHolder mCommonTitle;
    private ListView folderListview;
    /**
     * Stack of listings, one per level browsed. Index 0 holds the root from queryFileForMobile,
     * and each successful queryFileForFuuid appends the child level.
     */
    private List<List<FileForMobileBean.DataBean>> folderList;
    private String TAG = "FolderManagerActivity";
    private FolderAdapter adapter;
    private TitleAnLoading titleAnLoading;
    /**
     * Index in folderList of the listing on screen. It starts at 0, where the root lands, and is
     * only ever incremented alongside an append or decremented alongside a removal, so it keeps
     * pointing at the last listing.
     */
    private int currentDex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_manager);
        initTitle();
        // Must be created before queryFileForMobile, which shows this loading indicator straight
        // away.
        titleAnLoading = new TitleAnLoading(this, "");
        folderListview = (ListView) findViewById(R.id.folder_listview);
        // Must exist before the query is enqueued, because the response callback appends to it.
        folderList = new ArrayList<List<FileForMobileBean.DataBean>>();
        queryFileForMobile();
        folderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the listing currently on screen. A node type of "file" leads to
                // open-or-download; any other type is treated as a folder and fetched by its uuid.
                if (folderList.get(currentDex).get(position).getNodetpye().equals("file")) {
                    String fileUrl = new YunSchoolUrl().getYunSchoolUrl() + "api/commons/fileDownLoad?filePath="
                            + folderList.get(currentDex).get(position).getPath();
                    File filePath = new File(
                            Environment
                                    .getExternalStorageDirectory().getPath());
                    // Wrapping the name in a File and taking getName keeps only the last path
                    // segment, so "docs/plan.doc" becomes "plan.doc".
                    String localName = new File(String.valueOf(
                            folderList.get(currentDex).get(position).getName())).getName();
                    // Built the same way as the path that onDownloadSuccess opens (same prefix
                    // plus the prefixed name), so a file downloaded earlier is reopened rather
                    // than fetched again.
                    File file = new File(
                            "/storage/emulated/0/download"
                                    + Environment.getExternalStorageDirectory().getPath()
                                    + "/" +
                                    "云校园" + localName);
                    if (file.exists()) {
                        // A failure to open is only printed; the browser stays on the current
                        // level.
                        try {
                            new OpenFileUtil().openFileByPath(FolderManagerActivity.this, file.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The external storage path is passed as the target directory, and the
                        // name carries the same prefix that the existence check uses.
                        downloadFile(fileUrl, filePath.getAbsolutePath(), "云校园" +
                                localName);
                    }
                } else {
                    queryFileForFuuid(folderList.get(currentDex).get(position).getUuid());
                }
            }
        });

    }

    public void initTitle() {
        /** 加载头部 */
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("文档管理");
            mCommonTitle.setRight("我的文件");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    // At the root there is no level to pop, so back closes the activity.
                    if(currentDex == 0) {
                        finish();
                    } else {
                        // Pops the top level. For example, with three levels (currentDex 2), index
                        // 2 is removed, currentDex becomes 1, and listing 1 is shown again.
                        folderList.remove(currentDex);
                        currentDex--;
                        adapter = new FolderAdapter(FolderManagerActivity.this, folderList.get(currentDex));
                        folderListview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void clickRight(View v) {
                    // Opens the user's own files without touching the folder stack.
                    startActivity(new Intent(FolderManagerActivity.this, MyFolderActivity.class));
                }
            });
        }
    }

    /**
     * Fetches the children of the folder identified by fuuid and, on success, pushes them as a new
     * level. Otherwise the current level stays on screen.
     */
    private void queryFileForFuuid(String fuuid) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/bfmsInfo/queryFileForFuuid?" +
                "orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid()  + "&fuuid=" + fuuid;
        Log.d(TAG, url);
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = client.newCall(request);
        // enqueue returns immediately and OkHttp calls back on a background thread, so every view
        // update below is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(FolderManagerActivity.this, "连接服务器失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because string() does a blocking
                // read and a body can be consumed only once.
                final String res = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx response only hides the loading indicator, with no message.
                        if (response.isSuccessful()) {
                            // Any exception while parsing or binding falls into the empty catch,
                            // so folderList and currentDex stay unchanged.
                            try {
                                Log.d(TAG, res);

                                // Gson returns null for an empty body, which leads to the no-data
                                // toast.
                                FileForMobileBean fileForMobileBeam = new Gson().fromJson(res, FileForMobileBean.class);
                                if (fileForMobileBeam == null) {
                                    ToastUtils.show(FolderManagerActivity.this, "暂无数据");
                                } else if (TextUtils.equals("0", fileForMobileBeam.getCode())
                                        && fileForMobileBeam.getData() != null) {
                                    // Incremented together with the append so that currentDex
                                    // stays equal to folderList.size() - 1.
                                    currentDex++;
                                    folderList.add(fileForMobileBeam.getData());
                                    adapter = new FolderAdapter(FolderManagerActivity.this, fileForMobileBeam.getData());
                                    folderListview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A non-"0" code, or a null data list, shows the server's
                                    // message instead.
                                    ToastUtils.show(FolderManagerActivity.this, fileForMobileBeam.getMsg());
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the root listing for the current organisation and teacher from UserInfoCache. It is
     * called once, from onCreate.
     */
    private void queryFileForMobile() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/bfmsInfo/queryFileForMobile?" +
                "orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid() +
                "&teacherUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        Log.d(TAG, url);
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(FolderManagerActivity.this, "连接服务器失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res =  response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                Log.d(TAG, res);

                                FileForMobileBean fileForMobileBeam = new Gson().fromJson(res, FileForMobileBean.class);
                                if (fileForMobileBeam == null) {
                                    ToastUtils.show(FolderManagerActivity.this, "暂无数据");
                                } else if (TextUtils.equals("0", fileForMobileBeam.getCode())
                                        && fileForMobileBeam.getData() != null) {
                                    // currentDex is not advanced here because the root goes to
                                    // index 0, which is already currentDex's starting value.
                                    folderList.add(fileForMobileBeam.getData());
                                    adapter = new FolderAdapter(FolderManagerActivity.this, fileForMobileBeam.getData());
                                    folderListview.setAdapter(adapter);
                                } else {
                                    ToastUtils.show(FolderManagerActivity.this, fileForMobileBeam.getMsg());
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }
        });
    }

    private void downloadFile(String fileUrl, String filePath, final String fileName) {
        // alertDialog must be assigned before the download starts, since every listener callback
        // uses it.
        showLoadingDialog();
        DownloadUtil.get()
                .download(this, fileUrl, filePath, fileName,
                        new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                // Listener callbacks are posted to the UI thread because they
                                // touch Toasts and the dialog.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FolderManagerActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                                        alertDialog.dismiss();
                                        // The dialog is dismissed first either way. If external
                                        // storage is not mounted, the file is not opened.
                                        if (!Environment.getExternalStorageState().equals(
                                                Environment.MEDIA_MOUNTED)) {
                                            return;
                                        }
                                        File file = new File(
                                                "/storage/emulated/0/download"
                                                        + Environment.getExternalStorageDirectory().getPath()
                                                        + "/" +
                                                        fileName);
                                        try {
                                            new OpenFileUtil().openFileByPath(FolderManagerActivity.this, file.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onDownloading(int progress) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the dialog again on each progress report, so it
                                        // comes back if an outside touch cancelled it.
                                        alertDialog.show();
                                    }
                                });
                            }

                            @Override
                            public void onDownloadFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FolderManagerActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        }
                );
    }

    /**
     * The most recent loading dialog. The download listener dismisses whichever dialog this holds
     * when it fires.
     */
    private AlertDialog alertDialog;

    public void showLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the custom layout goes in
        // after AlertDialog has set up its own view and is not overwritten by it.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_loading);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window reach the activity behind
        // it.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }
}
