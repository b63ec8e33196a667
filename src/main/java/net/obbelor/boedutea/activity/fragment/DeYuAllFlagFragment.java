/*
 * Shows a table of check results for one grade and one week, ranking each class within each check
 * type. The data comes from a report endpoint. onCreateView reads grades, class names, weeks,
 * check types and term bounds from the arguments, picks the first grade and week, and calls
 * getClassCheckReport. That method fits the week to the term, requests the report, groups the
 * entries by check type id, sorts and ranks each group, and then builds one tab per type.
 * setAdapter turns the chosen group into a left column of class names and a right table of cells
 * in type-id order. The grade and week dialogs change the selection and query again.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuAllFlagAdapter;
import net.obbelor.boedutea.adapter.DeYuAllFlagScrollAdapter;
import net.obbelor.boedutea.adapter.DeYuGradeAdapter;
import net.obbelor.boedutea.adapter.DeYuWeekAdapter;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuClassCheckReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.bean.deyu.DeYuRequestReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeekBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ListViewUtilTools;
import net.obbelor.boedutea.view.MyHorizontalScrollView;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.NestificationListView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuAllFlagFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the page number.
     */
    public static final String ARGS_PAGE = "args_page";
    private TextView dyCheckClass, dyCheckDate, dyCheckItem;
    private ListView left_container_listview, right_container_listview;
    private LinearLayout checkItemLy, leftTitleContainer;
    private MyHorizontalScrollView title_horsv, content_horsv;
    private MyListView classListview;
    private NestificationListView flagListview;
    /**
     * Grade list from the arguments, with an extra entry whose uuid is "all" appended at the end.
     */
    private List<DeYuGradesAndClassesBean.DataBean> gradeMap;//年级数据
    private List<DeYuWeekBean> weekBeanList;
    private String gradeUuid, beginTime, endTime;//年级uuid,开始时间,结束时间
    /**
     * Maps a class uuid to the display name used in the left column.
     */
    private Map<String, String> classMap;
    private TitleAnLoading titleAnLoading;
    private String Tag = "DeYuAllFlagFragment";
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;//检查项目
    private String schoolTermStartTime, schoolTermEndTime;//学期开始结束时间
    /**
     * Entries of the last successful non-empty report. allList holds these same objects, so ranks
     * set while ranking are read back from here when the cells are built.
     */
    private List<DeYuClassCheckReportBean.DataBean> data;//请求的数据集合
    /**
     * One row of cells per class, in the same order as leftlList, with one cell per id in
     * checkIdList.
     */
    private List<List<DeYuRequestReportBean>> stockList;
    private List<DeYuGradesAndClassesBean.DataBean.ClassesBean> leftlList;//班级数据
    /**
     * Entries grouped by check type. Index i holds the entries whose type id is
     * checkIdList.get(i).
     */
    private List<List<DeYuClassCheckReportBean.DataBean>> allList;//所有的数据集合
    /**
     * Sorted from low to high, so tab i, allList index i and cell column i all refer to the same
     * type.
     */
    private List<Integer> checkIdList;//所有的类型id集合  并且去重


    /**
     * Creates the fragment with the page number stored under ARGS_PAGE. The lists and dates that
     * onCreateView needs come from other keys.
     */
    public static DeYuAllFlagFragment newInstance(int page) {
        DeYuAllFlagFragment fragment = new DeYuAllFlagFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading indicator is shown and hidden around each report request.
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        View view = inflater.inflate(R.layout.fragment_deyu_all_flag, null);
        dyCheckClass = (TextView) view.findViewById(R.id.dy_check_class);
        dyCheckDate = (TextView) view.findViewById(R.id.dy_check_date);
        dyCheckItem = (TextView) view.findViewById(R.id.dy_check_item);
        classListview = (MyListView) view.findViewById(R.id.class_listview);
        flagListview = (NestificationListView) view.findViewById(R.id.flag_listview);
        title_horsv =  view.findViewById(R.id.title_horsv);
        left_container_listview =  view.findViewById(R.id.left_container_listview);
        content_horsv = view.findViewById(R.id.content_horsv);
        right_container_listview =  view.findViewById(R.id.right_container_listview);
        checkItemLy = view.findViewById(R.id.check_item_ly);
        leftTitleContainer = view.findViewById(R.id.left_title_container);
        // The type header stays hidden until a query returns at least one scored type.
        leftTitleContainer.setVisibility(View.GONE);
        // Each horizontal scroll view is given the other one through setScrollView.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);
        // Without arguments, the view is returned with no listeners and no query.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return view;
        }
        gradeMap = (List<DeYuGradesAndClassesBean.DataBean>) bundle.getSerializable("allGrade");
        // Appended after reading, so the "all" choice is listed last in the grade dialog and never
        // becomes the default. Choosing it sends grade=all to the server.
        gradeMap.add(new DeYuGradesAndClassesBean.DataBean("all", "全部"));
        classMap = (Map<String, String>) bundle.getSerializable("allClass");
        weekBeanList = (List<DeYuWeekBean>) bundle.getSerializable("allWeek");
        checkItemList = new ArrayList<>();
        // An entry with id 0 is put first, so getCheckTypeName can resolve type id 0. The server's
        // check types follow it.
        checkItemList.add(new CheckTypeAndItemsSettingsBean.DataBean(0, "综合评价"));//全部就默认了为0  综合
        checkItemList.addAll((List<CheckTypeAndItemsSettingsBean.DataBean>) bundle.get("checkType"));
        schoolTermStartTime = bundle.getString("schoolTermStartTime");
        schoolTermEndTime = bundle.getString("schoolTermEndTime");
        if (gradeMap == null || gradeMap.size() == 0 || weekBeanList == null || weekBeanList.size() == 0
                || checkItemList == null || checkItemList.size() == 0) {
            return view;
        }
        // Listeners are set only after the lists pass the checks above, so the dialogs never open
        // on missing data.
        dyCheckClass.setOnClickListener(this);
        dyCheckDate.setOnClickListener(this);

        // The first grade and the first week are the starting selection.
        dyCheckClass.setText(gradeMap.get(0).getName());
        gradeUuid = gradeMap.get(0).getUuid();
        // substring(5) drops the first five characters. For a yyyy-MM-dd value this leaves month
        // and day, so the label reads as the week name and then (MM-dd ~ MM-dd).
        dyCheckDate.setText(weekBeanList.get(0).getWeekName() + " (" +
                weekBeanList.get(0).getFirstDate().substring(5, weekBeanList.get(0).getFirstDate().length()) + " ~ " +
                weekBeanList.get(0).getEndDate().substring(5, weekBeanList.get(0).getEndDate().length()) + ")");
        beginTime = weekBeanList.get(0).getFirstDate();
        endTime = weekBeanList.get(0).getEndDate();
        // The first query runs at once with the default grade and week.
        getClassCheckReport();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the grade and date labels are registered with this listener.
        switch (v.getId()) {
            case R.id.dy_check_class:
                showDropDowDialog();
                break;
            case R.id.dy_check_date:
                showWeekDialog();
                break;
        }
    }

    /**
     * 判断开始结束时间
     **/
    public static boolean compareDate(String s1, String s2) {
        // Dates are parsed as yyyy-MM-dd. A new formatter is made on each call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            //开始时间比结束时间小
            if (df.parse(s1).before(df.parse(s2)) || s1.equals(s2)) {
                // Returns true when s1 is on or before s2. Equal strings count as true even though
                // before() is false for them.
                return true;
            }
        } catch (ParseException e) {
            // A string that fails to parse falls through to false, so the caller leaves its date
            // unchanged.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取班级检查情况汇总查询接口
     **/
    private void getClassCheckReport() {
        // Both callbacks hide the indicator, unless the fragment has no activity by then.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The last query's tabs and table are cleared first, so a query that fails or is refused
        // does not leave them under the newly chosen grade or week.
        allList = new ArrayList<>();
        // setAdapter(-1) empties the tabs and both lists. Each -1 call in this class follows a
        // reset of allList to an empty list, so it stops after clearing.
        leftTitleContainer.setVisibility(View.GONE);
        setAdapter(-1);
        // If the week starts on or before the term start, beginTime becomes the term start. The
        // field itself is overwritten, not only the request value.
        if (!TextUtils.isEmpty(schoolTermStartTime)) {//假如学期开始时间不为null 判断 判断时间是否是早于学期时间
            if (compareDate(beginTime, schoolTermStartTime))//判断是否早于
                beginTime = schoolTermStartTime;
        }

        // If the term ends on or before the week's end, endTime becomes the term end, so the query
        // never runs past the term.
        if (!TextUtils.isEmpty(schoolTermEndTime))//假如学期结束时间不为null 判断 判断时间是否是晚于学期时间
            if (compareDate(schoolTermEndTime, endTime))//大于结束时间
                endTime = schoolTermEndTime;
        // The query sends the clamped begin and end dates and the selected grade uuid.
        String getUrl = new YunSchoolUrl().getYunSchoolUrl() + "dygl/Report/getClassCheckReport?" +
                "beginDate=" + beginTime + "&endDate=" + endTime + "&grade=" + gradeUuid;
        Log.d("getClassCheckReport", getUrl);
        // Each request builds its own OkHttpClient.
        OkHttpClient oc = new OkHttpClient();
        // The token header comes from the cached user info.
        Request request = new Request
                .Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(getUrl)
                .build();
        // enqueue runs the call off the main thread. Both callbacks post their UI work back with
        // runOnUiThread.
        oc.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //联网出问题
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread before the activity check, so it is
                // consumed even when the result is then dropped.
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getClassCheckReport", responseStr);
                        titleAnLoading.hideLoading();
                        // A non-2xx HTTP status shows the same "no data" toast as a network
                        // failure.
                        if (response.isSuccessful()) {
                            // Gson maps the JSON onto DeYuClassCheckReportBean. Its code and msg
                            // fields drive the branches below.
                            DeYuClassCheckReportBean deYuClassCheckReportBean = new Gson().fromJson(responseStr, DeYuClassCheckReportBean.class);
                            // Code "0" means success. "2000" shows the server message. Any other
                            // code is ignored silently, and the table stays empty.
                            if (deYuClassCheckReportBean.getCode().equals("0")) {
                                // An empty data list clears the old tabs and table.
                                if (deYuClassCheckReportBean.getData() != null && deYuClassCheckReportBean.getData().size() > 0) {
                                    data = new ArrayList<>();
                                    checkIdList = new ArrayList<>();
                                    allList = new ArrayList<>();
                                    List<Integer> allTitle = new ArrayList<>();
                                    // Replaces the empty list made above with the server's list.
                                    // Later steps read the entries from this list.
                                    data = deYuClassCheckReportBean.getData();

                                    // Only entries with a non-blank score add their type id. A
                                    // type whose entries all lack scores gets no tab.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (!TextUtils.isEmpty(data.get(i).getScore()))
                                            allTitle.add(data.get(i).getCheckTypeId());
                                    }
                                    //假如为空，表示没有当前的数据
                                    if (allTitle.size() == 0) {
                                        leftTitleContainer.setVisibility(View.GONE);
                                        setAdapter(-1);
                                        return;
                                    }
                                    // Removes duplicates, then sorts ascending. For example, ids
                                    // 3, 1, 3 become [1, 3].
                                    checkIdList = allTitle.stream().distinct().collect(Collectors.toList());
                                    Collections.sort(checkIdList);//所有的案类型Id从从小到大
                                    //取出所有类型数据   all(类型标记,数据集合)
                                    for (int i = 0; i < checkIdList.size(); i++) {
                                        List<DeYuClassCheckReportBean.DataBean> allResult = new ArrayList<>();
                                        int checkId = checkIdList.get(i);
                                        for (int j = 0; j < data.size(); j++) {
                                            if (checkId == data.get(j).getCheckTypeId()) {
                                                allResult.add(data.get(j));
                                            }
                                        }
                                        allList.add(allResult);
                                    }
                                    //排序 进行成绩-排序

                                    for (int i = 0; i < allList.size(); i++) {//循环allList
                                        // Sorts each type's list by score from high to low, since
                                        // the comparator compares now with old. Scores are read as
                                        // decimal numbers: "3.0" becomes 3, "-2" becomes -2 and
                                        // "0.5" becomes 0.5. A blank score counts as 0.
                                        Collections.sort(allList.get(i), new Comparator<DeYuClassCheckReportBean.DataBean>() {//获取一条数据
                                            @Override
                                            public int compare(DeYuClassCheckReportBean.DataBean o1, DeYuClassCheckReportBean.DataBean o2) {
                                                String oldScore = "", nowScore = "";
                                                double nowResult = 0;
                                                double oldResult = 0;
                                                oldScore = o1.getScore();
                                                if (!TextUtils.isEmpty(oldScore)) {
                                                    oldResult = Double.parseDouble(oldScore);
                                                }

                                                nowScore = o2.getScore();
                                                if (!TextUtils.isEmpty(nowScore)) {
                                                    nowResult = Double.parseDouble(nowScore);
                                                }
                                                // With o2 first, a higher score comes first. Equal
                                                // values keep their order, since Collections.sort is
                                                // stable.
                                                return Double.compare(nowResult, oldResult);

                                            }
                                        });
                                    }
                                    //添加状态 进行处理数据
                                    for (int i = 0; i < allList.size(); i++) {//循环allList
                                        List<DeYuClassCheckReportBean.DataBean> everyList = allList.get(i);//获取每条数据等集合
                                        if (everyList != null && everyList.size() > 0) {//标记不能为空
                                            int dataStatus = 1;
                                            for (int j = 0; j < everyList.size(); j++) { //循环出每条数据
                                                if (j == 0) {
                                                    everyList.get(j).setStatus(dataStatus);
                                                } else {
                                                    String nowScore = everyList.get(j).getScore();
                                                    String oldScore = everyList.get(j - 1).getScore();
                                                    // Blank scores are read as "0" here, matching the 0
                                                    // that the sort comparator uses for them.
                                                    if (TextUtils.isEmpty(nowScore)) {
                                                        nowScore = "0";
                                                    }
                                                    if (TextUtils.isEmpty(oldScore)) {
                                                        oldScore = "0";
                                                    }
                                                    // The text of the scores is compared. Any difference
                                                    // moves the next entry down by exactly one rank.
                                                    if (nowScore.equals(oldScore)) {
                                                        everyList.get(j).setStatus(dataStatus);
                                                    } else {
                                                        dataStatus++;
                                                        everyList.get(j).setStatus(dataStatus);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Clears the old tabs before this query's tabs are added.
                                    checkItemLy.removeAllViews();

                                    // One tab per type id. Its tag is the index i, which selects
                                    // allList.get(i) when the tab is clicked.
                                    for (int i = 0; i < checkIdList.size(); i++) {
                                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_check_title, null);
                                        TextView item = view.findViewById(R.id.check_item);
                                        view.setTag(i);
                                        Log.d("Current_tag", i + "");
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The tag is an Integer set from i above, so the
                                                // cast unboxes it back to the group index.
                                                int current = (int) v.getTag();
                                                List<DeYuClassCheckReportBean.DataBean> temp = allList.get(current);
                                                // A tap on an empty group is ignored and the current
                                                // table stays.
                                                if (temp == null || temp.size() == 0)
                                                    return;
                                                setAdapter(current);
                                            }
                                        });
                                        // The label is the type name followed by an arrow. An id
                                        // with no match in checkItemList shows only the arrow.
                                        item.setText(getCheckTypeName(checkIdList.get(i)) + "↓");
                                        checkItemLy.addView(view);
                                    }
                                    // The header is shown only here, and the first type's group is
                                    // displayed by default.
                                    leftTitleContainer.setVisibility(View.VISIBLE);
                                    setAdapter(0);
                                } else {
                                    // An empty or null data list clears the tabs and table.
                                    allList = new ArrayList<>();
                                    leftTitleContainer.setVisibility(View.GONE);
                                    setAdapter(-1);
                                }
                            } else if (deYuClassCheckReportBean.getCode().equals("2000")) {
                                // For code "2000" the server's message is shown as a toast. The
                                // table keeps the cleared state set before the request.
                                Toast.makeText(getActivity(), deYuClassCheckReportBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The loading indicator was already hidden above this branch.
                            Toast.makeText(getActivity(), "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取检查项目 id获取名称
     **/
    private String getCheckTypeName(int id) {
        // Searches checkItemList in order and returns the first entry with this id. The result is
        // "" when none matches.
        String result = "";
        for (int i = 0; i < checkItemList.size(); i++) {
            if (id == checkItemList.get(i).getId()) {
                return checkItemList.get(i).getName();
            }
        }
        return result;
    }

    //最低位为-1 表示未查询到
    //设置adapter
    private void setAdapter(int tag) {
        // With -1, both lists get empty adapters and the tabs are removed. The checks below then
        // end the call.
        if (tag == -1) {//表示无数据
            // 先清空列表视图
            checkItemLy.removeAllViews();
            leftlList = new ArrayList<>();
            DeYuAllFlagAdapter allAdapter = new DeYuAllFlagAdapter(getActivity(), leftlList);
            left_container_listview.setAdapter(allAdapter);
            ListViewUtilTools.setListViewHeightBasedOnChildren(left_container_listview);

            stockList = new ArrayList<>();
            DeYuAllFlagScrollAdapter deYuAllFlagScrollAdapter = new DeYuAllFlagScrollAdapter(getActivity(),
                    stockList, checkItemList, 0);
            right_container_listview.setAdapter(deYuAllFlagScrollAdapter);
            ListViewUtilTools.setListViewHeightBasedOnChildren(right_container_listview);
        }
        // Without groups there is nothing to draw, so an index other than -1 is never used on an
        // empty allList.
        if (allList == null || allList.size() == 0) {
            return;
        }
        // tag indexes allList, so it must be below allList.size(). Tab tags and the 0 from
        // getClassCheckReport stay within it.
        List<DeYuClassCheckReportBean.DataBean> list = allList.get(tag);
        if (list == null || list.size() == 0) {
            return;
        }
        //先根据status排序
        Collections.sort(list, new Comparator<DeYuClassCheckReportBean.DataBean>() {
            @Override
            public int compare(DeYuClassCheckReportBean.DataBean o1, DeYuClassCheckReportBean.DataBean o2) {
                return o1.getStatus() - o2.getStatus();
            }
        });
        // The left column lists the group's classes in rank order. Each name comes from classMap
        // and is null if the uuid has no entry.
        leftlList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            leftlList.add(new DeYuGradesAndClassesBean.DataBean.ClassesBean(classMap.get(list.get(i).getClassUuid().toString()),
                    list.get(i).getClassUuid()));
        }
        // Each rank order gets a new row list, so the right adapter never sees rows from an
        // earlier tab.
        stockList = new ArrayList<>();//清空
        if (leftlList != null) {
            for (int i = 0; i < leftlList.size(); i++) {
                String classUuid = leftlList.get(i).getUuid();//每个班级的uuid
                List<DeYuRequestReportBean> requestReportBeans = new ArrayList<>();

                // Builds one row per class, with cells in checkIdList order, so the right-hand
                // columns line up with the tab titles. A class with no entry for a type gets a
                // cell with no score and rank 0 for it, so its later cells stay in their columns.
                for (int j = 0; j < checkIdList.size(); j++) {
                    // cells is the row's size before this type is scanned. It is used to tell
                    // whether any entry matched.
                    int cells = requestReportBeans.size();
                    for (int k = 0; k < data.size(); k++) {
                        // Matches on both class uuid and type id. An entry adds its flag, score
                        // and the rank set during ranking.
                        if (classUuid.equals(data.get(k).getClassUuid()) && checkIdList.get(j) == data.get(k).getCheckTypeId()) {
                            DeYuRequestReportBean deYuRequestReportBean = new DeYuRequestReportBean(data.get(k).isFlag(), data.get(k).getScore(), data.get(k).getStatus());
                            requestReportBeans.add(deYuRequestReportBean);
                        }
                    }
                    // No match for this type gives a blank cell with rank 0. With ids [1, 3] and a
                    // class that has only a type-3 entry, the row becomes [blank, type-3 cell].
                    if (requestReportBeans.size() == cells) {
                        requestReportBeans.add(new DeYuRequestReportBean(false, "", 0));
                    }
                }
                stockList.add(requestReportBeans);
            }
        }
        // Row i of the left list and row i of the right list describe the same class, because both
        // follow leftlList.
        DeYuAllFlagAdapter allAdapter = new DeYuAllFlagAdapter(getActivity(), leftlList);
        left_container_listview.setAdapter(allAdapter);
        ListViewUtilTools.setListViewHeightBasedOnChildren(left_container_listview);
        // The last argument stays 0 for every tab. Only the rows change with the selected type.
        DeYuAllFlagScrollAdapter deYuAllFlagScrollAdapter = new DeYuAllFlagScrollAdapter(getActivity(),
                stockList, checkItemList, 0);
        right_container_listview.setAdapter(deYuAllFlagScrollAdapter);
        ListViewUtilTools.setListViewHeightBasedOnChildren(right_container_listview);
    }

    // 选择年级dialog
    private void showDropDowDialog() {
        // The dialog must be shown before getWindow and setContentView, so that its window exists
        // when the custom layout is set.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        // 设置背景间距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A tap outside does not close the dialog. Only an item choice or the cancel button
        // dismisses it.
        alertDialog.setCanceledOnTouchOutside(false);

        TextView selectTitle = (TextView) window
                .findViewById(R.id.select_title);
        Button selectCancle = (Button) window
                .findViewById(R.id.select_cancle);

        ListView listView = (ListView) window
                .findViewById(R.id.info_listview);

        // Lists every grade, including the "all" entry added in onCreateView.
        DeYuGradeAdapter adapter = new DeYuGradeAdapter(getActivity(), gradeMap);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a grade updates the label and uuid and queries again. The week range is
                // kept.
                alertDialog.dismiss();
                dyCheckClass.setText(gradeMap.get(position).getName());
                gradeUuid = gradeMap.get(position).getUuid();
                getClassCheckReport();
            }
        });

        // Cancel closes the dialog and leaves the selection and table unchanged.
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    // 选择周dialog
    private void showWeekDialog() {
        // Uses the same bottom-sheet dialog layout as the grade picker, filled with weeks instead.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        // 设置背景间距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView selectTitle = (TextView) window
                .findViewById(R.id.select_title);
        Button selectCancle = (Button) window
                .findViewById(R.id.select_cancle);

        ListView listView = (ListView) window
                .findViewById(R.id.info_listview);

        // Lists the weeks in the order given in the arguments.
        DeYuWeekAdapter adapter = new DeYuWeekAdapter(getActivity(), weekBeanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();
                // Builds the label the same way as onCreateView, from the week name and the
                // month-day part of each date.
                dyCheckDate.setText(weekBeanList.get(position).getWeekName() + "(" +
                        weekBeanList.get(position).getFirstDate().substring(5, weekBeanList.get(position).getFirstDate().length()) + " ~ " +
                        weekBeanList.get(position).getEndDate().substring(5, weekBeanList.get(position).getEndDate().length()) + ")");
                // Stores the week's raw dates. getClassCheckReport fits them to the term before
                // sending.
                beginTime = weekBeanList.get(position).getFirstDate();
                endTime = weekBeanList.get(position).getEndDate();
                // The grade stays as chosen, and only the date range changes for this query.
                getClassCheckReport();
            }
        });
        // Cancel only closes the dialog and leaves the week and table as they were.
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
