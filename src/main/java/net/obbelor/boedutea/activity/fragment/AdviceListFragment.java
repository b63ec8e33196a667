/*
 * Loads the current teacher's suggestion records on a background thread and shows them in a
 * ListView. getAdviceList stores the parsed list in resultBeanList and posts a code to
 * imageHandle; on the UI thread the handler builds a ParAdviceListAdapter for code 0 and hides the
 * loading view for every code.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ParAdviceListAdapter;
import net.obbelor.boedutea.bean.QueryMessageRecord;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 功能：教师建议处理的Fragment
 *
 */
public class AdviceListFragment extends Fragment {
    private ListView adviceList;
    private TitleAnLoading titleAnLoading;
    private String userUUid = UserInfoCache.getInstance().getYunSchoolTeaUuid();
    private String orgUUid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
    List<QueryMessageRecord.ResultBean> resultBeanList;
    /**
     * Code 0 follows a SUCCESS reply, 1 another status, and 2 a failed request or a result without
     * 200 in both status and error code; only 0 changes the list.
     */
    public android.os.Handler imageHandle = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (resultBeanList != null) {
                    ParAdviceListAdapter adapter = new ParAdviceListAdapter(getActivity(), resultBeanList, 1);
                    adviceList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
            titleAnLoading.hideLoading();
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_p2rlistview, null);
        adviceList = (ListView) view.findViewById(R.id.advice__list);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        //  开启执行线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request blocks, so it runs off the UI thread.
                getAdviceList();
            }
        }).start();
        return view;
    }

    /**
     * The user and org uuids go into the query unencoded. resultBeanList is assigned on this
     * thread before code 0 is posted, so the handler sees the new list.
     */
    public void getAdviceList() {
        final String modifyParam = "userUuid=" + userUUid + "&orgUuid=" + orgUUid;
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bpps/mobile/api/messageRecord/queryMessageRecord?"
                + modifyParam;

        Log.d("queryMessageRecord", url);
        RequestResult requestResult = LeaveRequestHelper.request(url, null, "GET",
                null, false);
        if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
            String str = requestResult.getResponseText();
            Gson gson = new Gson();
            QueryMessageRecord queryMessageRecord = gson.fromJson(str, QueryMessageRecord.class);
            if (queryMessageRecord.getStatus().equals("SUCCESS")) {
                resultBeanList = queryMessageRecord.getResult();

                imageHandle.sendEmptyMessage(0);
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        }
        else {
            imageHandle.sendEmptyMessage(2);
        }
    }
}
