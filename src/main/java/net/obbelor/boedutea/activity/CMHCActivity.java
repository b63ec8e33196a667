/*
 * Shows a list of message records fetched from the server for the cached teacher and organization
 * ids. onCreate and every onActivityResult show a loading indicator and start a worker thread that
 * runs getAdviceList. That method does a blocking GET through LeaveRequestHelper, parses the body
 * with Gson and posts 0 on success or 1 on any failure to imageHandle. The handler hides the
 * indicator and, for 0, binds resultBeanList to a new ParAdviceListAdapter.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ParAdviceListAdapter;
import net.obbelor.boedutea.bean.QueryMessageRecord;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

public class CMHCActivity extends Activity {
    private String userUUid,orgUUid;
    private ListView adviceMyList;
    /**
     * Set by getAdviceList on the worker thread just before it posts message 0, and read by
     * imageHandle when that message arrives.
     */
    List<QueryMessageRecord.ResultBean> resultBeanList;
    private CommonTitleHolder mCommonTitle;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_advice_my);
        titleAnLoading = new TitleAnLoading(this, "家长建议");
        adviceMyList = (ListView) findViewById(R.id.advice_my_list);
        initTitle();
        userUUid = UserInfoCache.getInstance().getYunSchoolTeaUuid();
        orgUUid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAdviceList();
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity triggers a full reload, whatever the request and result codes
        // are.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAdviceList();
            }
        }).start();

    }

    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("家长建议");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    finish();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    /**
     * Handler() takes the Looper of the thread running the field initializer, the one creating the
     * activity, so handleMessage may touch views.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            // Message 1 only hides the indicator, so a failed reload leaves the previously shown
            // list in place.
            if (msg.what == 0) {
                if (resultBeanList != null) {
                    // A fresh adapter replaces the old one on each success, so a reload shows the
                    // new records instead of adding to the old ones.
                    ParAdviceListAdapter myAdapter = new ParAdviceListAdapter(CMHCActivity.this, resultBeanList,2);
                    adviceMyList.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                }
            }
            super.handleMessage(msg);
        }
    };

    public void getAdviceList() {
        //方法请求地址拼接
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        // The ids are joined unchanged, e.g. userUuid=u1&orgUuid=o1, and appended after the
        // trailing '?' of queryUrl.
        String params = "userUuid=" + userUUid + "&orgUuid=" + orgUUid;
        String queryUrl = yunSchoolUrl.getYunSchoolUrl() + "bpps/mobile/api/messageRecord/queryMessageRecordForLeader?";
        String urseUUidUrl = queryUrl + params;
        Log.d("queryMessage", urseUUidUrl);
        // The request runs synchronously, which is why both callers run this method on a new
        // thread.
        RequestResult requestResult = LeaveRequestHelper.request(urseUUidUrl, null,
                "GET", null, false);
        if (requestResult != null) {
            int statusCode = requestResult.getStatusCode();
            String errorCode = requestResult.getErrorCode();
            //请求成功
            if (statusCode == 200 && errorCode.equals("200")) {
                String result = requestResult.getResponseText();
                Gson gson = new Gson();
                QueryMessageRecord parAdviceMy = gson.fromJson(result, QueryMessageRecord.class);
                // A body that parses to null or has a null status is treated as a failure.
                if (parAdviceMy != null && "SUCCESS".equals(parAdviceMy.getStatus())) {
                    resultBeanList = parAdviceMy.getResult();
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
}
