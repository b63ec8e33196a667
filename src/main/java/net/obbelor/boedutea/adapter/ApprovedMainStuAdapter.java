/*
 * Shows student leave records as rows of the approve_item layout and opens the approval detail
 * screen, in the student role, when a row is tapped. The list passed to the constructor is the one
 * read by getCount, getItem and getView, so the caller's changes appear after the list view
 * redraws. getView inflates a row only when no recycled view is supplied and caches its child
 * views in a ViewHolder tag. It then sets name, one of four statuses, leave type, role and three
 * formatted times. A LoadingHolder for a loading indicator is created on the first showLoading
 * call.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ApprovaDetailActivity;
import net.obbelor.boedutea.control.ApprovalPendingControl;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.leave.ApprovePendingBean;
import net.obbelor.boedutea.view.loading.LoadingView;

/**
 * 待审批授权的adapter，加载数据
 */

public class ApprovedMainStuAdapter extends BaseAdapter {


    private  Activity context;
    /**
     * The caller's list, not a copy; getCount throws NullPointerException if it is null.
     */
    private List<ApprovePendingBean.ResultBean.StuVosBean> resultItemList;
    private ApprovalPendingControl approvalPendingControl;
    private String resultMsg;


    /**
     * 菊花加载部分
     */
    private LoadingHolder mLoadingHolder;

    /**
     * Builds the holder lazily; hideLoading does nothing until this has run once.
     */
    protected final void showLoading(LoadingView.LoadingCB loadingCB, int dataCount) {
        if (mLoadingHolder == null)
            mLoadingHolder = new LoadingHolder();

        mLoadingHolder.showLoading(loadingCB, dataCount, context);
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null)
            mLoadingHolder.hideLoading();
    }

    public ApprovedMainStuAdapter(Activity context, List<ApprovePendingBean.ResultBean.StuVosBean> resultItemList) {
        this.context =  context;
        this.resultItemList = resultItemList;
    }

    @Override
    public int getCount() {
        return resultItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }



    /**
     * Child views are looked up only in the inflate branch; each inflated row is tagged with its
     * ViewHolder before being returned, so reading the tag back on a recycled row gives the cached
     * views.
     */
    @Override
    public View getView(final  int currentPos, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.approve_item, null);
            holder = new ViewHolder();
            holder.leaveStuName = (TextView) convertView.findViewById(R.id.leave_stu_name);
            holder.leaveStatus = (TextView) convertView.findViewById(R.id.leave_status);
            holder.leaveType = (TextView) convertView.findViewById(R.id.leave_type);
            holder.bneaginTime = (TextView) convertView.findViewById(R.id.neagin_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.ecd_time);
            holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            holder.leaveEdit = (Button) convertView.findViewById(R.id.leave_edit);
            holder.leaveDelete = (Button) convertView.findViewById(R.id.leave_delete);
            holder.repairButton = (LinearLayout) convertView.findViewById(R.id.repair_button);
            holder.imageView = (ImageView) convertView.findViewById(R.id.status_iamge);
            holder.roleType = (TextView)convertView.findViewById(R.id.role_type);



            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }



        /**
         * 处理adapter数据
         */

        /*
         * 请假人姓名
         */
        holder.leaveStuName.setText(resultItemList.get(currentPos).getStuName());

        /*
        请假状态
         */
        if (resultItemList.get(currentPos).getApproverFlag() == 1 && resultItemList.get(currentPos).getDelFlag() != 1) {
            // Four states, tested in order. approverFlag 1 with delFlag not 1 gives approved with
            // the yitongguo image. approverFlag 2 with delFlag not 1 gives rejected. delFlag 1
            // gives approved with the yichexioa image whatever approverFlag is. Anything else, for
            // example approverFlag 0 with delFlag 0, gives 等待审批.
            holder.leaveStatus.setText("审批通过");
            holder.repairButton.setVisibility(View.INVISIBLE);
            holder.leaveStatus.setTextColor(Color.parseColor("#2BC653"));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.drawable.yitongguo);
        } else if (resultItemList.get(currentPos).getApproverFlag() == 2 && resultItemList.get(currentPos).getDelFlag() != 1) {
            holder.leaveStatus.setText("审批拒绝");
            holder.repairButton.setVisibility(View.INVISIBLE);
            holder.leaveStatus.setTextColor(Color.parseColor("#DC4136"));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.drawable.yijujue);
        } else if (resultItemList.get(currentPos).getDelFlag() == 1) {
            holder.leaveStatus.setText("审批通过");
            holder.repairButton.setVisibility(View.INVISIBLE);
            holder.leaveStatus.setTextColor(Color.parseColor("#2BC653"));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.drawable.yichexioa);
        } else {
            // Only this state hides the image with GONE, so the row gives up the space the image
            // would use; the other branches set it VISIBLE again for recycled rows.
            holder.leaveStatus.setText("等待审批");
            holder.repairButton.setVisibility(View.INVISIBLE);
            holder.leaveStatus.setTextColor(Color.parseColor("#00b9ff"));
            holder.imageView.setVisibility(View.GONE);
        }


        /*
        假期类型
         */
        holder.leaveType.setText(resultItemList.get(currentPos).getLeaveTypeValue());

        //设置角色
        holder.roleType.setText("( 学生 )");


        // Each time goes through transferLongToDate, so each field must be non-null and is printed
        // in the device's default time zone.
        String beginStr = transferLongToDate("yyyy-MM-dd HH:mm:ss", resultItemList.get(currentPos).getBeginTime());
        String endStr = transferLongToDate("yyyy-MM-dd HH:mm:ss", resultItemList.get(currentPos).getEndTime());
        String initStr = transferLongToDate("yyyy-MM-dd HH:mm:ss", resultItemList.get(currentPos).getInitiatorTime());


        //请假开始时间
        holder.bneaginTime.setText(beginStr);
        //请假结束时间
        holder.endTime.setText(endStr);

        //提交时间
        holder.startTime.setText(initStr);

        // The button tags carry the row position so a click handler can look up which record a
        // button belongs to.
        holder.leaveEdit.setTag(currentPos);
        holder.leaveDelete.setTag(currentPos);


        // Set again on every bind so a recycled row opens the record now at its position. The
        // detail screen receives the record as Approval_stu_detail with role 1, where the teacher
        // adapter uses Approval_detail and role 2; the bean must implement Serializable for the
        // cast to succeed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ApprovaDetailActivity.class);
                intent.putExtra("Approval_stu_detail",(Serializable)resultItemList.get(currentPos));
                intent.putExtra("role",1);
                context.startActivity(intent);
            }
        });



        return convertView;
    }



    /*
        时间戳转换
         */
    public String transferLongToDate(String dateFormat, Long millSec) {
        // Example: with the default zone set to UTC, 86400000 formats as 1970-01-02 00:00:00;
        // creating a formatter per call keeps SimpleDateFormat instances unshared.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }


    static class ViewHolder {
        private TextView leaveStuName;
        private TextView leaveStatus;
        private TextView leaveType;
        private TextView bneaginTime;
        private TextView endTime;
        private TextView startTime;
        private TextView roleType;
        private Button leaveEdit;
        private Button leaveDelete;
        private LinearLayout repairButton;
        private ImageView imageView;
    }

}
