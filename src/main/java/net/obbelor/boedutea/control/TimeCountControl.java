/*
 * Shows leave statistics for a head teacher's class on a chosen day. On init it binds the views
 * and fetches class info asynchronously with OkHttp, filling in the class name and student count.
 * Tapping the date label opens a year-month-day picker. A selection writes the date into that
 * label, shows loading and runs showCountList on a new thread. That method requests the day's
 * totals synchronously, stores the parsed result in `countItem` and posts message 0 on success or
 * 1 on failure. The handler then fills the totals and rebuilds a two-group expandable list. The
 * date label's text is the only path by which the chosen date reaches the request.
 */
package net.obbelor.boedutea.control;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TimeCountControl extends BaseControl implements View.OnClickListener {

    private TextView teacherName;
    private TextView teacherType;
    private TextView countShichang;
    private TextView countTianshu;
    private TextView countRenshu;
    private TextView countCishu;
    private TextView countClickClass;
    private TextView countClickTianshu;
    private ExpandableListView renshuListview;
    private ListView cishuListview;
    /**
     * Written on the worker thread in showCountList before message 0 is sent, then read by the
     * handler.
     */
    private LeaveCountBean.ResultBean countItem;
    private MyExpandableListViewAdapter myListAdapter;
    /**
     * Replaced wholesale from countItem on each successful load; the initial empty maps are never
     * read.
     */
    private Map<String, Integer> stuDetails = new HashMap<String, Integer>();
    private Map<String, Integer> stuCount = new HashMap<String, Integer>();
    /**
     * Two fixed group headers, added once in initView; item_list holds their children at the same
     * indexes.
     */
    private List<String> group_list = new ArrayList<>();
    private List<LeaveCountListBean> child_list1 = new ArrayList<>();
    private List<LeaveCountListBean> child_list2 = new ArrayList<>();
    /**
     * Empty until the first successful load; then index 0 holds the stuDetails rows (hours) and
     * index 1 the stuCount rows (times).
     */
    private List<List<LeaveCountListBean>> item_list = new ArrayList<List<LeaveCountListBean>>();
    private ClassInfoBean classInfoBean;
    private ImageView classImage;
    /**
     * Rebuilt on every tap of the date label.
     */
    public TimePickerView pvTime;

    @Override
    protected void onUserInit(View view) {
        initView(view);
    }

    public void initView(View mView) {
        classImage = (ImageView) mView.findViewById(R.id.class_image);
        teacherName = (TextView) mView.findViewById(R.id.teacher_name);
        teacherType = (TextView) mView.findViewById(R.id.teacher_type);
        countShichang = (TextView) mView.findViewById(R.id.count_shichang);
        countTianshu = (TextView) mView.findViewById(R.id.count_tianshu);
        countRenshu = (TextView) mView.findViewById(R.id.count_renshu);
        countClickClass = (TextView) mView.findViewById(R.id.count_click_class);
        countClickTianshu = (TextView) mView.findViewById(R.id.count_click_tianshu);
        renshuListview = (ExpandableListView) mView.findViewById(R.id.renshu_listview);

        // Starts the asynchronous class-info request; its result arrives later through the OkHttp
        // callback.
        getClassData();

        // Only the date label gets this click listener.
        countClickClass.setOnClickListener(this);


        // The group headers read "number of people on leave" and "number of leaves", matching the
        // two child lists built in the handler.
        group_list.add("请假人数");
        group_list.add("请假次数");


        // Starts with zero totals and no child lists until a date is chosen.
        myListAdapter = new MyExpandableListViewAdapter(mBaseActivity, group_list, item_list, 0, 0);
        renshuListview.setAdapter(myListAdapter);
        renshuListview.setGroupIndicator(null);
    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }


    @Override
    public void onEventMainThread(Object o) {

    }

    @Override
    protected void onUserRecycle() {

    }

    //查询班级信息
    private void getClassData() {
        showLoading(null, R.string.loadingtext_prompt);
        // The teacher UUID from the user cache is appended unencoded as the only query parameter.
        String classUrl = new UrlTool().getQj_url() + "bicp/api/bpms/queryHeadTeaherInfo.action?teacheruuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        Request request = new Request.Builder()
                .get()
                .url(classUrl)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new okhttp3.Callback() {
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
                // The body is read fully here, on the background thread, before posting; an OkHttp
                // body can be consumed only once.
                final String string = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-success HTTP status shows "no class info". A success status whose
                        // JSON status is not "SUCCESS" shows nothing.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            classInfoBean = gson.fromJson(string, ClassInfoBean.class);
                            if (classInfoBean != null && classInfoBean.getStatus().equals("SUCCESS")) {
                                teacherName.setText(classInfoBean.getResult().getClassName());
                                // Displays the class's total student count followed by the
                                // character meaning "people".
                                teacherType.setText(classInfoBean.getResult().getTotalStuNums() + "人");
                            }
                        } else {
                            Toast.makeText(mBaseActivity, "暂无班级信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.count_click_class) {
            // The picker is rebuilt each time; a null check guards show().
            initTimePicker();
            if (pvTime != null) {
                pvTime.show();
            }

        }

    }

    //统计查询
    public void showCountList() {
        String userUUID = UserInfoCache.getInstance().getTEACHERNO();


        LeaveUrl lu = new LeaveUrl();
        String date = countClickClass.getText().toString();
        try {
            // UTF-8 is always available on Java platforms, so the catch is not expected to run.
            date = URLEncoder.encode(date, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = lu.getLeave_url() + "bglm/mobile/api/total/day?teaCode=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&date=" + date;
        System.out.print("showCountList:" + url);
        RequestResult requestResult = LeaveRequestHelper.request(url, null, "GET", null, false);

        // Success requires a non-null result, HTTP status 200 and error code "200"; every other
        // path sends message 1.
        if (requestResult != null) {
            if (requestResult.getStatusCode() == 200) {
                if (requestResult.getErrorCode().equals("200")) {
                    String resultStr = requestResult.getResponseText();
                    Gson gson = new Gson();
                    LeaveCountBean bean = gson.fromJson(resultStr, LeaveCountBean.class);
                    // Stored before the message is sent so the handler finds it set.
                    countItem = bean.getResult();
                    imageHandle.sendEmptyMessage(0);
                } else {
                    imageHandle.sendEmptyMessage(1);
                }
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        } else {
            imageHandle.sendEmptyMessage(1);
        }


    }

    /**
     * With the no-argument constructor, this Handler binds to the Looper of the thread that
     * creates the control. `what` 0 means data is ready and any other value shows a failure toast;
     * both paths hide the loading view.
     */
    public Handler imageHandle = new Handler() {


        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // If a success response parsed to no result, the screen is left as it was.
                if (countItem != null) {
                    stuDetails = countItem.getStuDetails();
                    stuCount = countItem.getStuCount();
                    // Type 1 adds an hours suffix and type 2 a times suffix to each count.
                    child_list1 = showList(stuDetails, 1);
                    child_list2 = showList(stuCount, 2);
                    // Clearing first keeps the two child lists at indexes 0 and 1, aligned with
                    // group_list.
                    item_list.clear();
                    item_list.add(child_list1);
                    item_list.add(child_list2);
                    countShichang.setText(countItem.getTimeSum() + "小时");
                    countTianshu.setText(countItem.getDayNum() + "天");
                    // A new adapter is created on each load so the group headers can show the new
                    // totals of students and leaves.
                    myListAdapter = new MyExpandableListViewAdapter(mBaseActivity, group_list, item_list, countItem.getStuSum(), countItem.getCountSum());
                    renshuListview.setAdapter(myListAdapter);
                    renshuListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                            // Returning true consumes the click, so a group with no children does
                            // not expand; false lets the default expand or collapse run.
                            if (item_list.get(i).isEmpty()) {
                                return true;
                            } else {
                                return false;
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

    /**
     * 封装统计Map
     *
     * @param map1 名称与数值的统计
     * @param type 1为小时，2为次数
     * @return 统计列表
     */
    public List<LeaveCountListBean> showList(Map<String, Integer> map1, int type) {
        // Converts each map entry into one row. For example, with {"A": 3}, type 1 gives name "A"
        // and count "3小时". Row order follows the map's key iteration order, and a type other than
        // 1 or 2 leaves the count unset.
        List<LeaveCountListBean> list1 = new ArrayList<LeaveCountListBean>();
        LeaveCountListBean bean;

        for (String key1 : map1.keySet()) {

            int value = map1.get(key1);

            System.out.println(key1 + "___" + value);
            bean = new LeaveCountListBean();
            bean.setName(key1);
            if (type == 1) {
                bean.setCount(value + "小时");
            } else if (type == 2) {
                bean.setCount(value + "次");
            }
            list1.add(bean);

        }
        return list1;
    }

    private void isClickAble() {
        if (TextUtils.isEmpty(countClickClass.getText().toString())) {
            Toast.makeText(mBaseActivity, "请选择日期", Toast.LENGTH_SHORT).show();
        }
    }

    private void initTimePicker() {//Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(mBaseActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats the picked day as yyyy-MM-dd and places it in the label, where
                // showCountList reads it.
                String time = getTime(date);
                countClickClass.setText(time.toString());
                // Loading is shown here on the UI thread, and the request then runs on a new
                // thread so the UI thread is not held.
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
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//是否显示为对话框样式
                .build();

        // The dialog is null-checked before its container and window are adjusted.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // A full-width container with zero side margins, anchored to the bottom of the dialog.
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

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new formatter each call uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


}
