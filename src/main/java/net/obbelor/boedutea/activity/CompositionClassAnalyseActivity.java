/*
 * Shows per-class composition statistics for one grade over a date range, as a class-name column
 * beside a horizontally scrolling table. On creation it sets the range to the current week through
 * today, then asks the server for the organisation's grades. The first grade returned is selected,
 * and that triggers the class statistics query. The fields gradeUuid, beginTime and endTime are
 * the shared state that queryClassStatistics reads; the grade dialog, the preset-range dialog and
 * the custom calendar dialog each overwrite some of them and then run the query again. Both
 * network calls go through OkHttp's enqueue and post every view change back with runOnUiThread,
 * and a drop-down menu replaces this screen with a sibling analysis screen.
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
import net.obbelor.boedutea.adapter.CompositionClassAnalyseLeftAdapter;
import net.obbelor.boedutea.adapter.CompositionClassAnalyseRightAdapter;
import net.obbelor.boedutea.adapter.CompositionGradeAdapter;
import net.obbelor.boedutea.adapter.OATimeListAdapter;
import net.obbelor.boedutea.bean.CompositionAnalyseLeftBean;
import net.obbelor.boedutea.bean.CompositionClassStatisticsBean;
import net.obbelor.boedutea.bean.CompostionAnalyseGradeInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ConvertUtil;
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
 * 描    述:班级统计分析页页面
 */
public class CompositionClassAnalyseActivity extends Activity implements View.OnClickListener {
    /**
     * Shared title and loading helper; showLoading is called before each request, and hideLoading
     * is called in both the failure and response callbacks, so the spinner is cleared whichever
     * way a request ends.
     */
    private TitleAnLoading titleAnLoading;
    private String TAG = "TeaAnalyseActivity";
    private TextView compositionSelect1, compositionSelect2;
    private LinearLayout leftTitleContainer;
    private TextView checkItem;
    private MyHorizontalScrollView titleHorsv;
    private LinearLayout rightTitleContainer;
    private LinearLayout checkItemLy;
    private LinearLayout leftContainer;
    private ListView leftContainerListview;
    private MyHorizontalScrollView contentHorsv;
    private LinearLayout rightContainer;
    private ListView rightContainerListview;
    private View commonBack;
    private TextView commonTitle;
    private RelativeLayout commonMore;
    //弹框
    private MenuWritePopWindow menuMore_PopupWindow;
    /**
     * Adapter for the five menu labels built in initViews; the item positions 0 to 4 in onClick
     * depend on the order of that list.
     */
    private MenuWritePopWindow.MenuCompositionPopWindowAdapter lvadapter;
    /**
     * Uuid of the grade currently queried; set from the first grade in getGradeInfo or from a pick
     * in the grade dialog, and sent as gradeUuid by queryClassStatistics.
     */
    private String gradeUuid;
    /**
     * Grades from the last successful getGradeInfo response; it starts empty, so opening the grade
     * dialog before that response arrives shows an empty list.
     */
    private List<CompostionAnalyseGradeInfoBean.DataBean> gradeList;
    /**
     * Range bounds held as yyyy-MM-dd text for the presets, or as whatever text the calendar
     * dialog reports for a custom range; queryClassStatistics swaps '-' for '/' before sending
     * them.
     */
    private String beginTime, endTime;
    /**
     * Row models for the fixed left column, one per class name, rebuilt in the same order as
     * analyseList after sorting so that each name lines up with its data row.
     */
    private List<CompositionAnalyseLeftBean> leftlList;
    /**
     * Statistics rows for the right-hand table, replaced by each successful query and sorted by
     * submission rate, highest first.
     */
    private List<CompositionClassStatisticsBean.DataBean> analyseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_class_analyse);
        //标题和加载布局初始化
        titleAnLoading = new TitleAnLoading(this, "班级统计分析");
        //初始化年级list数据
        gradeList = new ArrayList<>();
        // Today's date as yyyy-MM-dd in the device time zone; it becomes both the end of the
        // default range and the input for the week start.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        try {
            // getFirstWeek returns text joined with '&', and only the part before the first '&' is
            // kept as the range start; this must run before getGradeInfo, because its response
            // triggers the query that reads beginTime.
            beginTime = TimeAndDateUtils.getFirstWeek(today).split("&")[0];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The default range is the current week up to today, matching the first option of the
        // range dialog.
        endTime = today;
        //初始化控件
        initViews();
        //获取需要的数据
        getGradeInfo();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        compositionSelect1 = findViewById(R.id.composition_select1);
        compositionSelect2 = findViewById(R.id.composition_select2);
        leftTitleContainer = findViewById(R.id.left_title_container);
        checkItem = findViewById(R.id.check_item);
        titleHorsv = findViewById(R.id.title_horsv);
        rightTitleContainer = findViewById(R.id.right_title_container);
        checkItemLy = findViewById(R.id.check_item_ly);
        leftContainer = findViewById(R.id.left_container);
        leftContainerListview = findViewById(R.id.left_container_listview);
        contentHorsv = findViewById(R.id.content_horsv);
        rightContainer = findViewById(R.id.right_container);
        rightContainerListview = findViewById(R.id.right_container_listview);

        // The two selectors open the same dialog method, told apart by the status argument in
        // onClick: 0 for grades and 1 for time ranges.
        compositionSelect1.setOnClickListener(this);
        compositionSelect2.setOnClickListener(this);
        checkItem.setText("班级");

        //当listview为空时将title布局隐藏
        leftTitleContainer.setVisibility(View.GONE);

        //scollerview的滚动联动初始化
        titleHorsv.setScrollView(contentHorsv);
        // The link is set in both directions so the header row and the content table scroll
        // horizontally together whichever one the user drags.
        contentHorsv.setScrollView(titleHorsv);

        //顶部
        commonTitle = this.findViewById(R.id.common_title);
        commonBack = this.findViewById(R.id.common_back);
        commonMore = this.findViewById(R.id.common_more);
        commonTitle.setText("班级统计分析");
        commonBack.setOnClickListener(this);
        commonMore.setOnClickListener(this);

        //创建数值
        List<String> list = new ArrayList<>();
        // Label order fixes the menu positions handled in onClick: 0 students, 1 teachers, 2
        // questions, 3 points, 4 composition collections.
        list.add("学生统计分析");
        list.add("教师统计分析");
        list.add("题目统计分析");
        list.add("积分统计");
        list.add("作文集");
        //创建更多的popupwindow
        menuMore_PopupWindow = new MenuWritePopWindow(this);
        lvadapter = new MenuWritePopWindow.MenuCompositionPopWindowAdapter(list);
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_more: {//点击更多弹框
                // The popup is created in initViews, so this guard only matters if a click could
                // arrive before that.
                if (menuMore_PopupWindow == null) return;
                //多出按钮的下方显示
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // The item listener is set again on every opening; it replaces the previous one,
                // so it does not stack up.
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        menuMore_PopupWindow.dismiss();
                        // Each branch forwards the TermUuid extra this screen was started with,
                        // then calls finish so that the back button does not return to this
                        // screen.
                        if (position == 0) {
                            Intent intent = new Intent(CompositionClassAnalyseActivity.this,
                                    CompositionSudentAnalyseActivity.class);
                            intent.putExtra("TermUuid", getIntent().getStringExtra("TermUuid"));
                            startActivity(intent);
                            finish();
                        } else if (position == 1) {
                            Intent intent = new Intent(CompositionClassAnalyseActivity.this,
                                    CompositionTeaAnalyseActivity.class);
                            intent.putExtra("TermUuid", getIntent().getStringExtra("TermUuid"));
                            startActivity(intent);
                            finish();
                        } else if (position == 2) {
                            Intent intent = new Intent(CompositionClassAnalyseActivity.this,
                                    CompositionStatisticAndAnalysisActivity.class);
                            intent.putExtra("TermUuid", getIntent().getStringExtra("TermUuid"));
                            startActivity(intent);
                            finish();
                        } else if (position == 3) {
                            Intent intent = new Intent(CompositionClassAnalyseActivity.this,
                                    CompositionScoreAnalyseActivity.class);
                            intent.putExtra("TermUuid", getIntent().getStringExtra("TermUuid"));
                            startActivity(intent);
                            finish();
                        } else {
                            // Every position other than 0 to 3 lands here; with the five-item
                            // menu, that is only position 4, the composition collections.
                            Intent intent = new Intent(CompositionClassAnalyseActivity.this,
                                    CompositionCollectionsActivity.class);
                            intent.putExtra("TermUuid", getIntent().getStringExtra("TermUuid"));
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            }
            case R.id.composition_select1:
                // Argument 0 opens the grade list and 1 opens the time range list;
                // showSelectedDialog treats any non-zero value as the time list.
                showSelectedDialog(0);
                break;
            case R.id.composition_select2:
                showSelectedDialog(1);
                break;
            default:
                break;
        }
    }

    /**
     * 获取年级的数据
     */
    private void getGradeInfo() {
        // The grade request is the first step in the load chain; the statistics query only runs
        // after it succeeds.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The organisation id goes in the query string, and the POST carries an empty form body.
        String interfaceUrl = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryGradeInfo?" +
                "orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d(TAG, interfaceUrl);

        // A new client is built for each request rather than shared between the two calls.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(interfaceUrl)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the call off the main thread; the callbacks below also run off it, so every
        // view change is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CompositionClassAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionClassAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread, because reading it can block;
                // only the resulting string goes to the UI thread.
                final String result = response.body().string();
                CompositionClassAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getGradeInfo", result);

                        try {
                            // A non-2xx status shows the failure toast; a 2xx status whose code
                            // field is not "0" fails silently.
                            if (response.isSuccessful()) {
                                CompostionAnalyseGradeInfoBean bean =
                                        new Gson().fromJson(result, CompostionAnalyseGradeInfoBean.class);
                                // The check is written as bean.getCode().equals("0"), so a
                                // response that has no code field throws here, and the catch below
                                // only prints the trace.
                                if (bean != null && bean.getCode().equals("0")) {
                                    if (bean.getData() != null) {
                                        // An empty grade list leaves the selector text unchanged
                                        // and never starts the statistics query, so the table
                                        // stays hidden.
                                        if (bean.getData().size() > 0) {
                                            gradeList = bean.getData();
                                            compositionSelect1.setText(bean.getData().get(0).getGradeTypeName());
                                            gradeUuid = bean.getData().get(0).getUuid();
                                            // The first grade is selected by default and queried
                                            // with the default weekly range set in onCreate.
                                            queryClassStatistics();
                                        }
                                    }
                                }
                            } else {
                                // The loading view is already hidden above, so the user only sees
                                // this toast.
                                Toast.makeText(CompositionClassAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
     * 选择年级或时间范围弹框
     */
    public void showSelectedDialog(final int status) {
        // The dialog is shown before its window is customised; setContentView on the window then
        // replaces the stock AlertDialog content with the custom layout.
        final android.app.AlertDialog alertDialog = new AlertDialog.Builder(CompositionClassAnalyseActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口底部对齐
        window.setGravity(Gravity.BOTTOM);
        // 一定要设置Background，如果不设置，window属性设置无效(无法进行底部对齐)
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Full width and content height, together with bottom gravity and zero padding, make the
        // dialog look like a bottom sheet.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度持平
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Only the cancel button or a pick closes the dialog; touches outside it are ignored.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView selectTitle = window.findViewById(R.id.select_title);
        Button selectCancle = window.findViewById(R.id.select_cancle);
        ListView lvInfo = window.findViewById(R.id.info_listview);
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The list is final so the click listener can read the label of the chosen preset; it
        // stays empty in grade mode.
        final List<String> list = new ArrayList<>();
        //年级列表
        if (status == 0) {
            // The grade adapter gets gradeList itself, so a clicked position indexes the same list
            // used in the listener below.
            lvInfo.setAdapter(new CompositionGradeAdapter(CompositionClassAnalyseActivity.this, gradeList));
        } else {
            list.add("本周");
            list.add("近一个月");
            list.add("近三个月");
            list.add("近六个月");
            list.add("自定义");
            lvInfo.setAdapter(new OATimeListAdapter(CompositionClassAnalyseActivity.this, list));
        }
        lvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                alertDialog.dismiss();
                if (status == 0) {
                    // The label and uuid come from the same index, so the selector shows the grade
                    // that is actually queried.
                    compositionSelect1.setText(gradeList.get(position).getGradeTypeName());
                    gradeUuid = gradeList.get(position).getUuid();
                    queryClassStatistics();
                } else {
                    // Today is computed again on each pick, so a dialog left open across midnight
                    // still ends the range on the current day.
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    if (position == 0) {
                        compositionSelect2.setText(list.get(position));
                        try {
                            // The same week-start logic as onCreate, so picking "this week" brings
                            // back the default range.
                            beginTime = TimeAndDateUtils.getFirstWeek(today).split("&")[0];
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endTime = today;
                        queryClassStatistics();
                    } else if (position == 1) {
                        compositionSelect2.setText(list.get(position));
                        // The preset ranges count back whole days from now: 30, 90 and 180 days,
                        // with today as the end.
                        beginTime = beforeAfterDate(-30);
                        endTime = today;
                        queryClassStatistics();
                    } else if (position == 2) {
                        compositionSelect2.setText(list.get(position));
                        beginTime = beforeAfterDate(-90);
                        endTime = today;
                        queryClassStatistics();
                    } else if (position == 3) {
                        compositionSelect2.setText(list.get(position));
                        beginTime = beforeAfterDate(-180);
                        endTime = today;
                        queryClassStatistics();
                    } else {
                        // The custom option runs no query here; the calendar dialog sets both
                        // bounds and queries only when confirmed with a non-empty range.
                        showTimeDialog();
                    }
                }
            }
        });
    }

    /**
     * 班级的统计数据
     */
    private void queryClassStatistics() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Both lists are reset before the request, so the fields never hold the previous grade's
        // rows once a new query starts.
        leftlList = new ArrayList<>();
        analyseList = new ArrayList<>();
        // Dates are sent with '/' in place of '-', so yyyy-MM-dd goes out as yyyy/MM/dd; text from
        // the calendar dialog that has no '-' is sent as it is.
        String interfaceUrl = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryClassStatistics?" +
                "gradeUuid=" + gradeUuid + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid() +
                "&startTime=" + beginTime.replaceAll("-", "/") +
                "&endTime=" + endTime.replaceAll("-", "/");
        Log.d(TAG, interfaceUrl);

        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()
                .url(interfaceUrl)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CompositionClassAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionClassAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // As in getGradeInfo, the body is read on the network thread and only the string
                // crosses to the UI thread.
                final String result = response.body().string();
                CompositionClassAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getStudentStatistics", result);

                        try {
                            //成功获取
                            if (response.isSuccessful()) {
                                CompositionClassStatisticsBean bean =
                                        new Gson().fromJson(result, CompositionClassStatisticsBean.class);
                                // A null data field leaves the old adapters and headers in place,
                                // because all rebinding happens inside this block.
                                if (bean != null && bean.getCode().equals("0")) {
                                    if (bean.getData() != null) {
                                        analyseList = bean.getData();
                                        // Each row's percentage text has its '%' removed and goes
                                        // through ConvertUtil; the int returned is stored on the
                                        // row as the sort key.
                                        for (int i = 0; i < analyseList.size(); i++) {
                                            int count = ConvertUtil.convertToDoubleToInt(
                                                    analyseList.get(i).getSubmitPercent().replace("%", ""));
                                            analyseList.get(i).setCount(count);
                                        }
                                        // The comparator computes t1 minus text, so larger counts
                                        // come first; for example, counts 80, 95 and 60 end up
                                        // ordered 95, 80, 60.
                                        Collections.sort(analyseList, new Comparator<CompositionClassStatisticsBean.DataBean>() {
                                            @Override
                                            public int compare(CompositionClassStatisticsBean.DataBean text,
                                                               CompositionClassStatisticsBean.DataBean t1) {
                                                return t1.getCount() - text.getCount();//根据某个字段进行排序
                                            }
                                        });
                                        // The name column is built after sorting, so row i on the
                                        // left always names the class of row i in analyseList.
                                        leftlList = new ArrayList<>();
                                        for (int i = 0; i < analyseList.size(); i++) {
                                            leftlList.add(new CompositionAnalyseLeftBean(analyseList.get(i).getClassName(), ""));
                                        }
                                        // Existing header cells are removed first; without this,
                                        // each new query would add another five columns.
                                        checkItemLy.removeAllViews();
                                        // The loop adds five header cells in a fixed order: two
                                        // single titles, two groups with two sub-columns each, and
                                        // one group with three sub-columns.
                                        for (int i = 0; i < 5; i++) {
                                            if (i == 0) {
                                                View view = LayoutInflater.from(CompositionClassAnalyseActivity.this).inflate(
                                                        R.layout.layout_com_anylse_title3, null);
                                                TextView item_nameTv = view.findViewById(R.id.check_item);
                                                item_nameTv.setText("班级人数");
                                                checkItemLy.addView(view);
                                            }
                                            if (i == 1) {
                                                View view = LayoutInflater.from(CompositionClassAnalyseActivity.this).inflate(
                                                        R.layout.layout_com_anylse_title3, null);
                                                TextView item_nameTv = view.findViewById(R.id.check_item);
                                                item_nameTv.setText("提交量");
                                                checkItemLy.addView(view);
                                            }
                                            if (i == 2) {
                                                View view = LayoutInflater.from(CompositionClassAnalyseActivity.this).inflate(
                                                        R.layout.layout_com_anylse1, null);
                                                TextView item_nameTv = view.findViewById(R.id.item_name);
                                                TextView item_text1T = view.findViewById(R.id.item_text1);
                                                TextView item_text2T = view.findViewById(R.id.item_text2);
                                                item_nameTv.setText("学生积极度分析");
                                                item_text1T.setText("提交率");
                                                item_text2T.setText("五星率");
                                                checkItemLy.addView(view);
                                            }
                                            if (i == 3) {
                                                View view = LayoutInflater.from(CompositionClassAnalyseActivity.this).inflate(
                                                        R.layout.layout_com_anylse1, null);
                                                TextView item_nameTv = view.findViewById(R.id.item_name);
                                                TextView item_text1T = view.findViewById(R.id.item_text1);
                                                TextView item_text2T = view.findViewById(R.id.item_text2);
                                                item_nameTv.setText("教师勤劳度分析");
                                                item_text1T.setText("批阅率");
                                                item_text2T.setText("点评率");
                                                checkItemLy.addView(view);
                                            }
                                            if (i == 4) {
                                                View view = LayoutInflater.from(CompositionClassAnalyseActivity.this).inflate(
                                                        R.layout.layout_com_anylse3, null);
                                                TextView item_nameTv = view.findViewById(R.id.item_name);
                                                TextView item_text1T = view.findViewById(R.id.item_text1);
                                                TextView item_text2T = view.findViewById(R.id.item_text2);
                                                TextView item_text3T = view.findViewById(R.id.item_text3);
                                                item_nameTv.setText("活跃度分析");
                                                item_text1T.setText("点赞数");
                                                item_text2T.setText("评论数");
                                                item_text3T.setText("分享数");
                                                checkItemLy.addView(view);
                                            }
                                        }
                                        // The name title row is shown only once data has been
                                        // bound, which undoes the GONE set in initViews.
                                        leftTitleContainer.setVisibility(View.VISIBLE);
                                        //设置左边内容
                                        CompositionClassAnalyseLeftAdapter leftAdapter = new CompositionClassAnalyseLeftAdapter(
                                                CompositionClassAnalyseActivity.this, leftlList);
                                        // Both lists are bound from lists of the same length and
                                        // order, so their rows match one for one across the two
                                        // columns.
                                        leftContainerListview.setAdapter(leftAdapter);
                                        ListViewUtilTools.setListViewHeightBasedOnChildren(leftContainerListview);
                                        //设置正文内容
                                        CompositionClassAnalyseRightAdapter rightAdapter = new CompositionClassAnalyseRightAdapter(
                                                CompositionClassAnalyseActivity.this, analyseList);
                                        rightContainerListview.setAdapter(rightAdapter);
                                        // The height helper runs on each list right after its
                                        // adapter is set, so it works on the rows just bound.
                                        ListViewUtilTools.setListViewHeightBasedOnChildren(rightContainerListview);
                                    }
                                }
                            } else {
                                // This message appears only for a non-2xx status; a successful
                                // response with a non-zero code or null data shows nothing.
                                Toast.makeText(CompositionClassAnalyseActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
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
     * dp转px
     */
    public int dp2px(float values) {
        // Density is the scale from dp to px for this display, for example 1.5 or 3.0.
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5px.
        return (int) (values * scale + 0.5f);
    }

    /**
     * 返回当前时间的前或后某一天的日期(yyyy-MM-dd)
     *
     * @param num 需要当前时间的前或后或自身时间的天数，前为负数，后为正数，自身为0
     */
    public static String beforeAfterDate(int num) {
        // One day is 86,400,000 ms; the 60L forces long arithmetic, which matters because the -180
        // preset gives -15,552,000,000, outside the int range.
        long dateNum = 60L * 60 * 24 * 1000 * num;
        // The shift is in exact 24-hour steps from the current instant, so on a day with a
        // daylight-saving change the date is taken from the shifted instant.
        long currTime = System.currentTimeMillis() + dateNum; //当前时间戳
        // The shifted timestamp is turned into text and parsed back in getStrTime, then formatted
        // as yyyy-MM-dd in the device's default time zone.
        return getStrTime(String.valueOf(currTime), "yyyy-MM-dd");
    }

    /**
     * 时间戳转时间
     */
    public static String getStrTime(String timeStamp, String format) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The timestamp must be whole milliseconds in decimal; any other text makes Long.valueOf
        // throw NumberFormatException.
        long l = Long.valueOf(timeStamp);
        return sdf.format(new Date(l));
    }

    /**
     * 日期选择器
     */
    public void showTimeDialog() {
        final android.app.AlertDialog alertDialog = new AlertDialog.Builder(CompositionClassAnalyseActivity.this).create();
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setContentView(R.layout.dialog_time_range);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口底部对齐
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 一定要设置Background，如果不设置，window属性设置无效(无法进行底部对齐)
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度持平
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        //日历列表
        final TextView tvResult = dialogWindow.findViewById(R.id.tv_result);
        final TextView time_btn = dialogWindow.findViewById(R.id.time_btn);
        final TextView cancle_btn = dialogWindow.findViewById(R.id.cancle_btn);
        CalendarList calendarList = dialogWindow.findViewById(R.id.calendarList);
        // Each selection overwrites the result text, so only the most recent first and end date
        // are kept.
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String firstDate, String endDate) {
                // The " ~ " separator written here is the same one split on when the range is
                // confirmed, so the two must stay the same.
                tvResult.setText(firstDate + " ~ " + endDate);
            }
        });
        //取消按钮的点击效果
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //确认按钮的点击效果
        time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // An empty result means no range was picked; the dialog is still dismissed before
                // the toast, so the user must reopen it.
                if (!TextUtils.isEmpty(tvResult.getText().toString())) {
                    compositionSelect2.setText(tvResult.getText().toString());
                    // Element 0 becomes the start and element 1 the end, in whatever format
                    // CalendarList passes to selected.
                    String[] timesAry = tvResult.getText().toString().split(" ~ ");
                    beginTime = timesAry[0];
                    endTime = timesAry[1];
                    // The selector shows the full "first ~ end" text, while the query gets the two
                    // parts split apart.
                    queryClassStatistics();
                } else {
                    // No query runs and the range fields are left as they were.
                    ToastUtils.show(CompositionClassAnalyseActivity.this, "请选择时间范围");
                }
            }
        });
    }

    /**
     * 比较时间大小，result= true为开始时间小于等于结束时间，
     * result= false为开始时间大于结束时间
     */
    public static boolean compareDate(String start, String end) {
        // Starts false, so a string that cannot be parsed as yyyy-MM-dd yields false as well.
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dateStart = sdf.parse(start);
            Date dateEnd = sdf.parse(end);
            // Equal text counts as in order even when the dates are the same, and before covers a
            // strictly earlier start; any later start gives false.
            if (dateStart.before(dateEnd) || start.equals(end)) {
                result = true;
            } else {
                result = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is only true when both strings parse and the start is not after the end.
        return result;
    }
}
