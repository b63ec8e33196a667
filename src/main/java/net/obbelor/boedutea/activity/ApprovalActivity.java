/*
 * Lists the kinds of approval a teacher can open and launches the matching screen on a tap. Which
 * entries are visible depends on the school name and the logistics-manager flag read from
 * UserInfoCache. The student and teacher entries open the same ApproveMainActivity and differ only
 * in a value written to the cache before the launch.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;

public class ApprovalActivity extends Activity implements View.OnClickListener{

    private TextView approvalRepair,
            approvalStudent,approvalTeacher,approvalPicture;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        titleAnLoading = new TitleAnLoading(this,"审批");
        titleAnLoading.initTitle();

        approvalRepair = (TextView)findViewById(R.id.approval_repair);
        approvalStudent = (TextView)findViewById(R.id.approval_student);
        approvalTeacher = (TextView)findViewById(R.id.approval_teacher);
        approvalPicture = (TextView)findViewById(R.id.approval_picture);


        approvalPicture.setOnClickListener(this);
        approvalStudent.setOnClickListener(this);
        approvalTeacher.setOnClickListener(this);
        approvalRepair.setOnClickListener(this);

        //当前学校名含该地名时，屏蔽“照片审批”
        String currentSchool=UserInfoCache.getInstance().getSCHOOLNAME();
        // An empty or missing school name leaves the photo entry visible, and any name containing
        // the text hides it.
        if(!TextUtils.isEmpty(currentSchool)&&currentSchool.contains("马鞍山")){
            approvalPicture.setVisibility(View.GONE);
        }else{
            approvalPicture.setVisibility(View.VISIBLE);
        }


        //后勤主管才显示报修审批
        if(!TextUtils.isEmpty(UserInfoCache.getInstance().getLogisticsManger())&&UserInfoCache.getInstance().getLogisticsManger().equals("true")){
            // Only the exact text "true" shows the repair entry; a null, empty or any other value
            // hides it.
            approvalRepair.setVisibility(View.VISIBLE);
        }else{
            approvalRepair.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.approval_student:
                // The intent carries no extras, so the chosen kind reaches ApproveMainActivity
                // only through this cache value: "0" for students, "1" for teachers.
                UserInfoCache.getInstance().setApproval("0");
                startIntent();
                break;
            case R.id.approval_teacher:
                UserInfoCache.getInstance().setApproval("1");
                startIntent();
                break;
            case R.id.approval_repair:
                // Repair and photo approval each have their own screen and need no cache value.
                Intent intent_repair = new Intent(ApprovalActivity.this, ApproveRepairActivity.class);
                startActivity(intent_repair);
                break;

            case R.id.approval_picture:
                Intent intent=new Intent(ApprovalActivity.this, ApprovePinctureActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shared by the student and teacher entries, which set the approval kind in the cache first.
     */
    private void startIntent(){
        Intent intent = new Intent(ApprovalActivity.this, ApproveMainActivity.class);
        startActivity(intent);
    }
}
