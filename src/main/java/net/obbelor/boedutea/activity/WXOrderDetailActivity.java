/*
 * Shows one repair order and lays out its sections according to the order's numeric status.
 * onCreate binds the views, reads the serialized order from the "model" intent extra and renders
 * it at once, without photos. Each onStart then fetches fresh detail and the photo list on a
 * worker thread, replaces model and phoneList, and posts message 1 so the handler re-renders on
 * the UI thread. The evaluate button posts a status change whose outcome returns through handler
 * messages 2 and 3, and success triggers another refresh. The confirm button posts a completion
 * and shows the reply through runOnUiThread.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.repair.MyRepairList;
import net.obbelor.boedutea.repair.PostSucceedModel;
import net.obbelor.boedutea.repair.RefreshRepairModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.RequestResult;

public class WXOrderDetailActivity extends Activity implements View.OnClickListener {


    /**
     * Null until onCreate reads the "model" extra. It is replaced on each successful
     * refreshPageData and read by every show* method when rendering.
     */
    private MyRepairList model = null;

    private TextView tvShouLirenState,        //当前状态
            tvBaoXiuShijian,    //报修时间
            tvBaoxiuDanhao,    //单号
            tvBaoxiuLeibie,    //类别
            tvBaoxiuZhuangtai, //状态
            tvBaoxiuBaoxiuren, //报修人
            tvBaoxiuDianhua,   //电话
            tvBaoxiuDidian,    //地点
            tvBaoxiuMiaoshu,   //描述
            tvShouliTime,    //受理
             tvShouliShouLiren,
             tvShouliFangshi,
             tvShouliShuoming,    //受理说明
             tvWeiXiuTime,    //维修
             tvWeixiuMiaoshu,
             tvGongdanTime,
             tvGongdanMiaoshu,
             tvGongdanPingjia,
            tvBaoxiuTijiaoBaoxiuren;
    private ImageView tvGongdanPingjiaImg1,tvGongdanPingjiaImg2,tvGongdanPingjiaImg3,tvGongdanPingjiaImg4,tvGongdanPingjiaImg5;

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and handleMessage runs on the UI thread. Message 1 re-renders after a fetch, 2
     * reports a status-change reply, and 3 reports a failed status-change request.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                checkShowLLByOrderState();
            }
            if(msg.what == 2){
                // postSucceedModel was assigned by requestReceive on the worker thread before it
                // sent message 2. Only a reply whose status is exactly "SUCCESS" gets a toast and
                // a refresh; other replies are dropped silently.
                if (postSucceedModel != null && postSucceedModel.getStatus().equals("SUCCESS")){
                    Toast.makeText(WXOrderDetailActivity.this, postSucceedModel.getMessage(), Toast.LENGTH_SHORT).show();
                    // The refresh does a blocking network call, so it runs off the UI thread. When
                    // it finishes, refreshPageData posts message 1 to render the new data.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            refreshPageData();
                        }
                    }).start();
                }
            }
            if(msg.what == 3){
                Toast.makeText(WXOrderDetailActivity.this,"更新状态失败",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onStart() {
        // Runs every time the activity becomes visible again, for example on return from
        // PictureActivity, so the page is re-fetched each time rather than only once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshPageData();
            }
        }).start();

        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxorder_detail);

        // initUI must run first because checkShowLLByOrderState writes to the view fields it
        // assigns. The model must be read before rendering because the render dereferences it.
        initUI();

        model = (MyRepairList)getIntent().getSerializableExtra("model");

        // phoneList is still null here, so this first render fills the text fields but no photo
        // thumbnails.
        checkShowLLByOrderState();


    }

    public void refreshPageData(){
        // For an order id of 42 the request is the RepairUrl base followed by
        // "bems/mobile/report/detail?systemCode=bems&id=42".
        String url = new RepairUrl().getUrl() + "bems/mobile/report/detail?systemCode=bems&id=" + model.getId();
        RequestResult result = RequestHelperRepair.request(url, null, "GET", null, false);
        // On a null result or a non-200 status, model and phoneList keep their previous values,
        // and the page is still re-rendered below from that old data.
        if (result != null && result.getStatusCode() == 200) {
            String json = result.getResponseText();
            Gson gson = new Gson();
            RefreshRepairModel gsonModel = gson.fromJson(json, RefreshRepairModel.class);
            model = gsonModel.getResult().getReportRecordVO();
            phoneList = gsonModel.getResult().getPhotoList();
        }
        // The method can be called from either kind of thread. Views may only be touched on the UI
        // thread, so a worker thread hands the render to the handler, while the UI thread renders
        // directly.
        if (!isMainThread()){
            handler.sendEmptyMessage(1);
        }
        else {
            checkShowLLByOrderState();
        }

    }
    /**
     * 判断主线程的粗略方法
     */
    public boolean isMainThread() {
        // The main looper's thread is the UI thread, so comparing it with the calling thread tells
        // which path refreshPageData must take.
        return Looper.getMainLooper().getThread() == Thread.currentThread()
                ;
    }
    /**
     * Null until the first successful refresh. While it is null, showBaoxiu returns before the
     * photo loop.
     */
    private List<RefreshRepairModel.ResultBean.PhoneList> phoneList;
    private LinearLayout llRepairDetailBaoxiu,
            llRepairDetailShouli,
            llRepairDetailWeixiu,
            llRepairDetailGongdan,
            llRepairDetailBottom,
            llRepairDetailfinshing,
            llRepairDetailfinshed,
            llRepairDetailWancheng,
            llRepairDetailPingjia,
            llRepairDetail;
    private ImageView  baoxiuImage1,baoxiuImage2,baoxiuImage3;
    private ImageButton iamgeBtn;
    private Button btnPingjia, btnQueRenwancheng;
    private TextView btnCallTangseng,finishTv;
    private void initUI(){
        tvShouLirenState = (TextView) findViewById(R.id.tv_baoxiu_top);
        llRepairDetailBaoxiu = (LinearLayout)findViewById(R.id.ll_repair_detail_baoxiu);
        tvBaoXiuShijian = (TextView) findViewById(R.id.tv_baoxiu_detail_time);
        tvBaoxiuDanhao = (TextView) findViewById(R.id.tv_baoxiu_detail_danhao);
        tvBaoxiuLeibie = (TextView) findViewById(R.id.tv_baoxiu_detail_leibie);
        tvBaoxiuZhuangtai = (TextView) findViewById(R.id.tv_baoxiu_detail_jinjizhuangtai);
        tvBaoxiuBaoxiuren = (TextView) findViewById(R.id.tv_baoxiu_detail_baoxiuren);
        tvBaoxiuDianhua = (TextView) findViewById(R.id.tv_baoxiu_detail_dianhua);
        tvBaoxiuDidian = (TextView) findViewById(R.id.tv_baoxiu_detail_didian);
        tvBaoxiuMiaoshu = (TextView) findViewById(R.id.tv_baoxiu_detail_miaoshu);

        baoxiuImage1 = findViewById(R.id.tv_baoxiu_detail_img1);
        baoxiuImage2 = findViewById(R.id.tv_baoxiu_detail_img2);
        baoxiuImage3 = findViewById(R.id.tv_baoxiu_detail_img3);
        iamgeBtn = (ImageButton)findViewById(R.id.imageBtn);
        // The button only hides itself when tapped.
        iamgeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iamgeBtn.setVisibility(View.GONE);
            }
        });
        llRepairDetailShouli = (LinearLayout)findViewById(R.id.ll_repair_detail_shouli);
        tvShouliTime = (TextView) findViewById(R.id.tv_baoxiu_shouil_time);
        tvShouliShouLiren = (TextView) findViewById(R.id.tv_baoxiu_shouli_shouliren);
        tvShouliFangshi = (TextView) findViewById(R.id.tv_baoxiu_shouli_lianxifangshi);
        tvShouliShuoming = (TextView) findViewById(R.id.tv_baoxiu_shouli_shuoming);
        finishTv = (TextView) findViewById(R.id.repair_addressmanager);
        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llRepairDetailWeixiu = (LinearLayout)findViewById(R.id.ll_repair_detail_weixiu);
        tvWeiXiuTime = (TextView) findViewById(R.id.tv_baoxiu_weixiu_time);
        tvWeixiuMiaoshu = (TextView) findViewById(R.id.tv_baoxiu_weixiu_jieshu);
        llRepairDetailGongdan = (LinearLayout)findViewById(R.id.ll_repair_detail_gongdan);


        llRepairDetailfinshed = (LinearLayout)findViewById(R.id.ll_gongdan_desc_finished);
        llRepairDetailfinshing = (LinearLayout)findViewById(R.id.ll_gongdan_desc_finishing);
        tvGongdanTime = (TextView) findViewById(R.id.tv_baoxiu_gongdan_time);
        tvGongdanMiaoshu = (TextView) findViewById(R.id.tv_baoxiu_gongdan_jieshu_desc);
        tvGongdanPingjia = (TextView) findViewById(R.id.tv_baoxiu_gongdan_weixiupingjia);

        tvGongdanPingjiaImg1 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_1);
        tvGongdanPingjiaImg2 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_2);
        tvGongdanPingjiaImg3 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_3);
        tvGongdanPingjiaImg4 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_4);
        tvGongdanPingjiaImg5 = (ImageView) findViewById(R.id.fix_pingjia_pingfen_5);
        //显示的状态
        llRepairDetailBottom = (LinearLayout)findViewById(R.id.ll_repair_bottom);
        llRepairDetailPingjia = (LinearLayout)findViewById(R.id.ll_repair_bottom_lijipingjia);
        llRepairDetailWancheng = (LinearLayout)findViewById(R.id.ll_repair_bottom_querenwancheng);
        llRepairDetail = (LinearLayout)findViewById(R.id.ll_gongdan_desc_pingjia);


        btnPingjia = (Button)findViewById(R.id.btn_repair_bottom_lijipingjia);
        btnCallTangseng = (TextView) findViewById(R.id.callTangseng);
        btnQueRenwancheng = (Button)findViewById(R.id.btn_repair_bottom_querenwancheng);

        tvBaoxiuTijiaoBaoxiuren = (TextView) findViewById(R.id.tv_baoxiu_tijiao_baoxiuren);


        // When the launching intent carries status 1, the three action buttons are hidden and get
        // no listener. Otherwise this activity's onClick handles them. A missing extra defaults to
        // 0, which takes the else branch.
        if (getIntent().getIntExtra("status", 0) == 1) {
            btnPingjia.setVisibility(View.GONE);
            btnQueRenwancheng.setVisibility(View.GONE);
            btnCallTangseng.setVisibility(View.GONE);
        } else {
            btnPingjia.setOnClickListener(this);
            btnQueRenwancheng.setOnClickListener(this);
            btnCallTangseng.setOnClickListener(this);
        }

    }

    void checkShowLLByOrderState(){
        // The status string must parse as an integer, or parseInt throws NumberFormatException.
        // Values other than 1, 2, 3, 5 and 6 match no case and leave every section as it was.
        switch (Integer.parseInt(model.getStatus())){
            /***
             *
             * 分为不同状态显示不同的View
             */
            case 1://未受理
            {
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.GONE);
                llRepairDetailGongdan.setVisibility(View.GONE);
                llRepairDetailWeixiu.setVisibility(View.GONE);

                // Status 1 shows the bottom bar with only the evaluate row. That row's button is
                // the one that sends requestReceive with status 2.
                llRepairDetailBottom.setVisibility(View.VISIBLE);
                llRepairDetailPingjia.setVisibility(View.VISIBLE);
                llRepairDetailWancheng.setVisibility(View.GONE);
                llRepairDetail.setVisibility(View.GONE);
                showTop();
                showBaoxiu();
            }
            break;
            case 2://已受理
            {
                // Unlike the other cases, status 2 does not touch the bottom bar, the evaluate row
                // or the completion row, so they keep whatever visibility the layout or an earlier
                // render gave them.
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.VISIBLE);
                llRepairDetailGongdan.setVisibility(View.GONE);
                llRepairDetailWeixiu.setVisibility(View.GONE);
                llRepairDetail.setVisibility(View.GONE);

                showTop();
                showBaoxiu();
                showShouli();
            }
            break;
            case 3://处理中
            {
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.VISIBLE);
                llRepairDetailGongdan.setVisibility(View.VISIBLE);
                llRepairDetailWeixiu.setVisibility(View.GONE);

                llRepairDetailBottom.setVisibility(View.GONE);
                llRepairDetailWancheng.setVisibility(View.GONE);
                llRepairDetailPingjia.setVisibility(View.GONE);
                llRepairDetail.setVisibility(View.GONE);
                showTop();
                showBaoxiu();
                showShouli();
                showWeixiu();
            }
            break;
            case 5://未完成
            {
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.VISIBLE);
                llRepairDetailGongdan.setVisibility(View.VISIBLE);
                llRepairDetailWeixiu.setVisibility(View.VISIBLE);
                // Both description variants are hidden and the rating block is shown, so
                // showGongdan's evaluation text and stars are visible for status 5.
                llRepairDetailfinshing.setVisibility(View.GONE);
                llRepairDetailfinshed.setVisibility(View.GONE);
                llRepairDetailBottom.setVisibility(View.VISIBLE);
                llRepairDetailWancheng.setVisibility(View.GONE);
                llRepairDetailPingjia.setVisibility(View.GONE);
                llRepairDetail.setVisibility(View.VISIBLE);
                showTop();
                showBaoxiu();
                showShouli();
                showWeixiu();
                showGongdan();
            }
            break;
            case 6://已完成
            {
                llRepairDetailBaoxiu.setVisibility(View.VISIBLE);
                llRepairDetailShouli.setVisibility(View.VISIBLE);
                llRepairDetailGongdan.setVisibility(View.VISIBLE);
                llRepairDetailWeixiu.setVisibility(View.VISIBLE);
                llRepairDetailfinshing.setVisibility(View.GONE);
                // Status 6 shows the finished description and also calls showEvalaute, which fills
                // the work-order time that status 5 leaves unset.
                llRepairDetailfinshed.setVisibility(View.VISIBLE);
                llRepairDetailBottom.setVisibility(View.GONE);
                llRepairDetail.setVisibility(View.GONE);
                showTop();
                showBaoxiu();
                showShouli();
                showWeixiu();
                showEvalaute();
                showGongdan();
            }
            break;
        }

    }

    void showTop(){
        tvShouLirenState.setText(model.getTitle());
    }
    void showBaoxiu(){
        tvBaoXiuShijian.setText(model.getReportTimeDesc());
        tvBaoxiuDanhao.setText(model.getMaintenanceNo());
        tvBaoxiuLeibie.setText(model.getTypeName());
        tvBaoxiuZhuangtai.setText(model.getEmergencyLevelDesc());
        tvBaoxiuTijiaoBaoxiuren.setText(model.getReportName());
        tvBaoxiuDianhua.setText(model.getRequiredTelephone());
        tvBaoxiuBaoxiuren.setText(model.getRequiredName());
        // When a detail address exists, it goes on a second line under the full place name.
        if (!TextUtils.isEmpty(model.getDetailAddress())){
            tvBaoxiuDidian.setText(model.getPlaceNameComplete() + "\n" + model.getDetailAddress());
        }
        else {
            tvBaoxiuDidian.setText( model.getPlaceNameComplete());
        }
        tvBaoxiuMiaoshu.setText(model.getFaultDescription());
        if (phoneList == null)
            return;
        for (int i = 0; i < phoneList.size(); i++){
            String imgUrl = phoneList.get(i).getPhoto() ;
            if (!TextUtils.isEmpty(imgUrl)){
                // A path without an http or https scheme is treated as relative. It is URL-encoded
                // and passed as the imgUrl query parameter of the LeaveUrl showImg endpoint. For
                // example, "up/a b.jpg" becomes "up%2Fa+b.jpg" before the prefix is added.
                if (!imgUrl.contains("http://") && !imgUrl.contains("https://")){
                    try {
                        imgUrl = URLEncoder.encode(imgUrl,"UTF-8");
                        imgUrl = new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl="+imgUrl;
                    } catch (Exception e) {

                    }
                }
            }
            System.out.print("工人端返回图片："+imgUrl);
            // An entry without a photo path gets no thumbnail.
            if (TextUtils.isEmpty(imgUrl))
                continue;
            // A final copy is taken so the branches below can use one fixed value. The loop
            // variable imgUrl is reassigned and could not be captured.
            final String url = imgUrl;

            // Thumbnails are matched by list index, not by count of shown images. Entries from
            // index 3 onward are never displayed. If index 0 is skipped as empty, index 1 still
            // goes into the second view and the first stays unset. All three loads are sized as
            // squares from the first view's current height.
            if(i == 0){
                Picasso.get().load(imgUrl).resize(baoxiuImage1.getHeight(),baoxiuImage1.getHeight()).centerCrop().into(baoxiuImage1);
                baoxiuImage1.setVisibility(View.VISIBLE);
                showPic(imgUrl,baoxiuImage1);

            }
            if(i == 1){
                Picasso.get().load(url).resize(baoxiuImage1.getHeight(),baoxiuImage1.getHeight()).centerCrop().into(baoxiuImage2);
                baoxiuImage2.setVisibility(View.VISIBLE);
                showPic(url,baoxiuImage2);
            }
            if(i == 2){
                Picasso.get().load(url).resize(baoxiuImage1.getHeight(),baoxiuImage1.getHeight()).centerCrop().into(baoxiuImage3);
                baoxiuImage3.setVisibility(View.VISIBLE);
                showPic(url,baoxiuImage3);
            }
        }

    }

    private void showPic(final String imgUrl, final ImageView imageView){

        imageView.setVisibility(View.VISIBLE);
        // This loads the same URL again, this time with a loading placeholder and the same square
        // sizing taken from the first thumbnail's height.
        Picasso.get().load(imgUrl).resize(baoxiuImage1.getHeight(), baoxiuImage1.getHeight()).centerCrop().placeholder(R.drawable.img_loading).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PictureActivity receives the full image URL under the extra key
                // "PictureActivity".
                Intent intent = new Intent(WXOrderDetailActivity.this,PictureActivity.class);
                intent.putExtra("PictureActivity",imgUrl);
                startActivity(intent);
            }
        });
    }
    void showShouli(){
        tvShouliTime.setText(model.getReceviceTimeDesc());
        tvShouliShouLiren.setText(model.getWorkerName());
        tvShouliFangshi.setText(model.getWorkerTelephone());
        tvShouliShuoming.setText(model.getWorkerAdvice());
    }
    void showWeixiu(){
        tvWeiXiuTime.setText(model.getCompleteTimeDesc());

    }
    void showEvalaute(){
        tvGongdanTime.setText( model.getModifyTimeDesc());
    }
    void showGongdan(){
        tvGongdanPingjia.setText(model.getEvaluation());

        // 有意贯穿：评分为n时隐藏第n+1颗及之后的星
        switch (model.getEvaluationLevel()){
            case 0:
                tvGongdanPingjiaImg1.setVisibility(View.GONE);
            case 1:
                tvGongdanPingjiaImg2.setVisibility(View.GONE);
            case 2:
                tvGongdanPingjiaImg3.setVisibility(View.GONE);
            case 3:
                tvGongdanPingjiaImg4.setVisibility(View.GONE);
            case 4:
                tvGongdanPingjiaImg5.setVisibility(View.GONE);

        }
    }
    @Override
    public void onClick(View view) {
        // The completion POST is blocking, so it runs on a new thread. Its toast is shown back on
        // the UI thread.
        if (view == btnQueRenwancheng){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    postForRepairOver(model.getId());
                }
            }).start();
        }

        // The button is hidden right after the thread starts, before any reply arrives, so a
        // second tap cannot send another request. It is not shown again here if the request fails.
        if (view == btnPingjia){
            new Thread(new Runnable() {
                @Override
                public void run() {

                    int reportId = model.getId();
                    requestReceive(reportId,2);

                }
            }).start();
            view.setVisibility(View.GONE);

        }
    }

    /**
     * Finishes this instance and starts a new one from an intent that carries no extras.
     */
    public void refresh() {
        //重新启动Activity。
        this.finish();
        Intent intent = new Intent(WXOrderDetailActivity.this,WXOrderDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Written on the worker thread in requestReceive and read by the handler for message 2. It
     * holds the most recent reply only.
     */
    PostSucceedModel postSucceedModel;
    public void requestReceive(int reportId,int status){
        //传入业务id，POST请求

        RepairUrl repairUrl = new RepairUrl();
        String userUUID =  UserInfoCache.getInstance().getUuID();
        // For report 7 and status 2, the query ends in
        // "changeStatus?systemCode=bems&reportId=7&sysUserUuid=" followed by the cached user UUID
        // and "&status=2". The POST body is an empty string.
        String url = repairUrl.getUrl() + "bems/mobile/maintenance/changeStatus?systemCode=bems&reportId=" + reportId + "&sysUserUuid=" + userUUID + "&status=" + status ;
        RequestResult result = RequestHelperRepair.request(url, null, "POST", "", false);
        // The outcome is handed to the UI thread as a message instead of being shown here, because
        // this method runs on a worker thread.
        if (result != null && result.getStatusCode() == 200) {

            String json = result.getResponseText();
            Gson gson = new Gson();
            postSucceedModel = gson.fromJson(json, PostSucceedModel.class);
            handler.sendEmptyMessage(2);
        }
        else {
            handler.sendEmptyMessage(3);
        }

    }

    public void postForRepairOver(int reportId){
        //传入业务id，POST请求

        RepairUrl repairUrl = new RepairUrl();
        // The sysUserUuid sent here is the organization UUID from the cache, not the user UUID
        // that requestReceive sends.
        String userUUID =  UserInfoCache.getInstance().getOrgUUID();
        String url = repairUrl.getUrl() + "bems/mobile/report/complete?systemCode=bems&id=" + reportId + "&sysUserUuid=" + userUUID;
        RequestResult result = RequestHelperRepair.request(url, null, "POST", "", false);
        if (result != null && result.getStatusCode() == 200) {

            String json = result.getResponseText();
            Gson gson = new Gson();
            // This local shadows the field model, so the displayed order is not changed by the
            // reply. The page is also not refreshed after a completion, unlike after a status
            // change.
            final PostSucceedModel model = gson.fromJson(json, PostSucceedModel.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WXOrderDetailActivity.this,model.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        }
        else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(WXOrderDetailActivity.this,"修改报修记录失败",Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
}
