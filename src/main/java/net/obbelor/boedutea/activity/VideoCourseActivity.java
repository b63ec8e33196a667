/*
 * Lists the school's video categories. It sends an asynchronous GET with the cached org uuid,
 * parses the reply with Gson into VideoCourse, and shows the category names. Tapping a name starts
 * VideoListActivity for that category. Network callbacks move to the UI thread before touching
 * views, and showCourse is called only with a non-empty list.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频教育: lists the school's video categories; a tap opens VideoListActivity with that category's
 * uuid in its "CourseUUid" list.
 */
public class VideoCourseActivity extends Activity {

    private TitleAnLoading titleAndLoading;
    private ListView courseListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course);
        titleAndLoading = new TitleAnLoading(this, "视频教育");
        titleAndLoading.initTitle();
        courseListview = (ListView) findViewById(R.id.video_course_listview);
        queryCourse();
    }

    private void queryCourse() {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        // The org uuid is appended as is, not URL-encoded.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/xzglBaseInfo/queryVideoCategory?orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Request request = new Request.Builder().get().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(VideoCourseActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on OkHttp's thread, because string() blocks and the body can be read only
                // once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // A non-2xx status gives a null course and follows the same path as an
                        // empty reply.
                        VideoCourse course = response.isSuccessful() ? new Gson().fromJson(responseStr, VideoCourse.class) : null;
                        // Success needs the code string "0", non-null data and at least one entry.
                        // Otherwise the "暂无视频" toast is shown and the list keeps whatever it
                        // showed before.
                        if (course != null && "0".equals(course.code) && course.data != null && course.data.size() > 0) {
                            showCourse(course.data);
                        } else {
                            Toast.makeText(VideoCourseActivity.this, "暂无视频", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * courses is final because the click listener captures it. Positions line up because the names
     * are built from it in the same order.
     */
    private void showCourse(final List<VideoCourse.DataBean> courses) {
        List<String> names = new ArrayList<>();
        for (VideoCourse.DataBean course : courses) {
            names.add(course.name);
        }
        courseListview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        courseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // VideoListActivity's "CourseUUid" extra holds a list, so even a single uuid is
                // wrapped in an ArrayList, which putExtra takes as a Serializable.
                ArrayList<String> uuids = new ArrayList<>();
                uuids.add(courses.get(position).uuid);
                Intent intent = new Intent(VideoCourseActivity.this, VideoListActivity.class);
                intent.putExtra("CourseUUid", uuids);
                startActivity(intent);
            }
        });
    }

    /** Reply of api/xzglBaseInfo/queryVideoCategory. */
    static class VideoCourse {
        /**
         * Compared against "0" as text. Gson fills these fields by name, so the names must match
         * the reply's JSON keys.
         */
        String code;
        List<DataBean> data;

        /**
         * One category: name is shown in the list, and uuid is passed on when the category is
         * tapped.
         */
        static class DataBean {
            String uuid;
            String name;
        }
    }
}
