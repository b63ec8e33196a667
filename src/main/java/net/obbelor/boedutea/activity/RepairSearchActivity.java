/*
 * Searches the organization's repair orders by number. The button reads the keyword, rejects empty
 * input, and starts search. search builds a GET URL from the RepairUrl base, the cached
 * organization UUID, the encoded keyword and an optional status, and sends it asynchronously with
 * OkHttp. The reply body is read on OkHttp's thread. The rest is done on the UI thread: the
 * loading indicator is hidden, the JSON is parsed, and the ListView adapter is replaced.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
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

/**
 * 搜索报修单: finds the school's repair orders by number (maintenanceNo); a "status" extra, when
 * given, keeps the search to orders in that state.
 */
public class RepairSearchActivity extends Activity {
    private TitleAnLoading titleAnLoading;
    private ListView resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_search);
        titleAnLoading = new TitleAnLoading(this, "搜索");
        titleAnLoading.initTitle();
        final EditText keyword = (EditText) findViewById(R.id.search_keyword);
        resultList = (ListView) findViewById(R.id.search_result_list);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so input made only of spaces counts as empty and is never sent.
                String text = keyword.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(RepairSearchActivity.this, "请输入报修单号", Toast.LENGTH_SHORT).show();
                    return;
                }
                search(text);
            }
        });
    }

    private void search(String text) {
        // Shown before the request; each callback hides it again on the UI thread.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Encoding keeps spaces and '&' in the keyword from breaking the query string; for
        // example, "A 1&2" becomes "A+1%262".
        String url = new RepairUrl().getUrl() + "bems/mobile/report/list?systemCode=bems&matchedOrgUuid="
                + UserInfoCache.getInstance().getOrgUUID() + "&maintenanceNo=" + URLEncoder.encode(text);
        // 0 is the default and means no filter, so passing status 0 gives the same result as
        // leaving the extra out.
        int status = getIntent().getIntExtra("status", 0);
        if (status != 0) {
            url += "&status=" + status;
        }
        // OkHttp runs these callbacks off the main thread, so all view and toast work is posted
        // with runOnUiThread.
        new OkHttpClient().newCall(new Request.Builder().get().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(RepairSearchActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, before switching threads, because string() does blocking
                // I/O and a body can be read only once.
                final String body = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx response is treated like an empty result: the model is null,
                        // the list is null, and the "not found" toast is shown.
                        MyRepairModel model = response.isSuccessful() ? new Gson().fromJson(body, MyRepairModel.class) : null;
                        List<MyRepairList> list = model == null ? null : model.getResult();
                        if (list == null || list.isEmpty()) {
                            Toast.makeText(RepairSearchActivity.this, "没有找到报修单", Toast.LENGTH_SHORT).show();
                        }
                        // The adapter is set even when the list is null or empty, so results from
                        // an earlier search are always replaced.
                        resultList.setAdapter(new MyRepairAdapter(RepairSearchActivity.this, list, 0));
                    }
                });
            }
        });
    }
}
