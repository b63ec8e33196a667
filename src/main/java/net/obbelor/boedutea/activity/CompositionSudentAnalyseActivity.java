/*
 * Shows composition statistics per student for one class over a date range, as a table with a
 * fixed left column of names and a right part that scrolls sideways. On creation the range runs
 * from the week start given by TimeAndDateUtils to today, and three requests run in a chain:
 * grades load, then the first grade's classes, then the statistics of that grade's first class.
 * The grade picker restarts the chain at the class step. The class and date pickers go straight to
 * the statistics step, and every query reads the shared fields classUuid, beginTime and endTime.
 * Each request posts an empty form with its parameters in the URL and moves to the UI thread
 * before touching views.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CompositionAnalyseLeftAdapter;
import net.obbelor.boedutea.adapter.CompositionAnalyseRightAdapter;
import net.obbelor.boedutea.adapter.CompositionClassAdapter;
import net.obbelor.boedutea.adapter.CompositionGradeAdapter;
import net.obbelor.boedutea.adapter.OATimeListAdapter;
import net.obbelor.boedutea.bean.CompositionAnalyseLeftBean;
import net.obbelor.boedutea.bean.CompositionStudentStatisticsBean;
import net.obbelor.boedutea.bean.CompostionAnalyseClassInfoBean;
import net.obbelor.boedutea.bean.CompostionAnalyseGradeInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ListViewUtilTools;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.CalendarList;
import net.obbelor.boedutea.view.MenuWritePopWindow;
import net.obbelor.boedutea.view.MyHorizontalScrollView;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.NestificationListView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements OnClickListener itself, so the title bar buttons and the three selector labels all go
 * through one onClick that switches on the view id.
 */
public class CompositionSudentAnalyseActivity extends Activity implements View.OnClickListener {

    /**
     * Tag for logging request URLs; response bodies are logged under a separate tag per method
     * instead.
     */
    private String TAG = "CompositionAnalyse";

    /**
     * Selector labels for grade, class and date range, in that order; their text shows the current
     * choice, and tapping one opens showSelectedDialog with 0, 1 or 2.
     */
    private TextView compositionSelect1;
    private TextView compositionSelect2;
    private TextView compositionSelect3;

    /**
     * Header row; titleHorsv and contentHorsv are linked in initViews so the header columns scroll
     * together with the data columns below them.
     */
    private LinearLayout leftTitleContainer;
    private MyHorizontalScrollView titleHorsv;
    private LinearLayout rightTitleContainer;

    /**
     * Holds the eight column header cells, which are rebuilt on every successful statistics
     * response.
     */
    private LinearLayout checkItemLy;

    /**
     * Body of the table: the left list shows name rows and the right list shows the matching
     * statistic rows, both built from one sorted list so that row i on each side is the same
     * student.
     */
    private LinearLayout leftContainer;
    private ListView leftContainerListview;
    private MyHorizontalScrollView contentHorsv;
    private LinearLayout rightContainer;
    private ListView rightContainerListview;

    private MyListView classListview;
    private NestificationListView flagListview;
    private TextView checkItem;

    /**
     * Starts as an empty list rather than null, so the grade and class pickers can open before any
     * response has arrived.
     */
    private List<CompostionAnalyseGradeInfoBean.DataBean> gradeList;// 年级
    private List<CompostionAnalyseClassInfoBean.DataBean> classList;// 班级

    /**
     * Class whose statistics are queried; it is null until the first class response and is cleared
     * when a grade has no classes, which queryStudentStatistics treats as nothing to query.
     */
    private String classUuid;// 班级id

    /**
     * Both lists are replaced on every query; the left list is derived entry by entry from the
     * right one after sorting.
     */
    private List<CompositionAnalyseLeftBean> leftlList;// 左侧数据
    private List<CompositionStudentStatisticsBean.DataBean> analyseList;// 右侧数据

    private TitleAnLoading titleAnLoading;

    private TextView commonTitle;// 顶部标题
    private View commonBack;// 返回键
    private RelativeLayout commonMore;// 更多
    // 更多数据弹出框
    private MenuWritePopWindow menuMore_PopupWindow;
    private MenuWritePopWindow.MenuCompositionPopWindowAdapter lvadapter;

    /**
     * Range bounds as yyyy-MM-dd strings for the presets; the query swaps dashes for slashes
     * before putting them in the URL, and a custom range stores the from and to strings that
     * CalendarList reports.
     */
    private String beginTime;// 开始时间
    private String endTime;// 结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_sudent_analyse);

        // TitleAnLoading supplies the loading indicator that all three requests show and hide.
        titleAnLoading = new TitleAnLoading(this, "学生统计分析");
        gradeList = new ArrayList<>();
        classList = new ArrayList<>();

        // getFirstWeek returns a string that is split on '&'; its first part becomes the start
        // date and today the end, the same rule the "this week" preset uses later.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        try {
            beginTime = TimeAndDateUtils.getFirstWeek(today).split("&")[0];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        endTime = today;

        // Views must be bound before getGradeInfo starts, because its callback writes to the grade
        // label and goes on to request classes and statistics.
        initViews();
        getGradeInfo();
    }

    private void initViews() {
        compositionSelect1 = findViewById(R.id.composition_select1);
        compositionSelect2 = findViewById(R.id.composition_select2);
        compositionSelect3 = findViewById(R.id.composition_select3);

        leftTitleContainer = findViewById(R.id.left_title_container);// 左侧固定Title
        titleHorsv = findViewById(R.id.title_horsv);
        rightTitleContainer = findViewById(R.id.right_title_container);

        checkItemLy = findViewById(R.id.check_item_ly);

        leftContainer = findViewById(R.id.left_container);
        leftContainerListview = findViewById(R.id.left_container_listview);
        contentHorsv = findViewById(R.id.content_horsv);
        rightContainer = findViewById(R.id.right_container);
        rightContainerListview = findViewById(R.id.right_container_listview);

        classListview = findViewById(R.id.class_listview);
        flagListview = findViewById(R.id.flag_listview);
        checkItem = findViewById(R.id.check_item);
        checkItem.setText("姓名");
        // 页面标题栏
        commonTitle = findViewById(R.id.common_title);
        commonBack = findViewById(R.id.common_back);
        commonMore = findViewById(R.id.common_more);
        commonTitle.setText("学生统计分析");
        commonBack.setOnClickListener(this);
        commonMore.setOnClickListener(this);

        // 默认让左边title隐藏
        leftTitleContainer.setVisibility(View.GONE);

        // 同步自定义HScrollView滚动联动
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);

        compositionSelect1.setOnClickListener(this);
        compositionSelect2.setOnClickListener(this);
        compositionSelect3.setOnClickListener(this);

        // The order of these five labels is the position mapping used by the menu's item handler
        // in onClick, so reordering them changes which screen each entry opens.
        List<String> list = new ArrayList<>();
        list.add("教师统计分析");
        list.add("班级统计分析");
        list.add("题目统计分析");
        list.add("积分统计");
        list.add("作文集");
        // 弹出框
        menuMore_PopupWindow = new MenuWritePopWindow(this);
        lvadapter = new MenuWritePopWindow.MenuCompositionPopWindowAdapter(list);
        // lv is the menu's own list; the adapter is set once here, while the item listener is
        // attached each time the menu is opened.
        menuMore_PopupWindow.lv.setAdapter(lvadapter);// 添加适配器
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:// 返回键
                finish();
                break;
            case R.id.common_more:// 更多
                if (menuMore_PopupWindow == null) {
                    return;
                }
                // Drops the menu below the More button, shifted right by the button's own width.
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // Positions 0 to 3 open the teacher, class, question and points screens, and any
                // higher position opens the collection screen.
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 点击事件
                        menuMore_PopupWindow.dismiss();
                        Intent intent;
                        if (position == 0) {// 教师
                            intent = new Intent(CompositionSudentAnalyseActivity.this, CompositionTeaAnalyseActivity.class);
                        } else if (position == 1) {// 班级
                            intent = new Intent(CompositionSudentAnalyseActivity.this, CompositionClassAnalyseActivity.class);
                        } else if (position == 2) {// 题目
                            intent = new Intent(CompositionSudentAnalyseActivity.this, CompositionStatisticAndAnalysisActivity.class);
                        } else if (position == 3) {// 积分统计
                            intent = new Intent(CompositionSudentAnalyseActivity.this, CompositionScoreAnalyseActivity.class);
                        } else {// 作文集
                            intent = new Intent(CompositionSudentAnalyseActivity.this, CompositionCollectionsActivity.class);
                        }
                        // Only the term uuid this screen was started with is passed on; the
                        // current grade, class and date range are not carried over.
                        intent.putExtra("TermUuid", getIntent().getStringExtra("TermUuid"));// 学期uuid
                        startActivity(intent);
                        // Finishing here replaces this screen with the chosen one instead of
                        // stacking the new screen on top of it.
                        finish();
                    }
                });
                menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            // All three selectors share one dialog; the argument decides both which list it shows
            // and what a pick does.
            case R.id.composition_select1:// 年级
                showSelectedDialog(0);
                break;
            case R.id.composition_select2:// 班级
                showSelectedDialog(1);
                break;
            case R.id.composition_select3:// 日期
                showSelectedDialog(2);
                break;
        }
    }

    /**
     * 获取年级
     */
    private void getGradeInfo() {
        // Fetches the grades of the org held in UserInfoCache; on success the first grade becomes
        // the selection and its classes are requested, which then runs the statistics query. The
        // indicator shown here is hidden in both callbacks.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryGradeInfo?" +
                "orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        // The request is a POST with an empty form, and every parameter travels in the query
        // string; the other two requests are built the same way.
        final Request request = new Request.Builder().url(url).post(formBody.build()).build();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp runs this callback on a worker thread, so every view access is posted with
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionSudentAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread, since reading it may block, and only the
                // resulting string is handed to the UI thread.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getGradeInfo", string);
                        // Exceptions from parsing, such as malformed JSON or a missing code, are
                        // printed and the screen stays as it was.
                        try {
                            if (response.isSuccessful()) {// 网络请求成功
                                CompostionAnalyseGradeInfoBean bean = new Gson().fromJson(string, CompostionAnalyseGradeInfoBean.class);
                                // Only code "0" with at least one grade changes state; otherwise
                                // nothing is updated, no class request is made and the chain stops
                                // here.
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null && bean.getData().size() > 0) {
                                    gradeList = bean.getData();
                                    compositionSelect1.setText(bean.getData().get(0).getGradeTypeName());
                                    getClassInfo(bean.getData().get(0).getUuid());// 第一次进入页面默认加载第一个年级的班级
                                }
                            } else {// 网络请求失败
                                Toast.makeText(CompositionSudentAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
     * 获取班级
     */
    private void getClassInfo(String uuid) {
        // Loads the classes of the given grade and selects the first one; it is called at startup
        // with the first grade and again each time a grade is picked.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryAllClass?gradeUuid=" + uuid;
        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        final Request request = new Request.Builder().url(url).post(formBody.build()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionSudentAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getClassInfo", string);
                        try {
                            if (response.isSuccessful()) {// 网络请求成功
                                CompostionAnalyseClassInfoBean bean = new Gson().fromJson(string, CompostionAnalyseClassInfoBean.class);
                                // An empty class list clears the label, list and classUuid, so
                                // the following query does not use the previous class.
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null && bean.getData().size() > 0) {
                                    compositionSelect2.setText(bean.getData().get(0).getClassName());
                                    classUuid = bean.getData().get(0).getUuid();
                                    classList = bean.getData();// 暂存班级列表
                                } else {
                                    compositionSelect2.setText("");
                                    classUuid = null;
                                    classList = new ArrayList<>();
                                }
                                // The statistics query runs whether or not classes came back; its
                                // own empty-uuid check stops it when none came back.
                                queryStudentStatistics();// 加载数据
                            } else {// 网络请求失败
                                // A non-2xx status only shows a toast; classUuid and classList
                                // keep their earlier values and no statistics query runs.
                                Toast.makeText(CompositionSudentAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
     * Opens a full-width dialog at the bottom of the screen listing grades (status 0), classes (1)
     * or date ranges (2); a pick closes it and reruns only the part of the load chain that depends
     * on that choice.
     */
    public void showSelectedDialog(final int status) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // 必须要先弹出来,不调用show方法不会弹出来
        dialog.show();
        // The custom layout, zero padding, bottom gravity and transparent background are applied
        // after show so that they replace the dialog's default window setup.
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        // 设置对话框的内容距边距的距离
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置对话框的宽高
        window.setAttributes(params);
        // Touches outside the dialog do not close it; the cancel button or a pick does.
        dialog.setCanceledOnTouchOutside(false);

        TextView selectTitle = window.findViewById(R.id.select_title);
        Button selectCancle = window.findViewById(R.id.select_cancle);
        ListView infoListview = window.findViewById(R.id.info_listview);

        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The list gets the five range labels only for status 2; it is final so the item listener
        // can read a label by its position.
        final List<String> list = new ArrayList<>();
        if (status == 0) {// 年级
            infoListview.setAdapter(new CompositionGradeAdapter(CompositionSudentAnalyseActivity.this, gradeList));// 加载年级
        } else if (status == 1) {// 班级
            infoListview.setAdapter(new CompositionClassAdapter(CompositionSudentAnalyseActivity.this, classList));
        } else {// 日期
            list.add("本周");
            list.add("近一个月");
            list.add("近三个月");
            list.add("近六个月");
            list.add("自定义");
            infoListview.setAdapter(new OATimeListAdapter(CompositionSudentAnalyseActivity.this, list));
        }

        infoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                dialog.dismiss();
                if (status == 0) {// 年级
                    // A grade pick reloads the classes, which selects that grade's first class and
                    // reruns the statistics query with the current date range.
                    compositionSelect1.setText(gradeList.get(position).getGradeTypeName());
                    getClassInfo(gradeList.get(position).getUuid());
                } else if (status == 1) {// 班级
                    compositionSelect2.setText(classList.get(position).getClassName());
                    // A class pick keeps the current date range and changes only classUuid before
                    // querying.
                    classUuid = classList.get(position).getUuid();
                    queryStudentStatistics();// 查询数据
                } else if (status == 2) {// 日期
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(new Date());

                    // Every preset ends today; the month presets count back a fixed 30, 90 or 180
                    // days rather than calendar months, so "last three months" always spans 90
                    // days.
                    if (position == 0) {// 本周
                        compositionSelect3.setText(list.get(position));
                        try {
                            beginTime = TimeAndDateUtils.getFirstWeek(today).split("&")[0];
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endTime = today;
                        queryStudentStatistics();// 查询数据
                    } else if (position == 1) {// 近一个月
                        compositionSelect3.setText(list.get(position));
                        beginTime = beforeAfterDate(-30);
                        endTime = today;
                        queryStudentStatistics();// 查询数据
                    } else if (position == 2) {// 近三个月
                        compositionSelect3.setText(list.get(position));
                        beginTime = beforeAfterDate(-90);
                        endTime = today;
                        queryStudentStatistics();// 查询数据
                    } else if (position == 3) {// 近六个月
                        compositionSelect3.setText(list.get(position));
                        beginTime = beforeAfterDate(-180);
                        endTime = today;
                        queryStudentStatistics();// 查询数据
                    } else {// 自定义
                        // The custom option leaves the label and range unchanged until a range is
                        // confirmed in showTimeDialog.
                        showTimeDialog();
                    }
                }
            }
        });
    }

    /**
     * Shows a calendar range picker in the same bottom-dialog style; the chosen range is kept only
     * as the text of tv_result, and confirming parses that text back into beginTime and endTime.
     */
    public void showTimeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_time_range);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        final TextView tv_result = window.findViewById(R.id.tv_result);
        TextView time_btn = window.findViewById(R.id.time_btn);
        TextView cancle_btn = window.findViewById(R.id.cancle_btn);
        CalendarList calendar_list = window.findViewById(R.id.calendarList);
        // Each selection overwrites the preview with "from ~ to", and the confirm handler splits
        // on exactly this separator, e.g. "A ~ B" gives begin "A" and end "B".
        calendar_list.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String from, String to) {
                tv_result.setText(from + " ~ " + to);
            }
        });
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes either way; with no selection the preview is empty, so
                // confirming only shows a prompt and keeps the previous range.
                if (!TextUtils.isEmpty(tv_result.getText().toString())) {
                    compositionSelect3.setText(tv_result.getText().toString());
                    String[] split = tv_result.getText().toString().split(" ~ ");
                    beginTime = split[0];
                    endTime = split[1];
                    queryStudentStatistics();// 查询数据
                } else {
                    ToastUtils.show(CompositionSudentAnalyseActivity.this, "请选择时间范围");
                }
            }
        });
    }

    /**
     * Returns true when date1 is on or before date2, both parsed as yyyy-MM-dd; equal strings
     * count as true through the equals check, and an unparseable input gives false.
     */
    public static boolean compareDate(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf.parse(date2);
            if (dt1.before(dt2) || date1.equals(date2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查询学生统计分析
     */
    private void queryStudentStatistics() {
        // Requests the statistics of classUuid between beginTime and endTime, sorts them by
        // submissions and rebuilds both the header and body of the table. The loading indicator is
        // shown before the class check, so that check has to hide it again.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Without a class uuid there is nothing to query; this happens when the chosen grade
        // returned no classes, since classUuid is then cleared.
        if (TextUtils.isEmpty(classUuid)) {
            titleAnLoading.hideLoading();
            ToastUtils.show(CompositionSudentAnalyseActivity.this, "请选择班级");
            return;
        }
        // The fields are reset before the request, but the table views keep their old adapters and
        // go on showing the previous result until a successful response replaces them.
        leftlList = new ArrayList<>();// ListView左部数据
        analyseList = new ArrayList<>();// ListView右部数据
        // Dates are sent with slashes, so a begin time of yyyy-MM-dd goes out as yyyy/MM/dd.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryStudentStatistics?" +
                "classUuid=" + classUuid +// 班级uuid
                "&startTime=" + beginTime.replaceAll("-", "/") +// 开始时间
                "&endTime=" + endTime.replaceAll("-", "/");// 结束时间
        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        final Request request = new Request.Builder().url(url).post(formBody.build()).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionSudentAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getStudentStatistics", string);
                        try {
                            if (response.isSuccessful()) {// 网络请求成功
                                CompositionStudentStatisticsBean bean = new Gson().fromJson(string, CompositionStudentStatisticsBean.class);
                                // An empty data list still counts as success; the headers are
                                // rebuilt and both lists get adapters with no rows.
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null) {
                                    analyseList = bean.getData();// 右侧数据
                                    // 对集合排序(按照提交作文的数量降序排列)
                                    Collections.sort(analyseList, new Comparator<CompositionStudentStatisticsBean.DataBean>() {
                                        @Override
                                        public int compare(CompositionStudentStatisticsBean.DataBean o1, CompositionStudentStatisticsBean.DataBean o2) {
                                            // Subtracting in this order sorts in descending order:
                                            // counts 5 and 3 compare as 3 - 5 = -2, so the 5 comes
                                            // first; Collections.sort is stable, so equal counts
                                            // keep the server's order.
                                            return o2.getSubmitCounts() - o1.getSubmitCounts();
                                        }
                                    });
                                    // Left rows are built after sorting and from the same list, so
                                    // their order matches the right side row for row.
                                    leftlList = new ArrayList<>();
                                    for (int i = 0; i < analyseList.size(); i++) {// 处理左侧数据
                                        leftlList.add(new CompositionAnalyseLeftBean(analyseList.get(i).getStudentName(), analyseList.get(i).getStudentCode()));
                                    }

                                    // The header cells are cleared first, so repeated queries
                                    // don't append a second set.
                                    checkItemLy.removeAllViews();
                                    // Eight header cells tagged with indexes 0 to 7, labelled in
                                    // order: submissions, five down to one stars, likes and
                                    // comments.
                                    for (int i = 0; i < 8; i++) {
                                        // 给底部LinearLayout设置子布局
                                        View view = LayoutInflater.from(CompositionSudentAnalyseActivity.this).inflate(R.layout.layout_com_anylse_title, null);
                                        TextView checkItem = view.findViewById(R.id.check_item);
                                        checkItem.setGravity(Gravity.CENTER);
                                        view.setTag(i);
                                        if (i == 0) {
                                            checkItem.setText("提交量");
                                        }
                                        if (i == 1) {
                                            checkItem.setText("5星");
                                        }
                                        if (i == 2) {
                                            checkItem.setText("4星");
                                        }
                                        if (i == 3) {
                                            checkItem.setText("3星");
                                        }
                                        if (i == 4) {
                                            checkItem.setText("2星");
                                        }
                                        if (i == 5) {
                                            checkItem.setText("1星");
                                        }
                                        if (i == 6) {
                                            checkItem.setText("点赞数");
                                        }
                                        if (i == 7) {
                                            checkItem.setText("评论数");
                                        }
                                        checkItemLy.addView(view);
                                    }

                                    // The left header starts hidden in initViews and appears only
                                    // once a result has been shown.
                                    leftTitleContainer.setVisibility(View.VISIBLE);
                                    // 加载左侧数据
                                    CompositionAnalyseLeftAdapter leftAdapter = new CompositionAnalyseLeftAdapter(CompositionSudentAnalyseActivity.this, leftlList);
                                    leftContainerListview.setAdapter(leftAdapter);
                                    ListViewUtilTools.setListViewHeightBasedOnChildren(leftContainerListview);
                                    // 加载右侧数据
                                    CompositionAnalyseRightAdapter rightAdapter = new CompositionAnalyseRightAdapter(CompositionSudentAnalyseActivity.this, analyseList);
                                    rightContainerListview.setAdapter(rightAdapter);
                                    ListViewUtilTools.setListViewHeightBasedOnChildren(rightContainerListview);
                                }
                            } else {// 网络请求失败
                                // A non-2xx status shows a "no data" toast, while a 2xx response
                                // with a code other than "0" changes nothing on screen.
                                Toast.makeText(CompositionSudentAnalyseActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    // 传入正代表之后的day,负代表之前的day
    public static String beforeAfterDate(int n) {
        String after_date;
        // Days are fixed 24-hour spans from the current moment, and the result is formatted in the
        // default time zone by getStrTime.
        long currentTime = System.currentTimeMillis();//当前时间毫秒数
        // The long literals keep the arithmetic in long: n = -180 gives -180 × 86,400,000 =
        // -15,552,000,000 ms, which would not fit in an int.
        long afterTime = currentTime + n * 24L * 60L * 60L * 1000L;//n天后的毫秒数
        // The milliseconds pass through a String only because getStrTime takes one.
        after_date = String.valueOf(afterTime);
        return getStrTime(after_date, "yyyy-MM-dd");
    }

    /**
     * Formats an epoch-millisecond string with the given pattern in the default time zone; a
     * non-numeric string throws NumberFormatException from Long.valueOf.
     */
    public static String getStrTime(String cc_time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }
}
