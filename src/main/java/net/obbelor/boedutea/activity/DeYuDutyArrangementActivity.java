/*
 * Shows a school term's duty roster one week at a time, grouped by weekday. On first start it
 * fetches the current term, builds week entries from the term's first week up to its end, drops
 * the weeks before the current one and loads the first week left. A bottom dialog picks another
 * week, and each later onStart reloads the first week. Both requests finish on OkHttp threads and
 * post their results to the UI thread. Teacher names and phones come from a map in the launching
 * intent, and two intent flags gate dialing and shift changes.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuWeekAdapter;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuAllDutyPlansBean;
import net.obbelor.boedutea.bean.deyu.DeYuDutyArrangementBean;
import net.obbelor.boedutea.bean.deyu.DeYuSchoolYearTermBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeekBean;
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

/**
 * Registers itself as the click listener only for the week selector, dy_check_date, so onClick has
 * a single case to handle.
 */
public class DeYuDutyArrangementActivity extends Activity implements View.OnClickListener {

    private TitleAnLoading titleAnLoading;
    private CommonTitleHolder mCommonTitle;
    private TextView dyCheckDate;
    private Button btnSubmit;
    /**
     * Flags read from the launching intent, both false when absent. isZbtz allows opening the
     * shift-change screen and is forwarded to the record screen. isBddh allows opening the dialer
     * for a teacher.
     */
    private boolean isZbtz, isBddh;
    private ExpandableListView deyuExpandableListview;
    private GroupExpandableListViewAdapter groupExpandableListViewAdapter;
    /**
     * Selectable weeks in term order. After setWeek trims it, index 0 is the current week, or the
     * first term week if no week matched. Being non-empty is also what tells onStart that the term
     * has already been loaded.
     */
    private List<DeYuWeekBean> weekBeanList;
    /**
     * Index, in the untrimmed week list, of the week whose end equals the Sunday of the current
     * week. It stays 0 when no week matches, so nothing is trimmed.
     */
    int position = 0;
    /**
     * Term bounds in yyyy-MM-dd, stored by the term request. They are null until it succeeds,
     * which is why getAllDutyPlans tests them for emptiness before comparing.
     */
    private String schoolTermStartTime, schoolTermEndTime;
    /**
     * Request code passed with every CALL_PHONE permission request from getPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Proxy entries of the most recently loaded week, each tagged with its weekday. It is rebuilt
     * on every successful plan query.
     */
    private List<DeYuAllDutyPlansBean.DataBean.ProxyBean> proxyList;
    /**
     * Teacher lookup keyed by user uuid. The adapter reads names and phones from it, and it is
     * passed on under the same AllTeacher key to both child screens.
     */
    private Map<String, AllTeachersBean.DataBean> allTeachersMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_arrangement);
        titleAnLoading = new TitleAnLoading(this, "值班安排表");
        initTitle();
        // Asks for CALL_PHONE up front when it is not granted yet, before any duty row is shown.
        getPermission();
        isZbtz = getIntent().getBooleanExtra("isZbtz", false);
        isBddh = getIntent().getBooleanExtra("isBddh", false);
        dyCheckDate = findViewById(R.id.dy_check_date);
        deyuExpandableListview = findViewById(R.id.deyu_expandable_listview);
        dyCheckDate.setOnClickListener(this);
        weekBeanList = new ArrayList<>();
        proxyList = new ArrayList<>();
        // Unchecked cast of the serializable extra; the adapter expects a map keyed by the plans'
        // user uuids.
        allTeachersMap = (Map<String, AllTeachersBean.DataBean>) getIntent().getSerializableExtra("AllTeacher");
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate and again on each return from a child screen. Once weeks exist, it
        // reloads the first week instead of fetching the term again, so edits from the change
        // screen show up. The label also resets to that week, even if another week was picked in
        // the dialog. Each date drops its first five characters, the year and dash, leaving MM-dd.
        if (null != weekBeanList && weekBeanList.size() > 0) {
            //设置初始值
            dyCheckDate.setText(weekBeanList.get(0).getWeekName() + " (" + weekBeanList.get(0).getFirstDate().substring(5, weekBeanList.get(0).getFirstDate().length())
                    + " ~ " + weekBeanList.get(0).getEndDate().substring(5, weekBeanList.get(0).getEndDate().length()) + ")");
            getAllDutyPlans(weekBeanList.get(0).getFirstDate(), weekBeanList.get(0).getEndDate());
        } else {
            // First start: the term callback fills the week list through setWeek, which also sets
            // the label and loads the first week's plans.
            getCurrentSchoolYearTerm();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dy_check_date:
                showDropDowDialog();
                break;
        }
    }

    private void showDropDowDialog() {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.
                Builder(this).create();
        // show() comes first so the AlertDialog has built its window before that window's content
        // is replaced with the custom layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        // Zero padding, bottom gravity, a transparent background and full width make the dialog
        // sit across the bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Outside touches no longer close it; a row pick, the cancel button or the back key do.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView selectTitle = window.findViewById(R.id.select_title);
        Button selectCancle = window.findViewById(R.id.select_cancle);
        ListView infoListView = window.findViewById(R.id.info_listview);
        DeYuWeekAdapter deYuWeekAdapter = new DeYuWeekAdapter(this, weekBeanList);
        infoListView.setAdapter(deYuWeekAdapter);
        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();
                // Here position is the row index in the already trimmed list; it shadows the field
                // of the same name, which is not changed. The label uses the same MM-dd cut as
                // onStart.
                dyCheckDate.setText(weekBeanList.get(position).getWeekName() + " (" + weekBeanList.get(position).getFirstDate().substring(5, weekBeanList.get(position).getFirstDate().length())
                        + " ~ " + weekBeanList.get(position).getEndDate().substring(5, weekBeanList.get(position).getEndDate().length()) + ")");
                getAllDutyPlans(weekBeanList.get(position).getFirstDate(), weekBeanList.get(position).getEndDate());
            }
        });
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    private void getCurrentSchoolYearTerm() {
        // The loader shown here is hidden in every callback branch before anything else runs.
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        String availUrl = new YunSchoolUrl().getYunSchoolUrl() + "dygl/common/getCurrentSchoolYearTerm";
        OkHttpClient okHttpClient = new OkHttpClient();
        // Every request carries the token from UserInfoCache in a header named token.
        Request request = new Request.Builder().addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(availUrl)
                .build();
        final Call call = okHttpClient.newCall(request);
        // enqueue delivers callbacks on an OkHttp worker thread, so each branch posts its view and
        // toast work through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyArrangementActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, because string() does blocking I/O
                // and an OkHttp body can be consumed only once. Only the resulting text crosses to
                // the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getSchoolYearTerm", responseStr);
                        // isSuccessful covers HTTP 2xx only; any other status just shows the
                        // no-data toast.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuSchoolYearTermBean deYuSchoolYearTermBean = gson.fromJson(responseStr, DeYuSchoolYearTermBean.class);
                            // Code "0" with data is success and "2000" shows the server's message.
                            // Any other code only hides the loader, with no message.
                            if (deYuSchoolYearTermBean.getCode().equals("0") && deYuSchoolYearTermBean.getData() != null) {
                                String time = deYuSchoolYearTermBean.getData().getStartTime();
                                try {
                                    // Kept in fields because setWeek checks each week against the
                                    // end, and getAllDutyPlans clamps every query to both bounds.
                                    schoolTermStartTime = deYuSchoolYearTermBean.getData().getStartTime();
                                    schoolTermEndTime = deYuSchoolYearTermBean.getData().getEndTime();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                    //初始化 Calendar 对象
                                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                                    // With Monday as the first day of the week, setting
                                    // DAY_OF_WEEK to Sunday moves the calendar to the Sunday that
                                    // closes the current week. setWeek compares that Sunday with
                                    // each week's end date.
                                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                                    // Formatted as yyyy-MM-dd so it can match week ends by string
                                    // equality; later week ends come from beforeAfterDate in the
                                    // same pattern.
                                    String currentDate = sdf.format(calendar.getTime());
                                    // getFirstWeek returns the first week's start and end joined
                                    // by '&', so part 0 is the start and part 1 the end. It is
                                    // called once for each part.
                                    String firstWeekStart = TimeAndDateUtils.getFirstWeek(time).split("&")[0];
                                    String firstWeekEnd = TimeAndDateUtils.getFirstWeek(time).split("&")[1];
                                    // weekSize starts at 1, so the first entry is labelled 第1周.
                                    setWeek(currentDate, firstWeekStart, firstWeekEnd, 1);
                                } catch (ParseException e) {
                                    // A parse failure inside setWeek is only logged. It leaves the
                                    // week list partly filled, with no label set and no plans
                                    // loaded.
                                    e.printStackTrace();
                                }
                            } else if (deYuSchoolYearTermBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyArrangementActivity.this, deYuSchoolYearTermBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuDutyArrangementActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    /**
     * 从学期第一周开始逐周生成周列表，直到学期结束；只保留当前周及之后的周，并加载第一周的值班安排
     */
    private void setWeek(String currentDate, String firstWeekStart, String firstWeekEnd, int weekSize) throws ParseException {
        // Recursion, one frame per week: while this week ends on or before the term end, it is
        // kept and the next one starts seven days later. The first week that ends after the term
        // end is not added, and that is where trimming and loading happen.
        if (compareDate(firstWeekEnd, schoolTermEndTime)) {
            // A match marks this week as the current one. weekSize counts from 1, so subtracting
            // one gives its list index; if the third week ends on that Sunday, position becomes 2.
            if (currentDate.equals(firstWeekEnd)) {
                position = weekSize - 1;
            }
            weekBeanList.add(new DeYuWeekBean(firstWeekStart, firstWeekEnd, "第" + weekSize + "周"));
            setWeek(currentDate, beforeAfterDate(firstWeekStart), beforeAfterDate(firstWeekEnd), weekSize + 1);
        } else {
            // Walks from the top index down, so a removal never shifts an index still to be
            // checked, and every week before position goes. With position 2 and ten weeks, indices
            // 1 and 0 are removed, the third week becomes index 0, and eight remain.
            for (int i = weekBeanList.size() - 1; i >= 0; i--) {
                if (i < position) {
                    weekBeanList.remove(i);
                }
            }
            dyCheckDate.setText(weekBeanList.get(0).getWeekName() + " (" + weekBeanList.get(0).getFirstDate().substring(5, weekBeanList.get(0).getFirstDate().length())
                    + " ~ " + weekBeanList.get(0).getEndDate().substring(5, weekBeanList.get(0).getEndDate().length()) + ")");
            // Loads the plans of the first kept week, which is the current week when one matched.
            getAllDutyPlans(weekBeanList.get(0).getFirstDate(), weekBeanList.get(0).getEndDate());

        }
    }

    /**
     * 获得指定日期一周后的日期
     *
     * @param specifiedDay
     * @return
     * @throws ParseException
     */
    public static String beforeAfterDate(String specifiedDay) throws ParseException {
        //SimpleDateFormat定义一个格式化日期的简单类
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //parse(String source)按照指定模式把字符串文本解释为日期。
        Date date = sdf.parse(specifiedDay);
        // 加上一周的毫秒数
        long dayBefore = date.getTime() + 7 * 24 * 3600 * 1000;
        //getTime()返回表示此 Date 对象的毫秒数。
        return getStrTime(String.valueOf(dayBefore), "yyyy-MM-dd");
    }

    /***
     * 将时间戳格式化为日期字符串
     *
     * @param s 时间戳
     * @param p 输出的日期格式
     * @return
     */
    public static String getStrTime(String s, String p) {
        // Formats with the default locale and time zone, the same ones beforeAfterDate parses
        // with, so its parsed midnight plus a week formats back as a date.
        SimpleDateFormat sdf = new SimpleDateFormat(p);
        // The text must be decimal epoch milliseconds, or Long.valueOf throws
        // NumberFormatException. beforeAfterDate passes the parsed time plus 604800000, the
        // product 7*24*3600*1000, which still fits in an int.
        long i = Long.valueOf(s);
        return sdf.format(new Date(i));
    }

    /**
     * True when the first date is the same day as, or earlier than, the second, both in
     * yyyy-MM-dd. It is false when the first is later, or when either string fails to parse, since
     * the exception is only logged.
     */
    public static boolean compareDate(String date1, String date2) {
        boolean flag = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = simpleDateFormat.parse(date1);
            Date dt2 = simpleDateFormat.parse(date2);
            // before is false for equal dates, so the string equality check is what adds the
            // same-day case.
            if (dt1.before(dt2) || date1.equals(date2)) {
                flag = true;
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }

        return flag;
    }

    /**
     * 查询指定日期范围（限制在学期内）的值班安排，并按星期分组显示
     */
    private void getAllDutyPlans(String firstDate, String endDate) {
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        String startNetTime, endNetTime;
        // Clamps the query to the term. If the week starts on or before the term start, the term
        // start is used; if the term ends on or before the week end, the term end is used. The
        // emptiness tests run first, so compareDate never gets a null bound. A term starting on a
        // Wednesday queries its first week from that Wednesday.
        if (!TextUtils.isEmpty(schoolTermStartTime) && compareDate(firstDate, schoolTermStartTime)) {
            startNetTime = schoolTermStartTime;
        } else {
            startNetTime = firstDate;
        }
        if (!TextUtils.isEmpty(schoolTermEndTime) && compareDate(schoolTermEndTime, endDate)) {
            endNetTime = schoolTermEndTime;
        } else {
            endNetTime = endDate;
        }
        // Dates go into the query unescaped; yyyy-MM-dd needs no URL encoding.
        String availUrl = new YunSchoolUrl().getYunSchoolUrl() + "dygl/CheckSetting/getDutyPlans?beginDate=" + startNetTime + "&endDate=" + endNetTime;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(availUrl)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyArrangementActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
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
                        Log.d("getAllDutyPlans", responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuAllDutyPlansBean deYuAllDutyPlansBean;
                            // Any exception while parsing or grouping, such as malformed JSON or a
                            // null field, is only logged. The loader is already hidden and the
                            // previous list stays on screen.
                            try {
                                deYuAllDutyPlansBean = gson.fromJson(responseStr, DeYuAllDutyPlansBean.class);
                                // Unlike the term request, every code other than "0" with data
                                // shows the server's message.
                                if (deYuAllDutyPlansBean.getCode().equals("0") && deYuAllDutyPlansBean.getData() != null) {
                                    List<DeYuAllDutyPlansBean.DataBean> dataBeans = deYuAllDutyPlansBean.getData();
                                    proxyList.clear();
                                    // One bucket per weekday, filled in server order and later
                                    // turned into groups from Monday to Sunday.
                                    List<DeYuAllDutyPlansBean.DataBean> mondayList = new ArrayList<>();
                                    List<DeYuAllDutyPlansBean.DataBean> tuesdayList = new ArrayList<>();
                                    List<DeYuAllDutyPlansBean.DataBean> wednesdayList = new ArrayList<>();
                                    List<DeYuAllDutyPlansBean.DataBean> thursdayList = new ArrayList<>();
                                    List<DeYuAllDutyPlansBean.DataBean> fridayList = new ArrayList<>();
                                    List<DeYuAllDutyPlansBean.DataBean> saturdayList = new ArrayList<>();
                                    List<DeYuAllDutyPlansBean.DataBean> sundayList = new ArrayList<>();
                                    for (int i = 0; i < dataBeans.size(); i++) {
                                        String time = dataBeans.get(i).getDutyDate();
                                        // dealDateFormat turns the server's duty date into
                                        // yyyy-MM-dd, and getWeekDay maps it to a number. The
                                        // buckets and getWeek treat 0 as Monday and 6 as Sunday.
                                        String dealTime = TimeAndDateUtils.dealDateFormat(time, "yyyy-MM-dd");
                                        int weekDay = TimeAndDateUtils.getWeekDay(dealTime);
                                        // A value outside 0 to 6 puts the plan in no group, though
                                        // its proxy is still recorded below with that value.
                                        if (weekDay == 0) {
                                            mondayList.add(dataBeans.get(i));
                                        } else if (weekDay == 1) {
                                            tuesdayList.add(dataBeans.get(i));
                                        } else if (weekDay == 2) {
                                            wednesdayList.add(dataBeans.get(i));
                                        } else if (weekDay == 3) {
                                            thursdayList.add(dataBeans.get(i));
                                        } else if (weekDay == 4) {
                                            fridayList.add(dataBeans.get(i));
                                        } else if (weekDay == 5) {
                                            saturdayList.add(dataBeans.get(i));
                                        } else if (weekDay == 6) {
                                            sundayList.add(dataBeans.get(i));
                                        }
                                        // Each plan that has a substitute adds its proxy entry,
                                        // tagged with the plan's weekday, to proxyList. The list
                                        // is shared with the record screen and with getProxy, and
                                        // it is cleared before each successful query is read.
                                        if (dataBeans.get(i).getProxy() != null) {
                                            DeYuAllDutyPlansBean.DataBean.ProxyBean proxyBean = dataBeans.get(i).getProxy();
                                            proxyBean.setWeekDay(weekDay);
                                            proxyList.add(proxyBean);
                                        }
                                    }
                                    // Only days that have plans become groups, so a group's
                                    // position need not equal its weekday; the weekday travels
                                    // inside each DeYuDutyArrangementBean. Plans on only Tuesday
                                    // and Friday give two groups holding 1 and 4.
                                    List<DeYuDutyArrangementBean> groups = new ArrayList<>();
                                    if (mondayList.size() > 0) {
                                        groups.add(new DeYuDutyArrangementBean(0, mondayList));
                                    }
                                    if (tuesdayList.size() > 0) {
                                        groups.add(new DeYuDutyArrangementBean(1, tuesdayList));
                                    }
                                    if (wednesdayList.size() > 0) {
                                        groups.add(new DeYuDutyArrangementBean(2, wednesdayList));
                                    }
                                    if (thursdayList.size() > 0) {
                                        groups.add(new DeYuDutyArrangementBean(3, thursdayList));
                                    }
                                    if (fridayList.size() > 0) {
                                        groups.add(new DeYuDutyArrangementBean(4, fridayList));
                                    }
                                    if (saturdayList.size() > 0) {
                                        groups.add(new DeYuDutyArrangementBean(5, saturdayList));
                                    }
                                    if (sundayList.size() > 0) {
                                        groups.add(new DeYuDutyArrangementBean(6, sundayList));
                                    }
                                    // Each query builds a new adapter over its own groups, which
                                    // replaces the previous week's rows.
                                    groupExpandableListViewAdapter = new GroupExpandableListViewAdapter(DeYuDutyArrangementActivity.this, groups);
                                    deyuExpandableListview.setAdapter(groupExpandableListViewAdapter);
                                    groupExpandableListViewAdapter.notifyDataSetChanged();

                                    // 默认展开所有分组
                                    int groupCount = deyuExpandableListview.getCount();
                                    // groupCount is read before any group of the new adapter is
                                    // expanded, so the visible row count equals the number of
                                    // groups. Read inside the loop, it would grow as children
                                    // appear.
                                    for (int i = 0; i < groupCount; i++) {
                                        deyuExpandableListview.expandGroup(i);
                                    }
                                } else {
                                    // Covers codes other than "0" and a missing data list alike.
                                    Toast.makeText(DeYuDutyArrangementActivity.this, deYuAllDutyPlansBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(DeYuDutyArrangementActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });

    }

    /**
     * Adapter over the weekday groups. Group rows show the weekday name, and child rows show one
     * plan with name, proxy note, phone and change actions. As an inner class, it reads the
     * activity's teacher map and permission flags directly.
     */
    public class GroupExpandableListViewAdapter extends BaseExpandableListAdapter {

        private Activity context;
        private List<DeYuDutyArrangementBean> groups;
        /**
         * Reused across getGroupView calls; each call sets it afresh from a new row or from the
         * recycled row's tag before use.
         */
        GroupHolder groupHolder = null;
        ItemHolder vh = null;

        /**
         * Used to hide the phone action on tablets. It is true for a large or bigger screen
         * layout, or for a physical diagonal of at least 7 inches. For example, 1080 by 2340
         * pixels at 400 dpi on both axes gives 2.7 and 5.85 inches, a diagonal near 6.44, so only
         * the layout bucket could make that a pad.
         */
        public boolean isPad() {
            boolean isLargeScreen = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            // 屏幕尺寸
            double screenInches = Math.sqrt(x + y);
            // 大屏或不小于7寸者为Pad
            return isLargeScreen || screenInches >= 7.0;
        }

        public GroupExpandableListViewAdapter(Activity context, List<DeYuDutyArrangementBean> groups) {
            this.context = context;
            this.groups = groups;
        }

        /**
         * Collects the plans flagged isSendNotify across all groups, in group then child order. It
         * returns an empty list when none are flagged.
         */
        public List<DeYuAllDutyPlansBean.DataBean> sendTeaList() {
            List<DeYuAllDutyPlansBean.DataBean> tearList = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                List<DeYuAllDutyPlansBean.DataBean> groupItem = groups.get(i).getList();
                for (int j = 0; j < groupItem.size(); j++) {
                    if (groupItem.get(j).isSendNotify()) {
                        tearList.add(groupItem.get(j));
                    }
                }
            }
            return tearList;
        }


        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for a missing group; a present group's list must be non-null, since its
            // size is read.
            if (groups != null && groups.get(groupPosition) != null && groups.get(groupPosition).getList().size() > 0) {
                return groups.get(groupPosition).getList().size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids restart at 0 in each group, because they are positions, not plan ids.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


            // A new row is inflated once and its views are cached in the tag; a recycled row
            // reuses them.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_deyu_group, null);
                groupHolder = new GroupHolder();
                groupHolder.dyDate = convertView.findViewById(R.id.dy_date);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }

            // The weekday number stored in the group is turned into its name by getWeek.
            groupHolder.dyDate.setText(getWeek(groups.get(groupPosition).getWeekDay()));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Children inflate the same layout as groups; only its person part is shown below.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_deyu_group, null);
                vh = new ItemHolder();
                vh.dateLy = convertView.findViewById(R.id.date_ly);
                vh.dyDate = convertView.findViewById(R.id.dy_date);
                vh.personLy = convertView.findViewById(R.id.person_ly);
                vh.personSlecte = convertView.findViewById(R.id.person_slecte);
                vh.personName = convertView.findViewById(R.id.person_name);
                vh.personPhone = convertView.findViewById(R.id.person_phone);
                vh.personChange = convertView.findViewById(R.id.person_change);
                convertView.setTag(vh);
            } else {
                vh = (ItemHolder) convertView.getTag();
            }
            // The plans of this row's group. Both click listeners capture this list, so they act
            // on their own group even when rows are recycled.
            List<DeYuAllDutyPlansBean.DataBean> noTearList = groups.get(groupPosition).getList();

            vh.dateLy.setVisibility(View.GONE);
            vh.personLy.setVisibility(View.VISIBLE);
            // Every duty user must be present in allTeachersMap, or getName throws on null. A
            // proxy's duty-on user missing from it is shown as an empty name.
            AllTeachersBean.DataBean dataBean = allTeachersMap.get(noTearList.get(childPosition).getUserUuid());
            DeYuAllDutyPlansBean.DataBean.ProxyBean proxyBean = noTearList.get(childPosition).getProxy();
            AllTeachersBean.DataBean onUser = proxyBean != null ? allTeachersMap.get(proxyBean.getDutyOnUser()) : null;
            String onName = onUser != null ? onUser.getName() : "";
            // Leaders get a red asterisk through Html.fromHtml. With a proxy, either kind of row
            // appends 由（name）代班 with the covering teacher from getDutyOnUser. Leader A covered by
            // B shows A*由（B）代班, with the asterisk in red.
            if (noTearList.get(childPosition).isIsLeader()) {
                if (proxyBean != null) {
                    vh.personName.setText(Html.fromHtml(dataBean.getName() + "<font color='#ff0000'>*" + "</font>由（" + onName + "）代班"));
                } else {
                    vh.personName.setText(Html.fromHtml(dataBean.getName() + "<font color='#ff0000'>*" + "</font>"));
                }
            } else {
                if (proxyBean != null) {
                    vh.personName.setText(dataBean.getName() + "由（" + onName + "）代班");
                } else {
                    vh.personName.setText(dataBean.getName());
                }
            }
            // isPad is computed again for every bound row.
            if (isPad()) {
                vh.personPhone.setVisibility(View.GONE);
            } else {
                vh.personPhone.setVisibility(View.VISIBLE);
                // The row index is stored on the button, and the listener reads it back at click
                // time to pick the plan from the captured list.
                vh.personPhone.setTag(childPosition);
                vh.personPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isBddh comes from the launching intent and gates dialing. Without the
                        // runtime CALL_PHONE permission the click also asks for it; the dialer
                        // opens either way, as it needs none.
                        if (isBddh) {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                getPermission();
                            }
                            // The number is the plan's own duty teacher's, not the proxy's.
                            // ACTION_DIAL only fills in the dialer and places no call.
                            int index = (int) view.getTag();
                            AllTeachersBean.DataBean teachersBean = allTeachersMap.get(noTearList.get(index).getUserUuid());
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + teachersBean.getPhone());
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            ToastUtils.show(context, "您没有拨打电话的权限");
                        }
                    }
                });
            }

            vh.personChange.setTag(childPosition);
            vh.personChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The change screen receives the whole teacher map and this row's plan.
                    // Without isZbtz, only a toast is shown.
                    if (isZbtz) {
                        Intent intent = new Intent(context, DeYuArrangementChangeActivity.class);
                        intent.putExtra("AllTeacher", (Serializable) allTeachersMap);
                        intent.putExtra("TeacherChange", (Serializable) noTearList.get(childPosition));
                        startActivity(intent);
                    } else {
                        ToastUtils.show(context, "您没有调班的权限");
                    }
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }
    }

    /**
     * View cache kept in a group row's tag.
     */
    class GroupHolder {
        private TextView dyDate;
    }

    /**
     * View cache kept in a child row's tag.
     */
    class ItemHolder {
        private LinearLayout dateLy;
        private TextView dyDate;
        private LinearLayout personLy;
        private ImageView personSlecte;
        private TextView personName;
        private TextView personPhone;
        private TextView personChange;
    }

    /**
     * Builds the title bar once; the null check stops repeated calls from building it again. The
     * right action opens the record screen with proxyList as it is at click time, holding only the
     * last loaded week's proxies, plus the teacher map and isZbtz.
     */
    public void initTitle() {
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("值班安排表");
            mCommonTitle.setRight("值班调整");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    startActivity(new Intent(DeYuDutyArrangementActivity.this, DeYuDutyArrangementRecordActivity.class)
                            .putExtra("ProxyList", (Serializable) proxyList)
                            .putExtra("AllTeacher", (Serializable) allTeachersMap)
                            .putExtra("isZbtz", isZbtz));

                }

                @Override
                public void clickLeft(View view) {
                    // Leaving closes this screen; any request still running posts to a finished
                    // activity.
                    finish();
                }
            });
        }
    }

    public void getPermission() {
        // Requests CALL_PHONE with code 1 whenever it is not granted; both rationale branches make
        // the same request, and a granted permission skips both. It is called from onCreate and
        // from a phone tap.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        }
    }

    /**
     * 被代班(Proxy)
     *
     * @return str
     */
    private String getProxy(String userUuid) {
        // Returns 被代班 when any proxy from the last query names userUuid as its dutyOnUser,
        // stopping at the first match, and an empty string otherwise.
        String str = "";
        for (int i = 0; i < proxyList.size(); i++) {
            if (userUuid.equals(proxyList.get(i).getDutyOnUser())) {
                str = "被代班";
                break;
            }
        }
        return str;
    }

    /**
     * 根据序号（0 为周一）返回星期名称
     */
    private String getWeek(int weekDay) {
        String weekday = "";
        // A value outside 0 to 6 leaves the suffix empty, so the result is 星期 alone.
        switch (weekDay) {
            case 0:
                weekday = "一";
                break;
            case 1:
                weekday = "二";
                break;
            case 2:
                weekday = "三";
                break;
            case 3:
                weekday = "四";
                break;
            case 4:
                weekday = "五";
                break;
            case 5:
                weekday = "六";
                break;
            case 6:
                weekday = "天";
                break;
        }
        return "星期" + weekday;
    }
}
