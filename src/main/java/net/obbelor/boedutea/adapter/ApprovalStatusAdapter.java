/*
 * Renders the approval chain of a leave request, one row per approver, showing the approver's
 * name, level label, status and decision time. The level label is approverLeave plus one, so level
 * 0 shows as "1级主管". Flag 0 shows pending with an empty time, while flags 1 and 2 show agreed or
 * refused with a time formatted from epoch milliseconds. The divider is hidden on the last row, so
 * the list ends without a trailing line.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.leave.LeaveListBean;

public class ApprovalStatusAdapter extends BaseAdapter {
    private Activity mContext;
    private List<LeaveListBean.ResultBean.ApprovalsBean> approvals;
    private int timeValue;

    public ApprovalStatusAdapter(Activity mContext, List<LeaveListBean.ResultBean.ApprovalsBean> approvals) {
        this.mContext = mContext;
        this.approvals = approvals;
    }

    @Override
    public int getCount() {
        return approvals.size();
    }

    public void getTimeValue(int timeValue) {
        this.timeValue = timeValue;
    }

    @Override
    public LeaveListBean.ResultBean.ApprovalsBean getItem(int position) {
        return approvals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_approval,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.headteacher = convertView.findViewById(R.id.headteacher);
            viewHolder.headerLevel = convertView.findViewById(R.id.header_level);
            viewHolder.headerTeacher = convertView.findViewById(R.id.header_teacher);
            viewHolder.headerStatus = convertView.findViewById(R.id.header_status);
            viewHolder.headerTime = convertView.findViewById(R.id.header_time);
            viewHolder.viewDivider = convertView.findViewById(R.id.view_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LeaveListBean.ResultBean.ApprovalsBean bean = approvals.get(position);
        viewHolder.headerTeacher.setText(bean.getApproverName());
        int apprLevel = bean.getApproverLeave();
        // approverLeave counts from zero; for example, 0 is shown as "1级主管" and 2 as "3级主管".
        viewHolder.headerLevel.setText((apprLevel + 1) + "级主管");
        int level = bean.getApproverFlag();
        String durationStr = null;
        // approverFlag picks the status: 0 pending, 1 agreed, 2 refused; for any other value the
        // status and time keep whatever the reused row last showed.
        if (level == 0) {
            viewHolder.headerStatus.setText("待审批");
            // The time is cleared explicitly because a recycled row may still hold the time from
            // an agreed or refused approver.
            viewHolder.headerTime.setText("");
        } else if (level == 1) {
            viewHolder.headerStatus.setText("已同意");
            durationStr = transferLongToDate("yyyy-MM-dd HH:mm", bean.getApproverTime());
            viewHolder.headerTime.setText(durationStr);
        } else if (level == 2) {
            viewHolder.headerStatus.setText("已拒绝");
            durationStr = transferLongToDate("yyyy-MM-dd HH:mm", bean.getApproverTime());
            viewHolder.headerTime.setText(durationStr);
        }
        // Only the last approver's row hides the divider; every other row shows it again, since
        // recycled rows may have had it hidden.
        if (position == (approvals.size() - 1)) {
            viewHolder.viewDivider.setVisibility(View.GONE);
        } else {
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView headteacher;
        private TextView headerLevel;
        private TextView headerTeacher;
        private TextView headerStatus;
        private TextView headerTime;
        private View viewDivider;
    }

    /**
     * Formats epoch milliseconds using the device's default time zone; for example, 0 gives
     * "1970-01-01 00:00" in UTC. A null millSec throws when it is unboxed.
     */
    public String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

}
