/*
 * Shows the questions of one evaluation dimension, lets the user answer them and posts the answers
 * to the evaluation server. onCreate builds the title and views, then getSelectData fetches the
 * question list on a worker thread. The worker stores the parsed reply in bean and sends message 1
 * or 2 to mHandle, and the handler then installs a filled SelectGanBuDatailAdapter on the list.
 * The submit button reads the answers from that adapter, checks them and posts them as JSON with
 * OkHttp. On success, commitCurrentIndex either opens the finish screen or returns result code 3
 * to the caller, while the previous button returns result code 4.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import net.obbelor.boedutea.adapter.SelectGanBuDatailAdapter;
import net.obbelor.boedutea.bean.jspj.GanBuSubmitBean;
import net.obbelor.boedutea.bean.jspj.JspjHomeBean;
import net.obbelor.boedutea.bean.jspj.SelectGnBuDatailBean;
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

/**
 * 教师评教维度详情界面
 */
public class EvaluationPartTwoDeatilActivity extends Activity {
    private CommonTitleHolder mCommonTitle;//通用标题
    private LoadingHolder mLoadingHolder;//加载
    private Button btSjpjPrevious, btJspjSubmit;
    private TextView btDimNum, tvDimTitle;
    private ListView selectListview;
    /**
     * Starts as a context-only adapter created in initView and is replaced in mHandle once data
     * arrives, so a submit before loading reads answers from the empty one.
     */
    private SelectGanBuDatailAdapter adapter;
    /**
     * Overwritten by each submit click with the adapter's answers, then serialized by
     * submitClassStyleData through getRequestBody.
     */
    private List<GanBuSubmitBean> list = new ArrayList<>();
    /**
     * Written on the worker thread in getSelectData and read on the main thread in mHandle after
     * message 1.
     */
    private SelectGnBuDatailBean bean;
    /**
     * Assigned only by getData's worker thread, and only when that request reports status
     * "SUCCESS".
     */
    private int finishPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTitle and initView must run before getSelectData, because the handler it triggers
        // reads tvDimTitle and selectListview.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jspj_one_detail);
        initTitle();
        initView();
        getSelectData();
    }

    private void initView() {
        selectListview = (ListView) findViewById(R.id.select_listview);
        btSjpjPrevious = (Button) findViewById(R.id.bt_sjpj_previous);
        btJspjSubmit = (Button) findViewById(R.id.bt_jspj_submit);
        btDimNum = (TextView) findViewById(R.id.bt_dim_num);
        tvDimTitle = (TextView) findViewById(R.id.tv_dim_title);
        // The "dimensionName" extra shown here is also URL-encoded as elementName in
        // getSelectData, and the displayed title is passed on to the adapter in mHandle.
        btDimNum.setText(getIntent().getStringExtra("dimensionIndexTitle"));
        tvDimTitle.setText(getIntent().getStringExtra("dimensionName"));
        //评教事件评价
        adapter = new SelectGanBuDatailAdapter(EvaluationPartTwoDeatilActivity.this);
        // Submission needs every answer filled in: a null answer list or any entry with an empty
        // result stops the submit with a toast.
        btJspjSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list = adapter.getSubmitData();
                if (list == null) {
                    Toast.makeText(EvaluationPartTwoDeatilActivity.this, "请答完所有选项后提交", Toast.LENGTH_SHORT).show();
                } else {
                    // Returns on the first empty result. An empty list skips the loop and goes
                    // straight to submit.
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.isEmpty(list.get(i).getResult())) {
                            Toast.makeText(EvaluationPartTwoDeatilActivity.this, "请完善选项", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    //所有选项都已填写即提交
                    submitClassStyleData();
                }
            }
        });
        btSjpjPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "currentIndex" extra defaults to 0, which is not 1, so the screen
                // still closes with result code 4.
                int intExtra = getIntent().getIntExtra("currentIndex", 0);
                if (intExtra == 1) {
                    Toast.makeText(EvaluationPartTwoDeatilActivity.this, "已经是第一页", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(EvaluationPartTwoDeatilActivity.this, EvaluationPartOneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("successCurrentIndex", intExtra);
                    intent.putExtra("classStyleModel", bundle);
                    // Result code 4 marks going back, while code 3 in commitCurrentIndex marks a
                    // successful submit. Both carry the index as "successCurrentIndex" inside the
                    // "classStyleModel" bundle.
                    setResult(4, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 提交评价数据
     */
    private void submitClassStyleData() {
        // The loading view shown here is hidden on transport failure or a non-success status.
        showLoading(null, R.string.loadingtext_prompt);
        UrlTool urlTool = new UrlTool();
        // The submit endpoint is appended to the base evaluation URL from UrlTool.
        String path = urlTool.getJspj_url() + "bets/api/bets/commitLeaderEvaluate.action";
        System.out.print("path");
        //请求服务器
        OkHttpClient client = new OkHttpClient.Builder().
                connectTimeout(10, TimeUnit.SECONDS).
                writeTimeout(10, TimeUnit.SECONDS).
                readTimeout(20, TimeUnit.SECONDS).build();
        // Uses the list field that the click handler filled just before this call.
        RequestBody requestBody = getRequestBody(list);

        // enqueue runs both callbacks on an OkHttp thread, which is why the UI work in them is
        // posted through runOnUiThread.
        Call call = client.newCall(new Request.Builder().url(path).post(requestBody).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(EvaluationPartTwoDeatilActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful checks only for an HTTP 2xx status. The response body is not read.
                if (response.isSuccessful()) {
                    int intExtra = getIntent().getIntExtra("currentIndex", 0);
                    // commitCurrentIndex is called directly from the callback thread, not through
                    // runOnUiThread.
                    commitCurrentIndex(intExtra);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            Toast.makeText(EvaluationPartTwoDeatilActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Closes the screen after a successful submit. For example, with totalCount 5 and currentIndex
     * 5 it opens JSPJFinishActivity with templateType and topTitle. With currentIndex 3 it sets
     * result 3 with successCurrentIndex 3. If both extras are missing, both are 0, so the finish
     * screen opens.
     */
    public void commitCurrentIndex(int currentIndex) {
        if (getIntent().getIntExtra("totalCount", 0) == currentIndex) {
            Intent intent = new Intent(EvaluationPartTwoDeatilActivity.this, JSPJFinishActivity.class);
            intent.putExtra("templateType", getIntent().getIntExtra("templateType", 0));
            intent.putExtra("topTitle", getIntent().getStringExtra("topTitle"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(EvaluationPartTwoDeatilActivity.this, EvaluationPartOneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("successCurrentIndex", currentIndex);
            intent.putExtra("classStyleModel", bundle);
            setResult(3, intent);
        }
        finish();
    }

    //--------------------主页跳转网页所需数据获取(开始)----------------------
    private int getData() {
        // Returns finishPage as it stands when the call is made. The thread started here updates
        // the field later, so its result shows up only in a later read.
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {

            @Override
            public void run() {
                UrlTool url = new UrlTool();
                String path = url.getJspj_url();
                String path2 = path + "bets/api/bets/teacherIndex.action?" + "orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid() + "&" + "teacherUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
                System.out.print("teacherIndex.action :" + path2);
                RequestResult result = LeaveRequestHelper.request(path2, null, "GET", null, false);
                // finishPage changes only when all hold: result non-null, HTTP 200, error code
                // "200" and status "SUCCESS". Otherwise it keeps its old value.
                if (result != null) {
                    if (result.getStatusCode() == 200) {
                        if (result.getErrorCode().equals("200")) {
                            String responseText = result.getResponseText();
                            Gson gson = new Gson();
                            JspjHomeBean bean = gson.fromJson(responseText, JspjHomeBean.class);
                            if (bean.getStatus().equals("SUCCESS")) {
                                finishPage = bean.getResult().getEvalutationPartPage();
                            }
                        }
                    }
                }
            }
        }).start();
        return finishPage;
    }

    //动态评教事件提交
    private RequestBody getRequestBody(List<GanBuSubmitBean> list) {
        // Gson turns the answer list into a JSON array, which is logged and then sent as a UTF-8
        // JSON body.
        String behaviorDataJson = new Gson().toJson(list);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJson);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), behaviorDataJson);
    }

    private void getSelectData() {
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {

            @Override
            public void run() {
                UrlTool url = new UrlTool();
                String path = url.getJspj_url();
                // The dimension name is percent-encoded as UTF-8 so that non-ASCII characters and
                // spaces fit in the query string. If encoding throws, the raw name is sent.
                String elementName = getIntent().getStringExtra("dimensionName");
                try {
                    elementName = URLEncoder.encode(elementName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // templateType is fixed at 5 in this query, while the handler passes the intent's
                // templateType to the adapter.
                String path2 = path + "bets/api/bets/showLeaderElement.action?" + "teacherUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&" + "orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid()
                        + "&templateType=5" + "&currentIndex=" + getIntent().getIntExtra("currentIndex", 0) + "&elementName=" + elementName;
                System.out.print("path");
                RequestResult result = LeaveRequestHelper.request(path2, null, "GET", null, false);
                // A null result, a non-200 status or an error code other than "200" all send
                // message 2, which only hides the loading view with no toast.
                if (result != null) {
                    if (result.getStatusCode() == 200) {
                        if (result.getErrorCode().equals("200")) {
                            String responseText = result.getResponseText();
                            Gson gson = new Gson();
                            bean = gson.fromJson(responseText, SelectGnBuDatailBean.class);
                            // bean is assigned before the message is sent, so the handler sees the
                            // parsed reply.
                            mHandle.sendEmptyMessage(1);
                        } else {
                            mHandle.sendEmptyMessage(2);
                        }
                    } else {
                        mHandle.sendEmptyMessage(2);
                    }
                } else {
                    mHandle.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    //--------------------主页跳转网页所需数据获取(结束)----------------------
    public Handler mHandle = new Handler() {
        // The handler is created while the activity is constructed on the main thread, so
        // handleMessage runs there. Message 1 carries a loaded reply, and messages 2 and 3 only
        // hide the loading view.
        @Override
        public void handleMessage(Message msg) {
            // On a status other than "SUCCESS" the loading view is hidden, the server's message
            // is shown and the method returns early.
            if (msg.what == 1) {
                if (bean.getStatus().equals("SUCCESS")) {
                    List<SelectGnBuDatailBean.ResultBean.ReturnListBean> returnList = bean.getResult().getReturnList();
                    String elementuuid = getIntent().getStringExtra("elementuuid");
                    int templateType = getIntent().getIntExtra("templateType", 0);
                    int currentIndex = getIntent().getIntExtra("currentIndex", 0);
                    // The new adapter gets the question list, the elementuuid, templateType and
                    // currentIndex extras and the shown dimension title. Replacing the field lets
                    // the submit button read answers from this adapter.
                    adapter = new SelectGanBuDatailAdapter(EvaluationPartTwoDeatilActivity.this, returnList, elementuuid, templateType, currentIndex, tvDimTitle.getText().toString());
                    adapter.notifyDataSetChanged();
                    selectListview.setAdapter(adapter);
                    hideLoading();
                } else {
                    //失败
                    hideLoading();
                    Toast.makeText(EvaluationPartTwoDeatilActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (msg.what == 2) {
                hideLoading();
            } else if (msg.what == 3) {
                hideLoading();
            }
            super.handleMessage(msg);
        }
    };

    //--------------------网络请求(结束)----------------------

    /**
     * 显示加载
     */
    protected final void showLoading(LoadingView.LoadingCB cb, int msg) {
        // LoadingHolder is created lazily on first show, so hideLoading before any show does
        // nothing.
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, msg, this);
    }

    /**
     * 隐藏加载
     */
    protected final void hideLoading() {
        if (mLoadingHolder != null)
            mLoadingHolder.hideLoading();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // The null guard means the title is set up once. The left button closes the screen without
        // setting a result.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initByContext(this);
            mCommonTitle.setTitle("教师评教");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View view) {
                }

                @Override
                public void clickLeft(View view) {
                    finish();
                }
            });
        }
    }

}
