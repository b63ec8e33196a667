/*
 * Shows approval items in a pull-to-refresh list split across three radio tabs, with filter blocks
 * above it for form template, applicant and date range. Every query goes through getMyToDo. It
 * serializes the one shared oaQueryTodoBean (tab, page, page size and filters) to JSON, posts it
 * with the cached approval token, and on the UI thread hands the parsed rows to
 * setapprovaledAdapter. Tab switches, filter dialogs, the applicant screen's result and pull
 * gestures each change that bean first and then call getMyToDo, so the bean must exist before any
 * of them runs. The template list comes from a second request, getBaseList, and a custom date
 * range is collected through two passes of showTimeDialog that share the date1/date2 fields.
 */
package net.obbelor.boedutea.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.YunSchoolUserInfoActivity;
import net.obbelor.boedutea.adapter.ApprovaledAdapter;
import net.obbelor.boedutea.adapter.OABaseListAdapter;
import net.obbelor.boedutea.adapter.OATimeListAdapter;
import net.obbelor.boedutea.adapter.OAUserListAdapter;
import net.obbelor.boedutea.bean.approval.MyToDoBean;
import net.obbelor.boedutea.bean.approval.OABaseListBean;
import net.obbelor.boedutea.bean.approval.OAQueryTodoBean;
import net.obbelor.boedutea.bean.approval.OAUserList;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.interfaces.CallBackValue;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.joda.time.LocalDate;

/**
 * Implements both listener interfaces itself, so onCheckedChanged receives the tab group and
 * onClick receives the four filter blocks registered in onCreateView.
 */
public class ApprovaledFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private String Tag = "ApprovaledFragment";
    /**
     * Date picker built by initTimePicker; each call replaces it, so only the most recently built
     * picker is reachable through this field.
     */
    public TimePickerView pvTime;
    private PullToRefreshListView approvalListview;

    private RadioGroup tzggRadiogroup;

    private RadioButton radiobtnDcl;

    private RadioButton radiobtnYcl;

    private RadioButton radiobtnCs;

    private LinearLayout approvalTemplateLy;
    private LinearLayout approvalProposerLy;
    private LinearLayout approvalDateLy;
    private LinearLayout approvalBatchLy;

    private TextView approvalTemplate;
    private TextView approvalProposer;
    private TextView approvalDate;
    private TextView approvalBatch;

    /**
     * Pixel width of the screen, read in onCreateView and divided among the filter blocks by
     * setWidth.
     */
    private int screenWidth;

    /**
     * Loading indicator shown at the start of each request and hidden in every callback path that
     * reaches the UI thread; it is also handed to each new adapter.
     */
    private TitleAnLoading titleAnLoading;

    /**
     * Host activity seen through CallBackValue, given to the tab-1 adapter after each load.
     */
    private CallBackValue callBackValue;

    /**
     * Latest total for tab 1, shown in red on its radio button; it starts at 1 until the first
     * tab-1 response replaces it with the server's total field.
     */
    private int tab1;
    private int tab2;
    private int tab3;

    private ApprovaledAdapter approvaledAdapter;
    // The rows the adapter shows, which a page asked for by a pull-up is added to.
    private List<MyToDoBean.DataBean.ListBean> myToDoList;

    /**
     * Page last asked for. Every change is copied into oaQueryTodoBean before a request, since
     * only the bean is sent; setapprovaledAdapter also reads it to tell a pull-up page (above 1)
     * from a first page.
     */
    private int pageNum = 1;
    /**
     * Rows per page, written into the bean on every getMyToDo call.
     */
    private int pageSize = 10;
    /**
     * The one query object for all requests: filters set by the dialogs stay in it across pages
     * and tabs until refresh() clears them, while getMyToDo overwrites its tab and page size each
     * time.
     */
    private OAQueryTodoBean oaQueryTodoBean;

    private int tab = 1;

    /**
     * Stores the page number in the arguments bundle, which Android keeps and restores when it
     * recreates the fragment.
     */
    public static ApprovaledFragment newInstance(int page) {
        ApprovaledFragment fragment = new ApprovaledFragment();
        Bundle args = new Bundle();
        args.putInt(ApprovaledFragment.ARGS_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    public static final String ARGS_PAGE = "args_page";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CallBackValue; otherwise this cast throws
        // ClassCastException as soon as the fragment attaches.
        callBackValue = (CallBackValue) getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approvaled, null);

        titleAnLoading = new TitleAnLoading(getActivity(), "");

        tzggRadiogroup = view.findViewById(R.id.tzgg_radiogroup);


        approvalTemplate = view.findViewById(R.id.approval_template);
        approvalProposer = view.findViewById(R.id.approval_proposer);
        approvalDate = view.findViewById(R.id.approval_date);
        approvalBatch = view.findViewById(R.id.approval_batch);

        approvalTemplateLy = view.findViewById(R.id.approval_template_ly);
        approvalProposerLy = view.findViewById(R.id.approval_proposer_ly);
        approvalDateLy = view.findViewById(R.id.approval_date_ly);
        approvalBatchLy = view.findViewById(R.id.approval_batch_ly);

        radiobtnDcl = view.findViewById(R.id.radiobtn_dcl);
        radiobtnYcl = view.findViewById(R.id.radiobtn_ycl);
        radiobtnCs = view.findViewById(R.id.radiobtn_cs);

        approvalListview = view.findViewById(R.id.approval_listview);
        // BOTH enables pull-down (header) and pull-up (footer); onRefresh tells them apart by
        // which one is shown.
        approvalListview.setMode(PullToRefreshBase.Mode.BOTH);

        // Seeds the tab-1 badge before any data arrives; the tab-1 response later writes its total
        // into the same text.
        tab1 = 1;
        String dcl = "待处理 ( <font color='#ff0000'>" + tab1 + "</font> )";
        radiobtnDcl.setText(Html.fromHtml(dcl));

        approvalListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1 and pull-up asks for the next page, both with isRefresh
                // false. Example: after pages 1 and 2 are shown, a pull-up sets pageNum to 3 and
                // its rows are appended; a pull-down then sets it back to 1 and replaces the rows
                // if page 1 has any.
                if (refreshView.isHeaderShown()) {
                    pageNum = 1;
                    oaQueryTodoBean.setPageNum(pageNum);
                    getMyToDo(oaQueryTodoBean.getTab(), false);
                } else {
                    // pageNum grows on every pull-up even when a page comes back empty, so the
                    // next pull-up asks for the page after that one.
                    pageNum++;
                    oaQueryTodoBean.setPageNum(pageNum);
                    getMyToDo(oaQueryTodoBean.getTab(), false);
                }

                // The spinner is closed after a fixed second, independent of when the response
                // lands; the loading view is what follows the request.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        // Registering listeners does not fire them. oaQueryTodoBean, which the handlers use, is
        // created below, before the view is returned and can take any input.
        tzggRadiogroup.setOnCheckedChangeListener(this);

        approvalTemplateLy.setOnClickListener(this);
        approvalProposerLy.setOnClickListener(this);
        approvalDateLy.setOnClickListener(this);
        approvalBatchLy.setOnClickListener(this);

        screenWidth = ScreenUtils.getScreenWidth(getActivity());

        // Three equal columns: on a 1080-pixel-wide screen, each of the template, applicant and
        // date blocks gets 1080 / 3 = 360 pixels.
        setWidth(3);

        // Must exist before getMyToDo runs, because getMyToDo writes tab and page size into it and
        // then serializes it.
        oaQueryTodoBean = new OAQueryTodoBean();
        oaQueryTodoBean.setPageNum(pageNum);

        // First load of tab 1 without forcing a rebuild. onStart, which follows onCreateView,
        // sends another tab-1 request with isRefresh true while no adapter exists yet.
        getMyToDo(1, false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the tab the current adapter was built for, with the filters still in the bean,
        // and rebuilds the list. An adapter tab outside 1 to 3 sends no request.
        if (approvaledAdapter != null){
            int tab = approvaledAdapter.getTab();
            if (tab == 1){
                getMyToDo(1,true);
            } else if (tab == 2){
                getMyToDo(2,true);
            } else if (tab == 3){
                getMyToDo(3,true);
            }
        }else{
            // No adapter yet (first start, or no response has arrived): fall back to tab 1.
            getMyToDo(1,true);
        }
    }

    private void setWidth(int size) {
        // One LayoutParams object is set on all three blocks, so they share it and any later
        // change to it resizes all of them; the batch block keeps its own width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) approvalTemplateLy.getLayoutParams();
        layoutParams.width = screenWidth / size;
        approvalTemplateLy.setLayoutParams(layoutParams);
        approvalProposerLy.setLayoutParams(layoutParams);
        approvalDateLy.setLayoutParams(layoutParams);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs goes back to page 1 and clears the time, applicant and template filters
        // first, so a new tab is never queried with the old tab's page or criteria.
        pageNum = 1;
        oaQueryTodoBean.setPageNum(pageNum);
        switch (checkedId) {
            case R.id.radiobtn_dcl:
                //设置查询条件为空
                refresh();

                getMyToDo(1, true);
                break;
            case R.id.radiobtn_ycl:
                //设置查询条件为空
                refresh();

                getMyToDo(2, true);
                break;
            case R.id.radiobtn_cs:
                //设置查询条件为空
                refresh();

                getMyToDo(3, true);
                break;
        }
    }

    /**
     * With isRefresh true, the adapter is always rebuilt, even for an empty list, so stale rows
     * disappear. With isRefresh false, it is rebuilt only when the page has rows, so an empty page
     * keeps what is shown. A rebuilt adapter holds the rows of this response, after the rows
     * shown when the response is a later page asked for by a pull-up.
     */
    private void setapprovaledAdapter(int tab, List<MyToDoBean.DataBean.ListBean> mData, boolean isRefresh) {
        // A null list from the server is treated as empty, so a forced rebuild clears the list
        // instead of failing.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (isRefresh) {
            myToDoList = mData;
            // A fresh adapter is created each time rather than updating the old one; it receives
            // this fragment, the rows, the tab and the loading view.
            approvaledAdapter = new ApprovaledAdapter(this, getActivity(), mData, tab, titleAnLoading);
            approvalListview.setAdapter(approvaledAdapter);
            approvaledAdapter.notifyDataSetChanged();
        } else if (mData.size() > 0) {
            // pageNum above 1 marks a pull-up: the new rows are appended to the list already
            // shown, and that combined list becomes the adapter's data. Example: 10 rows are
            // shown, page 2 brings 4, and the new adapter holds 14.
            if (pageNum > 1 && myToDoList != null) {
                myToDoList.addAll(mData);
                mData = myToDoList;
            }
            myToDoList = mData;
            approvaledAdapter = new ApprovaledAdapter(this, getActivity(), mData, tab, titleAnLoading);
            approvalListview.setAdapter(approvaledAdapter);
            approvaledAdapter.notifyDataSetChanged();
        }
        //待处理列表：把计数按钮和回调交给适配器
        if (tab == 1) {
            // The null check covers a tab-1 response with no rows and isRefresh false that arrives
            // before any adapter has been built.
            if (approvaledAdapter != null) {
                approvaledAdapter.setCountButton(radiobtnDcl);
                approvaledAdapter.setCallBack(callBackValue);
            }
        }
    }

    /**
     * Reattaches the current adapter to the list without a network call; does nothing before the
     * first adapter is built.
     */
    public void setFragmentAdapter(){
        if (approvaledAdapter != null){
            approvalListview.setAdapter(approvaledAdapter);
            approvaledAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param tab tab=1待处理，tab=2已处理，tab=3抄送
     */
    public void getMyToDo(final int tab, final boolean isRefresh) {
        // Shown before the request; each callback that reaches the UI thread hides it again.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        oaQueryTodoBean.setTab(tab);
        oaQueryTodoBean.setPageSize(pageSize);
        String urls = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/home/mytodo";
        Log.d(Tag, urls);
        // A new client with 50-second connect, write and read timeouts is built for every call.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        // The bean is serialized as it stands at this moment, so any filter or page change must be
        // written to it before getMyToDo is called.
        RequestBody requestBody = getRequestBody(oaQueryTodoBean);
        Request request = new Request.Builder().url(urls)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .post(requestBody)
                .build();
        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread,
        // which is why each callback switches to the activity's UI thread before touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure or timeout: hide the loading view and show a short toast.
                final Activity activity = getActivity();
                // A null activity means the fragment is no longer attached; the result is dropped
                // and the loading view is left as it is.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, since reading it is network I/O that
                // must not run on the UI thread.
                final String json = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("mytodo_json" + tab, json);
                        titleAnLoading.hideLoading();
                        try {
                            // A response outside the 2xx range only hides the loading view;
                            // nothing else changes.
                            if (response.isSuccessful()) {
                                // Gson returns null for an empty body, and malformed JSON throws;
                                // both end in the catch below and leave the list unchanged.
                                MyToDoBean myToDoBean = new Gson().fromJson(json, MyToDoBean.class);
                                // Rows are applied only when the status field is 200 and both data
                                // and its list are present; any other body shows the server's
                                // message as a toast.
                                if (myToDoBean.getStatus() == 200 && myToDoBean.getData() != null && myToDoBean.getData().getList() != null) {

                                    if (tab == 1) {
                                        // The tab-1 badge is refreshed from the response's total
                                        // field before the rows are handed over.
                                        tab1 = myToDoBean.getData().getTotal();
                                        //设置待处理按钮上的计数
                                        String dcl = "待处理 ( <font color='#ff0000'>" + tab1 + "</font> )";
                                        radiobtnDcl.setText(Html.fromHtml(dcl));
                                        setapprovaledAdapter(1, myToDoBean.getData().getList(), isRefresh);
                                    } else if (tab == 2) {
                                        setapprovaledAdapter(2, myToDoBean.getData().getList(), isRefresh);
                                    } else {
                                        // Every tab value other than 1 and 2 is rendered as tab 3.
                                        setapprovaledAdapter(3, myToDoBean.getData().getList(), isRefresh);
                                    }
                                } else {
                                    ToastUtils.show(getActivity(), myToDoBean.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private RequestBody getRequestBody(OAQueryTodoBean oaQueryTodoBean) {
        // Gson writes the bean's current fields as JSON, which is posted as UTF-8
        // application/json.
        String JsonStr = new Gson().toJson(oaQueryTodoBean);
        LogUtil.log_D("commitDimension——MyToDo", "behaviorDataJson: " + JsonStr);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonStr);
    }

    /**
     * Clears the time, applicant and template filters in the bean and blanks their labels; the
     * batch label is left as it is.
     */
    private void refresh() {
        oaQueryTodoBean.setBeginOptTime("");
        oaQueryTodoBean.setEndOptTime("");
        oaQueryTodoBean.setOptUserId("");
        oaQueryTodoBean.setType("");

        approvalTemplate.setText("");
        approvalProposer.setText("");
        approvalDate.setText("");

    }

    @Override
    public void onClick(View view) {
        // Template opens a server-loaded list. Applicant starts a separate screen whose result
        // comes back in onActivityResult under request code 100. Date opens the preset-range
        // dialog.
        switch (view.getId()) {
            case R.id.approval_template_ly:
                getBaseList();
                break;
            case R.id.approval_proposer_ly:
                startActivityForResult(new Intent(getActivity(), YunSchoolUserInfoActivity.class), 100);
                break;
            case R.id.approval_date_ly:
                showTimeSelectedDialog();
                break;
            case R.id.approval_batch_ly:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100: the request code matches the applicant screen started in
        // onClick, and only result code 100 carries a pick here. Any other result, such as a
        // cancel, leaves the filter as it was.
        if (resultCode == 100 && requestCode == 100) {
            approvalProposer.setText(data.getStringExtra("UserName"));
            // The entry named 全部 clears the applicant filter; any other name sets it to the
            // returned UserUUid.
            if (data.getStringExtra("UserName").equals("全部")) {
                oaQueryTodoBean.setOptUserId("");
            } else {
                oaQueryTodoBean.setOptUserId(data.getStringExtra("UserUUid"));
            }
            // A changed filter restarts at page 1 and rebuilds the list even when the result is
            // empty.
            pageNum = 1;
            oaQueryTodoBean.setPageNum(1);
            getMyToDo(oaQueryTodoBean.getTab(), true);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void showTimeSelectedDialog() {
        // Bottom sheet of four preset ranges; tapping a row closes it and resets paging to 1
        // before the range is applied.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
        dialog.setCanceledOnTouchOutside(false);

        TextView select_title = window.findViewById(R.id.select_title);
        Button select_cancle = window.findViewById(R.id.select_cancle);
        ListView info_listview = window.findViewById(R.id.info_listview);

        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final List<String> timeList = new ArrayList<>();
        timeList.add("全部");
        timeList.add("近7日");
        timeList.add("近30日");
        timeList.add("自定义时间范围");

        OATimeListAdapter oaTimeListAdapter = new OATimeListAdapter(getActivity(), timeList);
        info_listview.setAdapter(oaTimeListAdapter);


        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                pageNum = 1;
                oaQueryTodoBean.setPageNum(pageNum);

                // End of every preset range: today's date with the last second of the day, in the
                // device's time zone.
                String todayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date())+" 23:59:59";

                // Row 0 clears both time bounds. Like rows 1 and 2, it passes isRefresh false, so
                // a filtered page 1 with no rows leaves the previous rows on screen.
                if (position == 0) {
                    approvalDate.setText(timeList.get(position));
                    oaQueryTodoBean.setBeginOptTime("");
                    oaQueryTodoBean.setEndOptTime("");
                    oaQueryTodoBean.setPageNum(1);
                    getMyToDo(oaQueryTodoBean.getTab(), false);
                } else if (position == 1) {
                    approvalDate.setText(timeList.get(position));
                    // Begin is midnight seven days back and end is today's last second, so the
                    // range spans eight calendar dates counting today; row 2 works the same way
                    // with 30 days.
                    oaQueryTodoBean.setBeginOptTime(beforeAfterDate(-7));
                    oaQueryTodoBean.setEndOptTime(todayTime);
                    oaQueryTodoBean.setPageNum(1);
                    getMyToDo(oaQueryTodoBean.getTab(), false);
                } else if (position == 2) {
                    approvalDate.setText(timeList.get(position));
                    oaQueryTodoBean.setBeginOptTime(beforeAfterDate(-30));
                    oaQueryTodoBean.setEndOptTime(todayTime);
                    oaQueryTodoBean.setPageNum(1);
                    getMyToDo(oaQueryTodoBean.getTab(), false);
                } else if (position == 3) {

                    // A finished custom range from an earlier pick is discarded so that
                    // showTimeDialog starts a new start/end pair; a start without an end is simply
                    // overwritten by the first pass.
                    if (date1 != null && date2 != null) {
                        approvalDate.setText("");
                        date1 = null;
                        date2 = null;
                    }

                    showTimeDialog(1);
                }
            }
        });
    }

    /**
     * Returns the current time shifted by distanceDay days as yyyy-MM-dd HH:mm:ss. Calendar is
     * lenient by default, so an out-of-range day rolls into the neighbouring month: day 3 with -7
     * sets day -4, which normalizes to the 26th of a preceding 30-day month.
     */
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("前N天==", dft.format(endDate));
        return dft.format(endDate);
    }

    /**
     * 获取今天前/后多少天当日的零点时间
     *
     * @param days   前/后x天
     */
    public static String beforeAfterDate(int days) {
        // The day offset uses long literals, so large offsets do not overflow int: -30 days is
        // -2,592,000,000 ms, beyond the int limit of 2,147,483,647. The sum goes to getStrTime as
        // text and is cut to the date, giving today shifted by days in the device's time zone.
        String str = getStrTime(String.valueOf(System.currentTimeMillis() + days * 24L * 60L * 60L * 1000L), "yyyy-MM-dd");
        return str + " 00:00:00";
    }


    // 时间戳转换为时间
    public static String getStrTime(String timeSpan, String str) {
        // Reads timeSpan as epoch milliseconds, where Long.valueOf throws NumberFormatException on
        // non-numeric text, and formats it with the pattern in str in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        long lcc = Long.valueOf(timeSpan);
        return sdf.format(new Date(lcc));

    }

    /**
     * 获取所有的表单模板
     */
    private void getBaseList() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String mURL = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/home/baseList";

        Log.d(Tag, mURL);
        // This client adds TokenAuthenticator, which OkHttp consults when a response comes back
        // 401; the mytodo request builds its client without it.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().authenticator(new TokenAuthenticator()).build();
        // Plain GET carrying the same approval token header as the list request.
        Request request = new Request.Builder().url(mURL)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed template request only hides the loading view; no message is
                        // shown.
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            OABaseListBean oaBaseListBean = new Gson().fromJson(json, OABaseListBean.class);
                            if (oaBaseListBean.getStatus() == 200) {
                                // A made-up first entry, with only its form name set to 全部, heads
                                // the list. The dialog opens only when the server returns at least
                                // one template, so an empty list shows nothing.
                                List<OABaseListBean.DataBean> baseList = new ArrayList<>();
                                OABaseListBean.DataBean data = new OABaseListBean.DataBean();
                                data.setFormName("全部");
                                baseList.add(data);
                                if (oaBaseListBean.getData() != null && oaBaseListBean.getData().size() > 0) {
                                    baseList.addAll(oaBaseListBean.getData());
                                    showSelectedTemplateDialog(baseList);
                                }
                            } else {

                                ToastUtils.show(getActivity(), oaBaseListBean.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Bottom sheet listing users; tapping one sets the applicant id filter to that user's uuid and
     * reloads page 1 with isRefresh false.
     */
    private void showSelectedDialog(final List<OAUserList.DataBean> baseList) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
        dialog.setCanceledOnTouchOutside(false);

        TextView select_title = window.findViewById(R.id.select_title);
        Button select_cancle = window.findViewById(R.id.select_cancle);
        ListView info_listview = window.findViewById(R.id.info_listview);

        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        select_title.setText("请选择申请人");

        OAUserListAdapter oaUserListAdapter = new OAUserListAdapter(getActivity(), baseList);
        info_listview.setAdapter(oaUserListAdapter);
        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                approvalTemplate.setText(baseList.get(position).getRealName());
                dialog.dismiss();
                oaQueryTodoBean.setOptUserId(baseList.get(position).getUuid());
                pageNum = 1;
                oaQueryTodoBean.setPageNum(1);
                getMyToDo(oaQueryTodoBean.getTab(), false);
            }
        });


        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Bottom sheet of form templates from getBaseList; a tap writes the entry's uuid into the
     * bean's type filter and reloads page 1, rebuilding the list even when it is empty.
     */
    private void showSelectedTemplateDialog(final List<OABaseListBean.DataBean> baseList) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
        dialog.setCanceledOnTouchOutside(false);

        TextView select_title = window.findViewById(R.id.select_title);
        Button select_cancle = window.findViewById(R.id.select_cancle);
        ListView info_listview = window.findViewById(R.id.info_listview);

        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        select_title.setText("请选择表单类型");

        OABaseListAdapter adapter = new OABaseListAdapter(getActivity(), baseList);
        info_listview.setAdapter(adapter);
        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                approvalTemplate.setText(baseList.get(position).getFormName());
                oaQueryTodoBean.setType(baseList.get(position).getUuid());
                pageNum = 1;
                oaQueryTodoBean.setPageNum(1);
                getMyToDo(oaQueryTodoBean.getTab(), true);
                dialog.dismiss();
            }
        });

        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * State shared by the two passes of showTimeDialog: time1 and time2 hold the picked yyyy-MM-dd
     * text, and date1 and date2 hold the parsed start (00:00:00) and end (23:59:59). They persist
     * after a range is applied, which is why choosing the custom row again clears them.
     */
    String time1 = "";
    String time2 = "";
    Date date1 = null;
    Date date2 = null;

    /**
     * status 1 collects the start date and any other value the end date. After the start pass the
     * method calls itself with 0, so one custom range takes two dialogs in sequence.
     */
    public void showTimeDialog(final int status) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_time);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);

        final TextView tvResult = window.findViewById(R.id.tv_result);
        TextView timeBtn = window.findViewById(R.id.time_btn);
        MonthCalendar monthCalendar = window.findViewById(R.id.monthCalendar);

        // No day is selected at first; the result text starts as today's date and changes only
        // through the listener below.
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tvResult.setText(sdf.format(new Date(System.currentTimeMillis())));
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // A tapped day replaces the text with its ISO form, yyyy-MM-dd. Paging months
                // without a selection keeps the day and takes the page's year and month, padding
                // months below 10: text ending in -15 on month 3 of year Y becomes Y-03-15. Text
                // that does not split into three parts throws, and the text stays as it was.
                if (localDate != null) {
                    tvResult.setText(localDate.toString());
                } else {
                    try {
                        String[] split = tvResult.getText().toString().split("-");
                        String mon = month + "";
                        if (month < 10) {
                            mon = "0" + month;
                        }
                        tvResult.setText(year + "" + "-" + mon + "-" + split[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        timeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String resultTime = tvResult.getText().toString();

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // The chosen text is stored and parsed to the start or end of that day.
                // SimpleDateFormat is lenient by default, so a day that is missing from the month
                // rolls over into the next month.
                if (status == 1) {
                    time1 = resultTime;
                    String start = resultTime + " 00:00:00";
                    try {
                        date1 = format.parse(start);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    time2 = resultTime;
                    String end = resultTime + " 23:59:59";
                    try {
                        date2 = format.parse(end);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // With both bounds set, same-day text skips the check, because compareDate is
                // strict and would reject equal days; different days need the start to come
                // strictly earlier.
                if (date1 != null && date2 != null) {
                    if (!time1.equals(time2)) {
                        // compareDate parses with yyyy-MM-dd, and DateFormat.parse(String) ignores
                        // trailing text, so only the date part of each timestamp is compared.
                        if (!compareDate(getTime(date1), getTime(date2))) {
                            // On a reversed range the toast shows and both dates stay set, leaving
                            // the bean's filter as it was; choosing the custom row again clears
                            // them.
                            ToastUtils.show(getActivity(), "结束时间不能小于开始时间");
                            return;
                        }
                    }
                    // The label shows start and end on two lines. Paging was already reset to 1
                    // when the custom row was chosen, and the list is rebuilt even when the result
                    // is empty.
                    approvalDate.setText(time1 + "\n" + time2);
                    oaQueryTodoBean.setBeginOptTime(getTime(date1));
                    oaQueryTodoBean.setEndOptTime(getTime(date2));
                    getMyToDo(oaQueryTodoBean.getTab(), true);
                } else {
                    // Only the start is known so far: show it and open the end-date pass.
                    approvalDate.setText(time1);
                    showTimeDialog(0);
                }
            }
        });
    }

    /**
     * Builds a year-month-day picker in dialog form but does not show it. Flag 1 takes the start
     * date, writes it to the bean, then builds and at once shows a flag-2 picker; flag 2 takes the
     * end date and reloads page 1 with a rebuild. For flag 1, the label text from the comparison
     * block is then replaced by the start alone.
     */
    @SuppressLint("SimpleDateFormat")
    private void initTimePicker(final int flag) {
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                if (TextUtils.isEmpty(approvalDate.getText().toString())) {
                    approvalDate.setText(getTime(date));
                } else {
                    if (compareDate(approvalDate.getText().toString(), getTime(date))) {
                        approvalDate.setText(approvalDate.getText().toString() + "\n" + getTime(date));
                    } else {
                        ToastUtils.show(getActivity(), "结束时间不能小于开始时间");
                    }
                }

                if (flag == 1) {
                    approvalDate.setText(getTime(date));
                    oaQueryTodoBean.setBeginOptTime(getTime(date));

                    initTimePicker(2);
                    if (pvTime != null) {
                        pvTime.show();
                    }
                } else {
                    oaQueryTodoBean.setEndOptTime(getTime(date));
                    pageNum = 1;
                    oaQueryTodoBean.setPageNum(1);
                    getMyToDo(oaQueryTodoBean.getTab(), true);
                }

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的parent
                .build();

        // In dialog mode, the picker content is pinned full-width to the bottom of its dialog and
        // slides in with the picker animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }

    /**
     * True only when s falls on a day strictly before e; the same day, or text that fails to parse
     * as yyyy-MM-dd, gives false. Parsing reads just the leading date, so full timestamps such as
     * those from getTime are compared by day.
     */
    public boolean compareDate(String s, String e) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = format.parse(s);
            date2 = format.parse(e);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return false;
        }
        if (date1.before(date2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Formats in the device's default time zone; yyyy-MM-dd HH:mm:ss is the form in which the
     * bean's time filters are sent.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);

    }


}
