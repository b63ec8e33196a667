/*
 * Loads the live broadcasts available to the current teacher and lists them; tapping an entry
 * opens LiveTelecastMainActivity for that entry's FLV address. onCreate sets the title bar and
 * calls getLeaveInfo, which sends an asynchronous OkHttp GET and parses the JSON with Gson into
 * LeaveBean. It then switches to the UI thread to hide the loading indicator and either fill the
 * list or show a toast.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.LeaveListAdapter;
import net.obbelor.boedutea.bean.LeaveBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveTelecastActivity extends Activity {
    private TitleAnLoading titleAnLoading;
    private ListView liveTelecastListview;
    private Button intentBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_telecast);
        titleAnLoading = new TitleAnLoading(this, "直播列表");
        titleAnLoading.initTitle();
        liveTelecastListview = (ListView) findViewById(R.id.live_telecast_listview);

        getLeaveInfo();
    }

    private void getLeaveInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl url = new YunSchoolUrl();
        // The query carries the school org UUID as schooleUuid and the teacher UUID as userUuid,
        // both read from UserInfoCache at call time.
        String uuidUrl = url.getYunSchoolUrl() + "zxzb/liveInfo/queryLiveListByUserUuid?schooleUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid() + "&userUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        System.out.print("getUUid:" + url);

        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().get().url(uuidUrl).build();
        Call call = client.newCall(request);
        // enqueue runs the request off the main thread and its callbacks arrive on a background
        // thread, which is why every view change below is wrapped in runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(LiveTelecastActivity.this, "当前暂无直播内容", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread, because it can be consumed only
                // once and reading may block; the Runnable then works on the captured string.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A response outside the success range only hides the loading indicator;
                        // no list and no toast appear.
                        if (response.isSuccessful()) {
                            try {
                                Gson gson = new Gson();
                                final LeaveBean leaveBean = gson.fromJson(responseStr, LeaveBean.class);
                                // A list is shown only when the code equals "0" and data is
                                // non-null. If getCode returns null, equals throws and the
                                // exception is only printed.
                                if (leaveBean.getCode().equals("0") && leaveBean.getData() != null) {
                                    final List<LeaveBean.DataBean> data = leaveBean.getData();
                                    LeaveListAdapter leaveListAdapter = new LeaveListAdapter(LiveTelecastActivity.this, data);
                                    liveTelecastListview.setAdapter(leaveListAdapter);
                                    liveTelecastListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                                            Intent intent = new Intent(LiveTelecastActivity.this, LiveTelecastMainActivity.class);
                                            // The clicked position indexes the same list given to
                                            // the adapter, so that row's FLV play address is
                                            // passed under the Live_Url key.
                                            intent.putExtra("Live_Url", data.get(postion).getPlayUrlFlv());
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    Toast.makeText(LiveTelecastActivity.this, "当前暂无直播内容", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }
}
