/*
 * Shows one leave request taken from the launching Intent. onUserInit chooses the bean type by the
 * "role" extra and copies the same seven fields from either bean into locals. It then sets up the
 * title bar and fills the labels, so the drawing code after the branch is shared by both roles.
 * Begin and end are millisecond timestamps turned into Date values for formatting.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.ApprovePendingBean;

/**
 * 审批详情: one leave request as the approval lists hand it over, a teacher's
 * ("Approval_detail", role 2) or a student's ("Approval_stu_detail", role 1).
 */
public class ApprovaDetailControl extends BaseControl {

    @Override
    protected void onUserInit(View view) {
        Intent intent = mBaseActivity.getIntent();
        String name, type, content, refuse, approver;
        long begin, end;
        int flag;
        // role defaults to 2 when the extra is absent, so anything but an explicit 1 is read as a
        // teacher's request under "Approval_detail"; the extra must hold the bean type matching
        // the role, or the cast throws.
        if (intent.getIntExtra("role", 2) == 1) {
            ApprovePendingBean.ResultBean.StuVosBean bean = (ApprovePendingBean.ResultBean.StuVosBean) intent.getSerializableExtra("Approval_stu_detail");
            name = bean.getStuName();
            type = bean.getLeaveTypeValue();
            content = bean.getLeaveContent();
            refuse = bean.getNotThroughComment();
            approver = bean.getApproverName();
            begin = bean.getBeginTime();
            end = bean.getEndTime();
            // The student bean's flag may be null and is mapped to 0, which the status text below
            // shows as 待审批.
            flag = bean.getApproverFlag() == null ? 0 : bean.getApproverFlag();
        } else {
            ApprovePendingBean.ResultBean.TeaVosBean bean = (ApprovePendingBean.ResultBean.TeaVosBean) intent.getSerializableExtra("Approval_detail");
            name = bean.getTeaName();
            type = bean.getLeaveTypeValue();
            content = bean.getLeaveContent();
            refuse = bean.getNotThroughComment();
            approver = bean.getApproverName();
            begin = bean.getBeginTime();
            end = bean.getEndTime();
            flag = bean.getApproverFlag();
        }
        // The title is the requester's name followed by 的请假; the left button closes the activity
        // and the right one does nothing.
        CommonTitleHolder title = new CommonTitleHolder();
        title.init(view);
        title.setTitle(name + "的请假");
        title.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View mLeft) {
                mBaseActivity.finish();
            }

            @Override
            public void clickRight(View mRight) {
            }
        });
        // Begin and end are shown to the minute in the device's default time zone; seconds are
        // dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        ((TextView) view.findViewById(R.id.leave_stu_name)).setText(name);
        ((TextView) view.findViewById(R.id.leave_type)).setText(type);
        ((TextView) view.findViewById(R.id.neagin_time)).setText(format.format(new Date(begin)));
        ((TextView) view.findViewById(R.id.ecd_time)).setText(format.format(new Date(end)));
        ((TextView) view.findViewById(R.id.leave_reson)).setText(content);
        ((TextView) view.findViewById(R.id.header_teacher)).setText(approver);
        // approverFlag: 0 待审批, 1 已同意, 2 已拒绝 (as ApprovalStatusAdapter reads it)
        ((TextView) view.findViewById(R.id.status)).setText(flag == 1 ? "已同意" : flag == 2 ? "已拒绝" : "待审批");
        ((TextView) view.findViewById(R.id.leave_refuse)).setText(flag == 2 ? refuse : "");
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onEventMainThread(Object event) {
    }
}
