/*
 * Lets a teacher compose a notice (title, level, recipient group, receive type, text and images),
 * publish it or save it as a draft, and browse published notices or drafts. The radio group
 * switches between the compose scroll view and a list that querySendedNoticeAndDrafs fills over
 * OkHttp. Choosing a receive type either sets receiveType, receiveUuid and receiveContent at once
 * or opens a selector screen whose result onActivityResult writes into those same fields.
 * submitNoticeByApp later reads them on a background thread. That thread also compresses and
 * uploads the images collected in allImagePathList, then reports through imageHandle, which resets
 * the form on success.
 */
package net.obbelor.boedutea.activity;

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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddressSelectAdapter;
import net.obbelor.boedutea.adapter.TzggSendListAdapter;
import net.obbelor.boedutea.bean.tzgg.QueryNoticesBean;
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
 * Acts as its own click listener for the selectors and buttons, and as the checked-change listener
 * for the send/list/draft radio group.
 */
public class TzggPublishActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private CommonTitleHolder mCommonTitle;
    private RadioGroup tzggRadiogroup;
    private RadioButton tzggRadiobtnSend;
    private RadioButton tzggRadiobtnList;
    private RadioButton tzggRadiobtnSave;
    private LinearLayout tzggSend;
    private EditText tzggTitle;
    private TextView tzggJibie;
    private TextView tzggPerson;
    private TextView tzggType;
    private EditText tzggCotent;
    private LinearLayout llScrollview;
    private Button btnSend;
    private ScrollView tzggScroll;
    private ListView tzggMylist;
    private Button btnSave;
    /**
     * Label lists shown in the bottom selection dialog; the exact strings matter because
     * submitNoticeByApp and showDepartmentDialog compare against these literals.
     */
    private List<String> jibieList;
    private List<String> perList;
    private TitleAnLoading titleAnLoading;
    private List<String> typeTeaList;
    private List<String> typeStuList;
    /**
     * Receive type code sent to the server: 1 whole school, 2 grade, 3 class, 4 individual
     * teachers, 5 department, and 0 after refresh.
     */
    private int receiveType;
    /**
     * UUID(s) of the chosen receivers; for individual teachers this is a comma-joined list built
     * in onActivityResult.
     */
    private String receiveUuid;
    private String receiveContent;
    /**
     * Camera output URI, kept so showPicture can display the captured file after the camera
     * returns.
     */
    private Uri imageUri;
    /**
     * The camera tile in the image strip; it is removed and re-added around new thumbnails so it
     * always stays last.
     */
    private View view;
    private final int REQUESTCODE = -1;
    /**
     * Paths of every image to upload; thumbnails' close buttons remove entries and refresh clears
     * it.
     */
    private List<String> allImagePathList = new ArrayList<>();//图片路径list
    /**
     * Paths from the most recent album pick only; allImagePathList holds the running total.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Screen size in pixels; screeHeight sets the photo-source dialog to a quarter of the screen.
     */
    int screeWidth;
    int screeHeight;
    /**
     * Request codes for album and camera; they differ from the selector codes 100, 101, 3 and 103
     * that onActivityResult also handles.
     */
    private int REQUESTCODE_BT_ALBUM = 0x123;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 0x124;
    /**
     * Absolute path of the file the camera was told to write, set just before launching the
     * camera.
     */
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must come after setContentView, and it calls initData, which needs
        // llScrollview already found.
        setContentView(R.layout.activity_xxfb_all);
        // The keyboard does not open on entry.
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Loading overlay shown during submits and list queries and hidden from both the list
        // callback and imageHandle.
        titleAnLoading = new TitleAnLoading(this, "通知公告");
        //初始化TitleView
        initTitle();
        //初始化相关控件
        findViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applied on every start, so returning from another screen re-queries the list when a
        // list tab is checked; the compose tab only fixes visibility.
        if (tzggRadiobtnSend.isChecked()) {
            tzggMylist.setVisibility(View.GONE);
            tzggScroll.setVisibility(View.VISIBLE);
        } else if (tzggRadiobtnList.isChecked()) {
            tzggMylist.setVisibility(View.VISIBLE);
            tzggScroll.setVisibility(View.GONE);
            querySendedNoticeAndDrafs(1);
        } else if (tzggRadiobtnSave.isChecked()) {
            tzggMylist.setVisibility(View.VISIBLE);
            tzggScroll.setVisibility(View.GONE);
            querySendedNoticeAndDrafs(0);
        }
    }

    /**
     * 初始化TitleView
     */
    public void initTitle() {
        // Guarded so the title bar is built and its callbacks attached only once.
        if (this.mCommonTitle == null) {
            this.mCommonTitle = new CommonTitleHolder();
            this.mCommonTitle.initTitle(this);
            this.mCommonTitle.setTitle("通知公告");
            this.mCommonTitle.setRight("我的通知");

            //监听
            this.mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    // The right-hand title button opens the teacher notice screen; the left one
                    // closes this activity.
                    startActivity(new Intent(TzggPublishActivity.this,
                            TeacherTzggActivity.class));
                }

                @Override
                public void clickLeft(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * 初始化相关控件
     */
    private void findViews() {
        tzggRadiogroup = findViewById(R.id.tzgg_radiogroup);
        // The listener is attached before the radio buttons are looked up, so onStart, not this
        // call, sets the initial visibility.
        tzggRadiogroup.setOnCheckedChangeListener(this);
        tzggRadiobtnSend = findViewById(R.id.tzgg_radiobtn_send);
        tzggRadiobtnList = findViewById(R.id.tzgg_radiobtn_list);
        tzggRadiobtnSave = findViewById(R.id.tzgg_radiobtn_save);
        tzggSend = findViewById(R.id.tzgg_send);
        tzggTitle = findViewById(R.id.tzgg_title);
        //设置表情过滤器
        tzggTitle.setFilters(new InputFilter[]{emojiFilter});
        tzggJibie = findViewById(R.id.tzgg_jibie);
        tzggPerson = findViewById(R.id.tzgg_person);
        tzggType = findViewById(R.id.tzgg_type);
        tzggCotent = findViewById(R.id.tzgg_cotent);
        tzggCotent.setFilters(new InputFilter[]{emojiFilter});
        llScrollview = findViewById(R.id.scrollview_linnear);
        btnSend = findViewById(R.id.btn_send);
        tzggScroll = findViewById(R.id.tzgg_scroll);
        tzggMylist = findViewById(R.id.tzgg_mylist);
        btnSave = findViewById(R.id.btn_save);
        //初始化
        initData();
        tzggJibie.setOnClickListener(this);
        tzggPerson.setOnClickListener(this);
        tzggType.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        //级别
        jibieList = new ArrayList<>();
        jibieList.add("普通");
        jibieList.add("重要");
        jibieList.add("紧急");
        //发布对象
        perList = new ArrayList<>();
        perList.add("教师");
        perList.add("学生");
        perList.add("电子班牌");
        //接收类型 -- 教师
        typeTeaList = new ArrayList<>();
        typeTeaList.add("全校");
        typeTeaList.add("年级");
        typeTeaList.add("班级");
        typeTeaList.add("部门");
        typeTeaList.add("个人");
        //接收类型 -- 学生
        typeStuList = new ArrayList<>();
        typeStuList.add("全校");
        typeStuList.add("年级");
        typeStuList.add("班级");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tzgg_jibie:
                // itemClickNum 0 makes the dialog copy the chosen label straight into the text
                // view.
                showDepartmentDialog(jibieList, tzggJibie, 0, "级别");
                break;
            case R.id.tzgg_person:
                showDepartmentDialog(perList, tzggPerson, 0, "发送对象");
                break;
            case R.id.tzgg_type:
                // Receive type depends on the recipient group, so it cannot be chosen first; any
                // group other than 教师, including 电子班牌, gets the three-entry student list.
                if (TextUtils.isEmpty(tzggPerson.getText().toString())) {
                    ToastUtils.show(this, "请先选择接收对象");
                } else {
                    if (TextUtils.equals(tzggPerson.getText().toString(), "教师")) {
                        //选择老师时
                        showDepartmentDialog(typeTeaList, tzggType, 1, "接收类型");
                    } else {
                        //选择学生时
                        showDepartmentDialog(typeStuList, tzggType, 1, "接收类型");
                    }
                }
                break;
            case R.id.btn_send://发布
                // Status 1 publishes the notice and 0 stores it as a draft; both go through the
                // same validation and request.
                isSendOrSave(1);
                break;
            case R.id.btn_save://保存到草稿箱
                isSendOrSave(0);
                break;


        }
    }

    /**
     * 点击【发布】和【保存到草稿箱】的校验
     */
    private void isSendOrSave(final int status) {
        // Checks title, level, recipient, receive type and content in that order; the first empty
        // one shows a toast and nothing is sent.
        final String noticeTile = tzggTitle.getText().toString();
        if (TextUtils.isEmpty(noticeTile)) {
            ToastUtils.show(this, "请输入通知标题");
        } else {
            final String noticeLevel = tzggJibie.getText().toString();
            if (TextUtils.isEmpty(noticeLevel)) {
                ToastUtils.show(this, "请选择重要级别");
            } else {
                final String receiveObject = tzggPerson.getText().toString();
                if (TextUtils.isEmpty(receiveObject)) {
                    ToastUtils.show(this, "请选择接收对象");
                } else {
                    // This local string shadows the int field receiveType and is only checked for
                    // emptiness; the request sends the int field.
                    String receiveType = tzggType.getText().toString();
                    if (TextUtils.isEmpty(receiveType)) {
                        ToastUtils.show(this, "请选择接收类型");
                    } else {
                        String mNoticeContent = tzggCotent.getText().toString();
                        if (TextUtils.isEmpty(mNoticeContent)) {
                            ToastUtils.show(this, "请输入通知内容");
                        } else {
                            Log.d("通知内容:", mNoticeContent);
                            // Multi-line text is wrapped per line in paragraph tags; for example
                            // "a\nb" becomes "<p>a</p><p>b</p>", while single-line text is sent
                            // unwrapped. split drops trailing empty pieces, so "a\n" gives
                            // "<p>a</p>".
                            if (mNoticeContent.contains("\n")) {
                                String[] msgLine = mNoticeContent.split("\n");
                                // The field is reset here so a previous submit's text does not get
                                // prefixed to the new one.
                                noticeMessage = "";
                                for (int i = 0; i < msgLine.length; i++) {
                                    String msgTemp = "<p>" + msgLine[i] + "</p>";
                                    noticeMessage = noticeMessage + msgTemp;
                                }
                            } else {
                                noticeMessage = mNoticeContent;
                            }
                            // The overlay stays up until imageHandle receives the submit result.
                            titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                            // Runs off the main thread because submitNoticeByApp decodes,
                            // compresses and uploads images synchronously.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    submitNoticeByApp(noticeTile, noticeLevel, receiveObject, noticeMessage, status);
                                }
                            }).start();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The selector screens answer with a result code equal to their request code: 100 grade,
        // 101 class, 3 individual teachers, 103 department, setting receiveType 2, 3, 4 and 5.
        if (requestCode == 100 && resultCode == 100) {
            receiveType = 2;
            setSelectedContent(data);
        } else if (requestCode == 101 && resultCode == 101) {
            receiveType = 3;
            setSelectedContent(data);
        } else if (requestCode == 3 && resultCode == 3) {
            receiveType = 4;
            // The individual picker returns a serialized list of teacher beans instead of
            // ready-made strings.
            List<YunSchoolTeaList.ResultBean> resultBeans =
                    (List<YunSchoolTeaList.ResultBean>) data.getSerializableExtra("showTeaList");
            String showTeaName = "";
            String showTeaUuid = "";
            if (resultBeans != null && resultBeans.size() > 0) {
                // Each entry is prepended with a comma, so teachers A then B give "B,A," and
                // matching UUIDs "uB,uA,"; an empty or missing list leaves both strings empty.
                for (int i = 0; i < resultBeans.size(); i++) {
                    showTeaName = resultBeans.get(i).getName() + "," + showTeaName;
                    showTeaUuid = resultBeans.get(i).getUuid() + "," + showTeaUuid;
                }
            }
            receiveUuid = showTeaUuid;
            receiveContent = showTeaName;
            tzggType.setText(receiveContent);
        } else if (requestCode == 103 && resultCode == 103) {
            receiveType = 5;
            setSelectedContent(data);
        }

        // Album and camera return RESULT_OK, which the selector codes above are not, so only image
        // results reach showPicture.
        if (resultCode == RESULT_OK) {
            showPicture(requestCode, resultCode, data);
        }

    }

    /**
     * 设置选择内容、获取UUID
     */
    private void setSelectedContent(Intent data) {
        // Selector screens put the display text and UUID under these two extra keys.
        receiveContent = data.getStringExtra("SelectedTypeValue");
        receiveUuid = data.getStringExtra("SelectedTypeUUID");
        tzggType.setText(receiveContent);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Mirrors onStart: the compose tab shows the scroll view; the list tabs show the list and
        // query with status 1 for published or 0 for drafts.
        switch (checkedId) {
            case R.id.tzgg_radiobtn_send:
                tzggMylist.setVisibility(View.GONE);
                tzggScroll.setVisibility(View.VISIBLE);
                break;
            case R.id.tzgg_radiobtn_list:
                tzggMylist.setVisibility(View.VISIBLE);
                tzggScroll.setVisibility(View.GONE);
                querySendedNoticeAndDrafs(1);
                break;
            case R.id.tzgg_radiobtn_save:
                tzggMylist.setVisibility(View.VISIBLE);
                tzggScroll.setVisibility(View.GONE);
                querySendedNoticeAndDrafs(0);
                break;
            default:
                break;
        }
    }

    /**
     * 已发通知，接口请求，动力云校
     * 发布状态 1.已发布 0.草稿
     */
    private void querySendedNoticeAndDrafs(final int status) {
        // An empty adapter is installed first, so the previous tab's rows vanish while the request
        // runs and stay empty if it fails.
        TzggSendListAdapter adapter = new TzggSendListAdapter(this);
        List<QueryNoticesBean.DataBean> data = new ArrayList<>();
        adapter.setData(data, status);
        tzggMylist.setAdapter(adapter);
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The query identifies the teacher by the cached UUID and filters by status.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/boas/querySendedNoticeAndDrafs?uuid=" +
                UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&status=" + status;
        Log.d("queryAll", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, so view work is posted back with
        // runOnUiThread.
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On failure the overlay is hidden and nothing else is shown to the user.
                        titleAnLoading.hideLoading();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read on the worker thread, before posting, because string()
                        // blocks and can only be consumed once.
                        final String responseStr = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleAnLoading.hideLoading();
                                try {
                                    Log.d("queryAll_json", responseStr);
                                    // Only HTTP success responses are parsed, and rows replace the
                                    // empty adapter only when code is "0" and data is non-empty. A
                                    // null code or malformed JSON throws into the catch and leaves
                                    // the list empty.
                                    if (response.isSuccessful()) {
                                        //判断返回信息，是否获取到Bean
                                        Gson gson = new Gson();
                                        QueryNoticesBean queryNoticesBean = gson.fromJson(responseStr, QueryNoticesBean.class);
                                        if (queryNoticesBean != null) {
                                            //如果查询成功
                                            if (queryNoticesBean.getCode().equals("0") && queryNoticesBean.getData() != null && queryNoticesBean.getData()
                                                    .size() > 0) {
                                                List<QueryNoticesBean.DataBean> adapterData = queryNoticesBean.getData();
                                                TzggSendListAdapter adapter = new TzggSendListAdapter(TzggPublishActivity.this);
                                                adapter.setData(adapterData, status);
                                                tzggMylist.setAdapter(adapter);
                                            }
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
     * 通知公告-发布，接口请求，动力云校
     */
    String noticeMessage = "";

    private void submitNoticeByApp(final String noticeTile, final String noticeLevel, final String receiveObject, final String noticeMessage,
                                   final int noticeStatus) {
        // Unmatched labels leave the level code as an empty string, which is then sent as an empty
        // parameter.
        String noticeLevelCode = "";
        String receiveObejctCode = "";

        if (noticeLevel.equals("普通")) {
            noticeLevelCode = "1";
        } else if (noticeLevel.equals("重要")) {
            noticeLevelCode = "2";
        } else if (noticeLevel.equals("紧急")) {
            noticeLevelCode = "3";
        }

        if (receiveObject.equals("教师")) {
            receiveObejctCode = "1";
        } else if (receiveObject.equals("学生")) {
            receiveObejctCode = "2";
        } else {
            receiveObejctCode = "3";
        }
        //组装请求接口
        String url = new YunSchoolUrl().getYunSchoolUrl()
                + "api/app/submitNoticeByApp?noticeTile=" + Uri.encode(noticeTile)
                + "&noticeContent=" + Uri.encode(noticeMessage)
                + "&noticeLevel=" + noticeLevelCode
                + "&receiveObejct=" + receiveObejctCode
                + "&receiveType=" + receiveType
                + "&receiveUuid=" + receiveUuid
                + "&receiveName=" + receiveContent
                + "&userUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid()
                + "&userName=" + UserInfoCache.getInstance().getYunSchoolTeaName()
                + "&orgUuid=" + UserInfoCache.getInstance().getOrgUUID()
                + "&noticeStatus=" + noticeStatus;

        //有照片的情况
        List<File> imageFils = new ArrayList<>();
        //添加所有文件的路径File
        if (allImagePathList != null) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                String imagestr = allImagePathList.get(i);
                File file = new File(imagestr);
                imageFils.add(file);
            }
        }

        List<File> imageFilesNew = new ArrayList<>();
        // A single try wraps the loop, so an exception on one image stops processing there:
        // earlier images are still uploaded, that image and later ones are not.
        try {
            for (int i = 0; i < imageFils.size(); i++) {
                String photoPath = imageFils.get(i).getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);

                //裁剪压缩后的Bitmap
                Bitmap bitmapNew = ImageHelper.compressImage(bitmap, 600f, 600f);
                //保存裁剪、压缩后的Bitmap到本地SDCard
                String newImagePath = ImageHelper.saveBitmap(bitmapNew);
                File file = new File(newImagePath);

                //获取到最终上传的文件Size
                Log.d("通知公告——图片大小", ImageHelper.toFileSize(ImageHelper.getFileSize(file)));
                //加入一个图片集合
                imageFilesNew.add(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //请求接口
        Log.d("XXFBAll_url", url);
        // Blocking upload of the image files to the assembled URL. An empty result or one without
        // "成功" counts as failure (message 1), and one containing it counts as success (message 0).
        String result = RequestHelperRepair.uploadImages(imageFilesNew, url);
        Log.d("XXFBAll_result", result);
        if (TextUtils.isEmpty(result)) {
            imageHandle.sendEmptyMessage(1);
        } else if (!TextUtils.isEmpty(result) && result.contains("成功")) {
            //数据保存成功
            imageHandle.sendEmptyMessage(0);
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * submit thread are handled there and may touch views.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            // what 0 means success and resets the form; what 1 shows a failure toast. The overlay
            // is hidden in both cases.
            if (msg.what == 0) {
                refresh();
            }
            if (msg.what == 1) {
                Toast.makeText(TzggPublishActivity.this, "发布失败", Toast.LENGTH_SHORT)
                        .show();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化所有内容，发布成功
     */
    private void refresh() {
        // Runs after a successful publish or save and clears every input, the image list and the
        // receiver fields.
        Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
        tzggCotent.setText("");
        tzggType.setText("");
        tzggPerson.setText("");
        tzggTitle.setText("");
        tzggJibie.setText("");
        // removeAllViews also drops the camera tile, so initData below inflates a fresh tile,
        // rewires its click listener and adds it back.
        llScrollview.removeAllViews();
        allImagePathList.clear();
        receiveType = 0;
        receiveUuid = "";
        receiveContent = "";
        initData();
    }

    /**
     * 自定义弹出「级别、接收对象、类型」选择框
     */
    private void showDepartmentDialog(final List<String> showList, final TextView showTextView, final int itemClickNum, String errorPromt) {
        // The dialog is shown before its window content is replaced, so the custom layout is in
        // place of the default AlertDialog content.
        final AlertDialog infoDialog = new AlertDialog.Builder(this).create();
        infoDialog.show();

        Window window = infoDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        // Zero padding, bottom gravity and full width make the dialog sit as a sheet along the
        // bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        // Only the cancel button or choosing an item closes this dialog; touches outside it are
        // ignored.
        infoDialog.setCanceledOnTouchOutside(false);

        TextView textSelectTitleTextView = (TextView) window.findViewById(R.id.select_title);
        Button textSelectCancle = (Button) window.findViewById(R.id.select_cancle);
        ListView infoListView = (ListView) window.findViewById(R.id.info_listview);

        textSelectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.dismiss();
            }
        });

        // The title is "请选择" followed by the prompt, for example "请选择级别".
        String title = "请选择" + errorPromt;

        textSelectTitleTextView.setText(title);

        //普通的adapter
        AddressSelectAdapter stringTypeSelectAdapter = new AddressSelectAdapter(TzggPublishActivity.this,
                showList);

        infoListView.setAdapter(stringTypeSelectAdapter);
        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With itemClickNum 0 the label is copied as is. With 1 it is a receive type: 全校
                // fills the receiver fields at once, while the others open a selector whose result
                // sets the text later in onActivityResult. The dialog closes for every choice.
                String showData = showList.get(position);

                if (itemClickNum == 0) {
                    //直接set选择的内容
                    showTextView.setText(showData);
                } else {
                    if (showData.equals("全校")) {
                        showTextView.setText(showData);
                        receiveType = 1;
                        // A whole-school notice uses the school organisation UUID from the user
                        // cache as its single receiver.
                        receiveUuid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
                        receiveContent = showData;
                    } else if (showData.equals("年级")) {
                        Intent intent = new Intent(TzggPublishActivity.this, XXFBSelectActivity.class);
                        intent.putExtra("XXFB", showData);
                        TzggPublishActivity.this.startActivityForResult(intent, 100);
                    } else if (showData.equals("班级")) {
                        Intent intent = new Intent(TzggPublishActivity.this, XXFBSelectActivity.class);
                        intent.putExtra("XXFB", showData);
                        TzggPublishActivity.this.startActivityForResult(intent, 101);
                    } else if (showData.equals("个人")) {
                        Intent intent = new Intent(TzggPublishActivity.this, TeaNameListActivity.class);
                        TzggPublishActivity.this.startActivityForResult(intent, 3);
                    } else if (showData.equals("部门")) {
                        Intent intent = new Intent(TzggPublishActivity.this, XXFBSelectActivity.class);
                        intent.putExtra("XXFB", showData);
                        TzggPublishActivity.this.startActivityForResult(intent, 103);
                    }
                }
                infoDialog.dismiss();
            }
        });

        textSelectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.dismiss();
            }
        });

    }

    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            // Returning "" discards the whole inserted chunk, so a paste mixing text and one emoji
            // inserts nothing; returning null keeps the input unchanged.
            if (emojiMatcher.find()) {
                Toast.makeText(TzggPublishActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };

    /**
     * 初始化相机按钮、Item大小
     */
    private void initData() {
        // Screen size is measured here, and screeHeight later sizes the photo-source dialog.
        screeWidth = ScreenUtils.getScreenWidth(this);
        screeHeight = ScreenUtils.getScreenHeight(this);
        // Inflated without a parent, so its size comes only from the params set below.
        view = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // The first constructor argument is the width, so the tile is 120dp wide and 90dp tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxWidth());
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.caramer));

        view.setLayoutParams(params);

        // Attaches the permission-checking click listener to the tile just inflated, so it must
        // follow the inflate.
        showPermission();

        // Added last, so any thumbnails added later are placed before the tile by removing and
        // re-adding it.
        llScrollview.addView(view);
    }

    /**
     * 将dp 转成 px
     */
    public int dip2pxHeight() {
        // Converts 120dp to pixels with rounding, e.g. density 2.0 gives 240.5, truncated to 240;
        // density 1.5 gives 180.
        float density = getResources().getDisplayMetrics().density;
        return (int) (120 * density + 0.5f);
    }

    public int dip2pxWidth() {
        // Same conversion for 90dp, e.g. density 3.0 gives 270.5, truncated to 270.
        float density = getResources().getDisplayMetrics().density;
        return (int) (90 * density + 0.5f);
    }

    /**
     * 判断系统调用权限
     */
    public void showPermission() {
        // Only the camera permission is checked; storage is requested alongside it but not tested
        // before the photo-source dialog opens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(TzggPublishActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(TzggPublishActivity.this, android.Manifest.permission.CAMERA)) {
                        // Both branches issue the same request with code 1, so the rationale case
                        // shows no extra explanation.
                        ActivityCompat.requestPermissions(TzggPublishActivity.this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        //申请权限
                        ActivityCompat.requestPermissions(TzggPublishActivity.this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    //已获取到摄像头权限，弹出选择框
                    showDialog();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are handled only when the request code equals REQUESTCODE; grantResults is read
        // as camera at index 0 and storage at index 1, matching the request order.
        if (requestCode == REQUESTCODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(TzggPublishActivity.this, "您允许了获取到相机权限", Toast.LENGTH_SHORT).show();
            } else {
                //未全部授权：重新申请，或提示用户手动打开权限
                for (String s : permissions) {

                    // When a rationale may still be shown, showPermission only re-attaches the
                    // tile listener; the next tap on the tile asks again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, s)) {
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            showPermission();
                        } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            showPermission();
                        }
                    } else {
                        // When Android will not ask again, the toast tells the user which
                        // permission to enable manually in system settings.
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(TzggPublishActivity.this,
                                    "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(TzggPublishActivity.this,
                                    "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TzggPublishActivity.this,
                                    "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    private void showDialog() {

        // The photo-source chooser, shown only after the camera permission is granted.
        final AlertDialog dialog = new AlertDialog.Builder(TzggPublishActivity.this).create();

        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The height is a quarter of the screen height, e.g. 1920 px gives a 480 px dialog, and
        // the width matches the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screeHeight / 4);
        lp.width = params.width;
        lp.height = params.height;

        window.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true);

        // FLAG_NOT_FOCUSABLE stops the dialog window from taking input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.show();
        // Buttons are looked up on this window, so wiring must follow setContentView above.
        dilogControlClick(dialog, window);
    }

    /**
     * dialog上按钮的监听事件
     */
    private void dilogControlClick(final AlertDialog dialog, Window window) {

        // btn_pick_photo opens the album and btn_take_photo opens the camera; each closes the
        // dialog afterwards.
        Button btnTakePic = (Button) window.findViewById(R.id.btn_pick_photo);
        Button btnTakePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);

        btnTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture file is named by the current millisecond timestamp in the external
                // storage root, and imagePath remembers it for showPicture.
                File fileUri = new File(Environment.getExternalStorageDirectory()
                        .getPath() + "/" + System.currentTimeMillis() + ".jpg");
                imagePath = fileUri.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // From API 24 a FileProvider content URI with read permission is handed to the
                // camera app; older versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(TzggPublishActivity.this, "net.obbelor.boedutea.fileprovider", fileUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(fileUri);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The camera writes to EXTRA_OUTPUT, so the result intent carries no image and
                // showPicture relies on imagePath and imageUri.
                startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    private void pickImage() {
        Intent intent = new Intent(TzggPublishActivity.this, ChoseAlbumActivity.class);
        // The album screen may return at most three minus the images already held, e.g. 1 held
        // gives 2; with three or more held the value is zero or less.
        int allowCount = 3;
        if (allImagePathList != null) {
            allowCount = 3 - allImagePathList.size();
        }
        intent.putExtra("select_image_count", allowCount);
        startActivityForResult(intent,
                REQUESTCODE_BT_ALBUM);
    }

    /**
     * 显示图片
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        携带数据
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        // Album results are read from the "select_result" list. Every other RESULT_OK result is
        // treated as a camera capture using imagePath and imageUri.
        if (resultCode == RESULT_OK) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxWidth());
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The camera tile is removed before thumbnails are appended and re-added after
                // them, keeping it at the end of the strip.
                llScrollview.removeView(view);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    final View viewImage = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
                    ImageView imageClose = (ImageView) viewImage.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    // The close button's tag carries the image path, so its click can find the
                    // matching list entry.
                    imageClose.setTag(mSelectPath.get(i));
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String imagePath = v.getTag().toString();

                            // Only the first entry equal to the path is removed, so a duplicated
                            // path leaves its other copy in the upload list.
                            for (int z = 0; z < allImagePathList.size(); z++) {
                                if (imagePath.equals(allImagePathList.get(z))) {
                                    allImagePathList.remove(z);
                                    break;
                                }
                            }

                            llScrollview.removeView(viewImage);
                        }
                    });
                    ImageView image = (ImageView) viewImage.findViewById(R.id.image);
                    // Picasso loads the file asynchronously, scaled and center-cropped to the tile
                    // size.
                    Picasso.get()
                            .load(new File(mSelectPath.get(i)))
                            .resize(dip2pxHeight(), dip2pxWidth())
                            .centerCrop()
                            .into(image);
                    viewImage.setLayoutParams(params);
                    llScrollview.addView(viewImage);
                }

                llScrollview.addView(view);
            } else {
                llScrollview.removeView(view);
                // The path is recorded before the thumbnail is built, so an exception below still
                // leaves the image queued for upload.
                allImagePathList.add(imagePath);
                try {
                    final View viewImage = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
                    ImageView image = (ImageView) viewImage.findViewById(R.id.image);
                    // Shows the captured photo straight from the URI given to the camera.
                    image.setImageURI(imageUri);
                    viewImage.setLayoutParams(params);
                    llScrollview.addView(viewImage);
                    llScrollview.addView(view);

                    ImageView imageClose = (ImageView) viewImage.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setTag(imagePath);
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String imagePath = v.getTag().toString();

                            llScrollview.removeView(viewImage);

                            for (int z = 0; z < allImagePathList.size(); z++) {
                                if (imagePath.equals(allImagePathList.get(z))) {
                                    allImagePathList.remove(z);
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
}
