/*
 * Lets a teacher write and send notices, and browse received notices, sent notices and drafts. A
 * radio group switches between the compose form and a list that is filled by GET requests.
 * Recipients come from one of two places: a department picked by walking a tree in repeated
 * dialogs, or a teacher list returned by TeaNameListActivity. Up to three album images or any
 * number of camera photos are collected into allImagePathList, with thumbnails shown in a strip.
 * Submitting posts the notice as JSON; if images exist, a worker thread compresses and uploads
 * them using the returned notice uuid, and imageHandle resets the form on success. Department data
 * must be loaded at startup before the department dialog can list anything, and departmentTea must
 * be non-null before a notice can be sent.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddressSelectAdapter;
import net.obbelor.boedutea.adapter.TzggSendListAdapter;
import net.obbelor.boedutea.bean.jstk.TkResult;
import net.obbelor.boedutea.bean.tzgg.DeparmentTecher;
import net.obbelor.boedutea.bean.tzgg.DepartmentData;
import net.obbelor.boedutea.bean.tzgg.PicResultBean;
import net.obbelor.boedutea.bean.tzgg.SendInform;
import net.obbelor.boedutea.bean.tzgg.SendedNotice;
import net.obbelor.boedutea.bean.tzgg.YunSchoolTeaList;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 消息发布
 *
 */
public class XXFBActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView addPic;
    /** 已阅、已发、草稿*/
    private RadioGroup tzggRadiogroup;
    private RadioButton tzggRadiobtnMytz, tzggRadiobtnSend, tzggRadiobtnList, tzggRadiobtnSave;
    private View tzggParentLine;
    /** 发送给*/
    private TextView tzggSendTea;
    /** 标题*/
    private EditText tzggSendTitle;
    /** 内容*/
    private EditText tzggCotent;
    /** 发送给：家长/老师，发送按钮 保存按钮*/
    private LinearLayout tzggSend;
    /** 保存和发送的listView*/
    private ListView tzggMylist;
    /** 老师列表右上角添加按钮*/
    private TextView teaAdd;
    /** 导航栏按钮"发送"*/
    private Button btnSend;
    /** 导航栏按钮"存为草稿"*/
    private Button btnSave;
    /** 发送对象老师集合*/
    List<Map<String,Object>> departmentTea;
    /** 部门信息*/
    private DepartmentData departmentData;
    /**
     * Adapter of the department dialog shown most recently. getSelectDapartment reads the tapped
     * department from it, so it must be the one built by the latest showDepartmentDialog call.
     */
    AddressSelectAdapter addressSelectAdapter;
    /**
     * Three department levels, rebuilt on every showDepartmentDialog call. rootList holds active
     * entries with no parent, secondList holds active children of any root, and lastList holds
     * active children of any second-level entry.
     */
    List<DepartmentData.ResultBean> rootList;
    List<DepartmentData.ResultBean> secondList;
    List<DepartmentData.ResultBean> lastList;
    /** 通知列表存储集合*/
    private List <SendedNotice.ResultBean> sendNoticeList;
    /** 标题栏*/
    private TitleAnLoading titleAnLoading;
    /** 上传图片*/
    private LinearLayout llScrollview;
    private final int REQUESTCODE = -1;
    /**
     * Paths of every image chosen for the notice, in display order. pickImage uses its size to cap
     * further album picks, and sendPictures uploads these files after the notice has been created.
     */
    private List<String> allImagePathList = new ArrayList<>();
    /**
     * Request codes passed through onActivityResult to showPicture. A RESULT_OK result whose code
     * is not the album code is handled as a camera capture.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    /**
     * Add-image tile shown at the end of the image strip. showPicture removes it and adds it
     * again, so it stays last after new thumbnails are added.
     */
    private View view;
    int screeWidth;
    int screeHeight;
    /**
     * Paths returned by the album screen for the latest pick only; allImagePathList keeps the
     * running total.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Target file path and Uri of the pending camera capture. They are kept in fields because
     * showPicture reads them when the camera activity returns.
     */
    String imagePath;
    private Uri imageUri;
    /**
     * Notice status sent to the server: "0" when saved as a draft, "1" when sent. onClick sets it
     * just before submit, and these are the same codes the list tabs query.
     */
    private String click_flag = "";
    /** 返回图片的路径*/
    private PicResultBean picResult;
    /** 图片上传handler*/
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                refresh();
            }
            if (msg.what == 1) {
                Toast.makeText(XXFBActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Current level of the department dialog: 0 shows rootList, 1 shows secondList, 2 shows
     * lastList. It goes back to 0 on cancel or once a department has been picked.
     */
    int dpt_flag = 0;
    /** 过滤表情*/
    InputFilter emojiFilter = new InputFilter() {

        Pattern emoji= Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Under the InputFilter contract, returning "" discards the whole inserted chunk and
            // returning null keeps it unchanged. Typing or pasting text that contains one matched
            // character therefore rejects the entire insertion; pasting "ok" followed by an emoji
            // inserts nothing.
            Matcher emojiMatcher= emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(XXFBActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and title must exist before initView looks up views. initView also starts the
        // department request, and initData then adds the image tile to the strip that initView
        // found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzgg_new);
        titleAnLoading = new TitleAnLoading(this,"通知公告");
        titleAnLoading.initTitle();
        initView();
        initData();
    }

    private void initView() {
        tzggRadiogroup = (RadioGroup) findViewById(R.id.tzgg_radiogroup);
        tzggRadiobtnMytz = (RadioButton) findViewById(R.id.tzgg_radiobtn_mytz);
        tzggRadiobtnSend = (RadioButton) findViewById(R.id.tzgg_radiobtn_send);
        tzggRadiobtnList = (RadioButton) findViewById(R.id.tzgg_radiobtn_list);
        tzggRadiobtnSave = (RadioButton) findViewById(R.id.tzgg_radiobtn_save);
        tzggParentLine = findViewById(R.id.tzgg_parent_line);
        tzggSend = (LinearLayout) findViewById(R.id.tzgg_send);

        tzggSendTea = (TextView) findViewById(R.id.tzgg_send_tea);
        tzggSendTitle = (EditText) findViewById(R.id.tzgg_send_title);
        tzggCotent = (EditText) findViewById(R.id.tzgg_cotent);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSave = (Button) findViewById(R.id.btn_save);
        tzggMylist = (ListView) findViewById(R.id.tzgg_mylist);
        teaAdd = (TextView) findViewById(R.id.tea_add);
        llScrollview = (LinearLayout) findViewById(R.id.scrollview_linnear);
        //不能用emoji表情
        tzggSendTitle.setFilters(new InputFilter[]{emojiFilter});
        tzggCotent.setFilters(new InputFilter[]{emojiFilter});

        tzggRadiogroup.setOnCheckedChangeListener(this);
        btnSend.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        teaAdd.setOnClickListener(this);

        //点击查看通知详情
        tzggMylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SendedNotice.ResultBean resultBean = sendNoticeList.get(position);
                Intent intent = new Intent(XXFBActivity.this, XXFBDetailActivity.class);
                intent.putExtra("tzgg_uuid", resultBean.getUuid());
                startActivity(intent);
            }
        });
        // Department data is loaded only once, here. showDepartmentDialog reads the stored
        // departmentData, so tapping group send before this response arrives gives a dialog with
        // only its title and cancel button.
        queryAllDepartmentInfo();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share sendInformation and differ only in click_flag, which becomes the
        // notice status.
        switch (v.getId()) {
            case R.id.btn_save:
                click_flag = "0";
                submit();
                break;

            case R.id.btn_send:
                click_flag = "1";
                submit();
                break;

            case R.id.tea_add:
                showSelectDialog();
                break;
        }
    }

    //提交：发送，保存
    private void submit(){
        sendInformation();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each list tab passes a server status code: "2" for received notices (a separate
        // endpoint), "1" for sent and "0" for drafts. The compose tab only swaps visibility and
        // makes no request.
        switch (checkedId) {
            case R.id.tzgg_radiobtn_mytz:
                tzggMylist.setVisibility(View.VISIBLE);
                tzggSend.setVisibility(View.GONE);
                querySendedNoticeAndDrafs("2");
                break;
            case R.id.tzgg_radiobtn_send:
                tzggMylist.setVisibility(View.GONE);
                tzggSend.setVisibility(View.VISIBLE);
                break;
            case R.id.tzgg_radiobtn_list:
                tzggMylist.setVisibility(View.VISIBLE);
                tzggSend.setVisibility(View.GONE);
                querySendedNoticeAndDrafs("1");
                break;
            case R.id.tzgg_radiobtn_save:
                tzggMylist.setVisibility(View.VISIBLE);
                tzggSend.setVisibility(View.GONE);
                querySendedNoticeAndDrafs("0");
                break;

            default:
                break;
        }
    }

    /**
     * 按状态查询收到的通知、已发通知或草稿
     */
    private void querySendedNoticeAndDrafs(String status) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url;
        // Status "2" goes to the received-notices endpoint, which takes no status parameter. Any
        // other value selects sent notices or drafts from the same endpoint through the status
        // parameter.
        if(status.equals("2")){
            url = yunSchoolUrl.getYunSchoolUrl()+"boas/api/boas/queryReceiveNoticeNew.action?uuid="
                    + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        }else{
            url = yunSchoolUrl.getYunSchoolUrl()+"boas/api/boas/querySendedNoticeAndDrafs.action?uuid="
                    + UserInfoCache.getInstance().getYunSchoolTeaUuid()+"&status="+status;
        }

        System.out.print("queryAllDepartmentInfo.action:"+url);

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                titleAnLoading.hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read on OkHttp's callback thread because string() blocks; only the
                // finished text is handed to the UI thread.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            SendedNotice sendedNotice = gson.fromJson(responseStr, SendedNotice.class);
                            if(sendedNotice!=null&&sendedNotice.getStatus().equals("SUCCESS")){
                                // A failed result leaves the previous list and adapter in place.
                                // An empty result clears the list.
                                if(sendedNotice.getResult()!=null&&sendedNotice.getResult().size()>0){
                                    sendNoticeList = new ArrayList<>();
                                    // The empty list created on the line above is replaced at once
                                    // by the parsed list. The adapter and the item-click handler
                                    // then share this same list object.
                                    sendNoticeList=sendedNotice.getResult();
                                    TzggSendListAdapter tzggSendListAdapter = new TzggSendListAdapter(XXFBActivity.this);
                                    tzggSendListAdapter.setData(sendNoticeList);
                                    tzggMylist.setAdapter(tzggSendListAdapter);
                                }else{
                                    sendNoticeList = new ArrayList<>();
                                    tzggMylist.setAdapter(null);
                                }
                            }

                        }
                    }
                });

            }
        });
    }


    /**
     * 请求所有的部门信息
     */
    private void queryAllDepartmentInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl()+"boas/api/boas/queryAllDepartmentInfo.action?orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid();

        System.out.print("queryAllDepartmentInfo.action:"+url);
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                titleAnLoading.hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // Read before switching threads, since string() consumes the body and blocks on
                // the network.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();


                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                // The parsed result is only stored here; showDepartmentDialog
                                // builds the tree from it later. If parsing throws, the exception
                                // is printed before the assignment, so any earlier value stays in
                                // place.
                                departmentData = gson.fromJson(responseStr, DepartmentData.class);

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
     * 分组/老师选择dialog
     */
    public void showSelectDialog() {
        // An AlertDialog installs its own layout when shown, so the custom content is set after
        // show(). One option opens showDepartmentDialog; the other starts TeaNameListActivity with
        // request code 3, whose reply onActivityResult reads when the result code is also 3.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_change_notification);

        TextView addStuParentBtn = (TextView) window.findViewById(R.id.id_send_stu_parent);
        addStuParentBtn.setText("分组发送");
        addStuParentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDepartmentDialog();
                dialog.dismiss();
            }
        });
        TextView addStuTeacherBtn = (TextView) window.findViewById(R.id.id_send_teacher);
        addStuTeacherBtn.setText("发送给老师");
        addStuTeacherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XXFBActivity.this, TeaNameListActivity.class);
                startActivityForResult(intent,3);
                dialog.dismiss();
            }
        });

    }

    /**
     * 发送信息
     */
    private void sendInformation() {
        // Checks run in order (title, then content, then recipients) and stop at the first failure
        // with a toast. departmentTea is null until a department or teacher list has been chosen.
        SendInform sendInform = new SendInform();
        String titles = tzggSendTitle.getText().toString();
        String contents = tzggCotent.getText().toString();
        if(TextUtils.isEmpty(titles)){
            Toast.makeText(this, "请输入通知标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(contents)){
            Toast.makeText(this, "请输入通知内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if(departmentTea==null){
            Toast.makeText(this, "请选择发送对象", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sender's own name and uuid are appended to the shared recipient list itself, not to
        // a copy. A second submit before the list is rebuilt therefore appends another sender
        // entry.
        Map<String, Object> map = new HashMap<>();
        map.put("name", UserInfoCache.getInstance().getYunSchoolTeaName());
        map.put("uuid", UserInfoCache.getInstance().getYunSchoolTeaUuid());
        departmentTea.add(map);

        sendInform.setTitle(titles);
        sendInform.setContent(contents);
        sendInform.setStatus(click_flag);
        sendInform.setSenderName(UserInfoCache.getInstance().getYunSchoolTeaName());
        sendInform.setSenderOrgUuid(UserInfoCache.getInstance().getYunSchoolOrgUuid());
        sendInform.setSenderUuid(UserInfoCache.getInstance().getYunSchoolTeaUuid());
        sendInform.setTeacherInfo(departmentTea);
        if(picResult!=null&&picResult.getResult()!=null) {
            sendInform.setAttachments(picResult.getResult().getAttachments());
            sendInform.setNoticeUuid(picResult.getResult().getNoticeUuid());
        }


        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "boas/api/boas/sendNoticeInfoForPhone.action";

        System.out.print("sendNoticeInfoForPhone:" + url);

        // The explicit timeouts apply only to this POST; the GET requests use a default client.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = getRequestBody(sendInform);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();


        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(XXFBActivity.this, "发布失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String result = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();

                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            final TkResult tkResult;
                            tkResult = gson.fromJson(result, TkResult.class);
                            // On success with images, the returned notice uuid links the upload to
                            // the created notice. sendPictures runs on a new thread because it
                            // compresses files and uploads synchronously. Without images, the form
                            // resets at once.
                            if (tkResult.getStatus().equals("SUCCESS")) {
                                if (allImagePathList!=null&&allImagePathList.size() > 0) {
                                    titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            TkResult.ResultBean resultBean = tkResult.getResult();
                                            String notice_uuid = resultBean.getNoticeUuid();
                                            sendPictures(notice_uuid);
                                        }
                                    }).start();
                                }else {
                                    // Both this toast and the one inside refresh are shown.
                                    Toast.makeText(XXFBActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                                    refresh();
                                }
                            } else {
                                Toast.makeText(XXFBActivity.this, "发布失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(XXFBActivity.this, "发布失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * @param sendInform
     * @return 组装json
     */
    private RequestBody getRequestBody(SendInform sendInform) {
        // Gson by default serialises every non-null field of SendInform into the JSON posted as
        // the request body.
        String jsonSend = new Gson().toJson(sendInform);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + jsonSend);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonSend);
    }

    /**
     * 压缩并上传图片
     * @param noticeUuid 通知uuid
     */
    private void sendPictures(String noticeUuid) {
        // Runs on a worker thread. It builds a File for each stored path and reads the content
        // text from this thread as well.
        List<File> allImageFileList = new ArrayList<>();
        if(allImagePathList !=null) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                String path = allImagePathList.get(i);
                File imageFile = new File(path);
                allImageFileList.add(imageFile);
            }
        }

        // The content is URL-encoded for the query string; if encoding throws, the raw text is
        // used instead.
        String noticeContent = tzggCotent.getText().toString();
        try{
            noticeContent = URLEncoder.encode(noticeContent, "UTF-8");
        }catch (Exception e){

        }
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String uploadUrl = yunSchoolUrl.getYunSchoolUrl()+"api/app/submitNoticeContent?noticeUuid="+noticeUuid+"&noticeContent="
                +noticeContent+"&"+"userUuid="+ UserInfoCache.getInstance().getYunSchoolTeaUuid()+"&"
                +"orgUuid="+UserInfoCache.getInstance().getYunSchoolOrgUuid();

        // Each image is decoded, passed through ImageHelper compression with 600 by 600 arguments,
        // and saved to a new file. An exception stops the loop, but files already compressed are
        // kept and still uploaded.
        List<File> compress = new ArrayList<>();
        try{
            for(int i=0;i<allImageFileList.size();i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(allImageFileList.get(i).getAbsolutePath());
                bitmap = ImageHelper.compressImage(bitmap, 600, 600);
                String path = ImageHelper.saveBitmap(bitmap);
                File compressedFile = new File(path);
                String fileSize = ImageHelper.toFileSize(ImageHelper.getFileSize(compressedFile));
                Log.d("通知公告——图片大小",fileSize);
                compress.add(compressedFile);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // The outcome depends on the response text: empty means failure, text containing "成功"
        // means success, and anything else is failure. The result goes to imageHandle because this
        // thread cannot touch views.
        String result = RequestHelperRepair.uploadImages(compress, uploadUrl);
        if (TextUtils.isEmpty(result)) {
            imageHandle.sendEmptyMessage(1);
        }else if(!TextUtils.isEmpty(result) && result.contains("成功")){
            imageHandle.sendEmptyMessage(0);
        }else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    /** 刷新*/
    private void refresh(){
        // Clears the compose form, recipients and image strip. initData then inflates a fresh add
        // tile, because removeAllViews also removed the old one. departmentTea becomes an empty
        // list rather than null.
        Toast.makeText(XXFBActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
        tzggSendTitle.setText("");
        tzggCotent.setText("");
        tzggSendTea.setText("");
        departmentTea = new ArrayList<>();
        llScrollview.removeAllViews();
        allImagePathList.clear();
        initData();
    }


    /**
     * Reopens itself to walk down the levels. Each tap at level 0 or 1 either moves dpt_flag up
     * and recreates this dialog with the next list, or, if that list is empty, selects the tapped
     * department. The dialog is anchored to the bottom at full width and ignores outside touches.
     */
    private void showDepartmentDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) window.findViewById(R.id.select_title);
        Button button = (Button) window.findViewById(R.id.select_cancle);
        ListView selectListview = (ListView) window.findViewById(R.id.info_listview);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpt_flag = 0;
                dialog.dismiss();
            }
        });
        title.setText("请选择部门");

        //部门、老师信息
        if(departmentData!=null&&departmentData.getStatus().equals("SUCCESS")&&departmentData.getResult()!=null){
            List<DepartmentData.ResultBean> dptList = departmentData.getResult();
            rootList = new ArrayList<>();
            secondList = new ArrayList<>();
            lastList = new ArrayList<>();
            if(dptList.size()==0){
                return;
            }
            for(int i=0;i<dptList.size();i++){
                // Roots are active entries with no parent; status "0" is the only status kept at
                // every level.
                if(dptList.get(i).getPid()==null&& dptList.get(i).getStatus().equals("0")){
                    rootList.add(dptList.get(i));
                }
            }
            if(rootList.size()>0){
                // secondList collects the children of all roots, and lastList the children of all
                // second-level entries, not only those of the tapped item. For example, roots A
                // and B with children A1 and B1 give secondList [A1, B1] whichever root is tapped.
                for(int j=0;j<rootList.size();j++){
                    String uuid = rootList.get(j).getUuid();
                    for(int k=0;k<dptList.size();k++){
                        if(uuid.equals(dptList.get(k).getPid())&&dptList.get(k).getStatus().equals("0"))
                            secondList.add(dptList.get(k));
                    }
                }
            }
            if(secondList.size()>0){
                for(int j=0;j<secondList.size();j++){
                    String uuid = secondList.get(j).getUuid();
                    for(int k=0;k<dptList.size();k++){
                        if(uuid.equals(dptList.get(k).getPid())&&dptList.get(k).getStatus().equals("0"))
                            lastList.add(dptList.get(k));
                    }
                }
            }
            addressSelectAdapter = new AddressSelectAdapter(this);
            // Picks the list for the current level; any flag of 3 or more also shows secondList.
            if(dpt_flag==1||dpt_flag>=3){
                addressSelectAdapter.DepartmentData(secondList);
            }else if(dpt_flag==2){
                addressSelectAdapter.DepartmentData(lastList);
            }else if(dpt_flag==0){
                addressSelectAdapter.DepartmentData(rootList);
            }
            selectListview.setAdapter(addressSelectAdapter);
            selectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Trace: at flag 0 with secondList [A1, B1], a tap sets flag 1 and opens a new
                    // dialog listing A1 and B1. Tapping B1 there with an empty lastList resets the
                    // flag to 0 and selects B1. At level 2, a tap always selects.
                    if (dpt_flag==0) {
                        if(secondList.size()>0){
                            dpt_flag = 1;
                            showDepartmentDialog();
                        }else{
                            getSelectDapartment(position);
                        }
                    }else if (dpt_flag==1) {
                        if(lastList.size()>0){
                            dpt_flag=2;
                            showDepartmentDialog();
                        }else{
                            dpt_flag=0;
                            getSelectDapartment(position);
                        }
                    }else if(dpt_flag==2){
                        dpt_flag = 0;
                        getSelectDapartment(position);
                    }
                    // The current dialog closes after each tap; a deeper level is a separate
                    // dialog that was already opened above.
                    dialog.dismiss();
                }
            });

        }
    }

    /** 选中部门获取老师列表*/
    private void getSelectDapartment(int position){
        // Position indexes the adapter's current list, so the name shown and the uuid queried come
        // from the same entry.
        String str = addressSelectAdapter.getDepartmentName(position).getDptName();
        tzggSendTea.setText(str);
        queryDeparmentTecherInfo(addressSelectAdapter.getDepartmentName(position).getUuid());
    }


    /** 获取部门老师*/
    private void queryDeparmentTecherInfo(String dapartmentUuid) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl()+"boas/api/boas/queryDeparmentTecherInfo.action?departmentUuid="
                +dapartmentUuid+"&orgUuid="+dapartmentUuid;

        System.out.print("queryDeparmentTecherInfo.action:"+url);

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                titleAnLoading.hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();

                        // A successful HTTP reply replaces the recipient list with an empty one
                        // before parsing. A department with no teachers, or a failed status,
                        // therefore leaves departmentTea empty rather than null.
                        if (response.isSuccessful()) {
                            departmentTea = new ArrayList<>();
                            Gson gson = new Gson();
                            DeparmentTecher departmentData = gson.fromJson(responseStr, DeparmentTecher.class);
                            if(departmentData.getStatus().equals("SUCCESS")&&departmentData.getResult()!=null){
                                List<DeparmentTecher.ResultBean> teacherList = departmentData.getResult();
                                if(teacherList.size()>0){
                                    for(DeparmentTecher.ResultBean teacher : teacherList){
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("name", teacher.getTeacherName());
                                        map.put("uuid", teacher.getTeacherUuid());
                                        departmentTea.add(map);
                                    }
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 图片选择
     */
    private void initData() {
        // The tile is a third of the screen width on each side; a screen 1080 px wide gives 360 by
        // 360.
        screeWidth = ScreenUtils.getScreenWidth(this);
        screeHeight = ScreenUtils.getScreenHeight(this);
        view = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.caramer);
        image.setImageBitmap(bitmap);
        view.setLayoutParams(layoutParams);

        // Attaches the click listener to the new tile before it is added to the strip.
        showPermission();

        llScrollview.addView(view);
    }
    /**
     * 动态申请是否获取运行时权限
     */
    public void showPermission(){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches request camera and storage together with request code 1, so
                // grantResults[0] is the camera result and grantResults[1] the storage result.
                // With camera permission already granted, the tap opens the photo source dialog.
                if (ContextCompat.checkSelfPermission(XXFBActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //是否应该显示提示请求权限
                    if(ActivityCompat.shouldShowRequestPermissionRationale(XXFBActivity.this,Manifest.permission.CAMERA)) {
                        //再次请求权限
                        ActivityCompat.requestPermissions(XXFBActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        //请求权限
                        ActivityCompat.requestPermissions(XXFBActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    showDialog();
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Success needs both entries granted. Otherwise each requested permission is examined.
        // Where the system would still show a rationale, showPermission reinstalls the tile
        // listener so the next tap asks again. Where it would not, a toast points to the app
        // settings, and this can appear once per permission.
        if(requestCode==1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "您允许了获取到相机权限", Toast.LENGTH_SHORT).show();

            } else {
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {//判断是否为再次提示
                        {
                            //判断是否勾选禁止后不再询问
                            if(grantResults.length>0&&grantResults[0]!=PackageManager.PERMISSION_GRANTED) {
                                showPermission();
                            }
                            else if(grantResults.length>0&&grantResults[1]!=PackageManager.PERMISSION_GRANTED){
                                showPermission();
                            }
                        }

                    } else {

                        //判断是否勾选禁止后不再询问
                        if(grantResults.length>0&&grantResults[0]!=PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        }
                        else if(grantResults.length>0&&grantResults[1]!=PackageManager.PERMISSION_GRANTED){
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
     * The size is set twice. After the second call the dialog has full width and a quarter of the
     * screen height; a screen 1920 px high gives 480.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        // 设置大小
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screeHeight / 4);
        lp.width = layoutParams.width;
        lp.height = layoutParams.height;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dilogControlClick(dialog, window);
    }

    private void dilogControlClick(final AlertDialog dialog, Window window) {
        Button pickPhoto = (Button) window.findViewById(R.id.btn_pick_photo);
        pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button takePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target file is named after the current time in milliseconds at the external
                // storage root, so each capture gets a new file. Its path is stored for
                // showPicture.
                File file = new File(Environment.getExternalStorageDirectory().getPath()+"/"+System.currentTimeMillis()+".jpg");
                imagePath = file.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果在Android7.0以上,使用FileProvider获取Uri
                    imageUri = FileProvider.getUriForFile(XXFBActivity.this, "net.obbelor.boedutea.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void pickImage() {
        Intent intent = new Intent(this, ChoseAlbumActivity.class);
        // The album screen is told how many slots remain: three minus the images already chosen.
        // With one image chosen, it receives 2.
        int imageCount;
        if (allImagePathList != null) {
            imageCount = 3 - allImagePathList.size();
        } else {
            imageCount = 3;
        }
        intent.putExtra("select_image_count", imageCount);
        startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    //显示选择的照片
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showPicture(int requestCode, int resultCode, Intent data) {

        // Checked again here, although onActivityResult already calls this method only on
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            //设置图片控件的宽高
            final View viewFinal = view;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
            // The add tile is removed first and added again after all new thumbnails, so it stays
            // at the end. Each close icon carries its path as a tag; tapping it removes the first
            // matching path from allImagePathList and removes its thumbnail from the strip.
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                llScrollview.removeView(view);

                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    final View viewImage = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
                    ImageView imageClose = (ImageView) viewImage.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setTag(mSelectPath.get(i));
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String path = (String) v.getTag();
                            for(int i = 0; i < allImagePathList.size(); i++){
                                if(path.equals(allImagePathList.get(i))){
                                    allImagePathList.remove(i);
                                    break;
                                }
                            }
                            llScrollview.removeView(viewImage);
                        }
                    });
                    ImageView image = (ImageView) viewImage.findViewById(R.id.image);
                    // Picasso loads the file off the main thread, resized and center-cropped to
                    // the tile size.
                    Picasso.get().load(new File(mSelectPath.get(i))).resize(screeWidth / 3, screeWidth / 3).centerCrop().into(image);

                    viewImage.setLayoutParams(layoutParams);
                    llScrollview.addView(viewImage);

                }
                llScrollview.addView(viewFinal);
            } else {
                // Any other RESULT_OK request code is treated as a camera capture. It uses the
                // imagePath and imageUri stored when the camera was launched.
                llScrollview.removeView(view);

                allImagePathList.add(imagePath);
                try {
                    final View viewImage = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
                    ImageView image = (ImageView) viewImage.findViewById(R.id.image);
                    image.setImageURI(imageUri);
                    viewImage.setLayoutParams(layoutParams);
                    llScrollview.addView(viewImage);
                    llScrollview.addView(viewFinal);

                    ImageView imageClose = (ImageView) viewImage.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setTag(imagePath);
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String path = (String) v.getTag();
                            llScrollview.removeView(viewImage);
                            for(int i = 0; i < allImagePathList.size(); i++){
                                if(path.equals(allImagePathList.get(i))){
                                    allImagePathList.remove(i);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // showPicture handles album and camera results. Teacher selection arrives with result code
        // 3, which differs from RESULT_OK (-1), so it reaches only the second check.
        if (resultCode == RESULT_OK) {
            showPicture(requestCode, resultCode, data);
        }

        if(requestCode == 3 && resultCode == 3){
            List<YunSchoolTeaList.ResultBean> list = (List<YunSchoolTeaList.ResultBean>) data.getSerializableExtra("showTeaList");
            if(list!=null&&list.size()>0){
                departmentTea = new ArrayList<>();
                String names = "";
                // Each name is added with a leading space; [A, B] gives " A B". The label is set
                // on every pass and ends with the full string. This list replaces any department
                // recipients chosen earlier.
                for(int k=0;k<list.size();k++){
                    names = names+" "+list.get(k).getName();
                    tzggSendTea.setText(names);
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", list.get(k).getName());
                    map.put("uuid", list.get(k).getUuid());
                    departmentTea.add(map);
                }
            }
        }
    }
}
