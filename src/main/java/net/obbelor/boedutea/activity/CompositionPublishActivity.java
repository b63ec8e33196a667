/*
 * onCreate reads termUuid and an optional title record; with the record it prefills the fields and
 * later updates that title by id, without it adds a new one. publish puts every value in the URL
 * query, posts an empty form with OkHttp and, on the UI thread, hides the loading view, then
 * finishes on code 0 or shows the server message or a generic failure.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.CompostionResultBean;
import net.obbelor.boedutea.bean.CompostionTitleInfoBean;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发布作文题目(termUuid为当前学期);带CompositionTitleInfo时为修改这个题目。
 */
public class CompositionPublishActivity extends Activity {

    private TitleAnLoading titleAnLoading;
    private EditText titleName, titleExplain, requirement, deadline;
    private String termUuid;
    private CompostionTitleInfoBean.DataBean titleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_publish);
        termUuid = getIntent().getStringExtra("termUuid");
        // Its presence alone switches the screen to edit mode: the title text, prefilled fields,
        // update endpoint, toast and id parameter all follow from it.
        titleInfo = (CompostionTitleInfoBean.DataBean) getIntent().getSerializableExtra("CompositionTitleInfo");
        titleAnLoading = new TitleAnLoading(this, titleInfo == null ? "发布作文题目" : "修改作文题目");
        titleAnLoading.initTitle();
        titleName = (EditText) findViewById(R.id.publish_title_name);
        titleExplain = (EditText) findViewById(R.id.publish_title_explain);
        requirement = (EditText) findViewById(R.id.publish_requirement);
        deadline = (EditText) findViewById(R.id.publish_deadline);
        if (titleInfo != null) {
            titleName.setText(titleInfo.getTitleName());
            titleExplain.setText(titleInfo.getTitleExplain());
            requirement.setText(titleInfo.getRequirement());
            deadline.setText(titleInfo.getDeadline());
        }
        ((Button) findViewById(R.id.publish_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming rejects a title of only spaces; the title is also sent trimmed, while
                // the other fields are sent as typed.
                if (TextUtils.isEmpty(titleName.getText().toString().trim())) {
                    ToastUtils.show(CompositionPublishActivity.this, "请输入作文题目");
                } else {
                    publish();
                }
            }
        });
    }

    private void publish() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The encoded title follows the endpoint constant directly with no parameter name added
        // here, so the constant must end with the text that precedes the title.
        String url = new YunSchoolUrl().getYunSchoolUrl()
                + (titleInfo == null ? AppConsts.Compostion_AddTitleInfo : AppConsts.Compostion_UpdateTitleInfo)
                + encode(titleName.getText().toString().trim())
                + "&titleExplain=" + encode(titleExplain.getText().toString())
                + "&requirement=" + encode(requirement.getText().toString())
                + "&deadline=" + encode(deadline.getText().toString())
                + "&termUuid=" + termUuid
                + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid()
                + "&uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid()
                + (titleInfo == null ? "" : "&id=" + titleInfo.getTitleId());
        // The body is an empty form; all data travels in the query string.
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so view and toast work is moved to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionPublishActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because reading it does network I/O
                // and can be done only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status skips parsing, and Gson returns null for an empty body;
                        // both end in the generic failure toast.
                        CompostionResultBean bean = response.isSuccessful() ? new Gson().fromJson(responseStr, CompostionResultBean.class) : null;
                        if (bean != null && "0".equals(bean.getCode())) {
                            ToastUtils.show(CompositionPublishActivity.this, titleInfo == null ? "发布成功" : "修改成功");
                            finish();
                        } else {
                            Toast.makeText(CompositionPublishActivity.this, bean == null ? "请求失败" : bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Encodes spaces as + and reserved characters as %XX, so "a b&c" becomes "a+b%26c"; UTF-8 is
     * always supported, so the fallback is not reached in practice.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
