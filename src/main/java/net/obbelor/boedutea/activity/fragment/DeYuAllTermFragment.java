/*
 * Shows a term-long report table of check-type flag counts per class, for a chosen school term and
 * grade. onCreateView reads the grades, check-item names, class names and check types from the
 * fragment arguments. getSchoolYearTerm then loads the terms, selects the first one and calls
 * getTermlyCheckReport. That request, and every later pick in the bottom dialogs, rebuilds the
 * shared fields data, checkIdList and allList on the UI thread. setAdapter turns these fields into
 * a left column of class names and a horizontally scrolling grid of cells. Both network callbacks
 * drop their result once the fragment has no activity.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuAllFlagAdapter;
import net.obbelor.boedutea.adapter.DeYuAllFlagScrollAdapter;
import net.obbelor.boedutea.adapter.DeYuCheckAdapter;
import net.obbelor.boedutea.adapter.DeYuGradeAdapter;
import net.obbelor.boedutea.adapter.DeYuSchoolTermAdapter;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuAllSchoolTermsBean;
import net.obbelor.boedutea.bean.deyu.DeYuCheckBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.bean.deyu.DeYuRequestReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuTermlyCheckReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeekBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ListViewUtilTools;
import net.obbelor.boedutea.view.MyHorizontalScrollView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements View.OnClickListener so that taps on the two header labels reach onClick, which opens
 * the matching picker dialog.
 */
public class DeYuAllTermFragment extends Fragment implements View.OnClickListener{
    // 第一步: 定义ARGS_PAGE，这是Bundle中第一个参数的key
    public static final String ARGS_PAGE = "args_page";
    private String Tag = "AddNewApprovalFragment";
    private TitleAnLoading titleAnLoading;
    /**
     * Grades with their classes, from the "allGrade" argument. Index 0 is the first selection, and
     * the report matching walks this list to name each class as grade name followed by class name.
     */
    private List<DeYuGradesAndClassesBean.DataBean> gradeMap;

    private TextView dyCheckDate,dyCheckItem;
    /**
     * Query values for getTermlyCheckReport. The two times come from the selected term, and a
     * gradeUuid of "all" makes the matching cover the classes of every grade.
     */
    private String gradeUuid,beginTime,endTime;
    /**
     * Records of the latest report that matched a class of the chosen grade or grades, with class
     * and check type names filled in. setAdapter reads this list to fill the cells.
     */
    List<DeYuTermlyCheckReportBean.DataBean> data;
    private ListView  weekFlagListview;
    private List<DeYuWeekBean> weekBeanList;
    private List<DeYuCheckBean> checkList;
    /**
     * Check type id to name, used to set each matched record's check type name. An id with no
     * entry gives a null name.
     */
    private Map<Integer,String> checkItemMap;
    /**
     * Class uuid to display name, used for the left column rows built in setAdapter.
     */
    private Map<String,String> classMap;
    private int checkId;
    private ListView right_container_listview,left_container_listview;
    /**
     * Rows of the left column, one per distinct class uuid, in the same order as the rows of
     * stockList.
     */
    private List<DeYuGradesAndClassesBean.DataBean.ClassesBean> leftlList;
    private LinearLayout leftTitleContainer;
    /**
     * Each of these two views is given the other in onCreateView, so the header titles and the
     * grid are linked while scrolling sideways.
     */
    private MyHorizontalScrollView title_horsv,content_horsv;

    /**
     * Header row holding one title view per check type column, in checkIdList order.
     */
    private LinearLayout checkItemLy;
    /**
     * One list of cells per left row, at the same index as leftlList. Each row has at least one
     * cell per column.
     */
    private List<List<DeYuRequestReportBean>> stockList;
    /**
     * Records grouped by check type, one inner list per entry of checkIdList at the same index. An
     * empty list makes setAdapter stop after its reset.
     */
    private List<List<DeYuTermlyCheckReportBean.DataBean>> allList;
    /**
     * Column order. It holds the distinct check type ids that have at least one record with a flag
     * count above zero, sorted ascending; flagged records of types 3, 1, 3 give [1, 3].
     */
    private List<Integer> checkIdList;
    /**
     * Lookup for column titles. It starts with a fixed entry of id 0, added ahead of the list from
     * the "checkType" argument, so getCheckTypeName also resolves id 0.
     */
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;
    private View divider;

    /**
     * Terms offered by the term dialog. The list starts empty and is replaced by the server list
     * on a successful term request.
     */
    private List<DeYuAllSchoolTermsBean.DataBean> schoolTerm;

    // 第二步: 提供一个静态方法，用于生成fragment实例
    public static DeYuAllTermFragment newInstance(int page) {

        // fragment创建时一起传递到fragment中的数据
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);

        // The page number travels in the arguments bundle. The report inputs are read from the
        // same bundle under other keys.
        DeYuAllTermFragment deYuAllTermFragment = new DeYuAllTermFragment();
        deYuAllTermFragment.setArguments(args);
        return deYuAllTermFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading view is created before any request, because both requests show and hide it.
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        View view = inflater.inflate(R.layout.fragment_deyu_week_flag, null);
        dyCheckDate = (TextView) view.findViewById(R.id.dy_check_date);
        dyCheckItem = (TextView) view.findViewById(R.id.dy_check_item);
        weekFlagListview = (ListView) view.findViewById(R.id.week_flag_listview);
        title_horsv = (MyHorizontalScrollView) view.findViewById(R.id.title_horsv);
        left_container_listview = (ListView) view.findViewById(R.id.left_container_listview);
        content_horsv = (MyHorizontalScrollView) view.findViewById(R.id.content_horsv);
        right_container_listview = (ListView) view.findViewById(R.id.right_container_listview);
        checkItemLy = (LinearLayout) view.findViewById(R.id.check_item_ly);
        leftTitleContainer = (LinearLayout) view.findViewById(R.id.left_title_container);
        // The left title stays hidden until a report yields at least one column, and
        // getTermlyCheckReport hides it again on each new query.
        leftTitleContainer.setVisibility(View.GONE);
        // Each scroll view is handed the other, in both directions, so either one can drive the
        // pair.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);
        dyCheckDate.setOnClickListener(this);
        dyCheckItem.setOnClickListener(this);
        Bundle bundle = getArguments();
        // 判断是否拿到了bundle
        if (null == bundle) {
            // Without arguments the view stays empty: no field is filled and no request is made.
            return view;
        }
        weekBeanList = (List<DeYuWeekBean>) bundle.getSerializable("allWeek");
        gradeMap = (List<DeYuGradesAndClassesBean.DataBean>) bundle.getSerializable("allGrade");
        checkItemMap = (Map<Integer, String>) bundle.getSerializable("checkItem");
        classMap = (Map<String, String>) bundle.getSerializable("allClass");
        // The fixed entry is added first so that it always sits at index 0, ahead of the types
        // from the arguments.
        checkItemList = new ArrayList<>();
        checkItemList.add(new CheckTypeAndItemsSettingsBean.DataBean(0,"综合评价"));
        checkItemList.addAll((List<CheckTypeAndItemsSettingsBean.DataBean>) bundle.get("checkType"));
        // If the weeks or the grades are missing or empty, or the check-item map is missing, the
        // bare view is returned and no request is made. An empty check-item map still lets the
        // request go ahead.
        if (null == weekBeanList || weekBeanList.size() == 0){
            return view;
        } else if (null == gradeMap || gradeMap.size() == 0){
            return view;
        } else if (null == checkItemMap){
            return view;
        } else {
            // The first grade is the first selection, and its uuid goes into the first report
            // request.
            gradeUuid = gradeMap.get(0).getUuid();
            dyCheckItem.setText(gradeMap.get(0).getName());
            // Until the term request succeeds, the term dialog shows an empty list.
            schoolTerm = new ArrayList<>();
            // Loads the terms. On success this chains into the first report request, so the fields
            // above must be set first.
            getSchoolYearTerm();

        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // The date label opens the term picker and the item label opens the grade picker. Taps on
        // any other view are ignored.
        switch (v.getId()){
            case R.id.dy_check_date:
                showSchoolTermDialog();
                break;
            case R.id.dy_check_item:
                showGradeDropDowDialog();
                break;
        }

    }

    /**
     * Bottom picker over gradeMap. Choosing a grade keeps the current term dates and reloads the
     * report for that grade.
     */
    private void showGradeDropDowDialog(){
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window content is replaced, so the custom layout is what
        // stays on screen.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The window sits at the bottom, spans the full width, is only as tall as its content and
        // has a transparent background.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A touch outside the dialog does not close it; picking a row or pressing cancel does.
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) window.findViewById(R.id.select_title);
        Button cancelBtn = (Button) window.findViewById(R.id.select_cancle);
        ListView listView = (ListView) window.findViewById(R.id.info_listview);
        DeYuGradeAdapter adapter = new DeYuGradeAdapter(getActivity(), gradeMap);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes first, then the label and gradeUuid change, and then the table
                // is fetched again with the same beginTime and endTime.
                dialog.dismiss();
                dyCheckItem.setText(gradeMap.get(position).getName());
                gradeUuid = gradeMap.get(position).getUuid();
                getTermlyCheckReport();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same bottom picker layout, but listing checkList. A pick sets the item label and checkId,
     * then reloads the report with the current term and grade.
     */
    private void showDropDowDialog(){
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) window.findViewById(R.id.select_title);
        Button cancelBtn = (Button) window.findViewById(R.id.select_cancle);
        ListView listView = (ListView) window.findViewById(R.id.info_listview);
        DeYuCheckAdapter adapter = new DeYuCheckAdapter(getActivity(), checkList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                dyCheckItem.setText(checkList.get(position).getCheckName());
                checkId = checkList.get(position).getCheckId();
                getTermlyCheckReport();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Bottom picker over schoolTerm. Its label format matches the one set after the term request:
     * a school year Y and term 2 read "Y第2学期".
     */
    private void showSchoolTermDialog(){
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        TextView title = (TextView) window.findViewById(R.id.select_title);
        Button cancelBtn = (Button) window.findViewById(R.id.select_cancle);
        ListView listView = (ListView) window.findViewById(R.id.info_listview);
        DeYuSchoolTermAdapter adapter = new DeYuSchoolTermAdapter(getActivity(), schoolTerm);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                dyCheckDate.setText(schoolTerm.get(position).getSchoolYear() + "第" + schoolTerm.get(position).getSchoolTerm() + "学期");
                // Only the dates change here. gradeUuid keeps the current grade, so the reload
                // shows the same grade for the new term.
                beginTime = schoolTerm.get(position).getStartTime();
                endTime = schoolTerm.get(position).getEndTime();
                getTermlyCheckReport();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the school terms with the stored token header on a fresh OkHttpClient. The callback
     * runs off the UI thread and posts its work to the activity's UI thread.
     */
    private void getSchoolYearTerm(){
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "dygl/common/getSchoolYearTerms";
        OkHttpClient mOKHttpclient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        mOKHttpclient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The activity is checked twice: once before posting and once inside the runnable,
                // because the fragment can detach between the two.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread, because string() reads from the network
                // and the body can only be consumed once.
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        titleAnLoading.hideLoading();
                        Log.d("getSchoolYearTerm",responseStr);
                        // Only an HTTP success is parsed. Code "0" with at least one term selects
                        // the first term and requests the report. Code "2000" shows the server
                        // message. Any other code, or an empty term list, only hides the loading
                        // view, and no report is requested.
                        if (response.isSuccessful()){
                            Gson gson = new Gson();
                            DeYuAllSchoolTermsBean schoolTermsBean = gson.fromJson(responseStr, DeYuAllSchoolTermsBean.class);
                            if (schoolTermsBean.getCode().equals("0")){
                                if (schoolTermsBean.getData() != null && schoolTermsBean.getData().size() > 0){
                                    schoolTerm = schoolTermsBean.getData();
                                    // The first term in the server list becomes the selection,
                                    // which sets the label and both query dates before the report
                                    // request.
                                    dyCheckDate.setText(schoolTerm.get(0).getSchoolYear() + "第" + schoolTerm.get(0).getSchoolTerm() + "学期");
                                    beginTime = schoolTerm.get(0).getStartTime();
                                    endTime = schoolTerm.get(0).getEndTime();
                                    getTermlyCheckReport();
                                }
                            } else if (schoolTermsBean.getCode().equals("2000")){
                                Toast.makeText(getActivity(), schoolTermsBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "未查询到数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    private void getTermlyCheckReport(){
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        // The last query's table is cleared first, so a refusal, an unexpected code or a failed
        // request does not leave it under the newly chosen term or grade.
        allList = new ArrayList<>();
        checkItemLy.removeAllViews();
        leftTitleContainer.setVisibility(View.GONE);
        setAdapter(-1);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        // beginTime, endTime and gradeUuid are joined into the query string unchanged. beginTime
        // and endTime are only set once a term has been loaded.
        String url = yunSchoolUrl.getYunSchoolUrl() + "dygl/Report/getTermlyCheckReport?beginDate=" + beginTime + "&endDate=" + endTime
                + "&grade=" + gradeUuid;
        Log.d("getTermlyCheckReport",url);
        OkHttpClient mOKHttpclient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        mOKHttpclient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // As in getSchoolYearTerm, the body is read here before the activity check and the
                // move to the UI thread.
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        titleAnLoading.hideLoading();
                        Log.d("getTermlyCheckReport",responseStr);
                        if (response.isSuccessful()){
                            Gson gson = new Gson();
                            DeYuTermlyCheckReportBean termlyCheckReportBean = gson.fromJson(responseStr, DeYuTermlyCheckReportBean.class);
                            // Only code "0" with a non-empty data list rebuilds the table. An
                            // empty list clears the table from the previous selection.
                            if (termlyCheckReportBean.getCode().equals("0")){
                                if (termlyCheckReportBean.getData() != null && termlyCheckReportBean.getData().size() > 0){
                                    List<DeYuTermlyCheckReportBean.DataBean> temp = termlyCheckReportBean.getData();
                                    data = new ArrayList<>();
                                    // With "all", records are matched against the classes of every
                                    // grade. data then follows grade order, then class order, then
                                    // server order.
                                    if (gradeUuid.equals("all")){
                                        for (int i = 0; i < gradeMap.size(); i++){
                                            List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classList =  gradeMap.get(i).getClasses();
                                            if (classList != null){
                                                for (int m = 0; m < classList.size(); m++){
                                                    for (int j = 0; j < temp.size(); j++){
                                                        // A record whose class uuid belongs to none of the
                                                        // listed classes never reaches data, and so never
                                                        // reaches the table.
                                                        if (temp.get(j).getClassUuid().equals(classList.get(m).getUuid())){
                                                            temp.get(j).setClassName(gradeMap.get(i).getName() +
                                                                    classList.get(m).getName());
                                                            // The int check type id is boxed to look up the name
                                                            // in checkItemMap. An unknown id stores a null name.
                                                            temp.get(j).setCheckTypeName(checkItemMap.get(temp.get(j).getCheckTypeId()));
                                                            data.add(temp.get(j));
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    } else {
                                        // For one grade, only the classes of the grade whose uuid
                                        // equals gradeUuid are matched. If no grade has that uuid,
                                        // data stays empty.
                                        for (int i = 0; i < gradeMap.size(); i++){
                                            if (gradeMap.get(i).getUuid().equals(gradeUuid)){
                                                List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classList =  gradeMap.get(i).getClasses();
                                                if (classList != null){
                                                    for (int m = 0; m < classList.size(); m++){
                                                        for (int j = 0; j < temp.size(); j++){
                                                            if (temp.get(j).getClassUuid().equals(classList.get(m).getUuid())){
                                                                temp.get(j).setClassName(gradeMap.get(i).getName() +
                                                                        classList.get(m).getName());
                                                                temp.get(j).setCheckTypeName(checkItemMap.get(temp.get(j).getCheckTypeId()));
                                                                data.add(temp.get(j));
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }

                                    // Both lists are rebuilt from data for this response,
                                    // replacing the ones from the previous query.
                                    checkIdList = new ArrayList<>();
                                    allList = new ArrayList<>();
                                    List<Integer> templist = new ArrayList<>();
                                    for (int m = 0; m < data.size(); m++){
                                        // Only records with a flag count above zero decide which
                                        // check types become columns. Records of other types stay
                                        // in data, but no column shows them.
                                        if (data.get(m).getFlagCount() > 0){
                                            templist.add(data.get(m).getCheckTypeId());
                                        }

                                    }
                                    // With no flagged record, the table is left empty and allList
                                    // stays empty. The return only ends this runnable, after the
                                    // loading view was already hidden.
                                    if (templist.size() == 0){
                                        checkItemLy.removeAllViews();
                                        leftTitleContainer.setVisibility(View.GONE);
                                        setAdapter(-1);
                                        return;
                                    }
                                    // Duplicates are dropped before sorting, so the id list [3, 1,
                                    // 3] becomes [3, 1] and then [1, 3].
                                    checkIdList = templist.stream().distinct().collect(Collectors.toList());
                                    Collections.sort(checkIdList);
                                    // Builds one group per column: group k holds every record in
                                    // data whose type equals checkIdList[k], so allList and
                                    // checkIdList share their indexes.
                                    for (int k = 0; k < checkIdList.size(); k++){
                                        List<DeYuTermlyCheckReportBean.DataBean> checkList = new ArrayList<>();
                                        int tempchecKId = checkIdList.get(k);
                                        for (int n = 0; n < data.size(); n++){
                                            if (tempchecKId == data.get(n).getCheckTypeId()){
                                                checkList.add(data.get(n));
                                            }
                                        }
                                        allList.add(checkList);
                                    }
                                    // Header titles are added in checkIdList order, so header
                                    // title k sits above the cells for checkIdList[k].
                                    checkItemLy.removeAllViews();
                                    for (int l = 0; l < checkIdList.size(); l++){
                                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_check_title, null);
                                        TextView checkView = (TextView) view.findViewById(R.id.check_item);
                                        // Each title view is tagged with its column index.
                                        view.setTag(l);
                                        Log.d("Current_tag",l + "");
                                        // The title comes from checkItemList, not from
                                        // checkItemMap, so an id missing from the arguments gets
                                        // an empty title.
                                        checkView.setText(getCheckTypeName(checkIdList.get(l)));
                                        checkItemLy.addView(view);
                                    }
                                    leftTitleContainer.setVisibility(View.VISIBLE);
                                    // Only position 0 is ever passed here, and setAdapter only
                                    // checks whether the position is negative. The rows are
                                    // built from all check type columns.
                                    setAdapter(0);

                                } else {
                                    allList = new ArrayList<>();
                                    checkItemLy.removeAllViews();
                                    leftTitleContainer.setVisibility(View.GONE);
                                    setAdapter(-1);
                                }
                            } else if (termlyCheckReportBean.getCode().equals("2000")){
                                Toast.makeText(getActivity(), termlyCheckReportBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "未查询到数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    /**
     * A negative position first installs empty adapters on both lists. After that, any position
     * builds rows only when allList has records; otherwise the empty adapters stay in place.
     */
    private void setAdapter(int position){
        if (position < 0){
            leftlList = new ArrayList<>();

            DeYuAllFlagAdapter deYuAllFlagAdapter = new DeYuAllFlagAdapter(getActivity(), leftlList);
            left_container_listview.setAdapter(deYuAllFlagAdapter);
            // The list height is recomputed each time an adapter is replaced, on both sides, so
            // the two lists keep the same row count.
            ListViewUtilTools.setListViewHeightBasedOnChildren(left_container_listview);
            stockList = new ArrayList<>();
            DeYuAllFlagScrollAdapter deYuAllFlagScrollAdapter = new DeYuAllFlagScrollAdapter(getActivity(), stockList, checkItemList,1);
            right_container_listview.setAdapter(deYuAllFlagScrollAdapter);
            ListViewUtilTools.setListViewHeightBasedOnChildren(right_container_listview);
        }
        if (allList == null || allList.size() == 0){
            return;
        }

        // The left rows are the classes that have a record under any check type column, each
        // once, in column order, so a class with records only under later types still gets a row.
        List<DeYuTermlyCheckReportBean.DataBean> list = new ArrayList<>();
        for (List<DeYuTermlyCheckReportBean.DataBean> checkList : allList){
            list.addAll(checkList);
        }
        if (list.size() == 0){
            return;
        } else {
            leftlList = new ArrayList<>();
            List<String> rowUuids = new ArrayList<>();
            for (int i = 0; i < list.size(); i++){
                if (rowUuids.contains(list.get(i).getClassUuid())){
                    continue;
                }
                rowUuids.add(list.get(i).getClassUuid());
                // The row name comes from classMap, not from the grade-prefixed class name set on
                // the record. A uuid missing from classMap gives a null name.
                leftlList.add(new DeYuGradesAndClassesBean.DataBean.ClassesBean(classMap.get(list.get(i).getClassUuid().toString()),list.get(i).getClassUuid()));
            }
            stockList = new ArrayList<>();
            // Example: with checkIdList [1, 3] and a class whose only record is type 1 with a
            // count of 2, its row is a flagged cell with count 2 followed by an empty cell with
            // count 0.
            if (leftlList != null){
                for (int g = 0; g < leftlList.size(); g++){
                    String classTemp = leftlList.get(g).getUuid();
                    List<DeYuRequestReportBean> tempflag = new ArrayList<>();
                    // Cells are filled column by column in checkIdList order, one cell per
                    // matching record. A class without a record for a type gets a cell with no
                    // flag and a count of 0, so its later cells stay under their own titles. A
                    // class with two records for one type gets two cells.
                    for (int m = 0; m < checkIdList.size(); m++){
                        int cells = tempflag.size();
                        for (int h = 0; h < data.size(); h++){
                            // The id list holds Integer objects while the record type is an int,
                            // so this comparison unboxes and compares by value.
                            if (classTemp.equals(data.get(h).getClassUuid())  && checkIdList.get(m) == data.get(h).getCheckTypeId()){
                                tempflag.add(new DeYuRequestReportBean(data.get(h).isFlag(),"",data.get(h).getFlagCount()));
                            }
                        }
                        if (tempflag.size() == cells){
                            tempflag.add(new DeYuRequestReportBean(false,"",0));
                        }
                    }
                    stockList.add(tempflag);
                }
            }
            // Both adapters are set from the lists built above, so left row g and grid row g
            // describe the same class uuid.
            DeYuAllFlagAdapter deYuAllFlagAdapter = new DeYuAllFlagAdapter(getActivity(), leftlList);
            left_container_listview.setAdapter(deYuAllFlagAdapter);
            ListViewUtilTools.setListViewHeightBasedOnChildren(left_container_listview);
            DeYuAllFlagScrollAdapter deYuAllFlagScrollAdapter = new DeYuAllFlagScrollAdapter(getActivity(), stockList, checkItemList,1);
            right_container_listview.setAdapter(deYuAllFlagScrollAdapter);
            ListViewUtilTools.setListViewHeightBasedOnChildren(right_container_listview);
        }


    }

    /**
     * Returns the name of the first entry in checkItemList whose id matches, or an empty string if
     * none does. Id 0 resolves to the fixed entry added in onCreateView.
     */
    private String getCheckTypeName(int checkTypeId){
        String checkTypeName = "";
        for (int i = 0; i < checkItemList.size(); i++){
            if (checkTypeId == checkItemList.get(i).getId()){
                checkTypeName = checkItemList.get(i).getName();
                break;
            }
        }
        return checkTypeName;
    }

}
