/*
 * Runs a form for changing duty arrangements: the user picks an away teacher and an on-duty
 * teacher from a server-fetched list, picks start and end dates, and submits them as query
 * parameters of a GET request. onCreate wires every input view to onClick and starts the teacher
 * fetch, which fills allTeachersMap asynchronously. onClick opens the teacher picker or the
 * calendar dialog with a status of 0 or 1, and each dialog writes both the visible text and a
 * matching uuid or millisecond field. Submit checks those fields in a fixed order before
 * addDutyProxy sends the request. Every network callback moves to the UI thread before touching
 * views, and a success response finishes the activity.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuArrangementChangeAdapter;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuAllDutyPlansBean;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.LocalDate;

/**
 * Class Name:     DeYuArrangementChangeActivity
 * Description:    值班调整
 */
public class DeYuArrangementChangeActivity extends Activity implements View.OnClickListener {

    /**
     * Loading indicator in the title bar; each network callback hides it on both the failure and
     * response paths before showing any toast.
     */
    private TitleAnLoading titleAnLoading;

    /**
     * These text views also serve as form state: submit validation reads their text, not the uuid
     * or time fields, to decide whether a choice was made.
     */
    private TextView dyCurrentTea;
    private TextView dyChangeTea;
    private CheckBox dyLeader;
    private TextView startTime;
    private TextView endTime;
    private Button btnSubmit;

    /**
     * Teachers keyed by uuid, so a repeated uuid in the response keeps only the last entry;
     * HashMap iteration order, not server order, decides the order shown in the picker.
     */
    private Map<String, AllTeachersBean.DataBean> allTeachersMap;
    /**
     * Assigned only inside initTimePicker.
     */
    private TimePickerView pvTime;

    /**
     * Set only by the teacher picker: status 0 fills currentTeaUuid, which is sent as
     * dutyAwayUser, and status 1 fills changeTeaUuid, which is sent as dutyOnUser.
     */
    private String currentTeaUuid;
    private String changeTeaUuid;
    private CommonTitleHolder mCommonTitle;
    /**
     * Read by deleteDutyProxy for the dutyAwayUser query value.
     */
    private DeYuAllDutyPlansBean.DataBean.ProxyBean proxyBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_arrangement_change);

        // Built before any request so the callbacks can call hideLoading on it.
        titleAnLoading = new TitleAnLoading(this, "值班调整");

        dyCurrentTea = (TextView) findViewById(R.id.dy_current_tea);
        dyChangeTea = (TextView) findViewById(R.id.dy_change_tea);
        dyLeader = (CheckBox) findViewById(R.id.dy_leader);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);



        // The map must exist before getAllTeachers runs, because its response callback puts
        // entries straight into it.
        allTeachersMap = new HashMap<>();

        dyCurrentTea.setOnClickListener(this);
        dyChangeTea.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);

        // Asynchronous; until the response arrives the teacher picker lists nothing because the
        // map is still empty.
        getAllTeachers();

        initTitle();
    }

    /**
     * Epoch milliseconds of the chosen start and end dates; both stay 0 until a date is confirmed,
     * and submit compares them to reject an end before the start.
     */
    private long time1 = 0;
    private long time2 = 0;

    /**
     * Fetches the selectable teachers with the stored token header and, on a "0" code with data,
     * adds each one to allTeachersMap by uuid.
     */
    private void getAllTeachers() {
        YunSchoolUrl schoolUrl = new YunSchoolUrl();
        String baseUrl = schoolUrl.getYunSchoolUrl();
        String url = baseUrl + "dygl/CheckSetting/getDutyTeachers";
        // A new client is built per call; nothing is shared between requests.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())//添加请求头
                .get()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on an OkHttp background thread, so both callbacks post their view
        // work through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuArrangementChangeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuArrangementChangeActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here, on the background thread, because string() consumes the
                // stream and may block; only the resulting string is passed to the UI runnable.
                final String responseStr = response.body().string();
                DeYuArrangementChangeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getAllTeachers", responseStr);
                        titleAnLoading.hideLoading();
                        // The body has already been read, so a non-2xx response still logs its
                        // text before showing the generic toast.
                        if (response.isSuccessful()) {

                            Gson gson = new Gson();
                            AllTeachersBean allTeachersBean = gson.fromJson(responseStr, AllTeachersBean.class);
                            // Only code "0" with a non-null data list fills the map; the map is
                            // added to, never cleared, so a repeated fetch would merge results.
                            if (allTeachersBean.getCode().equals("0") && allTeachersBean.getData() != null) {

                                for (int i = 0; i < allTeachersBean.getData().size(); i++) {
                                    allTeachersMap.put(allTeachersBean.getData().get(i).getUuid(), allTeachersBean.getData().get(i));
                                }
                            } else if (allTeachersBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuArrangementChangeActivity.this, allTeachersBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(DeYuArrangementChangeActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * The null check makes repeat calls harmless; the left button closes the activity and the
     * right button does nothing.
     */
    public void initTitle() {
        // 初始化标题栏
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("值班调整");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    finish();
                }

                @Override
                public void clickRight(View v) {

                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // The status argument chooses the target: 0 means the away teacher or start date, 1 means
        // the on-duty teacher or end date.
        switch (v.getId()) {
            case R.id.dy_current_tea: {
                showDropDowDialog(0);
                break;
            }
            case R.id.dy_change_tea: {
                showDropDowDialog(1);
                break;
            }
            case R.id.start_time: {
                showTimeDialog(0);
                break;
            }
            case R.id.end_time: {
                showTimeDialog(1);
                break;
            }
            case R.id.btn_submit: {
                // Checks run in order: on-duty teacher, away teacher, start, end. Only the first
                // missing one is reported.
                if (TextUtils.isEmpty(dyChangeTea.getText().toString())) {
                    ToastUtils.show(DeYuArrangementChangeActivity.this, "请选择值班教师");
                    return;
                }
                if (TextUtils.isEmpty(dyCurrentTea.getText().toString())) {
                    ToastUtils.show(DeYuArrangementChangeActivity.this, "请选择被值班教师");
                    return;
                }
                if (TextUtils.isEmpty(startTime.getText().toString())) {
                    ToastUtils.show(DeYuArrangementChangeActivity.this, "请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endTime.getText().toString())) {
                    ToastUtils.show(DeYuArrangementChangeActivity.this, "请选择结束时间");
                    return;
                }
                // Equal values pass, so a one-day range is allowed. If end is one day before
                // start, time2 is 86400000 less than time1, so the end text is cleared and the end
                // date must be picked again.
                if (time2 < time1) {
                    ToastUtils.show(this, "结束时间不能小于开始时间");
                    endTime.setText("");
                    return;
                }
                addDutyProxy();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Latest full date string from the calendar listener, written whenever a day is selected.
     */
    String selectedTime;

    /**
     * Shows a bottom, full-width month calendar; the confirm button copies the shown date into the
     * start fields for status 0 or the end fields otherwise.
     */
    public void showTimeDialog(final int status) {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // The content view is set after show() so that it replaces the layout AlertDialog installs
        // when it is first created.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_time);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        final TextView tvResult = (TextView) window.findViewById(R.id.tv_result);
        TextView timeBtn = (TextView) window.findViewById(R.id.time_btn);
        MonthCalendar monthCalendar = (MonthCalendar) window.findViewById(R.id.monthCalendar);
        // No day is checked at first, so the listener receives a null date until one is tapped and
        // tvResult shows only the year and month.
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int i, int i1, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // Joda's LocalDate.toString gives the ISO form yyyy-MM-dd, which is the pattern
                // later parsed by stringToLong.
                if (localDate != null) {
                    selectedTime = localDate.toString();
                    tvResult.setText(localDate.toString());
                } else {
                    // Year and month joined with a dash, such as four digits, a dash and one or
                    // two digits, so at most 7 characters.
                    tvResult.setText(i + "-" + i1);
                }
            }
        });

        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startTiem = tvResult.getText().toString();

                // 只选了年月时不足一个完整日期
                if (startTiem.length() < 8) {
                    ToastUtils.show(DeYuArrangementChangeActivity.this, "请选择具体时间");
                } else {
                    alertDialog.dismiss();
                    if (status == 0) {
                        startTime.setText(startTiem);
                        // Parsed with the same pattern the calendar produced, giving the midnight
                        // timestamp that submit compares.
                        time1 = TimeAndDateUtils.stringToLong(startTiem, "yyyy-MM-dd");
                    } else {
                        // The end time is stored before the text, matching the start branch, so
                        // both fields agree once the dialog closes.
                        time2 = TimeAndDateUtils.stringToLong(startTiem, "yyyy-MM-dd");
                        endTime.setText(startTiem);
                    }
                }
            }
        });
    }


    //开启权限管理
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Asks for CALL_PHONE only when it is not yet granted; both rationale branches are empty, so
     * the request is made either way, with request code 1.
     */
    public void getPermission() {
        //检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) { //还没授权，申请授权
            //判断是否显示提示
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) { //显示
            } else {
            }
            //重新申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        }
    }


    /*
     * 撤销提示框
     */
    public void showDeleteDialog() {
        // Centered confirmation dialog; touching outside does not close it, so the user must press
        // cancel, which only dismisses, or confirm, which dismisses and calls deleteDutyProxy.
        final AlertDialog deleteAlertDialog = new AlertDialog.Builder(this).create();
        deleteAlertDialog.show();
        Window window = deleteAlertDialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Without this a tap outside would close the dialog without running either button's
        // handler.
        deleteAlertDialog.setCanceledOnTouchOutside(false);
        TextView canceLeaveBtn = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agreeLeaveBtn = (TextView) window.findViewById(R.id.agree_leave);
        TextView dialogTextView = (TextView) window.findViewById(R.id.dialog_tips);
        dialogTextView.setText("确认撤销？");

        canceLeaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlertDialog.dismiss();
            }
        });

        agreeLeaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlertDialog.dismiss();
                deleteDutyProxy();
            }
        });

    }

    /**
     * Sends a GET with proxyBean's dutyAwayUser appended as a query value; on code "0" it shows
     * the server message and finishes the activity.
     */
    private void deleteDutyProxy() {
        // The loading indicator is shown here and hidden in every callback branch below.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl schoolUrl = new YunSchoolUrl();
        String baseUrl = schoolUrl.getYunSchoolUrl();
        String url = baseUrl + "dygl/CheckSetting/deleteDutyProxy?dutyAwayUser=" + proxyBean.getDutyAwayUser();
        Log.d("deleteDutyProxy", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())//添加请求头
                .get()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuArrangementChangeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuArrangementChangeActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                DeYuArrangementChangeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("deleteDutyProxy", responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuSuccessBean deYuSuccessBean = gson.fromJson(responseStr, DeYuSuccessBean.class);
                            // Success closes the screen; "2000" only shows the message and leaves
                            // the screen open; other codes show nothing.
                            if (deYuSuccessBean.getCode().equals("0")) {
                                ToastUtils.show(DeYuArrangementChangeActivity.this, deYuSuccessBean.getMsg());
                                finish();
                            } else if (deYuSuccessBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuArrangementChangeActivity.this, deYuSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuArrangementChangeActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Sends the form as a GET query: the status-0 teacher as dutyAwayUser, the status-1 teacher as
     * dutyOnUser, and the two yyyy-MM-dd strings as beginDate and endDate.
     */
    private void addDutyProxy() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl schoolUrl = new YunSchoolUrl();
        String baseUrl = schoolUrl.getYunSchoolUrl();
        String dutyAwayUser = currentTeaUuid;//被值班教师
        String dutyOnUser = changeTeaUuid;//值班教师
        String beginDate = startTime.getText().toString();
        String endDate = endTime.getText().toString();
        // Raw values are kept first so that any value whose encoding did not finish is still sent
        // in its original form.
        String encode3 = beginDate;
        String encode4 = endDate;
        String encode5 = dutyOnUser;
        // Encoding runs in a fixed order inside one try; if a step throws, every later value stays
        // unencoded because the empty catch skips the rest.
        try {
            encode3 = URLEncoder.encode(beginDate, "UTF-8");
            encode4 = URLEncoder.encode(endDate, "UTF-8");
            encode5 = URLEncoder.encode(dutyOnUser, "UTF-8");
            dutyAwayUser  = URLEncoder.encode(dutyAwayUser, "UTF-8");
        } catch (Exception e) {
        }
        // Parameter order is dutyAwayUser, dutyOnUser, beginDate, endDate, each joined with an
        // ampersand.
        String para = "dutyAwayUser=" + dutyAwayUser + "&" + "dutyOnUser=" + encode5 + "&" + "beginDate=" + encode3 + "&" + "endDate=" + encode4;
        String url = baseUrl + "dygl/CheckSetting/addDutyProxy?" + para;
        Log.d("addDutyProxy_url", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())//添加请求头
                .get()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuArrangementChangeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuArrangementChangeActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                DeYuArrangementChangeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("addDutyProxy", responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuSuccessBean deYuSuccessBean = gson.fromJson(responseStr, DeYuSuccessBean.class);
                            // Code "0" shows the server message and finishes the activity, so a
                            // successful submit also closes the form.
                            if (deYuSuccessBean.getCode().equals("0")) {

                                Toast.makeText(DeYuArrangementChangeActivity.this, deYuSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();

                                finish();

                            } else if (deYuSuccessBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuArrangementChangeActivity.this, deYuSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx status shows the generic toast and keeps the form, so the
                            // user can submit again.
                            Toast.makeText(DeYuArrangementChangeActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }


    /**
     * Bottom, full-width teacher list built from allTeachersMap each time it opens; picking a row
     * writes the name into the status-0 or status-1 text view and its uuid into the matching
     * field.
     */
    private void showDropDowDialog(final int status) {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Outside taps are ignored, so the dialog closes only through a row click or the cancel
        // button.
        alertDialog.setCanceledOnTouchOutside(false);

        TextView selectTitle = (TextView) window.findViewById(R.id.select_title);
        Button selectCancle = (Button) window.findViewById(R.id.select_cancle);
        ListView infoListView = (ListView) window.findViewById(R.id.info_listview);
        final List<AllTeachersBean.DataBean> listValue = new ArrayList<>();
        // A fresh list is copied from the map on every open, so teachers that arrive after an
        // earlier open appear the next time.
        Iterator it = this.allTeachersMap.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next().toString();
            listValue.add(this.allTeachersMap.get(key));
        }
        // The adapter gets the same listValue that the click handler indexes, so position maps to
        // the row that was shown.
        infoListView.setAdapter(new DeYuArrangementChangeAdapter(this, listValue));
        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the fields are written; a second pick overwrites
                // both the name and the uuid.
                alertDialog.dismiss();
                if (status == 0) {
                    dyCurrentTea.setText(listValue.get(position).getName());
                    currentTeaUuid = listValue.get(position).getUuid();
                } else {
                    dyChangeTea.setText(listValue.get(position).getName());
                    changeTeaUuid = listValue.get(position).getUuid();
                }

            }
        });
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }



    /**
     * Builds a date-only picker whose selection writes the same start or end fields as the
     * calendar dialog, but stores Date.getTime() directly instead of parsing text; it only builds
     * the picker, so pvTime.show() must be called afterwards to display it.
     */
    private void initTimePicker(final int status) {//Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Status 0 sets the start text and time1; any other status sets time2 and the end
                // text.
                if (status == 0) {
                    startTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    time1 = date.getTime();
                } else {
                    time2 = date.getTime();
                    endTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true)//是否显示为对话框样式
                .build();

        // The picker returns a dialog here only in dialog mode; the checks keep the layout changes
        // from running when there is no dialog or window.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The picker content is stretched to full width with no side margins and pinned to the
            // bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The slide animation and bottom gravity are set on the dialog window so it opens
                // from the bottom edge.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }
}
