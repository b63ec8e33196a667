/*
 * Builds and submits a dynamic approval form for the template given by the intent's baseId. On
 * start it fetches all teachers, all departments and the form layout in parallel over OkHttp; a
 * successful layout load renders each field through ApprovalView and then chains the flow-map
 * request, which fills notesList and the copy-user handler list. On the finish button, image
 * fields are uploaded one field at a time: a worker thread compresses and posts the files,
 * imageHandle records the returned file ids, and then advances imageCount or starts the submit.
 * getApprovalSubmit rebuilds formdata from layoutList, checks required fields and time order,
 * attaches the chosen copy users to the first copy-user node, and posts everything as JSON. Picker
 * and location results come back through onActivityResult and are passed on to ApprovalView.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.ApprovalLayout;
import net.obbelor.boedutea.bean.OAImageUploadBean;
import net.obbelor.boedutea.bean.OASubmitBean;
import net.obbelor.boedutea.bean.approval.FlowMapBean;
import net.obbelor.boedutea.bean.approval.OAAddSuccessBean;
import net.obbelor.boedutea.bean.approval.OAAllTeacherBean;
import net.obbelor.boedutea.bean.approval.OADepartmentBean;
import net.obbelor.boedutea.bean.approval.OAImageBean;
import net.obbelor.boedutea.bean.approval.OATeaResult;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.ApprovalView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Handles clicks for the finish button only; every other view interaction is handled inside
 * ApprovalView.
 */
public class OALeaveDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag used when logging the layout and flow-map URLs.
     */
    private String Tag="OALeaveDetailActivity";
    private TitleAnLoading titleAnLoading;
    private LinearLayout oaTitleLy;
    private LinearLayout approvalLy;
    /**
     * Replaced by the server's field list in getApprovalLayout; the index of each entry is the
     * same index passed to approvalView.initlayout and later to approvalView.check, so the two
     * must stay in step.
     */
    private List<ApprovalLayout.DataBean> layoutList;
    private ApprovalView approvalView;
    private Button btnFinish;
    /**
     * Copy-user selection, rebuilt on each picker result with request code 101 and read when the
     * form is submitted.
     */
    private List<OATeaResult> copyUserList;
    /**
     * Handler list of the last flow node flagged as copy user; these people are put in front of
     * any picked copy users.
     */
    private List<FlowMapBean.DataBean.NodesBean.HandlerBean> handler;
    /**
     * One Notes entry per flow node, appended in getFlowMap in node order and sent with the submit
     * body.
     */
    private List<OASubmitBean.Notes> notesList;
    private OASubmitBean oaSubmitBean;
    /**
     * Rebuilt at the start of every getApprovalSubmit, then filled by the image branch and by
     * approvalView.check.
     */
    private List<OASubmitBean.FormdataBean> formdata;
    /**
     * Index into oaImageBeanList of the field being uploaded; reset to 0 on each finish click so a
     * retry starts from the first field.
     */
    private int imageCount=0;
    /**
     * Per-field upload results (dbName plus returned file ids), matched to layout fields by dbName
     * at submit time.
     */
    private List<OAImageBean> uploadImageList;
    /**
     * The upload fields as returned by approvalView.getUpload, walked in order by submitImage.
     */
    private List<OAImageBean> oaImageBeanList;
    /**
     * Compared against the request code in onRequestPermissionsResult.
     */
    private final int REQUESTCODE = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and lists are set up before the three requests start, because their callbacks
        // write into approvalView and the lists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_leave_detail);
        String baseName = getIntent().getStringExtra("baseName");
        // Falls back to a fixed title when the extra is missing or empty.
        if (TextUtils.isEmpty(baseName)){
            baseName="详情";
        }
        titleAnLoading = new TitleAnLoading(this, baseName);
        titleAnLoading.initTitle();
        layoutList = new ArrayList<>();
        copyUserList=new ArrayList<>();
        notesList=new ArrayList<>();
        oaTitleLy = findViewById(R.id.oa_title_ly);
        oaTitleLy.setVisibility(View.GONE);
        approvalLy = findViewById(R.id.approval_ly);
        btnFinish = findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
        // ApprovalView builds the form fields inside approvalLy and keeps the field state that
        // check, getUpload and the picker setters use.
        approvalView=new ApprovalView(OALeaveDetailActivity.this,approvalLy,0);
        oaSubmitBean=new OASubmitBean();
        // The same baseId extra is also appended to the layout and flow-map URLs.
        oaSubmitBean.setBaseId(getIntent().getStringExtra("baseId"));
        formdata=new ArrayList<>();
        handler=new ArrayList<>();
        // These three calls are asynchronous and run concurrently; getFlowMap is not started here
        // but from the layout callback, so nodes only exist once a layout has loaded.
        getAllTeacher();
        getDepartment();
        getApprovalLayout();
    }

    /**
     * Runs before the touch reaches any child, so the keyboard can be closed on any tap outside
     * the focused EditText; the event is still passed on normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击editText控件外部  释放editText焦点  同时隐藏软键盘
        if (ev.getAction()==MotionEvent.ACTION_DOWN){
            //判断当前获得焦点的控件是否为editText
            View view=getCurrentFocus();
            // A null focus view makes isShouldHideKeyboard return false, so getWindowToken is
            // never called on null.
            if (isShouldHideKeyboard(view,ev)){
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据event事件获取当前手指位置view的位置  由此判断手机点击的view是否为editText
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A detached view has no window token, so there is nothing to hide.
        if (token != null) {
            InputMethodManager inputMethodManager=
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.btn_finish){
            // Per-submit state is reset so results from an earlier failed attempt are not sent
            // again.
            imageCount=0;
            uploadImageList=new ArrayList<>();
            List<OAImageBean> upload = approvalView.getUpload();
            boolean isImage=false;
            // The loop does not stop early; isImage only records whether any field has an image.
            for (int i = 0; i < upload.size(); i++) {
                if (upload.get(i).getImageList()!=null&&upload.get(i).getImageList().size()>0){
                    isImage=true;
                }
            }
            //如果布局判断图片是必填的
            if (approvalView.isImageIsRequired()){
                //当图片不为空时
                if (isImage){
                    uploadImage();
                }else {
                    ToastUtils.show(OALeaveDetailActivity.this,"请选择图片");
                }
            }else {
                //当图片不为空时
                if (isImage){
                    uploadImage();
                }else {
                    getApprovalSubmit();
                }
            }
        }
    }

    /**
     * Shows the loading indicator and starts the per-field upload chain at imageCount 0.
     */
    private void uploadImage() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        oaImageBeanList=new ArrayList<>();
        List<OAImageBean> upload = approvalView.getUpload();
        oaImageBeanList=upload;
        if (oaImageBeanList!=null&&oaImageBeanList.size()>0){
            submitImage();
        }
    }

    /**
     * Handles the field at imageCount. A field with no images gets an empty result and the chain
     * moves on at once, by recursion; a field with images is uploaded on a worker thread and the
     * chain continues in imageHandle. Example with fields [a.jpg], [], [b.jpg,c.jpg]: field 0 is
     * uploaded, the handler stores its ids and sets imageCount to 1; field 1 stores an empty list
     * and sets it to 2; field 2 is uploaded and, because 2 equals size-1, getApprovalSubmit runs.
     */
    private void submitImage() {
        List<String> imageList = oaImageBeanList.get(imageCount).getImageList();
        if (imageList==null||imageList.size()==0){
            uploadImageList.add(new OAImageBean(oaImageBeanList.get(imageCount).getDbName(),new ArrayList<String>()));
            // The last field ends the chain by submitting the form; earlier fields advance the
            // index.
            if (imageCount==oaImageBeanList.size()-1){
                getApprovalSubmit();
            }else {
                imageCount++;
                submitImage();
            }
            return;
        }
        // Image entries are local file paths and are wrapped as Files for the worker.
        final List<File> imageString = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            String s = imageList.get(i);
            File file = new File(s);
            imageString.add(file);
        }
        // uploadFileForOA returns the response string directly, so the upload is run off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 上传时重新压缩之前得到的文件
                ApprovalSubmitImage(imageString);
            }
        }).start();
    }

    /**
     * Runs on the worker thread: each file is decoded, compressed by ImageHelper.compressImage
     * with 700, 700, written to a new file by ImageHelper.saveBitmap, and those new files are
     * uploaded together. The result string is posted to imageHandle so parsing and UI work happen
     * on the main thread.
     */
    public void ApprovalSubmitImage(List<File> files) {

        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl();
        final String submitAdvice = url + "bwfs/storage/uploadMultiple";
        Log.d("submitAdvice", submitAdvice);

        // Holds the re-encoded copies, not the original paths.
        List<File> resultFile = new ArrayList<>();
        if (files != null){
            // The try wraps the whole loop, so an exception on one file skips it and every file
            // after it, while files already processed are still uploaded.
            try {
                for (int i = 0; i < files.size(); i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(files.get(i).getAbsolutePath());
                    Bitmap bitmap1 = ImageHelper.compressImage(bitmap, 700, 700);
                    String fileName = ImageHelper.saveBitmap(bitmap1);
                    File file = new File(fileName);
                    String size = ImageHelper.toFileSize(ImageHelper.getFileSize(file));
                    Log.d("oa审批——图片大小", size);
                    Log.d("oa审批——图片名称", fileName);
                    resultFile.add(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The approval token is written to the static RequestHelperRepair.Token just before the
        // upload call.
        RequestHelperRepair.Token = UserInfoCache.getInstance().getApprovalToken();
        String responseStr = RequestHelperRepair.uploadFileForOA(resultFile, submitAdvice);
        Log.d("image_result", responseStr);
        // what = 1 is the only value imageHandle acts on.
        Message message = new Message();
        message.obj = responseStr;
        message.what = 1;
        imageHandle.sendMessage(message);
    }

    /**
     * Created by the field initializer while the activity is constructed on the main thread, so
     * the no-argument Handler posts to the main looper. On status 200 with file ids it stores them
     * under the current field's dbName and then submits or advances to the next field; any other
     * outcome shows a toast and the chain stops until the next finish click.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 1) {
                try {
                    String str = msg.obj.toString();
                    Log.d("Image_str", str);
                    Gson gson = new Gson();
                    OAImageUploadBean oaImageUploadBean = gson.fromJson(str, OAImageUploadBean.class);
                    int status = oaImageUploadBean.getStatus();
                    if (status==200){
                        if (oaImageUploadBean.getData()!=null&&oaImageUploadBean.getData().size()>0){
                            List<String> imageList=new ArrayList<>();
                            for (int i = 0; i < oaImageUploadBean.getData().size(); i++) {
                                String fileId = oaImageUploadBean.getData().get(i).getFileId();
                                imageList.add(fileId);
                            }
                            // imageCount still points at the field just uploaded, since it is only
                            // advanced after this result is stored.
                            uploadImageList.add(new OAImageBean(oaImageBeanList.get(imageCount).getDbName(),imageList));
                            if (imageCount==oaImageBeanList.size()-1){
                                getApprovalSubmit();
                            }else {
                                imageCount++;
                                submitImage();
                            }
                        }else {
                            Toast.makeText(OALeaveDetailActivity.this,"未返回图片参数",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(OALeaveDetailActivity.this,oaImageUploadBean.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Validates and posts the form in three steps: build formdata and check required fields, check
     * time ranges, then send. An early return at any step leaves the form on screen for
     * correction.
     */
    private void getApprovalSubmit() {
        formdata=new ArrayList<>();
        boolean allView = approvalView.getAllView() > 0;
        // No rendered views means there is nothing to submit, and it returns without a message.
        if (!allView){
            return;
        }
        // The finish flag is set before the checks and read back after them, so approvalView.check
        // is where a missing required value is recorded.
        approvalView.setIsFinish();
        // 1、判断所有必填项是否已填写
        for (int i = 0; i < layoutList.size(); i++) {
            // Fields of parentType 17 take their value from uploadImageList instead of
            // approvalView.check.
            if (layoutList.get(i).getParentType()==17){
                List<String> strings=new ArrayList<>();
                if (uploadImageList!=null){
                    for (int j = 0; j < uploadImageList.size(); j++) {
                        // Results are matched by dbName; more than one matching entry is
                        // concatenated, and none gives an empty list.
                        if (layoutList.get(i).getDbname().equals(uploadImageList.get(j).getDbName())){
                            strings.addAll(uploadImageList.get(j).getImageList());
                        }
                    }
                }
                formdata.add(new OASubmitBean.FormdataBean(layoutList.get(i).getDbname(),strings));
            }else {
                // check receives the layout index and appends this field's value to formdata.
                approvalView.check(i, layoutList.get(i).getFieldMap(), layoutList.get(i).getParentType(), layoutList.get(i).getRequireType(), layoutList.get(i).getDbname(), formdata);
            }
        }
        // 2、判断结束时间是否大于开始时间
        for (int i = 0; i < layoutList.size(); i++) {
            //时间段或者时间点
            if (layoutList.get(i).getParentType()==13||layoutList.get(i).getParentType()==15){
                for (int j = 0; j < formdata.size(); j++) {
                    String key = layoutList.get(i).getDbname();
                    String key1 = formdata.get(j).getFieldKey();
                    if (key.equals(key1)){
                        // The value of these field types is expected to be a list of strings; the
                        // cast is unchecked.
                        List<String> fieldVal = (List<String>) formdata.get(j).getFieldVal();
                        if (fieldVal!=null&&fieldVal.size()>1){
                            // Seconds are removed from the pattern, so "HH:mm:ss" becomes "HH:mm".
                            // SimpleDateFormat parses from the start of the text and ignores what
                            // is left over, so "08:30:45" still parses as 08:30.
                            String s = layoutList.get(i).getFieldMap().get("value-format").toString();
                            if (s.contains(":ss")){
                                s = s.replace(":ss", "");
                            }
                            // Equal strings pass even though compareDate would return false for
                            // them. Example: "08:30" and "08:15" with "HH:mm" are not equal and
                            // not in order, so the toast is shown and nothing is sent.
                            boolean equals = TextUtils.equals(fieldVal.get(0), fieldVal.get(1));
                            boolean isbig = compareDate(fieldVal.get(0),fieldVal.get(1),s);
                            if (!equals&&!isbig){
                                ToastUtils.show(OALeaveDetailActivity.this,"结束时间必须大于开始时间");
                                return;
                            }
                        }
                    }
                }
            }
        }
        boolean aBoolean = approvalView.getIsFinish();
        if (!aBoolean){
            ToastUtils.show(OALeaveDetailActivity.this,"请完善表单");
            return;
        }

        oaSubmitBean.setFormdata(formdata);

        // 抄送人判断
        if (copyUserList!=null&&copyUserList.size()>0){
            List<OASubmitBean.Notes.SelDataUserBean> selDataUserBeanList=new ArrayList<>();
            for (int i = 0; i < notesList.size(); i++) {
                boolean copyUser = notesList.get(i).isCopyUser();
                if (copyUser){
                    for (int j = 0; j < copyUserList.size(); j++) {
                        OASubmitBean.Notes.SelDataUserBean s=new OASubmitBean.Notes.SelDataUserBean(copyUserList.get(j).getLabel(),copyUserList.get(j).getLabel(),copyUserList.get(j).getKey());
                        selDataUserBeanList.add(s);
                    }
                    notesList.get(i).setSelDataUser(selDataUserBeanList);
                    break;
                }
            }
        }
        // Nodes without copy users keep the empty selection lists created in getFlowMap.
        oaSubmitBean.setNotesList(notesList);
        // 3、提交
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl();
        final String URL = url + "bwfs/mobile/submit";
        Log.d("submit_URL", URL);

        // This client has 50-second timeouts and, unlike the GET requests, no TokenAuthenticator.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = getRequestBody(oaSubmitBean);

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(URL)
                .header("Authorization",UserInfoCache.getInstance().getApprovalToken())
                .post(requestBody)
                .build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(OALeaveDetailActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's callback thread, because reading it inside the UI
                // runnable would do network I/O on the main thread.
                final String responseStr = response.body().string();
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("submit_responseStr", responseStr);
                        // The activity closes only when both the HTTP status and the JSON status
                        // are 200; a non-200 JSON status shows the server's message.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            OAAddSuccessBean oaAddSuccessBean = gson.fromJson(responseStr, OAAddSuccessBean.class);
                            if (oaAddSuccessBean.getStatus()==200){
                                Toast.makeText(OALeaveDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }else {
                                ToastUtils.show(OALeaveDetailActivity.this,oaAddSuccessBean.getMessage());
                            }
                        } else {
                            Toast.makeText(OALeaveDetailActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /*
     * @Description: <判断开始时间是否早于结束时间>

     *@return:
     */
    public boolean compareDate(String date1, String date2,String format) {
        boolean flag = false;
        SimpleDateFormat df = new SimpleDateFormat(format);
        try {
            if (df.parse(date1).before(df.parse(date2))) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Serializes the whole OASubmitBean (baseId, formdata, notesList) to JSON and sends it as a
     * UTF-8 application/json body.
     */
    private RequestBody getRequestBody(OASubmitBean oaSubmitBean) {
        Gson gson = new Gson();
        String behaviorDataJson = gson.toJson(oaSubmitBean);
        LogUtil.log_D("getRequestBody", "behaviorDataJson: " + behaviorDataJson);
        final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(MEDIA_TYPE_JSON, behaviorDataJson);
    }

    /**
     * Loads the form fields for baseId; OkHttp calls the TokenAuthenticator when the server
     * answers 401.
     */
    private void getApprovalLayout() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl();
        final String URL = url + "bwfs/mobile/layout?baseId="+getIntent().getStringExtra("baseId");
        Log.d(Tag, URL);

        // This builder is set up with TokenAuthenticator, and the request below uses the client
        // built from it.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder();
        okhttp3.Authenticator authenticator = new TokenAuthenticator();
        builder.authenticator(authenticator);
        OkHttpClient client = builder.build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(URL)
                .header("Authorization",UserInfoCache.getInstance().getApprovalToken())
                .build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getApprovalLayout", responseStr);
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            ApprovalLayout approvalLayout = gson.fromJson(responseStr, ApprovalLayout.class);
                            // A 200 status with no fields does nothing more, so the flow map is
                            // not requested either.
                            if (approvalLayout.getStatus()==200){
                                if (approvalLayout.getData()!=null&&approvalLayout.getData().size()>0){
                                    // layoutList is replaced before initlayout runs, because each
                                    // field's index i must match its entry here for the later
                                    // checks.
                                    layoutList=approvalLayout.getData();
                                    approvalView.setLayoutData(layoutList);
                                    approvalView.setImage(true);
                                    for (int i = 0; i < layoutList.size(); i++) {
                                        int viewType = layoutList.get(i).getViewType();  //view类型
                                        int typeInt = layoutList.get(i).getParentType();//控件类型
                                        int requireType = layoutList.get(i).getRequireType();  //判断此控件是否是必填项
                                        String title = layoutList.get(i).getTitle();    //标题
                                        Map<String, Object> fieldMap = layoutList.get(i).getFieldMap();
                                        String s = layoutList.get(i).getValue();
                                        String dbname = layoutList.get(i).getDbname();
                                        approvalView.initlayout(viewType, typeInt, requireType, title, fieldMap, s, i, dbname, null, 0);
                                    }
                                    // Chained here so notesList is only built for a form whose
                                    // layout loaded.
                                    getFlowMap();
                                }
                            }else {
                                ToastUtils.show(OALeaveDetailActivity.this,approvalLayout.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the approval flow for baseId, appends one Notes entry per node and shows the nodes
     * through approvalView.setProcess.
     */
    private void getFlowMap() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl();
        final String URL = url + "bwfs/mobile/flowmap?baseId="+getIntent().getStringExtra("baseId");
        Log.d(Tag, URL);

        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder();
        okhttp3.Authenticator authenticator = new TokenAuthenticator();
        builder.authenticator(authenticator);
        OkHttpClient client = builder.build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(URL)
                .header("Authorization",UserInfoCache.getInstance().getApprovalToken())
                .build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            titleAnLoading.hideLoading();
                            Log.d("getFlowMap", responseStr);
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                FlowMapBean flowMapBean = gson.fromJson(responseStr, FlowMapBean.class);
                                if (flowMapBean.getStatus() == 200) {
                                    if (flowMapBean.getData() != null) {
                                        List<FlowMapBean.DataBean.NodesBean> nodes = flowMapBean.getData().getNodes();
                                        if (nodes != null && nodes.size() > 0) {
                                            // 存入各节点的uuid和nodeType
                                            for (int i = 0; i < nodes.size(); i++) {
                                                // notesList is appended to, not cleared; it gets one
                                                // entry per node for each flow-map response.
                                                notesList.add(new OASubmitBean.Notes(nodes.get(i).isCopyUser(),nodes.get(i).getUuid(), nodes.get(i).getNodeType(),new ArrayList<OASubmitBean.Notes.SelDataUserBean>()));
                                                if (nodes.get(i).isCopyUser()){
                                                    // With several copy-user nodes, the handler list of
                                                    // the last one is kept.
                                                    handler= nodes.get(i).getHandler();
                                                }
                                            }
                                            approvalView.setProcess(flowMapBean.getData().getNodes(),0);
                                        }
                                    }
                                } else {
                                    ToastUtils.show(OALeaveDetailActivity.this, flowMapBean.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            // The whole handler is inside try/catch, so a malformed response is
                            // only logged.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
//可以在此处查看用户的权限响应结果
        if (requestCode == REQUESTCODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(OALeaveDetailActivity.this, "您允许了获取到相机权限", Toast.LENGTH_SHORT).show();
            } else {
                // For each requested permission, a rationale that can still be shown leads to
                // approvalView.showPermission; otherwise the user is told to enable the permission
                // in system settings.
                for (String str : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(OALeaveDetailActivity.this, str)) {
                        //弹出对话框说明permission的用途并且重新发起请求
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            approvalView.showPermission();
                        } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            approvalView.showPermission();
                        }
                    } else {

                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(OALeaveDetailActivity.this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        } else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(OALeaveDetailActivity.this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(OALeaveDetailActivity.this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles picture, picker and location results; the extras parentTag, isForm and
        // deleteCount default to 0 when absent.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Any request code with RESULT_OK reaches showPicture first, including 100 to 102.
            approvalView.showPicture(requestCode, resultCode, data);
        }

        // Extras can only be read when an intent came back.
        if (data==null){
            return;
        }
        int parentTag = data.getIntExtra("parentTag", 0);
        int isForm = data.getIntExtra("isForm", 0);
        int deleteCount = data.getIntExtra("deleteCount", 0);
        Log.d("lOCATIN_start",parentTag+"  "+isForm+"   "+deleteCount);
        // Request 100 returns a teacher (parentType 105) or department (106) selection for the
        // field identified by parentTag.
        if (requestCode == 100) {
            int type = data.getIntExtra("parentType", 0);
            if (type == 105){    //老师
                List<OATeaResult> oaTeaResults = (List<OATeaResult>) data.getSerializableExtra("selectedResult");
                approvalView.setTeaResult(parentTag,oaTeaResults,isForm,deleteCount);
            } else if (type == 106){  //部门
                List<OATeaResult> oaTeaResults = (List<OATeaResult>) data.getSerializableExtra("selectedResult");
                approvalView.setDepartmentResult(parentTag,oaTeaResults,isForm,deleteCount);
            }

        } else if (requestCode == 101) {
            //抄送人
            copyUserList.clear();
            // The copy list is rebuilt from scratch: flow-node handlers first (id as key, name as
            // both labels), then the picked users.
            if (handler!=null){
                for (int i = 0; i < handler.size(); i++) {
                    copyUserList.add(new OATeaResult(handler.get(i).getId(),handler.get(i).getName(),handler.get(i).getName()));
                }
            }
            List<OATeaResult> result = (List<OATeaResult>) data.getSerializableExtra("selectedResult");
            copyUserList.addAll(result);
            // Duplicates by key keep the first occurrence, so a handler wins over a picked user
            // with the same key. Example: handlers [k1 A] and picked [k2 B, k1 A2] give [k1 A, k2
            // B].
            List<OATeaResult> oaTeaResults = removeDuplicateUser(copyUserList);
            approvalView.setCopyUser(oaTeaResults);
        }else if (requestCode == 102){
            //定位
            String result = data.getStringExtra("CurrentLocation");
            approvalView.setLocation(parentTag,result,isForm,deleteCount);
        }

    }

    /**
     * Keeps the first user for each key in original order; a HashSet tracks keys already seen, so
     * one user with a null key is also kept.
     */
    private static ArrayList<OATeaResult> removeDuplicateUser(List<OATeaResult> users) {
        // 按key去重，保留原有顺序
        List<OATeaResult> result = new ArrayList<>();
        Set<String> keys = new HashSet<>();
        for (OATeaResult user : users) {
            String key = user.getKey();
            if (!keys.contains(key)) {
                keys.add(key);
                result.add(user);
            }
        }
        return new ArrayList<OATeaResult>(result);
    }

    /**
     * Fetches all users for the teacher picker; the data is passed to ApprovalView only on status
     * 200 with a non-empty list, and failures just hide the loading indicator.
     */
    private void getAllTeacher() {            //审批管理——获取全部老师
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl();
        final String getTeacher = url + "bwfs/user/list";
        Log.d("getAllCount", getTeacher);

        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder();
        okhttp3.Authenticator authenticator = new TokenAuthenticator();
        builder.authenticator(authenticator);
        OkHttpClient client = builder.build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(getTeacher)
                .header("Authorization",UserInfoCache.getInstance().getApprovalToken())
                .build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            OAAllTeacherBean oaAllBean = gson.fromJson(responseStr, OAAllTeacherBean.class);
                            if (oaAllBean.getStatus() == 200) {
                                if (oaAllBean.getData() != null && oaAllBean.getData().size() > 0) {
                                    approvalView.setTeaData(oaAllBean.getData());
                                }
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Same flow as getAllTeacher, but fetches departments and passes them to
     * approvalView.setDepartmentData.
     */
    private void getDepartment() {            //审批管理——获取全部单位
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl();
        final String getTeacher = url + "bwfs/department/list";
        Log.d("getAllCount", getTeacher);

        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder();
        okhttp3.Authenticator authenticator = new TokenAuthenticator();
        builder.authenticator(authenticator);
        OkHttpClient client = builder.build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(getTeacher)
                .header("Authorization",UserInfoCache.getInstance().getApprovalToken())
                .build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                OALeaveDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            OADepartmentBean oaAllBean = gson.fromJson(responseStr, OADepartmentBean.class);
                            if (oaAllBean.getStatus() == 200) {
                                if (oaAllBean.getData() != null && oaAllBean.getData().size() > 0) {
                                    approvalView.setDepartmentData(oaAllBean.getData());
                                }
                            }
                        }
                    }
                });
            }
        });

    }

}
