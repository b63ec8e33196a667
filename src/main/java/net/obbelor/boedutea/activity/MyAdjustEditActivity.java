/*
 * Lets a teacher reopen a saved course-swap request, change its own lesson, counterpart teacher
 * and lesson, reason and copy recipients, and post it back. onCreate enqueues two GETs: one loads
 * the record named by the 'adjust_edit' extra and fills views and fields through setData, the
 * other loads the own lesson list and first copy recipient. onClick requires the own date before
 * the own lesson, both before the counterpart teacher, and counterpart teacher and date before the
 * counterpart lesson. refreshUI clears later picks when an earlier one changes. submitMyAdjust
 * encodes copies of the shared string fields into the update URL on a worker thread and answers
 * through imageHandle.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.NewAdjustAdapter;
import net.obbelor.boedutea.bean.jstk.QueryCourseInformation;
import net.obbelor.boedutea.bean.jstk.SelectCcByTeaUuid;
import net.obbelor.boedutea.bean.jstk.SelectCcmByUuid;
import net.obbelor.boedutea.bean.jstk.TkResult;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.stjc.StjcUrl;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.MyLinearLayout;
import net.obbelor.boedutea.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 调课单 重新编辑  activity
 */
public class MyAdjustEditActivity extends Activity implements View.OnClickListener {
    /**
     * Clickable rows for the five picks. onClick reads their getData text, and a row counts as
     * chosen once that text no longer equals the '请点击选择' prompt.
     */
    private MyLinearLayout myIndexLy, teaNameLy, teaDateLy, teaIndexLy, myDateLy;
    /**
     * detailAdjust shows a one-line summary of the own lesson. The 'first' copy views belong to
     * the own side and the 'second' ones to the counterpart side; refreshUI resets the second pair
     * to '暂无' whenever it clears counterpart picks.
     */
    private TextView detailAdjust, firstChaosongPosition, firstChaosongName,
            secondChaosongName, secondChaosongPosition;
    private LinearLayout myChaosong;
    private EditText resonAdjust;
    private Button submitAdjust;
    /**
     * Parsed reply of the update call, written on the submit thread before message 1 is sent and
     * read in imageHandle.
     */
    private TkResult tkResult;
    /**
     * Current selections shared by the pickers, the loaders and submitMyAdjust. Fields starting
     * with 'my' describe the own lesson and 'tea' the counterpart's. node keeps the raw own node,
     * since getCourseInformation overwrites myNode with its encoded form. finalTeaName likewise
     * keeps the raw counterpart name that initTeaData encodes into teaName. serName/serUUid and
     * teaApprovalName/teaApprovalUUid are the first and second copy recipients, joined with a
     * comma on submit. adjustBeginTime and adjustEndTime are yyyy-MM-dd strings used for the
     * day-gap check.
     */
    private String weekDay, myNode, myDate, teaName, finalTeaName, myFinalDate, teaFinalDate, node,
            teaDate, myBeginTime, teaBeginTime, teaNode, serviceName, serviceUuid,
            myClassName, teaClassName, serName, serUUid, myClassUuid,adjustBeginTime,adjustEndTime,
            mySubject, teaSubject, teaUuid, teaApprovalUUid, teaApprovalName, MyGradeUuid, teaGradeUuid, teaClassUuid;
    /**
     * Teacher list from the last getCourseInformation reply; showRoleDialog(2) lists its result.
     */
    private QueryCourseInformation queryCourseInformation;
    /**
     * byTeaUuid holds the own lesson list and first copy recipient from initData; teaSeclectBean
     * holds the counterpart's from initTeaData. The lesson dialogs filter these lists by weekday.
     */
    private SelectCcByTeaUuid teaSeclectBean, byTeaUuid;
    //加载界面函数
    private LoadingHolder mLoadingHolder;
    private CommonTitleHolder mCommonTitle;

    /**
     * Created as a field while the activity is built on the UI thread, so it handles messages on
     * the main looper and lets the submit thread hand its outcome back for toasts and navigation.
     * Message 1 means the HTTP call passed its checks and tkResult was parsed; message 2 means no
     * usable reply.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a 'SUCCESS' status counts. It reopens the list screen with the 'edit' extra and
            // finishes this one; any other status shows the server's message and keeps the form,
            // so the teacher can change it and submit again.
            if (msg.what == 1) {
                if (tkResult != null) {
                    if (tkResult.getStatus().equals("SUCCESS")) {
                        Toast.makeText(MyAdjustEditActivity.this, "修改调课单成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MyAdjustEditActivity.this, TeacherAdjustMainActivity.class);
                        intent.putExtra("edit", "edit");
                        startActivity(intent);
                        finish();
                        hideLoading();
                    } else {
                        Toast.makeText(MyAdjustEditActivity.this, tkResult.getMessage(), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                } else {
                    Toast.makeText(MyAdjustEditActivity.this, "修改调课单失败", Toast.LENGTH_SHORT).show();
                    hideLoading();
                }
            }

            // Sent when submitMyAdjust got a null result, a status code other than 200 or an error
            // code other than '200'.
            if (msg.what == 2) {
                Toast.makeText(MyAdjustEditActivity.this, "修改调课单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            super.handleMessage(msg);
        }
    };

    //公共loading加载函数
    protected final void showLoading(LoadingView.LoadingCB loadingCB, int hintRes) {
        // The holder is created lazily, so hideLoading does nothing until showLoading has run
        // once.
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }

        mLoadingHolder.showLoading(loadingCB, hintRes, this);
    }

    //关闭loading加载界面
    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    private void showNetworkError() {
        // OkHttp failure callbacks run off the UI thread, so the toast is posted through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyAdjustEditActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must bind the views before the two loads start, because both callbacks write
        // into them. initDetailData and initData are enqueued back to back and may finish in
        // either order; both can set the first copy recipient name and uuid, and the later reply
        // wins.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_edit);
        this.initTitle();
        initView();
        initDetailData();
        initData();
    }

    /**
     * 详情页获取数据
     */
    private void initDetailData() {
        // Loads the saved request whose uuid came in the 'adjust_edit' extra; a 'SUCCESS' reply
        // with a result fills the form through setData.
        showLoading(null, R.string.loadingtext_prompt);
        String approvalUuid = getIntent().getStringExtra("adjust_edit");
        String url = new StjcUrl().getAdjustApprovalUrl() + "selectCcmByUuid?ChangingCourseUuid=" + approvalUuid;
        System.out.print("selectCcmByTeaUuid:" + url);
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                hideLoading();
                // The body is read on the OkHttp thread because reading it waits on the network;
                // only the handling that touches views moves to the UI thread.
                final String responseStr = response.body().string();
                MyAdjustEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccessful is true only for HTTP 2xx; the JSON status then separates a
                        // found record from a server-side refusal, whose message is shown.
                        if (response.isSuccessful()) {
                            SelectCcmByUuid selectCcmByUuid = new Gson().fromJson(responseStr, SelectCcmByUuid.class);
                            if (selectCcmByUuid.getStatus().equals("SUCCESS")) {
                                if (selectCcmByUuid.getResult() != null) {
                                    setData(selectCcmByUuid.getResult());
                                }
                            } else {
                                Toast.makeText(MyAdjustEditActivity.this, selectCcmByUuid.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyAdjustEditActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each case checks the pick order before opening a chooser. The counterpart date picker is
        // the only chooser with no precondition.
        switch (view.getId()) {
            //点击选择调课时间
            case R.id.my_date_ly:
                // A new picker is built on every tap so its callback knows which side (1 own, 2
                // counterpart) is being edited.
                initTimePicker(1);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            //点击选择调课节次
            case R.id.my_index_ly:
                // Own lessons come from byTeaUuid, which initData fills; until that reply arrives,
                // or if it has no lessons, the dialog is not shown.
                if (!myDateLy.getData().equals("请点击选择")) {
                    if (byTeaUuid != null && byTeaUuid.getResult().getList().size() > 0) {
                        showRoleDialog(1);
                    } else {
                        Toast.makeText(MyAdjustEditActivity.this, "当前日期没有可调的课程节次", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyAdjustEditActivity.this, "请先选择日期", Toast.LENGTH_SHORT).show();
                }
                break;
            //选择对方的日期
            case R.id.tea_date_ly:
                initTimePicker(2);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            //选择对方的课程节次
            case R.id.tea_index_ly:
                // These locals shadow the teaDate and teaName fields and hold the displayed row
                // text, not the stored selection.
                String teaDate = teaDateLy.getData();
                String teaName = teaNameLy.getData();
                if (!teaDate.equals("请点击选择") && !teaName.equals("请点击选择")) {
                    initTeaData();
                } else {
                    if (teaDate.equals("请点击选择")) {
                        Toast.makeText(MyAdjustEditActivity.this, "请选择对方调课时间", Toast.LENGTH_SHORT).show();
                    } else if (teaName.equals("请点击选择")) {
                        Toast.makeText(MyAdjustEditActivity.this, "请选择对方教师姓名", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //选择教师姓名
            case R.id.tea_name_ly:
                String myDate = myDateLy.getData();
                String myIndex = myIndexLy.getData();
                if (!myDate.equals("请点击选择") && !myIndex.equals("请点击选择")) {
                    // The teacher query is built from the own date and node, so both must be
                    // chosen first.
                    getCourseInformation();
                } else {
                    if (myDate.equals("请点击选择")) {
                        Toast.makeText(MyAdjustEditActivity.this, "请选择调课时间", Toast.LENGTH_SHORT).show();
                    } else if (myIndex.equals("请点击选择")) {
                        Toast.makeText(MyAdjustEditActivity.this, "请选择调课节次", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            //提交调课单
            case R.id.submit_adjust:
                // Checks run in a fixed order and stop at the first unchosen row, so only one hint
                // is shown per tap.
                String myDate1 = myDateLy.getData();
                if (myDate1.equals("请点击选择")) {
                    Toast.makeText(MyAdjustEditActivity.this, "请选择调课时间", Toast.LENGTH_SHORT).show();
                } else if (myIndexLy.getData().equals("请点击选择")) {
                    Toast.makeText(MyAdjustEditActivity.this, "请选择调课节次", Toast.LENGTH_SHORT).show();
                } else if (teaNameLy.getData().equals("请点击选择")) {
                    Toast.makeText(MyAdjustEditActivity.this, "请选择对方教师姓名", Toast.LENGTH_SHORT).show();
                } else if (teaIndexLy.getData().equals("请点击选择")) {
                    Toast.makeText(MyAdjustEditActivity.this, "请选择对方调课节次", Toast.LENGTH_SHORT).show();
                } else if (teaDateLy.getData().equals("请点击选择")) {
                    Toast.makeText(MyAdjustEditActivity.this, "请选择对方调课时间", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(resonAdjust.getText().toString())) {
                    Toast.makeText(MyAdjustEditActivity.this, "请输入具体的调课事由", Toast.LENGTH_SHORT).show();
                } else {
                    showLoading(null, R.string.loadingtext_prompt);
                    // Day gap between own and counterpart dates, both parsed at midnight. A
                    // counterpart date 8 days after the own date gives 691200000 ms / 86400000 =
                    // 8, over 7, so showTips(1) stops submission; one day before gives -1 and
                    // showTips(2). Gaps from 0 to 7 inclusive hide the loading view and go on to
                    // submission.
                    DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date d1=df.parse(adjustBeginTime+" 00:00:00");
                        Date d2=df.parse(adjustEndTime+" 00:00:00");
                        long diff=d2.getTime()-d1.getTime();
                        long days=diff/(1000*60*60*24);
                        if(days>7){
                            showTips(1);
                            return;
                        }else if(days<0){
                            showTips(2);
                            return;
                        }else{
                            hideLoading();
                        }
                    }catch (Exception e) {
                   // A parse failure skips the gap check and falls through to submission.
                   System.out.print(e.toString());
                    }

                    // submitMyAdjust gets its RequestResult as a return value, so it runs on a new
                    // thread and reports through imageHandle.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            submitMyAdjust();
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * 获取教师姓名
     */
    private void getCourseInformation() {
        // Asks the server which teachers can swap with the chosen own lesson, then opens the name
        // dialog (type 2) when the list is non-empty.
        showLoading(null, R.string.loadingtext_prompt);
        // myDate gets a midnight time part and is sent without encoding. node is copied into
        // myNode so the raw node survives the encoding below.
        myDate = myFinalDate + " 00:00:00";
        myNode = node;
        // The loaded record names the own lesson but carries no class or grade uuid, so until the
        // lesson is picked again they are taken from the own lesson list by weekday and node.
        if (myClassUuid == null && byTeaUuid != null && byTeaUuid.getResult() != null) {
            for (SelectCcByTeaUuid.ResultBean.ListBean lesson : byTeaUuid.getResult().getList()) {
                if (("星期" + weekDay).equals(lesson.getWeekDay()) && node.equals(lesson.getNode())) {
                    myClassUuid = lesson.getClassUuid();
                    MyGradeUuid = lesson.getGradeUuid();
                }
            }
        }
        try {
            // Encoding writes back into the fields. myNode is rebuilt from node on the next call,
            // and a yyyy-MM-dd date holds only digits and hyphens, which URLEncoder leaves
            // unchanged.
            myNode = URLEncoder.encode(myNode, "UTF-8");
            myFinalDate = URLEncoder.encode(myFinalDate, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Grade and class uuids come from the own lesson last picked in the dialog, or from the
        // weekday lookup above while the form still shows the loaded record.
        String teaNameDate = new StjcUrl().getAdjustUrl()
                + "queryCourseInformation?teacherUuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid()
                + "&DateTime=" + myDate
                + "&node="
                + myNode
                + "&gradeUuid="
                + MyGradeUuid
                + "&classUuid="
                + myClassUuid
                + "&orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        System.out.print("teaNmae:" + teaNameDate);
        final Request request = new Request.Builder()
                .get()
                .url(teaNameDate)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                hideLoading();
                final String responseStr = response.body().string();
                MyAdjustEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            queryCourseInformation = gson.fromJson(responseStr, QueryCourseInformation.class);
                            if (queryCourseInformation.getStatus().equals("SUCCESS")) {
                                // result is the teacher list; an empty list only shows a hint and
                                // leaves the name row unchanged.
                                if (queryCourseInformation.getResult().size() > 0) {
                                    showRoleDialog(2);
                                } else {
                                    Toast.makeText(MyAdjustEditActivity.this, "没有查到可调课的教师", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MyAdjustEditActivity.this, queryCourseInformation.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyAdjustEditActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 修改表单提交
     */
    private void submitMyAdjust() {
        // Runs on the worker thread started in onClick. It rebuilds raw values from the fields
        // that keep them (myFinalDate, teaFinalDate, finalTeaName, node), joins the two copy
        // recipients as 'first,second', encodes every value that may hold non-ASCII text or
        // separators, and posts the update.
        String changeTeacherName = UserInfoCache.getInstance().getYunSchoolTeaName();
        String resonce = resonAdjust.getText().toString();
        String changeType = "自主调课";
        myDate = myFinalDate + " 00:00:00";
        teaDate = teaFinalDate + " 00:00:00";
        // When refreshUI has cleared the counterpart recipient, the joined values end in a bare
        // comma, e.g. 'A,' for a first name 'A'.
        serviceName = serName + "," + teaApprovalName;
        serviceUuid = serUUid + "," + teaApprovalUUid;
        teaName = finalTeaName;
        myNode = node;
        // Local copies are encoded, so the fields keep their raw values for a later submit.
        String myClassName = this.myClassName, mySubject = this.mySubject, teaClassName = this.teaClassName, teaSubject = this.teaSubject, teaNode = this.teaNode;
        try {
            changeTeacherName = URLEncoder.encode(changeTeacherName, "UTF-8");
            resonce = URLEncoder.encode(resonce, "UTF-8");
            changeType = URLEncoder.encode("自主调课", "UTF-8");
            myClassName = URLEncoder.encode(myClassName, "UTF-8");
            mySubject = URLEncoder.encode(mySubject, "UTF-8");
            teaClassName = URLEncoder.encode(teaClassName, "UTF-8");
            teaSubject = URLEncoder.encode(teaSubject, "UTF-8");
            serviceName = URLEncoder.encode(serviceName, "UTF-8");
            teaNode = URLEncoder.encode(teaNode, "UTF-8");
            myDate = URLEncoder.encode(myDate, "UTF-8");
            teaDate = URLEncoder.encode(teaDate, "UTF-8");
            myNode = URLEncoder.encode(myNode, "UTF-8");
            teaName = URLEncoder.encode(teaName, "UTF-8");
            serviceUuid = URLEncoder.encode(serviceUuid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // URLEncoder is form-style and turns the space before 00:00:00 into '+'; it is rewritten
        // as '%20' so the query carries a percent-encoded space. The colons are already '%3A'.
        myDate = myDate.replace("+", "%20");
        teaDate = teaDate.replace("+", "%20");
        // The uuid that initDetailData loaded also names the record to update.
        String approvalUuid = getIntent().getStringExtra("adjust_edit");
        String apiUrl = new StjcUrl().getAdjustUrl()
                + "update/changingCourse?changeCourseUuid="
                + //编辑的调课单UUid
                approvalUuid
                + "&changeTeacherName="
                + changeTeacherName// 变更课程的教师的姓名
                + "&changeTeacherUuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid()
                + // 变更课程的教师的Uuid
                "&changeContent="
                + resonce + // 改课事由
                "&changeType="
                + changeType
                + // 变更类型
                "&changeDate="
                + myDate
                + // 变更日期
                "&changeClass="
                + myClassName
                + // 变更班级名称
                "&changeNode="
                + myNode
                + // 变更节点
                "&changeSubject="
                + mySubject
                + // 变更课程名称
                "&toChangeTeacherName="
                + teaName
                + // 对方教师的姓名
                "&toChangeTeacherUuid="
                + teaUuid + // 对方教师的uuid
                "&toChangeDate="
                + teaDate
                + // 对方变更日期
                "&toChangeClass="
                + teaClassName
                + // 对方变更班级名称
                "&toChangeNode="
                + teaNode
                + //对方课程节点
                "&toChangeSubject="
                + teaSubject
                + //对方变更课程名称
                "&serviceUuid="
                + serviceUuid
                + //被抄送人uuid
                "&serviceName="
                + serviceName
                + //被抄送人姓名
                "&orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid();

        System.out.print("update/ChangingCourse:" + apiUrl);
        // Only HTTP 200 together with error code '200' is parsed. tkResult must be set before
        // message 1 is sent because the handler reads it.
        RequestResult requestResult = LeaveRequestHelper.request(apiUrl, null, "POST", null, false);
        if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
            Gson gson = new Gson();
            tkResult = gson.fromJson(requestResult.getResponseText(), TkResult.class);
            imageHandle.sendEmptyMessage(1);
        } else {
            imageHandle.sendEmptyMessage(2);
        }
    }
    /**
     * One-button notice for a rejected day gap: type 1 for more than seven days, any other type
     * for a counterpart date before the own date. It hides the loading view first because onClick
     * returns without submitting.
     */
    public void showTips(int type) {
        hideLoading();
        final AlertDialog m_AlertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first and its window content then replaced with dialog_gengxin, so
        // the views below are looked up in that layout.
        m_AlertDialog.show();
        Window window = m_AlertDialog.getWindow();
        window.setContentView(R.layout.dialog_gengxin);

        TextView intent = (TextView) window.findViewById(R.id.tv_intent);
        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        if(type==1){
            dialog_title.setText("调课时间超出一周,请重新选择对方的调课时间。");
        }else{
            dialog_title.setText("对方调课时间小于自己的调课时间,请重新选择对方的调课时间。");
        }
        intent.setText("确定");
        intent.setTextColor(Color.parseColor("#524F4F"));
        intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_AlertDialog.dismiss();

            }

        });
        // Only the button closes it; FLAG_NOT_FOCUSABLE keeps input focus off the dialog window.
        m_AlertDialog.setCanceledOnTouchOutside(false);
        m_AlertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 刷新ui
     *
     * @param type
     */
    private void refreshUI(int type) {
        // Clears the picks that depend on a changed one: 0 resets the whole form, 1 (own date)
        // everything after it, 2 (own lesson) the counterpart name, date and lesson, 3
        // (counterpart teacher) the counterpart date and lesson, 4 (counterpart date) the
        // counterpart lesson. Every type also drops the second copy recipient, which initTeaData
        // sets again when it fetches the counterpart lesson list.
        if (type == 0) {
            myDateLy.initView();
            myIndexLy.initView();
            teaDateLy.initView();
            teaIndexLy.initView();
            teaNameLy.initView();
            detailAdjust.setText("");
            detailAdjust.setVisibility(View.GONE);
            resonAdjust.setText("");
            secondChaosongName.setText("暂无");
            secondChaosongPosition.setText("暂无");
            teaApprovalName = "";
            teaApprovalUUid = "";
        }
        if (type == 1) {
            myIndexLy.initView();
            teaDateLy.initView();
            teaIndexLy.initView();
            teaNameLy.initView();
            detailAdjust.setText("");
            secondChaosongName.setText("暂无");
            secondChaosongPosition.setText("暂无");
            teaApprovalName = "";
            teaApprovalUUid = "";
        }
        if (type == 2) {
            teaDateLy.initView();
            teaIndexLy.initView();
            teaNameLy.initView();
            secondChaosongName.setText("暂无");
            secondChaosongPosition.setText("暂无");
            teaApprovalName = "";
            teaApprovalUUid = "";
        }
        if (type == 3) {
            teaDateLy.initView();
            teaIndexLy.initView();
            secondChaosongName.setText("暂无");
            secondChaosongPosition.setText("暂无");
            teaApprovalName = "";
            teaApprovalUUid = "";
        }
        if (type == 4) {
            teaIndexLy.initView();
            secondChaosongName.setText("暂无");
            secondChaosongPosition.setText("暂无");
            teaApprovalName = "";
            teaApprovalUUid = "";
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Binds the views and sets each row's caption. The activity is the single click listener,
        // and onClick dispatches on view id.
        myDateLy = (MyLinearLayout) findViewById(R.id.my_date_ly);
        myIndexLy = (MyLinearLayout) findViewById(R.id.my_index_ly);
        detailAdjust = (TextView) findViewById(R.id.detail_adjust);
        teaNameLy = (MyLinearLayout) findViewById(R.id.tea_name_ly);
        teaDateLy = (MyLinearLayout) findViewById(R.id.tea_date_ly);
        teaIndexLy = (MyLinearLayout) findViewById(R.id.tea_index_ly);
        resonAdjust = (EditText) findViewById(R.id.reson_adjust);
        myChaosong = (LinearLayout) findViewById(R.id.my_chaosong);
        firstChaosongName = (TextView) findViewById(R.id.first_chaosong_name);
        firstChaosongPosition = (TextView) findViewById(R.id.first_chaosong_position);
        secondChaosongName = (TextView) findViewById(R.id.second_chaosong_name);
        secondChaosongPosition = (TextView) findViewById(R.id.second_chaosong_position);
        submitAdjust = (Button) findViewById(R.id.submit_adjust);
        myDateLy.setContent("调课日期");
        myIndexLy.setContent("调课节次");
        teaNameLy.setContent("对方姓名");
        teaDateLy.setContent("对方日期");
        teaIndexLy.setContent("对方节次");
        myDateLy.setOnClickListener(this);
        myIndexLy.setOnClickListener(this);
        teaNameLy.setOnClickListener(this);
        teaDateLy.setOnClickListener(this);
        teaIndexLy.setOnClickListener(this);
        submitAdjust.setOnClickListener(this);
    }

    /**
     * 展示详情页调课数据
     *
     * @param result
     */
    private void setData(SelectCcmByUuid.ResultBean result) {
        //展示自己的调课日期
        String myDateTime = transferLongToDate(Long.valueOf(result.getChangeDate()));
        // getWeek gives the weekday character for the yyyy-MM-dd string. It is kept in weekDay and
        // shown as '(星期X)'; showRoleDialog reads the label back, and getCourseInformation reads
        // the field.
        weekDay = getWeek(myDateTime);
        myDateLy.setData(myDateTime + "(星期" + weekDay + ")");
        // adjustBeginTime and adjustEndTime are set here and again by the date pickers, so the
        // 7-day check on submit compares the dates currently chosen.
        adjustBeginTime=myDateTime;
        //展示自己的调课节次
        myIndexLy.setData(result.getChangeNode());
        //展示自己的调课详情
        detailAdjust.setVisibility(View.VISIBLE);
        // Same summary format the own lesson dialog writes: weekday, class, node, subject.
        detailAdjust.setText("星期" + weekDay + "," + result.getChangeClass() + "," + result.getChangeNode() + "," + result.getChangeSubject());
        //展示对方姓名
        teaNameLy.setData(result.getToChangeTeacherName());
        //展示对方日期
        teaFinalDate = teaDate = transferLongToDate(Long.valueOf(result.getToChangeDate()));
        adjustEndTime=teaDate;
        String teaDateWeek = getWeek(teaFinalDate);
        teaDateLy.setData(teaDate + "(星期" + teaDateWeek + ")");
        //展示对方节次
        teaIndexLy.setData(result.getToChangeNode());
        // Seeds the date, class, subject, node and teacher fields the submit URL reads, so
        // unchanged picks are sent back as loaded.
        myDate = myFinalDate = myDateTime;
        myClassName = result.getChangeClass();
        mySubject = result.getChangeSubject();
        teaClassName = result.getToChangeClass();
        teaSubject = result.getToChangeSubject();
        teaNode = result.getToChangeNode();
        myNode = result.getChangeNode();
        node = result.getChangeNode();
        teaName = finalTeaName = result.getToChangeTeacherName();
        teaUuid = result.getToChangeTeacherUuid();
        //抄送人
        if (!TextUtils.isEmpty(result.getServiceName())) {
            // Names arrive as 'first,second'. Only a value with a comma stores serName and
            // teaApprovalName; a single name without one is shown but leaves serName to the
            // initData reply. 'A,B' shows A and B and stores both; 'A,' splits to one element, so
            // only A is used.
            if (result.getServiceName().contains(",")) {
                String[] str = result.getServiceName().split(",");
                if (str.length == 1) {
                    firstChaosongName.setText(str[0]);
                    serName = str[0];
                }
                if (str.length > 1) {
                    firstChaosongName.setText(str[0]);
                    secondChaosongName.setText(str[1]);
                    serName = str[0];
                    teaApprovalName = str[1];
                }
            } else {
                firstChaosongName.setText(result.getServiceName());
            }
        }
        //抄送人uuid
        if (!TextUtils.isEmpty(result.getServiceUuid())) {
            // Uuids follow the same layout, but only exactly two parts set the second uuid; with
            // no comma neither field is touched here.
            if (result.getServiceUuid().contains(",")) {
                String[] str1 = result.getServiceUuid().split(",");
                if (str1.length == 1) {
                    serUUid = str1[0];
                }
                if (str1.length == 2) {
                    serUUid = str1[0];
                    teaApprovalUUid = str1[1];
                }
            }
        }
        //抄送人职务
        if (!TextUtils.isEmpty(result.getServiceofficiateText())) {
            // Titles only go to the views; no field keeps them.
            if (result.getServiceofficiateText().contains(",")) {
                String[] str = result.getServiceofficiateText().split(",");
                if (str.length == 1) {
                    firstChaosongPosition.setText(str[0]);
                }
                if (str.length > 1) {
                    firstChaosongPosition.setText(str[0]);
                    secondChaosongPosition.setText(str[1]);
                }
            } else {
                firstChaosongPosition.setText(result.getServiceofficiateText());
            }
        }
        //事由
        resonAdjust.setText(result.getChangeContent());
    }

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd in the device's default time zone, so the
     * shown day depends on that zone.
     */
    public String transferLongToDate(Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(millSec);
        return sdf.format(date);
    }


    /**
     * Rebuilt by initTimePicker on each date tap and kept as a field so onClick can show it.
     */
    public TimePickerView pvTime;

    /**
     * 时间选择器
     *
     * @param type 时间选择器回传的值： 1 ：我的调课时间  2：对方的调课时间
     */

    private void initTimePicker(final int type) {//Dialog 模式下，在底部弹出
        // The selected date becomes yyyy-MM-dd. Type 1 sets the own date fields and clears
        // everything after it with refreshUI(1). Type 2 sets the counterpart date fields and
        // clears only the counterpart lesson with refreshUI(4), keeping the chosen teacher.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getDateTime(date);
                String timeWeek = getWeek(time);
                if (type == 1) {
                    myDateLy.setData(time + "(星期" + timeWeek + ")");
                    myDate = time;
                    myFinalDate = time;
                    adjustBeginTime = time;
                    weekDay = timeWeek;
                    refreshUI(1);
                } else if (type == 2) {
                    teaDateLy.setData(time + "(星期" + timeWeek + ")");
                    teaDate = time;
                    teaFinalDate = time;
                    adjustEndTime = time;
                    refreshUI(4);
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // setType turns on only the year, month and day columns, and isDialog makes the picker a
        // dialog. Here that dialog's container is stretched to full width and pinned to the bottom
        // with a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * mills --> Date --> String
     *
     * @param dateFormat
     * @param millSec
     */
    public String transferLongToDate(String dateFormat, Long millSec) {
        // Same as the one-argument form, but the caller gives the SimpleDateFormat pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    private String getDateTime(Date date) {
        // Logs the raw millis of the pick, then keeps only the date part; the time of day is
        // dropped.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 获取选择日期对应的星期
     *
     * @param time
     */
    private String getWeek(String time) {
        // Returns one weekday character, '天' for Sunday through '六' for Saturday, used after '星期'.
        // Exactly one of the seven checks matches. On a ParseException the calendar keeps the
        // current moment, so today's weekday comes back.
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "六";
        }

        return Week;

    }

    /**
     * Kept as a field so the item listeners can dismiss it; each showRoleDialog call replaces it
     * with a new dialog.
     */
    Dialog role_dialog;


    /**
     * 创建调课节次的弹框
     */
    public void showRoleDialog(final int type) {
        // One bottom sheet with a list, used for three choices: 1 the own lesson, 2 the
        // counterpart teacher, 3 the counterpart lesson. The window is full width with a fixed
        // height of 650 pixels.
        role_dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View inflate = LayoutInflater.from(this).
                inflate(R.layout.dialog_role, null);
        final Window window = role_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = 650;
        window.setAttributes(lp);
        role_dialog.setContentView(inflate);
        role_dialog.show();
        TextView cancle = (TextView) window.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                role_dialog.dismiss();
            }
        });
        ListView JieciListView = (ListView) window.findViewById(R.id.jieci_listview);
        //调课节次
        if (type == 1) {
            List<SelectCcByTeaUuid.ResultBean.ListBean> listInformation = new ArrayList<>();
            String myDateWeek = myDateLy.getData();
            // The label is 'date(星期X)', so the text between the parentheses, e.g. '星期三', is
            // matched against each lesson's weekDay to keep only lessons on that weekday.
            String canyuWeek = myDateWeek.substring(myDateWeek.indexOf("(") + 1, myDateWeek.indexOf(")"));
            for (int i = 0; i < byTeaUuid.getResult().getList().size(); i++) {
                if (canyuWeek.equals(byTeaUuid.getResult().getList().get(i).getWeekDay())) {
                    listInformation.add(byTeaUuid.getResult().getList().get(i));
                }
            }
            final NewAdjustAdapter adjustAdapter = new NewAdjustAdapter(this);
            adjustAdapter.setMyindexDate(listInformation, 1);
            JieciListView.setAdapter(adjustAdapter);
            JieciListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                    // Picking a lesson stores its node, class, grade, subject and start time. node
                    // keeps the raw value that submit and getCourseInformation read, and
                    // refreshUI(2) clears the counterpart picks made for the old lesson.
                    myIndexLy.setData(adjustAdapter.getData().get(position).getNode());
                    myNode = adjustAdapter.getData().get(position).getNode();
                    node = adjustAdapter.getData().get(position).getNode();
                    myClassUuid = adjustAdapter.getData().get(position).getClassUuid();
                    myClassName = adjustAdapter.getData().get(position).getClassName();
                    MyGradeUuid = adjustAdapter.getData().get(position).getGradeUuid();
                    mySubject = adjustAdapter.getData().get(position).getCourseName();
                    String beginEndTime = adjustAdapter.getData().get(position).getNodeTime();
                    // First five characters of the node time, such as a leading 'HH:mm' start.
                    myBeginTime = beginEndTime.substring(0, 5);
                    //根据获取到的调课详情展示到ui上
                    detailAdjust.setVisibility(View.VISIBLE);
                    detailAdjust.setText("星期" + weekDay + "," + myClassName + "," + myNode + "," + mySubject);
                    role_dialog.dismiss();
                    refreshUI(2);
                }
            });
        } else if (type == 2) {
            //教师姓名
            List<QueryCourseInformation.ResultBean> listResult = queryCourseInformation.getResult();
            // Teacher rows come straight from the last getCourseInformation reply.
            final NewAdjustAdapter adjustAdapter = new NewAdjustAdapter(this);
            adjustAdapter.setTeaNameDate(listResult, 2);
            JieciListView.setAdapter(adjustAdapter);
            JieciListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                    // teaName and finalTeaName both take the raw name. refreshUI(3) then clears
                    // the counterpart date and lesson so they are picked again for this teacher.
                    teaNameLy.setData(adjustAdapter.getTeaNameData().get(position).getTeacherName());
                    teaName = adjustAdapter.getTeaNameData().get(position).getTeacherName();
                    finalTeaName = adjustAdapter.getTeaNameData().get(position).getTeacherName();
                    teaUuid = adjustAdapter.getTeaNameData().get(position).getTeacheruuid();
                    role_dialog.dismiss();
                    refreshUI(3);
                }
            });
        } else if (type == 3) {
            //教师调课节次
            List<SelectCcByTeaUuid.ResultBean.ListBean> teaListInformation = new ArrayList<>();
            String myTeaDateWeek = teaDateLy.getData();
            // Same weekday filter as type 1, applied to the counterpart's list from initTeaData.
            String canyuWeek = myTeaDateWeek.substring(myTeaDateWeek.indexOf("(") + 1, myTeaDateWeek.indexOf(")"));
            for (int i = 0; i < teaSeclectBean.getResult().getList().size(); i++) {
                if (canyuWeek.equals(teaSeclectBean.getResult().getList().get(i).getWeekDay())) {
                    teaListInformation.add(teaSeclectBean.getResult().getList().get(i));
                }
            }
            final NewAdjustAdapter adjustAdapter = new NewAdjustAdapter(this);
            adjustAdapter.setMyindexDate(teaListInformation, 1);
            JieciListView.setAdapter(adjustAdapter);
            JieciListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                    // No refreshUI here, because the counterpart lesson is the last pick in the
                    // chain.
                    teaIndexLy.setData(adjustAdapter.getData().get(position).getNode());
                    teaNode = adjustAdapter.getData().get(position).getNode();
                    teaClassUuid = adjustAdapter.getData().get(position).getClassUuid();
                    teaGradeUuid = adjustAdapter.getData().get(position).getGradeUuid();
                    teaClassName = adjustAdapter.getData().get(position).getClassName();
                    teaSubject = adjustAdapter.getData().get(position).getCourseName();
                    teaBeginTime = adjustAdapter.getData().get(position).getNodeTime();
                    teaBeginTime = teaBeginTime.substring(0, 5);
                    role_dialog.dismiss();
                }
            });
        }
    }

    /**
     * 获取对方教师的课程节次及第二抄送人
     */
    private void initTeaData() {
        // Fetches the chosen counterpart's lesson list and the second copy recipient, then opens
        // the lesson dialog (type 3) when the list is non-empty. teaName is refilled from
        // finalTeaName first because this method overwrites it with the encoded form.
        showLoading(null, R.string.loadingtext_prompt);
        teaName = finalTeaName;
        try {
            teaName = URLEncoder.encode(teaName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = new StjcUrl().getAdjustUrl() + "selectCcByTeaUuid?teacherUuid=" + teaUuid
                + "&teacherName=" + teaName + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        System.out.print("selectCcByTeaUuid:" + url);
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                hideLoading();
                final String responseStr = response.body().string();
                MyAdjustEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            teaSeclectBean = gson.fromJson(responseStr, SelectCcByTeaUuid.class);
                            if (teaSeclectBean.getStatus().equals("SUCCESS")) {
                                //第二抄送人
                                SelectCcByTeaUuid.ResultBean.CopyManBean copyMan = teaSeclectBean.getResult().getCopyMan();
                                // The copy recipient is stored even when no lessons come back, so
                                // a later submit still names it.
                                secondChaosongName.setText(copyMan.getName());
                                secondChaosongPosition.setText(copyMan.getOfficiateText());
                                teaApprovalName = copyMan.getName();
                                teaApprovalUUid = copyMan.getUuid();
                                if (teaSeclectBean.getResult().getList().size() > 0) {
                                    showRoleDialog(3);
                                } else {
                                    Toast.makeText(MyAdjustEditActivity.this, "当前日期没有可调的课程节次", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MyAdjustEditActivity.this, teaSeclectBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyAdjustEditActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取自己的课程节次及第一抄送人
     */
    private void initData() {
        // Loads the own lesson list into byTeaUuid together with the first copy recipient; the
        // list is only shown when the own lesson row is tapped.
        showLoading(null, R.string.loadingtext_prompt);
        String changeTeacherName = UserInfoCache.getInstance().getYunSchoolTeaName();
        try {
            changeTeacherName = URLEncoder.encode(changeTeacherName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = new StjcUrl().getAdjustUrl()
                + "selectCcByTeaUuid?teacherUuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid()
                + "&teacherName=" + changeTeacherName
                + "&orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showNetworkError();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                hideLoading();
                final String responseStr = response.body().string();
                MyAdjustEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            byTeaUuid = gson.fromJson(responseStr, SelectCcByTeaUuid.class);
                            if (byTeaUuid.getStatus().equals("SUCCESS")) {
                                //第一抄送人
                                SelectCcByTeaUuid.ResultBean.CopyManBean copyMan = byTeaUuid.getResult().getCopyMan();
                                firstChaosongName.setText(copyMan.getName());
                                firstChaosongPosition.setText(copyMan.getOfficiateText());
                                serName = copyMan.getName();
                                serUUid = copyMan.getUuid();
                            } else {
                                Toast.makeText(MyAdjustEditActivity.this, byTeaUuid.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyAdjustEditActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back uses the same exit as the title's left button.
        finishActivity();
    }

    private void finishActivity() {
        // An 'IntentFlag' extra equal to 'IntentFlag' sends the record uuid back as
        // 'adjust_detail'. Otherwise the list screen gets the same 'edit' extra as after a
        // successful update. Both paths open a new TeacherAdjustMainActivity and finish this one.
        if (getIntent().getStringExtra("IntentFlag").equals("IntentFlag")) {
            Intent intent = new Intent(MyAdjustEditActivity.this, TeacherAdjustMainActivity.class);
            intent.putExtra("adjust_detail", getIntent().getStringExtra("adjust_edit"));
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(MyAdjustEditActivity.this, TeacherAdjustMainActivity.class);
            intent.putExtra("edit", "edit");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 顶部标题
     */
    private void initTitle() {
        // Built once per activity; the right button has no action.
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

}
