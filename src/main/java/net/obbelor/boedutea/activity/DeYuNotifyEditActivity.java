/*
 * Edits an existing notification that arrives as the "Notify" extra. onCreate shows the
 * notification's creation time and fills the text field from that bean. The confirm button rejects
 * empty text and otherwise calls saveNotify, which sends the bean's id and the URL-encoded new
 * text in a GET query with the cached token. A reply with code "0" shows a toast and closes the
 * screen.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuNotifiesBean;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuNotifyEditActivity extends Activity {

    private TextView notifyTime;
    private EditText deyuNotify;
    private Button btnConfirm;
    private TitleAnLoading titleAnLoading;
    /**
     * Set once in onCreate from the intent; both the prefilled text and the id sent by saveNotify
     * come from it, so the screen needs a "Notify" extra to start.
     */
    private DeYuNotifiesBean.DataBean bean;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_notify_edit);

        titleAnLoading = new TitleAnLoading(this, "编辑通知");

        titleAnLoading.initTitle();

        bean = (DeYuNotifiesBean.DataBean) getIntent().getSerializableExtra("Notify");

        notifyTime = (TextView) findViewById(R.id.notify_time);
        deyuNotify = (EditText) findViewById(R.id.deyu_notify);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        try {
            // Reformats the server's createTime to minute precision; if parsing fails, the label
            // keeps its layout text and the rest of the screen still loads.
            String timeString = TimeAndDateUtils.dealDateFormat(bean.getCreateTime(),"yyyy-MM-dd HH:mm");
            notifyTime.setText("发送时间："+timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        deyuNotify.setText(bean.getContent());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the saved value is whatever the user left in the field
                // rather than the prefilled original.
                content = deyuNotify.getText().toString();

                if(TextUtils.isEmpty(content)){
                    ToastUtils.show(DeYuNotifyEditActivity.this, "请输入通知内容");
                }else{
                    saveNotify();
                }
            }
        });
    }

    /*
    * 编辑通知
    */

    private void saveNotify(){
        // If encoding throws, this stays empty and the request is still sent with an empty content
        // value.
        String encodedContent = "";

        try {
            encodedContent= URLEncoder.encode(content,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        String ip = new YunSchoolUrl().getYunSchoolUrl();
        // For id 12 and text "a b" the query ends "saveNotify?id=12&content=a+b"; only content is
        // encoded, while id is appended as getId returns it.
        String requestUrl = ip + "dygl/CheckSetting/saveNotify?id=" + bean.getId() + "&content=" + encodedContent;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken()).get().url(requestUrl).build();
        Call call = client.newCall(request);

        // Callbacks arrive on an OkHttp worker thread, and each posts back to the UI thread before
        // touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuNotifyEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuNotifyEditActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here, off the main thread, because reading it does network I/O.
                final String responseStr = response.body().string();

                DeYuNotifyEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("getCheckRecords",responseStr);
                        // Every branch hides the loader: code "0" shows a toast and finishes,
                        // another code shows the server's msg, and an HTTP error shows a generic
                        // toast.
                        if(response.isSuccessful()) {
                            DeYuSuccessBean successBean = new Gson().fromJson(responseStr, DeYuSuccessBean.class);
                            if (successBean.getCode().equals("0") ) {
                                titleAnLoading.hideLoading();
                                ToastUtils.show(DeYuNotifyEditActivity.this, "发送成功");
                                finish();
                            } else {
                                titleAnLoading.hideLoading();
                                Toast.makeText(DeYuNotifyEditActivity.this, successBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            titleAnLoading.hideLoading();
                            Toast.makeText(DeYuNotifyEditActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
