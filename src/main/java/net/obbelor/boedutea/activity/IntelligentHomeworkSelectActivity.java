/*
 * Menu screen for the homework service with two entries, plain homework and intelligent homework.
 * Either tap fetches a service token by posting the cached phone number to getToken. The token of
 * the first returned record with a non-empty teacher number is stored through
 * UserInfoCache.setTokenByPhone, and only then is the chosen main activity started. Screens such
 * as IntelligentHomeworkAnswerActivity send that value back through getTokenByPhone, so this
 * exchange has to finish before they make requests.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Iterator;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.IntelligentHomeworkToken;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 智慧作业服务页面
 */
public class IntelligentHomeworkSelectActivity extends Activity implements View.OnClickListener{

    private TitleAnLoading titleAnLoading;
    /**
     * The two menu entries; the activity itself is their click listener.
     */
    private TextView homeworkImage, intelligenHomeworkImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_homework_select);
        titleAnLoading = new TitleAnLoading(this, "智慧作业");
        titleAnLoading.initTitle();
        homeworkImage = (TextView) findViewById(R.id.homework_image);
        intelligenHomeworkImage = (TextView) findViewById(R.id.intelligen_homework_image);
        homeworkImage.setOnClickListener(this);
        intelligenHomeworkImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two entries are ignored; flag 1 leads to HomeworkMainActivity and
        // flag 2 to IntelligentHomeworkMainActivity once the token arrives.
        switch (v.getId()) {
            case R.id.homework_image:
                getIntelligentHomeworkToken(1);
                break;
            case R.id.intelligen_homework_image:
                getIntelligentHomeworkToken(2);
                break;
        }
    }

    /**
     * 获取智慧作业服务 token
     */
    private void getIntelligentHomeworkToken(final int flag) {
        // flag is final so the anonymous callback can read it when the reply arrives, and either
        // callback hides the loading view before any navigation.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        // The token request identifies the teacher by phone number rather than by a token, so it
        // can run before any homework token is stored.
        String url = HomeWorkUrl.getUrl() + "getToken";
        FormBody.Builder builder = new FormBody.Builder()
                .add("mobile", UserInfoCache.getInstance().getPhone());
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligentHomeworkSelectActivity.this,
                                "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            final IntelligentHomeworkToken intelligentHomeworkToken = new Gson()
                                    .fromJson(responseStr, IntelligentHomeworkToken.class);
                            // Code 0 carries the records; 30001 opens the relogin dialog with the
                            // raw reply and 40001 shows the server's message, while other codes
                            // and unsuccessful statuses only hide the loading view.
                            if (intelligentHomeworkToken.getCode() == 0) {
                                if (intelligentHomeworkToken.getData() != null
                                        && intelligentHomeworkToken.getData().size() > 0) {
                                    Iterator<IntelligentHomeworkToken.DataBean> iterator =
                                            intelligentHomeworkToken.getData().iterator();
                                    // Records are checked in server order and the loop returns
                                    // after the first one with a teacher number, so later records
                                    // never replace the stored token; if none has one, nothing
                                    // further happens.
                                    while (iterator.hasNext()) {
                                        IntelligentHomeworkToken.DataBean dataBean = iterator.next();
                                        if (!TextUtils.isEmpty(dataBean.getTeacherNo())) {
                                            // The token is stored before startActivity so the next
                                            // screen's requests already see it.
                                            UserInfoCache.getInstance().setTokenByPhone(dataBean.getToken());
                                            if (flag == 1) {
                                                startActivity(new Intent(IntelligentHomeworkSelectActivity.this,
                                                        HomeworkMainActivity.class));
                                            } else {
                                                Intent intent = new Intent(IntelligentHomeworkSelectActivity.this,
                                                        IntelligentHomeworkMainActivity.class);
                                                startActivity(intent);
                                            }
                                            return;
                                        }
                                    }
                                } else {
                                    // A null or empty record list shows a toast saying no teacher
                                    // token was found.
                                    ToastUtils.show(IntelligentHomeworkSelectActivity.this, "未查询到教师token");
                                }
                            } else if (intelligentHomeworkToken.getCode() == 30001) {
                                // token 过期
                                new RelandingDialog().showDialog(
                                        IntelligentHomeworkSelectActivity.this,
                                        responseStr);
                            } else if (intelligentHomeworkToken.getCode() == 40001) {
                                Toast.makeText(IntelligentHomeworkSelectActivity.this,
                                        intelligentHomeworkToken.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

}
