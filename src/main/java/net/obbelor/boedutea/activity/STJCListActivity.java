/*
 * Loads a page of precision-test exams from the service whose base URL and token are cached in
 * UserInfoCache, and shows their names in a plain list. Tapping a row returns that exam's stjcId
 * to the caller with RESULT_OK and closes the screen. The reports field links loading and tapping:
 * the names in the adapter are built from it in the same order, so a list position indexes the
 * matching report.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.STJCYueJuanListBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 历次报告：列出试题精测的考试，选中一次后把其 stjcId 交回报告首页
 */
public class STJCListActivity extends Activity {

    private TitleAnLoading titleAnLoading;
    private ListView reportList;
    /**
     * Starts empty, and is replaced only when a successful reply brings data; failures leave the
     * previous contents in place.
     */
    private List<STJCYueJuanListBean.DataBean> reports = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjc_list);
        titleAnLoading = new TitleAnLoading(this, getString(R.string.vip_history_reports));
        titleAnLoading.initTitle();
        reportList = (ListView) findViewById(R.id.stjc_report_listview);
        reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position is valid in reports because the names list was built with one entry
                // per report, in order.
                data.putExtra("stjcId", reports.get(position).getStjcId());
                // STJCMainActivity reads this "stjcId" extra in onActivityResult when the result
                // is RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        getReports();
    }

    private void getReports() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Requests only the first page, with a page size of 20; no later pages are ever fetched.
        String address = UserInfoCache.getInstance().getStjcUrl() + "/api/onlineScoring/getOnlineScoringStjcGrid?page=1&pageSize=20&token="
                + UserInfoCache.getInstance().getStjcToken();
        Request request = new Request.Builder().get().url(address).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(STJCListActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on OkHttp's thread, before switching to the UI thread, because reading the
                // body blocks and can be done only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status shows a generic toast and leaves the list unchanged.
                        if (!response.isSuccessful()) {
                            ToastUtils.show(STJCListActivity.this, "网络请求异常");
                            return;
                        }
                        STJCYueJuanListBean bean = new Gson().fromJson(responseStr, STJCYueJuanListBean.class);
                        // Success needs the code string "0000" and non-null data. An empty data
                        // list gives an empty list with no toast.
                        if (bean != null && TextUtils.equals(bean.getCode(), "0000") && bean.getData() != null) {
                            // Replaced before the adapter is built, so taps always index the list
                            // that is on screen.
                            reports = bean.getData();
                            List<String> names = new ArrayList<>();
                            for (STJCYueJuanListBean.DataBean report : reports) {
                                names.add(report.getStjcName());
                            }
                            reportList.setAdapter(new ArrayAdapter<>(STJCListActivity.this, android.R.layout.simple_list_item_1, names));
                        } else {
                            // Falls back to the generic text when there is no bean or no message.
                            // The message goes through toString(), so it need not be a String.
                            ToastUtils.show(STJCListActivity.this, bean == null || bean.getMessage() == null ? "网络请求异常" : bean.getMessage().toString());
                        }
                    }
                });
            }
        });
    }
}
