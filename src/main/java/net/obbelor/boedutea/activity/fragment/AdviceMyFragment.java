/*
 * Shows a list of message records fetched from the server for the cached user and organisation.
 * onCreateView inflates the layout, shows the loading prompt and starts a worker thread that runs
 * getAdviceList. That method sends a GET request, parses the JSON reply with Gson and stores the
 * list in resultBeanList before sending message 0 to imageHandle, or sends 1 on any failure.
 * imageHandle hides the prompt in both cases and binds the list to a ParAdviceListAdapter only for
 * 0, so the field must be written before the message is sent.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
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

public class AdviceMyFragment extends Fragment {
    private ListView adviceMyList;
    private TitleAnLoading titleAnLoading;
    List<QueryMessageRecord.ResultBean> resultBeanList;
    /**
     * Both ids are read once, when the fragment object is constructed, so getAdviceList uses the
     * values cached at that moment.
     */
    private String userUUid = UserInfoCache.getInstance().getYunSchoolTeaUuid();
    private String orgUUid = UserInfoCache.getInstance().getYunSchoolOrgUuid();

    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment, so
     * handleMessage runs there rather than on the worker thread that sends the messages.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                if(resultBeanList != null) {
                    ParAdviceListAdapter adviceListAdapter = new ParAdviceListAdapter(getActivity(), resultBeanList, 2);
                    adviceMyList.setAdapter(adviceListAdapter);
                    adviceListAdapter.notifyDataSetChanged();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_advice_my, null);
        adviceMyList = v.findViewById(R.id.advice_my_list);
        titleAnLoading = new TitleAnLoading(getActivity(),"");
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The request runs off the calling thread, and its outcome comes back only through
        // imageHandle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAdviceList();
            }
        }).start();
        return v;
    }

    public void getAdviceList(){
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "bpps/mobile/api/messageRecord/queryMessageRecordForLeader?userUuid=" + userUUid + "&orgUuid=" + orgUUid;
        Log.d("queryMessageRecordForLeader",url);
        RequestResult requestResult = LeaveRequestHelper.request(url, null, "GET", null, false);
        // Both the HTTP status and the result's error code must be 200; a null result or any other
        // code sends message 1, which only hides the loading prompt.
        if(requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")){
            String str1 = requestResult.getResponseText();
            Gson gson = new Gson();
            QueryMessageRecord queryMessageRecord = gson.fromJson(str1, QueryMessageRecord.class);
            // Only a SUCCESS status stores the list; any other status leaves resultBeanList as it
            // was and sends 1.
            if(queryMessageRecord.getStatus().equals("SUCCESS")){
                resultBeanList = queryMessageRecord.getResult();
                imageHandle.sendEmptyMessage(0);
            }else{
                imageHandle.sendEmptyMessage(1);
            }
        }else{
            imageHandle.sendEmptyMessage(1);
        }
    }
}
