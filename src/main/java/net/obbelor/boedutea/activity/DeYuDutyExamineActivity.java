/*
 * Lists the duty assessment records for one week of the current school term, with a week picker
 * and a search by teacher name. On start it loads the term's start and end dates, builds a list of
 * Monday-to-Sunday-style week ranges from the term's first week up to the end of the current week,
 * and loads the newest week. Picking a week in the bottom dialog reloads the records for that
 * range, clamped to the term dates. Network replies come on OkHttp threads and are handed to the
 * UI thread before any view or field is touched, so list, weekBeanList and the term dates are only
 * changed on the UI thread.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuDutyExamineAdapter;
import net.obbelor.boedutea.adapter.DeYuWeekAdapter;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuSchoolYearTermBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeekBean;
import net.obbelor.boedutea.bean.deyu.DutyAssessmentBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuDutyExamineActivity extends Activity implements View.OnClickListener{
    private TitleAnLoading titleAnLoading;
    private ListView classListview;
    private DeYuDutyExamineAdapter deYuDutyExamineAdapter;
    private TextView dyCheckDate;
    /**
     * Records of the last successful assessment load; the search in onClick always filters this
     * full list, not an earlier filtered result.
     */
    private List<DutyAssessmentBean.DataBean> list;
    /**
     * Teacher id to teacher bean, passed in by the starting screen; used to turn each record's
     * teacher id into a name for search and display.
     */
    private Map<String, AllTeachersBean.DataBean> map;
    private EditText inputContent;
    private Button btnNumSearch;
    /**
     * Week ranges built by setWeek, newest first after the reversal there; both the dropdown and
     * the initial load read from it.
     */
    private List<DeYuWeekBean> weekBeanList;
    /**
     * Term start and end in yyyy-MM-dd form; they stay null until the term request succeeds, and
     * getDutyAssessment skips clamping while they are empty.
     */
    private String schoolTermStartTime;
    private String schoolTermEndTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_examine);
        titleAnLoading = new TitleAnLoading(this,"值班考核");
        titleAnLoading.initTitle();

        list = new ArrayList<>();
        // The extra must be a serializable Map keyed by teacher id, as the cast assumes.
        map = (Map<String, AllTeachersBean.DataBean>) getIntent().getSerializableExtra("AllTeacher");
        classListview = findViewById(R.id.class_listview);
        dyCheckDate = findViewById(R.id.dy_check_date);
        inputContent = findViewById(R.id.input_content);
        btnNumSearch = findViewById(R.id.btn_num_search);
        btnNumSearch.setOnClickListener(this);
        dyCheckDate.setOnClickListener(this);

        weekBeanList = new ArrayList<>();

        // Starts the load chain: term dates, then weeks, then the newest week's records.
        getCurrentSchoolYearTerm();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dy_check_date:
                showDropDowDialog();
                break;
            case R.id.btn_num_search:
                // The search matches only when the teacher's name contains the keyword exactly,
                // case and all; an empty keyword shows a prompt and keeps the current list.
                String inputString = inputContent.getText().toString();
                if (TextUtils.isEmpty(inputString)){
                    ToastUtils.show(DeYuDutyExamineActivity.this,"请输入关键字");
                }else {
                    List<DutyAssessmentBean.DataBean> mlist=new ArrayList<>();
                    // Each record is looked up in the map by its teacher id, so a search with
                    // keyword K over three records whose teachers are named A, AK and KB keeps the
                    // second and third.
                    for (int i = 0; i < list.size(); i++) {
                        if (map.get(list.get(i).getTeacher()).getName().contains(inputString)){
                            mlist.add(list.get(i));
                        }
                    }
                    // A new adapter is built over the filtered copy, leaving list untouched so a
                    // later search or week change starts from the full result again.
                    deYuDutyExamineAdapter=new DeYuDutyExamineAdapter(DeYuDutyExamineActivity.this,mlist,
                            (Map<String, AllTeachersBean.DataBean>)getIntent().getSerializableExtra("AllTeacher"));
                    classListview.setAdapter(deYuDutyExamineAdapter);
                    deYuDutyExamineAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void showDropDowDialog() {
        // The dialog is shown first and then its window content is replaced with the custom
        // layout, sized to full width and pinned to the bottom edge.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window_1 = alertDialog.getWindow();
        window_1.setContentView(R.layout.dialog_tea_info);
        window_1.getDecorView().setPadding(0, 0, 0, 0);
        window_1.setGravity(Gravity.BOTTOM);
        // 设置透明背景
        window_1.setBackgroundDrawableResource(android.R.color.transparent);
        // 获取window的宽高属性
        WindowManager.LayoutParams windowParams = window_1.getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window_1.setAttributes(windowParams);
        // Taps outside do not close it; it closes only through the cancel button or by picking a
        // week.
        alertDialog.setCanceledOnTouchOutside(false);

        TextView select_title = window_1.findViewById(R.id.select_title);
        Button select_cancle = window_1.findViewById(R.id.select_cancle);
        ListView info_listview = window_1.findViewById(R.id.info_listview);
        // The adapter shares weekBeanList itself, so it shows whatever weeks exist when the dialog
        // opens, possibly none if the term request has not finished.
        DeYuWeekAdapter deYuWeekAdapter = new DeYuWeekAdapter(DeYuDutyExamineActivity.this, weekBeanList);
        info_listview.setAdapter(deYuWeekAdapter);
        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();
                // substring(5) drops the leading year and dash of a yyyy-MM-dd date, so the label
                // shows the week name followed by MM-dd ~ MM-dd.
                dyCheckDate.setText(weekBeanList.get(position).getWeekName() + " (" + weekBeanList.get(position).getFirstDate().substring(5, weekBeanList.get(position).getFirstDate().length()) +
                        " ~ " + weekBeanList.get(position).getEndDate().substring(5, weekBeanList.get(position).getEndDate().length()) + ")");

                // Reloads records for the chosen week; the term clamping is applied inside
                // getDutyAssessment.
                getDutyAssessment(weekBeanList.get(position).getFirstDate(), weekBeanList.get(position).getEndDate());
            }
        });
        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Walks forward one week per recursive call, adding each week whose end date is on or before
     * currentTime and labelling it with its 1-based index. Once a week ends after currentTime, the
     * list is reversed and the newest week is shown and loaded. Recursion depth equals the number
     * of weeks in range.
     */
    private void setWeek(String currentTime, String startTime, String endTime, int index) throws ParseException {
        // compareDate is true when endTime is earlier than or equal to currentTime; for example,
        // with the first week ending on the same Sunday as currentTime, that week is added and the
        // next call sees an end date seven days later and stops.
        if (compareDate(endTime,currentTime)){
            weekBeanList.add(new DeYuWeekBean(startTime,endTime,"第"+index+"周"));
            // Both ends move forward by seven days, keeping every range the same length as the
            // first week's.
            setWeek(currentTime,beforeAfterDate(startTime),beforeAfterDate(endTime),index+1);
        }else {
            if (currentTime.equals(endTime)){
                weekBeanList.add(new DeYuWeekBean(startTime,endTime,"第"+(index+1)+"周"));
            }else {
                // Reversing puts the newest week at index 0, so the dropdown lists recent weeks
                // first and index 0 is this week. At least one week must have been added before
                // this point for the header and load below to run.
                Collections.reverse(weekBeanList);
                // With no weeks the date label keeps its layout text and no records are requested.
                if (weekBeanList.isEmpty()) {
                    return;
                }
                dyCheckDate.setText(weekBeanList.get(0).getWeekName() + " (" + weekBeanList.get(0).getFirstDate().substring(5, weekBeanList.get(0).getFirstDate().length()) +
                        " ~ " + weekBeanList.get(0).getEndDate().substring(5, weekBeanList.get(0).getEndDate().length()) + ")");
                getDutyAssessment(weekBeanList.get(0).getFirstDate(), weekBeanList.get(0).getEndDate());
            }
        }
    }
    /**
     * Returns the date seven days after the given yyyy-MM-dd date, not one day before or after; it
     * throws ParseException if the text does not parse.
     */
    public static String beforeAfterDate(String date) throws ParseException {
        // 设置待计算的日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 将日期转换为毫秒
        long timeInMilliseconds = sdf.parse(date).getTime();
        // 计算七天后的日期
        long oneDayInMilliseconds = 24 * 60 * 60 * 1000;
        // oneDayInMilliseconds is a long, so the multiplication by 7 is done in long arithmetic:
        // 86,400,000 × 7 = 604,800,000 ms added to the parsed midnight.
        long afterDateInMilliseconds = timeInMilliseconds + oneDayInMilliseconds * 7;
        // 将毫秒转换成日期
        return getStrTime(String.valueOf(afterDateInMilliseconds),"yyyy-MM-dd");
    }
    /**
     * cc_time is epoch milliseconds as decimal text; the result uses the default time zone and
     * locale of SimpleDateFormat.
     */
    public static String getStrTime(String cc_time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }
    /**
     * Returns true when the first yyyy-MM-dd date is earlier than or the same text as the second,
     * and false if either fails to parse.
     */
    public static boolean compareDate(String dateStr1, String dateStr2) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 创建日期格式化对象
            Date date1;
            Date date2;
            try {
                date1 = sdf.parse(dateStr1); // 将字符串转换为日期对象
                date2 = sdf.parse(dateStr2);
                // Equality is checked on the strings, not the parsed dates, so two texts that
                // parse to the same day but differ in form count as not equal.
                return date1.before(date2) || dateStr1.equals(dateStr2); // 比较两个日期对象
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
    }

    //获取当前学年
    private void getCurrentSchoolYearTerm() {
        // The loading indicator is hidden in every callback path, failure or response.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/common/getCurrentSchoolYearTerm";
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyExamineActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread, because network reads are not
                // allowed on the main thread and the body can only be consumed once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    Log.d("getSchoolYearTerm", responseStr);
                    try {
                        if (response.isSuccessful()) {
                            DeYuSchoolYearTermBean deYuSchoolYearTermBean = new Gson().fromJson(responseStr, DeYuSchoolYearTermBean.class);
                            // Only code "0" with data builds weeks; code "2000" shows the server
                            // message, and any other code shows nothing.
                            if (deYuSchoolYearTermBean.getCode().equals("0") && deYuSchoolYearTermBean.getData() != null) {
                                String startTime = deYuSchoolYearTermBean.getData().getStartTime();
                                schoolTermStartTime = deYuSchoolYearTermBean.getData().getStartTime();
                                schoolTermEndTime = deYuSchoolYearTermBean.getData().getEndTime();
                                SimpleDateFormat currentDateSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                Calendar cal = Calendar.getInstance(Locale.CHINA); //获得当前日期对象
                                cal.setFirstDayOfWeek(Calendar.MONDAY);//将每周第一天设为星期一，默认是星期天
                                // With Monday as the first day, setting the day of week to Sunday
                                // moves the date to the Sunday that closes the current week, or
                                // today if today is Sunday.
                                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); //设为本周星期日
                                String currentDate = currentDateSimpleDateFormat.format(cal.getTime()); // 获得本周星期日的日期
                                // getFirstWeek returns start and end joined by "&"; part 0 is the
                                // start and part 1 the end of the term's first week.
                                String firstWeekStartDate = TimeAndDateUtils.getFirstWeek(startTime).split("&")[0];
                                String firstWeekEndDate = TimeAndDateUtils.getFirstWeek(startTime).split("&")[1];
                                // Weeks are counted from index 1 up to the week ending on this
                                // Sunday.
                                setWeek(currentDate,firstWeekStartDate,firstWeekEndDate,1);
                            } else if (deYuSchoolYearTermBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyExamineActivity.this, deYuSchoolYearTermBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuDutyExamineActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    }
                });
            }
        });
    }

    //获取值班考核
    private void getDutyAssessment(String beginDate, String endDate) {
        // Both query dates are clamped so the request never covers days before the term starts or
        // after it ends.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // 查询范围不超出学期起止日期
        String queryBeginDate = beginDate;
        // For example, if the first week starts on a Monday and the term starts on the following
        // Wednesday, compareDate is true and the query begins on that Wednesday.
        if (!TextUtils.isEmpty(schoolTermStartTime) && compareDate(beginDate, schoolTermStartTime)){
            queryBeginDate = schoolTermStartTime;
        }
        String queryEndDate = endDate;
        // True when the term ends on or before the week's end, so the last week of the term is cut
        // at the term end date.
        if (!TextUtils.isEmpty(schoolTermEndTime) && compareDate(schoolTermEndTime, endDate)){
            queryEndDate = schoolTermEndTime;
        }
        // The dates are appended as plain yyyy-MM-dd text, which needs no URL escaping.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/CheckSetting/getDutyAssessment?beginDate=" + queryBeginDate + "&endDate=" + queryEndDate;
        Log.d("getDutyAssessment",url );
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyExamineActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    Log.d("getDutyAssessment", responseStr);
                        if (response.isSuccessful()) {
                            DutyAssessmentBean dutyAssessmentBean = new Gson().fromJson(responseStr, DutyAssessmentBean.class);
                            // A non-"0" code keeps the previous list and adapter on screen and
                            // shows the server message instead.
                            if (dutyAssessmentBean.getCode().equals("0") && dutyAssessmentBean.getData() != null) {
                                // An empty result also replaces the previous week's list and
                                // adapter, so the screen and search match the selected week.
                                // list is replaced rather than cleared, so the search in
                                // onClick always filters the latest result.
                                list = dutyAssessmentBean.getData();
                                deYuDutyExamineAdapter = new DeYuDutyExamineAdapter(DeYuDutyExamineActivity.this, list,map);
                                classListview.setAdapter(deYuDutyExamineAdapter);
                            } else {
                                Toast.makeText(DeYuDutyExamineActivity.this, dutyAssessmentBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuDutyExamineActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
