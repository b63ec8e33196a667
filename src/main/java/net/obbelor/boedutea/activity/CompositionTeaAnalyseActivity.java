/*
 * Shows a table of per-teacher statistics for one grade and date range, loaded from the school
 * server. onCreate sets the default range, which runs from the first part of
 * TimeAndDateUtils.getFirstWeek up to today, then binds the views and calls getGradeInfo. When
 * that request succeeds it selects the first grade and calls queryTeaStatistics. The two selector
 * views open showSelectedDialog, and its choices (or the custom range from showTimeDialog) rewrite
 * gradeUuid, beginTime and endTime before querying again, so these three fields are the shared
 * state every query reads. Results are sorted and split into a fixed names column and a
 * horizontally scrolling block of numbers.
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
import net.obbelor.boedutea.adapter.CompositionGradeAdapter;
import net.obbelor.boedutea.adapter.CompositionTeaAnalyseLeftAdapter;
import net.obbelor.boedutea.adapter.CompositionTeaAnalyseRightAdapter;
import net.obbelor.boedutea.adapter.OATimeListAdapter;
import net.obbelor.boedutea.bean.CompositionAnalyseLeftBean;
import net.obbelor.boedutea.bean.CompositionTeaStatisticsBean;
import net.obbelor.boedutea.bean.CompostionAnalyseGradeInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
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

public class CompositionTeaAnalyseActivity extends Activity implements View.OnClickListener {


    /** 通用头布局 - 返回 */
    private View commonBack;

    /** 通用头布局 - 中间文字 */
    private TextView commonTitle;

    /** 通用头布局 - 更多 */

    private RelativeLayout commonMore;
    /**
     * Selector that shows the current grade name and opens the grade chooser (status 0).
     */
    private TextView compositionSelect1;
    /**
     * Selector that shows the current time range label and opens the range chooser (status 1).
     */
    private TextView compositionSelect2;
    /**
     * Hidden in initViews and made visible only after statistics have been rendered once.
     */
    private LinearLayout leftTitleContainer;
    /**
     * Header cell of the fixed column; initViews sets its text to the name heading.
     */
    private TextView checkItem;
    /**
     * Header scroll view, linked with contentHorsv in initViews.
     */
    private MyHorizontalScrollView titleHorsv;
    private LinearLayout rightTitleContainer;
    /**
     * Row that receives the seven inflated column headers; it is cleared before each rebuild so
     * the headers do not pile up across queries.
     */
    private LinearLayout checkItemLy;
    private LinearLayout leftContainer;
    private ListView leftContainerListview;
    private MyHorizontalScrollView contentHorsv;
    private LinearLayout rightContainer;
    private ListView rightContainerListview;
    /**
     * Grades from the last successful getGradeInfo; the grade chooser lists it, and a tap at index
     * i reads entry i, so it must match the adapter's order.
     */
    private List<CompostionAnalyseGradeInfoBean.DataBean> gradeList;
    /**
     * Adapter over the five fixed menu labels, whose order fixes which screen each menu position
     * opens.
     */
    private MenuWritePopWindow.MenuCompositionPopWindowAdapter lvadapter;
    /**
     * Built once in initViews, so the null check in onClick only guards calls made before that
     * point.
     */
    private MenuWritePopWindow menuMore_PopupWindow;
    private TitleAnLoading titleAnLoading;
    /**
     * Uuid of the selected grade, sent as gradeUuid in every statistics query.
     */
    private String gradeUuid;
    /**
     * Range start as yyyy-MM-dd; queryTeaStatistics turns the dashes into slashes before putting
     * it in the URL.
     */
    private String beginTime;
    /**
     * Range end as yyyy-MM-dd; it is today for the preset ranges, or the second date from the
     * custom dialog.
     */
    private String endTime;
    /**
     * Name and mobile per teacher, built in the same order as analyseList so that each row of the
     * left column lines up with its numbers.
     */
    private List<CompositionAnalyseLeftBean> leftlList;
    /**
     * Statistics rows from the server, sorted by total published count, highest first.
     */
    private List<CompositionTeaStatisticsBean.DataBean> analyseList;
    private String TAG="TeaAnalyseActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and before TitleAnLoading is set
        // up against this activity.
        setContentView(R.layout.activity_composition_tea_analyse);
        titleAnLoading = new TitleAnLoading(this, "教师统计分析");
        titleAnLoading.initTitle();
        gradeList = new ArrayList<>();
        // Today's date as yyyy-MM-dd; it becomes endTime and is the input for the current-week
        // start.
        String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        try {
            // getFirstWeek returns text joined with "&", and only the part before the first "&" is
            // kept as the range start. If parsing fails, the trace is printed and beginTime keeps
            // its previous value.
            String firstWeek = TimeAndDateUtils.getFirstWeek(format);
            String[] split = firstWeek.split("&");
            beginTime = split[0];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        endTime = format;
        // Views are bound before the grade request starts, because its callback writes to
        // compositionSelect1 and queries statistics.
        initViews();
        getGradeInfo();
    }
    /**
     * Binds every view, fixes the header labels, links the two horizontal scroll views to each
     * other, and builds the more-menu popup with its adapter.
     */
    private void initViews() {
        this.compositionSelect1 = (TextView) findViewById(R.id.composition_select1);
        this.compositionSelect2 = (TextView) findViewById(R.id.composition_select2);
        this.leftTitleContainer = (LinearLayout) findViewById(R.id.left_title_container);
        this.checkItem = (TextView) findViewById(R.id.check_item);
        this.titleHorsv = (MyHorizontalScrollView) findViewById(R.id.title_horsv);
        this.rightTitleContainer = (LinearLayout) findViewById(R.id.right_title_container);
        this.checkItemLy = (LinearLayout) findViewById(R.id.check_item_ly);
        this.leftContainer = (LinearLayout) findViewById(R.id.left_container);
        this.leftContainerListview = (ListView) findViewById(R.id.left_container_listview);
        this.contentHorsv = (MyHorizontalScrollView) findViewById(R.id.content_horsv);
        this.rightContainer = (LinearLayout) findViewById(R.id.right_container);
        this.rightContainerListview = (ListView) findViewById(R.id.right_container_listview);
        this.commonTitle = (TextView) findViewById(R.id.common_title);
        this.commonBack = findViewById(R.id.common_back);
        this.commonMore = (RelativeLayout) findViewById(R.id.common_more);
        this.commonTitle.setText("教师统计分析");

        this.commonBack.setOnClickListener(this);
        this.commonMore.setOnClickListener(this);

        this.checkItem.setText("姓名");
        // The left header stays hidden until the first statistics result arrives, so an empty
        // table shows no orphan header.
        this.leftTitleContainer.setVisibility(View.GONE);

        // Each scroll view is handed the other, so the header row and the content area are
        // connected both ways.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        // The order of these labels must match the position checks in onClick: 0 student, 1 class,
        // 2 question, 3 score, and any later position opens the collection screen.
        List<String> lvitem=new ArrayList<>();
        lvitem.add("学生统计分析");
        lvitem.add("班级统计分析");
        lvitem.add("题目统计分析");
        lvitem.add("积分统计");
        lvitem.add("作文集");
        menuMore_PopupWindow=new MenuWritePopWindow(this);
        lvadapter = new MenuWritePopWindow.MenuCompositionPopWindowAdapter(lvitem);
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
        compositionSelect1.setOnClickListener(this);
        compositionSelect2.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_more:
                if(menuMore_PopupWindow==null){
                    return;
                }else {
                    // getWidth，getHeight得到的是像素值  width 、height 单位是像素值
                    menuMore_PopupWindow.showAsDropDown(v,v.getWidth(),0);
                    //监听，查看点击的是第几个条目
                    menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            menuMore_PopupWindow.dismiss();
                            Intent intent;
                            // Positions 0 to 3 map to fixed screens; every other position,
                            // including 4 (the last label), falls to the collection screen.
                            if(position==0){
                                 intent=new Intent(CompositionTeaAnalyseActivity.this,CompositionSudentAnalyseActivity.class);
                            }else if (position==1){
                                intent=new Intent(CompositionTeaAnalyseActivity.this,CompositionClassAnalyseActivity.class);
                            }else if (position==2){
                                intent=new Intent(CompositionTeaAnalyseActivity.this,CompositionStatisticAndAnalysisActivity.class);
                            }else if (position==3){
                                intent=new Intent(CompositionTeaAnalyseActivity.this,CompositionScoreAnalyseActivity.class);
                            }else {
                                intent=new Intent(CompositionTeaAnalyseActivity.this,CompositionCollectionsActivity.class);
                            }
                            // The TermUuid extra this activity was started with is passed on
                            // unchanged. The current screen then finishes, so the new one replaces
                            // it instead of stacking on top.
                            intent.putExtra("TermUuid",getIntent().getStringExtra("TermUuid"));
                            startActivity(intent);
                            finish();
                        }
                    });
                    menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                }
                break;
            case R.id.composition_select1:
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
     * Posts an empty form to the grade-info endpoint, with the organisation uuid in the query
     * string, and handles the reply on the UI thread.
     */
    private void getGradeInfo() {
        // The loading indicator is hidden again in both the failure and the response callbacks.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        final String gradeUrl=new YunSchoolUrl().getYunSchoolUrl()+"api/zwqbBaseInfo/queryGradeInfo?orgUuid="+ UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d(TAG, gradeUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(gradeUrl).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CompositionTeaAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionTeaAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's background thread; only the finished string is
                // handed to the UI thread, which keeps the network read off the main thread.
                final String string = response.body().string();
                CompositionTeaAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getGradeInfo", string);
                        try {
                            if (response.isSuccessful()) {
                                CompostionAnalyseGradeInfoBean compositionDatailBean = new Gson().fromJson(string, CompostionAnalyseGradeInfoBean.class);
                                // The server signals success with code "0". A missing code throws
                                // inside the try block, and that exception is printed instead of
                                // crashing the activity.
                                if (compositionDatailBean != null && compositionDatailBean.getCode().equals("0")) {
                                    // With an empty grade list nothing more happens: the selector
                                    // keeps its text and no statistics query is made.
                                    if (compositionDatailBean.getData() != null && compositionDatailBean.getData().size() > 0) {
                                        gradeList=compositionDatailBean.getData();
                                        // The first grade becomes the default, and its uuid is
                                        // stored before queryTeaStatistics runs because that
                                        // method reads gradeUuid.
                                        compositionSelect1.setText(compositionDatailBean.getData().get(0).getGradeTypeName());
                                        gradeUuid=compositionDatailBean.getData().get(0).getUuid();
                                        queryTeaStatistics();
                                    }
                                }
                            } else {
                                Toast.makeText(CompositionTeaAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
     * Shows a bottom sheet dialog that lists either the grades (status 0) or five time ranges
     * (status any other value). A tap dismisses the dialog, updates the matching selector and
     * state, and queries again.
     */
    public void showSelectedDialog(final int status) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The window is reconfigured only after show(), once the dialog's window exists, so the
        // custom layout and the full-width, bottom-aligned params take effect.
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Outside taps do not close this dialog; only the cancel button or choosing an item does.
        dlg.setCanceledOnTouchOutside(false);
        TextView  selectTitle = (TextView) window.findViewById(R.id.select_title);
        Button selectCancle = (Button) window.findViewById(R.id.select_cancle);
        ListView infoListView = (ListView) window.findViewById(R.id.info_listview);
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // Kept final and filled only in time mode, because the item listener reads the tapped
        // label from it.
        final List<String> strings = new ArrayList<>();
        if(status==0){
            CompositionGradeAdapter gradeAdapter = new CompositionGradeAdapter(this, gradeList);
            infoListView.setAdapter(gradeAdapter);
        }else {
            // Label index i selects the branch below: 0 is this week, 1 to 3 go back 30, 90 and
            // 180 days from today, and 4 opens the custom range dialog.
            strings.add("本周");
            strings.add("近一个月");
            strings.add("近三个月");
            strings.add("近六个月");
            strings.add("自定义");
            OATimeListAdapter gradeAdapter = new OATimeListAdapter(this, strings);
            infoListView.setAdapter(gradeAdapter);
        }
        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dlg.dismiss();
                if(status==0){
                    // Index i is used directly on gradeList, which relies on
                    // CompositionGradeAdapter showing gradeList in its own order.
                    compositionSelect1.setText(gradeList.get(i).getGradeTypeName());
                    gradeUuid=gradeList.get(i).getUuid();
                    queryTeaStatistics();
                }else {
                    // Today is recomputed at tap time, so a screen left open across midnight still
                    // ends its range on the current day.
                    String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    if(i==0){
                        try {
                            String firstWeek = TimeAndDateUtils.getFirstWeek(format);
                            String[] split = firstWeek.split("&");
                            beginTime = split[0];
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        compositionSelect2.setText(strings.get(i));
                        endTime = format;
                        queryTeaStatistics();
                    }else if(i==1){
                        compositionSelect2.setText(strings.get(i));
                        // For example, beforeAfterDate(-30) subtracts 30 × 86,400,000 =
                        // 2,592,000,000 ms from now and formats the result, giving the date 30
                        // days ago.
                        beginTime=beforeAfterDate(-30);
                        endTime=format;
                        queryTeaStatistics();
                    }else if(i==2){
                        compositionSelect2.setText(strings.get(i));
                        beginTime=beforeAfterDate(-90);
                        endTime=format;
                        queryTeaStatistics();
                    }else if(i==3){
                        compositionSelect2.setText(strings.get(i));
                        beginTime=beforeAfterDate(-180);
                        endTime=format;
                        queryTeaStatistics();
                    }else {
                        // The custom choice does not touch the label or the dates here;
                        // showTimeDialog sets both only when the user confirms a range.
                        showTimeDialog();
                    }
                }
            }
        });
    }

    /**
     * Requests the teacher statistics for gradeUuid between beginTime and endTime. It then
     * rebuilds the header row and both list adapters from the sorted result.
     */
    private void queryTeaStatistics() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Both lists are reset before the request, so a failed or empty reply leaves no stale rows
        // from the previous grade or range.
        leftlList=new ArrayList<>();
        analyseList=new ArrayList<>();
        // Dates are sent with slashes instead of dashes; a yyyy-MM-dd value becomes yyyy/MM/dd.
        // beginTime and endTime must be set before this line runs.
        final String studentUrl=new YunSchoolUrl().getYunSchoolUrl()+"api/zwqbBaseInfo/queryTeacherStatistics?gradeUuid="+gradeUuid+"&startTime="+beginTime.replaceAll("-","/")+"&endTime="+endTime.replaceAll("-","/");
        Log.d(TAG, studentUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(studentUrl).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CompositionTeaAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionTeaAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                CompositionTeaAnalyseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getStudentStatistics", string);
                        try {
                            if (response.isSuccessful()) {
                                CompositionTeaStatisticsBean compositionDatailBean = new Gson().fromJson(string, CompositionTeaStatisticsBean.class);
                                if (compositionDatailBean != null && compositionDatailBean.getCode().equals("0")) {
                                    if (compositionDatailBean.getData() != null) {
                                        analyseList=compositionDatailBean.getData();
                                        // Sorts in descending order of total published count. For
                                        // counts 5 (first) and 12 (second), compare returns 12 − 5
                                        // = 7, which is positive, so the 12 row comes first.
                                        Collections.sort(analyseList, new Comparator<CompositionTeaStatisticsBean.DataBean>() {
                                            @Override
                                            public int compare(CompositionTeaStatisticsBean.DataBean analyseBean, CompositionTeaStatisticsBean.DataBean t1) {
                                                return t1.getAllTitleCounts()- analyseBean.getAllTitleCounts();
                                            }
                                        });
                                        leftlList=new ArrayList<>();
                                        // The left rows are built after sorting, so index n in
                                        // leftlList and in analyseList refer to the same teacher.
                                        for(int i=0;i<analyseList.size();i++){
                                            leftlList.add(new CompositionAnalyseLeftBean(analyseList.get(i).getName(),analyseList.get(i).getMobile()));
                                        }
                                        checkItemLy.removeAllViews();
                                        // Inflates seven header cells in this order: class, total
                                        // published, unified topic, own topic, submitted,
                                        // reviewed, commented. Widths are raw pixels (270, three
                                        // of 200, three of 170, or 1380 in total). They need to
                                        // match the cells produced by
                                        // CompositionTeaAnalyseRightAdapter.
                                        for(int i=0;i<7;i++){
                                            View title= LayoutInflater.from(CompositionTeaAnalyseActivity.this).inflate(R.layout.layout_com_anylse_title1,null);
                                            TextView textView = (TextView) title.findViewById(R.id.check_item);
                                            textView.setGravity(Gravity.CENTER);
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                                            // These checks are separate ifs rather than else-ifs,
                                            // but i has one value per pass, so each cell gets
                                            // exactly one label and width.
                                            if(i==0){
                                                textView.setText("所带班级");
                                                layoutParams.width = 270;
                                                textView.setLayoutParams(layoutParams);
                                            }if(i==1){
                                                textView.setText("总发布量");
                                                layoutParams.width = 200;
                                                textView.setLayoutParams(layoutParams);
                                            }if(i==2){
                                                textView.setText("统一命题");
                                                layoutParams.width = 200;
                                                textView.setLayoutParams(layoutParams);
                                            }if(i==3){
                                                textView.setText("自主命题");
                                                layoutParams.width = 200;
                                                textView.setLayoutParams(layoutParams);
                                            }if(i==4){
                                                textView.setText("提交量");
                                                layoutParams.width = 170;
                                                textView.setLayoutParams(layoutParams);
                                            }if(i==5){
                                                textView.setText("批阅量");
                                                layoutParams.width = 170;
                                                textView.setLayoutParams(layoutParams);
                                            }if(i==6){
                                                textView.setText("评语量");
                                                layoutParams.width = 170;
                                                textView.setLayoutParams(layoutParams);
                                            }
                                            checkItemLy.addView(title);
                                        }
                                        leftTitleContainer.setVisibility(View.VISIBLE);
                                        // Both adapters get lists in the same sorted order, and
                                        // each ListView is passed to ListViewUtilTools after its
                                        // adapter has been set.
                                        CompositionTeaAnalyseLeftAdapter compositionTeaAnalyseLeftAdapter = new CompositionTeaAnalyseLeftAdapter(CompositionTeaAnalyseActivity.this, leftlList);
                                        leftContainerListview.setAdapter(compositionTeaAnalyseLeftAdapter);
                                        ListViewUtilTools.setListViewHeightBasedOnChildren(leftContainerListview);
                                        CompositionTeaAnalyseRightAdapter compositionTeaAnalyseRightAdapter = new CompositionTeaAnalyseRightAdapter(CompositionTeaAnalyseActivity.this, analyseList);
                                        rightContainerListview.setAdapter(compositionTeaAnalyseRightAdapter);
                                        ListViewUtilTools.setListViewHeightBasedOnChildren(rightContainerListview);
                                    }
                                }
                            } else {
                                // A non-success HTTP status gets a no-data message here, whereas a
                                // transport failure gets the request-failed message in onFailure.
                                Toast.makeText(CompositionTeaAnalyseActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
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
     * 得到n天之后的日期
     * @param days
     * @return
     */
    public static String beforeAfterDate(int days) {
        // The 24L literal makes the whole product long arithmetic. Without it, -180 days would be
        // -15,552,000,000 ms, which overflows int, whose minimum is about -2,147,483,648.
        long dateBuf = System.currentTimeMillis();
        long afterTime = (dateBuf + days * 24L * 60L * 60L * 1000L);
        // The millis value goes through a String only because getStrTime expects text.
        return getStrTime(String.valueOf(afterTime), "yyyy-MM-dd");
    }

    /**
     * Parses the millis text with Long.valueOf, which throws NumberFormatException on non-numeric
     * input, and formats it with the given pattern in the default time zone.
     */
    public static String getStrTime(String timeMillis, String dateFormatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr);
        long timeStamp = Long.valueOf(timeMillis);
        return sdf.format(new Date(timeStamp));
    }
    /**
     * Shows a bottom dialog with a calendar. Each selection writes "newTime ~ oldTime" into tv,
     * and confirming splits that text back into beginTime and endTime.
     */
    public void showTimeDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_time_range);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        final TextView tv = (TextView) window.findViewById(R.id.tv_result);
        TextView time_btn = (TextView) window.findViewById(R.id.time_btn);
        TextView cancle_btn = (TextView) window.findViewById(R.id.cancle_btn);
        CalendarList calendarList = (CalendarList) window.findViewById(R.id.calendarList);
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String newTime, String oldTime) {
                // The " ~ " separator here must match the split in the confirm handler; the first
                // date becomes beginTime and the second becomes endTime.
                tv.setText(newTime + " ~ " + oldTime);
            }
        });

        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on confirm even when no range was chosen; in that case only a
                // prompt is shown and the state is left unchanged.
                dlg.dismiss();
                if (!TextUtils.isEmpty(tv.getText().toString())) {
                    // The selector shows the raw range text instead of a preset label.
                    compositionSelect2.setText(tv.getText().toString());
                    String[] split = tv.getText().toString().split(" ~ ");
                    beginTime=split[0];
                    endTime=split[1];
                    queryTeaStatistics();
                } else {
                    ToastUtils.show(CompositionTeaAnalyseActivity.this,"请选择时间范围");
                }
            }
        });
    }

    /** 判断日期m是否早于或等于日期n(格式yyyy-MM-dd)，解析失败返回false */
    public static boolean compareDate(String m,String n){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1=sdf.parse(m);
            Date date2=sdf.parse(n);
             //定义开始时间小于结束时间
            if(date1.before(date2) || m.equals(n) ){
                return true;
            }else{
               return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}
