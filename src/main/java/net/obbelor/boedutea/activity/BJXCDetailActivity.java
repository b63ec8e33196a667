/*
 * Shows one class album's photos loaded from the server and lets the user mark photos for removal
 * or add up to ten new ones from a picker or the camera. The delete button then removes the marked
 * photos, uploads the new ones, or does both in that order, and closes with result code 101 on
 * success. onCreate reads the album bean and class id from the launching Intent and starts the
 * photo query, whose callback installs albumPhotoAdapter. New local paths collect in
 * allImagePathList, which bjxcAddAdapter shares. Network work runs on OkHttp or a plain thread and
 * returns to the UI thread through runOnUiThread or imageHandle.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.BJXCAddAdapter;
import net.obbelor.boedutea.adapter.BJXCDetailAdapter;
import net.obbelor.boedutea.bean.AlbumsResultBean;
import net.obbelor.boedutea.bean.AllAlbnmBean;
import net.obbelor.boedutea.bean.QueryImagesByAlbum;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.MenuWritePopWindow;
import net.obbelor.boedutea.view.MyGridView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 班级相册详情
 */
public class BJXCDetailActivity extends Activity implements View.OnClickListener {

    /**
     * photoAlbumView lists the album's server photos through albumPhotoAdapter; photoAddView lists
     * the local paths picked in this session through bjxcAddAdapter.
     */
    private MyGridView photoAlbumView, photoAddView;
    private ScrollView myScrollview;
    /**
     * Made visible by the second menu row, which turns on edit mode; its click sends the removal
     * and upload requests.
     */
    private Button btnDelete;
    private TextView albumName, albumAbout;
    /**
     * Replaced in onCreate by the "classUUid" extra; if that extra is absent the field becomes
     * null and the URLs carry the text "null".
     */
    private String classUUid = "";

    /**
     * These three are read when the instance is constructed, before onCreate runs, and are
     * concatenated unencoded into request URLs.
     */
    private String userUUid = UserInfoCache.getInstance().getYunSchoolTeaUuid();//用户id
    private String orgUUid = UserInfoCache.getInstance().getYunSchoolOrgUuid();//学校id
    private String userName = UserInfoCache.getInstance().getYunSchoolTeaName();//用户name

    private CommonTitleHolder mCommonTitle;
    /**
     * Stays null until queryImagesByAlbum succeeds with code "0" and non-null data; onClick and
     * the second menu row both check for null.
     */
    private BJXCDetailAdapter albumPhotoAdapter;
    private BJXCAddAdapter bjxcAddAdapter;
    /**
     * Measured in onCreate; only the height is read later, to size the photo source dialog.
     */
    private int screeWidth;
    private int screeHeight;
    /**
     * A new overlay is created on each showPopupMenu call; menu clicks and the drop-down's dismiss
     * listener close it.
     */
    private PopupWindow popMenu;
    private TitleAnLoading titleAndLoading;
    private MenuWritePopWindow menuMore_PopupWindow;
    private MenuWritePopWindow.MenuWritePopWindowAdapter lvadapter;

    /**
     * Request code for the camera and storage permission request made from the first menu row.
     */
    private final int REQUESTCODE = 1;
    /**
     * Request codes handed to startActivityForResult; showPicture branches on them to decide where
     * the new path comes from.
     */
    private int REQUESTCODE_BT_ALBUM = 291;//定义相册请求码
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;//定义拍照请求码
    /**
     * Paths of photos not yet uploaded, capped at ten by pickImage and the camera button.
     * bjxcAddAdapter holds this same list object, so additions must go through add() followed by
     * notifyDataSetChanged for the grid to show them.
     */
    private List<String> allImagePathList;//图片路径的集合

    /**
     * Absolute path of the file the camera is asked to write; set just before the capture intent
     * and appended to the list when the result comes back.
     */
    String imagePath;
    /**
     * 图片路径
     */
    private Uri imageUri;

    /**
     * Wires the views, builds the menu rows and starts the photo query. The Intent must carry a
     * serializable "AllAlbnm" bean, because its name, description and uuid are read without a null
     * check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjcx_detail);
        initTitle();
        titleAndLoading = new TitleAnLoading(BJXCDetailActivity.this, "");
        myScrollview = (ScrollView) findViewById(R.id.my_scrollview);
        // The grids below are made unfocusable, so they do not take focus from the scroll view,
        // which is placed at its top.
        myScrollview.scrollTo(0, 0);
        photoAlbumView = (MyGridView) findViewById(R.id.photo_album_view);
        photoAddView = (MyGridView) findViewById(R.id.photo_add_view);
        photoAlbumView.setFocusable(false);
        photoAddView.setFocusable(false);
        classUUid = getIntent().getStringExtra("classUUid");
        btnDelete = (Button) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        albumName = (TextView)findViewById(R.id.album_name);
        albumAbout = (TextView)findViewById(R.id.album_about);
        allImagePathList = new ArrayList<>();
        // The adapter receives the list reference, not a copy, so later add() calls on the field
        // appear in the grid.
        bjxcAddAdapter = new BJXCAddAdapter(BJXCDetailActivity.this, allImagePathList);
        photoAddView.setAdapter(bjxcAddAdapter);
        screeWidth = ScreenUtils.getScreenWidth(BJXCDetailActivity.this);
        screeHeight = ScreenUtils.getScreenHeight(BJXCDetailActivity.this);
        //添加选项菜单
        List<String> categoryList = new ArrayList<>();
        categoryList.add("添加照片");
        categoryList.add("删除照片");
        // The album-delete row is offered only when editing is allowed and the "currentPostion"
        // extra is neither 0 nor 1. A missing extra defaults to -1, so the row is added; a value
        // of 1 leaves two rows.
        if(UserInfoCache.getInstance().getIsEditAllowed().equals("true")){
            int currentPostion = getIntent().getIntExtra("currentPostion",-1);
            if(currentPostion!=0&&currentPostion!=1){
                categoryList.add("删除相册");
            }
        }
        menuMore_PopupWindow = new MenuWritePopWindow(BJXCDetailActivity.this);
        lvadapter = new MenuWritePopWindow.MenuWritePopWindowAdapter(categoryList);
        // Row order here fixes the position numbers that the item click listener in initTitle
        // switches on: 0 adds, 1 enters edit mode, 2 deletes the album.
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
        AllAlbnmBean.DataBean dataBean = (AllAlbnmBean.DataBean) getIntent().getSerializableExtra("AllAlbnm");
        albumName.setText(dataBean.getName());
        albumAbout.setText(dataBean.getAbout());
        //根据相册id查询照片
        queryImagesByAlbum(dataBean.getUuid());
    }

    /**
     * The only handled view is the delete button. Worked cases: nothing marked and no new paths
     * finishes at once; marked uuids with no new paths calls deletePicture with caseFlag 1; new
     * paths with nothing marked uploads directly; marked uuids plus new paths calls deletePicture
     * with caseFlag 3, which uploads after the removal succeeds. If the photo query never produced
     * an adapter, the activity finishes and picked paths are dropped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete://删除
                if(albumPhotoAdapter != null){
                    String deletedData = albumPhotoAdapter.getDeletedData();
                    if(TextUtils.isEmpty(deletedData) && allImagePathList.size() == 0){
                        finish();
                    }else if(!TextUtils.isEmpty(deletedData) && allImagePathList.size() == 0){
                        deletePicture(deletedData,1);
                    }else {
                        if(TextUtils.isEmpty(deletedData)) {
                            if (allImagePathList != null && allImagePathList.size() > 0) {
                                final List<File> attachment = new ArrayList<>();//图片文件的集合
                                for (int i = 0; i < allImagePathList.size(); i++) {
                                    String imageUrl = allImagePathList.get(i);//图片路径的集合
                                    File file = new File(imageUrl);//把路径变成文件
                                    attachment.add(file);
                                }
                                // The loading view shown here stays up until imageHandle receives
                                // the upload outcome.
                                titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImageForClassAlbum(attachment);
                                    }
                                }).start();
                                // Returning here skips deletePicture, so no removal request is
                                // sent when nothing was marked.
                                return;
                            }
                        }
                        // Reached only when uuids are marked and new paths exist, so caseFlag 3
                        // chains the upload after the removal.
                        deletePicture(deletedData,3);
                    }
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * Blocking upload, run only on a worker thread started by onClick or by deletePicture's
     * success path. Each file is decoded, compressed to a 600 by 600 bound and re-saved, and the
     * resulting files are sent in one request. The outcome goes back to the UI thread as message 0
     * or 1 on imageHandle.
     */
    private void uploadImageForClassAlbum(List<File> attachment){
        // The album uuid is read again from the launching Intent rather than passed in, so that
        // Intent must still hold the bean.
        String albumId = ((AllAlbnmBean.DataBean) getIntent().getSerializableExtra("AllAlbnm")).getUuid();//班级相册id，上传时用到
        List<File> compressedFileList = new ArrayList<>();
        // Each image has its own try block, so a failure on one image skips only that image and
        // the rest are still compressed and uploaded.
        for (int i = 0; i < attachment.size(); i++) {
            try {
                String filePath = attachment.get(i).getAbsolutePath();//获取文件路径
                Bitmap bm = BitmapFactory.decodeFile(filePath);//通过路径转成bitmap
                bm = ImageHelper.compressImage(bm, 600, 600);//压缩图片
                filePath = ImageHelper.saveBitmap(bm);//保存压缩后的图片，并返回路径
                File file = new File(filePath);
                long length = ImageHelper.getFileSize(file);
                String fileSize = ImageHelper.toFileSize(length);
                // Logs the compressed size for each image.
                Log.d("相册——图片大小",fileSize);
                compressedFileList.add(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //上传接口的地址
        String URL = new YunSchoolUrl().getYunSchoolUrl()+"api/albumImage/class/uploadImageForClassAlbum?" +
                "&coverIndex=0&albumUuid="+albumId+
                "&userUuid="+userUUid+"&userName="+userName+
                "&classUuid="+classUUid+
                "&orgUuid="+orgUUid;
        String result = RequestHelperRepair.uploadImages(compressedFileList,URL);
        // Only a non-empty reply containing the literal success text counts as success; an empty
        // reply or any other text is sent as failure message 1.
        if (TextUtils.isEmpty(result)) {
            imageHandle.sendEmptyMessage(1);
        } else {
            if (!TextUtils.isEmpty(result)&&result.contains("成功")){
                imageHandle.sendEmptyMessage(0);
            }else{
                imageHandle.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Built during instance construction on the main thread, so handleMessage runs on the UI
     * thread. Every message hides the loading view. Message 0 finishes with result 101; message 1
     * only shows a toast and keeps the activity and its picked paths, so the user can press delete
     * again.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAndLoading.hideLoading();
            if (msg.what == 0) {
                Toast.makeText(BJXCDetailActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
                allImagePathList = new ArrayList<>();
                Intent data = new Intent();
                BJXCDetailActivity.this.setResult(101, data);
                finish();
            }
            if (msg.what == 1) {
                Toast.makeText(BJXCDetailActivity.this, "编辑失败", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The null guard keeps a second call from rebuilding the title. The right-button label is set
     * only when editing is allowed, but the click callback is registered in every case.
     */
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("班级相册");
            if(UserInfoCache.getInstance().getIsEditAllowed().equals("true")){
                mCommonTitle.setRightImage("编辑");
            }
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                    // The transparent full-screen overlay is opened before the drop-down, so
                    // popMenu is non-null when a row click dismisses it below.
                    showPopupMenu(v);
                    menuMore_PopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_xialakuang));
                    menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                    // The listener is set again on every open; position is the index into
                    // categoryList built in onCreate.
                    menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            menuMore_PopupWindow.dismiss();
                            popMenu.dismiss();
                            if(position == 0){
                                // Only CAMERA is checked, yet both permissions are requested. Both
                                // rationale branches make the same request. On this path the
                                // source dialog does not open; it opens only if CAMERA is already
                                // granted when the row is tapped.
                                if (ContextCompat.checkSelfPermission(BJXCDetailActivity.this,
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    // Should we show an explanation?
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(BJXCDetailActivity.this,
                                            Manifest.permission.CAMERA)) {
                                        ActivityCompat.requestPermissions(BJXCDetailActivity.this,
                                                new String[]{Manifest.permission.CAMERA,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
                                    } else {
                                        ActivityCompat.requestPermissions(BJXCDetailActivity.this,
                                                new String[]{Manifest.permission.CAMERA,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
                                    }
                                } else {
                                    showDialog();
                                }
                            }else if (position == 1) {
                                // Every loaded photo is flagged as edited and the grid is redrawn,
                                // so the adapter can collect marked uuids that onClick later reads
                                // through getDeletedData.
                                if(albumPhotoAdapter != null){
                                    List<QueryImagesByAlbum.DataBean> dataList = albumPhotoAdapter.getData();
                                    if(dataList != null){
                                        for (int i = 0; i < dataList.size(); i++) {
                                            QueryImagesByAlbum.DataBean dataBean = dataList.get(i);
                                            dataBean.setEdited(true);
                                        }
                                    }
                                    albumPhotoAdapter.notifyDataSetChanged();
                                    btnDelete.setVisibility(View.VISIBLE);
                                }
                            }else if(position == 2){
                                showDeleteDialog();
                            }
                        }
                    });
                    // Closing the drop-down by any route also closes the overlay behind it.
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
     * Confirmation dialog for removing the whole album. Outside touches are disabled, so only its
     * two buttons close it; confirm calls deleteAlbum.
     */
    private void showDeleteDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(BJXCDetailActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //显示的位置
        window.setGravity(Gravity.CENTER);
        // 获得窗口对象的布局参数
        WindowManager.LayoutParams lp = window.getAttributes();
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_delete = (TextView) window.findViewById(R.id.tv_delete);
        TextView tv_cancle = (TextView) window.findViewById(R.id.cancle_delelte);
        tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteAlbum();//删除相册
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the removal request for deletedData, passed unchanged as imageUuids. Success needs
     * HTTP 2xx, code "0" and a non-null msg. Then caseFlag 3 continues with the upload of
     * allImagePathList; any other value, such as the 1 sent by onClick, shows msg and finishes
     * with result 101.
     */
    private void deletePicture(String  deletedData,final int caseFlag) {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        AllAlbnmBean.DataBean dataBean = (AllAlbnmBean.DataBean) getIntent().getSerializableExtra("AllAlbnm");
        OkHttpClient mOkHttpClient = new OkHttpClient();

        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/albumImage/class/removeClassImages?userUuid="+userUUid+
                "&classUuid="+classUUid+"&albumUuid="+dataBean.getUuid()+
                "&imageUuids="+deletedData;

        final Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(BJXCDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read on OkHttp's callback thread, since blocking network reads are
                // not allowed on the main thread; only the parsed handling is posted to the UI.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx response hides the loading view and reports the failure.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            AlbumsResultBean albumResult = gson.fromJson(responseStr, AlbumsResultBean.class);
                            if (albumResult != null && albumResult.getCode().equals("0") && albumResult.getMsg() != null) {
                                if(caseFlag == 3){
                                    final List<File> attachment = new ArrayList<>();//图片文件的集合
                                    // The file list is rebuilt from allImagePathList when the
                                    // response arrives, so it reflects the list as it stands then.
                                    for (int i = 0; i < allImagePathList.size(); i++) {
                                        String imageUrl = allImagePathList.get(i);//图片路径的集合
                                        File file = new File(imageUrl);//把路径变成文件
                                        attachment.add(file);
                                    }
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadImageForClassAlbum(attachment);
                                        }
                                    }).start();
                                    // The loading view is left showing here; imageHandle hides it
                                    // once the chained upload reports back.
                                    return;
                                }
                                titleAndLoading.hideLoading();
                                ToastUtils.show(BJXCDetailActivity.this,albumResult.getMsg());
                                Intent data = new Intent();
                                BJXCDetailActivity.this.setResult(101, data);
                                finish();
                            }else{
                                titleAndLoading.hideLoading();
                                ToastUtils.show(BJXCDetailActivity.this,"删除照片失败，请稍后重试");
                            }
                        }else{
                            titleAndLoading.hideLoading();
                            ToastUtils.show(BJXCDetailActivity.this,"删除照片失败，请稍后重试");
                        }
                    }
                });

            }
        });
    }

    /**
     * Sends the album removal request for the bean's uuid. On code "0" with a non-null msg it
     * shows msg and finishes with result 101. Otherwise it shows a failure toast, and a non-2xx
     * reply only hides the loading view.
     */
    private void deleteAlbum() {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        AllAlbnmBean.DataBean dataBean = (AllAlbnmBean.DataBean) getIntent().getSerializableExtra("AllAlbnm");
        //删除班级相册
        OkHttpClient mOkHttpClient = new OkHttpClient();

        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/albumImage/class/removeClassAlbums?userUuid="+userUUid+
                "&classUuid="+classUUid+"&albumUuids="+dataBean.getUuid();

        final Request request = new Request.Builder().url(url).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(BJXCDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading view is hidden before the outcome is checked, so it clears
                        // on every response.
                        titleAndLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            AlbumsResultBean albumResult = gson.fromJson(responseStr, AlbumsResultBean.class);
                            if (albumResult != null && albumResult.getCode().equals("0") && albumResult.getMsg() != null) {
                                ToastUtils.show(BJXCDetailActivity.this,albumResult.getMsg());
                                Intent data = new Intent();
                                BJXCDetailActivity.this.setResult(101, data);
                                finish();
                            }else{
                                ToastUtils.show(BJXCDetailActivity.this,"删除相册失败，请稍后重试");
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Opens a focusable, fully transparent, full-screen popup under the drop-down menu. Any touch
     * on it dismisses it, and onTouch returns false so the touch is not consumed there.
     */
    public void showPopupMenu(View v) {
        View popUpView = LayoutInflater.from(this).inflate(R.layout.window_fill_parent, null);
        popMenu = new PopupWindow(popUpView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popMenu.setTouchable(true);
        popMenu.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popMenu.dismiss();
                return false;
            }
        });
        ColorDrawable cd = new ColorDrawable(0x0);
        popMenu.setBackgroundDrawable(cd);

        // 设置好参数之后再show
        popMenu.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks the server for the album's photos and, on code "0" with non-null data, installs a new
     * BJXCDetailAdapter. A transport failure or non-2xx reply shows a toast; a 2xx reply with
     * another code or null data changes nothing, so albumPhotoAdapter keeps its previous value,
     * null on first load.
     */
    public void queryImagesByAlbum(String albumUuid){
        String URL = new YunSchoolUrl().getYunSchoolUrl()+"api/albumImage/class/queryImagesByClassAlbum?" +
                "albumUuid="+albumUuid;
        Log.d("BJXCActivity : ",URL);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder().get();
        Request request = builder.url(URL).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BJXCDetailActivity.this, "查询照片失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            // A null parse result, as Gson gives for an empty body, is skipped
                            // silently.
                            QueryImagesByAlbum imagesByAlbum = gson.fromJson(responseStr, QueryImagesByAlbum.class);
                            if(imagesByAlbum != null){
                                if(imagesByAlbum.getCode().equals("0") && imagesByAlbum.getData() != null){
                                    List<QueryImagesByAlbum.DataBean> dataList = imagesByAlbum.getData();
                                    albumPhotoAdapter = new BJXCDetailAdapter(BJXCDetailActivity.this, dataList);
                                    photoAlbumView.setAdapter(albumPhotoAdapter);
                                }
                            }
                        }else{
                            Toast.makeText(BJXCDetailActivity.this, "查询照片失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示底部框
     *
     */
    private void showDialog() {
        // show() comes before setContentView so the dialog's own content is installed first and
        // then replaced by the custom layout.
        final AlertDialog dialog = new AlertDialog.Builder(BJXCDetailActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The second pass overrides the height with a quarter of the screen height; on a
        // 1920-pixel screen the dialog is 480 pixels tall and as wide as the screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        lp.width = params.width;
        lp.height = params.height;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dilogControlClick(dialog, window);
    }

    /**
     * 编写dialog中的内部控件的实现代码
     *
     * @param dialog
     * @param window
     */

    private void dilogControlClick(final AlertDialog dialog, Window window) {
        Button btnPickPhoto = (Button) window.findViewById(R.id.btn_pick_photo);
        btnPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();//选择照片
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Button btnTakePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap test is exact equality with 10; pickImage keeps the count from going
                // past it. When hit, the early return also skips dismissing the dialog.
                if (allImagePathList != null && allImagePathList.size() == 10) {
                    Toast.makeText(BJXCDetailActivity.this, "你选择的照片，已达到上限", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The capture target sits at the external storage root, named "<current
                    // millis>.jpg", so repeated shots get distinct names.
                    File outputImage = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                    imagePath = outputImage.getAbsolutePath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority string must match a FileProvider declared for the app, or
                        // getUriForFile throws; the read grant lets the camera app open the URI.
                        imageUri = FileProvider.getUriForFile(BJXCDetailActivity.this,
                                "net.obbelor.boedutea.fileprovider", outputImage);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        imageUri = Uri.fromFile(outputImage);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        // The picker is told how many more images fit: with 7 paths already held it gets 10 - 7 =
        // 3. It must return its choice as the "select_result" string list.
        Intent startPickImage = new Intent(BJXCDetailActivity.this, XCAlbumActivity.class);
        startPickImage.putExtra("select_image_count", allImagePathList != null ? 10 - allImagePathList.size() : 10);
        startActivityForResult(startPickImage, REQUESTCODE_BT_ALBUM);
    }

    /**
     * Cancelled or failed results are ignored, so a cancelled camera shot never adds imagePath to
     * the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showPicture(requestCode, resultCode, data);
        }
    }

    /**
     * Appends the picked paths or the camera path to allImagePathList and refreshes the add grid.
     * An album result must carry "select_result", because its size is read without a null check.
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                screeWidth / 3, screeWidth / 3);
        if (requestCode == REQUESTCODE_BT_ALBUM) {
            ArrayList<String> select_result = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < select_result.size(); i++) {
                allImagePathList.add(select_result.get(i));
            }
        } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {
            try {
                allImagePathList.add(imagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The refresh runs only when at least one path is held.
        if (allImagePathList != null && allImagePathList.size() > 0) {
            bjxcAddAdapter.notifyDataSetChanged();
        }
    }
}
