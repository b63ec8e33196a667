/*
 * Shows the signed-in user's leave totals for a chosen month. initView wires the views and binds
 * an adapter with one group label and no items. A tap on count_click builds a year-and-month
 * picker. Picking a month writes it into that view, shows a loading prompt and runs showCountList
 * on a new thread, which fetches and parses the totals into myLeaveCountBean. That thread then
 * posts 0 or 1 to imageHandle, which fills the labels and the list or shows an error toast, and
 * hides the loading prompt in both cases.
 */
package net.obbelor.boedutea.control;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyExpandableCountAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.leave.MyLeaveCountBean;
import net.obbelor.boedutea.url.RequestResult;

/**
 * 我的 统计
 */
public class MyCountControl extends BaseControl implements View.OnClickListener{
    private TextView myName;
    private TextView countClick;
    private TextView countMyShichang;
    private TextView countMyTianshu;
    private ExpandableListView renshuMyListview;
    /**group_list 一级列表
     * item_list
     */
    private List<String> group_list = new ArrayList<String>();
    /**
     * group_list holds the single label added in initView, and item_list holds at most one child
     * list, which is replaced on each successful query.
     */
    private List<List<MyLeaveCountBean.ResultBean.StuCountBean>> item_list =
            new ArrayList<List<MyLeaveCountBean.ResultBean.StuCountBean>>();
    private MyExpandableCountAdapter myListAdapter;
    /**
     * Written by showCountList on its worker thread and read by imageHandle after message 0
     * arrives; each query overwrites it.
     */
    private MyLeaveCountBean.ResultBean myLeaveCountBean;
    public TimePickerView pvTime;
    /**我的考勤  的统计内容
     *
     */
  public Handler imageHandle =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A what of 0 means the request and parse succeeded; any other value, sent as 1 by
            // showCountList, shows the failure toast.
            if(msg.what == 0){
                // If the parsed result was null, message 0 leaves the views as they were and only
                // hides the loading prompt.
                if(myLeaveCountBean != null){
                    countMyShichang.setText(myLeaveCountBean.getTimeSum()+"小时");
                    countMyTianshu.setText(myLeaveCountBean.getDayNum()+"天" );
                    List<MyLeaveCountBean.ResultBean.StuCountBean> stuCount = myLeaveCountBean.getStuCount();
                    // drop the list of a previously picked month, so the one group shows this answer
                    item_list.clear();
                    item_list.add(stuCount);
                    // A new adapter is built for every answer so it gets this month's count sum;
                    // the one from initView starts with 0.
                    myListAdapter = new MyExpandableCountAdapter(mBaseActivity,group_list,item_list,myLeaveCountBean.getCountSum());
                    renshuMyListview.setAdapter(myListAdapter);
                    renshuMyListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View clickedView, int groupPosition, long id) {
                            // Returning true consumes the click, so a group with no children does
                            // not expand; false lets the list expand it as usual.
                            if(item_list.get(groupPosition).isEmpty()){
                                return true;
                            }
                            return false;
                        }
                    });

                }

            }else {
                Toast.makeText(mBaseActivity,"查询失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }
            // Called for success and failure alike, so the prompt shown in onTimeSelect closes
            // once an answer is handled.
            hideLoading();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onUserInit(View view) {
        initView(view);
    }

    @Override
    public void onEventMainThread(Object object) {

    }

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    @Override
    protected void onUserRecycle() {

    }

    /**
     * 初始化控件
     */
    public void initView(View view){
        //取控件
        myName = view.findViewById(R.id.my_name);
        countClick = view.findViewById(R.id.count_click);
        countMyShichang = view.findViewById(R.id.count_my_shichang);
        countMyTianshu = view.findViewById(R.id.count_my_tianshu);
        renshuMyListview = view.findViewById(R.id.renshu_my_listview);
        //绑定时间选择器
        countClick.setOnClickListener(this);
        // The single group shown in the list; the first adapter has no child list and a total of 0
        // until a month is queried.
        group_list.add("请假次数");
        myListAdapter = new MyExpandableCountAdapter(mBaseActivity,group_list,item_list,0);
        renshuMyListview.setAdapter(myListAdapter);
        renshuMyListview.setGroupIndicator(null);
        String userName = UserInfoCache.getInstance().getUserName();
        myName.setText(userName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.count_click: //查询

                // A new picker is built on every tap and replaces pvTime, so each tap shows a
                // fresh dialog.
                initTimePicker();
                if (pvTime != null)
                {
                    pvTime.show();
                }
                break;
        }
    }

    /**
     * leave_url  json接口链接
     */
    public void showCountList(){
        LeaveUrl leaveUrl = new LeaveUrl();
        String leave_url = leaveUrl.getLeave_url();
        // The query joins the base URL from LeaveUrl, this path with the teacher uuid, and the
        // picked month as the date. A month in yyyy-MM form holds only digits and a hyphen, which
        // URL encoding leaves unchanged.
        String json_URL = "bglm/mobile/api/total/own?teaCode="+UserInfoCache.getInstance().getYunSchoolTeaUuid()+"&date=";
        String time = countClick.getText().toString();
        try {
            time = URLEncoder.encode(time, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String json_url = leave_url+json_URL+time;
        RequestResult mResult = LeaveRequestHelper.request(json_url, null, "GET", null, false);
        // Both the HTTP status and the errorCode field must be 200; anything else, including a
        // null result, sends message 1.
        if (mResult != null && mResult.getStatusCode() == 200
                && mResult.getErrorCode().equals("200"))
        {
            String str = mResult.getResponseText();
            Gson gson = new Gson();
            MyLeaveCountBean fromJson = gson.fromJson(str, MyLeaveCountBean.class);
            // Only the result part of the parsed body is kept, and it is stored before the message
            // is sent so that the handler sees it.
            myLeaveCountBean = fromJson.getResult();
            imageHandle.sendEmptyMessage(0);
        }
        else
        {
            imageHandle.sendEmptyMessage(1);
            return;
        }
    }

    /**
     * 选择时间
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // The picker runs as a dialog, and its type array turns on only the first two columns,
        // year and month, which matches the yyyy-MM text from getTime.
        pvTime = new TimePickerBuilder(mBaseActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date).toString();
                countClick.setText(time);
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showCountList();
                    }
                }).start();
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .build();

        // The dialog is restyled only when the picker returns one. Its content is stretched to
        // full width with no side margins, and both the container and the window sit at the bottom
        // with the slide animation.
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
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Formats with the default locale; any day and time in a month give the same yyyy-MM text,
        // so only the month reaches the query.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
