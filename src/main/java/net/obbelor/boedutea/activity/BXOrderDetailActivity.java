/*
 * Shows the details of one repair order and lets its reporter remind the assigned worker, confirm
 * the repair is done, rate it, or phone the worker. The order arrives as a serializable "model"
 * intent extra and is drawn at once. Each onStart then starts a background thread that fetches the
 * latest record and photo list over HTTP, replaces the model and phoneList fields, and posts
 * message 1 to the handler so the page is redrawn on the main thread. Confirming completion also
 * runs on a worker thread and reports back through handler messages 10 and 11. The reminder uses
 * an asynchronous OkHttp call that returns to the UI thread through runOnUiThread.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.SubmitResltBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.repair.MyRepairList;
import net.obbelor.boedutea.repair.PostSucceedModel;
import net.obbelor.boedutea.repair.RefreshRepairModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is its own click listener for the three bottom actions, and onClick tells them
 * apart by object identity. Click listeners are attached only when the incoming "status" extra is
 * non-zero.
 */
public class BXOrderDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Request code passed with every CALL_PHONE permission request, from both the bottom call
     * button and the dialog's call button.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private ImageButton photoView;
    private LinearLayout llRepairDetailBaoxiu, llRepairDetailShouli, llRepairDetailGongdan, llRepairDetailWeixiu, llRepairDetailfinshing;
    /**
     * Text views grouped by page section: the top state line, the report section, the acceptance
     * section, the repair section and the work-order section.
     */
    private TextView tvShouLirenState,//受理状态
            tvBaoXiuShijian,//报修-报修时间
            tvBaoxiuDanhao,//报修-单号
            tvBaoxiuLeibie,//报修-类别
            tvBaoxiuZhuangtai,//报修-状态
            tvBaoxiuBaoxiuren,//报修-报修人
            tvBaoxiuDianhua,//报修-电话
            tvBaoxiuDidian,//报修-地点
            tvBaoxiuMiaoshu,//报修-描述
            tvShouliTime,//受理时间
            tvShouliShouLiren,//受理-受理人
            tvShouliFangshi,//受理-联系方式
            tvShouliShuoming,//受理-说明
            tvWeiXiuTime,//维修时间
            tvWeixiuMiaoshu,
            repairPlace,
            finishTv,
            tvGongdanTime,//工单时间
            tvGongdanMiaoshu,//工单说明
            tvGongdanPingjia;//工单评价

    private LinearLayout llRepairDetailfinshed;

    /**
     * Five rating star images; showGongdan leaves the first N visible, where N is the order's
     * evaluation level.
     */
    private ImageView tvGongdanPingjiaImg1,
            tvGongdanPingjiaImg2,
            tvGongdanPingjiaImg3,
            tvGongdanPingjiaImg4,
            tvGongdanPingjiaImg5;

    /**
     * Up to three report photos, filled by index 0, 1 and 2 of phoneList.
     */
    private ImageButton baoxiuImage1, baoxiuImage2, baoxiuImage3;
    private LinearLayout llRepairDetailBottom, llRepairDetailPingjia, llRepairDetailWancheng;

    private TextView btnCallTangseng;

    private Button btnPingjia, btnQueRenwancheng;

    /**
     * Kept in a field so the dialog's click listeners can dismiss it.
     */
    AlertDialog alertDialog;

    private TitleAnLoading titleAnLoading;//loading动画

    /**
     * Starts as the intent extra and is replaced on a background thread by refreshPageData. It is
     * then read on the main thread when message 1 is handled.
     */
    private MyRepairList model;
    /**
     * Stays null until the first successful refresh, so photos appear only after the server
     * responds.
     */
    private List<RefreshRepairModel.ResultBean.PhoneList> phoneList;

    /**
     * Written by postForRepairOver just before it sends message 10. The handler reads it and
     * treats null as a failed update.
     */
    PostSucceedModel postSucceedModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI looks up views, and initUI must run before
        // checkShowLLByOrderState, which sets their visibility and text.
        setContentView(R.layout.activity_bxorder_detail);
        titleAnLoading = new TitleAnLoading(this, "");
        initUI();
        // The intent must carry a "model" extra, because checkShowLLByOrderState dereferences it
        // right away.
        model = (MyRepairList) getIntent().getSerializableExtra("model");
        checkShowLLByOrderState();
    }

    @Override
    protected void onStart() {
        // refreshPageData makes a blocking network request, so it runs on a new thread. Because
        // this is onStart, the page also refreshes when the user comes back from the picture or
        // evaluation screens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshPageData();
            }
        }).start();

        super.onStart();
    }

    private void initUI() {
        tvShouLirenState = (TextView) findViewById(R.id.tv_baoxiu_top);

        llRepairDetailBaoxiu = (LinearLayout) findViewById(R.id.ll_repair_detail_baoxiu);
        tvBaoXiuShijian = (TextView) findViewById(R.id.tv_baoxiu_detail_time);
        tvBaoxiuDanhao = (TextView) findViewById(R.id.tv_baoxiu_detail_danhao);
        tvBaoxiuLeibie = (TextView) findViewById(R.id.tv_baoxiu_detail_leibie);
        tvBaoxiuZhuangtai = (TextView) findViewById(R.id.tv_baoxiu_detail_jinjizhuangtai);
        tvBaoxiuBaoxiuren = (TextView) findViewById(R.id.tv_baoxiu_detail_baoxiuren);
        tvBaoxiuDianhua = (TextView) findViewById(R.id.tv_baoxiu_detail_dianhua);
        tvBaoxiuDidian = (TextView) findViewById(R.id.tv_baoxiu_detail_didian);
        tvBaoxiuMiaoshu = (TextView) findViewById(R.id.tv_baoxiu_detail_miaoshu);
        baoxiuImage1 = (ImageButton) findViewById(R.id.tv_baoxiu_detail_img1);
        baoxiuImage2 = (ImageButton) findViewById(R.id.tv_baoxiu_detail_img2);
        baoxiuImage3 = (ImageButton) findViewById(R.id.tv_baoxiu_detail_img3);
        photoView = (ImageButton) findViewById(R.id.image_reparing);
        repairPlace = (TextView) findViewById(R.id.repair_place);
        // Tapping the image_reparing view hides it.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoView.setVisibility(View.GONE);
            }
        });

        llRepairDetailShouli = (LinearLayout) findViewById(R.id.ll_repair_detail_shouli);
        tvShouliTime = (TextView) findViewById(R.id.tv_baoxiu_shouil_time);
        tvShouliShouLiren = (TextView) findViewById(R.id.tv_baoxiu_shouli_shouliren);
        tvShouliFangshi = (TextView) findViewById(R.id.tv_baoxiu_shouli_lianxifangshi);
        tvShouliShuoming = (TextView) findViewById(R.id.tv_baoxiu_shouli_shuoming);
        finishTv = (TextView) findViewById(R.id.repair_addressmanager);
        // This text view acts as a back control and closes the activity.
        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llRepairDetailWeixiu = (LinearLayout) findViewById(R.id.ll_repair_detail_weixiu);
        tvWeiXiuTime = (TextView) findViewById(R.id.tv_baoxiu_weixiu_time);
        tvWeixiuMiaoshu = (TextView) findViewById(R.id.tv_baoxiu_weixiu_jieshu);


        llRepairDetailGongdan = (LinearLayout) findViewById(R.id.ll_repair_detail_gongdan);
        llRepairDetailfinshed = (LinearLayout) findViewById(R.id.ll_gongdan_desc_finished);
        llRepairDetailfinshing = (LinearLayout) findViewById(R.id.ll_gongdan_desc_finishing);
        tvGongdanTime = (TextView) findViewById(R.id.tv_baoxiu_gongdan_time);
        tvGongdanMiaoshu = (TextView) findViewById(R.id.tv_baoxiu_gongdan_jieshu_desc);
        tvGongdanPingjia = (TextView) findViewById(R.id.tv_baoxiu_gongdan_weixiupingjia);
        tvGongdanPingjiaImg1 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_1);
        tvGongdanPingjiaImg2 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_2);
        tvGongdanPingjiaImg3 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_3);
        tvGongdanPingjiaImg4 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_4);
        tvGongdanPingjiaImg5 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_5);

        llRepairDetailBottom = (LinearLayout) findViewById(R.id.ll_repair_bottom);
        llRepairDetailPingjia = (LinearLayout) findViewById(R.id.ll_repair_bottom_lijipingjia);
        llRepairDetailWancheng = (LinearLayout) findViewById(R.id.ll_repair_bottom_querenwancheng);
        btnPingjia = (Button) findViewById(R.id.btn_repair_bottom_lijipingjia);
        btnQueRenwancheng = (Button) findViewById(R.id.btn_repair_bottom_querenwancheng);
        btnCallTangseng = (TextView) findViewById(R.id.callTangseng);
        // When the "status" extra is 0 or absent, the three action controls are hidden and get no
        // listeners. Otherwise this activity handles their clicks. Later calls to
        // checkShowLLByOrderState change only the visibility of the containers around these
        // controls.
        int status = getIntent().getIntExtra("status", 0);
        if (status == 0) {
            btnPingjia.setVisibility(View.GONE);
            btnQueRenwancheng.setVisibility(View.GONE);
            btnCallTangseng.setVisibility(View.GONE);
        } else {
            btnPingjia.setOnClickListener(this);
            btnQueRenwancheng.setOnClickListener(this);
            btnCallTangseng.setOnClickListener(this);
        }
    }

    /**
     * Parses the model's status string as an integer and shows sections cumulatively. A status of
     * 1 shows only the report. Status 2 adds acceptance. Status 3 adds the repair and work-order
     * blocks. Status 5 adds the work-order details with the rating action. Status 6 shows the
     * finished work order without the bottom bar. Each case sets only the views it names, so any
     * other view keeps the visibility left by the layout or by an earlier pass. A status with no
     * case, such as 4, changes nothing and fills no text.
     */
    void checkShowLLByOrderState() {
        String state = model.getStatus();
        // Integer.parseInt throws NumberFormatException if the status is null or not a number.
        switch (Integer.parseInt(state)) {
            case 1:
                //待受理
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.GONE);
                llRepairDetailGongdan.setVisibility(View.GONE);
                llRepairDetailWeixiu.setVisibility(View.GONE);
                llRepairDetailBottom.setVisibility(View.GONE);

                showTop();


                showBaoxiu();
                break;
            case 2:
                //已受理
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.VISIBLE);
                llRepairDetailGongdan.setVisibility(View.GONE);
                llRepairDetailWeixiu.setVisibility(View.GONE);
                llRepairDetailBottom.setVisibility(View.VISIBLE);
                llRepairDetailWancheng.setVisibility(View.GONE);
                // In this state the rating button is relabeled, and onClick sends a reminder
                // instead of opening the evaluation screen, because the status equals "2".
                btnPingjia.setText("提 醒");
                showTop();
                showBaoxiu();
                showShouli();
                break;
            case 3:
                //维修中
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.VISIBLE);
                llRepairDetailGongdan.setVisibility(View.VISIBLE);
                llRepairDetailWeixiu.setVisibility(View.VISIBLE);
                llRepairDetailBottom.setVisibility(View.VISIBLE);
                // Only the confirm-completion container is shown here; the rate/remind container
                // is hidden.
                llRepairDetailWancheng.setVisibility(View.VISIBLE);
                llRepairDetailPingjia.setVisibility(View.GONE);

                showTop();
                showBaoxiu();
                showShouli();
                showWeixiu();
                break;
            case 5:
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.VISIBLE);
                llRepairDetailGongdan.setVisibility(View.VISIBLE);
                llRepairDetailWeixiu.setVisibility(View.VISIBLE);
                // For status 5 the work-order block shows its in-progress part and hides the
                // finished part; status 6 does the reverse.
                llRepairDetailfinshing.setVisibility(View.VISIBLE);
                llRepairDetailfinshed.setVisibility(View.GONE);
                llRepairDetailBottom.setVisibility(View.VISIBLE);
                llRepairDetailWancheng.setVisibility(View.GONE);
                llRepairDetailPingjia.setVisibility(View.VISIBLE);
                showTop();
                showBaoxiu();
                showShouli();
                showWeixiu();
                showGongdan();
                break;
            case 6:
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.VISIBLE);
                llRepairDetailGongdan.setVisibility(View.VISIBLE);
                llRepairDetailWeixiu.setVisibility(View.VISIBLE);
                llRepairDetailfinshing.setVisibility(View.GONE);
                llRepairDetailfinshed.setVisibility(View.VISIBLE);
                // A finished order has no actions, so the whole bottom bar is hidden.
                llRepairDetailBottom.setVisibility(View.GONE);
                showTop();
                showBaoxiu();
                showShouli();
                showWeixiu();
                showGongdan();
                // For finished orders the work-order time slot shows the model's modify time.
                showFinishTime();//显示完成时间
                break;
        }


    }

    /**
     * Created on the main thread with no Looper argument, so messages are handled on the main
     * looper. Message 1 redraws the page from the current model. Message 10 reports the completion
     * request's parsed reply. Message 11 means that request failed or did not return HTTP 200.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                checkShowLLByOrderState();
            }

            if (msg.what == 10) {
                // A null value here means the reply body parsed to nothing, and it is reported the
                // same way as a failed update.
                if (postSucceedModel != null) {
                    Toast.makeText(BXOrderDetailActivity.this, postSucceedModel.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    // After a successful update the record is fetched again, on another thread, so
                    // the page moves to its new state.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            refreshPageData();
                        }
                    }).start();
                } else {
                    Toast.makeText(BXOrderDetailActivity.this, "修改报修记录失败", Toast
                            .LENGTH_SHORT).show();
                }
            }

            if (msg.what == 11) {
                Toast.makeText(BXOrderDetailActivity.this, "修改报修记录失败", Toast.LENGTH_SHORT).show();

            }
        }
    };

    /**
     * 发送提醒
     *
     * @param teacherUuid
     */
    private void sendTips(String teacherUuid) {
        // Shows the loading indicator, then posts the teacherUuid form field to the message-push
        // endpoint so the worker is reminded.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add
                ("teacherUuid", teacherUuid).build();
        Request request = new Request.Builder()
                .url(new YunSchoolUrl().getYunSchoolUrl() + "api/messagepush/sendBemsMsgToWorker").post(formBody).build();
        Call call = okHttpClient.newCall(request);
        // OkHttp calls these callbacks on its own background thread, so every UI change is wrapped
        // in runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(BXOrderDetailActivity.this,"提醒失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() performs blocking I/O
                // and the body can be consumed only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A response that is not 2xx only hides the loading indicator, with no
                        // toast.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            SubmitResltBean bean = gson.fromJson(responseStr, SubmitResltBean.class);
                            // A code of "0" counts as success; the detail page then closes. Any
                            // other code, or an empty parse, shows the failure toast.
                            if (bean != null && bean.getCode().equals("0")) {
                                ToastUtils.show(BXOrderDetailActivity.this,"提醒成功");
                                finish();
                            } else {
                                ToastUtils.show(BXOrderDetailActivity.this,"提醒失败");
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Puts the model's detail title into the top state line.
     */
    void showTop() {
        String name = model.getDetailTitle();
        tvShouLirenState.setText(model.getDetailTitle());
    }

    /**
     * Used only for finished orders, and it writes into the work-order time view.
     */
    void showFinishTime() {
        tvGongdanTime.setText(model.getModifyTimeDesc());
    }

    /**
     * Fills the report section from the model and then loads up to three photos.
     */
    void showBaoxiu() {
        tvBaoXiuShijian.setText(model.getReportTimeDesc());
        tvBaoxiuDanhao.setText(model.getMaintenanceNo());
        tvBaoxiuLeibie.setText(model.getTypeName());
        tvBaoxiuZhuangtai.setText(model.getEmergencyLevelDesc());
        tvBaoxiuBaoxiuren.setText(model.getReportName());
        tvBaoxiuDianhua.setText(model.getRequiredTelephone());
        // With a detail address, the location shows two lines; for example, "Building A" and "Room
        // 301" give "Building A\nRoom 301". Without one, only the complete place name is shown.
        if (!TextUtils.isEmpty(model.getDetailAddress())) {
            tvBaoxiuDidian.setText(model.getPlaceNameComplete() + "\n" + model
                    .getDetailAddress());
        } else {
            tvBaoxiuDidian.setText(model.getPlaceNameComplete());
        }
        tvBaoxiuMiaoshu.setText(model.getFaultDescription());
        repairPlace.setText(model.getPlaceName());
        // Before the first successful refresh there is no photo list, so the method stops after
        // the text fields.
        if(phoneList==null){
            return;
        }
        for(int i=0;i<phoneList.size();i++){
            String str=phoneList.get(i).getPhoto();
            if(i==0){
                if(!TextUtils.isEmpty(str)) {
                    if(!str.contains("http://") && !str.contains("https://")){
                        // If encoding throws, the catch leaves str as the raw path and it is still
                        // passed to showPic.
                        try {
                            str = URLEncoder.encode(str, "UTF-8");
                            str=new LeaveUrl().getLeave_url()+"api/commons/showImg?imgUrl="+str;
                        }catch(Exception e){

                        }
                    }
                }
                showPic(str,baoxiuImage1);
            }
            if(i==1){
                if(!TextUtils.isEmpty(str)){
                    if(!str.contains("http://") && !str.contains("https://")){
                        try {
                            str = URLEncoder.encode(str, "UTF-8");
                            str=new LeaveUrl().getLeave_url()+"api/commons/showImg?imgUrl="+str;
                        }catch(Exception e){

                        }
                    }
                }
                showPic(str,baoxiuImage2);
            }
            if(i==2){
                if(!TextUtils.isEmpty(str)){
                    if(!str.contains("http://") && !str.contains("https://")){
                        try {
                            str= URLEncoder.encode(str,"UTF-8");
                            str=new LeaveUrl().getLeave_url()+"api/commons/showImg?imgUrl="+str;
                        }catch(Exception e){

                        }
                    }
                }
                showPic(str,baoxiuImage3);
            }
        }
    }

    /**
     * An empty URL leaves the image view untouched. Otherwise the view is made visible and filled
     * with a square, center-cropped image whose side is baoxiuImage1's current height, so all
     * three slots share one size. A tap opens PictureActivity with the URL under the extra key
     * "PictureActivity".
     */
    private void showPic(final String url, ImageView imageView){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Log.d("showPic",url);
        imageView.setVisibility(View.VISIBLE);
        // baoxiuImage1.getHeight() is the laid-out height at the time of the call. It is read when
        // the refresh result is drawn, not when the view is first created.
        Picasso.get()
                .load(url)
                .resize(baoxiuImage1.getHeight(), baoxiuImage1.getHeight())
                .centerCrop()
                .placeholder(R.drawable.img_loading).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openpicture = new Intent(BXOrderDetailActivity.this, PictureActivity.class);
                openpicture.putExtra("PictureActivity", url);
                startActivity(openpicture);
            }
        });
    }

    /**
     * Fills the acceptance section with the accept time, the worker's name and phone, and the
     * worker's note.
     */
    void showShouli() {
        tvShouliTime.setText(model.getReceviceTimeDesc());
        tvShouliShouLiren.setText(model.getWorkerName());
        tvShouliFangshi.setText(model.getWorkerTelephone());
        tvShouliShuoming.setText(model.getWorkerAdvice());
    }

    /**
     * The repair section shows only the completion time.
     */
    void showWeixiu() {
        tvWeiXiuTime.setText(model.getCompleteTimeDesc());
    }

    /**
     * Shows all five stars, then hides the stars above the evaluation level. For example, a level
     * of 3 hides stars 4 and 5 and leaves three visible. Levels outside 0 to 4 match no case and
     * leave all five stars visible.
     */
    void showGongdan() {
        tvGongdanPingjia.setText(model.getEvaluation());
        tvGongdanPingjiaImg1.setVisibility(View.VISIBLE);
        tvGongdanPingjiaImg2.setVisibility(View.VISIBLE);
        tvGongdanPingjiaImg3.setVisibility(View.VISIBLE);
        tvGongdanPingjiaImg4.setVisibility(View.VISIBLE);
        tvGongdanPingjiaImg5.setVisibility(View.VISIBLE);
        switch (model.getEvaluationLevel()) {
            case 0:
                tvGongdanPingjiaImg1.setVisibility(View.GONE);
                tvGongdanPingjiaImg2.setVisibility(View.GONE);
                tvGongdanPingjiaImg3.setVisibility(View.GONE);
                tvGongdanPingjiaImg4.setVisibility(View.GONE);
                tvGongdanPingjiaImg5.setVisibility(View.GONE);
                break;
            case 1:
                tvGongdanPingjiaImg2.setVisibility(View.GONE);
                tvGongdanPingjiaImg3.setVisibility(View.GONE);
                tvGongdanPingjiaImg4.setVisibility(View.GONE);
                tvGongdanPingjiaImg5.setVisibility(View.GONE);
                break;
            case 2:
                tvGongdanPingjiaImg3.setVisibility(View.GONE);
                tvGongdanPingjiaImg4.setVisibility(View.GONE);
                tvGongdanPingjiaImg5.setVisibility(View.GONE);
                break;
            case 3:
                tvGongdanPingjiaImg4.setVisibility(View.GONE);
                tvGongdanPingjiaImg5.setVisibility(View.GONE);
                break;
            case 4:
                tvGongdanPingjiaImg5.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // postForRepairOver blocks on the network, so it runs on a new thread and reports back
        // through the handler.
        if (v == btnQueRenwancheng) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int repairId = model.getId();
                    postForRepairOver(repairId);
                }
            }).start();
        }

        if (v == btnPingjia) {
            // Status "2" means accepted but not finished, so this button sends a reminder to the
            // worker's UUID. In every other state it opens the evaluation screen and passes the
            // order number, description, times, id, current rating and the marker "form"="1".
            if (model.getStatus().equals("2")) {
                sendTips(model.getWorkerUuid());
            } else {
                Intent intent = new Intent(this, MyRepairEvalauteActivity.class);
                intent.putExtra("number", model.getMaintenanceNo());
                intent.putExtra("message", model.getFaultDescription());
                intent.putExtra("reportTime", model.getModifyTimeDesc());
                intent.putExtra("finishTime", model.getReportTimeDesc());
                intent.putExtra("repairId", model.getId());
                intent.putExtra("evaluationLevel", model.getEvaluationLevel());
                intent.putExtra("evaluation", model.getEvaluation());
                intent.putExtra("form", "1");
                startActivity(intent);
            }
        }

        // If CALL_PHONE is not yet granted, both branches of the rationale check request it and no
        // call is placed on this tap. The user must tap again after granting it.
        if (v == btnCallTangseng) {
            String phoneNnmber = model.getWorkerTelephone();
            if (ContextCompat.checkSelfPermission(BXOrderDetailActivity.this, Manifest
                    .permission
                    .CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(BXOrderDetailActivity.this,
                        Manifest
                                .permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(BXOrderDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    ActivityCompat.requestPermissions(BXOrderDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                // ACTION_CALL dials the worker's number directly instead of opening the dialer.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" +
                        phoneNnmber));
                startActivity(intent);
            }
        }
    }

    /**
     * Builds a dialog that shows a phone number with call and cancel actions. show() runs first,
     * and then the window's content is replaced with the dialog_worker layout. FLAG_NOT_FOCUSABLE
     * keeps the dialog window from taking input focus.
     */
    public void showDeleteDialog(final String phoneNumber) {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_worker);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView number = (TextView) window.findViewById(R.id.phone_number);
        number.setText(phoneNumber);
        TextView call = (TextView) window.findViewById(R.id.call);
        TextView cancle_call = (TextView) window.findViewById(R.id.cancle_call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same permission flow as the bottom call button. When permission is
                // missing, the dialog stays open so the user can tap call again.
                if (ContextCompat.checkSelfPermission(BXOrderDetailActivity.this, Manifest
                        .permission
                        .CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale
                            (BXOrderDetailActivity.this,
                                    Manifest
                                            .permission.CALL_PHONE)) {
                        ActivityCompat.requestPermissions(BXOrderDetailActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    } else {
                        ActivityCompat.requestPermissions(BXOrderDetailActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" +
                            phoneNumber));
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            }
        });

        cancle_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Blocking call, made from the worker thread started in onClick. It sends a POST to the
     * completion endpoint with the order id and the cached org UUID as sysUserUuid. For example,
     * id 42 gives "...complete?systemCode=bems&id=42&sysUserUuid=<uuid>".
     */
    public void postForRepairOver(int repairId) {
        RepairUrl repairUrl = new RepairUrl();
        String sysUserId = UserInfoCache.getInstance().getOrgUUID();
        String url = repairUrl.getUrl() + "bems/mobile/report/complete?systemCode=bems&id=" +
                repairId
                + "&sysUserUuid=" + sysUserId;
        RequestResult result = RequestHelperRepair.request(url, null, "POST", "", false);
        // Only HTTP 200 is parsed; a null result or any other status sends message 11.
        if (result != null && result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            String re = result.getResponseText();
            Gson gson = new Gson();
            // Assigned before the message is sent, so the handler reads the new reply.
            postSucceedModel = gson.fromJson(re, PostSucceedModel.class);
            handler.sendEmptyMessage(10);
        } else {
            handler.sendEmptyMessage(11);
        }

    }

    /**
     * Blocking GET for the order's detail record. On HTTP 200 the model and photo list are
     * replaced with the server's copy. Message 1 is sent whether or not the request succeeded, so
     * a failed refresh redraws from the model already held.
     */
    public void refreshPageData() {
        RepairUrl repairUrl = new RepairUrl();
        String url = repairUrl.getUrl() + "bems/mobile/report/detail?systemCode=bems&id=" +
                model.getId();
        RequestResult result = RequestHelperRepair.request(url, null, "GET"
                , null, false);
        if (result != null && result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            String re = result.getResponseText();
            Gson gson = new Gson();
            RefreshRepairModel postNewModel = gson.fromJson(re, RefreshRepairModel.class);
            model = postNewModel.getResult().getReportRecordVO();
            phoneList=postNewModel.getResult().getPhotoList();
        }

        // The redraw is posted to the main-looper handler instead of run inline, because this
        // method runs on worker threads started from onStart and from the handler.
        if (!isMainThread()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * True when the calling thread is the one owned by the main looper.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
