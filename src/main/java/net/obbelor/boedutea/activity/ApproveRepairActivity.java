/*
 * Shows the repair reports matched to the current user's organization, fetched once each time the
 * activity is created. onCreate binds the back and search views and then calls
 * requestAllRepairing. That method builds a GET URL from the RepairUrl base, a fixed path and the
 * organization UUID taken from UserInfoCache, and sends it asynchronously with OkHttp. Results are
 * handed to the UI thread, where Gson parses them and a MyRepairAdapter fills the list. The back
 * view finishes the activity, and the search view opens RepairSearchActivity.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyRepairAdapter;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.MyRepairList;
import net.obbelor.boedutea.repair.MyRepairModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApproveRepairActivity extends Activity implements View.OnClickListener {
    private TextView repairBack;
    private TextView repairWorkerSearch;
    private ListView myRepairing;

    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_repair);

        // Built with an empty title; both network callbacks call hideLoading on it, so a request
        // that fails or returns still clears the loading state.
        titleAnLoading = new TitleAnLoading(this,"");

        repairBack = (TextView) findViewById(R.id.repair_back);
        repairWorkerSearch = (TextView) findViewById(R.id.repair_worker_search);

        myRepairing = (ListView) findViewById(R.id.my_repairing);
        repairBack.setOnClickListener(this);
        repairWorkerSearch.setOnClickListener(this);

        // Runs on every onCreate, so a recreated activity sends the request again.
        requestAllRepairing();
    }

    /**
     * 获取与本机构匹配的报修列表
     */
    public void requestAllRepairing() {
        RepairUrl url = new RepairUrl();
        String BaseUrl = url.getUrl();
        String orgUUID = UserInfoCache.getInstance().getOrgUUID();
        String url_options = "bems/mobile/report/list?systemCode=bems&matchedOrgUuid=";
        // For orgUUID "abc" this gives BaseUrl +
        // "bems/mobile/report/list?systemCode=bems&matchedOrgUuid=abc"; the path has no leading
        // slash, so the base must end with one. A null orgUUID is appended as the text "null" by
        // string concatenation.
        String urlStr = BaseUrl+ url_options + orgUUID;
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(urlStr)
                .build();
        final Call call = okHttpClient.newCall(request);
        // enqueue runs the call on an OkHttp worker thread, so neither callback may touch views
        // directly and both go through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // On failure only the loading state is cleared; the list keeps whatever adapter it
                // had, which is none on first load.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }
            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() does blocking I/O
                // and can be read only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // Non-success responses only hide the loading state.
                        if(response.isSuccessful()) {
                            List<MyRepairList> result = new Gson().fromJson(responseStr, MyRepairModel.class).getResult();
                            // A null or empty result leaves the list without an adapter rather
                            // than setting an empty one.
                            if (result != null&&result.size() > 0) {
                                MyRepairAdapter adapter = new MyRepairAdapter(ApproveRepairActivity.this,result,0);
                                myRepairing.setAdapter(adapter);
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.repair_back:
                finish();
                break;
            case R.id.repair_worker_search:
                Intent intent = new Intent(ApproveRepairActivity.this,RepairSearchActivity.class);
                intent.putExtra("status",1);//设置状态为1
                startActivity(intent);
                break;
        }
    }
}
