/*
 * Serves as the landing screen for teacher evaluation: it fetches the teacher's evaluation home
 * data and either reports its state or shows the evaluation templates with a start button.
 * onCreate binds the views, sets up the title, then getData shows loading and makes a blocking GET
 * on a plain thread. On success the thread stores the parsed JspjHomeBean in the shared bean field
 * and posts message 1 to mHandle; otherwise it posts 2. The handler runs on the main thread and
 * chooses between finished, not open, jumping straight to part one, or showing the templates.
 * goToFirstPart hands the first template and progress fields to EvaluationPartOneActivity and
 * closes this screen.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.jspj.JspjHomeBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.UrlTool;
import net.obbelor.boedutea.view.loading.LoadingView;

public class EvaluationMainActivity extends Activity{

    private LinearLayout partLy; //分手及开始按钮区域
    private TextView tvWelcomeTitle; //欢迎标题
    //第一分式Title及按钮
    private TextView ivSlogan;
    private Button btTypeFirst;
    private TextView tvFirstType;
    private Button btTypeSecond;
    private TextView tvSecondType;
    private Button btNext;
    private CommonTitleHolder mCommonTitle;
    private LoadingHolder mLoadingHolder;
    /**
     * Written on the worker thread in getData and read on the main thread by the handler and the
     * Next button; it stays null if the request fails.
     */
    private JspjHomeBean bean;

    /**
     * Message 1 means bean was set by the worker thread before the message was sent. Message 2
     * hides the loading view and reports the failed request; message 3 does nothing.
     */
    public Handler mHandle = new Handler(){

        // The no-argument Handler binds to the looper of the thread that builds the activity, the
        // main thread, so this runs where views may be touched.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                hideLoading();
                if (bean.getStatus().equals("SUCCESS")) {
                    // An isFinish value below 1 is shown as completed; e.g. 0 sets the title to
                    // 评教已完成 and hides the part area and the Next button.
                    if (bean.getResult().getIsFinish() < 1) {
                        Toast.makeText(EvaluationMainActivity.this, "评教已完成", Toast.LENGTH_SHORT).show();
                        tvWelcomeTitle.setText("评教已完成");
                        partLy.setVisibility(View.INVISIBLE);
                        btNext.setVisibility(View.GONE);
                        return;
                    }

                    // An empty activity uuid means no evaluation is open, so Next is hidden and no
                    // templates are shown.
                    if (TextUtils.isEmpty(bean.getResult().getActivityuuid())) {
                        Toast.makeText(EvaluationMainActivity.this, "评教活动未开启", Toast.LENGTH_SHORT).show();
                        btNext.setVisibility(View.GONE);
                        return;
                    }

                    // When started with the extra isFinish set to "isFinish", the screen skips
                    // straight to part one, which also finishes this activity.
                    String isFinishPart = getIntent().getStringExtra("isFinish");
                    if (!TextUtils.isEmpty(isFinishPart) && isFinishPart.equals("isFinish")){
                        goToFirstPart();
                        return;
                    }
                    partLy.setVisibility(View.VISIBLE);
                    // The current part is stored in UserInfoCache before the templates are shown.
                    UserInfoCache.getInstance().setCurrentType(bean.getResult().getEvalutationPart());
                    initContent(bean.getResult());
                } else {
                    Toast.makeText(EvaluationMainActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    btNext.setVisibility(View.GONE);
                }

            } else if (msg.what == 2) {
                hideLoading();
                Toast.makeText(EvaluationMainActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                btNext.setVisibility(View.GONE);
            } else if (msg.what == 3) {

            }
            super.handleMessage(msg);
        }

    };

    /**
     * The holder is created on first use, so hideLoading is a no-op if loading was never shown.
     */
    protected final void showLoading(LoadingView.LoadingCB cb, int msg){
        if (mLoadingHolder == null){
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, msg, this);
    }

    protected final void hideLoading(){
        if (mLoadingHolder != null){
            mLoadingHolder.hideLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jspj_main);
        intView();
        initTitle();
        getData();
    }

    private void getData() {
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = new UrlTool().getJspj_url() + "bets/api/bets/teacherIndex.action?orgUuid="
                        + UserInfoCache.getInstance().getYunSchoolOrgUuid()
                        + "&teacherUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
                Log.d("teacherIndex.action :",url);
                RequestResult result = LeaveRequestHelper.request(url,null,"GET",
                        null,false);
                // Success needs a non-null result, HTTP status 200 and the error code string
                // "200"; anything else posts message 2.
                if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                    String responseText = result.getResponseText();
                    Gson gson = new Gson();
                    // bean is assigned before the message is sent, so the handler always finds it
                    // set when it handles message 1.
                    bean = gson.fromJson(responseText, JspjHomeBean.class);
                    mHandle.sendEmptyMessage(1);

                }else{
                    mHandle.sendEmptyMessage(2);
                }

            }
        }).start();
    }

    private void intView(){
        partLy = ( LinearLayout ) findViewById(R.id.part_ly);
        tvWelcomeTitle = ( TextView ) findViewById(R.id.tv_welcome_title);
        //第一分式Title及按钮
        ivSlogan = findViewById(R.id.iv_slogan);
        btTypeFirst = findViewById(R.id.bt_type_first);
        tvFirstType =  findViewById(R.id.tv_first_type);
        btTypeSecond =  findViewById(R.id.bt_type_second);
        tvSecondType =  findViewById(R.id.tv_second_type);
        btNext =  findViewById(R.id.bt_next);
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the data arrives, or after a failed request, do nothing.
                if (bean == null){
                    return;
                }
                if (TextUtils.isEmpty(bean.getResult().getActivityuuid())){
                    Toast.makeText(EvaluationMainActivity.this, "评教活动未开启", Toast.LENGTH_SHORT).show();
                }else{
                    goToFirstPart();
                }
            }
        });
    }

    /**
     * The parameter shadows the field. One template hides the second button and label; two fill
     * both labels; any other count leaves the labels as the layout defines them.
     */
    private void initContent(JspjHomeBean.ResultBean bean) {
        ivSlogan.setText(bean.getTitle());

        List<JspjHomeBean.ResultBean.TemplateVOListBean> templateVOList = bean.getTemplateVOList();
        if (templateVOList == null){
            return;
        }
        if (templateVOList.size() == 1){
            tvFirstType.setText(templateVOList.get(0).getTemplateName());
            tvSecondType.setVisibility(View.GONE);
            btTypeSecond.setVisibility(View.GONE);
        }else if (templateVOList.size() == 2){
            tvFirstType.setText(templateVOList.get(0).getTemplateName());
            tvSecondType.setText(templateVOList.get(1).getTemplateName());
        }

    }

    /**
     * Only the first template's id and page count are passed as separate extras, with the whole
     * list passed as a Serializable. An empty list returns without starting anything, and finish()
     * keeps the back button from returning here.
     */
    private void goToFirstPart() {
        Intent intent = new Intent(this,EvaluationPartOneActivity.class);
        List<JspjHomeBean.ResultBean.TemplateVOListBean> templateVOList = bean.getResult().getTemplateVOList();
        if (templateVOList.size() == 0){
            return;
        }
        intent.putExtra("partId",templateVOList.get(0).getId());
        intent.putExtra("totalCountPage",templateVOList.get(0).getTotalCountPage());
        intent.putExtra("evalutationPart",bean.getResult().getEvalutationPart());
        intent.putExtra("evalutationPartPage",bean.getResult().getEvalutationPartPage());
        intent.putExtra("templateVOList", (Serializable) templateVOList);
        startActivity(intent);
        finish();
    }

    /**
     * 初始化titile
     */
    private void initTitle(){
        
        // The null check makes sure the title is set up only once.
        if (mCommonTitle == null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initByContext(EvaluationMainActivity.this);
            //返回和右边按钮的监听
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {

                    // The left title button closes the screen; the right one does nothing.
                    finish();
                }

                @Override
                public void clickRight(View v) {
                }

            });
        }
    }
    
}
