/*
 * Shows a per-title statistics table for compositions, filtered by one grade and a date range, and
 * offers a menu that jumps to related analysis screens. Startup fetches the grade list and takes
 * the first grade as the default filter; that response starts the first statistics query. Later
 * grade or time-range choices update the shared filter fields (gradeUuid, beginTime, endTime) and
 * query again, and onStart repeats the query once a grade is known. Both requests are OkHttp POSTs
 * with an empty form body and every parameter in the query string. Responses are read on OkHttp's
 * callback thread and then handled on the UI thread, where the statistics fill a left title column
 * and a horizontally scrolling detail table whose header row is built in code.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CompositionAnalysetTitleLeftAdapter;
import net.obbelor.boedutea.adapter.CompositionGradeAdapter;
import net.obbelor.boedutea.adapter.CompositionTitleAnalyseRightAdapter;
import net.obbelor.boedutea.adapter.OATimeListAdapter;
import net.obbelor.boedutea.bean.CompositionAnalyseLeftBean;
import net.obbelor.boedutea.bean.CompositionTermInfoBean;
import net.obbelor.boedutea.bean.CompositionTitleStatisticsBean;
import net.obbelor.boedutea.bean.CompostionAnalyseGradeInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ListViewUtilTools;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.CalendarList;
import net.obbelor.boedutea.view.MenuWritePopWindow;
import net.obbelor.boedutea.view.MyHorizontalScrollView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One onClick switch handles the back button, the more-menu button and the grade and time filter
 * labels.
 */
public class CompositionStatisticAndAnalysisActivity extends Activity implements View.OnClickListener {
    /**
     * Drop-down holding the five navigation entries; it is built once in initView and reused on
     * each click of the more button.
     */
    private MenuWritePopWindow menuMore_PopupWindow;
    private MenuWritePopWindow.MenuCompositionPopWindowAdapter lvadapter;
    private TitleAnLoading titleAnLoading;
    private String TAG = "CompositionStatisticAndAnalysis";
    /**
     * Grades from the last successful grade response. It starts as an empty list, so the grade
     * picker is given no rows until that response arrives.
     */
    private List<CompostionAnalyseGradeInfoBean.DataBean> gradeList;

    private LinearLayout leftTitleContainer;
    private TextView checkItem;
    private MyHorizontalScrollView titleHorsv;
    private LinearLayout rightTitleContainer;
    private LinearLayout leftContainer;
    private ListView leftContainerListview;
    private MyHorizontalScrollView contentHorsv;
    private LinearLayout rightContainer;
    private ListView rightContainerListview;
    /**
     * Read from the launching intent's "TermList" extra, so it is null when that extra is absent.
     */
    private List<CompositionTermInfoBean.DataBean> termList;
    private int status;
    private TextView commonTitle;
    private View commonBack;
    private RelativeLayout commonMore;
    private TextView compositionSelect1;
    private TextView compositionSelect3;
    private TextView compositionSelect2;
    /**
     * The filter range is kept as yyyy-MM-dd strings, and queryTitleStatistics swaps the dashes
     * for slashes when it builds the URL. beginTime stays null if the week start cannot be parsed
     * in onCreate.
     */
    private String beginTime;
    private String endTime;
    /**
     * Rows of the current statistics response; replaced by a new empty list at the start of each
     * query.
     */
    private List<CompositionTitleStatisticsBean.DataBean> analyseList;
    /**
     * Left-column rows derived from analyseList, one per title, in the same order.
     */
    private List<CompositionAnalyseLeftBean> leftlList;
    private LinearLayout checkItemLy;
    /**
     * Uuid of the selected grade. It is null until the grade response or a picker choice sets it,
     * and onStart queries only once it is set.
     */
    private String gradeUuid;
    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_statistic_and_analysis);
        titleAnLoading = new TitleAnLoading(this, "");
        status = getIntent().getIntExtra("status", 0);
        termList = (List<CompositionTermInfoBean.DataBean>) getIntent().getSerializableExtra("TermList");
        gradeList = new ArrayList<>();
        // Today's date as yyyy-MM-dd in the default locale; it is the end of the default range.
        String present = new SimpleDateFormat("yyyy-MM-dd").format((new Date()));
        try {
            // The default range starts at the part of getFirstWeek's result before the first '&'.
            // On a ParseException beginTime keeps its null value.
            beginTime = TimeAndDateUtils.getFirstWeek(present).split("&")[0];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        endTime = present;
        // initTitle runs before initView, and initView ends by requesting the grade list.
        initTitle();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start gradeUuid is still null, so the first query comes from the grade
        // response instead. On later starts the table is refreshed with the current filter.
        if (!TextUtils.isEmpty(gradeUuid)) {
            queryTitleStatistics();
        }
    }

    private void initView() {
        compositionSelect1 = (TextView) findViewById(R.id.composition_select1);
        compositionSelect2 = (TextView) findViewById(R.id.composition_select2);
        compositionSelect3 = (TextView) findViewById(R.id.composition_select3);
        leftTitleContainer = findViewById(R.id.left_title_container);
        checkItem = findViewById(R.id.check_item);
        titleHorsv = findViewById(R.id.title_horsv);
        rightTitleContainer = findViewById(R.id.right_title_container);
        checkItemLy = (LinearLayout) findViewById(R.id.check_item_ly);
        leftContainer = findViewById(R.id.left_container);
        leftContainerListview = (ListView) findViewById(R.id.left_container_listview);
        contentHorsv = findViewById(R.id.content_horsv);
        rightContainer = findViewById(R.id.right_container);
        rightContainerListview = (ListView) findViewById(R.id.right_container_listview);
        compositionSelect1.setOnClickListener(this);
        compositionSelect2.setOnClickListener(this);
        checkItem = (TextView) findViewById(R.id.check_item);
        checkItem.setText("题目");
        // The left header stays hidden until a statistics response arrives, which makes it
        // visible.
        leftTitleContainer.setVisibility(View.GONE);
        // Each horizontal scroll view is handed the other, which pairs the header row with the
        // content area.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        commonTitle = (TextView) findViewById(R.id.common_title);
        commonBack = findViewById(R.id.common_back);
        commonMore = (RelativeLayout) findViewById(R.id.common_more);
        commonTitle.setText("题目统计分析");
        commonBack.setOnClickListener(this);
        commonMore.setOnClickListener(this);
        // The order of these entries must match the position checks in onClick. Indexes 0 to 3
        // each map to one screen, and any later index opens the collections screen.
        List<String> listItems = new ArrayList<>();
        listItems.add("学生统计分析");
        listItems.add("教师统计分析");
        listItems.add("班级统计分析");
        listItems.add("积分统计");
        listItems.add("作文集");
        menuMore_PopupWindow = new MenuWritePopWindow(this);
        lvadapter = new MenuWritePopWindow.MenuCompositionPopWindowAdapter(listItems);
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
        // Grades are requested last, after every view that the response updates has been looked
        // up.
        getGradeInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_more:
                if (menuMore_PopupWindow == null) {
                    return;
                }
                // Anchored below the more button and shifted right by the button's width.
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // The item listener is set again on each open and replaces the previous one.
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        menuMore_PopupWindow.dismiss();
                        Intent intent;
                        // Worked case: tapping the third entry gives position 2, which opens the
                        // class analysis screen.
                        if (position == 0) {
                            intent = new Intent(CompositionStatisticAndAnalysisActivity.this, CompositionSudentAnalyseActivity.class);
                        } else if (position == 1) {
                            intent = new Intent(CompositionStatisticAndAnalysisActivity.this, CompositionTeaAnalyseActivity.class);
                        } else if (position == 2) {
                            intent = new Intent(CompositionStatisticAndAnalysisActivity.this, CompositionClassAnalyseActivity.class);
                        } else if (position == 3) {
                            intent = new Intent(CompositionStatisticAndAnalysisActivity.this, CompositionScoreAnalyseActivity.class);
                        } else {
                            intent = new Intent(CompositionStatisticAndAnalysisActivity.this, CompositionCollectionsActivity.class);
                        }
                        // Passes on the TermUuid extra this screen was started with. finish() then
                        // closes this screen, so going back from the target does not return here.
                        intent.putExtra("TermUuid", getIntent().getStringExtra("TermUuid"));
                        startActivity(intent);
                        finish();
                    }
                });

                menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.composition_select1:
                // Status 0 opens the grade picker and status 1 opens the time-range picker.
                showCompositionTermSelectDialog(0);
                break;
            case R.id.composition_select2:
                showCompositionTermSelectDialog(1);
                break;
        }
    }

    /**
     * Fetches the organisation's grades. On a successful response with code "0" and at least one
     * grade, it stores the list, selects the first grade, shows its name and starts the statistics
     * query. An empty grade list leaves the filter unset, and no query runs.
     */
    private void getGradeInfo() {
        // Both callbacks hide this indicator again once they reach the UI thread.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The org uuid comes from the user cache and travels in the query string; the form body
        // built below is empty.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryGradeInfo" + "?orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d(TAG, url);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the loading and toast work is
                // posted to the UI thread.
                CompositionStatisticAndAnalysisActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionStatisticAndAnalysisActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread, before switching threads, so no
                // network read runs on the UI thread. A body can be read only once.
                final String responseStr = response.body().string();
                CompositionStatisticAndAnalysisActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getTermInfo", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CompostionAnalyseGradeInfoBean bean = gson.fromJson(responseStr, CompostionAnalyseGradeInfoBean.class);
                                // A null code would throw inside the try and land in the catch,
                                // which only prints the trace.
                                if (bean != null && bean.getCode().equals("0")) {
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        gradeList = bean.getData();
                                        // The first grade becomes the default filter and drives
                                        // the initial query.
                                        gradeUuid = bean.getData().get(0).getUuid();
                                        compositionSelect1.setText(bean.getData().get(0).getGradeTypeName());
                                        queryTitleStatistics();
                                    }
                                }
                            } else {
                                // This toast is shown for an HTTP error status; a successful
                                // status with a code other than "0" shows nothing.
                                Toast.makeText(CompositionStatisticAndAnalysisActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
     * 显示年级或时间范围选择框
     *
     */
    private void showCompositionTermSelectDialog(int status) {
        // The status parameter shadows the field of the same name. Value 0 builds the grade picker
        // from gradeList, and any other value builds the five preset time ranges.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced. Showing it first lets
        // AlertDialog install its own content, which the layout set below then replaces.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        // Zero padding together with full width and bottom gravity makes a full-width sheet at the
        // bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A touch outside does not close the dialog; the cancel button or a list choice does.
        dialog.setCanceledOnTouchOutside(false);
        TextView selectTitle = (TextView) window.findViewById(R.id.select_title);
        Button cancle = (Button) window.findViewById(R.id.select_cancle);
        ListView infoListview = (ListView) window.findViewById(R.id.info_listview);
        // The title is empty for any status other than 0 or 1.
        selectTitle.setText(status == 0 ? "请选择年级" : status == 1 ? "请选择时间范围" : "");
        // times is filled only for the time-range picker, and its order fixes what each position
        // means in the listener below.
        List<String> times = new ArrayList<>();
        if (status == 0) {
            infoListview.setAdapter(new CompositionGradeAdapter(this, gradeList));
        } else {
            times.add("本周");
            times.add("近一个月");
            times.add("近三个月");
            times.add("近六个月");
            times.add("自定义");
            infoListview.setAdapter(new OATimeListAdapter(this, times));
        }
        infoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a grade replaces gradeUuid and queries again, leaving the current date
                // range unchanged.
                if (status == 0) {
                    compositionSelect1.setText(gradeList.get(position).getGradeTypeName());
                    gradeUuid = gradeList.get(position).getUuid();
                    queryTitleStatistics();
                } else {
                    String present = new SimpleDateFormat("yyyy-MM-dd").format((new Date()));
                    // Position 0 resets the range to the current week, computed the same way as in
                    // onCreate.
                    if (position == 0) {
                        compositionSelect2.setText(times.get(position));
                        try {
                            beginTime = TimeAndDateUtils.getFirstWeek(present).split("&")[0];
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endTime = present;
                        queryTitleStatistics();
                    } else if (position == 1) {
                        compositionSelect2.setText(times.get(position));
                        beginTime = beforeAfterDate(-30);
                        endTime = present;
                        queryTitleStatistics();
                    } else if (position == 2) {
                        compositionSelect2.setText(times.get(position));
                        beginTime = beforeAfterDate(-90);
                        endTime = present;
                        queryTitleStatistics();
                    } else if (position == 3) {
                        compositionSelect2.setText(times.get(position));
                        beginTime = beforeAfterDate(-180);
                        endTime = present;
                        queryTitleStatistics();
                    } else {
                        // Position 4 opens the calendar dialog. The label and range change only
                        // when that dialog is confirmed.
                        showTimeDialog();
                    }
                }

                // Runs after any branch, so the picker also closes when the calendar dialog has
                // just opened above it.
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the local date that lies time days from now, as yyyy-MM-dd. time * 24 * 60 * 60 is
     * int arithmetic and is widened to long only by the 1000L factor, so it stays exact while
     * |time| is below 24855. For -30 it gives -2,592,000 seconds, or -2,592,000,000 ms.
     */
    public static String beforeAfterDate(int time) {
        long beforeAfterDateLong = System.currentTimeMillis() + time * 24 * 60 * 60 * 1000L;
        // The millisecond value is turned into a string so that getStrTime can parse it back.
        return getStrTime(beforeAfterDateLong + "", "yyyy-MM-dd");
    }


    /**
     * Parses timeStamp as epoch milliseconds and formats it with the given pattern in the default
     * time zone. A non-numeric string throws NumberFormatException.
     */
    public static String getStrTime(String timeStamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l));
    }

    /**
     * Opens a bottom calendar sheet for a custom range. The chosen range is kept only as the text
     * of the result view, and the confirm button parses that text back into beginTime and endTime.
     */
    public void showTimeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_time_range);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // With a transparent window background, only the layout's own background is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        final TextView resultTxt = window.findViewById(R.id.tv_result);
        TextView wanchengTxt = window.findViewById(R.id.time_btn);
        TextView quxiaoTxt = window.findViewById(R.id.cancle_btn);
        CalendarList calendarListTime = window.findViewById(R.id.calendarList);
        calendarListTime.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate) {
                //将选中的起止日期显示在结果栏
                resultTxt.setText(startDate + " ~ " + endDate);
            }
        });
        quxiaoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        wanchengTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it also closes when no range was picked and
                // the toast asks for one.
                dialog.dismiss();
                if (!TextUtils.isEmpty(resultTxt.getText().toString())) {
                    compositionSelect2.setText(resultTxt.getText().toString());
                    // Splitting on " ~ " undoes the format written by the selection callback: s[0]
                    // holds the start date and s[1] the end date, as CalendarList passed them.
                    String[] s = resultTxt.getText().toString().split(" ~ ");
                    beginTime = s[0];
                    endTime = s[1];
                    queryTitleStatistics();
                } else {
                    ToastUtils.show(CompositionStatisticAndAnalysisActivity.this, "请选择时间范围");
                }

            }
        });
    }

    /**
     * Returns true when date1 is on or before date2, both in yyyy-MM-dd form. before() is false
     * for the same day, so the equals check is what makes identical strings count. A parse failure
     * returns false.
     */
    public static boolean compareDate(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (sdf.parse(date1).before(sdf.parse(date2)) || date1.equals(date2)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询题目统计信息
     */
    private void queryTitleStatistics() {
        // Each query starts with fresh lists, so a new response never appends to rows from an
        // earlier one. The views keep their old adapters until a new response arrives.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        leftlList = new ArrayList<>();
        analyseList = new ArrayList<>();
        // Dates are sent with slashes in place of dashes, so yyyy-MM-dd becomes yyyy/MM/dd.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryArticleTotal"
                + "?orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid()
                + "&startTime=" + beginTime.replaceAll("-", "/")
                + "&endTime=" + endTime.replaceAll("-", "/")
                + "&gradeUuid=" + gradeUuid;
        Log.d(TAG, url);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder.build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CompositionStatisticAndAnalysisActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionStatisticAndAnalysisActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                CompositionStatisticAndAnalysisActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getStudentStatistics", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CompositionTitleStatisticsBean bean = gson.fromJson(responseStr, CompositionTitleStatisticsBean.class);
                                if (bean != null && bean.getCode().equals("0")) {
                                    // Any non-null data list rebuilds the table. An empty list
                                    // gives a header row with no rows below it.
                                    if (bean.getData() != null) {
                                        analyseList = bean.getData();
                                        for (int i = 0; i < analyseList.size(); i++) {
                                            // Builds one left row per title, in response order,
                                            // with an empty second value. Left row i and right row
                                            // i therefore belong to the same title.
                                            leftlList.add(new CompositionAnalyseLeftBean(analyseList.get(i).getTitleName(), ""));
                                        }
                                        // The header is cleared before it is rebuilt, so repeated
                                        // queries don't stack header cells.
                                        checkItemLy.removeAllViews();
                                        // Builds eight fixed columns with hard-coded pixel widths:
                                        // 190, 420, 200, 170, 170, 220, 220 and 170, which sum to
                                        // 1760.
                                        for (int i = 0; i < 8; i++) {
                                            View view = LayoutInflater.from(CompositionStatisticAndAnalysisActivity.this).inflate(R.layout.layout_com_anylse_title, null);
                                            TextView textView = view.findViewById(R.id.check_item);
                                            textView.setGravity(Gravity.CENTER);
                                            // The cast to LinearLayout.LayoutParams requires the
                                            // TextView's parent in that layout to be a
                                            // LinearLayout.
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                                            if (i == 0) {
                                                textView.setText("发布人");
                                                layoutParams.width = 190;
                                            }
                                            if (i == 1) {
                                                textView.setText("发布时间");
                                                layoutParams.width = 420;
                                            }
                                            if (i == 2) {
                                                textView.setText("班级");
                                                layoutParams.width = 200;
                                            }
                                            if (i == 3) {
                                                textView.setText("作文数");
                                                layoutParams.width = 170;
                                            }
                                            if (i == 4) {
                                                textView.setText("五星数");
                                                layoutParams.width = 170;
                                            }
                                            if (i == 5) {
                                                textView.setText("五星占比");
                                                layoutParams.width = 220;
                                            }
                                            if (i == 6) {
                                                textView.setText("共享状态");
                                                layoutParams.width = 220;
                                            }
                                            if (i == 7) {
                                                textView.setText("操作");
                                                layoutParams.width = 170;
                                            }
                                            textView.setLayoutParams(layoutParams);
                                            checkItemLy.addView(view);
                                        }
                                        // The left header becomes visible only now, when there are
                                        // column headers and rows to show.
                                        leftTitleContainer.setVisibility(View.VISIBLE);
                                        CompositionAnalysetTitleLeftAdapter leftListAdapter = new CompositionAnalysetTitleLeftAdapter(CompositionStatisticAndAnalysisActivity.this, leftlList);
                                        leftContainerListview.setAdapter(leftListAdapter);
                                        // Each list's height is set from its children after its
                                        // adapter is attached, so the adapter has to be set first.
                                        ListViewUtilTools.setListViewHeightBasedOnChildren(leftContainerListview);
                                        // The right adapter receives the loading indicator along
                                        // with the rows.
                                        CompositionTitleAnalyseRightAdapter rightListAdapter = new CompositionTitleAnalyseRightAdapter(CompositionStatisticAndAnalysisActivity.this, analyseList, titleAnLoading);
                                        rightContainerListview.setAdapter(rightListAdapter);
                                        ListViewUtilTools.setListViewHeightBasedOnChildren(rightContainerListview);
                                    }
                                }
                            } else {
                                // An HTTP error status shows a no-data toast. A code other than
                                // "0" shows nothing and leaves the previous table in place.
                                Toast.makeText(CompositionStatisticAndAnalysisActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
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
     * 一级标题
     */
    public void initTitle() {
        // Builds the shared title holder only once; later calls find mCommonTitle already set and
        // do nothing. A click on the left of the title closes the screen, and the right click has
        // no action.
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("题目统计分析");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    CompositionStatisticAndAnalysisActivity.this.finish();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }
}
