/*
 * Shows one question's four images. It reads bookId, bookPage and questionId from the launching
 * intent, then posts bookId and bookPage with the cached token to the findBookPageQuestion
 * endpoint. It loads the question, answer, hint and thinking image URLs of the matching entry into
 * four WebViews. onCreate must bind the views before findQuestion runs, because the response
 * handler writes into them. The request runs on OkHttp's background thread: the body is read
 * there, and parsing and every view update are posted to the UI thread.
 */
package net.obbelor.boedutea.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindBookPageQuestion;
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
 * 题目详情.
 */

public class IntelligenHomeworkQueDetailActivity extends AppCompatActivity {

    /**
     * Four WebViews used as image viewers, each given one URL from the matched question entry.
     */
    private WebView homeworkQuestionImg,homeworkAnswerImg,homeworkTipImg,homeworkThinkingImg;

    /**
     * Title bar and loading indicator. It is shown when the request starts and hidden in both
     * network callbacks.
     */
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework_que_detail);

        // 查找视图
        findViews();

        // Must come after findViews, since the response handler uses titleAnLoading and the
        // WebViews.
        findQuestion();
    }

    /**
     * 查找视图.
     */
    private void findViews() {
        titleAnLoading = new TitleAnLoading(this,"题目信息");
        titleAnLoading.initTitle();
        // 题目
        homeworkQuestionImg = findViewById(R.id.homework_question_img);
        // 答案
        homeworkAnswerImg = findViewById(R.id.homework_answer_img);
        // 提示
        homeworkTipImg = findViewById(R.id.homework_tip_img);
        // 思维
        homeworkThinkingImg = findViewById(R.id.homework_thinking_img);
    }

    /**
     * 题目结构详情.
     */
    public void findQuestion(){
        // Both onFailure and onResponse hide this again on the UI thread.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The page's questions are asked for by bookId and bookPage (0 when absent); the one with
        // the questionId extra is shown.
        final int bookId = getIntent().getIntExtra("bookId",0);
        final int bookPage = getIntent().getIntExtra("bookPage",0);
        // A new client is built for each call. Form values are strings, so the ints are
        // concatenated with an empty string, e.g. bookPage 12 is sent as "12".
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("bookId", "" + bookId)
                .add("bookPage", "" + bookPage)
                .build();
        final Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl()+"homework/findBookPageQuestion")
                .post(requestBody)
                .build();
        // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is why
        // each one goes through runOnUiThread before touching views or showing toasts.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligenHomeworkQueDetailActivity.this,"网络请求异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because reading it does network I/O.
                // It can be read only once, so the string is captured for the UI runnable.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx HTTP status ends here with the loader hidden and no message
                        // shown.
                        if(response.isSuccessful()){

                            FindBookPageQuestion findBookPageQuestion = new Gson()
                                    .fromJson(responseStr,FindBookPageQuestion.class);
                            // Code 0 is success, 30001 opens the re-login dialog with the raw
                            // response text, 40001 toasts the server's msg, and any other code
                            // shows nothing.
                            if(findBookPageQuestion.getCode() == 0){
                                if (findBookPageQuestion.getData() != null){
                                    final List<FindBookPageQuestion.DataBean> dataBeans = findBookPageQuestion.getData();
                                    if(dataBeans == null){
                                        return;
                                    }
                                    // 题目id
                                    String questionId = getIntent().getStringExtra("questionId");
                                    // Each entry's id is compared with String.equals. If the
                                    // questionId extra is absent or no id matches, the loop ends
                                    // without loading any image.
                                    for (int q = 0; q < dataBeans.size(); q++) {
                                        if(dataBeans.get(q).getId().equals(questionId)){
                                            // Wide viewport together with overview mode makes each
                                            // page zoom out to the WebView's width, so a large
                                            // image is shown whole rather than at full size.
                                            WebSettings webSettings1 = homeworkQuestionImg.getSettings();
                                            //扩大比例的缩放
                                            webSettings1.setUseWideViewPort(true);
                                            //自适应屏幕
                                            webSettings1.setLoadWithOverviewMode(true);
                                            homeworkQuestionImg.loadUrl(dataBeans.get(q).getQuestionImg());

                                            WebSettings webSettings4 = homeworkAnswerImg.getSettings();
                                            //扩大比例的缩放
                                            webSettings4.setUseWideViewPort(true);
                                            //自适应屏幕
                                            webSettings4.setLoadWithOverviewMode(true);
                                            homeworkAnswerImg.loadUrl(dataBeans.get(q).getAnswerImg());

                                            WebSettings webSettings3 = homeworkTipImg.getSettings();
                                            //扩大比例的缩放
                                            webSettings3.setUseWideViewPort(true);
                                            //自适应屏幕
                                            webSettings3.setLoadWithOverviewMode(true);
                                            homeworkTipImg.loadUrl(dataBeans.get(q).getHintImg());

                                            WebSettings webSettings2 = homeworkThinkingImg.getSettings();
                                            //扩大比例的缩放
                                            webSettings2.setUseWideViewPort(true);
                                            //自适应屏幕
                                            webSettings2.setLoadWithOverviewMode(true);
                                            homeworkThinkingImg.loadUrl(dataBeans.get(q).getThinkImg());
                                            // Only the first entry whose id matches is shown.
                                            break;
                                        }
                                    }
                                }
                            }else if (findBookPageQuestion.getCode() == 30001) {
                                RelandingDialog relandingDialog = new RelandingDialog();
                                relandingDialog.showDialog(IntelligenHomeworkQueDetailActivity.this,responseStr);
                            }else if(findBookPageQuestion.getCode() == 40001){
                                Toast.makeText(IntelligenHomeworkQueDetailActivity.this,findBookPageQuestion.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }
}
