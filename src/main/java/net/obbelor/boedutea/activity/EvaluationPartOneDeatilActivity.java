/*
 * Loads one dimension's selectable items from the evaluation server on a worker thread, lists them
 * through SelectDatailAdapter, checks that every item has an answer and posts the answers as JSON.
 * onCreate sets up the title and views and then calls getClassStyleSelectData. That method stores
 * the parsed response in bean and signals mHandle with what 1 or 2, and the handler, running on
 * the main thread, builds the adapter from the fetched rows. The submit button pulls the answers
 * from the adapter into list, validates them and calls submitClassStyleData, whose OkHttp callback
 * returns to the UI thread and, on a 2xx response, hands off to commitCurrentIndex. That method
 * either opens JSPJFinishActivity when the current index equals totalCount or returns result code
 * 1 with the index, while the previous button returns result code 2; both end this activity. Page
 * context such as titles, currentIndex, totalCount, templateType, elementuuid and topTitle comes
 * from the launching intent's extras.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.SelectDatailAdapter;
import net.obbelor.boedutea.bean.jspj.ClassStyleSubmitBean;
import net.obbelor.boedutea.bean.jspj.JspjHomeBean;
import net.obbelor.boedutea.bean.jspj.SelectDatailBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.UrlTool;
import net.obbelor.boedutea.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//选择详情页
public class EvaluationPartOneDeatilActivity extends Activity {

    private TextView tvDimTitle;
    private TextView btDimNum;
    private ListView selectListview;
    private Button btSjpjPrevious;
    private Button btJspjSubmit;
    /**
     * Starts as an adapter with no data, created in initView, and is replaced in mHandle once the
     * fetch succeeds; the submit click reads answers from whichever instance is current at that
     * moment.
     */
    private SelectDatailAdapter adapter;
    private CommonTitleHolder mCommonTitle;
    /**
     * Written by the fetch thread in getClassStyleSelectData and read by mHandle after message 1;
     * the message is sent only after the assignment, so the handler sees the parsed response.
     */
    private SelectDatailBean bean;
    /**
     * Replaced on each submit click with the adapter's answers and then serialized by
     * getRequestBody; submitClassStyleData is only reached from that click, so the initial empty
     * list is not what gets posted.
     */
    private List<ClassStyleSubmitBean> list = new ArrayList<>();
    private LoadingHolder mLoadingHolder;

    /**
     * Set by getData's worker thread from the teacherIndex response; it stays 0 until a response
     * with status SUCCESS has been parsed.
     */
    private int finishPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jspj_one_detail);
        initTitle();
        initView();
        getClassStyleSelectData();
    }


    private void initView() {
        selectListview = findViewById(R.id.select_listview);
        btSjpjPrevious = findViewById(R.id.bt_sjpj_previous);
        btJspjSubmit = findViewById(R.id.bt_jspj_submit);
        btDimNum = findViewById(R.id.bt_dim_num);
        tvDimTitle = findViewById(R.id.tv_dim_title);


        btDimNum.setText(getIntent().getStringExtra("dimensionIndexTitle"));
        tvDimTitle.setText(getIntent().getStringExtra("dimensionName"));

        // Until the fetch finishes, a submit click reads from this data-less adapter;
        // handleMessage swaps in one built from the server rows.
        adapter = new SelectDatailAdapter(EvaluationPartOneDeatilActivity.this);
        btJspjSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null from getSubmitData is treated as an incomplete form: a toast is shown and
                // no request is made.
                list = adapter.getSubmitData();
                if (list == null) {
                    Toast.makeText(EvaluationPartOneDeatilActivity.this, "请完善选项", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every entry must carry a non-empty result; the first empty or null one stops the
                // click with the same toast, so a request goes out only when all answers are
                // filled.
                for (int i = 0; i < list.size(); i++) {
                    ClassStyleSubmitBean bean = list.get(i);
                    // Log.d throws on a null message, so the result is logged via String.valueOf
                    // and a null entry still reaches the emptiness check.
                    Log.d("ClassStyleSubmitBean:", String.valueOf(list.get(i).getResult()));
                    if (TextUtils.isEmpty(bean.getResult())) {
                        Toast.makeText(EvaluationPartOneDeatilActivity.this, "请完善选项", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                submitClassStyleData();
            }
        });
        btSjpjPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is taken as the first page, where going back only shows a toast. Any
                // other value, including the default 0 when the extra is missing, returns to the
                // caller. Example: currentIndex 3 finishes with result code 2 and
                // successCurrentIndex 3 in the classStyleModel bundle.
                int currentIndex = getIntent().getIntExtra("currentIndex", 0);
                if (currentIndex == 1) {
                    Toast.makeText(EvaluationPartOneDeatilActivity.this, "已经是第一页", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(EvaluationPartOneDeatilActivity.this, EvaluationPartOneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("successCurrentIndex", currentIndex);
                    intent.putExtra("classStyleModel", bundle);
                    setResult(2, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Shows the loading indicator and posts list asynchronously; the outcome depends only on the
     * HTTP status, because the response body is not read.
     */
    private void submitClassStyleData() {

        showLoading(null, R.string.loadingtext_prompt);
        UrlTool urlTool = new UrlTool();
        String submitUrl = urlTool.getJspj_url() + "bets/api/bets/commitClassStyle.action";
        System.out.print(submitUrl);
        // A fresh client is built for each submission, with 10 s connect and write timeouts and a
        // 20 s read timeout.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)         //设置连接超时
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)                               // 设置读超时
                .build();
        RequestBody requestBody = getRequestBody(list);
        Request request = new Request.Builder().url(submitUrl).post(requestBody).build(); //添加请求体
        Call call = httpClient.newCall(request);
        // enqueue returns at once and OkHttp calls back on its own thread, so each callback posts
        // its toast and view work through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EvaluationPartOneDeatilActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(EvaluationPartOneDeatilActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                EvaluationPartOneDeatilActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isSuccessful covers any 2xx code; the index to commit is re-read from
                        // the intent, not taken from the response.
                        if (response.isSuccessful()) {
                            int currentIndex = getIntent().getIntExtra("currentIndex", 0);
                            commitCurrentIndex(currentIndex);
                        } else {
                            // The loading indicator is hidden on this path. The success path leaves
                            // it visible, although finish() follows on success.
                            hideLoading();
                            Toast.makeText(EvaluationPartOneDeatilActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Compares the index just submitted with totalCount from the intent. Example: with totalCount
     * 5, currentIndex 5 opens JSPJFinishActivity with templateType and topTitle, while
     * currentIndex 3 sets result code 1 with successCurrentIndex 3 for the caller. If both extras
     * are missing, 0 equals 0 and the finish page opens. The activity finishes in both branches.
     */
    public void commitCurrentIndex(int currentIndex) {
        int totalCount = getIntent().getIntExtra("totalCount", 0);
        if (totalCount == currentIndex) {
            //交付关闭界面
            Intent intent = new Intent(EvaluationPartOneDeatilActivity.this, JSPJFinishActivity.class);
            intent.putExtra("templateType", getIntent().getIntExtra("templateType", 0));
            intent.putExtra("topTitle", getIntent().getStringExtra("topTitle"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(EvaluationPartOneDeatilActivity.this, EvaluationPartOneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("successCurrentIndex", currentIndex);
            intent.putExtra("classStyleModel", bundle);
            setResult(1, intent);
        }
        finish();
    }

    /**
     * Starts a worker thread that fetches teacherIndex and copies evalutationPartPage into
     * finishPage on status SUCCESS, then returns finishPage as it stands when the thread is
     * started; the worker's write reaches the field later.
     */
    private int getData() {

        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlTool urlTool = new UrlTool();
                String url = urlTool.getJspj_url() + "bets/api/bets/teacherIndex.action?orgUuid="
                        + UserInfoCache.getInstance().getYunSchoolOrgUuid()
                        + "&teacherUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
                System.out.print("teacherIndex.action :" + url);
                RequestResult result = LeaveRequestHelper.request(url, null, "GET", null, false);

                // Parsing needs a non-null result, HTTP 200 and error code "200"; anything else
                // leaves finishPage unchanged.
                if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                    String json = result.getResponseText();
                    Gson gson = new Gson();
                    JspjHomeBean bean = gson.fromJson(json, JspjHomeBean.class);
                    if (bean.getStatus().equals("SUCCESS")) {
                        finishPage = bean.getResult().getEvalutationPartPage();
                    }

                }
            }
        }).start();

        return finishPage;
    }

    /**
     * Gson turns the list into a JSON array with one object per answer, so two beans give
     * [{...},{...}]. The array is sent with the application/json UTF-8 media type.
     */
    private RequestBody getRequestBody(List<ClassStyleSubmitBean> list) {
        Gson gson = new Gson();
        String behaviorDataJson = gson.toJson(list);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJson);

        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(MEDIA_TYPE_JSON, behaviorDataJson);
    }

    /**
     * Fetches showLeaderElement for this teacher, school org, dimension name and currentIndex on a
     * worker thread. It stores the parsed body in bean and signals mHandle with what 1 on success
     * or 2 on any failure.
     */
    private void getClassStyleSelectData() {
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlTool urlTool = new UrlTool();
                String elementName = getIntent().getStringExtra("dimensionName");
                try {
                    // The dimension name is URL-encoded so spaces and non-ASCII characters survive
                    // the query string; for example "a b" becomes "a+b". Every Java platform
                    // supports UTF-8, so the catch keeping the raw name is not reached in
                    // practice.
                    elementName = URLEncoder.encode(elementName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = urlTool.getJspj_url() + "bets/api/bets/showLeaderElement.action?teacherUuid="
                        + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid()
                        + "&templateType=3&elementName=" + elementName
                        + "&currentIndex=" + getIntent().getIntExtra("currentIndex", 0);
                Log.d("Evaluation:", url);
                RequestResult result = LeaveRequestHelper.request(url, null, "GET", null, false);

                // Any non-null result with HTTP 200 and error code "200" is parsed; otherwise
                // message 2 only hides the loading indicator, with no toast.
                if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                    String json = result.getResponseText();
                    Gson gson = new Gson();
                    bean = gson.fromJson(json, SelectDatailBean.class);
                    mHandle.sendEmptyMessage(1);
                } else {
                    mHandle.sendEmptyMessage(2);
                }
            }
        }).start();


    }

    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so messages sent from worker threads are handled on the main looper.
     */
    public Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // A non-SUCCESS status hides the loading indicator and toasts the server message
                // before returning.
                if (!bean.getStatus().equals("SUCCESS")) {
                    hideLoading();
                    Toast.makeText(EvaluationPartOneDeatilActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new adapter replaces the data-less one from initView, built from the result
                // rows plus elementuuid, templateType and currentIndex taken from the intent.
                List<SelectDatailBean.ResultBean> result = bean.getResult();
                String elementuuid = getIntent().getStringExtra("elementuuid");
                int templateType = getIntent().getIntExtra("templateType", 0);
                int currentIndex = getIntent().getIntExtra("currentIndex", 0);
                adapter = new SelectDatailAdapter(EvaluationPartOneDeatilActivity.this, result, elementuuid, templateType, currentIndex);
                adapter.notifyDataSetChanged();
                selectListview.setAdapter(adapter);

                hideLoading();
            } else if (msg.what == 2) {
                // A failed fetch only removes the loading indicator; the list stays empty.
                hideLoading();
            } else if (msg.what == 3) {
                hideLoading();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 展示loading
     *
     * @param cb
     * @param resId
     */
    protected final void showLoading(LoadingView.LoadingCB cb, int resId) {
        // The holder is created lazily on first use and reused by later calls, so hideLoading
        // always acts on the same instance.
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, resId, EvaluationPartOneDeatilActivity.this);
    }

    /**
     * 隐藏loading
     */
    protected final void hideLoading() {
        // Does nothing if showLoading was never called.
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    private void initTitle() {
        // The null check makes repeat calls no-ops; the left title button finishes without setting
        // a result, and the right one does nothing.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initByContext(this);
            mCommonTitle.setTitle("教师评教");

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    finish();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }
}
