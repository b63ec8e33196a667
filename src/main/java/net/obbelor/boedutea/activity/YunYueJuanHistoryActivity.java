/*
 * Shows the exams of one school year and hands the chosen one back to the caller. onCreate wires
 * the list click and, if the intent's SchoolYearList has an entry, requests the exams of its first
 * year. getTestInfoList fetches them with OkHttp, parses the reply on the UI thread into
 * testInfoList and lists the exam names. A click looks up the same index in testInfoList, so the
 * list's rows and testInfoList must stay in the same order.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanSchoolYearBean;
import net.obbelor.boedutea.bean.YueJuanTestInfoBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 历次报告：列出所选学年的考试，点选一次考试后把 testCode / testName / gradeName 以结果码 100 交回调用页
 */
public class YunYueJuanHistoryActivity extends Activity {

    private TitleAnLoading titleAnLoading;
    private ListView historyList;
    /**
     * Starts empty so a click or an empty reply never meets null; replaced only by a reply with
     * state 1 and a non-null result.
     */
    private List<YueJuanTestInfoBean.ResultBean> testInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_yue_juan_history);
        titleAnLoading = new TitleAnLoading(this, "历次报告");
        titleAnLoading.initTitle();
        historyList = (ListView) findViewById(R.id.history_listview);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YueJuanTestInfoBean.ResultBean test = testInfoList.get(position);
                Intent data = new Intent();
                data.putExtra("testCode", test.getTestCode());
                data.putExtra("testName", test.getTestName());
                data.putExtra("gradeName", test.getGradeName());
                // Result code 100 with the testCode, testName and gradeName extras is what the
                // caller receives; finish returns control to it at once.
                setResult(100, data);
                finish();
            }
        });
        List<YueJuanSchoolYearBean.ResultBean> schoolYearList = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getSerializableExtra("SchoolYearList");
        // With no SchoolYearList or an empty one no request is made and the list stays blank; only
        // index 0 is queried, even when several years are passed.
        if (schoolYearList != null && schoolYearList.size() >= 1) {
            getTestInfoList(schoolYearList.get(0).getSchoolYearCode());
        }
    }

    private void getTestInfoList(String schoolYear) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Teacher number and year go into the query string as they are, without URL encoding.
        String url = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetTestInfoList?idCard="
                + UserInfoCache.getInstance().getTEACHERNO() + "&schoolYear=" + schoolYear;
        Request request = new Request.Builder().get().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YunYueJuanHistoryActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, before switching to the UI
                // thread, because reading it may block on the network.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (!response.isSuccessful()) {
                            ToastUtils.show(YunYueJuanHistoryActivity.this, "网络请求异常");
                            return;
                        }
                        try {
                            // The body is a JSON string literal whose content is itself JSON:
                            // fastjson unwraps the outer string and Gson maps the inner text to
                            // the bean; a failure in either step lands in the catch below.
                            String result = JSON.parseObject(responseStr, new TypeReference<String>() {
                            });
                            YueJuanTestInfoBean bean = new Gson().fromJson(result, YueJuanTestInfoBean.class);
                            if (bean == null) {
                                ToastUtils.show(YunYueJuanHistoryActivity.this, "网络请求异常");
                                return;
                            }
                            if (bean.getState() == 1) {
                                if (bean.getResult() != null) {
                                    // With state 1 but a null result the previous list is kept, so
                                    // the adapter below is rebuilt from it, which is empty on
                                    // first load.
                                    testInfoList = bean.getResult();
                                }
                                List<String> names = new ArrayList<>();
                                for (YueJuanTestInfoBean.ResultBean test : testInfoList) {
                                    names.add(test.getTestName());
                                }
                                historyList.setAdapter(new ArrayAdapter<>(YunYueJuanHistoryActivity.this,
                                        android.R.layout.simple_list_item_1, names));
                            } else {
                                ToastUtils.show(YunYueJuanHistoryActivity.this, bean.getErrorMessage());
                            }
                        } catch (Exception e) {
                            ToastUtils.show(YunYueJuanHistoryActivity.this, "网络请求异常");
                        }
                    }
                });
            }
        });
    }
}
