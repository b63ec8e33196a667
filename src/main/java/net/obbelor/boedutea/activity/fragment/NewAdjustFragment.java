/*
 * Drives a form for creating a course-swap request. On view creation it loads the teacher's own
 * timetable and first copy recipient. The teacher then picks their own date and period, a partner
 * teacher (queried for that slot), the partner's date, and the partner's period (from a second
 * timetable fetch). Each row checks that earlier rows are filled, and refreshUI clears later rows
 * when an earlier one changes. All choices live in shared fields. OkHttp callbacks post UI work
 * with runOnUiThread, while the submit request runs on its own thread and reports back through
 * imageHandle.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

import androidx.fragment.app.Fragment;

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
import net.obbelor.boedutea.bean.jstk.TkResult;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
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
 * Implements the click listener itself, so one onClick handles the five selector rows and the
 * submit button.
 */
public class NewAdjustFragment extends Fragment implements View.OnClickListener {
    /**
     * The code treats the row text 请点击选择 as "not chosen yet": getData is compared with it before
     * every dependent step, and setData replaces it with the user's choice.
     */
    private MyLinearLayout myDateLy, myIndexLy, teaNameLy, teaDateLy, teaIndexLy;
    private Button submitAdjust;
    private TextView firstChaosongName, firstChaosongPosition, secondChaosongName, secondChaosongPosition, detailAdjust;
    private EditText resonAdjust;
    private LinearLayout myChaosong, teaApproval;
    /**
     * Written by submitMyAdjust on the worker thread before message 1 is posted, then read by
     * imageHandle on the looper thread.
     */
    private TkResult tkResult;
    Dialog role_dialog;
    private QueryCourseInformation queryCourseInformation;
    /**
     * byTeaUuid holds the signed-in teacher's timetable from initData, and teaSeclectBean holds
     * the partner's timetable from initTeaData; both are filtered by weekday in showRoleDialog.
     */
    private SelectCcByTeaUuid byTeaUuid, teaSeclectBean;
    NewAdjustAdapter adjustAdapter;
    /**
     * node keeps the raw period text chosen in dialog type 1. myNode is rebuilt from node and
     * URL-encoded in getCourseInformation and submitMyAdjust, so node must stay unencoded for
     * those rebuilds to encode only once.
     */
    private String myNode, serviceName, serviceUuid, myDate, teaName, teaDate, MyGradeUuid, node;
    /**
     * serName and serUUid come from the copy person in initData; submitMyAdjust joins them with
     * the partner's approver to form serviceName and serviceUuid.
     */
    private String serUUid, serName, teaUuid;
    private String myClassUuid;
    private String myClassName;
    private String teaGradeUuid;
    private String teaClassUuid;
    private String teaClassName;
    private String mySubject;
    private String teaSubject;
    private String myBeginTime;
    private String teaNode;
    private String teaBeginTime;
    private String weekDay;
    /**
     * Holds the raw partner name from dialog type 2; teaName is overwritten with an encoded copy
     * in initTeaData and submitMyAdjust, so both restart from this field.
     */
    private String finalTeaName;
    private String teaApprovalUUid;
    private String teaApprovalName;
    public TimePickerView pvTime;
    /**
     * Both are yyyy-MM-dd strings set by the date picker (type 1 and type 2) and compared in the
     * submit branch to limit the gap between the two dates.
     */
    private String adjustBeginTime;
    private String adjustEndTime;
    /**
     * Created on the first showLoading call; until then hideLoading does nothing.
     */
    private LoadingHolder mLoadingHolder;
    protected final void showLoading(final LoadingView.LoadingCB cb,
                                     final int titleResId) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, titleResId, getActivity());
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    /**
     * Each time the view is created, a new timetable request starts, so initData runs again after
     * the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //返回碎片视图
        View view = inflater.inflate(R.layout.fragment_new_adjust, null);
        initView(view);
        initData();
        return view;
    }

    /**
     * Labels each selector row and routes all row clicks and the submit click to onClick.
     */
    private void initView(View v) {
        myDateLy = v.findViewById(R.id.my_date_ly);
        myIndexLy = v.findViewById(R.id.my_index_ly);
        detailAdjust = v.findViewById(R.id.detail_adjust);
        teaNameLy = v.findViewById(R.id.tea_name_ly);
        teaDateLy = v.findViewById(R.id.tea_date_ly);
        teaIndexLy = v.findViewById(R.id.tea_index_ly);
        resonAdjust = v.findViewById(R.id.reson_adjust);
        myChaosong = v.findViewById(R.id.my_chaosong);
        firstChaosongName = v.findViewById(R.id.first_chaosong_name);
        firstChaosongPosition = v.findViewById(R.id.first_chaosong_position);
        secondChaosongName = v.findViewById(R.id.second_chaosong_name);
        secondChaosongPosition = v.findViewById(R.id.second_chaosong_position);
        submitAdjust = v.findViewById(R.id.submit_adjust);
        teaApproval = v.findViewById(R.id.teaApproval);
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

    @Override
    public void onClick(View v) {
        // Each case checks the selections that its next step needs and shows a toast naming the
        // first missing one instead of going on.
        switch (v.getId()) {
            case R.id.my_date_ly:
                // A new picker is built on every click; the type argument tells its callback which
                // row and which fields to fill.
                initTimePicker(1);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.my_index_ly:
                // The period list needs a chosen date, because showRoleDialog(1) filters timetable
                // entries by the weekday in the date row's text.
                if (!myDateLy.getData().equals("请点击选择")) {
                    // byTeaUuid is still null if initData failed or has not returned yet; that
                    // case gets the same toast as an empty list.
                    if (byTeaUuid == null || byTeaUuid.getResult() == null || byTeaUuid.getResult().getList().size() <= 0) {
                        Toast.makeText(getActivity(), "当前日期没有可调的课程节次", Toast.LENGTH_SHORT).show();
                    } else {
                        showRoleDialog(1);
                    }
                } else {
                    Toast.makeText(getActivity(), "请先选择日期", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tea_name_ly:
                // The partner lookup sends myDate, node, MyGradeUuid and myClassUuid, which are
                // only set once both own date and period are chosen.
                String teaTime = myDateLy.getData();
                String teaIndex = myIndexLy.getData();
                if (!teaTime.equals("请点击选择") && !teaIndex.equals("请点击选择")) {
                    getCourseInformation();
                } else {
                    if (teaTime.equals("请点击选择")) {
                        Toast.makeText(getActivity(), "请选择调课时间", Toast.LENGTH_SHORT).show();
                    } else if (teaIndex.equals("请点击选择")) {
                        Toast.makeText(getActivity(), "请选择调课节次", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tea_date_ly:
                initTimePicker(2);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.tea_index_ly:
                String teaDate = teaDateLy.getData();
                String teaName = teaNameLy.getData();
                // initTeaData needs finalTeaName and teaUuid from the name pick, and dialog type 3
                // filters by the weekday in the partner date row.
                if (!teaDate.equals("请点击选择") && !teaName.equals("请点击选择")) {
                    initTeaData();
                } else {
                    if (teaDate.equals("请点击选择")) {
                        Toast.makeText(getActivity(), "请选择对方调课时间", Toast.LENGTH_SHORT).show();
                    } else if (teaName.equals("请点击选择")) {
                        Toast.makeText(getActivity(), "请选择对方教师姓名", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.submit_adjust:
                // Checks run in a fixed order, and only the first unmet one is reported.
                if (myDateLy.getData().equals("请点击选择")) {
                    Toast.makeText(getActivity(), "请选择调课时间", Toast.LENGTH_SHORT).show();
                } else if (myIndexLy.getData().equals("请点击选择")) {
                    Toast.makeText(getActivity(), "请选择调课节次", Toast.LENGTH_SHORT).show();
                } else if (teaNameLy.getData().equals("请点击选择")) {
                    Toast.makeText(getActivity(), "请选择对方教师姓名", Toast.LENGTH_SHORT).show();
                } else if (teaIndexLy.getData().equals("请点击选择")) {
                    Toast.makeText(getActivity(), "请选择对方调课节次", Toast.LENGTH_SHORT).show();
                } else if (teaDateLy.getData().equals("请点击选择")) {
                    Toast.makeText(getActivity(), "请选择对方调课时间", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(resonAdjust.getText().toString())) {
                    Toast.makeText(getActivity(), "请输入具体的调课事由", Toast.LENGTH_SHORT).show();
                } else {
                    showLoading(null, R.string.loadingtext_prompt);
                    // Both dates are parsed at midnight, so the difference is a whole number of
                    // days; integer division drops any remainder.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date startDate = format.parse(adjustBeginTime + " 00:00:00");
                        Date endDate = format.parse(adjustEndTime + " 00:00:00");
                        // For example, a partner date 8 days after one's own date gives 8, so
                        // showTips(1) runs; 3 days before gives -3, so showTips(2) runs; the same
                        // day gives 0 and the submit goes ahead.
                        long dayCount = (endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24);
                        if (dayCount > 7) {
                            // The return skips the submit thread; showTips hides the loading
                            // overlay itself.
                            showTips(1);
                            return;
                        } else if (dayCount < 0) {
                            showTips(2);
                            return;
                        } else {
                            hideLoading();
                        }
                    } catch (Exception e) {
                        System.out.print(e.toString());
                    }
                    // LeaveRequestHelper.request returns its result directly, so the call runs on
                    // a separate thread and hands the outcome back through imageHandle.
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
     * Builds the request from fields filled by the pickers and dialogs. If any required field were
     * still null, URLEncoder.encode would throw a NullPointerException, so the onClick checks must
     * pass first.
     */
    private void submitMyAdjust() {
        String myBeforName = UserInfoCache.getInstance().getYunSchoolTeaName();
        String myResonName = resonAdjust.getText().toString();
        String adjustType = "自主调课";
        // Combines the yyyy-MM-dd date with the first five characters of the period's time, e.g. a
        // node time starting 08:00 gives "<date> 08:00:00".
        String myTime = myDate + " " + myBeginTime + ":00";
        String teaTime = teaDate + " " + teaBeginTime + ":00";
        // Joins the first copy person with the partner's approver; after refreshUI has cleared the
        // partner side, the second part is empty, giving for example "name,".
        serviceName = serName + "," + teaApprovalName;
        serviceUuid = serUUid + "," + teaApprovalUUid;
        teaName = finalTeaName;
        myNode = node;
        String myClassName = this.myClassName, mySubject = this.mySubject, teaClassName = this.teaClassName, teaSubject = this.teaSubject, teaNode = this.teaNode;
        try {
            myBeforName = URLEncoder.encode(myBeforName, "UTF-8");
            myResonName = URLEncoder.encode(myResonName, "UTF-8");
            adjustType = URLEncoder.encode(adjustType, "UTF-8");
            teaName = URLEncoder.encode(teaName, "UTF-8");
            myNode = URLEncoder.encode(myNode, "UTF-8");
            // These are local copies of the fields, so the fields keep their raw values for a
            // later submit.
            myClassName = URLEncoder.encode(myClassName, "UTF-8");
            mySubject = URLEncoder.encode(mySubject, "UTF-8");
            teaClassName = URLEncoder.encode(teaClassName, "UTF-8");
            teaSubject = URLEncoder.encode(teaSubject, "UTF-8");
            serviceName = URLEncoder.encode(serviceName, "UTF-8");
            teaNode = URLEncoder.encode(teaNode, "UTF-8");
            myTime = URLEncoder.encode(myTime, "UTF-8");
            teaTime = URLEncoder.encode(teaTime, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // serviceUuid is added to the URL without encoding here. teaName and myNode are encoded
        // above from finalTeaName and node.
        String url = new StjcUrl().getAdjustUrl() + "add/ChangingCourse?changeTeacherName=" + myBeforName + "&changeTeacherUuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&changeContent=" + myResonName + "&changeType="
                + adjustType + "&changeDate=" + myTime + "&changeClass=" + myClassName + "&changeNode=" + myNode
                + "&changeSubject=" + mySubject + "&toChangeTeacherName=" + teaName + "&toChangeTeacherUuid="
                + teaUuid + "&toChangeDate=" + teaTime + "&toChangeClass=" + teaClassName + "&toChangeNode=" + teaNode
                + "&toChangeSubject=" + teaSubject + "&serviceName=" + serviceName + "&serviceUuid=" + serviceUuid + "&orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        System.out.print("提交Url:" + url);
        RequestResult requestResult = LeaveRequestHelper.request(url, null, "POST", "", false);
        // Success needs both HTTP 200 and an error code of "200". tkResult is assigned before
        // message 1 is posted because the handler reads it.
        if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
            tkResult = new Gson().fromJson(requestResult.getResponseText(), TkResult.class);
            imageHandle.sendEmptyMessage(1);
        } else {
            imageHandle.sendEmptyMessage(2);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there and can touch views.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 means the server answered. Only status SUCCESS clears the whole form; any
            // other status shows the server's message and keeps the entries for another try.
            if (msg.what == 1) {
                if (tkResult != null) {
                    if (tkResult.getStatus().equals("SUCCESS")) {
                        refreshUI(0);
                        hideLoading();
                        Toast.makeText(getActivity(), "新建调课单成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), tkResult.getMessage(), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                } else {
                    Toast.makeText(getActivity(), "新建调课单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    hideLoading();
                }
            }
            // Message 2 covers a null result, a non-200 status or a non-"200" error code.
            if (msg.what == 2) {
                Toast.makeText(getActivity(), "新建调课单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            super.handleMessage(msg);
        }
    };

    //0刷新全部，1刷新节次之后，2刷新对方姓名之后，3对方日期之后，4对方节次之后
    private void refreshUI(int type) {
        // Type 0 runs after a successful submit. It resets every row, hides the detail line and
        // clears the reason, but keeps the first copy person from initData. Each type also resets
        // the partner approver. Values other than 0 to 4 match no branch.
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
        // Runs after a new own date. The own period and every partner row depend on that date, so
        // they are reset; the detail text is emptied but stays visible.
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
        // Runs after an own period is picked, because the partner list is queried for that period.
        if (type == 2) {
            teaDateLy.initView();
            teaIndexLy.initView();
            teaNameLy.initView();
            secondChaosongName.setText("暂无");
            secondChaosongPosition.setText("暂无");
            teaApprovalName = "";
            teaApprovalUUid = "";
        }
        // Runs after a partner is picked, so that partner's date, period and approver are chosen
        // again.
        if (type == 3) {
            teaDateLy.initView();
            teaIndexLy.initView();
            secondChaosongName.setText("暂无");
            secondChaosongPosition.setText("暂无");
            teaApprovalName = "";
            teaApprovalUUid = "";
        }
        // Runs after a partner date is picked, since the partner's period list is filtered by that
        // date's weekday.
        if (type == 4) {
            teaIndexLy.initView();
            secondChaosongName.setText("暂无");
            secondChaosongPosition.setText("暂无");
            teaApprovalName = "";
            teaApprovalUUid = "";
        }
    }

    /**
     * Loads the teacher's own timetable and copy person. The callbacks run on an OkHttp thread, so
     * view updates are posted with runOnUiThread and skipped when the fragment has no activity.
     */
    private void initData() {
        showLoading(null, R.string.loadingtext_prompt);
        String myName = UserInfoCache.getInstance().getYunSchoolTeaName();
        try {
            myName = URLEncoder.encode(myName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = new StjcUrl().getAdjustUrl() + "selectCcByTeaUuid?teacherUuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&teacherName=" + myName + "&orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d("selectCcByTeaUuid:", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                hideLoading();
                // The body is read on the callback thread before switching threads, because
                // reading the body is blocking I/O.
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            try {
                                byTeaUuid = gson.fromJson(responseStr, SelectCcByTeaUuid.class);
                                // Any status other than SUCCESS shows the server message and
                                // leaves the copy person row unchanged.
                                if (byTeaUuid == null || byTeaUuid.getStatus() == null || !byTeaUuid.getStatus().equals("SUCCESS")) {
                                    Toast.makeText(getActivity(), byTeaUuid.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (byTeaUuid.getResult() == null) {
                                    return;
                                }
                                if (byTeaUuid.getResult() == null) {
                                    return;
                                }
                                // Without a copy person the method returns before serName and
                                // serUUid are set, and submitMyAdjust then joins whatever they
                                // hold.
                                SelectCcByTeaUuid.ResultBean.CopyManBean copyManBean = byTeaUuid.getResult().getCopyMan();
                                if (copyManBean == null) {
                                    return;
                                }
                                firstChaosongName.setText(copyManBean.getName());
                                firstChaosongPosition.setText(copyManBean.getOfficiateText());
                                // serviceName and serviceUuid are also seeded here, but
                                // submitMyAdjust rebuilds both from serName, serUUid and the
                                // partner approver.
                                serviceUuid = copyManBean.getUuid();
                                serviceName = copyManBean.getName();
                                serName = copyManBean.getName();
                                serUUid = copyManBean.getUuid();
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "服务器返回数据异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server which teachers can swap with the chosen slot. An empty result shows a toast,
     * and a non-empty one opens dialog type 2.
     */
    private void getCourseInformation() {
        showLoading(null, R.string.loadingtext_prompt);
        String selectTime = myDate + " 00:00:00";
        // Restarts from the raw node so the value sent is encoded exactly once, even after earlier
        // calls left an encoded myNode.
        myNode = node;
        System.out.print("myNode:" + myNode);
        try {
            myNode = URLEncoder.encode(myNode, "UTF-8");
            selectTime = URLEncoder.encode(selectTime, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = new StjcUrl().getAdjustUrl() + "queryCourseInformation?teacherUuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&DateTime=" + selectTime
                + "&node=" + myNode + "&gradeUuid=" + MyGradeUuid + "&classUuid=" + myClassUuid + "&orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        System.out.print("teaNmae:" + url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                hideLoading();
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            queryCourseInformation = gson.fromJson(responseStr, QueryCourseInformation.class);
                            if (queryCourseInformation.getStatus().equals("SUCCESS")) {
                                // The name dialog opens only when at least one teacher comes back.
                                if (queryCourseInformation.getResult().size() > 0) {
                                    showRoleDialog(2);
                                } else {
                                    Toast.makeText(getActivity(), "没有查到可调课的教师", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), queryCourseInformation.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Type 1 reports a gap of more than seven days, and any other type reports a partner date
     * before one's own. The loading overlay is hidden first because the submit branch returns
     * without hiding it.
     */
    public void showTips(int type) {
        hideLoading();
        final AlertDialog confirmDialog = new AlertDialog.Builder(getActivity()).create();
        confirmDialog.show();
        Window window = confirmDialog.getWindow();
        // The content view is set after show(), once the dialog window exists, so the custom
        // layout replaces the default dialog content.
        window.setContentView(R.layout.dialog_gengxin);
        TextView sure = (TextView) window.findViewById(R.id.tv_intent);
        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        if (type == 1) {
            dialog_title.setText("调课时间超出一周,请重新选择对方的调课时间。");
        } else {
            dialog_title.setText("对方调课时间小于自己的调课时间,请重新选择对方的调课时间。");
        }
        sure.setText("确定");
        sure.setTextColor(Color.parseColor("#524F4F"));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        // FLAG_NOT_FOCUSABLE keeps the window from taking input focus; together with
        // setCanceledOnTouchOutside(false), only the button closes it.
        confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Shows a bottom sheet 650 pixels tall with a list. Type 1 lists own periods, type 2 lists
     * partner teachers and type 3 lists partner periods. Each item click stores the choice in
     * fields and resets later rows.
     */
    public void showRoleDialog(int type) {
        role_dialog = new Dialog(getActivity(), R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View layout = inflater.inflate(R.layout.dialog_role, null);
        Window window = role_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = 650;
        window.setAttributes(lp);
        role_dialog.setContentView(layout);
        role_dialog.show();
        TextView cancelSure = window.findViewById(R.id.cancle);
        cancelSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                role_dialog.dismiss();
            }
        });
        ListView jiet_list = (ListView) window.findViewById(R.id.jieci_listview);
        if (type == 1) {
            List<SelectCcByTeaUuid.ResultBean.ListBean> list = new ArrayList<>();
            String myDate = myDateLy.getData();
            // The date row text has the form "<date>(星期X)", so the text between the brackets is
            // "星期X". Only timetable entries whose weekday string equals it are listed.
            String myWeek = myDate.substring(myDate.indexOf("(") + 1, myDate.indexOf(")"));
            for (int c = 0; c < byTeaUuid.getResult().getList().size(); c++) {
                if (myWeek.equals(byTeaUuid.getResult().getList().get(c).getWeekDay())) {
                    list.add(byTeaUuid.getResult().getList().get(c));
                }
            }
            // A local adapter is captured by the click listener; type 3 uses the adjustAdapter
            // field instead.
            final NewAdjustAdapter adjustAdapter = new NewAdjustAdapter(getActivity());
            adjustAdapter.setMyindexDate(list, 1);
            jiet_list.setAdapter(adjustAdapter);
            jiet_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    myIndexLy.setData(adjustAdapter.getData().get(position).getNode());
                    myNode = adjustAdapter.getData().get(position).getNode();
                    node = adjustAdapter.getData().get(position).getNode();
                    myClassUuid = adjustAdapter.getData().get(position).getClassUuid();
                    myClassName = adjustAdapter.getData().get(position).getClassName();
                    MyGradeUuid = adjustAdapter.getData().get(position).getGradeUuid();
                    mySubject = adjustAdapter.getData().get(position).getCourseName();
                    String beginTime = adjustAdapter.getData().get(position).getNodeTime();
                    // Takes the first five characters of the node time as HH:mm, so a node time
                    // shorter than five characters would throw here.
                    myBeginTime = beginTime.substring(0, 5);
                    detailAdjust.setVisibility(View.VISIBLE);
                    // weekDay is the value stored by the type 1 date picker, so this line shows
                    // the weekday of the chosen own date.
                    detailAdjust.setText("星期" + weekDay + "," + myClassName + "," + myNode + "," + mySubject);
                    refreshUI(2);
                    role_dialog.dismiss();
                }
            });
        } else if (type == 2) {
            List<QueryCourseInformation.ResultBean> list = queryCourseInformation.getResult();
            final NewAdjustAdapter adjustAdapter = new NewAdjustAdapter(getActivity());
            adjustAdapter.setTeaNameDate(list, 2);
            jiet_list.setAdapter(adjustAdapter);
            jiet_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The raw name is kept in finalTeaName because teaName is later replaced by
                    // its encoded form.
                    teaNameLy.setData(adjustAdapter.getTeaNameData().get(position).getTeacherName());
                    teaName = adjustAdapter.getTeaNameData().get(position).getTeacherName();
                    finalTeaName = adjustAdapter.getTeaNameData().get(position).getTeacherName();
                    teaUuid = adjustAdapter.getTeaNameData().get(position).getTeacheruuid();
                    role_dialog.dismiss();
                    refreshUI(3);
                }
            });
        } else if (type == 3) {
            // Same weekday filter as type 1, applied to the partner's timetable and the partner
            // date row.
            List<SelectCcByTeaUuid.ResultBean.ListBean> list = new ArrayList<>();
            String myDate = teaDateLy.getData();
            String myWeek = myDate.substring(myDate.indexOf("(") + 1, myDate.indexOf(")"));
            for (int c = 0; c < teaSeclectBean.getResult().getList().size(); c++) {
                if (myWeek.equals(teaSeclectBean.getResult().getList().get(c).getWeekDay())) {
                    list.add(teaSeclectBean.getResult().getList().get(c));
                }
            }
            adjustAdapter = new NewAdjustAdapter(getActivity());
            adjustAdapter.setMyindexDate(list, 1);
            jiet_list.setAdapter(adjustAdapter);
            jiet_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    teaIndexLy.setData(adjustAdapter.getData().get(position).getNode());
                    teaNode = adjustAdapter.getData().get(position).getNode();
                    teaClassUuid = adjustAdapter.getData().get(position).getClassUuid();
                    teaGradeUuid = adjustAdapter.getData().get(position).getGradeUuid();
                    teaClassName = adjustAdapter.getData().get(position).getClassName();
                    teaSubject = adjustAdapter.getData().get(position).getCourseName();
                    String beginTime = adjustAdapter.getData().get(position).getNodeTime();
                    // teaBeginTime later forms the partner time in submitMyAdjust, in the same way
                    // as myBeginTime.
                    teaBeginTime = beginTime.substring(0, 5);
                    role_dialog.dismiss();
                    refreshUI(5);
                }
            });
        }
    }

    /**
     * Loads the chosen partner's timetable and approver using teaUuid and finalTeaName from dialog
     * type 2. When the list is non-empty, it opens dialog type 3.
     */
    private void initTeaData() {
        showLoading(null, R.string.loadingtext_prompt);
        // Restarts from the raw name so that repeated calls don't encode an already encoded value.
        teaName = finalTeaName;
        try {
            teaName = URLEncoder.encode(teaName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = new StjcUrl().getAdjustUrl() + "selectCcByTeaUuid?teacherUuid=" + teaUuid + "&teacherName="
                + teaName + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d("selectCcByTeaUuid:", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                hideLoading();
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            teaSeclectBean = gson.fromJson(responseStr, SelectCcByTeaUuid.class);
                            if (teaSeclectBean.getStatus().equals("SUCCESS")) {
                                SelectCcByTeaUuid.ResultBean.CopyManBean copyManBean = teaSeclectBean.getResult().getCopyMan();
                                // The approver section is shown even without a copy person; the
                                // name is replaced only when non-empty, so the 暂无 placeholder set
                                // by refreshUI remains otherwise.
                                teaApproval.setVisibility(View.VISIBLE);
                                if (copyManBean != null) {
                                    if (!TextUtils.isEmpty(copyManBean.getName())) {
                                        secondChaosongName.setText(copyManBean.getName());
                                    }
                                    secondChaosongPosition.setText(copyManBean.getOfficiateText());
                                    teaApprovalUUid = copyManBean.getUuid();
                                    teaApprovalName = copyManBean.getName();
                                }
                                // The list is checked before dialog type 3 opens, which needs
                                // teaSeclectBean to hold the partner timetable.
                                if (teaSeclectBean.getResult().getList().size() > 0) {
                                    showRoleDialog(3);
                                } else {
                                    Toast.makeText(getActivity(), "当前日期没有可调的课程节次", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), teaSeclectBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * 时间选择器
     */
    private void initTimePicker(final int type) {//Dialog 模式下，在底部弹出
        // Type 1 fills the own date and type 2 the partner date; setType shows only year, month
        // and day wheels, and isDialog shows the picker as a dialog.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The weekday is computed from the formatted string rather than the Date, so it
                // matches the text written into the row.
                String setTime = getDateTime(date);
                String weekDay = getWeek(setTime);
                if (type == 1) {
                    adjustBeginTime = setTime;
                    myDateLy.setData(setTime + "(星期" + weekDay + ")");
                    // Resets the own period and all partner rows, since the old period may not
                    // exist on the new weekday.
                    refreshUI(1);
                    myDate = setTime;
                    // Qualified with the outer class because the local weekDay variable hides the
                    // field.
                    NewAdjustFragment.this.weekDay = weekDay;
                } else if (type == 2) {
                    adjustEndTime = setTime;
                    teaDateLy.setData(setTime + "(星期" + weekDay + ")");
                    teaDate = setTime;
                    refreshUI(4);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();

        // Makes the picker content full width and anchors its dialog window to the bottom with a
        // slide animation.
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
                dialogWindow.setWindowAnimations(net.obbelor.boedutea.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * 以"年-月-日"的格式返回所选日期
     */
    private String getDateTime(Date date) {
        // Formats with the device's default time zone and locale, so the day shown is the local
        // calendar day.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 获取日期的星期
     *
     */
    private String getWeek(String pTime) {
        // Returns one Chinese weekday character, with 天 for Sunday; the branches are exclusive, so
        // exactly one appends. If parsing fails, the Calendar keeps the current time and the
        // result is today's weekday.
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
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
}
