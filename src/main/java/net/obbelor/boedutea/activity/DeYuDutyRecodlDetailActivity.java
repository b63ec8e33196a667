/*
 * Shows the inspection records for one check item and class over a date range. onCreate reads the
 * intent extras, fills the two header labels and calls getRecordData, which asks the server for
 * the ids of the records matching the dates, check item and class. For each id it then starts
 * getRecordById, and each of those calls adds one to recordCount when it finishes, while
 * successful ones also append their record to recordList. When recordCount reaches the number of
 * ids, the spinner closes and recordList is bound to the list view. Both shared fields are changed
 * only inside runOnUiThread blocks, so all counting happens on the main thread.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuDutyRecodAdapter;
import net.obbelor.boedutea.bean.deyu.DeYuRecordBean;
import net.obbelor.boedutea.bean.deyu.DeYuRecordDetailBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuDutyRecodlDetailActivity extends Activity {

    private TextView checkItem,checkClass;
    private String checkItemName,className;
    private TitleAnLoading titleAnLoading;
    /**
     * Records fetched so far, in the order their responses arrive. It is created in onCreate
     * before any request starts.
     */
    private List<DeYuRecordBean.DataBean> recordList;
    private ListView recodListview;
    /**
     * Number of per-record calls that have finished. It starts at 0 and is compared with the id
     * count to decide when to bind the list.
     */
    private int recordCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_recodl_detail);

        titleAnLoading = new TitleAnLoading(DeYuDutyRecodlDetailActivity.this,"检查详情");
        titleAnLoading.initTitle();
        className = getIntent().getStringExtra("className");
        checkItemName = getIntent().getStringExtra("checkItemName");

        initViews();

        // The extra must be present, since contains is called on it. Everything before the first
        // "$" is dropped, then every "$" is removed: "A$B" gives "B", and "A$B$C" gives "BC".
        if (checkItemName.contains("$")){
            checkItemName = checkItemName.substring(checkItemName.indexOf("$"),checkItemName.length());
            checkItemName = checkItemName.replace("$","");
        }

        checkItem.setText("检查点 : "+checkItemName);
        checkClass.setText("班级 : "+className);

        // The list must exist before getRecordData runs, because the per-record callbacks append
        // to it.
        recordList = new ArrayList<>();
        getRecordData();

    }

    private void initViews() {
        checkItem = (TextView) findViewById(R.id.check_item);
        checkClass = (TextView) findViewById(R.id.check_class);
        recodListview = (ListView) findViewById(R.id.recod_listview);
    }

    private void getRecordData() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        String requestUrl = "dygl/Report/getReportDetailRecords?";
        String dataUrl = new YunSchoolUrl().getYunSchoolUrl() + requestUrl;
        // Extras are joined into the query as they are, with no encoding. A missing string extra
        // becomes the text "null", and a missing checkItemId becomes 0.
        dataUrl = dataUrl + "beginDate=" + getIntent().getStringExtra("beginDate") + "&endDate=" +
                getIntent().getStringExtra("endDate") +"&checkItemId=" + getIntent().getIntExtra("checkItemId",0) + "&classUuid=" + getIntent().getStringExtra("classUuid");
        OkHttpClient client = new OkHttpClient();
        Log.d("getRecordData()", dataUrl);
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(dataUrl)
                .build();
        // enqueue runs the call on an OkHttp worker thread, so every view and Toast update below
        // is posted back with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyRecodlDetailActivity.this,"未查询到数据",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, before switching threads, because
                // string() does blocking I/O and the body can be consumed only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getRecordData()", responseStr);
                        if (response.isSuccessful()){
                            DeYuRecordDetailBean recordDetailBean = new Gson().fromJson(responseStr,DeYuRecordDetailBean.class);
                            // Code "0" with data starts one follow-up call per id, and code "2000"
                            // shows the server message. Any other code does nothing further. An
                            // empty id list starts no calls, so recordCount never reaches size and
                            // the list view never gets an adapter.
                            if (recordDetailBean.getCode().equals("0")&&recordDetailBean.getData()!=null){
                                for (int i=0;i<recordDetailBean.getData().size();i++){
                                    // The spinner was just hidden above, so it is shown again
                                    // before each follow-up call. It closes only when the last
                                    // call finishes.
                                    titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                                    // Gson reads the ids as Integer values (the list's type).
                                    getRecordById(recordDetailBean.getData().get(i),recordDetailBean.getData().size());
                                }
                            } else if (recordDetailBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyRecodlDetailActivity.this,recordDetailBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            //访问网络失败
                            Toast.makeText(DeYuDutyRecodlDetailActivity.this,"未查询到数据",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the record with id i and appends it to recordList. size is the total number of ids
     * from getRecordData and is the same for every call, so whichever call finishes last does the
     * binding.
     */
    private void getRecordById(int i, final int size) {
        String requestUrl = "dygl/CheckSetting/getCheckRecord?id=";
        String dataUrl = new YunSchoolUrl().getYunSchoolUrl() + requestUrl;
        dataUrl = dataUrl + i;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(dataUrl)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed call still counts toward size, so the spinner can close. If the
                        // last call to finish is a failure, the records already fetched are still
                        // shown.
                        recordCount++;
                        if (recordCount==size){
                            titleAnLoading.hideLoading();
                            DeYuDutyRecodAdapter recodAdapter = new DeYuDutyRecodAdapter(DeYuDutyRecodlDetailActivity.this,recordList);
                            recodListview.setAdapter(recodAdapter);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getRecordById", responseStr);
                        if (response.isSuccessful()){
                            DeYuRecordBean recordBean = new Gson().fromJson(responseStr,DeYuRecordBean.class);
                            // Only code "0" with data adds a record. Other codes and failed HTTP
                            // statuses add nothing but are still counted below.
                            if (recordBean.getCode().equals("0")&&recordBean.getData()!=null){
                                recordList.add(recordBean.getData());
                            } else if (recordBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuDutyRecodlDetailActivity.this,recordBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            //访问网络失败
                            Toast.makeText(DeYuDutyRecodlDetailActivity.this,"未查询到数据",Toast.LENGTH_SHORT).show();
                        }
                        // A call is counted after its response whatever the outcome. With three
                        // ids where one returns an error code, the third completion makes
                        // recordCount 3, which equals size, and the list shows the two records
                        // that arrived.
                        recordCount++;
                        if (recordCount==size){
                            titleAnLoading.hideLoading();
                            // The adapter is built once per load, after all calls have ended, from
                            // the whole list.
                            DeYuDutyRecodAdapter recodAdapter = new DeYuDutyRecodAdapter(DeYuDutyRecodlDetailActivity.this,recordList);
                            recodListview.setAdapter(recodAdapter);
                        }
                    }
                });
            }
        });
    }
}
