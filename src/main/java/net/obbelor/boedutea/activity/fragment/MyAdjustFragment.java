/*
 * Shows the current teacher's adjustment records in a list. onCreateView inflates the layout,
 * finds the ListView and calls initData at once. initData sends an asynchronous GET built from the
 * adjust-approval base URL and the cached teacher uuid. The OkHttp callback runs on a worker
 * thread: it reads the body there, then switches to the UI thread to parse the JSON with Gson and
 * attach a MyAdjustListAdapter, or to toast the server's message or a network error. If the
 * fragment has left its activity by the time the reply arrives, the reply is dropped.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.IOException;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyAdjustListAdapter;
import net.obbelor.boedutea.bean.jstk.SelectCcmByTeaUuid;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.stjc.StjcUrl;
import net.obbelor.boedutea.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyAdjustFragment extends Fragment {

    private ListView myAdjustList;
    /**
     * Created on the first showLoading and reused afterwards; hideLoading does nothing while it is
     * null.
     */
    private LoadingHolder mLoadingHolder;

    /**
     * 显示loading窗口
     *
     * @param cb
     * @param textId
     */
    protected final void showLoading(LoadingView.LoadingCB cb, int textId) {
        if (null == mLoadingHolder) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, textId, getActivity());
    }

    /**
     * 隐藏loading窗口
     */
    protected final void hideLoading() {
        if (null != mLoadingHolder) {
            mLoadingHolder.hideLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout attributes are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_my_adjust, null);
        myAdjustList = view.findViewById(R.id.my_adjust_List);
        initData();
        return view;
    }

    public void initData(){
        StjcUrl stjc = new StjcUrl();
        // For example, a base URL B and teacher uuid abc give B +
        // "selectCcmByTeaUuid?teaUuid=abc".
        String url = stjc.getAdjustApprovalUrl() + "selectCcmByTeaUuid?teaUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        System.out.print("selectCcmByTeaUuid :" + url);
        // A new client is built on each call, so each load gets its own connection pool.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,"网络请求异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideLoading();
                // The body is read here on the callback thread, because string() does blocking I/O
                // and the body can be consumed only once.
                final String responseStr = response.body().string();
                final FragmentActivity activity = getActivity();
                // getActivity returns null once the fragment is detached, and returning here skips
                // both the list update and the toast.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccessful()){
                            SelectCcmByTeaUuid selectCcmByTeaUuid = new Gson().fromJson(responseStr, SelectCcmByTeaUuid.class);
                            // Only the literal status SUCCESS fills the list; any other status
                            // shows the message the server returned.
                            if(selectCcmByTeaUuid.getStatus().equals("SUCCESS")){
                                MyAdjustListAdapter myAdminjAdapter = new MyAdjustListAdapter(activity,MyAdjustFragment.this);
                                myAdminjAdapter.setData(selectCcmByTeaUuid.getResult());
                                myAdminjAdapter.notifyDataSetChanged();
                                // Each successful load replaces any earlier adapter with a new
                                // one.
                                myAdjustList.setAdapter(myAdminjAdapter);
                            }else{
                                Toast.makeText(activity,selectCcmByTeaUuid.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(activity,"网络请求异常",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }
}
