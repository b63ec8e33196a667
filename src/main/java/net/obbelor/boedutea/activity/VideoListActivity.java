/*
 * Shows one list of videos gathered from several course categories, fetched one category at a
 * time. onCreate reads the category uuid list from the intent and starts queryVideoByCourse with
 * the first entry. Each successful response adds its videos to allViedoList and bumps urlFlag.
 * Then, on the UI thread, it either requests the next category or, after the last one, binds the
 * whole list to the ListView through ViedoListAdapter. urlFlag and allViedoList are the state
 * these chained requests share.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ViedoListAdapter;
import net.obbelor.boedutea.bean.PushVideoByUuid;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoListActivity extends Activity
{
    private TitleAnLoading titleAndLoading;
    private ListView videoListview;
    /**
     * Category uuids from the "CourseUUid" extra; urlFlag indexes into this list.
     */
    private List<String> uuidList;
    /**
     * Videos from every category answered so far, kept in request order.
     */
    private List<PushVideoByUuid.DataBean> allViedoList;
    /**
     * Count of categories answered, which is also the index of the next uuid to request.
     */
    private int urlFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        titleAndLoading = new TitleAnLoading(this, "视频列表");
        titleAndLoading.initTitle();
        videoListview = (ListView) findViewById(R.id.video_listview);
        uuidList = (List<String>) getIntent().getSerializableExtra("CourseUUid");
        // Without the extra no request is made and the list stays empty.
        if (uuidList == null)
        {
            return;
        }
        // Reset before the first request so the chain starts at index 0 with nothing collected.
        urlFlag = 0;
        allViedoList = new ArrayList<>();
        queryVideoByCourse(uuidList.get(0));
    }

    // Queries the categories one after another and shows the collected videos after the last one
    private void queryVideoByCourse(String categoryUuid)
    {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        // The teacher uuid comes from UserInfoCache and the category uuid from the chained
        // argument.
        final String url = new YunSchoolUrl().getYunSchoolUrl() + "api/xzglBaseInfo/queryPushVideoByUuid?uuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&categoryUuid=" + categoryUuid;
        Log.d("queryAll", url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                titleAndLoading.hideLoading();
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {

                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException
            {
                // The body is read on OkHttp's callback thread, so the UI thread only receives the
                // finished string.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        titleAndLoading.hideLoading();
                        // Only a successful HTTP response advances the chain to the next category.
                        if (response.isSuccessful())
                        {
                            PushVideoByUuid uuid = new Gson().fromJson(responseStr, PushVideoByUuid.class);
                            // Only code "0" with a non-empty data list adds videos, but any parsed
                            // result still counts the category as answered.
                            if (uuid != null && uuid.getCode().equals("0"))
                            {
                                if (uuid.getData() != null && uuid.getData().size() > 0)
                                {
                                    allViedoList.addAll(uuid.getData());
                                }
                            }
                            urlFlag++;
                            // Example with three uuids: the first two answers request index 1 and
                            // then 2, and the third makes urlFlag 3 and sets the adapter.
                            if (urlFlag == uuidList.size())
                            {
                                ViedoListAdapter adapter = new ViedoListAdapter(VideoListActivity.this, allViedoList);
                                videoListview.setAdapter(adapter);
                            } else
                            {
                                queryVideoByCourse(uuidList.get(urlFlag));
                            }
                        }
                    }
                });
            }
        });
    }
}
