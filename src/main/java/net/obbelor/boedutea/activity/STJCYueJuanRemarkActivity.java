/*
 * Lists 回评 records for one 随堂检测, identified by the stjcID intent extra, with optional filters for
 * a date range, a score range and a question number. onCreate wires the filter controls and the
 * pull-to-refresh list, then loads page 1. onClick handles the date pickers, validates searches
 * and clears filters, and every path that reloads ends in getOnlineScoringLogger. That method
 * POSTs the filters as a form, then on the UI thread replaces or appends to remarkList and sets an
 * adapter built from a copy that remove() sorts by id and deduplicates.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.STJCYueJuanRemarkListAdapter;
import net.obbelor.boedutea.bean.STJCYueJuanReMarkBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 随堂检测，试卷阅卷回评界面
 */
public class STJCYueJuanRemarkActivity extends Activity implements View.OnClickListener {

    private String TAG = "STJCYueJuanRemarkActivity";
    private PullToRefreshListView remarkListview;
    private TextView remarkBegin, remarkEnd;
    /**
     * The score and question-number boxes are read directly each time a request is built, so typed
     * values also filter pull-to-refresh and pull-up loads, not only searches.
     */
    private EditText remarkMinScoew, remarkMaxScore, remarkNumber;

    private Button remarkSearch;
    private Button remarkClear;
    /**
     * Holds every loaded row in arrival order; only the copy given to the adapter is deduplicated.
     */
    private List<STJCYueJuanReMarkBean.DataBeanX.DataBean> remarkList;
    /**
     * Set to 1 by pull-down, search and clear, and increased before each pull-up request; an empty
     * or failed page does not roll it back.
     */
    private int page = 1;
    /**
     * Epoch milliseconds as text, sent as startTime; an empty string sends no bound. Set by the
     * date picker and cleared by clear or by a search with both date fields empty.
     */
    private String beginTime = "";
    /**
     * Same form as beginTime, holding the end of the chosen day and sent as endTime.
     */
    private String endTime = "";
    /**
     * Read from the intent extra "stjcID" and sent with every request as stjcId.
     */
    private String stjcID;
    /**
     * Rebuilt on each date-field tap, so the picker's callback always writes to the field that was
     * tapped.
     */
    private TimePickerView pvTime;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stjc_yue_juan_remark);
        titleAnLoading = new TitleAnLoading(this, "回评列表");
        titleAnLoading.initTitle();
        remarkList = new ArrayList<>();
        remarkListview = (PullToRefreshListView) findViewById(R.id.remark_listview);
        remarkListview.setMode(PullToRefreshBase.Mode.BOTH);
        remarkBegin = (TextView) findViewById(R.id.remark_begin);
        remarkEnd = (TextView) findViewById(R.id.remark_end);
        remarkMinScoew = (EditText) findViewById(R.id.remark_min_scoew);
        remarkMaxScore = (EditText) findViewById(R.id.remark_max_score);
        remarkNumber = (EditText) findViewById(R.id.remark_number);
        remarkSearch = (Button) findViewById(R.id.remark_search);
        remarkClear = (Button) findViewById(R.id.remark_clear);
        //分数和试题编号的输入为整形
        remarkMinScoew.setInputType(InputType.TYPE_CLASS_NUMBER);
        remarkMaxScore.setInputType(InputType.TYPE_CLASS_NUMBER);
        remarkNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        remarkClear.setOnClickListener(this);
        remarkBegin.setOnClickListener(this);
        remarkEnd.setOnClickListener(this);
        remarkSearch.setOnClickListener(this);
        remarkListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    // 下拉刷新 业务代码
                    page = 1;
                    getOnlineScoringLogger(1, 0);
                } else {
                    // 上拉加载更多 业务代码
                    page++;
                    // Pull-up passes pageStatus 0 so the current filters stay in place and new
                    // rows are appended.
                    getOnlineScoringLogger(page, 0);
                }
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 1000); // 需要连接服务器:这里用1000来模拟
                Toast.makeText(STJCYueJuanRemarkActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
            }
        });
        // Assigned before the first request below, because every request form includes it.
        stjcID = getIntent().getStringExtra("stjcID");
        getOnlineScoringLogger(1, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // status 1 makes the picker fill the start date; remark_end passes 2 for the end date.
            case R.id.remark_begin:
                initTimePicker(1);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.remark_end:
                initTimePicker(2);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.remark_search://点击查询按钮
                //时间为空判断
                if (TextUtils.isEmpty(remarkBegin.getText().toString()) && TextUtils.isEmpty(remarkEnd.getText().toString())) {
                    beginTime = "";
                    endTime = "";
                } else if (TextUtils.isEmpty(remarkBegin.getText().toString())) {
                    ToastUtils.show(this, "请选择开始时间");
                    return;
                } else if (TextUtils.isEmpty(remarkEnd.getText().toString())) {
                    ToastUtils.show(this, "请选择结束时间");
                    return;
                }
                //分数判断
                if (TextUtils.isEmpty(remarkMinScoew.getText().toString()) && TextUtils.isEmpty(remarkMaxScore.getText().toString())) {

                } else if (TextUtils.isEmpty(remarkMinScoew.getText().toString())) {
                    ToastUtils.show(this, "请输入最低分");
                    return;
                } else if (TextUtils.isEmpty(remarkMaxScore.getText().toString())) {
                    ToastUtils.show(this, "请输入最高分");
                    return;
                }
                //请求网络的请求参数
                page = 1;
                // pageStatus 1 marks a re-query: the old rows are cleared even when the result is
                // empty, and a "no data" toast is shown.
                getOnlineScoringLogger(1, 1);
                break;
            // Clear blanks all filter views and timestamps, then reloads unfiltered with
            // pageStatus 0. If that load returns no rows, the previous rows stay on screen.
            case R.id.remark_clear://点击清除按钮
                remarkBegin.setText("");
                remarkEnd.setText("");
                remarkMinScoew.setText("");
                remarkMaxScore.setText("");
                remarkNumber.setText("");
                beginTime = "";
                endTime = "";
                page = 1;
                getOnlineScoringLogger(1, 0);
                break;
        }
    }

    /**
     * 获取回评内容
     *
     * @param page       分页
     * @param pageStatus 0是刷新，1是重新查询
     */
    private void getOnlineScoringLogger(final int page, final int pageStatus) {
        //开启请求动画
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient httpClient = new OkHttpClient();
        // Unset filters go as empty strings, and each page holds 30 rows. The score and
        // question-number values are the EditText contents at this moment.
        FormBody formBody = new FormBody.Builder().add("token", UserInfoCache.getInstance().getStjcToken())
                .add("stjcId", stjcID)
                .add("pageIndex", page + "").add("pageSize", "30")
                .add("startSocre", remarkMinScoew.getText().toString())
                .add("endScore", remarkMaxScore.getText().toString())
                .add("startTime", beginTime).add("endTime", endTime)
                .add("subjectNumber", remarkNumber.getText().toString()).build();
        //打印查询的条件
        Log.d("OnlineScoringLogger", stjcID + "--" + page + "--" + remarkMinScoew.getText().toString() + "--" + remarkMaxScore.getText().toString() + "--" + beginTime + "--" + endTime + "--" + remarkNumber.getText().toString());
        Request request = new Request.Builder()
                .url(UserInfoCache.getInstance().getStjcUrl() + "/api/onlineScoring/getOnlineScoringLogger")
                .post(formBody).build();
        Call call = httpClient.newCall(request);
        // Both callbacks arrive off the main thread and post their work to runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                STJCYueJuanRemarkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(STJCYueJuanRemarkActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread, because string() blocks and can be
                // consumed only once.
                final String responseStr = response.body().string();
                Log.d("getOnlineScoringLogger", responseStr);
                STJCYueJuanRemarkActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        STJCYueJuanReMarkBean bean;
                        // A non-2xx response only hides the loading indicator.
                        if (response.isSuccessful()) {
                            try {
                                bean = new Gson().fromJson(responseStr, STJCYueJuanReMarkBean.class);
                                //接口失败回调
                                if (bean == null) {
                                    return;
                                }
                                // The rows are nested one level deeper than the list screen's:
                                // code "0000", then data, then data.getData().
                                if (!TextUtils.isEmpty(bean.getCode())
                                        && TextUtils.equals(bean.getCode(), "0000")
                                        && bean.getData() != null) {
                                    //数据回调
                                    List<STJCYueJuanReMarkBean.DataBeanX.DataBean> dataBeans = bean.getData().getData();
                                    if (dataBeans != null && dataBeans.size() > 0) {
                                        // Page 1 or a re-query replaces the rows, and any later
                                        // page is appended. For example, search page 1, then pull
                                        // up to page 2, gives 60 rows at most.
                                        if (page == 1 || pageStatus == 1) {
                                            remarkList.clear();
                                        }
                                        remarkList.addAll(dataBeans);
                                        STJCYueJuanRemarkListAdapter adapter = new STJCYueJuanRemarkListAdapter(STJCYueJuanRemarkActivity.this,
                                                remove(remarkList));
                                        remarkListview.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page from refresh or pull-up (pageStatus 0)
                                        // leaves the rows as they are. Only a re-query empties the
                                        // list and tells the user that nothing matched.
                                        if (pageStatus == 1) {
                                            ToastUtils.show(STJCYueJuanRemarkActivity.this, "未查询到符合该条件的数据");
                                            remarkList.clear();
                                            STJCYueJuanRemarkListAdapter adapter = new STJCYueJuanRemarkListAdapter(STJCYueJuanRemarkActivity.this,
                                                    remove(remarkList));
                                            remarkListview.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // A code other than "0000", or a null data object, shows the
                                    // server's message.
                                    ToastUtils.show(STJCYueJuanRemarkActivity.this, bean.getMessage().toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * remark去重
     */
    private static List<STJCYueJuanReMarkBean.DataBeanX.DataBean> remove(
            List<STJCYueJuanReMarkBean.DataBeanX.DataBean> source) {
        // 按照 id 排序并去重
        Set<STJCYueJuanReMarkBean.DataBeanX.DataBean> set = new TreeSet<>(new Comparator<STJCYueJuanReMarkBean.DataBeanX.DataBean>() {
            // Same dedupe as the list screen, keyed on getId: the first row with a given id is
            // kept, and the result is sorted by id.
            @Override
            public int compare(STJCYueJuanReMarkBean.DataBeanX.DataBean o1, STJCYueJuanReMarkBean.DataBeanX.DataBean o2) {
                return o1.getId().compareTo(o2.getId());
            }
        });
        set.addAll(source);
        return new ArrayList<STJCYueJuanReMarkBean.DataBeanX.DataBean>(set);
    }

    /**
     * 初始化时间控件
     *
     * @param status 状态status为1，设置开始时间，否则设置结束时间
     */
    private void initTimePicker(final int status) {
        //Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The start date becomes 00:00:00 and the end date 23:59:59 of the chosen day, so
                // a range from day D to day E includes both whole days.
                if (status == 1) {
                    remarkBegin.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    //将yyyy-MM-dd格式的数据时间，转换成long时间戳
                    String time = remarkBegin.getText().toString() + " 00:00:00";
                    // The date is formatted to text and then parsed back with the time appended,
                    // so the stored timestamp is midnight in the device's default time zone, not
                    // the picker's time of day.
                    Date d = stringToDate(time);
                    //长整型的时间戳，发送给服务器
                    beginTime = (dateToLong(d)) + "";
                } else {
                    remarkEnd.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    //将yyyy-MM-dd格式的数据时间，转换成long时间戳
                    String time = remarkEnd.getText().toString() + " 23:59:59";
                    Date d = stringToDate(time);
                    //长整型的时间戳，发送给服务器
                    endTime = (dateToLong(d)) + "";
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//默认设置false，true：设置成dialog模式
                .build();
        //设置dialog弹出的控件样式
        Dialog mDialog = pvTime.getDialog();
        // Styles the picker's dialog as a full-width sheet anchored to the bottom of the screen.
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
                // The slide animation and bottom gravity apply to the dialog window itself, while
                // the layout params above position the picker's content container.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom
            }
        }
    }


    /**
     * Returns milliseconds since the epoch, which the request sends as its startTime and endTime
     * values.
     */
    public long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone using a new formatter for
     * each call. On a parse error it prints the stack trace and returns null.
     */
    public Date stringToDate(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
