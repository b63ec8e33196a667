/*
 * Shows the current user's notifications fetched from the server. onStart calls getNotifies, which
 * sends a GET with the cached token and, back on the UI thread, parses the reply into
 * DeYuNotifiesBean. Its data list is then bound to the ListView through DeYuNotifiesAdapter,
 * together with the "AllTeacher" map from the starting intent and the shared loader.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuNotifiesAdapter;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuNotifiesBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：我的通知
 */
public class DeYuNotifyListActivity extends Activity {

    private ListView deyuNotifyListview;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_notify_list);

        titleAnLoading = new TitleAnLoading(this, "我的通知");
        titleAnLoading.initTitle();

        deyuNotifyListview = (ListView) findViewById(R.id.deyu_notify_listview);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Fetching in onStart rather than onCreate reloads the list each time the screen becomes
        // visible again, so changes made on another screen appear on return.
        getNotifies();
    }

    /*
    * 获取我的通知
    */

    private void getNotifies(){

        String ip = new YunSchoolUrl().getYunSchoolUrl();
        String requestUrl = ip + "dygl/CheckSetting/getNotifies";

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken()).get().url(requestUrl).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuNotifyListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuNotifyListActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read on the OkHttp worker thread because reading it does network
                // I/O; only the string is handed to the UI thread.
                final String responseStr = response.body().string();

                DeYuNotifyListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getNotifies", responseStr);
                        if(response.isSuccessful()) {
                            DeYuNotifiesBean notifiesBean;
                            // A malformed body is caught and treated like a missing result, so the
                            // screen stays as it was instead of crashing.
                            try {
                                notifiesBean = new Gson().fromJson(responseStr, DeYuNotifiesBean.class);
                            } catch (JsonParseException e) {
                                notifiesBean = null;
                            }
                            // Putting the constant first tolerates a null code; a non-zero code, a
                            // null data list or a failed parse leaves the current list in place
                            // with no message.
                            if (notifiesBean != null && "0".equals(notifiesBean.getCode())) {
                                if (notifiesBean.getData() != null) {
                                    Map<String, AllTeachersBean.DataBean> map = (Map<String, AllTeachersBean.DataBean>) getIntent().getSerializableExtra("AllTeacher");
                                    // A new adapter is built on every successful load and replaces
                                    // the previous one as a whole.
                                    DeYuNotifiesAdapter adapter = new DeYuNotifiesAdapter(DeYuNotifyListActivity.this, notifiesBean.getData(), titleAnLoading, map);
                                    deyuNotifyListview.setAdapter(adapter);
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
