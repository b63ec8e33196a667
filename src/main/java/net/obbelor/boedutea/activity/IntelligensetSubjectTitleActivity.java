/*
 * Creates a homework from a name the teacher types and then attaches question sets to it. The
 * HomeWorkBaseInfo entries arrive in the launching intent. Tapping the next button posts the name
 * to homework/save, and on code 0 the returned id is kept while a background thread sends one
 * homework/saveQuestion request per entry. Each result reaches imageHandle as a message code, and
 * the handler opens IntelligensetSubjectGroupActivity with the homework id once the count of
 * successful saves equals the number of entries.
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
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.HomeWorkName;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IntelligensetSubjectTitleActivity extends Activity {

    private EditText setSubjectTitle;
    private Button setSubNext;
    /**
     * Book, page and question lists read from the "baseInfos" intent extra; its size is the number
     * of saveQuestion requests and the count the success counter must reach.
     */
    private ArrayList<HomeWorkBaseInfo> baseInfos;
    /**
     * Number of saveQuestion replies with code 0 in the current round, compared with
     * baseInfos.size() in imageHandle.
     */
    private int publishFlag;
    /**
     * Id of the homework created by homework/save, taken from the data field of its reply and sent
     * with every saveQuestion request and the final navigation.
     */
    private int homeWorkId;
    private TitleAnLoading titleAnLoading;

    /**
     * Latest parsed saveQuestion reply, written on the worker thread and read by imageHandle for
     * the server message and the request url given to the relogin dialog.
     */
    HomeWorkName homeWorkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_subject_title);
        titleAnLoading = new TitleAnLoading(this, getString(R.string.homework_set_sub_title));
        titleAnLoading.initTitle();
        findViews();
    }

    private void findViews() {
        setSubjectTitle = (EditText) findViewById(R.id.set_subject_title);
        setSubNext = (Button) findViewById(R.id.set_sub_next);

        baseInfos = (ArrayList<HomeWorkBaseInfo>) getIntent().getSerializableExtra
                ("baseInfos");
        Intent intent = new Intent(IntelligensetSubjectTitleActivity.this,
                IntelligensetSubjectGroupActivity.class);
        intent.putExtra("baseInfos", baseInfos);
        startActivity(intent);

        setSubNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is rejected with a toast asking for the homework name, and no
                // request is sent.
                if(!TextUtils.isEmpty(setSubjectTitle.getText().toString())) {
                    setHomeWorkName();
                } else {
                    ToastUtils.show(IntelligensetSubjectTitleActivity.this, "请填写作业名称");
                }
            }
        });
    }

    /**
     * 设置作业名称
     */
    private void setHomeWorkName() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("homeworkName", setSubjectTitle.getText().toString());
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/save")
                .post(body)
                .build();
        // OkHttp runs these callbacks off the main thread, so both branches switch back with
        // runOnUiThread before touching views or showing toasts.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligensetSubjectTitleActivity.this,
                                "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread before posting, since string()
                // consumes the stream and may perform network reads.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            final HomeWorkName homeWorkName = new Gson()
                                    .fromJson(responseStr, HomeWorkName.class);
                            // Code 0 means the homework was created; 30001 opens the relogin
                            // dialog with the raw reply and 40001 shows the server's message,
                            // while other codes and unsuccessful statuses only hide the loading
                            // view.
                            if (homeWorkName.getCode() == 0) {
                                homeWorkId = homeWorkName.getData();
                                // Resetting the counter before the publish thread starts makes the
                                // handler's equality check count only this round, so three entries
                                // need three code-0 replies.
                                publishFlag = 0;
                                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                                // publishHomeWork calls LeaveRequestHelper.request, which returns
                                // its result directly, so it runs on a separate thread and the
                                // entries are saved one after another in list order.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseInfos != null && baseInfos.size() > 0) {
                                            for (int i = 0; i < baseInfos.size(); i++) {
                                                publishHomeWork(baseInfos.get(i));
                                            }
                                        }
                                    }
                                }).start();
                            } else if (homeWorkName.getCode() == 30001) {
                                // token 过期
                                new RelandingDialog().showDialog(
                                        IntelligensetSubjectTitleActivity.this,
                                        responseStr);
                            } else if (homeWorkName.getCode() == 40001) {
                                Toast.makeText(
                                        IntelligensetSubjectTitleActivity.this,
                                        homeWorkName.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 发布作业
     */
    private void publishHomeWork(HomeWorkBaseInfo saveInfo) {
        // This runs on the worker thread, so the loading view is updated on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
            }
        });
        // Each question id becomes its own questionIds query parameter, so ids 11 and 12 yield
        // "&questionIds=11&questionIds=12"; an empty list adds nothing.
        List<String> quelist = saveInfo.getQueList();
        String param = "";
        for (int j = 0; j < quelist.size(); j++) {
            param += "&questionIds=" + quelist.get(j);
        }
        final String url = HomeWorkUrl.getUrl() + "homework/saveQuestion?" +
                "token=" + UserInfoCache.getInstance().getTokenByPhone() +
                "&homeworkId=" + homeWorkId +
                "&bookId=" + saveInfo.getBookId() +
                "&bookPage=" + saveInfo.getPageId() + param;
        homeWorkName = new HomeWorkName();
        homeWorkName.setUrlMsg(url);
        RequestResult result = LeaveRequestHelper.request(url, null, "POST", "", false);
        // A reply counts only when the helper returned a result, the HTTP status is 200 and the
        // error code string is "200"; anything else is reported as message 4.
        if (result != null && result.getStatusCode() == 200 &&
                result.getErrorCode().equals("200")) {
            String responseStr = result.getResponseText();
            homeWorkName = new Gson().fromJson(responseStr, HomeWorkName.class);
            // Gson builds a new object without the url, so it is set again for the relogin dialog
            // that message 2 opens.
            homeWorkName.setUrlMsg(url);
            if (homeWorkName.getCode() == 0) {
                // publishFlag is raised on the worker thread and read by the handler; it is reset
                // to zero before each save round starts.
                publishFlag++;
                imageHandle.sendEmptyMessage(1);
            } else if (homeWorkName.getCode() == 30001) {
                // token 过期
                imageHandle.sendEmptyMessage(2);
            } else if (homeWorkName.getCode() == 40001) {
                imageHandle.sendEmptyMessage(3);
            }
        } else {
            imageHandle.sendEmptyMessage(4);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may update views. Codes: 1 one save succeeded, 2 token expired, 3
     * server message for code 40001, 4 request failed or gave a non-200 result.
     */
    public Handler imageHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 全部发布成功后跳转
                if (publishFlag == baseInfos.size()) {
                    Intent intent = new Intent(IntelligensetSubjectTitleActivity.this,
                            IntelligensetSubjectGroupActivity.class);
                    intent.putExtra("homeworkId", homeWorkId);
                    startActivity(intent);
                }
            } else if (msg.what == 2) {
                // token 过期
                new RelandingDialog().showDialog(IntelligensetSubjectTitleActivity.this,
                        homeWorkName.getUrlMsg());
            } else if (msg.what == 3) {
                // homeWorkName is read at handling time, so the text shown is from the latest
                // parsed reply, which may already belong to a later entry.
                Toast.makeText(IntelligensetSubjectTitleActivity.this, homeWorkName.getMsg(),
                        Toast.LENGTH_SHORT).show();
            } else if (msg.what == 4) {
                // 发布作业失败
                ToastUtils.show(IntelligensetSubjectTitleActivity.this, "发布作业失败");
            }
        }
    };

}
