/*
 * Shows the current user's repair reports, built on the framework Fragment class rather than the
 * androidx one. onCreateView inflates the layout, finds the list, shows a loading window and
 * starts requestMyRepairing; reloadData repeats the last two steps. requestMyRepairing sends an
 * asynchronous GET built from the repair base URL with the cached organisation and user uuids. On
 * the UI thread it then hides the loading window and, when a successful reply holds at least one
 * record, sets a new MyRepairAdapter on the list.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyRepairAdapter;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.repair.MyRepairList;
import net.obbelor.boedutea.repair.MyRepairModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的报修
 */
public class MyRepairedFragment extends Fragment {
    private FragmentManager fragmentManager;
    private FragmentTransaction ftransaction;
    private ListView myRepairList;
    private ProgressBar progressBar;

    /**
     * Created lazily by showLoading and reused afterwards; hideLoading does nothing while it is
     * null.
     */
    private LoadingHolder mLoadingHolder;
    private List<MyRepairList> myRepairModel;
    private MyRepairAdapter repawiRepairAdapter;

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
        View view = inflater.inflate(R.layout.activity_myrepiring, null);
        myRepairList = (ListView) view.findViewById(R.id.my_repairing);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_repaired);
        // The loading window is shown before the request starts; the response callbacks are the
        // ones that hide it.
        showLoading(null,R.string.loadingtext_prompt);
        requestMyRepairing();
        return view;
    }

    /**
     * 刷新报修列表
     */
    public void reloadData() {
        // Calls may overlap, because each call starts its own request; the last reply to arrive
        // with records sets the adapter.
        showLoading(null,R.string.loadingtext_prompt);
        requestMyRepairing();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void requestMyRepairing() {
        RepairUrl repairUrl=new RepairUrl();
        String orgUUID=UserInfoCache.getInstance().getOrgUUID();
        String uuID=UserInfoCache.getInstance().getUuID();
        // For example, org uuid o1 and user uuid u1 give base +
        // "bems/mobile/report/list?systemCode=bems&matchedOrgUuid=o1&reporterUuid=u1".
        String urlUrl = repairUrl.getUrl() + "bems/mobile/report/list?systemCode=bems&matchedOrgUuid="+ orgUUID +"&reporterUuid="+  uuID;
                System.out.println("我的报修列表："+ urlUrl);
        OkHttpClient okHttpClinet=new OkHttpClient();
        Request.Builder builder=new Request.Builder();
        final Request request = builder.get().url(urlUrl).build();
        Call call = okHttpClinet.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A detached fragment has no activity, so the failure is dropped and no toast is
                // shown.
                final Activity activity = MyRepairedFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(activity,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the callback thread because string() does blocking I/O and the body can
                // be consumed only once.
                final String body = response.body().string();
                final Activity activity = MyRepairedFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // A non-2xx status leaves the list unchanged; the only thing that happens
                        // is the loading window being hidden.
                        if(response.isSuccessful()) {
                            Gson gson = new Gson();
                            MyRepairModel model = gson.fromJson(body,MyRepairModel.class);
                            // A missing or empty result list leaves the current adapter in place,
                            // so the list keeps showing any earlier records.
                            if (model != null && model.getResult()!=null&&model.getResult().size()>0) {
                                List<MyRepairList> list=model.getResult();
                                if( list!=null&& list.size()>0) {
                                    repawiRepairAdapter = new MyRepairAdapter(activity, list,1);
                                    myRepairList.setAdapter(repawiRepairAdapter);
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
