/*
 * Shows the approval types a user can start: when its view is created it requests the home list
 * from the school server and fills a ListView with an AddApprovalAdapter. The request runs on an
 * OkHttp background thread with the cached approval token and a TokenAuthenticator; each reply is
 * moved to the UI thread, dropped when the fragment is no longer attached, and always hides the
 * loading indicator. A JSON status of 200 with a non-empty list sets the adapter; any other status
 * shows the server message as a toast.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.IOException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddApprovalAdapter;
import net.obbelor.boedutea.bean.approval.ApprovalHome;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AddNewApprovalFragment extends Fragment {
    public static final String ARGS_PAGE = "args_page";
    private String Tag = "AddNewApprovalFragment";
    private TitleAnLoading titleAnLoading;
    private ListView oaListview;

    public AddNewApprovalFragment() {
    }

    /**
     * Stores the page number in the arguments bundle under ARGS_PAGE.
     */
    public static AddNewApprovalFragment newInstance(int page) {
        AddNewApprovalFragment fragment = new AddNewApprovalFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        // Inflated with no parent, so the returned view is attached by the fragment host rather
        // than here.
        View view = inflater.inflate(R.layout.fragment_add_approval, null);
        oaListview = view.findViewById(R.id.oa_listview);
        // A new request starts each time the view is created, and the list is filled later when
        // the reply arrives.
        getApprovalHome();
        return view;
    }

    private void getApprovalHome() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The client below is rebuilt with TokenAuthenticator, which OkHttp consults on a 401
        // reply, and the request carries the cached approval token as its Authorization header.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/home/myhome";
        Log.d(Tag, url);

        //创建OKhttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // newBuilder returns a separate builder; the client built from it, with the authenticator,
        // is the one used below.
        mOkHttpClient = mOkHttpClient.newBuilder().authenticator(new TokenAuthenticator()).build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();

        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity returns null once the fragment is detached, so a late reply here
                // is dropped.
                Activity activity = getActivity();
                // Without an attached activity there is nothing to post to, so the failure is
                // ignored.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread, since reading it performs network
                // I/O and consumes it, so the UI runnable only uses the saved string.
                final String responseStr = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx HTTP reply only hides the loading indicator and shows nothing
                        // else.
                        if (response.isSuccessful()) {// 200
                            Gson gson = new Gson();
                            ApprovalHome approvalHome = gson.fromJson(responseStr, ApprovalHome.class);
                            // The JSON status is checked apart from the HTTP code; for example
                            // HTTP 200 with status 500 leads to the toast branch.
                            if (approvalHome.getStatus() == 200) {//成功
                                // An empty or null list leaves the ListView without an adapter, so
                                // nothing is shown and no message appears.
                                if (approvalHome.getData() != null && approvalHome.getData().size() > 0) {
                                    AddApprovalAdapter addApprovalAdapter = new AddApprovalAdapter(getActivity(), approvalHome.getData());
                                    oaListview.setAdapter(addApprovalAdapter);
                                }
                            } else {//异常
                                ToastUtils.show(getActivity(), approvalHome.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }
}
