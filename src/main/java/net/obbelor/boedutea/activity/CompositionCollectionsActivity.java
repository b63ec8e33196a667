/*
 * Lists submitted compositions filtered by grade and star count, pages through them in a
 * pull-to-refresh list, and offers a menu that opens analysis screens. onCreate builds the views
 * and the menu, then getGradeInfo fetches the grades. A successful grade response picks the first
 * grade and calls queryCompositionCollecions, which posts the current filter and page number,
 * appends the returned articles to the shared articles list and rebinds the adapter. gradeUuid,
 * startCount, pageNum and articles are shared state. Choosing a filter or pulling down resets
 * pageNum to 1 and replaces articles, while pulling up keeps them so the next page is appended.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CompositionCollectionsAdapter;
import net.obbelor.boedutea.adapter.CompositionGradeAdapter;
import net.obbelor.boedutea.adapter.OATimeListAdapter;
import net.obbelor.boedutea.bean.CompositionConnectionsBean;
import net.obbelor.boedutea.bean.CompostionAnalyseGradeInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.MenuWritePopWindow;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CompositionCollectionsActivity
extends Activity
implements View.OnClickListener {
    /**
     * Articles gathered across all loaded pages. On a reset the field is replaced with a new list
     * rather than cleared, and every response rebinds the adapter around the whole list.
     */
    private List<CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean> articles;
    private View commonBack;
    private RelativeLayout commonMore;
    private TextView commonTitle;
    private TextView compositionSelect1;
    private TextView compositionSelect2;
    /**
     * Grades from getGradeInfo. The grade dialog indexes this list by the position of the row
     * tapped.
     */
    private List<CompostionAnalyseGradeInfoBean.DataBean> gradeList;
    /**
     * Current grade filter. It stays null until the first grade response chooses a default.
     */
    private String gradeUuid;
    private PullToRefreshListView listview;
    private MenuWritePopWindow menuMore_PopupWindow;
    private MenuWritePopWindow.MenuCompositionPopWindowAdapter pwAdapter;
    /**
     * Star filter, sent as the starCount parameter. It starts at 5 and is then set from the
     * position chosen in the star dialog.
     */
    private int startCount = 5;
    private String TAG = "CollectionsActivity";
    /**
     * One-based page index sent with each query; the page size is fixed at 10.
     */
    private int pageNum = 1;
    private TitleAnLoading titleAnLoading;

    /**
     * Fetches the grades for the user's organisation. Only a successful response with at least one
     * grade goes on to load articles, so a failed or empty grade response leaves the article list
     * empty.
     */
    private void getGradeInfo() {
        this.titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(new YunSchoolUrl().getYunSchoolUrl());
        urlBuilder.append("api/zwqbBaseInfo/queryGradeInfo?orgUuid=");
        urlBuilder.append(UserInfoCache.getInstance().getYunSchoolOrgUuid());
        String url = urlBuilder.toString();
        String string = this.TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        stringBuilder.append("");
        Log.d(string, stringBuilder.toString());
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        Call requestCall = okHttpClient.newCall(new Request.Builder().url(url).post(formBody).build());
        requestCall.enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException iOException) {
                CompositionCollectionsActivity.this.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        CompositionCollectionsActivity.this.titleAnLoading.hideLoading();
                        Toast.makeText(CompositionCollectionsActivity.this, "\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                CompositionCollectionsActivity.this.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        CompositionCollectionsActivity.this.titleAnLoading.hideLoading();
                        StringBuilder logBuilder = new StringBuilder();
                        logBuilder.append(string);
                        logBuilder.append("");
                        Log.d("getGradeInfo", logBuilder.toString());
                        try {
                            if (response.isSuccessful()) {
                                CompostionAnalyseGradeInfoBean bean = new Gson().fromJson(string, CompostionAnalyseGradeInfoBean.class);
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null && bean.getData().size() > 0) {
                                    CompositionCollectionsActivity.this.gradeList = bean.getData();
                                    // The first grade becomes the default filter, in both its
                                    // label and its uuid, before the article query, so that the
                                    // query carries a non-null gradeUuid.
                                    CompositionCollectionsActivity.this.compositionSelect1.setText(bean.getData().get(0).getGradeTypeName());
                                    CompositionCollectionsActivity.this.gradeUuid = bean.getData().get(0).getUuid();
                                    CompositionCollectionsActivity.this.queryCompositionCollecions();
                                }
                            } else {
                                Toast.makeText(CompositionCollectionsActivity.this, "\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                            return;
                        }
                    }
                });
            }

        });
    }

    /**
     * Sends the teacher id, the star count, TermUuid from the launching intent, the grade and the
     * page. For example, with startCount 5 and pageNum 1 the URL ends in
     * starCount=5&termUuid=…&gradeUuid=…&page=1&pageSize=10. Results are appended to articles
     * rather than replacing them, so callers that want a fresh list must replace articles and
     * reset pageNum first.
     */
    private void queryCompositionCollecions() {
        this.titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(new YunSchoolUrl().getYunSchoolUrl());
        urlBuilder.append("api/zwqbBaseInfo/queryArticles?uuid=");
        urlBuilder.append(UserInfoCache.getInstance().getYunSchoolTeaUuid());
        urlBuilder.append("&starCount=");
        urlBuilder.append(this.startCount);
        urlBuilder.append("&termUuid=");
        urlBuilder.append(this.getIntent().getStringExtra("TermUuid"));
        urlBuilder.append("&gradeUuid=");
        urlBuilder.append(this.gradeUuid);
        urlBuilder.append("&page=");
        urlBuilder.append(this.pageNum);
        urlBuilder.append("&pageSize=10");
        String url = urlBuilder.toString();
        String string = this.TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        stringBuilder.append("");
        Log.d(string, stringBuilder.toString());
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        Call requestCall = okHttpClient.newCall(new Request.Builder().url(url).post(formBody).build());
        requestCall.enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException iOException) {
                CompositionCollectionsActivity.this.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        CompositionCollectionsActivity.this.titleAnLoading.hideLoading();
                        Toast.makeText(CompositionCollectionsActivity.this, "\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the network thread, because string() blocks and can be
                // called only once.
                final String string = response.body().string();
                CompositionCollectionsActivity.this.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        CompositionCollectionsActivity.this.titleAnLoading.hideLoading();
                        StringBuilder logBuilder = new StringBuilder();
                        logBuilder.append(string);
                        logBuilder.append("");
                        Log.d("getStudentStatistics", logBuilder.toString());
                        try {
                            if (response.isSuccessful()) {
                                CompositionConnectionsBean bean = new Gson().fromJson(string, CompositionConnectionsBean.class);
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null) {
                                    List<CompositionConnectionsBean.DataBean.RecordsBean> records = bean.getData().getRecords();
                                    // When records is null the handler returns before pageNum is
                                    // advanced or the adapter is touched, so a retry asks for the
                                    // same page.
                                    if (records == null) {
                                        return;
                                    }
                                    // A successful page advances pageNum here. The pull-up handler
                                    // requests pageNum as it stands, so each load-more fetches the
                                    // next page.
                                    CompositionCollectionsActivity.this.pageNum++;
                                    // Each record groups articles under one title. Every article
                                    // is stamped with its group's title name and marked submitted,
                                    // so the adapter can show them as one flat list. Records with
                                    // a null or empty article list are skipped.
                                    for (int i = 0; i < records.size(); ++i) {
                                        List<CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean> recordArticles = records.get(i).getArticles();
                                        if (recordArticles == null || recordArticles.size() == 0) continue;
                                        for (int j = 0; j < recordArticles.size(); ++j) {
                                            recordArticles.get(j).setCompositionName(records.get(i).getTitleName());
                                            recordArticles.get(j).setSubmited(true);
                                        }
                                        CompositionCollectionsActivity.this.articles.addAll(recordArticles);
                                    }
                                    // The whole accumulated list is rebound, not only the newly
                                    // fetched page.
                                    CompositionCollectionsAdapter adapter = new CompositionCollectionsAdapter(CompositionCollectionsActivity.this, CompositionCollectionsActivity.this.articles, CompositionCollectionsActivity.this.titleAnLoading, CompositionCollectionsActivity.this.listview);
                                    CompositionCollectionsActivity.this.listview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-2xx response shows a fixed message. A successful response
                                // whose code is not "0" shows nothing.
                                Toast.makeText(CompositionCollectionsActivity.this, "\u6682\u65e0\u6570\u636e", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                            return;
                        }
                    }
                });
            }

        });
    }

    /**
     * Dispatches by view id: the first selector opens the grade dialog (0), the second opens the
     * star dialog (1), the more button opens the menu, and the back button finishes the screen.
     */
    @Override
    public void onClick(View view) {
        MenuWritePopWindow popupWindow;
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.composition_select2: {
                this.showSelectedDialog(1);
                return;
            }
            case R.id.composition_select1: {
                this.showSelectedDialog(0);
                return;
            }
            case R.id.common_more: {
                popupWindow = this.menuMore_PopupWindow;
                if (popupWindow == null) {
                    return;
                }
                // The popup drops below the button, shifted right by the button's width.
                popupWindow.showAsDropDown(view, view.getWidth(), 0);
                // The item listener is attached each time the menu opens. Positions 0 to 3 match
                // the first four labels added in onCreate, and position 4 or any higher value
                // opens the score analysis screen.
                this.menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int n, long l) {
                        CompositionCollectionsActivity.this.menuMore_PopupWindow.dismiss();
                        Intent intent;
                        if (n == 0) {
                            intent = new Intent(CompositionCollectionsActivity.this, CompositionSudentAnalyseActivity.class);
                        } else if (n == 1) {
                            intent = new Intent(CompositionCollectionsActivity.this, CompositionTeaAnalyseActivity.class);
                        } else if (n == 2) {
                            intent = new Intent(CompositionCollectionsActivity.this, CompositionClassAnalyseActivity.class);
                        } else if (n == 3) {
                            intent = new Intent(CompositionCollectionsActivity.this, CompositionStatisticAndAnalysisActivity.class);
                        } else {
                            intent = new Intent(CompositionCollectionsActivity.this, CompositionScoreAnalyseActivity.class);
                        }
                        // TermUuid is passed on to the chosen screen, and this activity finishes
                        // so it does not remain on the back stack.
                        intent.putExtra("TermUuid", CompositionCollectionsActivity.this.getIntent().getStringExtra("TermUuid"));
                        CompositionCollectionsActivity.this.startActivity(intent);
                        CompositionCollectionsActivity.this.finish();
                    }
                });
                this.menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

                    @Override
                    public void onDismiss() {
                    }
                });
                return;
            }
            // This case has no body, so control leaves the switch and reaches finish(); every
            // other case returns before that point.
            case R.id.common_back: 
        }
        this.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_composition_collections);
        this.titleAnLoading = new TitleAnLoading(this, "\u4f5c\u6587\u96c6");
        this.gradeList = new ArrayList<>();
        this.articles = new ArrayList<>();
        this.compositionSelect1 = (TextView)this.findViewById(R.id.composition_select1);
        this.compositionSelect2 = (TextView)this.findViewById(R.id.composition_select2);
        this.listview = (PullToRefreshListView)this.findViewById(R.id.listview);
        this.compositionSelect1.setOnClickListener(this);
        this.compositionSelect2.setOnClickListener(this);
        // BOTH enables pull-down and pull-up, and onRefresh tells them apart with isHeaderShown.
        this.listview.setMode(PullToRefreshBase.Mode.BOTH);
        this.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

            @Override
            public void onRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
                // A pull-down restarts at page 1 with a new list. A pull-up requests pageNum as it
                // stands, which the last successful page has already advanced.
                if (pullToRefreshBase.isHeaderShown()) {
                    CompositionCollectionsActivity.this.pageNum = 1;
                    CompositionCollectionsActivity.this.articles = new ArrayList<>();
                    CompositionCollectionsActivity.this.queryCompositionCollecions();
                } else {
                    CompositionCollectionsActivity compositionCollectionsActivity = CompositionCollectionsActivity.this;
                    compositionCollectionsActivity.queryCompositionCollecions();
                }
                // The refresh indicator closes after a fixed 1000 ms, and the toast is shown at
                // once. Both happen whatever the request's outcome.
                pullToRefreshBase.postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        pullToRefreshBase.onRefreshComplete();
                    }
                }, 1000L);
                Toast.makeText(CompositionCollectionsActivity.this, "\u5237\u65b0\u6210\u529f", Toast.LENGTH_SHORT).show();
            }
        });
        this.commonTitle = (TextView)this.findViewById(R.id.common_title);
        this.commonBack = this.findViewById(R.id.common_back);
        this.commonMore = (RelativeLayout)this.findViewById(R.id.common_more);
        this.commonTitle.setText("\u4f5c\u6587\u96c6");
        this.commonBack.setOnClickListener(this);
        this.commonMore.setOnClickListener(this);
        // The order of these five labels must match the positions that the menu's item click
        // handler maps to activities.
        List<String> menuItems = new ArrayList<>();
        menuItems.add("\u5b66\u751f\u7edf\u8ba1\u5206\u6790");
        menuItems.add("\u6559\u5e08\u7edf\u8ba1\u5206\u6790");
        menuItems.add("\u73ed\u7ea7\u7edf\u8ba1\u5206\u6790");
        menuItems.add("\u9898\u76ee\u7edf\u8ba1\u5206\u6790");
        menuItems.add("\u79ef\u5206\u7edf\u8ba1");
        this.menuMore_PopupWindow = new MenuWritePopWindow(this);
        this.pwAdapter = new MenuWritePopWindow.MenuCompositionPopWindowAdapter(menuItems);
        this.menuMore_PopupWindow.lv.setAdapter(this.pwAdapter);
        // Grades load first; the article list waits on their response.
        this.getGradeInfo();
    }

    /**
     * Opens a full-width dialog at the bottom of the screen: the grade list when n is 0, otherwise
     * the star list. Picking an item updates that filter's label and value, resets paging, and
     * reloads articles.
     */
    public void showSelectedDialog(final int n) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView on the window, so the dialog's own layout is
        // installed first and then replaced by the custom one.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The sheet spans the full width at the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Touching outside does not close it; only the cancel button or picking an item does.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView titleView = (TextView)window.findViewById(R.id.select_title);
        Button button = (Button)window.findViewById(R.id.select_cancle);
        ListView listView = (ListView)window.findViewById(R.id.info_listview);
        button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // starList is filled only for the star dialog; for the grade dialog it stays empty and
        // unused.
        final List<String> starList = new ArrayList<>();
        if (n == 0) {
            listView.setAdapter(new CompositionGradeAdapter(this, this.gradeList));
        } else {
            // The labels run from 5 down to 1, so a row's position determines its star count.
            starList.add("5\u661f");
            starList.add("4\u661f");
            starList.add("3\u661f");
            starList.add("2\u661f");
            starList.add("1\u661f");
            listView.setAdapter(new OATimeListAdapter(this, starList));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int n2, long l) {
                alertDialog.dismiss();
                if (n == 0) {
                    CompositionCollectionsActivity.this.compositionSelect1.setText(CompositionCollectionsActivity.this.gradeList.get(n2).getGradeTypeName());
                    CompositionCollectionsActivity.this.gradeUuid = CompositionCollectionsActivity.this.gradeList.get(n2).getUuid();
                } else {
                    CompositionCollectionsActivity.this.compositionSelect2.setText(starList.get(n2));
                    // Converts a position to a star count: position 0 gives 5 and position 4 gives
                    // 1, matching the label order.
                    CompositionCollectionsActivity.this.startCount = 5 - n2;
                }
                // Paging and the list are reset before the query, so results for the new filter
                // start at page 1 and do not mix with earlier ones.
                CompositionCollectionsActivity.this.pageNum = 1;
                CompositionCollectionsActivity.this.articles = new ArrayList<>();
                CompositionCollectionsActivity.this.queryCompositionCollecions();
            }
        });
    }

}
