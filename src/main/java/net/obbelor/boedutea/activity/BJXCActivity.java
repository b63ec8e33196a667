/*
 * Shows the album grid for one class of the signed-in teacher and lets the teacher switch class or
 * delete albums. Loading is a chain of asynchronous OkHttp calls: the teacher's classes are
 * fetched, the first class becomes classUUid, that class's permission is checked, and then the
 * title menu and album grid are rebuilt from the permission. Each callback reads the body on
 * OkHttp's worker thread and applies the result through runOnUiThread. The title menu switches the
 * grid into edit mode. The delete button turns the selected albums into a query string, asks for
 * confirmation in a dialog, and removes them from the server and from the adapter's list.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.BJXCAdapter;
import net.obbelor.boedutea.bean.AlbumsResultBean;
import net.obbelor.boedutea.bean.AllAlbnmBean;
import net.obbelor.boedutea.bean.AuthForClassAlbum;
import net.obbelor.boedutea.bean.GradeClassInfo;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.MenuWritePopWindow;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BJXCActivity extends Activity implements  View.OnClickListener {

    private CommonTitleHolder mCommonTitle;
    private GridView photoAlbumView;
    private BJXCAdapter albumPhotoAdapter;
    private TextView xcClassName;
    /**
     * Empty until the class query succeeds. After that it holds the first returned class's UUID,
     * or the one chosen in the class-switch screen. Every album request sends it.
     */
    private String classUUid = "";
    /**
     * Teacher UUID, org UUID and name are read from UserInfoCache once, when this activity object
     * is constructed, so later changes to the cache are not seen by this instance.
     */
    private String userUUid = UserInfoCache.getInstance().getYunSchoolTeaUuid();
    private String orgUUid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
    private String userName = UserInfoCache.getInstance().getYunSchoolTeaName();
    /**
     * Class list from the first query, kept so the class-switch screen can be given the whole
     * list.
     */
    private List<GradeClassInfo.DataBean> allClassList;
    /**
     * True when the permission check reports isInsert. It decides whether the delete item appears
     * in the menu and whether a blank entry is appended to the albums.
     */
    private boolean isChanged;
    /**
     * Full-screen popup shown behind the drop-down menu. It is created in showPopupMenu, so it is
     * null until the title's right button is first pressed.
     */
    private PopupWindow popMenu;

    private Button btnDelete;
    private MenuWritePopWindow menuMore_PopupWindow;
    private MenuWritePopWindow.MenuWritePopWindowAdapter lvadapter;
    private TitleAnLoading titleAndLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        titleAndLoading = new TitleAnLoading(this,"");
        // Builds the menu with only the switch-class item; the menu is rebuilt once the permission
        // is known.
        initTitle(false);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        photoAlbumView = (GridView) findViewById(R.id.photo_album_view);
        xcClassName = (TextView) findViewById(R.id.xc_class_name);

        // Starts the load chain. The grid stays empty until every request in the chain succeeds.
        queryGradeClassInfoByTeacherUuid();
    }

    /**
     * 描述：查询年级
     */
    private void queryGradeClassInfoByTeacherUuid() {
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/orgInfoCommon/queryGradeClassInfoByTeacherUuid?teacherUuid=" + userUUid;
        Log.d("BJXCActivity : ", url);
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        // enqueue runs the request on OkHttp's dispatcher thread and calls back there, not on the
        // main thread, so every view change below is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BJXCActivity.this, "查询年级、班级信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the worker thread, before switching to the UI thread;
                // only the resulting string is handed over.
                final String responseStr = response.body().string();
                //返回数据是UI线程需要拿到主线程中去
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            GradeClassInfo allClass = new Gson().fromJson(responseStr, GradeClassInfo.class);
                            // A code other than "0" or a null data list ends the chain without any
                            // toast.
                            if (allClass != null && allClass.getCode().equals("0") && allClass.getData() != null) {
                                allClassList = allClass.getData();

                                if (allClassList.size() > 0) {
                                    //班级id
                                    classUUid = allClassList.get(0).getClassUuid();

                                    String gradeName = allClassList.get(0).getGradeName();
                                    String gradeTypeName = allClassList.get(0).getGradeTypeName();
                                    String className = allClassList.get(0).getClassName();

                                    // For gradeName "G1", gradeTypeName "T" and className "C2" the
                                    // label is "G1 TC2": one space after the grade, none between
                                    // type and class.
                                    String gradeClassName = gradeName + " " + gradeTypeName + className;

                                    xcClassName.setText(gradeClassName);

                                    // The permission check sends classUUid, so it starts only
                                    // after classUUid has been set above.
                                    checkAuthForClassAlbum();
                                } else {
                                    Toast.makeText(BJXCActivity.this, "未查询年级、班级信息", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            Toast.makeText(BJXCActivity.this, "查询年级、班级信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_delete){
            if(albumPhotoAdapter == null){
                return;
            }
            // allAlbumData is null-checked before use, but the selection loop assumes every entry
            // is non-null.
            List<AllAlbnmBean.DataBean> allAlbumData = albumPhotoAdapter.getAllData();
            if(allAlbumData == null){
                return;
            }

            String uuids = "";
            // Adds one "&albumUuids=<uuid>" pair per selected album. With two selected albums u1
            // and u2 the result is "&albumUuids=u1&albumUuids=u2".
            for (int i = 0; i < allAlbumData.size(); i++) {
                if(allAlbumData.get(i).isSelected()){
                    uuids = uuids + "&albumUuids=" + allAlbumData.get(i).getUuid();
                }
            }

            // With nothing selected the button leaves edit mode instead. Entries from index 2 on
            // that have a name get setEdit(false); the first two entries and unnamed ones are left
            // as they are.
            if(!TextUtils.isEmpty(uuids)){
                showDeleteDialog(uuids);
            }else {
                for (int i = 0; i < allAlbumData.size(); i++) {
                    if(i > 1){
                        if(!TextUtils.isEmpty(allAlbumData.get(i).getName())){
                            allAlbumData.get(i).setEdit(false);
                        }

                    }
                }
                albumPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a confirmation dialog. Only its confirm button sends the delete, passing on the
     * selection string built in onClick.
     */
    private void showDeleteDialog(final String deleteUUids) {
        AlertDialog dialog = new AlertDialog.Builder(BJXCActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        // Taps outside do not close the dialog, so it ends through one of its two buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        // 对话框中的"确定" 和"取消"按钮的点击事件，需要在对话框show之后,否则报空指针
        TextView deletebtn = (TextView) window
                .findViewById(R.id.tv_delete);
        TextView nobtn = (TextView) window
                .findViewById(R.id.cancle_delelte);
        deletebtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes before the request starts, and the loading indicator shown by
                // deleteAlbum takes its place.
                dialog.dismiss();
                deleteAlbum(deleteUUids);
            }
        });
        nobtn.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the removal for the current class. On success it drops the selected entries from the
     * adapter's list, leaves edit mode and hides the delete button.
     */
    private void deleteAlbum(final String deleteUUids) {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/albumImage/class/removeClassAlbums?userUuid="
                + userUUid + "&classUuid="
                + classUUid + "&albumUuids=" + deleteUUids;

        // No method is set, so OkHttp sends a GET.
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(BJXCActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                //返回数据是UI线程需要拿到主线程中去
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading indicator is hidden on every response. A status outside
                        // 200–299 does nothing else and shows no message.
                        titleAndLoading.hideLoading();
                        if (response.isSuccessful()) {
                            AlbumsResultBean installBean = new Gson().fromJson(responseStr, AlbumsResultBean.class);
                            if (installBean != null && installBean.getCode().equals("0") && installBean.getMsg() != null) {
                                List<AllAlbnmBean.DataBean> allAlbumData = albumPhotoAdapter.getAllData();
                                // Selected entries are collected first and removed in one
                                // removeAll call, because removing by index inside the loop would
                                // shift the later indexes and skip entries.
                                List<AllAlbnmBean.DataBean> deleteData = new ArrayList<>();
                                for (int i = 0; i < allAlbumData.size(); i++) {
                                    if(allAlbumData.get(i).isSelected()){
                                        deleteData.add(allAlbumData.get(i));
                                    }
                                }

                                allAlbumData.removeAll(deleteData);

                                // Same rule as the no-selection path of onClick: named entries
                                // from index 2 on leave edit mode.
                                for (int i = 0; i < allAlbumData.size(); i++) {
                                    if (i > 1) {
                                        if (!TextUtils.isEmpty(allAlbumData.get(i).getName())) {
                                            allAlbumData.get(i).setEdit(false);
                                        }

                                    }
                                }
                                albumPhotoAdapter.notifyDataSetChanged();
                                ToastUtils.show(BJXCActivity.this, installBean.getMsg());
                                // Hiding the button ends the delete mode that menu position 1
                                // started.
                                btnDelete.setVisibility(View.GONE);
                            } else {
                                ToastUtils.show(BJXCActivity.this, "删除相册失败，请稍后重试");
                            }
                        }
                    }
                });
            }
        });


    }

    //标题
    public void initTitle(boolean isChanged) {
        // Menu positions matter: 0 switches class, and 1 deletes albums and exists only when
        // isChanged is true. onItemClick relies on these positions.
        List<String> list = new ArrayList<>();
        list.add("切换班级");
        if (isChanged) {
            list.add("删除相册");
        }
        // A new menu popup and adapter are made on every call. The title callback reads the field
        // at click time, so it uses the newest menu.
        menuMore_PopupWindow = new MenuWritePopWindow(BJXCActivity.this);
        lvadapter = new MenuWritePopWindow.MenuWritePopWindowAdapter(list);
        menuMore_PopupWindow.lv.setAdapter(lvadapter);


        // The title holder and its callback are set up only on the first call; later calls only
        // replace the menu.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("班级相册");
            mCommonTitle.setRight("编辑");

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    // popMenu is created before the menu is shown, so the item and dismiss
                    // listeners below can call popMenu.dismiss() without it being null.
                    showPopupMenu(v);
                    menuMore_PopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_xialakuang));
                    menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                    // The item listener is attached again on every press of the right button.
                    menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            menuMore_PopupWindow.dismiss();
                            popMenu.dismiss();
                            // Position 1 marks named entries from index 2 on as editable and shows
                            // the delete button, which onClick then handles.
                            if (position == 1) {
                                if (albumPhotoAdapter == null) {
                                    return;
                                }
                                List<AllAlbnmBean.DataBean> allAlbumData = albumPhotoAdapter.getAllData();
                                if (allAlbumData == null) {
                                    return;
                                }
                                for (int i = 0; i < allAlbumData.size(); i++) {
                                    if (i > 1) {
                                        if (!TextUtils.isEmpty(allAlbumData.get(i).getName())) {
                                            allAlbumData.get(i).setEdit(true);
                                        }

                                    }
                                }
                                albumPhotoAdapter.notifyDataSetChanged();
                                btnDelete.setVisibility(View.VISIBLE);
                            } else if (position == 0) {
                                // Opens the class-switch screen with request code 100; its reply
                                // is handled in onActivityResult.
                                Intent intent = new Intent(BJXCActivity.this, BJXCChangeActivity.class);
                                intent.putExtra("AllClassInfo", (Serializable) allClassList);
                                startActivityForResult(intent, 100);
                            }
                        }
                    });
                    // Closing the menu also closes the full-screen popup behind it.
                    menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (popMenu != null) {
                                popMenu.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void clickLeft(View v) {
                    finish();
                }
            });
        }

    }

    /**
     * 描述：查询是否有权限
     */
    public void checkAuthForClassAlbum() {
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/albumImage/class/checkAuthForClassAlbum?userUuid="
                + userUUid + "&classUuid="
                + classUUid;
        Log.d("BJXCActivity : ", url);
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BJXCActivity.this, "查询权限失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                //返回数据是UI线程需要拿到主线程中去
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            AuthForClassAlbum who = new Gson().fromJson(responseStr, AuthForClassAlbum.class);
                            // On a code other than "0" or null data, neither the menu nor the grid
                            // is refreshed.
                            if (who != null && who.getCode().equals("0") && who.getData() != null) {
                                if (who.getData().isInsert()) {
                                    isChanged = true;
                                } else {
                                    isChanged = false;
                                }
                                // The menu is rebuilt and the albums are loaded only after
                                // isChanged is set, because both read it.
                                initTitle(isChanged);
                                getAlbumByClassUuid();
                            }

                        } else {
                            Toast.makeText(BJXCActivity.this, "查询权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 描述：显示所有相册
     */
    public void getAlbumByClassUuid() {
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/albumImage/class/getAlbumByClassUuid?classUuid="
                + classUUid + "&userName=" + userName + "&userUuid=" + userUUid
                + "&orgUuid=" + orgUUid;
        Log.d("BJXCActivity : ", url);
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BJXCActivity.this, "查询相册失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                //返回数据是UI线程需要拿到主线程中去
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            AllAlbnmBean albums = new Gson().fromJson(responseStr, AllAlbnmBean.class);
                            if (albums != null && albums.getCode().equals("0") && albums.getData() != null) {
                                List<AllAlbnmBean.DataBean> allAlbumData = albums.getData();
                                // With edit permission, a blank DataBean is appended as the last
                                // grid entry and the cache flag is set to "true". Otherwise the
                                // flag gets the other string and nothing is appended.
                                if (isChanged) {
                                    UserInfoCache.getInstance().setIsEditAllowed("true");
                                    allAlbumData.add(new AllAlbnmBean.DataBean());
                                } else {
                                    UserInfoCache.getInstance().setIsEditAllowed("flase");
                                }
                                // A new adapter replaces any earlier one each time the albums
                                // load, so onClick and the menu work on the latest list.
                                albumPhotoAdapter = new BJXCAdapter(BJXCActivity.this, allAlbumData, classUUid);
                                photoAlbumView.setAdapter(albumPhotoAdapter);
                                albumPhotoAdapter.notifyDataSetChanged();
                            }

                        } else {
                            Toast.makeText(BJXCActivity.this, "查询相册失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });
    }


    public void onActivityResult(int requ, int resu, Intent data) {
        super.onActivityResult(requ, resu, data);
        // A reply to request 100 with result 100 carries the "classUUid" and "className" extras.
        if (resu == 100 && requ == 100) {
            String changedUuid = data.getStringExtra("classUUid");
            String className = data.getStringExtra("className");
            // The class is reloaded only when the UUID is non-empty and differs from the current
            // one. The permission check also loads the albums when it succeeds, so the album list
            // is requested from both places here.
            if (!TextUtils.isEmpty(changedUuid) && !classUUid.equals(changedUuid)) {
                classUUid = changedUuid;
                checkAuthForClassAlbum();
                getAlbumByClassUuid();
            }
            // The label is set from className even when the class did not change.
            xcClassName.setText(className);


        }
        // Result 101 for request 101 reloads the current class's albums; BJXCAddActivity returns
        // 101 after creating an album.
        if(resu == 101 && requ == 101){
            getAlbumByClassUuid();
        }
    }


    public void showPopupMenu(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.window_fill_parent, null);

        // Focusable full-screen popup, shown before the drop-down menu appears.
        popMenu = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popMenu.setTouchable(true);
        popMenu.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch closes it. Returning false lets the touch continue to normal handling.
                popMenu.dismiss();
                return false;
            }
        });
        // The literal is zero (the leading zeros make it octal), so the background colour is fully
        // transparent.
        ColorDrawable dw = new ColorDrawable(0000000000);
        popMenu.setBackgroundDrawable(dw);

        popMenu.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
