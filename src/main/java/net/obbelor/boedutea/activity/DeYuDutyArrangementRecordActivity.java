/*
 * Loads and lists duty swap records from the server each time the screen starts.
 * getDutyProxyHistory sends a GET with the user's token, parses the JSON reply on the UI thread,
 * and gives the records, the "AllTeacher" map from the launching intent and the loading view to an
 * adapter for the list. The title bar's right action appears only when the intent carries isZbtz
 * as true; it opens the arrangement change screen with the same teacher map. removeDuplicatePlan
 * reduces the intent's "ProxyList" to one entry per id.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuArrangemengRecordAdapter;
import net.obbelor.boedutea.bean.deyu.DeYuAllDutyPlansBean;
import net.obbelor.boedutea.bean.deyu.DutyProxyHistoryBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuDutyArrangementRecordActivity extends Activity {

    private TitleAnLoading titleAnLoading;
    private CommonTitleHolder mCommonTitle;
    private ListView deyu_arrangemeng_record_listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_arrangement_record);
        // Created before initTitle and before any fetch, because getDutyProxyHistory calls
        // showLoading on it.
        titleAnLoading = new TitleAnLoading(this, "调班记录");
        initTitle();
        deyu_arrangemeng_record_listview = (ListView) findViewById(R.id.deyu_arrangemeng_record_listview);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than in onCreate reloads the list whenever the screen becomes
        // visible again, such as after returning from the change screen.
        getDutyProxyHistory();
    }

    /*
     * 初始化头部
     */
    public void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.common_title);
        View leftButtom = findViewById(R.id.common_leftaction);
        TextView rightaction = (TextView) findViewById(R.id.common_rightaction);
        // The extra defaults to false when absent, so the right action keeps the layout's own
        // visibility unless the caller asks for it.
        boolean isZbtz = getIntent().getBooleanExtra("isZbtz", false);
        if (isZbtz) {
            rightaction.setVisibility(View.VISIBLE);
        }

        leftButtom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from this activity's intent at click time and passed on unchanged; it is
                // null if the launcher gave no "AllTeacher" extra.
                Map allTeachersMap = (Map) getIntent().getSerializableExtra("AllTeacher");
                Intent intent = new Intent(DeYuDutyArrangementRecordActivity.this, DeYuArrangementChangeActivity.class);
                intent.putExtra("AllTeacher", (Serializable) allTeachersMap);
                startActivity(intent);
            }
        });
    }

    /*
    * 获取调班记录
    * */
    public void getDutyProxyHistory() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/CheckSetting/getDutyProxies";
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);

        // OkHttp runs these callbacks on a background thread, so each one posts its view and toast
        // work through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuDutyArrangementRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyArrangementRecordActivity.this,
                                "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, before switching threads, because string() can block on
                // I/O and consumes the body, so it can be read only once.
                final String responseStr = response.body().string();
                DeYuDutyArrangementRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getDutyProxyHistory: ", responseStr);
                        // A non-2xx status shows the same "no data" toast as a network failure.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            try {
                                DutyProxyHistoryBean bean = gson.fromJson(responseStr, DutyProxyHistoryBean.class);
                                // Code "0" with data fills the list, and code "2000" shows the
                                // server's msg. Any other code leaves the list unchanged and shows
                                // nothing. Bad JSON, or a null code, throws into the catch below,
                                // which only prints the trace.
                                if (bean.getCode().equals("0") && bean.getData() != null) {
                                    Map allTeachersMap = (Map) getIntent().getSerializableExtra("AllTeacher");
                                    // The adapter gets the loading view as well as the teacher
                                    // map.
                                    DeYuArrangemengRecordAdapter adapter = new DeYuArrangemengRecordAdapter(DeYuDutyArrangementRecordActivity.this, bean.getData(), allTeachersMap, titleAnLoading);
                                    deyu_arrangemeng_record_listview.setAdapter(adapter);
                                } else if(bean.getCode().equals("2000")){
                                    Toast.makeText(DeYuDutyArrangementRecordActivity.this,
                                            bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(DeYuDutyArrangementRecordActivity.this,
                                    "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    /*
    * 去除重复数据
    * */
    private List<DeYuAllDutyPlansBean.DataBean.ProxyBean> removeDuplicatePlan() {
        // The unchecked cast yields null when the extra is absent, and null is returned as is.
        List<DeYuAllDutyPlansBean.DataBean.ProxyBean> proxyList = (List<DeYuAllDutyPlansBean.DataBean.ProxyBean>) getIntent().getSerializableExtra("ProxyList");
        if (proxyList != null && proxyList.size() > 0) {
            // The comparator treats proxies whose ids give equal strings as duplicates, and addAll
            // keeps the first one in list order. Order is by string, not number: ids 2, 10 and 2
            // become [10, 2].
            Set<DeYuAllDutyPlansBean.DataBean.ProxyBean> set = new TreeSet<>(new Comparator<DeYuAllDutyPlansBean.DataBean.ProxyBean>() {
                @Override
                public int compare(DeYuAllDutyPlansBean.DataBean.ProxyBean o1, DeYuAllDutyPlansBean.DataBean.ProxyBean o2) {
                    return String.valueOf(o1.getId()).compareTo(String.valueOf(o2.getId()));
                }
            });

            set.addAll(proxyList);
            // Copies the sorted set into a list. A null or empty input skips the whole block and
            // is returned unchanged.
            proxyList = new ArrayList<>(set);
        }
        return proxyList;
    }
}
