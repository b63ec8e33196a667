/*
 * Loads one existing notice, selected by the "tzgg_uuid" intent extra, into an edit form and sends
 * the edited notice back to the server. After storage permission is granted, findViews builds the
 * form and calls queryNoticeByApp. Its reply fills the fields and downloads each notice image into
 * a local folder, and the image strip is built once every download has finished. The user changes
 * the level, recipient object and receive type through bottom dialogs and picker activities, and
 * adds pictures from the album or camera; all of these write the shared receiveType, receiveUuid,
 * receiveContent and allImagePathList fields. Save or send validates the form, then on a worker
 * thread compresses every file in allImagePathList and uploads it with the update request. For
 * send, a status request follows, and imageHandle reports the outcome on the UI thread.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddressSelectAdapter;
import net.obbelor.boedutea.bean.tzgg.QueryNoticeInfoByApp;
import net.obbelor.boedutea.bean.tzgg.YunSchoolTeaList;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通知公告编辑
 */
public class XXFBEditActivity extends Activity implements View.OnClickListener {
    /**
     * Created once in initTitle; the null check keeps a second call from building another title
     * holder.
     */
    private CommonTitleHolder mCommonTitle;
    private RadioGroup tzggRadiogroup;  //list和编辑发送
    private RadioButton tzggRadiobtnSend, tzggRadiobtnList,
            tzggRadiobtnMytz;

    private LinearLayout tzggSend;  //发送
    private EditText tzggTitle; //标题
    private TextView tzggJibie; //重要级别
    private TextView tzggPerson; //发送对象
    private TextView tzggType; //发送类型
    private EditText tzggCotent; //通知内容
    private LinearLayout llScrollview;
    private Button btnSend;

    private ScrollView tzggScroll; //通知列表

    private ListView tzggMylist;

    /**
     * These texts double as keys: initViews and updateNoticeByApp translate between these exact
     * strings and numeric codes, and onClick and the dialog compare against them, so a changed
     * label must change in all those places.
     */
    private List<String> jibieList, perList, typeTeaList, typeStuList;
    private Button btnSave;

    private TitleAnLoading titleAnLoading;

    /**
     * @Description 动态申请权限
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    /**
     * All of these must be granted before findViews runs, either at once in onCreate or later in
     * onRequestPermissionsResult.
     */
    private static final String[] NEEDED_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The add-picture tile; it stays null until initData inflates it, which lets initImages add it
     * only once, and showPicture removes and re-appends it so it always sits after the image
     * tiles.
     */
    private View view;

    /**
     * Filled in initData; showDialog sizes the photo chooser to a quarter of screeHeight.
     */
    int screeWidth, screeHeight;

    private final int REQUESTCODE = -1;
    //打开相册的返回码
    private int REQUESTCODE_BT_ALBUM = 0x123;
    /**
     * showPicture checks only for REQUESTCODE_BT_ALBUM and treats any other RESULT_OK result as a
     * camera capture.
     */
    private int REQUESTCODE_BT_TAKE_PHOTPO = 0x124;
    //打开相册时选择的图片的集合
    private ArrayList<String> mSelectPath;
    /**
     * Absolute paths of the local image files that are compressed and uploaded on save. It holds
     * downloaded copies, album picks and camera captures, close buttons remove entries, and
     * pickImage uses its size to limit new album picks.
     */
    private List<String> allImagePathList;
    //照相获取图片路径和URI
    private Uri imageUri;

    /**
     * initViews empties and recreates this folder before downloading; saveImageToGallery builds
     * the same external "tzgg" folder on its own and writes into it.
     */
    private String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tzgg";
    /**
     * Set just before the camera starts, so showPicture can add the captured file's path after the
     * camera returns.
     */
    String imagePath;
    /**
     * URLs of images that were downloaded and saved; together with failedImageCount it tells when
     * all downloads of one load have finished.
     */
    private List<String> listImages;// 已下载的网络图片地址
    private int failedImageCount;
    /**
     * Codes set in this class: 1 whole school, 2 grade, 3 class, 4 person, 5 department; the
     * starting value comes from the loaded notice.
     */
    private int receiveType;
    /**
     * Sent as receiveUuid and receiveName in the update request, and receiveContent is also shown
     * in the type field.
     */
    private String receiveUuid, receiveContent;

    /**
     * Both requests read the notice uuid from getData(), so this must be filled by
     * queryNoticeByApp before save or send builds its URL.
     */
    private QueryNoticeInfoByApp queryNoticeInfoByApp;
    /**
     * Built on the UI thread in isSendOrSave and read by the worker thread that it starts.
     */
    String noticeMessage = "";



    /**
     * The title is set up before the permission check, while findViews, and with it the notice
     * query, waits until storage permission is held; if it is missing, onRequestPermissionsResult
     * calls findViews after the grant.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxfb_all);

        // Keeps the soft keyboard closed when the screen opens, even though the title field can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Created before any request, so showLoading and hideLoading always have a target.
        titleAnLoading = new TitleAnLoading(XXFBEditActivity.this, "通知公告");

        initTitle();
        //动态申请文件存储的权限
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        }
        else {
            findViews();
        }
    }

    /**
     * Returns true for a null or empty array; otherwise it returns true only when every permission
     * is granted, since one false clears the flag for good (granted, denied gives true, then
     * false).
     */
    protected boolean checkPermissions(String[] permissions) {
        boolean allPermGranted = true;
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                allPermGranted &= false;
            }
            else {
                allPermGranted &= true;
            }
        }
        return allPermGranted;
    }


    // 查询要编辑的通知详情
    private void queryNoticeByApp() {
        // Both callbacks below hide this loader again, on failure and on any response.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        // The uuid extra is appended as it is, without encodeParam.
        String url = new YunSchoolUrl().getYunSchoolUrl() +  "api/app/queryNoticeInfoByApp?uuid=" + getIntent().getStringExtra("tzgg_uuid");

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, so every view update is posted with
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(XXFBEditActivity.this, "加载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() reads the whole
                // stream and can be called only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                Log.d("queryNoticeInfoByApp", responseStr);
                                Gson gson = new Gson();
                                queryNoticeInfoByApp = gson.fromJson(responseStr, QueryNoticeInfoByApp.class);
                                // Success needs code "0" and non-null data; any other parsed reply
                                // shows the server message. A non-2xx response only hides the
                                // loader, and a parse error is printed.
                                if (queryNoticeInfoByApp != null && queryNoticeInfoByApp.getCode().equals("0") && queryNoticeInfoByApp.getData() != null) {
                                    initViews(queryNoticeInfoByApp.getData());
                                }
                                else {
                                    ToastUtils.show(XXFBEditActivity.this, queryNoticeInfoByApp.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    /**
     * Turns the server's numeric codes back into the labels the dialogs use; a level or object
     * outside 1 to 3 leaves the field empty, and isSendOrSave then asks for a choice.
     */
    private void initViews(QueryNoticeInfoByApp.DataBean  data) {
        tzggTitle.setText(data.getNoticeTitle());   // 标题

        // 通知级别
        String noticeLevelName = "";
        if (data.getNoticeLevel() == 1) {
            noticeLevelName = "普通";
        }
        else if (data.getNoticeLevel() == 2) {
            noticeLevelName = "重要";
        }
        else if (data.getNoticeLevel() == 3) {
            noticeLevelName = "紧急";
        }
        tzggJibie.setText(noticeLevelName);

        // 接收对象
        String receiveObjectName = "";
        // Example: code 2 shows "学生", and later onClick offers the student type list because the
        // label is not "教师".
        if (data.getReceiveObejct() == 1) {
            receiveObjectName = "教师";
        }
        else if (data.getReceiveObejct() == 2) {
            receiveObjectName = "学生";
        }
        else if (data.getReceiveObejct() == 3) {
            receiveObjectName = "电子班牌";
        }
        tzggPerson.setText(receiveObjectName);

        // 接收类型
        tzggType.setText(data.getReceiveDesc());

        // 通知内容
        tzggCotent.setText(data.getFragment2());
        // Copying the loaded recipients means a save without a new type choice sends back the same
        // receiveType, receiveUuid and receiveName.
        receiveType =  data.getReceiveType();
        receiveUuid =  queryNoticeInfoByApp.getData().getReceiveUuid();
        receiveContent = queryNoticeInfoByApp.getData().getReceiveDesc();

        // 图片
        String fragment3 = data.getFragment3();
        // With images, the add tile appears only after all downloads finish, through initImages;
        // without images it is added at once.
        if (!TextUtils.isEmpty(fragment3)) {

            File file = new File(ROOT_DIR);

            // Clears copies from earlier loads, so allImagePathList gains only files for this
            // notice.
            deleteAllFiles(file);

            if (!file.exists()) {
                file.mkdirs();
            }

            // If the path cannot be a folder, nothing is downloaded and no add tile is shown.
            if (!file.isDirectory()) {
                return;
            }

            // fragment3 is a comma-separated list of URLs, and each download counts against the
            // total; for "u1,u2" the grid is built after two results.
            String[] split = fragment3.split(",");
            listImages = new ArrayList<>();
            failedImageCount = 0;

            for (int i = 0; i < split.length; i++) {
                // 把网络图片存到本地
                downloadImage(split[i], split.length);
            }
        }
        else {
            // 如果网络图片为空,则是添加图片按钮
            initData();
        }

    }

    /**
     * Depth first: the contents of each subfolder are deleted before the folder; the root itself
     * is kept, and delete errors are ignored.
     */
    private void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) {
                        // For a plain file listFiles returns null, so this call does nothing and
                        // the file is then deleted.
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    // 把网络图片存到本地
    private void downloadImage(final String  path, final int size) {

        // Each image gets its own client and asynchronous call, so results can arrive in any
        // order; the counts in listImages and failedImageCount are only changed on the UI thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(path).build();
        try {
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure still counts as finished, so one broken URL does not stop
                    // the other images from being shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            failedImageCount++;
                            if (listImages.size() + failedImageCount == size) {
                                initImages(listImages);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    InputStream input = response.body().byteStream();
                    // The body is read only on HTTP 200; other codes are dropped silently and
                    // count as never finished (see the size check in saveImageToGallery).
                    if (200 == response.code()) {
                        try {
                            byte[] bytes2 = getBytes(input);

                            // decodeByteArray returns null for bytes that are not an image, and
                            // then nothing is saved or counted.
                            Bitmap mBitMap = BitmapFactory.decodeByteArray(bytes2, 0, bytes2.length);

                            if (mBitMap != null) {
                                final Bitmap bitmap2 =   mBitMap;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The local name is the part from "/images/" on, with dots
                                        // and slashes removed: ".../images/a/b.png" becomes
                                        // "imagesabpng". The close handler in initImages must
                                        // derive the same text to find the file again.
                                        String substring = path.substring(path.indexOf("/images/"));
                                        String fileName = substring.replace(".", "");
                                        String filename = fileName.replaceAll("/", "");

                                        saveImageToGallery(  path,    bitmap2,filename, size);

                                    }
                                });
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1; the input stream is
     * left open.
     */
    public  byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len;
        while ((len = is.read(b)) != -1) {
            out.write(b, 0, len);
        }
        out.close();

        return out.toByteArray();
    }
    /**
     * Re-encodes the bitmap as JPEG at quality 100 under the external "tzgg" folder, keeping the
     * remote URL in listImages and the local path in allImagePathList.
     */
    public void  saveImageToGallery(  String path, Bitmap bitmap, String fileName, int size) {

        File appDir = new File(Environment .getExternalStorageDirectory(), "tzgg");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }


        // ".jpg" is always appended, so "imagesabpng" is stored as "imagesabpng.jpg".
        String finaName = fileName + ".jpg";
        Log.d("fileName_path",finaName);
        File file = new File(appDir, finaName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress (Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // The local copy, not the URL, is what updateNoticeByApp later compresses and uploads.
            allImagePathList.add(file.getAbsolutePath());


            listImages.add(path);

            // The grid is built only once every download has been saved or has failed on the
            // network, counted against the number of comma-separated URLs. If a download gets a
            // non-200 code or does not decode to a bitmap, the count never reaches size and no
            // images or add button are shown.
            if (listImages.size() + failedImageCount == size) {
                initImages(listImages);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }





    /**
     * The tiles show the remote URLs through Picasso, while the upload uses the local copies. The
     * layout parameters take width first, so each tile is 120 dp wide and 90 dp tall.
     */
    private void initImages(final List<String> list) {

        final Picasso picasso = Picasso.get();
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxWidth());


        // 根据网络图片列表动态生成加载图片布局
        for (int i = 0; i < list.size(); i++) {
            // Empty entries get no tile.
            if (! TextUtils.isEmpty(list.get(i).toString())) {
                final ImageView im;

                final View viewImage = LayoutInflater.from(XXFBEditActivity.this).inflate(R.layout.scroll_show_image, null);
                final ImageView imagesClose = (ImageView) viewImage.findViewById(R.id.image_close); // 关闭按钮
                im = (ImageView) viewImage.findViewById(R.id.image);
                picasso.load(list.get(i)).resize(dip2pxHeight(),
                        dip2pxWidth()).centerCrop().into(im);

                imagesClose.setVisibility(View.VISIBLE);
                imagesClose.bringToFront();
                imagesClose.setTag(list.get(i));
                imagesClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Example: with [u0, u1, u2], tapping u1's close button gives id 1, and as
                        // the size is 3 index 1 is removed.
                        int id = list.indexOf(v.getTag());

                        String myPath = "";
                        // The tag holds the image URL and its current index in the shrinking
                        // list is looked up on each close, so the entry removed is always the
                        // one whose close button was tapped.
                        if (id == 0) {

                            myPath = list.get(0).substring(list.get(0).indexOf("/images/"));

                            list.remove(0);
                        }

                        if (id == 1) {
                            if (list.size() == 1) {
                                myPath = list.get(0).substring(list.get(0).indexOf("/images/"));
                                list.remove(0);
                            }

                            else {
                                myPath = list.get(1).substring(list.get(1).indexOf("/images/"));
                                list.remove(1);
                            }

                        }

                        if (id == 2) {

                            if (list.size() == 1) {
                                myPath = list.get(0).substring(list.get(0).indexOf("/images/"));
                                list.remove(0);
                            }

                            else if (list.size() == 2) {
                                myPath = list.get(1).substring(list.get(1).indexOf("/images/"));
                                list.remove(1);
                            }
                            else {
                                myPath = list.get(2).substring(list.get(2).indexOf("/images/"));
                                list.remove(2);
                            }

                        }


                        // Rebuilds the file-name key from saveImageToGallery without the ".jpg":
                        // "/images/a/b.png" gives "imagesabpng".
                        String s = myPath.replaceAll("/", "").replace(".", "");

                        int findIndex = -1;
                        // The loop has no break, so if several paths contain the key, the last one
                        // is removed.
                        for (int j = 0; j < allImagePathList.size(); j++) {
                            if (allImagePathList.get(j).contains(s)) {
                                findIndex = j;
                            }
                        }

                        if (findIndex > -1) {
                            allImagePathList.remove(findIndex);
                        }

                        // Removes the tile after the list entries, so the strip and
                        // allImagePathList stay in step.
                        llScrollview.removeView(viewImage);
                    }
                });



                viewImage.setLayoutParams(params);
                llScrollview.addView(viewImage);

            }


        }

        // The add tile is appended after the image tiles only when it does not exist yet.
        if (view == null) {
            initData();
        }

    }






    /**
     * The left title button closes the screen; the right one does nothing.
     */
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);

            mCommonTitle.setTitle("通知公告");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View v) {
                    XXFBEditActivity.this.finish();
                }

                @Override
                public void clickRight(View v) {

                }

            });
        }
    }


    /**
     * Runs only with storage permission. The radio group is hidden because this screen only edits,
     * both text fields get the emoji filter, and the option lists and allImagePathList are created
     * before the query, since its callbacks use them.
     */
    private void findViews() {
        tzggRadiogroup = (RadioGroup) findViewById(R.id.tzgg_radiogroup);
        tzggRadiogroup.setVisibility(View.GONE);
        tzggRadiobtnSend = (RadioButton) findViewById(R.id.tzgg_radiobtn_send);
        tzggRadiobtnList = (RadioButton) findViewById(R.id.tzgg_radiobtn_list);

        tzggSend = (LinearLayout) findViewById(R.id.tzgg_send);
        tzggTitle = (EditText) findViewById(R.id.tzgg_title);
        tzggTitle.setFilters(new InputFilter[] {emojiFilter});

        tzggJibie = (TextView) findViewById(R.id.tzgg_jibie);
        tzggPerson = (TextView) findViewById(R.id.tzgg_person);
        tzggType = (TextView) findViewById(R.id.tzgg_type);
        tzggCotent = (EditText) findViewById(R.id.tzgg_cotent);
        tzggCotent.setFilters(new InputFilter[] {emojiFilter});

        llScrollview = (LinearLayout) findViewById(R.id.scrollview_linnear);

        btnSend = (Button) findViewById(R.id.btn_send);

        tzggScroll = (ScrollView) findViewById(R.id.tzgg_scroll);

        tzggMylist = (ListView) findViewById(R.id.tzgg_mylist);

        btnSave = (Button) findViewById(R.id.btn_save);


        tzggJibie.setOnClickListener(this);
        tzggPerson.setOnClickListener(this);
        tzggType.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        jibieList = new ArrayList<>();
        jibieList.add("普通");
        jibieList.add("重要");
        jibieList.add("紧急");

        perList = new ArrayList<>();
        perList.add("教师");
        perList.add("学生");
        perList.add("电子班牌");

        typeTeaList = new ArrayList<>();
        typeTeaList.add("全校");
        typeTeaList.add("年级");
        typeTeaList.add("班级");
        typeTeaList.add("部门");
        typeTeaList.add("个人");

        typeStuList = new ArrayList<>();
        typeStuList.add("全校");
        typeStuList.add("年级");
        typeStuList.add("班级");

        allImagePathList = new ArrayList<>();


        // Last, so every view and list exists before the reply or downloads use them.
        queryNoticeByApp();



    }


    @Override
    public void onClick(View v) {
        // Save passes status 0 and send passes 1; the level and object fields open the plain
        // choice dialog (flag 0), and the type field opens the type dialog (flag 1).
        switch (v.getId()) {

            case R.id.btn_save://保存

                isSendOrSave(0);

                break;

            case R.id.btn_send:// 发送

                isSendOrSave(1);

                break;

            case R.id.tzgg_jibie://级别

                showDepartmentDialog(jibieList, tzggJibie, 0, "级别");

                break;

            case R.id.tzgg_person://发送对象
                showDepartmentDialog(perList, tzggPerson, 0, "发送对象");

                break;

            case R.id.tzgg_type://接收类型
                // The type depends on the object: only "教师" gets the list with 部门 and 个人; "学生" and
                // "电子班牌" both get the three-item list.
                if (TextUtils.isEmpty(tzggPerson.getText().toString())) {
                    ToastUtils.show(XXFBEditActivity.this, "请先选择接收对象");
                    return;
                }

                if (TextUtils.equals(tzggPerson.getText().toString(), "教师")) {
                    showDepartmentDialog(typeTeaList, tzggType, 1, "接收类型");
                }
                else {
                    showDepartmentDialog(typeStuList, tzggType, 1, "接收类型");
                }

                break;


        }
    }


    /**
     * Both statuses save the edits through the update endpoint; for any status other than 0 a
     * successful save then changes the notice's status to 1.
     */
    private void isSendOrSave(final int status) {
        // Fields are checked from top to bottom, and only the first empty one is reported.
        final String noticeTile = tzggTitle.getText().toString();
        if (TextUtils.isEmpty(noticeTile)) {
            ToastUtils.show(XXFBEditActivity.this, "请输入通知标题");
            return;
        }

        final String noticeLevelContent = tzggJibie.getText().toString();
        if (TextUtils.isEmpty(noticeLevelContent)) {
            ToastUtils.show(XXFBEditActivity.this, "请选择重要级别");
            return;
        }

        final String receiveObejct = tzggPerson.getText().toString();
        if (TextUtils.isEmpty(receiveObejct)) {
            ToastUtils.show(XXFBEditActivity.this, "请选择接收对象");
            return;
        }

        final String receiveObejectType = tzggType.getText().toString();
        if (TextUtils.isEmpty(receiveObejectType)) {
            ToastUtils.show(XXFBEditActivity.this, "请选择接收类型");
            return;
        }

        final String noticeContent = tzggCotent.getText().toString();
        if (TextUtils.isEmpty(noticeContent)) {
            ToastUtils.show(XXFBEditActivity.this, "请输入通知内容");
            return;
        }

        // Multi-line content becomes HTML paragraphs: "a\nb" becomes "<p>a</p><p>b</p>".
        // String.split drops trailing empty parts, and single-line text is sent unchanged.
        noticeMessage = "";
        if (noticeContent.contains("\n")) {
            String[] split = noticeContent.split("\n");
            for (int i = 0; i < split.length; i++) {
                noticeMessage = noticeMessage + "<p>" + split[i] + "</p>";
            }
        }
        else {
            noticeMessage = noticeContent;
        }

        // The loader stays up until imageHandle receives the outcome.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        // Bitmap decoding, compression and the upload run on this thread, away from the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {

                updateNoticeByApp( noticeTile,  noticeLevelContent,  receiveObejct, noticeMessage, status);


            }
        }).start();


    }



    /**
     * The pickers return result codes equal to their request codes, and each match sets
     * receiveType (2 grade, 3 class, 4 person, 5 department) along with the uuid and name text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            //年级

            setSelectedContent(data);
            receiveType = 2;
        } else if (requestCode == 101 && resultCode == 101) {
            //班级

            receiveType = 3;
            setSelectedContent(data);
        } else if (requestCode == 3 && resultCode == 3) {
            // 个人

            receiveType = 4;

            // The person picker returns a serializable list of teacher entries under
            // "showTeaList".
            List<YunSchoolTeaList.ResultBean > listSelectPerson = (List<YunSchoolTeaList.ResultBean >) data.getSerializableExtra("showTeaList");

            String contentString = "";
            String uuidString = "";
            if (listSelectPerson != null && listSelectPerson.size() > 0) {
                // Each name is placed in front of the text so far, so picks A then B give "B,A,"
                // and the uuids follow the same order.
                for (int i = 0; i < listSelectPerson.size(); i++) {
                    contentString = listSelectPerson.get(i).getName() + "," + contentString;
                    uuidString = listSelectPerson.get(i).getUuid() + "," + uuidString;
                }
            }

            receiveUuid = uuidString;
            receiveContent = contentString;
            tzggType.setText(receiveContent);
        } else if (requestCode == 103 && resultCode == 103) {

            // 部门
            receiveType = 5;
            setSelectedContent(data);
        }

        // Only album and camera results use RESULT_OK; showPicture tells them apart by request
        // code.
        if (resultCode == RESULT_OK)
            showPicture(requestCode, resultCode, data);

    }


    /**
     * Used by the grade, class and department pickers, which return the display text and uuids as
     * string extras.
     */
    private void setSelectedContent(Intent intent) {
        receiveContent = intent.getStringExtra("SelectedTypeValue");
        receiveUuid = intent.getStringExtra("SelectedTypeUUID");

        tzggType.setText(receiveContent);
    }


    /**
     * Runs on the worker thread. Level text becomes "1" to "3" (an unknown label gives an empty
     * value), and the object is "1" for teacher, "2" for student and "3" for anything else. The
     * request always carries noticeStatus=0.
     */
    private void updateNoticeByApp(String noticeTile, String noticeLevelContent, String receiveObejct, String noticeContent, int status) {
        String noticeLevel = "";
        if (noticeLevelContent.equals("普通")) {
            noticeLevel = "1";
        } else if (noticeLevelContent.equals("重要")) {
            noticeLevel = "2";
        } else if (noticeLevelContent.equals("紧急")) {
            noticeLevel = "3";
        }

        String receiveObejectCode = "3";
        if (receiveObejct.equals("教师")) {
            receiveObejectCode = "1";
        } else if (receiveObejct.equals("学生")) {
            receiveObejectCode = "2";
        }

        // Free-text and uuid values pass through encodeParam; the level, object and receiveType
        // codes are plain digits and are appended directly.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/app/updateNoticeByApp?uuid=" + encodeParam(queryNoticeInfoByApp.getData().getUuid())
                + "&noticeTile=" + encodeParam(noticeTile) + "&noticeContent=" + encodeParam(noticeContent)
                + "&noticeLevel=" +  noticeLevel
                + "&receiveObejct="+  receiveObejectCode
                + "&receiveType=" + receiveType + "&receiveUuid=" + encodeParam(receiveUuid) + "&receiveName=" + encodeParam(receiveContent)
                + "&userUuid=" + encodeParam(UserInfoCache.getInstance().getYunSchoolTeaUuid())
                + "&userName=" +  encodeParam(UserInfoCache.getInstance().getYunSchoolTeaName())
                + "&orgUuid=" + encodeParam(UserInfoCache.getInstance().getOrgUUID())
                + "&noticeStatus=0";


        List<File> listSend = new ArrayList<>();
        if (allImagePathList != null) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                String  str = allImagePathList.get(i);
                File   file = new File(str);
                listSend.add(file);
            }
        }


        // Each file is decoded, scaled by ImageHelper to fit 600 by 600, and saved as a new file.
        // One try covers the whole loop, so an exception stops it and only the files made so far
        // are uploaded.
        List<File> listCompress = new ArrayList<>();
        try {
            for (int i = 0; i < listSend.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(listSend.get(i).getAbsolutePath());//File 转 BitMap

                Bitmap compressImage = ImageHelper.compressImage(bitmap, 600, 600); // 压缩到 600 * 600

                String s = ImageHelper.saveBitmap(compressImage);   // 保存bitmap 到本地
                File file = new File(s);  // 获取压缩后的bitmap文件
                long fileSize = ImageHelper.getFileSize(file);
                Log.d("通知公告——图片大小", ImageHelper.toFileSize(fileSize));
                listCompress.add(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        Log.d("XXFBAll_update", url);

        // The form fields travel in the URL, and the compressed files form the request body.
        String result = RequestHelperRepair.uploadImages(listCompress, url);


        Log.d("XXFBAll_result", result);

        // An empty reply, or one without the success word "成功", becomes message 1.
        if (TextUtils.isEmpty(result)) {
            imageHandle.sendEmptyMessage(1);
        }
        else if (TextUtils.isEmpty(result) == false && result.contains("成功")) {
            // Save ends here with message 0; send chains the status change on this same worker
            // thread before reporting.
            if (status == 0) {
                imageHandle.sendEmptyMessage(0);
            }
            else {
                submitNoticeByApp();
            }
        }
        else {
            imageHandle.sendEmptyMessage(1);
        }

    }


    /**
     * A null value turns into the text "null", and if UTF-8 were unsupported the raw value would
     * be used.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    /**
     * Marks the notice as sent (noticeStatus=1) and uploads the same image files again,
     * compressing each one anew, with this status request.
     */
    private void submitNoticeByApp() {

        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/app/updateNoticeStatusByApp?uuid=" + encodeParam(queryNoticeInfoByApp.getData().getUuid()) + "&noticeStatus=1";

        Log.d("XXFB_url", url);

        List<File> listSend = new ArrayList<>();
        if (allImagePathList != null) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                String  str = allImagePathList.get(i);
                File   file = new File(str);
                listSend.add(file);
            }
        }

        List<File> listCompress = new ArrayList<>();
        try {
            for (int i = 0; i < listSend.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(listSend.get(i).getAbsolutePath());//File 转 BitMap

                Bitmap compressImage = ImageHelper.compressImage(bitmap, 600, 600); // 压缩到 600 * 600

                String s = ImageHelper.saveBitmap(compressImage);   // 保存bitmap 到本地
                File file = new File(s);  // 获取压缩后的bitmap文件
                long fileSize = ImageHelper.getFileSize(file);
                Log.d("通知公告——图片大小", ImageHelper.toFileSize(fileSize));
                listCompress.add(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        String result = RequestHelperRepair.uploadImages(listCompress, url);

        Log.d("XXFBAllUpdate_result", result);
        if (TextUtils.isEmpty(result)) {
            imageHandle.sendEmptyMessage(1);
        }
        else if (TextUtils.isEmpty(result) == false && result.contains("成功")) {
            imageHandle.sendEmptyMessage(0);
        }
        else {
            imageHandle.sendEmptyMessage(1);
        }
    }




    /**
     * Built with the no-argument Handler constructor while the activity is created, so it uses the
     * main thread's Looper and can touch views. Message 0 shows success and closes the screen,
     * message 1 shows a failure toast, and both hide the loader.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                refresh();
            }
            if (msg.what == 1) {
                Toast.makeText(XXFBEditActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };



    private void refresh() {
        Toast.makeText(XXFBEditActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
        XXFBEditActivity.this.finish();
    }


    /**
     * Shows the options in a full-width dialog at the bottom of the screen. With flag 0 the chosen
     * text goes straight into textView; with any other flag it is a receive type, and the
     * recipient fields are set here or by a picker activity.
     */
    private void showDepartmentDialog(final List<String> selectedList, final TextView textView, final int flag, String title) {
        final AlertDialog alertDialog = new AlertDialog.Builder(XXFBEditActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
        alertDialog.setCanceledOnTouchOutside(false);




        final TextView selectTitle = (TextView) window.findViewById(R.id.select_title);

        Button selectCancle = (Button) window.findViewById(R.id.select_cancle);
        ListView listViewTypeSelect = (ListView) window.findViewById(R.id.info_listview);
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        selectTitle.setText("请选择" + title);


        listViewTypeSelect.setAdapter(new AddressSelectAdapter(XXFBEditActivity.this, selectedList));
        listViewTypeSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String selectText = selectedList.get(position);
                if (flag == 0) {
                    textView.setText(selectText);
                    // The teacher and student type lists differ, so choosing either one clears the
                    // type; "电子班牌" keeps the current type.
                    if (selectText.equals("教师") || selectText.equals("学生")) {
                        tzggType.setText("");
                    }
                }
                else {
                    // 接收的类型

                    if (selectText.equals("全校")) {
                        // "全校" is settled at once with the school's org uuid, while the other
                        // types open a picker whose result comes back through onActivityResult
                        // with the matching code.
                        textView.setText(selectText);
                        receiveType = 1;
                        receiveUuid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
                        receiveContent = selectText;
                    }
                    else if (selectText.equals("年级")) {
                        //年级

                        Intent intent = new Intent(XXFBEditActivity.this, XXFBSelectActivity.class);
                        intent.putExtra("XXFB", selectText);
                        startActivityForResult(intent, 100);

                    }
                    else if (selectText.equals("班级")) {
                        //班级

                        Intent intent = new Intent(XXFBEditActivity.this, XXFBSelectActivity.class);
                        intent.putExtra("XXFB", selectText);
                        startActivityForResult(intent, 101);

                    }
                    else if (selectText.equals("个人")) {
                        //个人

                        Intent intent = new Intent(XXFBEditActivity.this, TeaNameListActivity.class);
                        startActivityForResult(intent, 3);

                    }
                    else if (selectText.equals("部门")) {
                        //部门

                        Intent intent = new Intent(XXFBEditActivity.this, XXFBSelectActivity.class);
                        intent.putExtra("XXFB", selectText);
                        startActivityForResult(intent, 103);
                    }
                }

                // The dialog closes after any choice, including the ones that open a picker.
                alertDialog.dismiss();
            }
        });


        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Inflates the add-picture tile with the camera image, gives it the same 120 by 90 dp size as
     * the image tiles, and stores the screen size for showDialog.
     */
    private void initData() {

        screeWidth = ScreenUtils.getScreenWidth(this);
        screeHeight = ScreenUtils.getScreenHeight(this);
        view = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
        ImageView im = (ImageView) view.findViewById(R.id.image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxWidth());

        im.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.caramer));
        view.setLayoutParams(params);


        //点击添加图片按钮时检查相机权限
        showPermission();

        llScrollview.addView(view);
    }


    /**
     * Converts 120 dp to pixels, rounding to the nearest value: at density 2.0 this is 240.5,
     * which becomes 240.
     */
    public int dip2pxHeight() {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (120f * scale + 0.5f);
    }

    /**
     * Converts 90 dp to pixels: at density 3.0 this is 270.5, which becomes 270.
     */
    public int dip2pxWidth() {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (90f * scale + 0.5f);
    }


    /**
     * 控制弹出照相机权限
     */
    public void showPermission() {
        // Each tap of the add tile checks camera permission; both branches ask for camera and
        // storage with the same request code, and only a held camera permission opens the photo
        // chooser.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasWriteContactsPermission = ContextCompat.checkSelfPermission(
                        XXFBEditActivity.this, Manifest.permission.CAMERA);
                if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            XXFBEditActivity.this, Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(XXFBEditActivity.this,
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                ACTION_REQUEST_PERMISSIONS);
                    } else {
                        ActivityCompat.requestPermissions(XXFBEditActivity.this,
                                new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                ACTION_REQUEST_PERMISSIONS);
                    }
                } else {
                    showDialog();
                }
            }
        });
    }




    /**
     * 处理权限回调信息
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // tzggRadiogroup is still null only while findViews has not run, so only the startup
        // request leads here, and a later camera request falls through.
        if (requestCode == ACTION_REQUEST_PERMISSIONS && tzggRadiogroup == null
                && checkPermissions(NEEDED_PERMISSIONS)) {
            findViews();
            return;
        }
        if (requestCode == REQUESTCODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //拥有了相机的权限
                Toast.makeText(this, "您允许了获取到相机权限", Toast.LENGTH_SHORT).show();
            } else {
                // For each permission, if Android would show a rationale, the tile's click handler
                // is set again; otherwise a settings hint is shown, worded by which of the first
                // two results was denied.
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            showPermission();
                        }
                        else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            showPermission();
                        }
                    } else {
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        }
                        else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        }
    }




    /**
     * Opens a bottom chooser for album, camera or cancel, not focusable and closed by an outside
     * tap; its height is a quarter of the screen, so 1920 px gives 480 px.
     */
    private void showDialog() {
        //AlertDialog选择相机或相册
        final AlertDialog dialog = new AlertDialog.Builder(XXFBEditActivity.this).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);

        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // 对话框高度为屏幕高度的四分之一
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                screeHeight / 4);
        attrs.width = params.width;
        attrs.height = params.height;
        window.setAttributes(attrs);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        dilogControlClick(dialog, window);
    }


    /**
     * Every button closes the dialog after acting, and the album choice starts pickImage before
     * closing.
     */
    private void dilogControlClick(final AlertDialog dialog, Window window) {
        final Button btnPickPhoto = (Button) window.findViewById(R.id.btn_pick_photo);
        final Button btnTakePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        final Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        //对AlertDialog中的控件设置监听事件
        //一、从相册返回图片
        btnPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        //二、拍照功能实现
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Intent开启系统相机
                //创建file文件用于存储拍照后的图片
                File outputImage = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                imagePath = outputImage.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(XXFBEditActivity.this, "net.obbelor.boedutea.fileprovider", outputImage);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                //启动相机程序
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        //三、取消功能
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
     * @Description 使用多选这从相册选择图片
     */
    private void pickImage() {
        // Asks for at most the number of pictures still free out of three: with one image already
        // present, the album offers 2.
        Intent mutilImage = new Intent(this, ChoseAlbumActivity.class);

        if (allImagePathList != null) {
            mutilImage.putExtra("select_image_count", 3 - allImagePathList.size());
        } else {
            mutilImage.putExtra("select_image_count", 3);
        }
        startActivityForResult(mutilImage, REQUESTCODE_BT_ALBUM);
    }


    /**
     * @Description 处理从其他消息中界面回来的数据并且显示再消息布局界面
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {

        // Each new picture gets a tile with a close button whose tag is its path; closing it
        // removes the first equal entry from allImagePathList.
        if (resultCode == RESULT_OK) {
            //相机或则相册选择以后拿到图片,然后显示
            ImageView im;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxWidth());

            //显示多张图片
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                // The album activity returns the chosen file paths under "select_result".
                mSelectPath = data.getStringArrayListExtra("select_result");
                //设置最后拍照按钮的移除和添加
                llScrollview.removeView(view);
                // The add tile was removed before this loop so the new tiles go in front of it,
                // and it is appended again afterwards.
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));

                    final View viewImage = LayoutInflater.from(XXFBEditActivity.this).inflate(R.layout.scroll_show_image, null);
                    final ImageView imagesClose = (ImageView) viewImage.findViewById(R.id.image_close); // 关闭按钮
                    imagesClose.setVisibility(View.VISIBLE);
                    imagesClose.bringToFront();
                    imagesClose.setTag(mSelectPath.get(i));
                    imagesClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String tag = v.getTag().toString();

                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (tag.equals(allImagePathList.get(j))) {

                                    allImagePathList.remove(j);

                                    break;
                                }
                            }

                            llScrollview.removeView(viewImage);
                        }

                    });

                    im = (ImageView) viewImage.findViewById(R.id.image);
                    Picasso.get().load(new File(mSelectPath.get(i))).resize(dip2pxHeight(),
                            dip2pxWidth()).centerCrop().into(im);
                    viewImage.setLayoutParams(params);
                    llScrollview.addView(viewImage);
                }
                llScrollview.addView(view);

            } else {
                //显示照相的一张图
                llScrollview.removeView(view);
                // The camera wrote into the file at imagePath, and the tile shows it through
                // imageUri.
                allImagePathList.add(imagePath);
                try {

                    final View viewImage = LayoutInflater.from(XXFBEditActivity.this).inflate(R.layout.scroll_show_image, null);
                    im = (ImageView) viewImage.findViewById(R.id.image);
                    im.setImageURI(imageUri);
                    viewImage.setLayoutParams(params);
                    llScrollview.addView(viewImage);
                    llScrollview.addView(view);

                    final ImageView imagesClose = (ImageView) viewImage.findViewById(R.id.image_close); // 关闭按钮
                    imagesClose.setVisibility(View.VISIBLE);
                    imagesClose.bringToFront();
                    imagesClose.setTag(imagePath);
                    imagesClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag().toString();

                            llScrollview.removeView(viewImage);

                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (tag.equals(allImagePathList.get(j))) {

                                    allImagePathList.remove(j);

                                    break;
                                }
                            }
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }


    /**
     * Rejects the whole inserted text when any part of it matches the pattern, with a toast;
     * returning "" drops the input and returning null keeps it.
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The match runs on the whole source, not only the range from start to end.
            boolean result = emoji.matcher(source).find();
            if (result) {
                Toast.makeText(XXFBEditActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };
}
