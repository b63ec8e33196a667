/*
 * Shows, for one school week at a time, the class ids the server returns under each check type,
 * and lets the user pick another week. onCreateView reads the week list, grades and check types
 * from the fragment arguments, shows the first week and requests its report. Picking a week in the
 * bottom dialog replaces the beginTime and endTime fields and requests again. getWeeklyCheckReport
 * clamps those dates to the term bounds and sends them with the cached token through OkHttp. On
 * the UI thread it turns the nested response map into rows sorted by check type for
 * DeYuAllWeekAdapter.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuAllWeekAdapter;
import net.obbelor.boedutea.adapter.DeYuCheckAdapter;
import net.obbelor.boedutea.adapter.DeYuWeekAdapter;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuAllWeekFlagBean;
import net.obbelor.boedutea.bean.deyu.DeYuCheckBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.bean.deyu.DeYuRequestReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeekBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeeklyCheckReportBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.MyHorizontalScrollView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements OnClickListener itself, so onClick routes label taps by view id.
 */
public class DeYuAllWeekFragment extends Fragment implements View.OnClickListener {
    private String Tag = "AddNewApprovalFragment";
    public static final String ARGS_PAGE = "args_page";


    /**
     * Only the page number goes into this bundle, while onCreateView reads "allWeek", "allGrade",
     * "checkType" and the term dates. A caller must add those to the same arguments, or the
     * fragment shows an empty frame and loads nothing.
     */
    public static DeYuAllWeekFragment newInstance(int page) {
        DeYuAllWeekFragment fragment = new DeYuAllWeekFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    // 加载器
    private TitleAnLoading titleAnLoading;


    // 主体布局
    private LinearLayout checkItemLy; //检查项包裹父类
    private LinearLayout leftTitleContainer; //左边标题包裹父类
    private TextView dyCheckDate; //检查日期
    private TextView dyCheckItem; //检查项
    private ListView weekFlagListview; // weekflag展示列表

    // 水平scroll
    private MyHorizontalScrollView title_horsv; //检查项horsv
    private ListView left_container_listview;//左边内容
    private MyHorizontalScrollView content_horsv; //内容horsv
    private ListView right_container_listview;//右边内容

    /**
     * Weeks offered by the picker, read from the "allWeek" argument; index 0 is the week shown
     * first.
     */
    private List<DeYuWeekBean> weekBeanList;// 周日期集合

    /**
     * Id of the chosen check type; 0 matches the "综合评价" entry placed first in checkList.
     */
    private int checkId;// 选中检查项的id
    /**
     * Picker entries: the fixed id-0 entry, then one entry per item of checkItemList in the same
     * order.
     */
    private List<DeYuCheckBean> checkList;// 检查类型集合

    private List<List<DeYuRequestReportBean>> stockList; //总列表
    /**
     * Term bounds from the arguments; when non-empty they clamp beginTime and endTime before each
     * request.
     */
    private String schoolTermStartTime;//当前学期的开始时间
    private String schoolTermEndTime;//当前学期的结束时间

    /**
     * Range sent as beginDate and endDate; set from the chosen week, then possibly narrowed to the
     * term.
     */
    private String beginTime;
    private String endTime;

    private List<DeYuGradesAndClassesBean.DataBean.ClassesBean> leftlList; //左边列表
    /**
     * Grade list from "allGrade", handed unchanged to DeYuAllWeekAdapter with each result.
     */
    private List<DeYuGradesAndClassesBean.DataBean> gradeMap;//年级集合
    /**
     * Check types from "checkType", used both to build checkList and by the adapter.
     */
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList; //检查项列表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleAnLoading = new TitleAnLoading(getActivity(), "");

        View view = inflater.inflate(R.layout.fragment_deyu_week_flag, null);
        dyCheckDate = view.findViewById(R.id.dy_check_date);
        dyCheckItem = view.findViewById(R.id.dy_check_item);
        weekFlagListview = view.findViewById(R.id.week_flag_listview);

        title_horsv = view.findViewById(R.id.title_horsv); //检查项horsv
        left_container_listview = view.findViewById(R.id.left_container_listview);//左边内容
        content_horsv = view.findViewById(R.id.content_horsv); //内容horsv
        right_container_listview = view.findViewById(R.id.right_container_listview);//右边内容


        checkItemLy = view.findViewById(R.id.check_item_ly);
        leftTitleContainer = view.findViewById(R.id.left_title_container);


        // The two-pane table views are hidden and stay hidden here; results go only into
        // weekFlagListview.
        title_horsv.setVisibility(View.GONE);
        left_container_listview.setVisibility(View.GONE);
        content_horsv.setVisibility(View.GONE);
        right_container_listview.setVisibility(View.GONE);
        checkItemLy.setVisibility(View.GONE);
        leftTitleContainer.setVisibility(View.GONE);

        // Only the date label gets this listener, and the check-type label is hidden.
        dyCheckDate.setOnClickListener(this);
        dyCheckItem.setVisibility(View.GONE);

        Bundle arguments = getArguments();
        // Without arguments the fragment stays empty and sends no request.
        if (arguments == null) {
            return view;
        }
        // These casts are unchecked: a list with another element type passes here and fails only
        // when an element is used.
        weekBeanList = (List<DeYuWeekBean>) arguments.getSerializable("allWeek");
        gradeMap = (List<DeYuGradesAndClassesBean.DataBean>) arguments.getSerializable("allGrade"); //所有班级
        checkItemList = (List<CheckTypeAndItemsSettingsBean.DataBean>) arguments.get("checkType"); //检查项
        // With no weeks there is nothing to select, so no label is set and no request is sent.
        if (weekBeanList != null && weekBeanList.size() != 0) {
            schoolTermStartTime = arguments.getString("schoolTermStartTime");
            schoolTermEndTime = arguments.getString("schoolTermEndTime");
            //初始化数据
            checkList = new ArrayList<>();

            checkList.add(new DeYuCheckBean(0, "综合评价"));
            // Precondition: "checkType" must be present whenever "allWeek" is non-empty, since it
            // is iterated without a null check.
            for (int i = 0; i < checkItemList.size(); i++) {
                checkList.add(new DeYuCheckBean(checkItemList.get(i).getId(), checkItemList.get(i).getName()));
            }

            // Label format is "weekName (MM-dd ~ MM-dd)". substring(5) drops the first five
            // characters, so a ten-character yyyy-MM-dd value keeps its last five; a value shorter
            // than five characters throws here.
            dyCheckDate.setText(weekBeanList.get(0).getWeekName() + " (" + weekBeanList.get(0).getFirstDate().substring(5, weekBeanList.get(0).getFirstDate().length())
                    + " ~ " + weekBeanList.get(0).getEndDate().substring(5, weekBeanList.get(0).getEndDate().length()) + ")");
            beginTime = weekBeanList.get(0).getFirstDate();
            endTime = weekBeanList.get(0).getEndDate();
            // The default check type is the id-0 entry added above.
            checkId = 0;

            dyCheckItem.setText("综合评价");
            // Loads the first week at once, so the list fills with no user action.
            getWeeklyCheckReport();
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // The date label opens the week picker and the check-item label the check-type picker.
        switch (v.getId()) {
            case R.id.dy_check_date:
                showWeekDialog();
                break;
            case R.id.dy_check_item:
                showDropDowDialog();
                break;
        }
    }


    /**
     * 显示对话框
     */
    private void showDropDowDialog() {
        // show() comes before setContentView because AlertDialog builds its own layout when first
        // shown; setting the window content afterwards replaces it with dialog_tea_info.
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Bottom-anchored, full-width sheet with no padding or background of its own; outside
        // touches are ignored below, so it closes only by cancel or a pick.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // true：点击外部消失，false：相反
        builder.setCanceledOnTouchOutside(false);

        TextView selectTitle = window.findViewById(R.id.select_title);
        Button selectCancel = window.findViewById(R.id.select_cancle);
        ListView infoListView = window.findViewById(R.id.info_listview);

        // The adapter and the click handler read the same checkList, so position maps straight to
        // the tapped entry.
        DeYuCheckAdapter deYuCheckAdapter = new DeYuCheckAdapter(getActivity(), checkList);
        infoListView.setAdapter(deYuCheckAdapter);
        deYuCheckAdapter.notifyDataSetChanged();

        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then shows the chosen name, stores its id and reloads the
                // report.
                builder.dismiss();
                dyCheckItem.setText(checkList.get(position).getCheckName());
                checkId = checkList.get(position).getCheckId();
                getWeeklyCheckReport();
            }
        });

        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

    }

    private void showWeekDialog() {
        // Same bottom-sheet setup as showDropDowDialog, filled from weekBeanList instead.
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // true：点击外部消失，false：相反
        builder.setCanceledOnTouchOutside(false);

        TextView selectTitle = window.findViewById(R.id.select_title);
        Button selectCancel = window.findViewById(R.id.select_cancle);
        ListView infoListView = window.findViewById(R.id.info_listview);

        DeYuWeekAdapter deYuWeekAdapter = new DeYuWeekAdapter(getActivity(), weekBeanList);
        infoListView.setAdapter(deYuWeekAdapter);

        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                builder.dismiss();
                // Stores the chosen week's raw dates; clamping to the term happens in
                // getWeeklyCheckReport, so a week crossing a term edge is narrowed on each
                // request.
                dyCheckDate.setText(weekBeanList.get(position).getWeekName() + " ("
                        + weekBeanList.get(position).getFirstDate().substring(5, weekBeanList.get(position).getFirstDate().length())
                        + " ~ " + weekBeanList.get(position).getEndDate().substring(5, weekBeanList.get(position).getEndDate().length()) + ")");
                beginTime = weekBeanList.get(position).getFirstDate();
                endTime = weekBeanList.get(position).getEndDate();
                getWeeklyCheckReport();
            }
        });

        selectCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

    }

    /**
     * 比较两个日期，DATE1早于或等于DATE2时返回true，解析失败返回false
     */
    public static boolean compareDate(String DATE1, String DATE2) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe and this
        // method is static.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = sdf.parse(DATE1);
            Date dt2 = sdf.parse(DATE2);
            // Equal dates count only when the two strings match exactly, since before() is false
            // for the same instant. A parse failure returns false, so at the call sites an
            // unreadable bound leaves the date unchanged.
            if (dt1.before(dt2) || DATE1.equals(DATE2)) {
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
     * Clears the list, clamps the range to the term, then fetches the report asynchronously. Rows,
     * server messages or failure toasts appear on the UI thread. The loading indicator is hidden
     * only if the fragment is still attached when the callback runs.
     */
    private void getWeeklyCheckReport() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The last week's rows are cleared first, so a week with no records, a refusal or a failed
        // request does not leave them under the newly chosen week.
        weekFlagListview.setAdapter(null);
        // compareDate(beginTime, start) is true when the week starts on or before the term start,
        // so the start is raised to the term start. Likewise endTime is lowered to the term end
        // when the term ends on or before it, and equal values are reassigned unchanged.
        if (!TextUtils.isEmpty(schoolTermStartTime) && compareDate(beginTime, schoolTermStartTime)) {
            beginTime = schoolTermStartTime;
        }
        if (!TextUtils.isEmpty(schoolTermEndTime) && compareDate(schoolTermEndTime, endTime)) {
            endTime = schoolTermEndTime;
        }
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/Report/getWeeklyCheckReport?" +
                "beginDate=" + beginTime + "&endDate=" + endTime;

        OkHttpClient okHttpClient = new OkHttpClient();

        // The token from UserInfoCache goes in a "token" header on a plain GET.
        final Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();

        final Call call = okHttpClient.newCall(request);
        // enqueue returns at once; both callbacks run later on an OkHttp thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback runs on an OkHttp worker thread, so UI work is posted back.
                // getActivity() returns null once the fragment is detached, so the host is
                // checked first.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(activity, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() performs I/O and a
                // body can be consumed only once; the Runnable then uses the captured string.
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getWeeklyCheckReport", responseStr);
                        // A non-2xx status skips parsing and shows the same toast as a network
                        // failure.
                        if (response.isSuccessful()) {
                            try {
                                // Any exception from parsing or from the loop below is printed and
                                // leaves the list cleared, including a non-numeric check-type key
                                // passed to parseInt.
                                DeYuWeeklyCheckReportBean deYuWeeklyCheckReportBean = new Gson().fromJson(responseStr, DeYuWeeklyCheckReportBean.class);
                                // Code "0" with a non-empty map is the success case. Code "2000"
                                // shows the server message. Any other code silently leaves the
                                // list empty.
                                if (deYuWeeklyCheckReportBean.getCode().equals("0") && deYuWeeklyCheckReportBean.getData() != null && deYuWeeklyCheckReportBean.getData().size() > 0) {
                                    Map<String, Map<String, List<DeYuWeeklyCheckReportBean.DataBean>>> data = deYuWeeklyCheckReportBean.getData();
                                    List<DeYuAllWeekFlagBean> allWeekFlagBeanList = new ArrayList<>();
                                    // Outer keys are check-type ids, inner keys are week values
                                    // kept as strings, and values are record lists. For example,
                                    // outer "3" holding "5" with two records yields one row (3,
                                    // "5", [both classUuids]).
                                    for (Map.Entry<String, Map<String, List<DeYuWeeklyCheckReportBean.DataBean>>> entry : data.entrySet()) {
                                        String checkTypeId = entry.getKey();
                                        Map<String, List<DeYuWeeklyCheckReportBean.DataBean>> classUuidListMap = entry.getValue();
                                        for (Map.Entry<String, List<DeYuWeeklyCheckReportBean.DataBean>> entry1 : classUuidListMap.entrySet()) {
                                            String weekNum = entry1.getKey();
                                            List<DeYuWeeklyCheckReportBean.DataBean> weeklyCheckReportBeans = entry1.getValue();
                                            // A null or empty record list adds no row.
                                            if (weeklyCheckReportBeans != null && weeklyCheckReportBeans.size() > 0) {
                                                List<String> classUuids = new ArrayList<>();
                                                for (int i = 0; i < weeklyCheckReportBeans.size(); i++) {
                                                    classUuids.add(weeklyCheckReportBeans.get(i).getClassUuid());
                                                }
                                                allWeekFlagBeanList.add(new DeYuAllWeekFlagBean(Integer.parseInt(checkTypeId), weekNum, classUuids));
                                            }
                                        }
                                    }
                                    // Sorts ascending by check-type id; Collections.sort is
                                    // stable, so rows of one type keep the map's iteration order.
                                    Collections.sort(allWeekFlagBeanList, new Comparator<DeYuAllWeekFlagBean>() {
                                        @Override
                                        public int compare(DeYuAllWeekFlagBean o1, DeYuAllWeekFlagBean o2) {
                                            return o1.getCheckTypeId() - o2.getCheckTypeId();
                                        }
                                    });
                                    // The adapter also receives the grade and check-type lists
                                    // alongside the rows.
                                    DeYuAllWeekAdapter deYuAllWeekAdapter = new DeYuAllWeekAdapter(activity, allWeekFlagBeanList, gradeMap, checkItemList);
                                    weekFlagListview.setAdapter(deYuAllWeekAdapter);
                                } else if (deYuWeeklyCheckReportBean.getCode().equals("2000")) {
                                    // Shows the server message for code "2000"; the list stays
                                    // cleared.
                                    Toast.makeText(activity, deYuWeeklyCheckReportBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(activity, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
