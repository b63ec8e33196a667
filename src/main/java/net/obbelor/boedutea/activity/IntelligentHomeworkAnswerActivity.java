/*
 * Shows the questions of one homework in a list. The homework id and a yyyy-MM-dd time come from
 * the launching intent, and the time becomes a title of the form "MM-dd  (weekday)作业". onCreate
 * then posts the id with the stored token to homework/findQuestion. The reply is parsed on the UI
 * thread and, when it carries questions, bound to the list through HomeWorkQusetionInfoAdapter.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindQuestion;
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

public class IntelligentHomeworkAnswerActivity extends Activity {

    private TitleAnLoading titleAnLoading;
    private ListView questionInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_answer);

        String answerTime = getIntent().getStringExtra("answerHomeWorkTime");
        // The weekday is computed only for a non-empty time, so getWeek is never asked to parse an
        // empty string.
        String week = TextUtils.isEmpty(answerTime) ? "" : getWeek(answerTime);
        // The length check guards substring(5, 10), which takes the month and day from a
        // yyyy-MM-dd prefix; a shorter or missing time falls back to the plain title 题目信息.
        String title = !TextUtils.isEmpty(answerTime) && answerTime.length() >= 10
                ? answerTime.substring(5, 10) + "  (" + week + ")作业" : "题目信息";
        titleAnLoading = new TitleAnLoading(this, title);
        titleAnLoading.initTitle();
        questionInfoList = (ListView) findViewById(R.id.question_info_list);
        findQuestionInfo();
    }

    /**
     * Returns the Chinese weekday name of a yyyy-MM-dd date; text after the date part is ignored
     * by parse. On a parse failure the exception is only printed and the calendar keeps the
     * current time, so today's weekday is returned instead.
     */
    public static String getWeek(String sdate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(simpleDateFormat.parse(sdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String week = "";
        // Exactly one of these DAY_OF_WEEK checks matches, so the concatenation yields a single
        // name.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week += "星期天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week += "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week += "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week += "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week += "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week += "星期五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week += "星期六";
        }
        return week;
    }

    /**
     * 获取作业下的题目信息
     */
    private void findQuestionInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("homeworkId", "" + getIntent().getIntExtra("answerHomeWorkId", 0));
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/findQuestion")
                .post(body)
                .build();
        // Callbacks run on an OkHttp thread; the body is read there, and parsing and view updates
        // are posted to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligentHomeworkAnswerActivity.this,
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
                            final FindQuestion findQuestion = new Gson()
                                    .fromJson(responseStr, FindQuestion.class);
                            // Code 0 with a non-empty list fills the ListView, and a null or empty
                            // list shows a no-questions toast. 30001 opens the relogin dialog with
                            // the raw reply and 40001 shows the same no-questions text, while
                            // other codes and unsuccessful statuses only hide the loading view.
                            if (findQuestion.getCode() == 0) {
                                if (findQuestion.getData() != null && findQuestion.getData().size() > 0) {
                                    HomeWorkQusetionInfoAdapter adapter = new HomeWorkQusetionInfoAdapter(
                                            IntelligentHomeworkAnswerActivity.this,
                                            findQuestion.getData());
                                    questionInfoList.setAdapter(adapter);
                                } else {
                                    ToastUtils.show(IntelligentHomeworkAnswerActivity.this, "暂无题目信息");
                                }
                            } else if (findQuestion.getCode() == 30001) {
                                // token 过期
                                new RelandingDialog().showDialog(
                                        IntelligentHomeworkAnswerActivity.this,
                                        responseStr);
                            } else if (findQuestion.getCode() == 40001) {
                                Toast.makeText(IntelligentHomeworkAnswerActivity.this,
                                        "暂无题目信息", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

}
