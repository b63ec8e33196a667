/*
 * Shows a paged, pull-to-refresh list of 随堂检测 grading entries loaded from the stjc server.
 * onCreate and onStart each request page 1. The refresh listener either reloads page 1 (pull-down)
 * or asks for the next page (pull-up), and both share the page counter. getOnlineScoringStjcGrid
 * sends an asynchronous OkHttp GET, then on the UI thread parses the JSON, replaces or extends
 * yuejuanList, and sets a new adapter built from a copy that remove() sorts and deduplicates.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.STJCYueJuanListAdapter;
import net.obbelor.boedutea.bean.STJCYueJuanListBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 随堂检测-阅卷列表界面
 */
public class STJCYueJuanListActivity extends Activity {

    private String TAG = "STJCYueJuanListActivity,";
    private PullToRefreshListView testListview;
    /**
     * Holds every loaded page in arrival order, duplicates included; only the copy handed to the
     * adapter is deduplicated.
     */
    private List<STJCYueJuanListBean.DataBean> yuejuanList;
    /**
     * Last page requested: set to 1 by pull-down and onStart, and increased before each pull-up
     * request (1 → 2 → 3 as the user keeps pulling up). A failed or empty response does not roll
     * it back.
     */
    private int page = 1;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stjc_yue_juan);
        titleAnLoading = new TitleAnLoading(this, "随堂检测");
        titleAnLoading.initTitle();

        testListview = (PullToRefreshListView) findViewById(R.id.test_listview);
        // BOTH enables the header and the footer pull, and onRefresh tells them apart with
        // isHeaderShown.
        testListview.setMode(PullToRefreshBase.Mode.BOTH);
        yuejuanList = new ArrayList<>();

        //初始获取随堂检测列表
        getOnlineScoringStjcGrid(1);

        testListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    // 下拉刷新 业务代码
                    page = 1;
                    getOnlineScoringStjcGrid(1);
                } else {
                    // 上拉加载更多 业务代码
                    page++;
                    getOnlineScoringStjcGrid(page);
                }
                // The indicator closes after this fixed delay whether or not the request started
                // above has answered.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 1000); // 需要连接服务器:这里用1000来模拟
                // This toast appears as soon as the pull fires, before any response arrives.
                Toast.makeText(STJCYueJuanListActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, reloading page 1 and discarding appended pages, and
        // resets the page field so the next pull-up continues from page 2.
        page = 1;
        getOnlineScoringStjcGrid(1);
    }

    /**
     * The parameter shadows the page field, so the callback uses the page this request asked for
     * when deciding between clear and append.
     */
    private void getOnlineScoringStjcGrid(final int page) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient httpClient = new OkHttpClient();
        // The token is the last query parameter, so cutting at lastIndexOf("&token=") removes
        // exactly it before logging. Each page holds 20 rows.
        String address = UserInfoCache.getInstance().getStjcUrl() + "/api/onlineScoring/getOnlineScoringStjcGrid?page=" + page + "&pageSize=20&token=" + UserInfoCache.getInstance().getStjcToken();
        // 日志中不输出token
        Log.d(TAG, address.substring(0, address.lastIndexOf("&token=")));
        Request request = new Request.Builder().get().url(address).build();
        Call call = httpClient.newCall(request);
        // The callbacks run off the main thread; each one posts to runOnUiThread because it
        // touches views and yuejuanList.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                STJCYueJuanListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(STJCYueJuanListActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread, because string() does blocking
                // I/O and can be consumed only once.
                final String responseStr = response.body().string();
                STJCYueJuanListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                Log.d(TAG, responseStr);
                                //json转换成对象并进行相关处理
                                STJCYueJuanListBean bean = new Gson().fromJson(responseStr, STJCYueJuanListBean.class);
                                if (bean == null) {
                                    ToastUtils.show(STJCYueJuanListActivity.this, "网络请求异常");
                                    return;
                                }
                                // The list changes only for code "0000" with a non-empty data
                                // array. Code "0000" with an empty array falls to the else branch
                                // and toasts the server message.
                                if (!TextUtils.isEmpty(bean.getCode()) && TextUtils.equals(bean.getCode(), "0000") && bean.getData() != null && bean.getData().size() > 0) {
                                    // Page 1 replaces the rows; any later page is appended, e.g.
                                    // 20 rows plus 20 more after one pull-up.
                                    if (page == 1) {
                                        yuejuanList.clear();
                                    }
                                    yuejuanList.addAll(bean.getData());
                                    STJCYueJuanListAdapter adapter = new STJCYueJuanListAdapter(STJCYueJuanListActivity.this, remove(yuejuanList));
                                    testListview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                } else {
                                    ToastUtils.show(STJCYueJuanListActivity.this, bean.getMessage().toString());
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sorts by stjcId through its compareTo and keeps one entry per stjcId. TreeSet.addAll keeps
     * the first element it meets with a given key, so [B, A, B'] with B and B' sharing an id
     * yields [A, B].
     */
    private static List<STJCYueJuanListBean.DataBean> remove(
            List<STJCYueJuanListBean.DataBean> source) {
        // 按照 stjcId 排序并去重
        Set<STJCYueJuanListBean.DataBean> set = new TreeSet<>(new Comparator<STJCYueJuanListBean.DataBean>() {
            @Override
            public int compare(STJCYueJuanListBean.DataBean o1, STJCYueJuanListBean.DataBean o2) {
                return o1.getStjcId().compareTo(o2.getStjcId());
            }
        });
        set.addAll(source);
        return new ArrayList<STJCYueJuanListBean.DataBean>(set);
    }
}
