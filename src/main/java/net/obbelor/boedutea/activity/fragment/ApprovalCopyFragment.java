/*
 * Shows the user's completed approvals as a paged list and lets them narrow it by status, form
 * template and time range. Every fetch posts the shared queryMyDoneVO as JSON, so filter pickers
 * and pull gestures first change that object and pageNum, then call getMyDown. OkHttp callbacks
 * run off the main thread; each one hops to the UI thread with runOnUiThread and does nothing once
 * the fragment has no activity. A custom time range takes two calendar dialogs in a row, and
 * date1/date2 and time1/time2 carry the first pick over to the second.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import net.obbelor.boedutea.adapter.ApprovaledMyDownAdapter;
import net.obbelor.boedutea.adapter.OABaseListAdapter;
import net.obbelor.boedutea.adapter.OAStatustAdapter;
import net.obbelor.boedutea.adapter.OATimeListAdapter;
import net.obbelor.boedutea.bean.OAStatusBean;
import net.obbelor.boedutea.bean.approval.OABaseListBean;
import net.obbelor.boedutea.bean.approval.OAMyDoneBean;
import net.obbelor.boedutea.bean.approval.QueryMyDoneVO;
import net.obbelor.boedutea.data.cache.UserInfoCache;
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

public class ApprovalCopyFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the page index passed to it.
     */
    public static final String ARGS_PAGE = "args_page";

    private LinearLayout approvalStatusLy;
    private TextView approvalStatus;
    private LinearLayout approvalMubanLy;
    private TextView approvalMuban;
    private LinearLayout approvalTimeLy;
    private TextView approvalTime;
    private PullToRefreshListView approvalCopyListview;
    private TitleAnLoading titleAnLoading;
    private ApprovaledMyDownAdapter approvaledAdapter;
    /**
     * List behind the current adapter; getMyDown either replaces it or appends to it, and the
     * load-more check reads its size.
     */
    private List<OAMyDoneBean.DataBean.ListBean> oaMyList;
    private List<OABaseListBean.DataBean> baseList;
    /**
     * Filter and paging state sent with every list request; it is serialized at call time, so it
     * must be updated before getMyDown is called.
     */
    private QueryMyDoneVO queryMyDoneVO;
    private String Tag = "ApprovalCopyFragment";
    /**
     * Pages are 1-based; a pull-down or any filter change sets this back to 1, and a pull-up
     * raises it by one.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    public TimePickerView pvTime;
    /**
     * date1/time1 hold the picked start day and date2/time2 the end day of a custom range, kept
     * between the two showTimeDialog calls.
     */
    Date date1 = null;
    Date date2 = null;
    String time1 = "";
    String time2 = "";

    /**
     * Stores the page index in the arguments bundle so it comes back when the system recreates the
     * fragment.
     */
    public static ApprovalCopyFragment newInstance(int page) {
        ApprovalCopyFragment fragment = new ApprovalCopyFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binds the three filter bars and the list, builds the initial query (page 1, size 10,
        // status -1) and starts the first fetch.
        View rootView = inflater.inflate(R.layout.fragment_approval_copy, null);
        approvalStatusLy = (LinearLayout) rootView.findViewById(R.id.approval_status_ly);
        approvalStatus = (TextView) rootView.findViewById(R.id.approval_status);
        approvalMubanLy = (LinearLayout) rootView.findViewById(R.id.approval_muban_ly);
        approvalMuban = (TextView) rootView.findViewById(R.id.approval_muban);
        approvalTimeLy = (LinearLayout) rootView.findViewById(R.id.approval_time_ly);
        approvalTime = (TextView) rootView.findViewById(R.id.approval_time);
        approvalCopyListview = rootView.findViewById(R.id.approval_copy_listview);

        approvalStatusLy.setOnClickListener(this);
        approvalMubanLy.setOnClickListener(this);
        approvalTimeLy.setOnClickListener(this);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        oaMyList = new ArrayList<>();

        queryMyDoneVO = new QueryMyDoneVO();
        queryMyDoneVO.setPageNum(pageNum);
        queryMyDoneVO.setPageSize(pageSize);
        // -1 matches the first status choice in showSelectedDialog, so the unfiltered state and
        // the picked option share one code.
        queryMyDoneVO.setStatus(-1);//全部状态

        // One LayoutParams object is given to all three filter bars, each one-third of the screen
        // wide; on a 1080 px screen each gets 360 px.
        int width = ScreenUtils.getScreenWidth(getActivity());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) approvalStatusLy.getLayoutParams();
        layoutParams.width = width / 3;
        approvalStatusLy.setLayoutParams(layoutParams);
        approvalMubanLy.setLayoutParams(layoutParams);
        approvalTimeLy.setLayoutParams(layoutParams);

        //设置下拉刷新
        approvalCopyListview.setMode(PullToRefreshBase.Mode.BOTH);
        // A pull-down (header shown) reloads page 1 and replaces the list; a pull-up asks for the
        // next page and appends it.
        approvalCopyListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    //刷新
                    pageNum = 1;
                    queryMyDoneVO.setPageNum(pageNum);
                    getMyDown(true);
                } else {
                    // Load-more only runs when the current list holds at least 10 items, which
                    // matches pageSize. A shorter list means the first page was also the last, so
                    // a pull-up only closes the footer.
                    if (oaMyList.size() >= 10) {
                        pageNum++;
                        queryMyDoneVO.setPageNum(pageNum);
                        getMyDown(false);
                    }
                }

                // The spinner is closed after a fixed 1000 ms whether or not the request has
                // finished.
                refreshView.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                refreshView.onRefreshComplete();
                            }
                        }, 1000
                );
                Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();

            }
        });

        // Fetches once the views exist so the list is filled on first display.
        getMyDown(true);

        return rootView;
    }

    /**
     * Fetches again each time the fragment starts, with whatever page and filters queryMyDoneVO
     * holds at that moment.
     */
    @Override
    public void onStart() {
        super.onStart();

        getMyDown(true);

    }

    /**
     * 供外部调用刷新数据
     */
    public void refresh() {
        // Rebuilds and reattaches the adapter over the current list; it does nothing until a first
        // fetch has created an adapter and filled the list.
        if (approvaledAdapter != null) {
            if (oaMyList != null && oaMyList.size() > 0) {
                approvaledAdapter = new ApprovaledMyDownAdapter(getActivity(), ApprovalCopyFragment.this, oaMyList, titleAnLoading);
                approvalCopyListview.setAdapter(approvaledAdapter);
                approvaledAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.approval_status_ly) {
            //状态筛选
            showSelectedDialog(0);
        } else if (id == R.id.approval_muban_ly) {

            //模板筛选
            if (baseList != null && baseList.size() > 0) {
                // The template dialog needs baseList; on the first tap the list is fetched and
                // getBaseList opens the dialog itself once data arrives.
                showSelectedDialog(1);
            } else {
                getBaseList();
            }
        } else if (id == R.id.approval_time_ly) {

            //时间筛选
            showSelectedDialog(2);
        }
    }

    /**
     * 获取审批表单
     */
    private void getBaseList() {
        // Fetches the form templates with a GET and, on status 200 with a non-empty list, opens
        // the template picker.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String REQ_URL = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/home/baseList";
        Log.d(Tag, REQ_URL);
        OkHttpClient okHttpClient = new OkHttpClient();
        // OkHttp consults the authenticator when a response is 401, so this client can retry with
        // a new token.
        okHttpClient = okHttpClient.newBuilder().authenticator(new TokenAuthenticator()).build();
        final Request request = new Request.Builder()
                .url(REQ_URL)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only hides the loading view; no message is shown.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread, because it can be consumed only once
                // and the UI runnable needs the text.
                final String responseStr = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            OABaseListBean baseListBean = new Gson().fromJson(responseStr, OABaseListBean.class);
                            // The status checked is the one inside the JSON body; an HTTP error
                            // response skips parsing and leaves baseList unchanged.
                            if (baseListBean.getStatus() == 200) {
                                if (baseListBean.getData() != null && baseListBean.getData().size() > 0) {
                                    // A first entry with only its form name set is put ahead of
                                    // the server's templates, so picking it passes that entry's
                                    // uuid, left unset here, as the type filter.
                                    baseList = new ArrayList<>();
                                    OABaseListBean.DataBean dataBean1 = new OABaseListBean.DataBean();
                                    dataBean1.setFormName("全部");
                                    baseList.add(dataBean1);
                                    baseList.addAll(baseListBean.getData());
                                    showSelectedDialog(1);
                                }
                            } else {
                                ToastUtils.show(getActivity(), baseListBean.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取已办列表
     */
    public void getMyDown(final boolean isRefresh) {
        // Posts queryMyDoneVO to the done-list endpoint with 50 s connect, write and read
        // timeouts; isRefresh together with pageNum decides whether the answer replaces or extends
        // oaMyList.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String REQ_URL = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/home/mydone";
        Log.d(Tag, REQ_URL);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                . connectTimeout(50L, TimeUnit.SECONDS)
                . writeTimeout(50L, TimeUnit.SECONDS)
                . readTimeout(50L, TimeUnit.SECONDS)
                . build();
        // The body reflects the query object's fields at this moment, including pageNum, so a
        // later change to the query cannot affect a request already built.
        RequestBody requestBody = getRequestBody(queryMyDoneVO);
        final Request request = new Request.Builder()
                .url(REQ_URL)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Consumed here on the OkHttp thread so that the UI runnable gets a plain string.
                final String responseStr = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("MyDown_json", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                // Parsing and list handling sit inside the try block, so malformed
                                // JSON or a null list is only printed to the log and the old list
                                // stays on screen.
                                OAMyDoneBean oaMyDoneBean = new Gson().fromJson(responseStr, OAMyDoneBean.class);
                                if (oaMyDoneBean.getStatus() == 200) {

                                    OAMyDoneBean.DataBean oaDataBean = oaMyDoneBean.getData();
                                    if (oaDataBean != null) {
                                        // A later page asked for by a pull-up (isRefresh false) is
                                        // added to the list shown; any other answer replaces it.
                                        if (!isRefresh && pageNum > 1) {
                                            oaMyList.addAll(oaDataBean.getList());
                                        } else {
                                            // The list taken here is the response's own object;
                                            // later pull-ups append into it with addAll.
                                            oaMyList = oaDataBean.getList();
                                        }
                                        if (oaMyList != null) {
                                            // Either branch builds a new adapter over the list and
                                            // attaches it. An empty answer that replaces the list
                                            // therefore still replaces what was shown before.
                                            if (isRefresh && oaMyList.size() > 0) {
                                                approvaledAdapter = new ApprovaledMyDownAdapter(getActivity(), ApprovalCopyFragment.this, oaMyList, titleAnLoading);
                                                approvalCopyListview.setAdapter(approvaledAdapter);
                                                approvaledAdapter.notifyDataSetChanged();
                                            } else {
                                                approvaledAdapter = new ApprovaledMyDownAdapter(getActivity(), ApprovalCopyFragment.this, oaMyList, titleAnLoading);
                                                approvalCopyListview.setAdapter(approvaledAdapter);
                                                approvaledAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.show(getActivity(), oaMyDoneBean.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or binding ends here and is only printed
                            // to the log.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * @param queryMyDoneVO
     * @return 提交参数
     */
    private RequestBody getRequestBody(QueryMyDoneVO queryMyDoneVO) {
        // Gson serializes the whole query object, so every field set on it, including empty time
        // strings, goes to the server.
        String behaviorDataJson = new Gson().toJson(queryMyDoneVO);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJson);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                behaviorDataJson
        );
        return body;
    }

    /**
     * 筛选类型：审批状态=0, 表单类型=1, 时间=2
     */
    private void showSelectedDialog(int type) {
        // Builds a full-width bottom sheet; type 0 lists statuses, 1 lists templates, and any
        // other value lists time ranges.
        final AlertDialog optionDialog = new AlertDialog.Builder(getActivity()).create();
        optionDialog.show();
        Window window = optionDialog.getWindow();
        // The window's content is set after show(), so the dialog shows the dialog_tea_info layout
        // in place of the default AlertDialog content.
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        // Only the cancel button or a choice closes the sheet.
        optionDialog.setCanceledOnTouchOutside(false);

        TextView selectTitle = (TextView) window.findViewById(R.id.select_title);
        Button cancleBtn = (Button) window.findViewById(R.id.select_cancle);
        ListView infoLv = (ListView) window.findViewById(R.id.info_listview);

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionDialog.dismiss();
            }
        });

        if (type == 0) {
            selectTitle.setText("请选择审批状态");
            final List<OAStatusBean> statusList = new ArrayList<>();
            // Each entry pairs the code sent as the status filter with its label; -1 is the
            // unfiltered choice.
            statusList.add(new OAStatusBean(-1, "全部"));
            statusList.add(new OAStatusBean(1, "处理中"));
            statusList.add(new OAStatusBean(2, "已撤销"));
            statusList.add(new OAStatusBean(3, "已退回"));
            statusList.add(new OAStatusBean(4, "审批拒绝"));
            statusList.add(new OAStatusBean(5, "审批通过"));
            infoLv.setAdapter(new OAStatustAdapter(getActivity(), statusList));
            infoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing a status shows its label, sets the code in the query and reloads
                    // from page 1; pageNum 1 makes getMyDown(false) replace the list, not append.
                    optionDialog.dismiss();
                    approvalStatus.setText(statusList.get(i).getStatus());
                    queryMyDoneVO.setStatus(statusList.get(i).getCode());
                    pageNum = 1;
                    queryMyDoneVO.setPageNum(pageNum);
                    getMyDown(false);
                }
            });

        } else if (type == 1) {
            selectTitle.setText("请选择表单类型");
            // Rows map one-to-one to baseList, so index i also picks the template whose uuid
            // becomes the type filter.
            infoLv.setAdapter(new OABaseListAdapter(getActivity(), baseList));
            infoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    optionDialog.dismiss();
                    approvalMuban.setText(baseList.get(i).getFormName());
                    queryMyDoneVO.setType(baseList.get(i).getUuid());
                    pageNum = 1;
                    queryMyDoneVO.setPageNum(pageNum);
                    getMyDown(false);
                }
            });
        } else {
            // Positions 0 to 3 stand for all time, the last 7 days, the last 30 days and a custom
            // range; the handler switches on the position, not the text.
            final List time = new ArrayList<>();
            time.add("全部");
            time.add("近7日");
            time.add("近30日");
            time.add("自定义时间范围");
            infoLv.setAdapter(new OATimeListAdapter(getActivity(), time));
            infoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    optionDialog.dismiss();
                    // The end bound for the preset ranges is today at 23:59:59, so records from
                    // the rest of today are still included.
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                    String format1 = format2.format(new Date()) + " 23:59:59";

                    // Changing the time filter restarts paging from page 1, as the status and
                    // template filters do.
                    pageNum = 1;
                    queryMyDoneVO.setPageNum(pageNum);
                    // Empty strings for both bounds stand for no time limit.
                    if (i == 0) {
                        queryMyDoneVO.setBeginOptTime("");
                        queryMyDoneVO.setEndOptTime("");
                        getMyDown(false);
                        approvalTime.setText((String) time.get(i));
                    } else if (i == 1) {
                        // The start bound is midnight 7 days back, so the range covers those days
                        // in full plus today.
                        queryMyDoneVO.setBeginOptTime(beforeAfterDate(-7));
                        queryMyDoneVO.setEndOptTime(format1);
                        getMyDown(false);
                        approvalTime.setText((String) time.get(i));
                    } else if (i == 2) {
                        queryMyDoneVO.setBeginOptTime(beforeAfterDate(-30));
                        queryMyDoneVO.setEndOptTime(format1);
                        getMyDown(false);
                        approvalTime.setText((String) time.get(i));
                    } else if (i == 3) {
                        // A finished earlier custom range is cleared, so the next two calendar
                        // picks begin a new pair; a half-finished pick is kept.
                        if (date1 != null && date2 != null) {
                            approvalTime.setText("");
                            date1 = null;
                            date2 = null;
                        }
                        // Status 1 makes the calendar dialog record the start day; it then opens
                        // itself again with status 0 for the end day.
                        showTimeDialog(1);
                    }
                }
            });
        }
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialog.dismiss();
            }
        });
    }

    /**
     * Moves today by distanceDay days and returns it as yyyy-MM-dd HH:mm:ss with the current time
     * of day.
     */
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar is lenient by default, so a day of month outside the month's range rolls into
        // the next or previous month.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            // Formatting and parsing again drops the milliseconds, leaving whole seconds.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("前N天==", dft.format(endDate));
        return dft.format(endDate);
    }

    /**
     * 前几天的时间date=-7  后7天是时间差86400 * 7 * 1000
     */
    public static String beforeAfterDate(int date) {
        // Shifts now by whole days in milliseconds; for -7 the offset is -604,800,000 ms, and for
        // -30 it is -2,592,000,000 ms, which would overflow an int, hence the long literals.
        long datetime = System.currentTimeMillis() + 86400L * date * 1000L;
        // Only the day part is kept, and midnight is appended so the range starts at the beginning
        // of that day.
        String beforeD = getStrTime(String.valueOf(datetime), "yyyy-MM-dd");
        return beforeD + " " + "00:00:00";
    }

    /**
     * Turns a millisecond timestamp given as text into a string in the given pattern, using the
     * default time zone.
     */
    public static String getStrTime(String timestamp, String formats) {
        String timeString = null;
        SimpleDateFormat form = new SimpleDateFormat(formats);
        // Text that is not a number makes Long.valueOf throw NumberFormatException.
        long time = Long.valueOf(timestamp);
        timeString = form.format(new Date(time));
        return timeString;
    }

    /**
     * Shows a month calendar in a bottom sheet to pick one day; status 1 stores it as the range
     * start, any other value as the range end.
     */
    public void showTimeDialog(final int status) {
        final AlertDialog optionDialog = new AlertDialog.Builder(getActivity()).create();
        optionDialog.show();
        Window window = optionDialog.getWindow();
        window.setContentView(R.layout.dialog_time);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        // tvResult holds the chosen day as yyyy-MM-dd text, and the confirm button reads it back
        // from there.
        final TextView tvResult = (TextView) window.findViewById(R.id.tv_result);
        TextView timeBtn = (TextView) window.findViewById(R.id.time_btn);
        MonthCalendar monthCalendar = (MonthCalendar) window.findViewById(R.id.monthCalendar);

        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);//单选，默认不选中
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        String format = format1.format(new Date(System.currentTimeMillis()));
        // Today is shown up front, so confirming without a tap picks today.
        tvResult.setText(format);
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int i, int i1, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // A non-null day means the user tapped a date; a null day means the month was
                // swiped and only year and month changed.
                if (localDate != null) {//选择日期
                    tvResult.setText(localDate.toString());
                } else {//滑动月份
                    try {
                        String selectDate = tvResult.getText().toString();
                        // The day is taken from the current text and placed in the new year and
                        // month.
                        String[] split = selectDate.split("-");
                        String month;
                        // The month is zero-padded so the text stays yyyy-MM-dd; month 3 becomes
                        // "03" and month 11 stays "11".
                        if (i1 >= 10) month = i1 + "";
                        else month = "0" + i1;
                        // The kept day is not checked against the new month's length.
                        tvResult.setText(i + "-" + month + "-" + split[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms the day: start days are stored at 00:00:00 and end days at 23:59:59, so
                // a one-day range covers that whole day.
                optionDialog.dismiss();
                String selectDate = tvResult.getText().toString();//到天
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (status == 1) {
                    time1 = selectDate;
                    String s = selectDate + " " + "00:00:00";
                    try {
                        date1 = format.parse(s);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    time2 = selectDate;
                    String s = selectDate + " " + "23:59:59";
                    try {
                        date2 = format.parse(s);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Both ends are needed before the query changes; with only a start, the start is
                // shown and the dialog reopens for the end day.
                if (date1 != null && date2 != null) {
                    // compareDate is strictly earlier-than, so a same-day range is matched by text
                    // here and accepted.
                    if (time1.equals(time2)) {
                        approvalTime.setText(time1 + "\n" + time2);
                        queryMyDoneVO.setBeginOptTime(getTime(date1));
                        queryMyDoneVO.setEndOptTime(getTime(date2));
                        getMyDown(false);
                    } else {
                        // Different days pass only when the start day comes first; otherwise a
                        // toast is shown and the query stays as it was.
                        if (compareDate(getTime(date1), getTime(date2))) {
                            approvalTime.setText(time1 + "\n" + time2);
                            queryMyDoneVO.setBeginOptTime(getTime(date1));
                            queryMyDoneVO.setEndOptTime(getTime(date2));
                            getMyDown(false);
                        } else {
                            ToastUtils.show(getActivity(), "结束时间不能小于开始时间");
                        }
                    }
                } else {
                    // Shows the start day alone while the end day is still to be picked.
                    approvalTime.setText(time1);
                    showTimeDialog(0);

                }
            }
        });

    }

    /**
     * //仿苹果底部的时间选择器
     *
     * @param flag
     */
    private void initTimePicker(final int flag) {
        //Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            // Handles a picked day for the year-month-day picker; flag 1 sets the begin time and
            // opens a second picker with flag 2, which sets the end time and reloads from page 1.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (TextUtils.isEmpty(approvalTime.getText().toString())) {
                    approvalTime.setText(getTime(date));
                } else {
                    if (compareDate(approvalTime.getText().toString(), getTime(date))) {
                        approvalTime.setText(approvalTime.getText().toString() + "\n" + getTime(date));
                    } else {
                        ToastUtils.show(getActivity(), "结束时间不能小于开始时间");
                    }
                }
                // Whatever the block above put in the label, a start pick replaces it with the
                // start time alone.
                if (flag == 1) {
                    approvalTime.setText(getTime(date));
                    queryMyDoneVO.setBeginOptTime(getTime(date));
                    initTimePicker(2);
                    if (pvTime != null) {
                        pvTime.show();
                    }
                } else {
                    queryMyDoneVO.setEndOptTime(getTime(date));
                    pageNum = 1;
                    queryMyDoneVO.setPageNum(pageNum);
                    getMyDown(false);
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false}) // 只显示年月日
                .isDialog(true)
                .build();

        // With isDialog(true) the picker sits in a dialog; its container is made full width at the
        // bottom and the window slides in with the picker animation.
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
     * @return 比较两个日期str1< str2则返回true
     */
    public boolean compareDate(String str1, String str2) {
        // Parses only the yyyy-MM-dd start of each string, since SimpleDateFormat.parse ignores
        // trailing text, so full date-time strings compare by day.
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = dateFormater.parse(str1);
            date2 = dateFormater.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that cannot be parsed makes the comparison false, which callers treat as an
            // end before the start.
            return false;
        }
        // Equal days give false; only a strictly earlier first day returns true.
        if (date1.before(date2))
        {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Formats a date as yyyy-MM-dd HH:mm:ss in the default time zone, the form sent as the query's
     * time bounds.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
