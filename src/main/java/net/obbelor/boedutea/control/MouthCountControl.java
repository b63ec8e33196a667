/*
 * Shows a teacher's monthly leave statistics. On init it binds the views, fetches class info
 * asynchronously with OkHttp, and sets up an expandable list with one group label and no data yet.
 * Tapping the month field opens a year-month picker. Choosing a month writes "yyyy-MM" into that
 * field and starts a worker thread that requests the month's totals, stores the parsed result in
 * countItem and posts a message to imageHandle. The handler then rebuilds the child lists from the
 * result maps, fills the hour and day labels, and replaces the adapter.
 */
package net.obbelor.boedutea.control;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyExpandableListViewAdapter;
import net.obbelor.boedutea.bean.jspj.ClassInfoBean;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveCountBean;
import net.obbelor.boedutea.leave.LeaveCountListBean;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.UrlTool;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MouthCountControl extends BaseControl implements View.OnClickListener {

    /**
     * imageHandle fills countShichang and countTianshu with the month's total hours and days.
     */
    private TextView countShichang, countTianshu, countRenshu, countCishu;
    private TextView teacherName, teacherType;//班级名称，班级人数
    /**
     * countClickClass is both the tap target that opens the picker and the source of the date
     * parameter read by showCountList.
     */
    private TextView countClickClass, countClickTianshu, countClickCishu;  //选择的月份
    private ExpandableListView renshuListview;
    private ListView cishuListview;
    private ImageView classImage;
    /**
     * initTimePicker builds a new picker and assigns it here on every tap of the month field.
     */
    public TimePickerView pvTime;

    /**
     * Maps keyed by name; showList renders stuDetails values as hours and stuCount values as
     * counts.
     */
    private Map<String, Integer> stuDetails = new HashMap<>();
    private Map<String, Integer> stuCount = new HashMap<>();
    private List<String> group_list = new ArrayList<>();
    private List<LeaveCountListBean> child_list1 = new ArrayList<>();
    private List<LeaveCountListBean> child_list2 = new ArrayList<>();
    /**
     * imageHandle fills this list with one child list per group, and each adapter receives this
     * same instance.
     */
    private List<List<LeaveCountListBean>> item_list = new ArrayList<>();
    /**
     * showCountList sets this on the worker thread before it sends message 0, which imageHandle
     * then reads on its looper thread.
     */
    private LeaveCountBean.ResultBean countItem;
    private MyExpandableListViewAdapter myListAdapter;

    private ClassInfoBean classInfoBean;


    @Override
    protected void onUserInit(View view) {

        initView(view);

    }

    /**
     * The adapter starts with the single group label, an empty item_list and zero sums, so the
     * list exists before any month is chosen.
     */
    public void initView(View view) {
        classImage = (ImageView) view.findViewById(R.id.class_image);
        teacherName = (TextView) view.findViewById(R.id.teacher_name);
        teacherType = (TextView) view.findViewById(R.id.teacher_type);
        countShichang = (TextView) view.findViewById(R.id.count_shichang);
        countTianshu = (TextView) view.findViewById(R.id.count_tianshu);
        countRenshu = (TextView) view.findViewById(R.id.count_renshu);
        countClickClass = (TextView) view.findViewById(R.id.count_click_class);
        countClickTianshu = (TextView) view.findViewById(R.id.count_click_tianshu);
        renshuListview = (ExpandableListView) view.findViewById(R.id.renshu_listview);
        // getClassData returns at once; the class name and size arrive later through the OkHttp
        // callback.
        getClassData();

        countClickClass.setOnClickListener(this);
        group_list.add("请假次数");

        myListAdapter = new MyExpandableListViewAdapter(mBaseActivity,group_list, item_list, 0, 0);
        renshuListview.setAdapter(myListAdapter);
        renshuListview.setGroupIndicator(null);

    }

    private void getClassData() {

        // Each OkHttp callback hides this indicator again, whether the request fails or returns a
        // response.
        showLoading(null, R.string.loadingtext_prompt);
        UrlTool urlTool = new UrlTool();
        String mouth_qingjia = urlTool.getQj_url();
        String class_url = mouth_qingjia + "bicp/api/bpms/queryHeadTeaherInfo.action?teacheruuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();


        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(class_url).build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, so any view or Toast work is posted
        // with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mBaseActivity, "查询班级信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                hideLoading();
                // The body is read here, before posting, because string() does blocking I/O and an
                // OkHttp body can be consumed only once.
                final String responseStr = response.body().string();

                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx response shows a toast. A 2xx response that parses to null, or
                        // whose status is not "SUCCESS", leaves the labels unchanged with no
                        // message.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            classInfoBean = gson.fromJson(responseStr, ClassInfoBean.class);
                            if (classInfoBean != null) {
                                if (classInfoBean.getStatus().equals("SUCCESS")) {
                                    teacherName.setText(classInfoBean.getResult().getClassName());
                                    // A total of 45 students is shown as "45人".
                                    teacherType.setText(classInfoBean.getResult().getTotalStuNums() + "人");
                                }
                            }
                        } else {
                            Toast.makeText(mBaseActivity, "暂无班级信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }


    /**
     * Message 0 means the month's data was fetched and countItem is set; any other value shows the
     * failure toast. Either way, the loading indicator shown in onTimeSelect is hidden afterwards.
     */
    public Handler imageHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                // If message 0 arrives with countItem null, nothing changes except that loading is
                // hidden.
                if (countItem != null) {
                    stuDetails = countItem.getStuDetails();
                    stuCount = countItem.getStuCount();
                    child_list1 = showList(stuDetails, 1);
                    child_list2 = showList(stuCount, 2);
                    // drop the lists of a previously selected month
                    item_list.clear();
                    item_list.add(child_list1);
                    item_list.add(child_list2);
                    countShichang.setText(countItem.getTimeSum() + "小时");
                    countTianshu.setText(countItem.getDayNum() + "天");

                    // The adapter is rebuilt rather than notified, because the student and count
                    // sums of this month are passed to its constructor.
                    myListAdapter = new MyExpandableListViewAdapter(mBaseActivity,group_list, item_list, countItem.getStuSum(), countItem.getCountSum());
                    renshuListview.setAdapter(myListAdapter);
                    // Returning false lets the list expand or collapse the group as usual;
                    // returning true consumes the click, so a group whose child list is empty
                    // never opens.
                    renshuListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                            if (!item_list.get(i).isEmpty()) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    });

                }
            } else {
                Toast.makeText(mBaseActivity, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            hideLoading();
            super.handleMessage(msg);
        }
    };

    @Override
    public void onEventMainThread(Object object) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.count_click_class:
                // The picker is rebuilt on each tap before being shown.
                initTimePicker();
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
        }
    }

    /**
     * Waits for the result of LeaveRequestHelper.request, so it runs on the worker thread started
     * in onTimeSelect, and reports back only through imageHandle.
     */
    public void showCountList() {
        UserInfoCache.getInstance().getTEACHERNO();
        LeaveUrl leaveUrlConfig = new LeaveUrl();
        String url = leaveUrlConfig.getLeave_url();
        String choiceTime = countClickClass.getText().toString();
        try {
            //要传递的中文
            String str = choiceTime;
            //将中文进行URLEncoder.encode()方法进行编码，然后将其传递
            choiceTime = URLEncoder.encode(str, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            //捕获异常
            e.printStackTrace();
        }
        String getLeavalUrl = url + "bglm/mobile/api/total/month?teaCode=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&date=" + choiceTime;
        RequestResult requestResult = LeaveRequestHelper.request(getLeavalUrl, null, "GET", null, false);
        if (requestResult != null) {
            // Success needs both HTTP status 200 and the error code string "200"; any other
            // outcome, or a null result, sends message 1.
            if (requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
                String responseText = requestResult.getResponseText();
                Gson gson = new Gson();
                LeaveCountBean leaveCountBean = gson.fromJson(responseText, LeaveCountBean.class);
                // countItem is assigned before the message is sent, so the handler reads this
                // month's result.
                countItem = leaveCountBean.getResult();
                imageHandle.sendEmptyMessage(0);
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    /**
     * Builds one bean per map key, in the map's key iteration order. For example, {"A": 3} with
     * type 1 gives name "A" and count "3小时", and with type 2 gives "3次". Any other type leaves the
     * count unset, and an empty map gives an empty list, which onGroupClick then refuses to
     * expand.
     */
    public List<LeaveCountListBean> showList(Map<String, Integer> map, int type) {
        List<LeaveCountListBean> list = new ArrayList<LeaveCountListBean>();
        for (String key : map.keySet()) {
            LeaveCountListBean itemBean = new LeaveCountListBean();
            int count = map.get(key);
            System.out.println(key + "___" + count);
            itemBean.setName(key);
            if (type == 1) {
                itemBean.setCount(count + "小时");
            } else if (type == 2) {
                itemBean.setCount(count + "次");
            }
            list.add(itemBean);
        }
        return list;
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {

    }

    /**
     * Shows a prompt when no month has been chosen. The return only leaves this method and does
     * not stop any caller.
     */
    private void isClickAble() {
        if (TextUtils.isEmpty(countClickClass.getText().toString())) {
            Toast.makeText(mBaseActivity, "请选择日期", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // On confirm, the month text is written first, because showCountList reads it back from
        // countClickClass.
        pvTime = new TimePickerBuilder(mBaseActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeMon = getTime(date);
                countClickClass.setText(timeMon);
                // Loading stays visible until imageHandle processes the worker's message.
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showCountList();
                    }
                }).start();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })

                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .build();

        // The container is pinned full width at the bottom with no side margins, and the dialog
        // window slides in at the bottom gravity.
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
     * Uses the default locale and time zone and zero-pads the month, so the fifth month of a year
     * gives a value ending in "-05".
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
