/*
 * Shows one composition title's heading, analysis and requirement text, then fetches and lists the
 * articles written for that title. onCreate reads the serialized title bean from the intent, sets
 * up the title bar and the collapsible header, and fills the three text views. It then calls
 * getCompostionArticleInfo, which posts to the server in the background and hands the decoded
 * article list to an adapter on the UI thread. titleUuid must be set before that request runs, and
 * onCreate's order of steps ensures this.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CompositionArticleCollectionsAdapter;
import net.obbelor.boedutea.bean.CompositionTitleStatisticsBean;
import net.obbelor.boedutea.bean.CompostionArticleInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.ReceivingLinearLayout;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CompositionArticleCollectionsActivity
extends Activity {
    private ListView articleListview;
    private TextView compositionAnalyse;
    private TextView compositionAsk;
    private TextView compositionTitle;
    private ImageView ivExpandIcon;
    private ReceivingLinearLayout receivingLy;
    /**
     * Log tag under which the request URL is written before each call.
     */
    private String TAG = "ArticleCollections";
    private TitleAnLoading titleAnLoading;
    private String titleName;
    /**
     * Sent as the titleUuid query parameter. It is filled from the intent extra in onCreate before
     * the request is made.
     */
    private String titleUuid;
    private TextView tvExpandIcon;

    /**
     * Builds the query URL from the server base, this title and the teacher id held in
     * UserInfoCache, then sends it asynchronously. The loading indicator shown here is hidden in
     * both the failure path and the response path, so it never stays up after the call ends.
     */
    public void getCompostionArticleInfo() {
        this.titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(new YunSchoolUrl().getYunSchoolUrl());
        urlBuilder.append("api/zwqbBaseInfo/queryArticleInfo?titleUuid=");
        urlBuilder.append(this.titleUuid);
        urlBuilder.append("&classUuid=");
        // classUuid is sent with an empty value; uuid carries the teacher id from the cache.
        urlBuilder.append("&uuid=");
        urlBuilder.append(UserInfoCache.getInstance().getYunSchoolTeaUuid());
        String url = urlBuilder.toString();
        String string = this.TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        stringBuilder.append("");
        Log.d(string, stringBuilder.toString());
        // The form body is empty, so the request is a POST whose parameters all travel in the
        // query string.
        FormBody formBody = new FormBody.Builder().build();
        Call requestCall = okHttpClient.newCall(new Request.Builder().url(url).post(formBody).build());
        // OkHttp runs the callbacks on a background thread, so each one moves to the UI thread
        // with runOnUiThread before touching views or showing a toast.
        requestCall.enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException iOException) {
                CompositionArticleCollectionsActivity.this.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        CompositionArticleCollectionsActivity.this.titleAnLoading.hideLoading();
                        Toast.makeText(CompositionArticleCollectionsActivity.this, "\u8bf7\u6c42\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the network thread, because string() does blocking I/O
                // and a response body can be consumed only once; the UI runnable then works on
                // this captured text.
                final String string = response.body().string();
                CompositionArticleCollectionsActivity.this.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        CompositionArticleCollectionsActivity.this.titleAnLoading.hideLoading();
                        StringBuilder logBuilder = new StringBuilder();
                        logBuilder.append(string);
                        logBuilder.append("");
                        Log.d("CompostionArticleInfo", logBuilder.toString());
                        try {
                            // For a non-2xx response nothing is shown beyond hiding the loading
                            // indicator.
                            if (response.isSuccessful()) {
                                CompostionArticleInfoBean bean = new Gson().fromJson(string, CompostionArticleInfoBean.class);
                                // The list is filled only when the code is "0" and both data and
                                // its article list are non-null. An empty list still gets an
                                // adapter and leaves the screen blank, while any other case shows
                                // the server's msg.
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null && bean.getData().getArticleInfoDTOS() != null) {
                                    List<CompostionArticleInfoBean.DataBean.ArticleInfoDTOSBean> articleInfoDTOS = bean.getData().getArticleInfoDTOS();
                                    // Each response builds a fresh adapter that replaces any
                                    // earlier one; the adapter also receives the loading helper
                                    // and the list view.
                                    CompositionArticleCollectionsAdapter adapter = new CompositionArticleCollectionsAdapter(CompositionArticleCollectionsActivity.this, articleInfoDTOS, CompositionArticleCollectionsActivity.this.titleAnLoading, CompositionArticleCollectionsActivity.this.articleListview);
                                    CompositionArticleCollectionsActivity.this.articleListview.setAdapter(adapter);
                                } else {
                                    Toast.makeText(CompositionArticleCollectionsActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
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

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_composition_article_collections);
        // The intent must carry the title bean under the key "CompositionTitleInfo". Its title
        // uuid drives the request, and its name becomes the title bar text.
        CompositionTitleStatisticsBean.DataBean dataBean = (CompositionTitleStatisticsBean.DataBean)this.getIntent().getSerializableExtra("CompositionTitleInfo");
        this.titleUuid = dataBean.getTitleUuid();
        this.titleName = dataBean.getTitleName();
        this.titleAnLoading = new TitleAnLoading(this, this.titleName);
        this.titleAnLoading.initTitle();
        this.articleListview = (ListView)this.findViewById(R.id.article_listview);
        this.receivingLy = (ReceivingLinearLayout)this.findViewById(R.id.receiving_ly);
        this.compositionTitle = (TextView)this.findViewById(R.id.composition_title);
        this.compositionAnalyse = (TextView)this.findViewById(R.id.composition_analyse);
        this.compositionAsk = (TextView)this.findViewById(R.id.composition_ask);
        this.tvExpandIcon = (TextView)this.findViewById(R.id.tv_expand_icon);
        this.ivExpandIcon = (ImageView)this.findViewById(R.id.iv_expand_icon);
        this.receivingLy = (ReceivingLinearLayout)this.findViewById(R.id.receiving_ly);
        this.tvExpandIcon = (TextView)this.findViewById(R.id.tv_expand_icon);
        this.ivExpandIcon = (ImageView)this.findViewById(R.id.iv_expand_icon);
        // Links the expand icon and label to the collapsible header, which folds to a limit height
        // of 130.
        this.receivingLy.bindExpandButton(this.ivExpandIcon, this.tvExpandIcon, R.drawable.ic_at_showall_normal, R.drawable.ic_at_showall_checked, 1);
        this.receivingLy.setLimitHeight(130);
        // Each field is rendered as HTML only when it is non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(dataBean.getTitleName())) {
            this.compositionTitle.setText(Html.fromHtml(dataBean.getTitleName()));
        }
        if (!TextUtils.isEmpty(dataBean.getTitleExplain())) {
            this.compositionAnalyse.setText(Html.fromHtml(dataBean.getTitleExplain()));
        }
        if (!TextUtils.isEmpty(dataBean.getRequirement())) {
            this.compositionAsk.setText(Html.fromHtml(dataBean.getRequirement()));
        }
        // The request is made last, so that the list view and titleUuid are ready when the results
        // arrive.
        this.getCompostionArticleInfo();
    }

}
