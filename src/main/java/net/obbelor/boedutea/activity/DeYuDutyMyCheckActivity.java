/*
 * Shows the signed-in user's check records and that day's summary for one chosen date, and lets
 * the user pick another date, delete the day's summary or open the summary screens. onCreate sets
 * currentTime to today and reads the class, check-item and teacher maps from the launching intent.
 * onStart and each date pick call getMyCheckRecords and getCheckSummary for currentTime. Each
 * request runs asynchronously on OkHttp with a token header and is parsed with Gson on the UI
 * thread. The summary texts shown in recordOriginal and recordNew are then forwarded as the
 * "active" and "passive" extras to the summary screens.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuMyCheckAdapter;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuCheckSummaryBean;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.bean.deyu.MyCheckRecordsBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.LocalDate;

/**
 * Registered as the click listener for the record title, date label, summary layout, delete button
 * and edit button in onCreate; onClick dispatches on the view id.
 */
public class DeYuDutyMyCheckActivity extends Activity implements View.OnClickListener {
    private CommonTitleHolder mCommonTitle;
    /**
     * Log tag used only by the delete request; the other two requests log under their own literal
     * tags.
     */
    private String TAG = "DeYuDutyMyCheckActivity";
    private TitleAnLoading titleAnLoading;
    private TextView dyCheckDate;
    private TextView recordOriginal;
    private TextView recordNew;
    private Button leaveBack;
    private LinearLayout repairButton;
    private Button leaveEdit;
    private LinearLayout summaryLy;
    /**
     * Holds the delete confirmation dialog so its button listeners can dismiss it; showTimeDialog
     * builds its own local dialog instead.
     */
    AlertDialog alertDialog;
    private MyListView deyuMyCheckListview;
    //上一页传来的年级班级map
    private Map<String, String> classMap;
    //检查项目map
    private Map<Integer, String> checkItemMap;
    /**
     * Selected date as yyyy-MM-dd. It starts as today, is replaced by each date pick, and is sent
     * with every request and every summary-screen intent.
     */
    private String currentTime;
    /**
     * Assigned only in initTimePicker.
     */
    private TimePickerView pvTime;
    private View divider1;
    /**
     * Received from the "AllTeacher" extra and passed unchanged to each list adapter.
     */
    private Map<String, AllTeachersBean.DataBean> allTeachersMap;
    private TextView deyuRecordTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_my_check);
        titleAnLoading = new TitleAnLoading(this, "我的检查");
        dyCheckDate = (TextView) findViewById(R.id.dy_check_date);
        summaryLy = (LinearLayout) findViewById(R.id.summary_ly);
        recordOriginal = (TextView) findViewById(R.id.record_original);
        recordNew = (TextView) findViewById(R.id.record_new);
        repairButton = (LinearLayout) findViewById(R.id.repair_button);
        leaveBack = (Button) findViewById(R.id.leave_back);
        divider1 = findViewById(R.id.divider1);
        leaveEdit = (Button) findViewById(R.id.leave_edit);
        deyuMyCheckListview = (MyListView) findViewById(R.id.deyu_my_check_listview);
        deyuRecordTitle = (TextView) findViewById(R.id.deyu_record_title);
        deyuRecordTitle.setOnClickListener(this);
        dyCheckDate.setOnClickListener(this);
        summaryLy.setOnClickListener(this);
        leaveBack.setOnClickListener(this);
        leaveEdit.setOnClickListener(this);
        // Formats the current time as yyyy-MM-dd so that it matches the date format the requests
        // and summary screens use.
        long l = System.currentTimeMillis();
        Date date = new Date(l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentTime = sdf.format(date);
        // For a ten-character yyyy-MM-dd string, substring(5, 10) keeps only the MM-dd part, so
        // the label reads as the weekday followed by the month and day in parentheses.
        dyCheckDate.setText(TimeAndDateUtils.getWeek(currentTime) + " (" + currentTime.substring(5, currentTime.length()) + ")");
        classMap = new HashMap<>();
        // The keys "classMap", "CheckItems" and "AllTeacher" must match what the launching screen
        // put; the casts are unchecked, and the same maps are forwarded to the adapter and the
        // summary screen.
        classMap = (Map<String, String>) getIntent().getSerializableExtra("classMap");
        checkItemMap = (Map<Integer, String>) getIntent().getSerializableExtra("CheckItems");
        allTeachersMap = (Map<String, AllTeachersBean.DataBean>) getIntent().getSerializableExtra("AllTeacher");
        // Builds the title bar after the maps are read, because its right-button callback forwards
        // them.
        initTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The data loads here rather than in onCreate, so it reloads whenever the screen becomes
        // visible again, for example after returning from a summary screen. It uses currentTime,
        // so a date picked earlier is kept.
        getMyCheckRecords(currentTime);
        getCheckSummary(currentTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deyu_record_title:
                Intent summareIntent = new Intent(DeYuDutyMyCheckActivity.this, DeYuTeaSummareActivity.class);
                // These texts come from the last getCheckSummary response and are empty strings
                // when that date has no summary.
                summareIntent.putExtra("active", recordOriginal.getText().toString());
                summareIntent.putExtra("passive", recordNew.getText().toString());
                summareIntent.putExtra("currentDate", currentTime);
                startActivity(summareIntent);
                break;
            case R.id.dy_check_date:
                showTimeDialog();
                break;
            case R.id.leave_back:
                showDeleteDialog();
                break;
            case R.id.leave_edit:
                Intent summaryIntent = new Intent(DeYuDutyMyCheckActivity.this, DeYuSummaryActivity.class);
                summaryIntent.putExtra("CheckItems", (Serializable) checkItemMap);
                summaryIntent.putExtra("classMap", (Serializable) classMap);
                summaryIntent.putExtra("active", recordOriginal.getText().toString());
                summaryIntent.putExtra("passive", recordNew.getText().toString());
                summaryIntent.putExtra("currentDate", currentTime);
                startActivity(summaryIntent);
                break;
        }
    }

    /**
     * Written by the calendar listener, but the confirm button reads the date from tvResult
     * instead.
     */
    String selectedTime;

    public void showTimeDialog() {
        // This local dialog shadows the field, so the confirm listener below dismisses this
        // instance.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_time);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Bottom gravity with full width and a transparent background makes the calendar appear as
        // a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView tvResult = (TextView) window.findViewById(R.id.tv_result);
        TextView timeBtn = (TextView) window.findViewById(R.id.time_btn);
        MonthCalendar calendar = (MonthCalendar) window.findViewById(R.id.monthCalendar);
        // Single selection with no day checked at first, so a date only appears once the user taps
        // a day.
        calendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
        calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // A null localDate means the month page changed without a day being picked, so
                // only the year and month are shown.
                if (localDate != null) {
                    selectedTime = localDate.toString();
                    tvResult.setText(localDate.toString());
                } else {
                    tvResult.setText(year + "-" + month);
                }
            }

        });
        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check rejects anything shorter than a full date. A year-month text such as a
                // four-digit year, a dash and a two-digit month is only 7 characters, while
                // LocalDate.toString gives the 10-character yyyy-MM-dd form.
                if (tvResult.getText().toString().length() < 8) {
                    ToastUtils.show(DeYuDutyMyCheckActivity.this, "请选择具体时间");
                    return;
                }
                alertDialog.dismiss();
                String time = tvResult.getText().toString();
                if(!TextUtils.isEmpty(time)){
                    // The label is built from the new time before currentTime is replaced; both
                    // strings are ten characters long, so substring(5, 10) again yields MM-dd.
                    dyCheckDate.setText(TimeAndDateUtils.getWeek(time) + " (" + time.substring(5, currentTime.length()) + ")");
                    currentTime = time;
                    // Both requests run again for the new date, so the list and the summary always
                    // refer to the date shown in the label.
                    getMyCheckRecords(currentTime);
                    getCheckSummary(currentTime);
                }
            }
        });

    }

    //显示删除提示
    public void showDeleteDialog() {
        alertDialog = new AlertDialog.Builder(DeYuDutyMyCheckActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // Reuses the approval dialog layout and replaces its tip text with a delete prompt.
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Touching outside will not close the dialog, so the user has to choose cancel or confirm.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView cancleLeave = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agreeLeave = (TextView) window.findViewById(R.id.agree_leave);
        TextView tips = (TextView) window.findViewById(R.id.dialog_tips);
        tips.setText("确认删除？");
        cancleLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        agreeLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Deletes the summary for currentTime, which is the date shown in the label, not
                // necessarily today.
                deleteCheckSummary(currentTime);
            }
        });
    }

    //查询当日小结
    private void getCheckSummary(String date) {
        // Hidden before the request so that a summary from a previously shown date does not stay
        // visible while the new one loads or when the new date has none.
        summaryLy.setVisibility(View.GONE);
        // The spinner shown here is hidden by whichever of this request or getMyCheckRecords
        // finishes first.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String baseUrl = new YunSchoolUrl().getYunSchoolUrl();
        // The date is appended without encoding; a yyyy-MM-dd value holds only digits and hyphens,
        // which need no escaping in a query.
        String url = baseUrl + "dygl/CheckSetting/getCheckSummary?date=" + date;
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();

        // A new OkHttpClient is created for each call.
        OkHttpClient okHttpClient = new OkHttpClient();

        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, so every view update is posted
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuDutyMyCheckActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyMyCheckActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread before posting, because string() blocks
                // and the body can be read only once.
                String responseStr = response.body().string();
                DeYuDutyMyCheckActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getCheckSummary", responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuCheckSummaryBean deYuCheckSummaryBean = gson.fromJson(responseStr, DeYuCheckSummaryBean.class);
                            // A code of "0" marks success; any other code shows the server's
                            // message.
                            if (deYuCheckSummaryBean.getCode().equals("0")) {
                                if(deYuCheckSummaryBean.getData() != null){
                                    summaryLy.setVisibility(View.VISIBLE);
                                    recordOriginal.setText(deYuCheckSummaryBean.getData().getActive());
                                    recordNew.setText(deYuCheckSummaryBean.getData().getPassive());
                                }
                                else{
                                    recordOriginal.setText("");
                                    recordNew.setText("");
                                }
                            } else {
                                Toast.makeText(DeYuDutyMyCheckActivity.this, deYuCheckSummaryBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuDutyMyCheckActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
        });
    }


    //删除当日小结
    private void deleteCheckSummary(String date) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String baseUrl = new YunSchoolUrl().getYunSchoolUrl();
        // Uses a GET request for the deletion with the same date query and token header as the
        // summary lookup.
        String url = baseUrl + "dygl/CheckSetting/deleteCheckSummary?date=" + date;
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuDutyMyCheckActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyMyCheckActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                DeYuDutyMyCheckActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d(TAG, responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuSuccessBean deYuSuccessBean = gson.fromJson(responseStr, DeYuSuccessBean.class);
                            // Only on success is the summary layout hidden and its texts cleared;
                            // either way the server's message is shown.
                            if (deYuSuccessBean.getCode().equals("0")) {
                                summaryLy.setVisibility(View.GONE);
                                recordOriginal.setText("");
                                recordNew.setText("");
                                Toast.makeText(DeYuDutyMyCheckActivity.this, deYuSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(DeYuDutyMyCheckActivity.this, deYuSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuDutyMyCheckActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    //拿取我的检查记录
    private void getMyCheckRecords(String currentTime) {
        try {
            // Encoding leaves a yyyy-MM-dd value unchanged. The parameter shadows the field, so
            // the field keeps the unencoded date.
            currentTime = URLEncoder.encode(currentTime, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String baseUrl = new YunSchoolUrl().getYunSchoolUrl();
        String url = baseUrl + "dygl/CheckSetting/getMyCheckRecords?date=" + currentTime;
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuDutyMyCheckActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyMyCheckActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                DeYuDutyMyCheckActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This call shows no spinner of its own but hides the one started by
                        // getCheckSummary.
                        titleAnLoading.hideLoading();
                        Log.d("getCheckRecords", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                MyCheckRecordsBean myCheckRecordsBean = gson.fromJson(responseStr, MyCheckRecordsBean.class);
                                // A fresh adapter is built on each response, which is given the
                                // shared maps and the loading view so it can run its own requests.
                                if (myCheckRecordsBean.getCode().equals("0") && myCheckRecordsBean.getData() != null) {
                                    DeYuMyCheckAdapter adapter = new DeYuMyCheckAdapter(DeYuDutyMyCheckActivity.this, myCheckRecordsBean.getData(), classMap, checkItemMap, titleAnLoading, allTeachersMap);
                                    deyuMyCheckListview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // On a non-zero code or null data, an empty adapter replaces
                                    // the old rows so that records from the previous date
                                    // disappear.
                                    DeYuMyCheckAdapter adapter = new DeYuMyCheckAdapter(DeYuDutyMyCheckActivity.this, new ArrayList<>(), classMap, checkItemMap, titleAnLoading, allTeachersMap);
                                    deyuMyCheckListview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(DeYuDutyMyCheckActivity.this, myCheckRecordsBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DeYuDutyMyCheckActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    /**
     * Builds a wheel-style date picker whose change listener does the same work as the calendar
     * dialog's confirm button: it updates the label and currentTime and reloads both requests on
     * every wheel change.
     */
    private void initTimePicker() {
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                dyCheckDate.setText(TimeAndDateUtils.getWeek(time) + " (" + time.substring(5, currentTime.length()) + ")");
                currentTime = time;
                getMyCheckRecords(currentTime);
                getCheckSummary(currentTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
        // With isDialog(true) the picker is hosted in a Dialog, whose container is stretched to
        // full width and anchored to the bottom below.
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);//设置显示位置
            }
        }
    }

    public void initTitle() {
        // The null check means the title bar and its callbacks are set up only once for this
        // activity instance.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("我的检查");
            // The right button is shown when the "isSubmitSummary" extra is absent, because the
            // default is true; it is hidden only when the extra is explicitly false.
            if (getIntent().getBooleanExtra("isSubmitSummary", true)) {
                mCommonTitle.setRight("今日小结");
            }
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    // This opens the same screen with the same extras as the edit button in
                    // onClick, including the current summary texts and the selected date.
                    Intent summaryIntent = new Intent(DeYuDutyMyCheckActivity.this, DeYuSummaryActivity.class);
                    summaryIntent.putExtra("CheckItems", (Serializable) checkItemMap);
                    summaryIntent.putExtra("classMap", (Serializable) classMap);
                    summaryIntent.putExtra("currentDate", currentTime);
                    summaryIntent.putExtra("active", recordOriginal.getText().toString());
                    summaryIntent.putExtra("passive", recordNew.getText().toString());
                    startActivity(summaryIntent);
                }

                @Override
                public void clickLeft(View v) {
                    finish();
                }
            });
        }
    }
}
