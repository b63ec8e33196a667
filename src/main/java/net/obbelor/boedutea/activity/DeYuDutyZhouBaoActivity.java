/*
 * Builds a school-term duty check report screen from three server calls. On start it loads the
 * list of school years and terms, labels and selects the first one, and requests two reports for
 * that term's start and end dates: one grouped by class, shown in a tree RecyclerView, and one
 * grouped by check type, shown in an ExpandableListView. The date header opens a bottom dialog to
 * pick another term, which repeats both report requests; the other header only switches which of
 * the two views is visible. The check-type list and two lookup maps come from the launching
 * Intent; they are used to name report rows and are passed on to the detail screen when a check
 * item is tapped. Every network callback moves to the UI thread before it reads the response or
 * touches views.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuRiBaoSelectAdapter;
import net.obbelor.boedutea.adapter.DeYuSchoolTermAdapter;
import net.obbelor.boedutea.adapter.TreeRecyclerAdapter;
import net.obbelor.boedutea.adapter.TreeRecyclerType;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuAllSchoolTermsBean;
import net.obbelor.boedutea.bean.deyu.DeYuCheckTypeReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuClassReportBean;
import net.obbelor.boedutea.bean.deyu.TreeItem;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.factory.ItemHelperFactory;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity acts as the click listener for both header TextViews, so onClick tells them apart
 * by view id.
 */
public class DeYuDutyZhouBaoActivity extends Activity implements View.OnClickListener {

    private TitleAnLoading titleAnLoading;
    private TextView dyCheckDate;
    private TextView dyCheckClass;
    private TextView dyCheckItem;
    private RecyclerView recyclerView;
    /**
     * Starts as an empty list and is replaced by the server's list when the term request succeeds
     * with data; the term dialog binds whichever list is current when it opens.
     */
    private List<DeYuAllSchoolTermsBean.DataBean> schoolTerm;
    private ExpandableListView deyuExpandableListview;
    // 检查项
    private Map<Integer, String> checkItemMap;
    // 所有班级
    private Map<String, String> classMap;
    // 所有检查项
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;
    // 页面状态，传给适配器和详情页
    private int activityStatus = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_ri_baot);

        titleAnLoading = new TitleAnLoading(this, "学期报告");
        titleAnLoading.initTitle();

        // These unchecked casts read the Intent extras before any request is sent, because the
        // report callbacks use checkItemList to name check types and the two maps are passed on to
        // the detail screen.
        checkItemMap = (Map<Integer, String>) getIntent().getSerializableExtra("CheckItems");
        classMap = (Map<String, String>) getIntent().getSerializableExtra("AllClass");
        checkItemList = (List<CheckTypeAndItemsSettingsBean.DataBean>) getIntent().getSerializableExtra("CheckType");

        dyCheckDate = (TextView) findViewById(R.id.dy_check_date);
        dyCheckClass = (TextView) findViewById(R.id.dy_check_class);
        dyCheckItem = (TextView) findViewById(R.id.dy_check_item);
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        deyuExpandableListview = (ExpandableListView) findViewById(R.id.deyu_expandable_listview);

        dyCheckDate.setOnClickListener(this);
        dyCheckClass.setOnClickListener(this);

        // Set before the request so the term dialog has a non-null list even if the term request
        // fails or returns no data.
        schoolTerm = new ArrayList<>();
        getSchoolYearTerm();
    }

    @Override
    public void onClick(View view) {
        // Only the two header views are registered with this listener; any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.dy_check_date:
                showSchoolTermDialog();
                break;
            case R.id.dy_check_class:
                showDropDowDialog();
                break;
        }

    }

    /**
     * 显示学期选择框
     */
    private void showSchoolTermDialog() {
        // show() is called before the window is customised because AlertDialog installs its own
        // content during show(); setting the custom layout afterwards replaces it instead of being
        // overwritten.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();

        //得到当前activity的window组件
        Window window = alertDialog.getWindow();
        //给该window指定一个布局
        window.setContentView(R.layout.dialog_tea_info);
        //去除内间距，这样一来和布局大小就一样了
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Bottom gravity together with the MATCH_PARENT width set below makes the dialog a
        // full-width panel along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        //指定背景图片为一个透明的
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //拿到该窗口参数
        WindowManager.LayoutParams attributes = window.getAttributes();
        //指定宽高
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(attributes);
        //点击不消失
        alertDialog.setCanceledOnTouchOutside(false);

        TextView select_title = (TextView) window.findViewById(R.id.select_title);
        Button select_cancle = (Button) window.findViewById(R.id.select_cancle);

        ListView info_listview = (ListView) window.findViewById(R.id.info_listview);

        // The adapter is built over the schoolTerm reference as it stands when the dialog opens,
        // so a term list that arrives later is not shown in a dialog that is already open.
        DeYuSchoolTermAdapter adapter = new DeYuSchoolTermAdapter(this, schoolTerm);
        info_listview.setAdapter(adapter);
        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();
                // A term value of 1 gives the first-half label and any other value gives the
                // second-half label; the year string is prefixed unchanged.
                String xiaXue = schoolTerm.get(position).getSchoolTerm() == 1 ? "上学期" : "下学期";
                dyCheckDate.setText(schoolTerm.get(position).getSchoolYear() + xiaXue);
                // Picking a term refreshes both report views from the same start and end dates, so
                // the by-class and by-check-item views always describe the same term.
                getDeYuClassReport(schoolTerm.get(position).getStartTime(), schoolTerm.get(position).getEndTime());
                getDeYuCheckTypeReport(schoolTerm.get(position).getStartTime(), schoolTerm.get(position).getEndTime());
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
     * 显示班级和检查项下拉框
     */
    private void showDropDowDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();

        //得到当前activity的window组件
        Window window = alertDialog.getWindow();
        //给该window指定一个布局
        window.setContentView(R.layout.dialog_tea_info);
        //去除内间距，这样一来和布局大小就一样了
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        //指定背景图片为一个透明的
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //拿到该窗口参数
        WindowManager.LayoutParams attributes = window.getAttributes();
        //指定宽高
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(attributes);
        //点击不消失
        alertDialog.setCanceledOnTouchOutside(false);

        TextView select_title = (TextView) window.findViewById(R.id.select_title);
        Button select_cancle = (Button) window.findViewById(R.id.select_cancle);

        ListView info_listview = (ListView) window.findViewById(R.id.info_listview);

        // List order sets the meaning of the clicked position: position 0 selects the class tree
        // and position 1 selects the check-type list, matching the visibility branches below.
        final List<String> list = new ArrayList<>();
        list.add("按班级");
        list.add("按检查项");

        DeYuRiBaoSelectAdapter adapter = new DeYuRiBaoSelectAdapter(this, list);
        info_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();
                dyCheckClass.setText(list.get(position));
                // Only visibility changes here and no request is made, because both reports for
                // the current term are already loaded into their views.
                if (position == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    deyuExpandableListview.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    deyuExpandableListview.setVisibility(View.VISIBLE);
                }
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
     * 获取学年学期及起止日期
     */
    private void getSchoolYearTerm() {
        // The loading indicator is hidden in both the failure and the response callbacks, so every
        // outcome of this call clears it.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/common/getSchoolYearTerms";

        // A new OkHttpClient is created for each request; each of the three request methods
        // follows the same pattern.
        OkHttpClient okHttpClient = new OkHttpClient();
        // The token header comes from UserInfoCache, and the same header is sent on all three
        // requests.
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);
        // enqueue runs the call asynchronously and OkHttp delivers the callbacks on a background
        // thread, so all view and Toast work is posted through runOnUiThread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyZhouBaoActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread, since string() performs blocking
                // I/O and can consume the body only once; only the resulting string is handed to
                // the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getSchoolYearTerm", responseStr);
                        // Two levels of checks apply: isSuccessful covers the HTTP status, then
                        // the JSON code field "0" means data and "2000" shows the server's msg;
                        // any other code only hides the loading indicator.
                        if (response.isSuccessful()) {
                            DeYuAllSchoolTermsBean bean = new Gson().fromJson(responseStr, DeYuAllSchoolTermsBean.class);
                            if (bean.getCode().equals("0")) {
                                // An empty or missing term list leaves the date label and both
                                // report views as they were.
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // The first term returned by the server becomes the default
                                    // selection and drives the first pair of report requests.
                                    schoolTerm = bean.getData();
                                    String xiaXue = schoolTerm.get(0).getSchoolTerm() == 1 ? "上学期" : "下学期";
                                    dyCheckDate.setText(schoolTerm.get(0).getSchoolYear() + xiaXue);
                                    getDeYuClassReport(schoolTerm.get(0).getStartTime(), schoolTerm.get(0).getEndTime());
                                    getDeYuCheckTypeReport(schoolTerm.get(0).getStartTime(), schoolTerm.get(0).getEndTime());
                                }
                            } else if (bean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyZhouBaoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuDutyZhouBaoActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * 检查项按班级统计接口
     * list 更新
     */
    private void getDeYuClassReport(final String beginTime, final String endTime) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The dates are appended to the query string exactly as the term bean supplies them.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/Report/getClassReport?beginDate=" + beginTime + "&endDate=" + endTime;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyZhouBaoActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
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
                        Log.d("getDeYuClassReport", responseStr);
                        if (response.isSuccessful()) {
                            DeYuClassReportBean bean = new Gson().fromJson(responseStr, DeYuClassReportBean.class);
                            if (bean.getCode().equals("0")) {
                                // An empty or null data list clears the RecyclerView, so rows
                                // from a term chosen earlier do not stay on screen.
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // Walks three levels (top-level groups, their classes, and
                                    // each class's reports) and fills in the beans in place before
                                    // the same list is handed to the tree adapter.
                                    List<DeYuClassReportBean.DataBean> oneList = bean.getData();
                                    // 处理数据 id
                                    for (int i = 0; i < oneList.size(); i++) {
                                        List<DeYuClassReportBean.DataBean.ClassesBean> twoList = oneList.get(i).getClasses();
                                        // A class group or report list that is null is skipped, so
                                        // that level adds nothing to names or totals.
                                        if (twoList != null) {
                                            for (int j = 0; j < twoList.size(); j++) {
                                                // The total restarts at zero for each class and sums
                                                // each report's totalScore through StrTransInt; for
                                                // example, reports "3", "-1.0" and "2" give 3 + (-1)
                                                // + 2 = 4. A class with null reports is given a
                                                // total of 0.
                                                int totleScore = 0;
                                                List<DeYuClassReportBean.DataBean.ClassesBean.ReportsBean> threeList = twoList.get(j).getReports();
                                                if (threeList != null) {
                                                    // Each report's class name is the top-level name
                                                    // joined directly to the class name with no
                                                    // separator; for example, "Grade 1" and "Class 2"
                                                    // become "Grade 1Class 2".
                                                    for (int k = 0; k < threeList.size(); k++) {
                                                        // 设置检测名称
                                                        threeList.get(k).setCheckTypeName(getCheckType(threeList.get(k).getCheckTypeId()));
                                                        // 设置班级名称 从一级 拿到 二级 + 三级
                                                        threeList.get(k).setClassName(oneList.get(i).getName() + twoList.get(j).getName());
                                                        // 设置起止时间
                                                        threeList.get(k).setBeginDate(beginTime);
                                                        // The start and end dates are stored on each report
                                                        // bean, so every row carries the range of the term
                                                        // that produced it.
                                                        threeList.get(k).setEndDate(endTime);
                                                        // 累计总分
                                                        totleScore += StrTransInt(threeList.get(k).getTotalScore());
                                                    }
                                                }
                                                // 设置分数
                                                twoList.get(j).setTotleScore(totleScore);
                                            }
                                        }
                                    }

                                    // ItemHelperFactory turns the enriched list into tree items,
                                    // while the adapter also receives the raw list, checkItemMap
                                    // and activityStatus for its own use.
                                    List<TreeItem> mUnShowItems = ItemHelperFactory.createItems(oneList);
                                    TreeRecyclerAdapter mAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND, DeYuDutyZhouBaoActivity.this, oneList, checkItemMap, activityStatus);
                                    // The layout manager, animator and adapter are all replaced on
                                    // every response, so choosing a new term rebuilds the tree
                                    // from scratch.
                                    recyclerView.setLayoutManager(new LinearLayoutManager(DeYuDutyZhouBaoActivity.this));
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(mAdapter);
                                    // Items are loaded into the adapter's item manager after it is
                                    // attached, and notifyDataSetChanged then draws them.
                                    mAdapter.getItemManager().replaceAllItem(mUnShowItems);
                                    //刷新到recyclerView
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    recyclerView.setAdapter(null);
                                }
                            } else if (bean.getCode().equals("2000")) {
                                // A "2000" code shows the server message but leaves the current
                                // tree on screen.
                                Toast.makeText(DeYuDutyZhouBaoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(DeYuDutyZhouBaoActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * 根据id拿出检查项中文名称
     */
    private String getCheckType(int id) {
        // Returns an empty string when no check type has the id, and the first match wins; this
        // linear scan runs once per report row.
        String name = "";
        for (int i = 0; i < checkItemList.size(); i++) {
            if (checkItemList.get(i).getId() == id) {
                name = checkItemList.get(i).getName();
                break;
            }
        }
        return name;
    }

    /**
     * 检查项按统计接口
     * expand 更新
     */
    private void getDeYuCheckTypeReport(final String beginTime, final String endTime) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Uses the same date query parameters as the class report, so both views cover the same
        // range.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/Report/getCheckTypeReport?beginDate=" + beginTime + "&endDate=" + endTime;

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyZhouBaoActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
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
                        Log.d("getDeYuCheckTypeReport", responseStr);
                        if (response.isSuccessful()) {
                            DeYuCheckTypeReportBean bean = new Gson().fromJson(responseStr, DeYuCheckTypeReportBean.class);
                            if (bean.getCode().equals("0")) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // 处理数据
                                    MyExpandableListViewAdapter myAdapter = new MyExpandableListViewAdapter(DeYuDutyZhouBaoActivity.this, bean.getData(), beginTime, endTime);
                                    // The adapter is given the term's start and end dates so that
                                    // a tapped check item can carry them to the detail screen.
                                    deyuExpandableListview.setAdapter(myAdapter);
                                    // 隐藏默认箭头
                                    deyuExpandableListview.setGroupIndicator(null);
                                    // Read right after setAdapter, when no group is expanded yet,
                                    // so the flat item count equals the number of groups; the loop
                                    // bound is fixed before expansion adds child rows to the
                                    // count.
                                    int groupCount = deyuExpandableListview.getCount();
                                    for (int i = 0; i < groupCount; i++) {
                                        // Every group starts expanded, so all check items are
                                        // visible without tapping.
                                        deyuExpandableListview.expandGroup(i);
                                    }
                                    myAdapter.notifyDataSetChanged();
                                } else {
                                    // The cast is needed because ExpandableListView.setAdapter has
                                    // both a ListAdapter and an ExpandableListAdapter overload, so
                                    // a bare null would be ambiguous.
                                    deyuExpandableListview.setAdapter((ExpandableListAdapter) null);
                                }
                            } else if (bean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyZhouBaoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(DeYuDutyZhouBaoActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * 处理数字符串
     * 将 -1.0 \ 这样的数字字符串转化为实际int
     * 负数和小数按小数解析后取整 整数还是用 Integer.parseInt
     */
    public static int StrTransInt(String str) {
        // Strings containing "-" or "." are parsed as decimals and truncated toward zero, so "-5"
        // gives -5, "-1.0" gives -1 and "3.0" gives 3. Plain whole numbers go to
        // Integer.parseInt, and a null str throws before either branch runs.
        if (str.contains("-") || str.contains(".")) {
            // 如果有负号或小数点 按小数解析 再取整返回
            return (int) Double.parseDouble(str);
        } else {
            // Text with no minus sign or dot reaches this branch, so an empty string or other
            // non-numeric text throws NumberFormatException from here.
            return Integer.parseInt(str);
        }
    }

    /**
     * A non-static inner class, so the click handler can reach the enclosing activity's
     * checkItemMap, classMap, activityStatus and startActivity.
     */
    public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Activity context;
        // 组
        private List<DeYuCheckTypeReportBean.DataBean> group_list;
        /**
         * These dates belong to the term whose report built this adapter and are copied onto a
         * check item when it is tapped.
         */
        private String beginTime;
        private String endTime;

        public MyExpandableListViewAdapter(Activity context, List<DeYuCheckTypeReportBean.DataBean> group_list, String beginTime, String endTime) {
            this.context = context;
            this.group_list = group_list;
            this.beginTime = beginTime;
            this.endTime = endTime;
        }

        @Override
        public int getGroupCount() {
            return group_list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for a null group or an empty check item list; a non-null group must have a
            // non-null check item list to be counted.
            if (group_list != null && group_list.get(groupPosition) != null && group_list.get(groupPosition).getCheckItems().size() > 0)
                return group_list.get(groupPosition).getCheckItems().size();
            else
                return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return group_list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return group_list.get(groupPosition).getCheckItems().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group and child ids are simply their positions in the current data.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            GroupHolder gholder = null;
            // View holder pattern: the views are looked up once when a row is inflated, stored as
            // the row's tag, and reused when the list recycles the row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.expendlist_group, null);
                gholder = new GroupHolder();

                gholder.txt = (TextView) convertView.findViewById(R.id.group_text);
                gholder.msg = (TextView) convertView.findViewById(R.id.count_click_tianshu);
                gholder.img = (ImageView) convertView.findViewById(R.id.group_img);

                convertView.setTag(gholder);
            } else {
                gholder = (GroupHolder) convertView.getTag();
            }
            // 根据展开状态切换箭头
            if (!isExpanded) {
                gholder.img.setBackgroundResource(R.drawable.jiantou_right);
            } else {
                gholder.img.setBackgroundResource(R.drawable.jiantou_xia);
            }
            // Only the group name and the arrow image are bound on each call.
            gholder.txt.setText(group_list.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            if (convertView == null) {
                // Inflated without a parent, and the view is reused through the holder stored in
                // its tag.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_leave_item, null);
                holder = new ItemHolder();
                holder.txt = (TextView) convertView.findViewById(R.id.leave_count_item);
                holder.leaveCountItem1 = (TextView) convertView.findViewById(R.id.leave_count_item1);


                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            holder.txt.setText(group_list.get(groupPosition).getCheckItems().get(childPosition).getName());
            // The score is shown in parentheses after the item name; for example, a score of 5 is
            // shown as "(5)".
            holder.leaveCountItem1.setText("(" + group_list.get(groupPosition).getCheckItems().get(childPosition).getScore() + ")");

            // A new listener is set on every bind, so the captured positions always match the row
            // currently shown in a recycled view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 检查项Bean
                    DeYuCheckTypeReportBean.DataBean.CheckItemsBean checkItemsBean = group_list.get(groupPosition).getCheckItems().get(childPosition);
                    // 检查项名称
                    checkItemsBean.setCheckName(group_list.get(groupPosition).getName());
                    // 起止时间
                    checkItemsBean.setBeginDate(beginTime);
                    // The tapped bean is changed in place, taking the group's name as its check
                    // name and the adapter's dates, before it is sent as an extra.
                    checkItemsBean.setEndDate(endTime);
                    // The maps and the page status are passed with the bean so the detail screen
                    // gets the same lookups this screen received.
                    Intent intent = new Intent(DeYuDutyZhouBaoActivity.this, DeYuDutyRiBaoDetailActivity.class);
                    // 封装的检查项Bean 重新封装
                    intent.putExtra("CheckTypes", checkItemsBean);
                    intent.putExtra("CheckItems", (Serializable) checkItemMap);
                    intent.putExtra("AllClass", (Serializable) classMap);
                    intent.putExtra("activityStatus", activityStatus);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets the list treat every child row as selectable.
            return true;
        }

    }

    /**
     * Holds the group row's views for reuse as the row tag between getGroupView calls.
     */
    class GroupHolder {
        public TextView txt;
        public TextView msg;
        public ImageView img;
    }

    /**
     * Holds the child row's name and score views for reuse between getChildView calls.
     */
    class ItemHolder {
        public TextView txt;
        public TextView leaveCountItem1;
    }
}
