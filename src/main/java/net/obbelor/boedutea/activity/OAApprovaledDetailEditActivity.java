/*
 * Loads an existing approval request's form for editing, checks it, uploads any newly chosen
 * pictures and posts the result back to the server. On creation it starts three independent
 * asynchronous GETs (staff list, departments, form layout). The layout reply builds the form
 * inside ApprovalView and then chains a fourth GET for the approval flow. Pressing save either
 * goes straight to getApprovalModify or first walks the upload fields one at a time through
 * submitImage, a worker thread and imageHandle, collecting file ids in uploadImageList.
 * getApprovalModify merges those ids with ids already on the request, checks required fields and
 * time ranges, and posts the whole OASubmitBean as JSON, with every UI update moved back to the
 * main thread.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.OAImageUploadBean;
import net.obbelor.boedutea.bean.OASubmitBean;
import net.obbelor.boedutea.bean.approval.FlowMapBean;
import net.obbelor.boedutea.bean.approval.MobileAddSignVO;
import net.obbelor.boedutea.bean.approval.OAAddSuccessBean;
import net.obbelor.boedutea.bean.approval.OAAllTeacherBean;
import net.obbelor.boedutea.bean.approval.OADepartmentBean;
import net.obbelor.boedutea.bean.approval.OAImageBean;
import net.obbelor.boedutea.bean.approval.OALequestLayoutBean;
import net.obbelor.boedutea.bean.approval.OATeaResult;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.ApprovalView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OA审批
 */

public class OAApprovaledDetailEditActivity extends Activity implements View.OnClickListener {

    private TextView oaTitle;
    private TextView oaSchool;
    private TextView oaApproval;
    private LinearLayout approvalLy;//表单组件集合布局
    private ApprovalView approvalView;//表单组件view
    private TitleAnLoading titleAnLoading;
    /**
     * Filled in step by step: baseId, requestId and remark in onCreate, formdata just before
     * posting; its requestId is blanked when the submit endpoint is chosen.
     */
    private OASubmitBean oaSubmitBean;//表单提交参数完整bean
    /**
     * Only its remark (empty), baseId and requestId are set, the last two from the flow map reply
     * rather than from the intent.
     */
    private MobileAddSignVO mobileAddSignVO;//流程数据
    private List<OASubmitBean.FormdataBean> formdata;
    /**
     * Empty until the layout reply arrives; getApprovalModify walks it by index, so index i here
     * matches the position i handed to approvalView.initlayout.
     */
    private List<OALequestLayoutBean.DataBean> layoutList;//表单数据
    /**
     * Whether this contains 处理中 picks both the screen title and which endpoint the save posts to.
     */
    private String status;//表单保存状态
    private LinearLayout approvalBtnLy;//表单提交按钮
    private ImageView statusIamge;
    private Button btnApproval, btnRefuse, btnSendback, btnFinish;//同意,拒绝,退回,保存
    private Button btnCopy;//加签
    /**
     * Gate for the add-sign button in the flow map reply: the button is shown only when this
     * equals 1.
     */
    private int tab;
    private List<OATeaResult> copyUserList;
    private List<OASubmitBean.Notes> notesList;//审批流程
    private String Tag = "OAApprovaledDetailActivity";
    /**
     * Upload fields as returned by approvalView.getUpload() when the save chain starts;
     * submitImage indexes it with imageCount.
     */
    private List<OAImageBean> oaImageBeanList;
    /**
     * One entry per upload field in the order walked, each pairing the field's dbName with the
     * server file ids of its new pictures, or an empty list when none were chosen; reset on every
     * save press.
     */
    private List<OAImageBean> uploadImageList;
    /**
     * Index of the upload field being processed; the save chain ends when it reaches the last
     * index of oaImageBeanList.
     */
    private int imageCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_leave_detail);
        // The launching intent must carry status: contains is called on it right away and again in
        // getApprovalModify.
        status = getIntent().getStringExtra("status");
        //处理中为修改表单,否则为新建表单
        String titleText = status.contains("处理中") ? "修改表单" : "新建表单";
        titleAnLoading = new TitleAnLoading(this, titleText);
        titleAnLoading.initTitle();

        oaTitle = (TextView) findViewById(R.id.oa_title);
        oaSchool = (TextView) findViewById(R.id.oa_school);
        oaApproval = (TextView) findViewById(R.id.oa_approval);
        btnCopy = findViewById(R.id.btn_copy);
        approvalLy = (LinearLayout) findViewById(R.id.approval_ly);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
        approvalView = new ApprovalView(this, approvalLy, 1);
        approvalView.setChanged(true);//保存可编辑

        approvalBtnLy = (LinearLayout) findViewById(R.id.approval_btn_ly);
        statusIamge = (ImageView) findViewById(R.id.status_iamge);
        btnApproval = (Button) findViewById(R.id.btn_approval);
        btnRefuse = (Button) findViewById(R.id.btn_refuse);
        btnSendback = (Button) findViewById(R.id.btn_sendback);

        oaTitle.setText(getIntent().getStringExtra("baseName"));
        oaSchool.setText(UserInfoCache.getInstance().getSCHOOLNAME());
        oaApproval.setText(status);
        approvalView.setImage(true);

        btnSendback.setOnClickListener(this);
        btnApproval.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        // The bean keeps the request's ids from the intent, and the status text goes into remark
        // unchanged.
        oaSubmitBean = new OASubmitBean();
        oaSubmitBean.setBaseId(getIntent().getStringExtra("baseId"));
        oaSubmitBean.setRequestId(getIntent().getStringExtra("requestId"));
        oaSubmitBean.setRemark(status);
        mobileAddSignVO = new MobileAddSignVO();
        mobileAddSignVO.setRemark("");
        formdata = new ArrayList<>();
        layoutList = new ArrayList<>();
        copyUserList = new ArrayList<>();
        notesList = new ArrayList<>();
        uploadImageList = new ArrayList<>();

        //获取教师列表
        getAllTeacher();
        // Staff and department lists load in parallel with the layout; their replies only hand
        // data to ApprovalView and are not awaited before the form is built.
        getDepartment();
        //获取表单模板
        getApprovalLayout();

    }

    @Override
    public void onClick(View v) {
        // Only the save button's id is acted on here.
        if (v.getId() == R.id.btn_finish) {
            // Counter and id list are reset so a later press, after an upload stopped partway,
            // starts again from the first field.
            imageCount = 0;
            uploadImageList = new ArrayList<>();
            List<OAImageBean> oaImageBeans = approvalView.getUpload();
            //查找是否有上传控件,是否需要必传,是否选过图片
            boolean isPic = false;
            // isPic ends true if any upload field holds at least one picture; fields with none are
            // still walked later by submitImage.
            for (int i = 0; i < oaImageBeans.size(); i++) {
                if (oaImageBeans.get(i).getImageList() != null && oaImageBeans.get(i).getImageList().size() > 0) {
                    isPic = true;
                }
            }
            // A required image field is checked on its own in getApprovalModify, where the images
            // already on the request count as well as newly chosen ones.
            if (isPic) {
                uploadImage();
            } else {
                getApprovalModify();
            }
        }
    }

    /**
     * Starts the upload chain at index imageCount, zero after onClick, with the loading indicator
     * shown; imageHandle hides it after each upload reply.
     */
    private void uploadImage() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        oaImageBeanList = new ArrayList<>();
        List<OAImageBean> oaImageBeanListTemp = approvalView.getUpload();
        oaImageBeanList = oaImageBeanListTemp;
        if (oaImageBeanList != null && oaImageBeanList.size() > 0) {
            submitImage();
        }
    }

    /**
     * Handles the field at imageCount: with pictures it hands File objects to a worker thread and
     * returns, the chain continuing in imageHandle; without pictures it records an empty entry and
     * moves on by recursion. Example with three fields where only the second has pictures: index 0
     * gets an empty entry, index 1 uploads and imageHandle adds its ids, index 2 gets an empty
     * entry and then getApprovalModify runs.
     */
    private void submitImage() {
        final List<String> imageList = oaImageBeanList.get(imageCount).getImageList();
        if (imageList != null && imageList.size() != 0) {
            final List<File> imageString = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                String path = imageList.get(i);
                File file = new File(path);
                imageString.add(file);
            }
            // Decoding, compression and the upload all block, so they run off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ApprovalSubmitImage(imageString);
                }
            }).start();
        } else {
            // An empty entry still records the field's dbName in uploadImageList even though
            // nothing is sent.
            uploadImageList.add(new OAImageBean(oaImageBeanList.get(imageCount).getDbName(), new ArrayList<String>()));
            if (imageCount == oaImageBeanList.size() - 1) {
                getApprovalModify();
            } else {
                imageCount++;
                submitImage();
            }
        }
    }

    /**
     * Runs on the worker thread: decodes each picked file, passes it to ImageHelper.compressImage
     * with 700 by 700, saves the result as a new file and uploads all of them in one blocking
     * call. The try covers the whole loop, so an exception on one file ends it and only files
     * already saved are uploaded. The raw reply string goes to imageHandle with what set to 1.
     */
    public void ApprovalSubmitImage(List<File> imageList) {
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/storage/uploadMultiple";
        Log.d("submitAdvice", url);

        List<File> images = new ArrayList<>();
        if (imageList != null) {
            try {
                for (int i = 0; i < imageList.size(); i++) {
                    File imageFile = imageList.get(i);

                    Bitmap bitMap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    Bitmap compressImage = ImageHelper.compressImage(bitMap, 700f, 700f);

                    String path = ImageHelper.saveBitmap(compressImage);
                    File file = new File(path);
                    Log.d("oa审批——图片大小", ImageHelper.toFileSize(ImageHelper.getFileSize(file)));
                    Log.d("oa审批——图片名称", path);
                    images.add(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The upload helper reads its token from this static field, so it is set from the cache
        // right before each upload.
        RequestHelperRepair.Token = UserInfoCache.getInstance().getApprovalToken();
        String result = RequestHelperRepair.uploadFileForOA(images, url);
        Log.d("image_result", result);
        // The message carries the reply back to the main thread, where imageHandle continues the
        // chain.
        Message msg = new Message();
        msg.obj = result;
        msg.what = 1;
        imageHandle.sendMessage(msg);
    }

    /**
     * Built during field initialisation on the thread that creates the activity, so the
     * no-argument Handler delivers on that thread's looper, the main one.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any reply hides the indicator; on a non-200 status or a parse exception the chain
            // stops here and no form is posted.
            titleAnLoading.hideLoading();
            if (msg.what == 1) {//图片上传
                try {
                    String info = msg.obj.toString(); // 获取后台返回的消息
                    Gson gson = new Gson();
                    OAImageUploadBean oaImageUploadBean = gson.fromJson(info, OAImageUploadBean.class);
                    if (oaImageUploadBean.getStatus() == 200) {
                        List<String> imageId = new ArrayList<>();

                        if (oaImageUploadBean.getData() != null) {
                            for (int i = 0; i < oaImageUploadBean.getData().size(); i++) {
                                imageId.add(oaImageUploadBean.getData().get(i).getFileId());
                            }
                        }
                        // Ids are stored under the dbName of the field at imageCount, the same
                        // field submitImage sent, because imageCount only moves after this line.
                        uploadImageList.add(new OAImageBean(oaImageBeanList.get(imageCount).getDbName(), imageId));
                        if (imageCount == oaImageBeanList.size() - 1) {
                            getApprovalModify();
                        } else {
                            imageCount++;
                            submitImage();
                        }
                    } else {
                        Toast.makeText(OAApprovaledDetailEditActivity.this, oaImageUploadBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 提交表单
     */
    private void getApprovalModify() {
        // Rebuilt on every call so entries from an earlier rejected attempt are not posted again.
        formdata = new ArrayList<>();
        //检查并获取表单所有数据
        if (approvalView.getAllView() == 0) {
            // A zero from getAllView stops the save before any field is read, and this method
            // shows no message for it.
            return;
        }
        // File ids already attached to the request's image fields, read before the loop so they
        // can be merged with the new uploads.
        List<OAImageBean> oaImageBeans = approvalView.getFileIds();
        // Sets the flag that getIsFinish reads after the loop; check runs between the two for
        // every non-image field.
        approvalView.setIsFinish();
        for (int i = 0; i < layoutList.size(); i++) {
            // Type 17 is an image field. Its value is the new upload ids followed by the ids
            // already on the request, both matched by dbname; a required one left with neither
            // stops the save here, as approvalView.check does not look at it.
            if (Integer.parseInt(layoutList.get(i).getParentType()) == 17) {//选择图片
                List<String> imageIdList = new ArrayList<>();
                //处理上传图片
                if (uploadImageList != null) {
                    for (int j = 0; j < uploadImageList.size(); j++) {
                        if (layoutList.get(i).getDbname().equals(uploadImageList.get(j).getDbName())) {
                            imageIdList.addAll(uploadImageList.get(j).getImageList());
                        }
                    }
                }
                //已上传图片
                if (oaImageBeans != null) {
                    for (int j = 0; j < oaImageBeans.size(); j++) {
                        if (layoutList.get(i).getDbname().equals(oaImageBeans.get(j).getDbName())) {
                            imageIdList.addAll(oaImageBeans.get(j).getImageList());
                        }
                    }
                }
                if (Integer.parseInt(layoutList.get(i).getRequireType()) == 1 && imageIdList.isEmpty()) {
                    ToastUtils.show(this, "请选择图片");
                    return;
                }
                // The value is a list of ids, new uploads first and existing ones after; an
                // optional field with neither posts an empty list.
                formdata.add(new OASubmitBean.FormdataBean(layoutList.get(i).getDbname(), imageIdList));
            } else {//非上传图片
                // check gets the field index, its fieldMap, both type codes, the dbname and
                // formdata; whether the form counts as complete is decided afterwards through
                // getIsFinish.
                approvalView.check(i, layoutList.get(i).getFieldMap(), Integer.parseInt(layoutList.get(i).getParentType()), Integer.parseInt(layoutList.get(i).getRequireType()),
                        layoutList.get(i).getDbname(), formdata);
            }
        }
        if (!approvalView.getIsFinish()) {
            ToastUtils.show(this, "请完善表单");
            return;
        }
        //时间控件校验是否正确
        for (int i = 0; i < layoutList.size(); i++) {
            // Types 13 and 15 are the time fields; their formdata value is read as a list whose
            // first two entries are start and end.
            if (Integer.parseInt(layoutList.get(i).getParentType()) == 13 || Integer.parseInt(layoutList.get(i).getParentType()) == 15) {
                for (int j = 0; j < formdata.size(); j++) {
                    if (layoutList.get(i).getDbname().equals(formdata.get(j).getFieldKey())) {
                        List<String> compareTime = (List<String>) formdata.get(j).getFieldVal();
                        // A value with fewer than two entries is not compared.
                        if (compareTime != null && compareTime.size() > 1) {
                            // Seconds are cut from the pattern, so for example a value-format of
                            // yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd HH:mm and both ends are
                            // compared to the minute.
                            String formate = layoutList.get(i).getFieldMap().get("value-format").toString();
                            if (formate.contains(":ss")) {
                                formate = formate.replace(":ss", "");
                            }
                            // Identical strings skip the comparison and pass, so a zero-length
                            // range is allowed; otherwise compareDate must find the start strictly
                            // earlier. Example with HH:mm: start 10:30 and end 09:00 give false
                            // and the save stops with a message.
                            if (!TextUtils.equals(compareTime.get(0), compareTime.get(1))) {
                                if (!compareDate(compareTime.get(0), compareTime.get(1), formate)) {
                                    ToastUtils.show(this, "结束时间必须大于开始时间");
                                    return;
                                }
                            }
                        }
                    }
                }

            }
        }
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        oaSubmitBean.setFormdata(formdata);
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // status is read again from the intent just before the endpoint is chosen.
        status = getIntent().getStringExtra("status");

        String url = "";
        //处理中时调用modify接口,否则调用submit接口
        if (status.contains("处理中")) {
            // The modify endpoint keeps the requestId from the intent; on the submit branch the
            // posted bean carries an empty requestId.
            url = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/mobile/modify";
        } else {
            url = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/mobile/submit";
            oaSubmitBean.setRequestId("");
        }
        Log.d("submit_URL", url);

        // This client has 50 second timeouts and, unlike the GET clients, no TokenAuthenticator;
        // the token goes only in the Authorization header.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        RequestBody bodyJson = getModifyBody(oaSubmitBean);
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .post(bodyJson)
                .build();

        //创建一个Call
        Call call = client.newCall(request);
        //请求加入调度 异步Post请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // 异步请求是在子线程中执行的   不能吐司  需要切换到主线程中进行UI更新
                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        //呈现失败效果
                        Toast.makeText(OAApprovaledDetailEditActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body string is read here on the callback thread, and only the string is
                // passed to the UI runnable.
                final String responseStr = response.body().string();

                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("submit_responseStr", responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            OAAddSuccessBean oaAddSuccessBean = gson.fromJson(responseStr, OAAddSuccessBean.class);
                            // Only status 200 inside the JSON counts as success; an HTTP success
                            // with another status shows the server's message and keeps the screen
                            // open.
                            if (oaAddSuccessBean.getStatus() == 200) {
                                Toast.makeText(OAApprovaledDetailEditActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                                // Result code 101 with Sucess is set only when the launcher passed
                                // a non-empty isChange extra; the screen finishes either way.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra("isChange"))) {
                                    Intent intentChange = new Intent();
                                    intentChange.putExtra("Sucess", "Sucess");
                                    setResult(101, intentChange);
                                }
                                finish();
                            } else {
                                ToastUtils.show(OAApprovaledDetailEditActivity.this, oaAddSuccessBean.getMessage());
                            }
                        } else {
                            //呈现失败效果
                            Toast.makeText(OAApprovaledDetailEditActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * True only when date1 parses to a moment strictly before date2 in the given pattern; equal
     * moments or a parse error give false. SimpleDateFormat.parse reads from the start of each
     * string and ignores leftover text, so seconds still in a value are dropped when the pattern
     * has none.
     */
    public boolean compareDate(String date1, String date2, String format) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(format);
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf1.parse(date1);
            d2 = sdf1.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (d1.before(d2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Serializes the whole bean, formdata included, to JSON with Gson and wraps it as a UTF-8 JSON
     * body; the JSON is also written to the debug log.
     */
    private RequestBody getModifyBody(OASubmitBean bean) {

        Gson gson = new Gson();
        String behaviorDataJson = gson.toJson(bean);
        LogUtil.log_D("commitDimension1", "behaviorDataJson: " + behaviorDataJson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), behaviorDataJson);

        return requestBody;
    }

    /*  获取表单*/
    private void getApprovalLayout() {
        // Fetches the editable layout of the request named by the intent's requestId.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/mobile/againLayout?requestId=" + getIntent().getStringExtra("requestId");
        Log.d(Tag, url);

        // The client is built with the TokenAuthenticator attached, so these GET requests run
        // with it.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .authenticator(new TokenAuthenticator()).build();
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();

        //创建一个Call
        Call call = client.newCall(request);
        //请求加入调度 异步Get请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // 异步请求是在子线程中执行的   不能吐司  需要切换到主线程中进行UI更新
                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure leaves the form without fields and shows no message.
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();

                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getApprovalLayout", responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();

                            OALequestLayoutBean oaLequestLayoutBean = gson.fromJson(responseStr, OALequestLayoutBean.class);
                            if (oaLequestLayoutBean.getStatus() == 200) {
                                // Missing or empty data leaves the form blank and also skips the
                                // flow map request, since getFlowMap is only reached from inside
                                // this branch.
                                if (oaLequestLayoutBean.getData() != null && oaLequestLayoutBean.getData().size() > 0) {
                                    // Shared with getApprovalModify, which walks it by the same
                                    // index i passed to initlayout below.
                                    layoutList = oaLequestLayoutBean.getData();
                                    approvalView.setRequestLayoutData(layoutList);
                                    for (int i = 0; i < oaLequestLayoutBean.getData().size(); i++) {
                                        // Each field is built in server order, with its type
                                        // codes, title, fieldMap, current value, dbname and index
                                        // i as its position in ApprovalView.
                                        approvalView.initlayout(Integer.parseInt(oaLequestLayoutBean.getData().get(i).getViewType()), Integer.parseInt(oaLequestLayoutBean.getData().get(i).getParentType()),
                                                Integer.parseInt(oaLequestLayoutBean.getData().get(i).getRequireType()), oaLequestLayoutBean.getData().get(i).getTitle(),
                                                oaLequestLayoutBean.getData().get(i).getFieldMap(), oaLequestLayoutBean.getData().get(i).getValue(),
                                                i, oaLequestLayoutBean.getData().get(i).getDbname(), null, 0);
                                    }
                                    getFlowMap();
                                }
                            } else {
                                ToastUtils.show(OAApprovaledDetailEditActivity.this, oaLequestLayoutBean.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    //获取审批流程
    private void getFlowMap() {
        // Runs only after a layout reply with at least one field, so the flow is loaded once the
        // form exists.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/mobile/requestFlowmap?requestId=" + getIntent().getStringExtra("requestId");
        Log.d(Tag, url);

        final OkHttpClient client = new OkHttpClient().newBuilder()
                .authenticator(new TokenAuthenticator()).build();
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();

        //创建一个Call
        Call call = client.newCall(request);
        //请求加入调度 异步Get请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // 异步请求是在子线程中执行的   不能吐司  需要切换到主线程中进行UI更新
                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();

                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // All reply handling sits inside the try, so a malformed reply is only
                        // logged and the form stays usable without a flow.
                        try {
                            titleAnLoading.hideLoading();
                            Log.d("RequestFlowMap", responseStr);

                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                FlowMapBean flowMapBean = gson.fromJson(responseStr, FlowMapBean.class);
                                if (flowMapBean.getStatus() == 200) {

                                    if (flowMapBean.getData() != null && flowMapBean.getData().getNodes() != null && flowMapBean.getData().getNodes().size() > 0) {
                                        // baseId and requestId for mobileAddSignVO come from the
                                        // flow reply, not from the intent.
                                        mobileAddSignVO.setBaseId(flowMapBean.getData().getBaseId());
                                        mobileAddSignVO.setRequestId(flowMapBean.getData().getRequestId());
                                        // The add-sign button is made visible only when the server
                                        // marks the flow as allowing it and tab equals 1;
                                        // otherwise its visibility is left as the layout set it.
                                        if (flowMapBean.getData().isAddSign() && tab == 1) {
                                            btnCopy.setVisibility(View.VISIBLE);
                                        }
                                        approvalView.setProcess(flowMapBean.getData().getNodes(), 1);
                                    }

                                } else {
                                    ToastUtils.show(OAApprovaledDetailEditActivity.this, flowMapBean.getMessage());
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result goes to showPicture first, whatever the request code, before the
        // code-specific handling below.
        if (resultCode == RESULT_OK) {
            approvalView.showPicture(requestCode, resultCode, data);
        }
        // Results without data stop here; the extras read below default to 0 when absent.
        if (data == null) {
            return;
        }
        int parentTag = data.getIntExtra("parentTag", 0);
        int isForm = data.getIntExtra("isForm", 0);
        int deleteCount = data.getIntExtra("deleteCount", 0);
        Log.d("lOCATIN_get", parentTag + "  " + isForm + "   " + deleteCount);
        //选择人员或部门的返回结果
        if (requestCode == 100) {
            int parentType = data.getIntExtra("parentType", 0);
            // Within request 100, parentType 105 carries selected staff and 106 selected
            // departments; any other value is ignored.
            if (parentType == 105) {
                List<OATeaResult> addList = (List<OATeaResult>) data.getSerializableExtra("selectedResult");
                approvalView.setTeaResult(parentTag, addList, isForm, deleteCount);
            } else if (parentType == 106) {
                List addList = (List) data.getSerializableExtra("selectedResult");
                approvalView.setDepartmentResult(parentTag, addList, isForm, deleteCount);
            }
        } else if (requestCode == 101) {
            String Sucess = data.getStringExtra("Sucess");

            // Request 101 closes this screen too when the child screen reports Sucess.
            if (!TextUtils.isEmpty(Sucess) && Sucess.equals("Sucess")) {
                finish();
            }
        } else if (requestCode == 102) {//定位位置
            // Request 102 returns a location string for the field identified by parentTag.
            String location = data.getStringExtra("CurrentLocation");
            approvalView.setLocation(parentTag, location, isForm, deleteCount);
        }

    }

    /*  获取教师职员列表*/
    private void getAllTeacher() {
        // Staff list handed to ApprovalView once at start; a failure, a non-200 status or an empty
        // list leaves it without staff data and shows no message.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/user/list";
        Log.d("getAllCount", url);

        final OkHttpClient client = new OkHttpClient().newBuilder()
                .authenticator(new TokenAuthenticator()).build();
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();

        //创建一个Call
        Call call = client.newCall(request);
        //请求加入调度 异步Get请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // 异步请求是在子线程中执行的   不能吐司  需要切换到主线程中进行UI更新
                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();

                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();

                            OAAllTeacherBean oaAllTeacherBean = gson.fromJson(responseStr, OAAllTeacherBean.class);
                            if (oaAllTeacherBean.getStatus() == 200) {
                                if (oaAllTeacherBean.getData() != null && oaAllTeacherBean.getData().size() > 0) {
                                    approvalView.setTeaData(oaAllTeacherBean.getData());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    //获取部门信息
    private void getDepartment() {
        // Same pattern as getAllTeacher for the department list; any failure only hides the
        // loading indicator.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/department/list";
        Log.d("getAllCount", url);

        final OkHttpClient client = new OkHttpClient().newBuilder()
                .authenticator(new TokenAuthenticator()).build();
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();

        //创建一个Call
        Call call = client.newCall(request);
        //请求加入调度 异步Get请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // 异步请求是在子线程中执行的   不能吐司  需要切换到主线程中进行UI更新
                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();

                OAApprovaledDetailEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();

                            OADepartmentBean oaDepartmentBean = gson.fromJson(responseStr, OADepartmentBean.class);
                            if (oaDepartmentBean.getStatus() == 200) {
                                if (oaDepartmentBean.getData() != null && oaDepartmentBean.getData().size() > 0) {
                                    approvalView.setDepartmentData(oaDepartmentBean.getData());
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
