/*
 * Asks for a group name and saves the new group with the students and class code handed over by
 * the selection screen. A click checks the name, shows a loading indicator and runs saveGroup on a
 * worker thread. saveGroup builds and sends the request, parses the reply into the homeWorkName
 * field and posts a numbered message to imageHandle. The handler runs on the main thread, hides
 * the indicator and then navigates, shows a re-login dialog or shows a toast, reading homeWorkName
 * for the dialog and the server message. The cached PUBLISH flag is set to save on creation and to
 * 1 after a successful save.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.AllClassBean;
import net.obbelor.boedutea.bean.IntelligentHomework.HomeWorkName;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 创建小组名称界面
 */

public class IntelligenNewGroupNameActivity extends Activity implements View.OnClickListener {

    private TextView setSubContent;
    private EditText setSubjectTitle;
    private Button setSubNext;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_subject_title);

        // 添加作业title的标识
        UserInfoCache.getInstance().setPUBLISH("save");

        findViews();
    }

    private void findViews() {
        titleAnLoading = new TitleAnLoading(this, "新建小组");
        titleAnLoading.initTitle();
        setSubContent = (TextView) findViewById(R.id.set_sub_content);
        setSubjectTitle = (EditText) findViewById(R.id.set_subject_title);
        setSubNext = (Button) findViewById(R.id.set_sub_next);

        setSubContent.setText("请输入小组名称，例如:书法兴趣小组");
        setSubjectTitle.setHint("请输入小组名称");

        setSubNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_sub_next:
                // Trimming is only for the emptiness check; saveGroup reads the field again
                // without trimming, so the name sent keeps any surrounding spaces.
                String subjectTitle = setSubjectTitle.getText().toString().trim();
                if (!TextUtils.isEmpty(subjectTitle)) {

                    // The loading indicator shown here is hidden in imageHandle when the worker
                    // posts its result.
                    titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

                    // LeaveRequestHelper.request returns only once the result is in, so the whole
                    // save runs off the main thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveGroup();
                        }
                    });
                    thread.start();
                } else {
                    ToastUtils.show(this, "请输入小组名称");
                }
                break;
        }
    }

    /**
     * 获取保存新建小组接口
     */

    HomeWorkName homeWorkName;

    private void saveGroup() {
        List<AllClassBean.DataBean.ClassListBean.StuListBean> stuList = (List<AllClassBean.DataBean.ClassListBean.StuListBean>) getIntent().getSerializableExtra("stuList");
        String classCode = getIntent().getStringExtra("ClassCode");
        String stuIds = "";
        // Each student adds one repeated stuIds parameter; students with ids 5 and 8 give
        // "&stuIds=5&stuIds=8", and an empty list adds nothing.
        for (int i = 0; i < stuList.size(); i++) {
            stuIds += "&stuIds=" + stuList.get(i).getStuid();
        }
        String groupName = setSubjectTitle.getText().toString();
        try {
            // UTF-8 encoding lets spaces and Chinese characters travel in the query string, e.g. a
            // space becomes "+"; if encoding throws, the raw name is kept.
            groupName = URLEncoder.encode(groupName,"UTF-8");

        }catch (Exception e){

        }


        // Token, class code, encoded group name and the stuIds string are all appended to the
        // query of the POST URL.
        String url = HomeWorkUrl.getUrl() + "homework/saveGroup?&token=" + UserInfoCache.getInstance().getTokenByPhone()
                + "&classCode=" + classCode + "&groupName=" + groupName + stuIds;

        homeWorkName = new HomeWorkName();
        // The URL is stored on a placeholder object before the request; a successful parse
        // replaces this object.
        homeWorkName.setUrlMsg(url);
        RequestResult requestResult = LeaveRequestHelper.request(url, null, "POST", "", false);

        //请求成功
        if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
            String responseText = requestResult.getResponseText();
            //请求数据解析
            Gson gson = new Gson();
            homeWorkName = gson.fromJson(responseText, HomeWorkName.class);
            homeWorkName.setUrlMsg(url);
            // Code 0 posts 1, 30001 posts 2 and 40001 posts 3; any other code posts no message.
            if (homeWorkName.getCode() == 0) {
                imageHandle.sendEmptyMessage(1);
            } else if (homeWorkName.getCode() == 30001) {    //登录超时
                imageHandle.sendEmptyMessage(2);
            } else if (homeWorkName.getCode() == 40001) {
                imageHandle.sendEmptyMessage(3);
            }
        } else {
            imageHandle.sendEmptyMessage(4);
        }

    }


    /**
     * Created while the activity is constructed on the main thread, so the default constructor
     * binds it to the main looper and handleMessage runs there, where views can be changed.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 1) {
                ToastUtils.show(IntelligenNewGroupNameActivity.this,"保存学生成功");
                //存储正式发布和保存标识
                UserInfoCache.getInstance().setPUBLISH("1");
                //成功获取返回数据，跳到首页
                Intent schoolHomeIntent = new Intent(IntelligenNewGroupNameActivity.this, IntelligentHomeworkMainActivity.class);
                startActivity(schoolHomeIntent);
                // Closes this screen once the main homework screen has been started.
                finish();
            } else if (msg.what == 2) {     //登录超时处理
                RelandingDialog dialog = new RelandingDialog();
                // This uses the request URL, which is stored again on the parsed response
                // because parsing replaced homeWorkName.
                dialog.showDialog(IntelligenNewGroupNameActivity.this, homeWorkName.getUrlMsg());

            } else if (msg.what == 3) {     //显示服务端返回的提示
                // Shows the message text the server put in the parsed response.
                Toast.makeText(IntelligenNewGroupNameActivity.this, homeWorkName.getMsg(), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4) {    //数据获取失败
                ToastUtils.show(IntelligenNewGroupNameActivity.this,"保存学生失败");
            }
        }
    };

}
