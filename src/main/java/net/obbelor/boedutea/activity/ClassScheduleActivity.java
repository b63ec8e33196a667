/*
 * Fetches the signed-in teacher's timetable from the cloud campus server and shows it in a list.
 * onCreate sets up the title bar and list views, then starts getSchedule. getSchedule stops with a
 * toast if no cloud campus URL is cached in UserInfoCache; otherwise it issues an asynchronous
 * GET. The reply is bound to listviewSchedule through ScheduleAdapter only when the HTTP status is
 * 2xx, the body parses, its code is "0" and its data is non-null; every other outcome shows a
 * short failure toast.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ScheduleAdapter;
import net.obbelor.boedutea.bean.TeacherCurriculum;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description:课表
 */

public class ClassScheduleActivity extends Activity {

    /**
     * Stays without an adapter until a successful schedule reply; a failed fetch leaves it empty.
     */
    private ListView listviewSchedule;
    private ListView period_name_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        TitleAnLoading titleAnLoading = new TitleAnLoading(ClassScheduleActivity.this,"我的课表");
        titleAnLoading.initTitle();
        listviewSchedule = (ListView) findViewById(R.id.listview_schedule);
        period_name_list = (ListView) findViewById(R.id.period_name_list);
        // The fetch starts only after both list views are resolved, because the response handler
        // binds the result to listviewSchedule.
        getSchedule();
    }

    private void getSchedule() {
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank cloud campus URL skips
        // the network call entirely.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())) {
            ToastUtils.show(ClassScheduleActivity.this, "获取课表失败，请检查是否配置云校园ip");
            return;
        }
        // The teacher number is appended as-is without URL encoding; for teacher number T01 the
        // URL ends in "getTeacherCurriculum?teacherNo=T01".
        String url = new YunSchoolUrl().getYunSchoolUrl()
                + "api/app/getTeacherCurriculum?teacherNo=" + UserInfoCache .getInstance().getTEACHERNO();
        Log.d("getTeacherCurriculum : ", url);

        // A new client is built for every schedule request rather than shared.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs both callbacks on an OkHttp worker thread, so each one posts its view and
        // toast work through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure covers I/O failures such as no connection or timeout; a reply with an
                // HTTP error code arrives in onResponse instead.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ClassScheduleActivity.this, "查询教师课表失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp worker thread and parsed only when
                // isSuccessful() holds, so an error body is not parsed. Only the UI work is
                // posted to the main thread.
                String res = response.body().string();
                //解析json
                final TeacherCurriculum stuInfo = response.isSuccessful()
                        ? new Gson().fromJson(res, TeacherCurriculum.class) : null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()) {
                            // The literal goes first in "0".equals so a null code fails the check
                            // instead of throwing. A non-null but empty data list still gets an
                            // adapter, which shows an empty list.
                            if (stuInfo != null && "0".equals(stuInfo.getCode()) && stuInfo.getData() != null) {
                                List<TeacherCurriculum.DataBean> data = stuInfo.getData();
                                ScheduleAdapter adapter = new ScheduleAdapter(ClassScheduleActivity.this,data);
                                listviewSchedule.setAdapter(adapter);
                            } else {
                                Toast.makeText(ClassScheduleActivity.this, "查询课表失败", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Reached for non-2xx HTTP statuses, where the body was read but never
                            // parsed.
                            Toast.makeText(ClassScheduleActivity.this, "查询课表失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

}
