/*
 * Shows one course-adjustment record, fetched by the UUID passed in the "adjust_detail" extra, and
 * lets the user act on it. onCreate sets up the title and views, then initData issues an
 * asynchronous GET whose JSON result setData renders on the UI thread. The two buttons either send
 * a state change through approvalAdjust or, for the edit button outside approval mode, open the
 * edit screen. approvalAdjust posts on a worker thread and reports through imageHandle, which
 * reloads the record on success. Leaving by the title's left button or by Back goes through
 * finishActivity, which picks the screen to return to from the launch extras.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.jstk.TkDetailBean;
import net.obbelor.boedutea.bean.jstk.TkResult;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.stjc.StjcUrl;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyAdjustDetailActivity extends Activity implements View.OnClickListener {

    private CommonTitleHolder mCommonTitle;
    private LoadingHolder mLoadingHolder;

    private TextView adjustName;
    private TextView bianhaoAdjust;
    private TextView resonAdjust;
    private TextView banjiAdjust;
    private TextView fromAdjust;
    private TextView toAdjust;
    private TextView statusAdjust;
    private Button adjustEdit;
    private Button adjustDelete;
    private TextView adjustTeaName;
    private TextView adjustTeaRole;
    /**
     * Record key read from the "adjust_detail" extra in onCreate; it is appended as-is to both the
     * detail URL and the update URL, and an empty value is checked only on the edit path.
     */
    private String ChangingCourseUuid;
    private LinearLayout lyBtn;
    private LinearLayout myApprove;
    private LinearLayout teaApprove;
    private TextView adjustTeaName1;
    private TextView adjustTeaRole1;
    /**
     * Written by the worker thread in approvalAdjust and read by imageHandle on the main thread
     * after message 0; it keeps the last parsed result between calls.
     */
    private TkResult tkResult;


    /**
     * Creates the LoadingHolder on first use, so hideLoading does nothing if loading was never
     * shown.
     */
    protected final void showLoading(LoadingView.LoadingCB cb, int id) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, id, this );
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_detail);
        // Must be read before initData runs, since initData builds its request URL from this
        // value.
        ChangingCourseUuid = getIntent().getStringExtra("adjust_detail");
        initTitle();
        initView();
        initData();
    }

    private void initView() {
        adjustName = (TextView) findViewById(R.id.adjust_name);
        bianhaoAdjust = (TextView) findViewById(R.id.bianhao_adjust);
        resonAdjust = (TextView) findViewById(R.id.reson_adjust);
        banjiAdjust = (TextView) findViewById(R.id.banji_adjust);
        fromAdjust = (TextView) findViewById(R.id.from_adjust);
        toAdjust = (TextView) findViewById(R.id.to_adjust);
        adjustTeaName = (TextView) findViewById(R.id.adjust_tea_name);
        adjustTeaRole = (TextView) findViewById(R.id.adjust_tea_role);
        statusAdjust = (TextView) findViewById(R.id.status_adjust);
        lyBtn = (LinearLayout) findViewById(R.id.ly_btn);
        adjustEdit = (Button) findViewById(R.id.adjust_edit);
        adjustDelete = (Button) findViewById(R.id.adjust_delete);
        myApprove = (LinearLayout) findViewById(R.id.myApprove);
        teaApprove = (LinearLayout) findViewById(R.id.teaApprove);
        adjustTeaName1 = (TextView) findViewById(R.id.adjust_tea_name1);
        adjustTeaRole1 = (TextView) findViewById(R.id.adjust_tea_role1);


        // Both buttons share onClick, which tells them apart by view id.
        adjustEdit.setOnClickListener(this);
        adjustDelete.setOnClickListener(this);
    }

    /**
     * Fills every view from one record. The from and to lines each join teacher name, a weekday
     * derived from the epoch-millisecond date, the period and the subject; for example, a date
     * falling on a Monday puts "星期一" into that line.
     */
    private void setData(TkDetailBean.ResultBean detail) {
        adjustName.setText(detail.getChangeTeacherName()+"的调课");
        // Shows the record key from the launch extra rather than a field of the record.
        bianhaoAdjust.setText(getIntent().getStringExtra("adjust_detail"));
        resonAdjust.setText(detail.getChangeContent());
        banjiAdjust.setText(detail.getChangeClass());
        String week;
        week = getWeek(transferLongToDate(detail.getChangeDate()));
        fromAdjust.setText(detail.getChangeTeacherName()+",星期"+week+","+detail.getChangeNode()+","+detail.getChangeSubject());
        week = getWeek(transferLongToDate(detail.getToChangeDate()));
        toAdjust.setText(detail.getToChangeTeacherName()+",星期"+week+","+detail.getToChangeNode()+","+detail.getToChangeSubject());


        // Edit and delete buttons are visible only while the state is "0"; every other state hides
        // them, including "3", which is also labelled as pending.
        if (detail.getChangeState().equals("0")){
            lyBtn.setVisibility(View.VISIBLE);
        }else {
            lyBtn.setVisibility(View.GONE);
        }

        // Approver names are comma separated. "A" fills only the first row, and "A,B" splits into
        // two parts and shows both rows. "A," also yields one part because split drops trailing
        // empty strings. Three or more parts match neither branch and leave the rows' visibility
        // unchanged.
        if (!TextUtils.isEmpty(detail.getServiceName())){
            if (detail.getServiceName().contains(",")){
                String[] split = detail.getServiceName().split(",");
                if (split.length ==1){
                    myApprove.setVisibility(View.VISIBLE);
                    teaApprove.setVisibility(View.GONE);
                    adjustTeaName.setText(split[0]);
                }
                if (split.length ==2){
                    myApprove.setVisibility(View.VISIBLE);
                    teaApprove.setVisibility(View.VISIBLE);
                    adjustTeaName.setText(split[0]);
                    adjustTeaName1.setText(split[1]);
                }
            }else {
                myApprove.setVisibility(View.VISIBLE);
                teaApprove.setVisibility(View.GONE);
                adjustTeaName.setText(detail.getServiceName());
            }
        }

        // Roles follow the same split rules as names and toggle the same two rows, so when both
        // strings are non-empty this block decides the final visibility.
        if (!TextUtils.isEmpty(detail.getServiceofficiateText())){
            if (detail.getServiceofficiateText().contains(",")){
                String[] split1 = detail.getServiceofficiateText().split(",");
                if (split1.length ==1){
                    myApprove.setVisibility(View.VISIBLE);
                    teaApprove.setVisibility(View.GONE);
                    adjustTeaRole.setText(split1[0]);
                }
                if (split1.length ==2){
                    myApprove.setVisibility(View.VISIBLE);
                    teaApprove.setVisibility(View.VISIBLE);
                    adjustTeaRole.setText(split1[0]);
                    adjustTeaRole1.setText(split1[1]);
                }

            }else {
                myApprove.setVisibility(View.VISIBLE);
                teaApprove.setVisibility(View.GONE);
                adjustTeaRole.setText(detail.getServiceofficiateText());
            }
        }
        // Maps the state code to its label; "0" and "3" share the pending label.
        String value="";
        if (detail.getChangeState().equals("0")){
            value = "等待确认";
        }else if (detail.getChangeState().equals("1")){
            value = "已确认";
        }else if (detail.getChangeState().equals("2")){
            value = "已拒绝";
        }else if (detail.getChangeState().equals("3")){
            value = "等待确认";
        }else if (detail.getChangeState().equals("4")){
            value = "已撤销";
        }else if (detail.getChangeState().equals("5")){
            value = "已作废";
        }else {
            statusAdjust.setText(detail.getChangeState());
        }
        statusAdjust.setText(value);
    }

    /**
     * Formats epoch milliseconds as a yyyy-MM-dd string in the device's default time zone; a null
     * argument throws NullPointerException when it is unboxed.
     */
    public String transferLongToDate(Long millSec){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date= new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Turns a yyyy-MM-dd string into the Chinese weekday suffix. Calendar numbers days from 1 for
     * Sunday to 7 for Saturday, so 1 gives "天" and 2 to 7 give "一" through "六". Exactly one test
     * matches, so the result is one character. If parsing fails, the calendar keeps the current
     * time and today's weekday is returned; input from transferLongToDate uses the same pattern.
     */
    private String getWeek(String time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(time));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        int i = c.get(Calendar.DAY_OF_WEEK);
        String week = "";
        if (i == 1) {
            week += "天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            week +=  "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            week +=  "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            week +=  "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            week +=  "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            week +=  "六";
        }
        return week;
    }
    /**
     * Built only once; the left title button goes through finishActivity just like Back, and the
     * right button does nothing.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle(R.string.jstk_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    finishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    /**
     * Rather than only finishing, this starts the screen to return to and tags it with an extra.
     * Opened with adjust_approval, it returns to the approval list with "detail_approval". Opened
     * with adjust_approved, it returns to the approval list with "adjust_approved". Otherwise it
     * returns to the teacher adjustment screen with "detail". The adjust_approval check wins if
     * both extras are set.
     */
    private void finishActivity() {
        String approval = getIntent().getStringExtra("adjust_approval");
        String approved = getIntent().getStringExtra("adjust_approved");
        if (!TextUtils.isEmpty(approval) && approval.equals("adjust_approval")){
            Intent intent = new Intent(this, ApproveMainActivity.class);
            intent.putExtra("detail_approval", "detail_approval");
            startActivity(intent);
        }else if(!TextUtils.isEmpty(approved) && approved.equals("adjust_approved")){
            Intent intent = new Intent(this, ApproveMainActivity.class);
            intent.putExtra("adjust_approved", "adjust_approved");
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, TeacherAdjustMainActivity.class);
            intent.putExtra("detail", "detail");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adjust_edit:
                showLoading(null, R.string.loadingtext_prompt);
                // In approval mode this button approves by sending state "1", and the result
                // arrives through imageHandle. Otherwise it opens MyAdjustEditActivity for the
                // same record and closes this screen, or only shows a toast if no record key was
                // passed.
                String adjust_edit = getIntent().getStringExtra("adjust_approval");
                if ("adjust_approval".equals(adjust_edit)){
                    adjustEdit.setText("通过");
                    approvalAdjust("1");
                }else {
                    adjustEdit.setText("修改");
                    Intent intent = new Intent(this, MyAdjustEditActivity.class);
                    intent.putExtra("IntentFlag","IntentFlag");
                    intent.putExtra("adjust_edit",ChangingCourseUuid);
                    if (!TextUtils.isEmpty(ChangingCourseUuid)){
                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(this,"查询数据失败",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.adjust_delete:
                // The delete button sends state "2" in both modes; in approval mode it is labelled
                // as a rejection.
                showLoading(null, R.string.loadingtext_prompt);
                String adjust_delete = getIntent().getStringExtra("adjust_approval");
                if ("adjust_approval".equals(adjust_delete)){
                    adjustDelete.setText("拒绝");
                    approvalAdjust("2");
                }else {
                    approvalAdjust("2");
                }
                break;
        }
    }

    /**
     * Runs the update request on a new thread and hands the outcome to imageHandle. The URL
     * carries an empty teaUuid, the record key and the target state, for example "2" for delete or
     * reject. Message 0 is sent only for HTTP status 200 with error code "200", after the body is
     * parsed into tkResult; anything else sends message 1.
     */
    private void approvalAdjust(String str) {
        showLoading(null, R.string.loadingtext_prompt);
        new Thread((new Runnable() {
            @Override
            public void run() {
                StjcUrl stjcUrl = new StjcUrl();
                String url = stjcUrl.getAdjustApprovalUrl() + "update/change?teaUuid=&changeCourseUuid=" + ChangingCourseUuid + "&changeState=" + str;
                RequestResult result = LeaveRequestHelper.request(url, null, "POST", "", false);
                if (null != result && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                    String responseText = result.getResponseText();
                    Gson gson = new Gson();
                    tkResult = gson.fromJson(responseText, TkResult.class);
                    imageHandle.sendEmptyMessage(0);
                } else {
                    imageHandle.sendEmptyMessage(1);
                }
            }
        })).start();
    }

    /**
     * Created as a field initializer while the activity is built on the main thread, so it handles
     * messages on the main looper and may touch views. Message 0 with a SUCCESS status shows the
     * server message and reloads the record, so the new state and button visibility appear. Other
     * outcomes only show a toast, and the loading overlay is hidden in each case.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (null != tkResult) {
                    if (tkResult.getStatus().equals("SUCCESS")) {
                        Toast.makeText(MyAdjustDetailActivity.this, tkResult.getMessage(), Toast.LENGTH_SHORT).show();
                        initData();
                    } else {
                        Toast.makeText(MyAdjustDetailActivity.this, tkResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyAdjustDetailActivity.this, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(MyAdjustDetailActivity.this, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            hideLoading();
            super.handleMessage(msg);
        }
    };

    /**
     * Fetches the record asynchronously with OkHttp, and is called again after a successful
     * update. The callbacks run on an OkHttp worker thread, so parsing and view updates are moved
     * to the UI thread with runOnUiThread. A non-2xx response or a non-SUCCESS status shows a
     * toast and leaves the views as they were.
     */
    private void initData(){
        showLoading(null, R.string.loadingtext_prompt);
        StjcUrl stjcUrl = new StjcUrl();
        String url = stjcUrl.getAdjustApprovalUrl() + "selectCcmByUuid?ChangingCourseUuid="+ChangingCourseUuid;
        System.out.print("selectCcmByUuid:"+url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyAdjustDetailActivity.this,"网络请求异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideLoading();
                // The body can be consumed only once, so it is read here on the worker thread
                // before switching threads.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            TkDetailBean tkDetailBean = gson.fromJson(responseStr, TkDetailBean.class);
                            if (tkDetailBean.getStatus().equals("SUCCESS")) {
                                setData(tkDetailBean.getResult());
                            } else {
                                Toast.makeText(MyAdjustDetailActivity.this, tkDetailBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyAdjustDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
