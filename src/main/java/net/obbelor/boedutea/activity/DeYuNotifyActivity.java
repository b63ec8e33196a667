/*
 * Lets a teacher write a notification and submit it to the school server. A tap on the send button
 * copies the text field into content, rejects empty input with a toast, and otherwise calls
 * addNotify. addNotify URL-encodes the text, sends it as a GET query parameter with the cached
 * token header, and closes the screen when the server answers code "0". The title bar's right
 * action opens the notification list and forwards the "AllTeacher" map this screen was started
 * with.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuAllDutyPlansBean;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：发送通知
 */
public class DeYuNotifyActivity extends Activity {

    private CommonTitleHolder mCommonTitle;
    private EditText deyuNotify;
    private Button repalyBtn;
    private int count = 0;
    private TitleAnLoading titleAnLoading;
    private List<DeYuAllDutyPlansBean.DataBean> list;
    /**
     * Written by the click handler just before addNotify runs, because addNotify reads the text
     * from here rather than from the field.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deyu_notify);

        titleAnLoading = new TitleAnLoading(this, "发送通知");

        initTitle();

        deyuNotify = (EditText) findViewById(R.id.deyu_notify);


        repalyBtn = (Button) findViewById(R.id.repaly_btn);

        repalyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every tap, so text changed after a failed send is what goes out next
                // time.
                content = deyuNotify.getText().toString();

                if(TextUtils.isEmpty(content)){
                    ToastUtils.show(DeYuNotifyActivity.this, "请输入通知内容");
                }else{
                    addNotify();
                }
            }
        });
    }

    public void initTitle(){

        // The null check makes initTitle run its setup once; a later call returns before the title
        // and listeners are set again.
        if(mCommonTitle ==null){
            //初始化标题
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
        }else{
            return;
        }

        //设置标题
        mCommonTitle.setTitle("发送通知");
        mCommonTitle.setRight("我的通知");

        //监听标题点击事件
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickRight(View v) {
                // The map is passed on unchanged; if the starting intent carried no "AllTeacher"
                // extra, the list screen receives null as well.
                Map<String, String> map = (Map<String, String>) getIntent().getSerializableExtra("AllTeacher");
                startActivity(new Intent(DeYuNotifyActivity.this, DeYuNotifyListActivity.class).putExtra("AllTeacher", (Serializable) map));
            }

            @Override
            public void clickLeft(View v) {
                finish();
            }
        });
    }

    /*
    * 添加通知
    */

    private void addNotify(){
        // Stays empty if encoding throws, and the request is then still sent with an empty content
        // value.
        String encodedContent = "";

        try {
            // Encoding keeps spaces and separators from breaking the query, for example "a b&c"
            // becomes "a+b%26c".
            encodedContent= URLEncoder.encode(content,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        String ip = new YunSchoolUrl().getYunSchoolUrl();
        // For that text the result is base + "dygl/CheckSetting/addNotify?content=a+b%26c"; the
        // base is joined with no separator, so it must already end with a slash.
        String requestUrl = ip + "dygl/CheckSetting/addNotify?content=" + encodedContent;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken()).get().url(requestUrl).build();
        Call call = client.newCall(request);

        // enqueue runs the call on an OkHttp worker thread, so both callbacks post their view work
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuNotifyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuNotifyActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here, off the main thread, because reading it does network I/O;
                // only the finished string reaches the UI runnable.
                final String responseStr = response.body().string();

                DeYuNotifyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getCheckRecords",responseStr);
                        // Each of the three outcomes hides the loader: an HTTP error shows a
                        // generic toast, code "0" confirms and finishes, and any other code shows
                        // the server's msg.
                        if(response.isSuccessful()) {
                            DeYuSuccessBean successBean = new Gson().fromJson(responseStr, DeYuSuccessBean.class);
                            if (successBean.getCode().equals("0") ) {
                                titleAnLoading.hideLoading();
                                ToastUtils.show(DeYuNotifyActivity.this, "发送成功");
                                finish();
                            } else {
                                titleAnLoading.hideLoading();
                                Toast.makeText(DeYuNotifyActivity.this, successBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            titleAnLoading.hideLoading();
                            Toast.makeText(DeYuNotifyActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
