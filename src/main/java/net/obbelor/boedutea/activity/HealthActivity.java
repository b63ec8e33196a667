/*
 * Shows the signed-in teacher's daily health-check summary and opens a detail screen for one of
 * three check slots. initView binds the views and calls getUserInfo, which posts for the day value
 * and weekday. On a success code it stores the day in healthDate, shows it, and chains into
 * queryTeaHealthState. That query loads the per-slot records into healthList and marks each of the
 * first three slots submitted or not. Both requests run on OkHttp's background thread and switch
 * to the UI thread for views. onStart repeats the state query once healthDate is known, so
 * returning from the detail screen refreshes the marks.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.HealthUserInfoBean;
import net.obbelor.boedutea.bean.TeaHealthStateBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each of the three slot rows is its own click target, handled by this activity's onClick.
 */
public class HealthActivity extends Activity implements View.OnClickListener {

    private String TAG = "HealthActivity";

    //日期  用户名
    private TextView textviewDate,textviewStu;

    //上午下午夜晚 备注
    private TextView healthMorning,healthMoriningRemark,healthAfternoon,healthAfternoonRemark,healthLight
            ,healthLightRemark;

    //上午下午夜晚
    private LinearLayout moriningLy,afternoonLy,nightLy;

    private TitleAnLoading titleAnLoading;

    /**
     * Starts empty so that a click before the state query returns still passes a list. It is
     * replaced wholesale by the server list on each successful query.
     */
    private List<TeaHealthStateBean.DataBean> healthList;

    /**
     * Raw day value from the server, kept unformatted because queryTeaHealthState and the detail
     * screen send it back as dayTime. It stays empty until getUserInfo succeeds.
     */
    private String healthDate;//日期


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        titleAnLoading=new TitleAnLoading(this,"健康监测");
        titleAnLoading.initTitle();

        healthList=new ArrayList<>();

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first launch this runs before getUserInfo's asynchronous reply, so healthDate is
        // still empty and nothing is sent. After the detail screen finishes, the date is set and
        // the slot marks are reloaded.
        if (!TextUtils.isEmpty(healthDate)){
            queryTeaHealthState();
        }
    }

    private void initView() {
        textviewDate=findViewById(R.id.textview_date);
        textviewStu=findViewById(R.id.textview_stu);

        healthMorning=findViewById(R.id.health_morning);
        healthMoriningRemark=findViewById(R.id.health_morining_remark);
        healthAfternoon=findViewById(R.id.health_afternoon);
        healthAfternoonRemark=findViewById(R.id.health_afternoon_remark);
        healthLight=findViewById(R.id.health_night);
        healthLightRemark=findViewById(R.id.health_night_remark);

        moriningLy=findViewById(R.id.morining_ly);
        afternoonLy=findViewById(R.id.afternoon_ly);
        nightLy=findViewById(R.id.night_ly);

        moriningLy.setOnClickListener(this);
        afternoonLy.setOnClickListener(this);
        nightLy.setOnClickListener(this);

        // Started from here so that the request begins only once every view it will write to is
        // bound.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.morining_ly:
                // HealthTime is 1, 2 or 3 for morning, afternoon and night. The detail screen uses
                // it as a 1-based index into HealthList to pick the slot's existing record.
                startActivity(new Intent(HealthActivity.this,HealthDetailActivity.class).putExtra("HealthTime",1)
                        .putExtra("HealthDate",healthDate).putExtra("HealthList", (Serializable) healthList));
                break;
            case R.id.afternoon_ly:
                startActivity(new Intent(HealthActivity.this,HealthDetailActivity.class).putExtra("HealthTime",2)
                        .putExtra("HealthDate",healthDate).putExtra("HealthList", (Serializable) healthList));
                break;
            case R.id.night_ly:
                startActivity(new Intent(HealthActivity.this,HealthDetailActivity.class).putExtra("HealthTime",3)
                        .putExtra("HealthDate",healthDate).putExtra("HealthList", (Serializable) healthList));
                break;
            default:
                break;
        }
    }

    //获取用户信息
    private void getUserInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl=new YunSchoolUrl();
        // The teacher uuid comes from UserInfoCache and all parameters ride in the query string,
        // so the POST body below is an empty form.
        String url=yunSchoolUrl.getYunSchoolUrl()+"api/health/queryUserInfo?type=1&uuid="+UserInfoCache.getInstance().getYunSchoolTeaUuid();
        Log.d(TAG, url);
        OkHttpClient httpClient = new OkHttpClient();
        FormBody uploadBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(uploadBody).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HealthActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's callback thread because string() blocks on I/O
                // and the body can be consumed only once. The Runnable then works on the captured
                // text.
                String responseStr = response.body().string();

                // View and toast updates must run on the main thread, hence runOnUiThread on both
                // the failure and the success path.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getClassInfo",responseStr);
                        try {
                            if (response.isSuccessful()) {
                                Gson mGson=new Gson();
                                HealthUserInfoBean healthUserInfoBean=mGson.fromJson(responseStr, HealthUserInfoBean.class);
                                if (healthUserInfoBean!=null){
                                    // A code of "0" marks success; any other code leaves the
                                    // screen unchanged without a message. A null code or malformed
                                    // JSON throws inside the try and is only logged by the catch.
                                    if (healthUserInfoBean.getCode().equals("0")){
                                        if (healthUserInfoBean.getData()!=null){
                                            textviewStu.setText(UserInfoCache.getInstance().getYunSchoolTeaName());
                                            //日期
                                            String dayTime=healthUserInfoBean.getData().getDayTime();
                                            if (!TextUtils.isEmpty(dayTime)){
                                                // Stored before formatting, so later requests send
                                                // the unformatted value even if the formatting below
                                                // throws.
                                                healthDate=dayTime;
                                                StringBuilder dayTimeStr=new StringBuilder(dayTime);
                                                // The second insert index counts the dash already
                                                // added: 12345678 becomes 1234-5678 and then
                                                // 1234-56-78. A value shorter than six characters
                                                // makes an insert throw, which the catch swallows
                                                // before the date text is set.
                                                dayTimeStr.insert(4,"-");
                                                dayTimeStr.insert(7,"-");
                                                String date= dayTimeStr.toString();
                                                textviewDate.setText(date+" "+healthUserInfoBean.getData().getWeekday());
                                                // The state query is chained here rather than
                                                // started in onCreate because it needs healthDate.
                                                queryTeaHealthState();
                                            }

                                        }


                                    }

                                }

                            }else {
                                Toast.makeText(HealthActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception  e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }

    //查询老师健康情况
    private void queryTeaHealthState() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl=new YunSchoolUrl();
        // Sends the teacher uuid, the raw healthDate and the cached organisation uuid. It is only
        // reached once healthDate is non-empty.
        String url=yunSchoolUrl.getYunSchoolUrl()+"api/health/queryTeacherHealthState?uuid="+UserInfoCache.getInstance().getYunSchoolTeaUuid()+"&dayTime="
                +healthDate+"&orgUuid="+UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d(TAG, url);
        OkHttpClient httpClient = new OkHttpClient();
        FormBody uploadBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(uploadBody).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HealthActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("queryStudentHealth",responseStr);
                        try {
                            if (response.isSuccessful()) {
                                Gson mGson=new Gson();
                                TeaHealthStateBean teaHealthStateBean=mGson.fromJson(responseStr, TeaHealthStateBean.class);
                                if (teaHealthStateBean!=null){
                                    if (teaHealthStateBean.getCode().equals("0")){
                                        if (teaHealthStateBean.getData()!=null){
                                            // This server list is the one handed to the detail
                                            // screen on the next slot click.
                                            healthList=teaHealthStateBean.getData();
                                            // Positions 0, 1 and 2 map to the morning, afternoon
                                            // and night remarks. Further entries are ignored, and
                                            // a shorter list leaves the missing slots' remarks as
                                            // they were.
                                            for (int i=0;i<healthList.size();i++){
                                                if (i==0){
                                                    // A submitState of 0 shows 未提交. Any other value
                                                    // counts as submitted and shows 已提交 with a different
                                                    // text colour.
                                                    if (healthList.get(i).getSubmitState()==0){
                                                        healthMoriningRemark.setText("未提交");
                                                        healthMoriningRemark.setTextColor(Color.parseColor("#60000000"));
                                                    }else {
                                                        healthMoriningRemark.setText("已提交");
                                                        healthMoriningRemark.setTextColor(Color.parseColor("#1CCF77"));
                                                    }
                                                }
                                                if (i==1){
                                                    if (healthList.get(i).getSubmitState()==0){
                                                        healthAfternoonRemark.setText("未提交");
                                                        healthAfternoonRemark.setTextColor(Color.parseColor("#60000000"));
                                                    }else {
                                                        healthAfternoonRemark.setText("已提交");
                                                        healthAfternoonRemark.setTextColor(Color.parseColor("#1CCF77"));
                                                    }
                                                }
                                                if (i==2){
                                                    if (healthList.get(i).getSubmitState()==0){
                                                        healthLightRemark.setText("未提交");
                                                        healthLightRemark.setTextColor(Color.parseColor("#60000000"));
                                                    }else {
                                                        healthLightRemark.setText("已提交");
                                                        healthLightRemark.setTextColor(Color.parseColor("#1CCF77"));
                                                    }
                                                }

                                            }

                                        }


                                    }

                                }

                            }else {
                                Toast.makeText(HealthActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception  e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

}
