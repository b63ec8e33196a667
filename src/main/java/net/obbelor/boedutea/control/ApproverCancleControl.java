/*
 * Loads the requests withdrawn after reaching this approver, using
 * ApprovalPendingControl.requestList("cancel") on a worker thread, and shows them in a single
 * list. Here the message code 0 means success and 1 means failure.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ApprovedMainAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.leave.ApprovePendingBean;

/**
 * 已撤销: the leave requests withdrawn after they reached this approver.
 */
public class ApproverCancleControl extends BaseControl {
    private ListView listView;
    private ApprovePendingBean bean;

    @Override
    protected void onUserInit(View view) {
        listView = (ListView) view.findViewById(R.id.approve_cancle_list);
        requestApprovalPendingList();
    }

    public void requestApprovalPendingList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reuses the pending tab's static helper, so the URL shape and the success checks
                // match the other tabs.
                bean = ApprovalPendingControl.requestList("cancel");
                handler.sendEmptyMessage(bean == null ? 1 : 0);
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mBaseActivity == null) {
                return;
            }
            // Code 1 fails the first test before bean is read, so a null bean goes straight to the
            // toast.
            if (msg.what == 0 && "SUCCESS".equals(bean.getStatus()) && bean.getResult() != null) {
                // Only the teacher entries of the result are listed, through the same adapter as
                // the approved tab.
                listView.setAdapter(new ApprovedMainAdapter(mBaseActivity, bean.getResult().getTeaVos()));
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
