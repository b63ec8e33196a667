/*
 * Loads the current teacher's leave records into a list. onUserInit shows a loading indicator and
 * runs requestMyLeaveList on a worker thread. That method builds the URL from the org and teacher
 * ids in UserInfoCache, sends a GET and parses the reply with Gson into repairType. It then posts
 * message 0 on success or 1 otherwise to imageHandle. On the main thread, imageHandle binds the
 * adapter or shows a toast.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.StuLeaveListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveListBean;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.url.RequestResult;

public class LeaveListCotrol extends BaseControl {
    private ListView listView;
    private StuLeaveListAdapter mAdapter;
    /**
     * Assigned on the worker thread before message 0 is posted, and read only while handling that
     * message.
     */
    LeaveListBean repairType;
    private List<LeaveListBean.ResultBean> list;

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserInit(View view) {

        listView = (ListView) view.findViewById(R.id.my_leave_list);
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestMyLeaveList();
            }
        }).start();

    }

    public void requestMyLeaveList() {
        String orgUuid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
        String teaCode = UserInfoCache.getInstance().getYunSchoolTeaUuid();
        String pageUrl = (new LeaveUrl().getLeave_url()) + "bglm/mobile/api/tea/leaveRecords?orgUuid="+orgUuid + "&teaCode=" + teaCode ;
        Log.d("请假:",pageUrl);
        RequestResult request = LeaveRequestHelper.request(pageUrl, null, "GET", null, false);

        // A result counts only if it is non-null, has HTTP status 200 and an error code of "200".
        // Otherwise the handler shows a network failure toast.
        if (request != null && request.getStatusCode() == 200&&request.getErrorCode().equals("200")) {
            String str = request.getResponseText();
            Gson gson = new Gson();
            repairType = gson.fromJson(str, LeaveListBean.class);
            imageHandle.sendEmptyMessage(0);
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    public Handler imageHandle =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                // A reply status of exactly "SUCCESS" binds a new adapter over the result list.
                // Any other status shows the server's message.
                if (repairType.getStatus().equals("SUCCESS")){
                    list = repairType.getResult();
                    mAdapter = new StuLeaveListAdapter(mBaseActivity, list,LeaveListCotrol.this);
                    listView.setAdapter(mAdapter);
                }else {
                    Toast.makeText(mBaseActivity, repairType.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }else {
                Toast.makeText(mBaseActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
            // Runs for every message, so the indicator shown in onUserInit is always hidden.
            hideLoading();
            super.handleMessage(msg);
        }
    };

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
