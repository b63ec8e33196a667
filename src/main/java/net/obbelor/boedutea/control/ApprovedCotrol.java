/*
 * Loads the leave requests this approver has handled, with the same flow as the pending tab.
 * onUserInit hides one list and starts one background request. That request stores the parsed bean
 * and posts 0 for teachers, 1 for students or 2 on failure, and the Handler fills the matching
 * list or shows a toast. The adapters here get no control reference, so they cannot ask for a
 * reload.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ApprovedMainAdapter;
import net.obbelor.boedutea.adapter.ApprovedMainStuAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.ApprovePendingBean;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.url.RequestResult;

/**
 * 已审批: the teachers' and the students' leave requests this approver has handled.
 */
public class ApprovedCotrol extends BaseControl {
    private ListView teaListView;
    private ListView stuListView;
    private ApprovePendingBean teaBean;
    /**
     * Set on a worker thread and read by the handler after the posted message arrives.
     */
    private ApprovePendingBean stuBean;

    @Override
    protected void onUserInit(View view) {
        teaListView = (ListView) view.findViewById(R.id.approved_tea_list);
        stuListView = (ListView) view.findViewById(R.id.approved_stu_list);
        // ApprovalActivity stores which requests the approver opened: "0" students', "1" teachers'.
        boolean students = "0".equals(UserInfoCache.getInstance().getApproval());
        (students ? teaListView : stuListView).setVisibility(View.GONE);
        // Only the list left visible is requested.
        if (students) {
            requestStuApprovalPendingList();
        } else {
            requestTeaApprovalPendingList();
        }
    }

    /**
     * Blocking GET of bglm/mobile/api/approval/<kind> for the cached teacher and org ids; it
     * returns the Gson-parsed bean, or null unless the HTTP status is 200 and the error code is
     * "200". Run it off the main thread, as both callers do.
     */
    static ApprovePendingBean requestList(String kind) {
        String url = new LeaveUrl().getLeave_url() + "bglm/mobile/api/approval/" + kind + "?approvalUuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        RequestResult request = LeaveRequestHelper.request(url, null, "GET", null, false);
        if (request != null && request.getStatusCode() == 200 && "200".equals(request.getErrorCode())) {
            return new Gson().fromJson(request.getResponseText(), ApprovePendingBean.class);
        }
        return null;
    }

    public void requestTeaApprovalPendingList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both request methods query the approved endpoint; they differ only in the field
                // filled and the success code posted.
                teaBean = requestList("approved");
                handler.sendEmptyMessage(teaBean == null ? 2 : 0);
            }
        }).start();
    }

    public void requestStuApprovalPendingList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                stuBean = requestList("approved");
                handler.sendEmptyMessage(stuBean == null ? 2 : 1);
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no activity there is no context for the adapter or the toast, so the message is
            // ignored.
            if (mBaseActivity == null) {
                return;
            }
            // Code 2 fails both msg.what tests before a bean is touched; a non-SUCCESS status or a
            // null result also falls through to the toast.
            if (msg.what == 0 && "SUCCESS".equals(teaBean.getStatus()) && teaBean.getResult() != null) {
                teaListView.setAdapter(new ApprovedMainAdapter(mBaseActivity, teaBean.getResult().getTeaVos()));
            } else if (msg.what == 1 && "SUCCESS".equals(stuBean.getStatus()) && stuBean.getResult() != null) {
                stuListView.setAdapter(new ApprovedMainStuAdapter(mBaseActivity, stuBean.getResult().getStuvos()));
            } else {
                Toast.makeText(mBaseActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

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
