/*
 * Edits one health-check slot for the teacher. The slot number, day and slot list come from the
 * launching intent, and a submitted record for the slot pre-fills colour, temperature, remarks,
 * isCheck status and pictures. Radio groups write the chosen colour and isCheck status into fields
 * through onCheckedChanged. The picture grid is run by a HealthPicAdapter, which also receives
 * activity results. Publishing runs setCompositionpublish on a worker thread, which compresses
 * local images, builds the update URL and uploads, then reports through imageHandle on the main
 * thread to close the screen or re-enable the button.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.HealthPicAdapter;
import net.obbelor.boedutea.bean.TeaHealthStateBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.view.MyGridView;
import net.obbelor.boedutea.view.TitleAnLoading;

public class HealthDetailActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroupSexId,radioGroupHs;

    private RadioButton healthCodeGreen,healthCodeGray,healthCodeYellow,healthCodeRed,hesuanChecked,hesuanUncheck;

    private EditText temperature,compositionAsk;

    //图片列表
    private MyGridView picGridview;
    private List<String> imageList;
    private HealthPicAdapter adapter;

    private Button btnPublish;

    //晨检、午检、晚检
    private int healthTimeStatus;
    private String healthDate;// 日期

    private int healthColor;//1:绿色 2：灰色 3.黄色 4：红色

    private String healthId;

    private String pictureMsg;//图片详情

    private LinearLayout hsLy;//核酸是否显示

    private int hsCheckStatus;//1:已检 0：未检

    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_detail);
        imageList=new ArrayList<>();
        healthTimeStatus=getIntent().getIntExtra("HealthTime",0);
        healthDate=getIntent().getStringExtra("HealthDate");
        // The list arrives as a Serializable extra. A null list, or one with fewer entries than
        // the slot number, leaves currentBean null so the form opens with defaults.
        List<TeaHealthStateBean.DataBean> healthList= (List<TeaHealthStateBean.DataBean>) getIntent().getSerializableExtra("HealthList");
        TeaHealthStateBean.DataBean currentBean=null;
        if (healthList!=null){
            if (healthList.size()>=healthTimeStatus){
                // Slot numbers are 1-based, so HealthTime 3 with three entries picks index 2.
                currentBean=healthList.get(healthTimeStatus-1);
            }
        }

        String title;
        // Any slot number other than 1 or 2, including the 0 default for a missing extra, gets the
        // night title.
        if (healthTimeStatus==1){
            title="晨检";
        }else if (healthTimeStatus==2){
            title="午检";
        }else {
            title="晚检";
        }
        titleAnLoading=new TitleAnLoading(this,title);
        titleAnLoading.initTitle();

        initview(currentBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results reach the adapter; all others are dropped.
        if (resultCode == Activity.RESULT_OK) {
            if (adapter!=null){
                adapter.showPicture(requestCode,resultCode,data);
            }
        }
    }

    private void initview(TeaHealthStateBean.DataBean currentBean) {
        radioGroupSexId=findViewById(R.id.radioGroup_sex_id);
        healthCodeGreen=findViewById(R.id.health_code_green);
        healthCodeGray=findViewById(R.id.health_code_gray);
        healthCodeYellow=findViewById(R.id.health_code_yellow);
        healthCodeRed=findViewById(R.id.health_code_red);

        temperature=findViewById(R.id.temperature);
        picGridview=findViewById(R.id.pic_gridview);
        compositionAsk=findViewById(R.id.composition_ask);
        btnPublish=findViewById(R.id.btn_publish);

        hsLy=findViewById(R.id.hs_ly);
        radioGroupHs=findViewById(R.id.radioGroup_hs);
        hesuanChecked=findViewById(R.id.hesuan_checked);
        hesuanUncheck=findViewById(R.id.hesuan_uncheck);

        // One listener serves both radio groups. It is attached before the setChecked calls below
        // so that restoring or defaulting a choice also sets healthColor and hsCheckStatus.
        radioGroupSexId.setOnCheckedChangeListener(this);
        btnPublish.setOnClickListener(this);
        radioGroupHs.setOnCheckedChangeListener(this);

        // The isCheck row is shown only for slot 1, matching the isCheck parameter that publish
        // sends only for that slot.
        if (healthTimeStatus==1){
            hsLy.setVisibility(View.VISIBLE);
        }

        if (currentBean!=null){
            //已提交
            if (currentBean.getSubmitState()==1){
                healthColor= currentBean.getHealthColor();
                // A colour outside 1 to 4 checks no button, and healthColor keeps the server value
                // until the user picks one.
                if (healthColor==1){
                    healthCodeGreen.setChecked(true);
                }else if (healthColor==2){
                    healthCodeGray.setChecked(true);
                }else if (healthColor==3){
                    healthCodeYellow.setChecked(true);
                }else if (healthColor==4){
                    healthCodeRed.setChecked(true);
                }
                temperature.setText(currentBean.getTemperature());
                compositionAsk.setText(currentBean.getRemarks());

                if (healthTimeStatus==1){
                    hsCheckStatus=currentBean.getIsCheck();
                    if (hsCheckStatus==1){
                        hesuanChecked.setChecked(true);
                    }else {
                        hesuanUncheck.setChecked(true);
                    }
                }

                healthId= currentBean.getId()+"";

                //图片列表
              pictureMsg=currentBean.getPicture();
            }else {
                // Checking green through the listener gives healthColor 1 as the default for
                // unsubmitted or missing records.
                healthCodeGreen.setChecked(true);
            }
        }else {
            healthCodeGreen.setChecked(true);
        }

        if (!TextUtils.isEmpty(pictureMsg)){
            // Each non-empty comma piece becomes a showImg URL, so a,,b yields two images and the
            // empty middle piece is skipped.
            String [] picArray= pictureMsg.split(",");
            for (int i=0;i<picArray.length;i++){
                if (!TextUtils.isEmpty(picArray[i])){
                    YunSchoolUrl yunSchoolUrl=new YunSchoolUrl();
                    String url=yunSchoolUrl.getYunSchoolUrl()+"api/commons/showImg?imgUrl="+picArray[i];
                    imageList.add(url);
                }

            }
        }

        //默认添加一张底图
        imageList.add("");
        // The empty entry appended above is never uploaded, since setCompositionpublish skips
        // empty strings.
        adapter=new HealthPicAdapter(this,imageList,titleAnLoading,healthId,pictureMsg);
        picGridview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_publish:
                if (TextUtils.isEmpty(temperature.getText().toString())){
                    ToastUtils.show(this,"请输入温度");
                    return;
                }
                // Disabling the button stops a second submit while the worker runs; imageHandle
                // re-enables it only on failure, because success finishes the screen. The work is
                // moved off the main thread because it decodes files and performs a blocking
                // upload.
                btnPublish.setClickable(false);
               new Thread(new Runnable() {
                   @Override
                   public void run() {
                       setCompositionpublish();//发布
                   }
               }).start();
                break;
        }

    }

    /**
     * Created on the main thread, so handleMessage runs there. what 0 toasts success and finishes,
     * returning to the summary screen, whose onStart reloads the marks; what 1 re-enables
     * publishing and toasts failure.
     */
    public Handler imageHandle=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if(msg.what==0){
                Toast.makeText(HealthDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            if (msg.what==1){
                btnPublish.setClickable(true);
                Toast.makeText(HealthDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    private void setCompositionpublish() {

        //转换为file路径
        List<File> files=new ArrayList<>();
        List<String> fileStr=new ArrayList<>();
        List<String> fileNoStr = adapter.getImage();
        for (int i=0;i<fileNoStr.size();i++){
            if (TextUtils.isEmpty(fileNoStr.get(i))){
                continue;
            }
            if (!fileNoStr.get(i).contains("http://")){
                fileStr.add(fileNoStr.get(i));
            }
        }

        for (int i=0;i<fileStr.size();i++){
            String mediaPath =fileStr.get(i);
            File file = new File(mediaPath);
            files.add(file);
        }

        // Each file is decoded, compressed to 600 by 500 through ImageHelper and saved to a new
        // path. An exception stops the loop, and the upload goes ahead with the files already
        // converted.
        List<File> fileList=new ArrayList<>();
        try {
            for (int i = 0; i < files.size(); i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(files.get(i).getAbsolutePath());// 压缩成600*500
                String path = ImageHelper.saveBitmap(ImageHelper.compressImage(bitmap, 600f, 500f));

                File file = new File(path);
                float size = ImageHelper.getFileSize(file);
                Log.d("通知公告——图片大小",ImageHelper.toFileSize(size));
                fileList.add(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //提交健康信息
        YunSchoolUrl yunSchoolUrl=new YunSchoolUrl();
        String url=yunSchoolUrl.getYunSchoolUrl()+"api/health/updateTeacherHealth?uuid="+UserInfoCache.getInstance().getYunSchoolTeaUuid()+
                "&orgUuid="+UserInfoCache.getInstance().getYunSchoolOrgUuid()+"&dayTime="+healthDate+"&time="+healthTimeStatus+
                "&temperature="+temperature.getText().toString()+"&healthColor="+healthColor+"&remarks="+Uri.encode(compositionAsk.getText().toString());

        // An id is appended only when a submitted record was loaded, and isCheck only for slot 1.
        if (!TextUtils.isEmpty(healthId)){
            url=url+"&id="+healthId;
        }

        if (healthTimeStatus==1){
            url=url+"&isCheck="+hsCheckStatus;
        }

        if (adapter!=null){
            pictureMsg=adapter.getPic();
            if (!TextUtils.isEmpty(pictureMsg)){
                // Collapses doubled commas from the adapter's list, so a,,b becomes a,b. The
                // picture parameter is left out when the list is empty.
                pictureMsg=pictureMsg.replaceAll(",,",",");
                url=url+"&picture="+pictureMsg;
            }
        }
        Log.d("publish_url",url);

        //发表内容
        String result = RequestHelperRepair.uploadImages(fileList, url);
        Log.d("publish_result",result);

        // Success is judged by the reply containing 成功; an empty reply or any other text counts as
        // failure.
        if (TextUtils.isEmpty(result)){
            imageHandle.sendEmptyMessage(1);
        }else if(!TextUtils.isEmpty(result) && result.contains("成功")){
            imageHandle.sendEmptyMessage(0);
        }else {
            imageHandle.sendEmptyMessage(1);
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids are distinct across both groups, so one switch updates either healthColor (1
        // to 4) or hsCheckStatus (1 or 0).
        switch (checkedId){
            case R.id.health_code_green:
                healthColor=1;
                break;
            case R.id.health_code_gray:
                healthColor=2;
                break;
            case R.id.health_code_yellow:
                healthColor=3;
                break;
            case R.id.health_code_red:
                healthColor=4;
                break;
            case R.id.hesuan_checked:
                hsCheckStatus=1;
                break;
            case R.id.hesuan_uncheck:
                hsCheckStatus=0;
                break;
        }
    }
}
