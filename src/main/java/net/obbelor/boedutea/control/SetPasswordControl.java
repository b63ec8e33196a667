/*
 * Drives a set-password screen: on init it reads the "phone" intent extra, builds a title bar
 * whose left button closes the activity, and wires the submit button. Submitting checks that both
 * password fields are non-empty and equal, then posts the cached teacher number, the cached phone
 * and the password as a URL-encoded JSON form field through OkHttp. The response body is read on
 * the OkHttp thread and parsed on the UI thread into TokenInfo. A non-null data object stores its
 * registration token in UserInfoCache and replaces this screen with LoginActivity. onUserRecycle
 * releases the title holder and the submit listener.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LoginActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.BoJiaoYuUrl;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SetPasswordControl extends BaseControl implements
        View.OnClickListener {


    /**
     * Created lazily in initTitle and set back to null in recycleTitle, so an init after a recycle
     * builds a fresh holder.
     */
    private CommonTitleHolder mCommonTitle;
    private EditText mNew, mConfirm;
    private Button mSubmit;
    private int mKey;
    private String mParams;
    private String phoneNum;

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    @Override
    protected void onUserRecycle() {
        recycleView();
    }

    @Override
    protected void onUserInit(View rootView) {
        // Null when the starting intent carries no "phone" extra.
        phoneNum=mBaseActivity.getIntent().getStringExtra("phone");
        initTitle();
        initView();
    }

    /**
     * 方法描述：初始化标题
     */
    private void initTitle() {
        // The null check means a repeated initTitle keeps the existing holder and its callback
        // instead of building a second one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.getLeft().setVisibility(View.VISIBLE);
            mCommonTitle.setTitle("设置密码");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View gobackButton) {

                }

                // The cast assumes the hosting activity is a BaseActivity; a different host would
                // throw ClassCastException on the back tap.
                @Override
                public void clickLeft(View gobackButton) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    /**
     * 方法描述：释放标题资源
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 方法描述：初始化界面及绑定事件
     */
    private void initView() {

        mNew = (EditText) mRootView.findViewById(R.id.setdata_new);
        mConfirm = (EditText) mRootView.findViewById(R.id.setdata_confirm);

        mSubmit = (Button) mRootView.findViewById(R.id.setpsw_submit);

        // 设置监听
        mSubmit.setOnClickListener(this);
    }

    /**
     * 方法描述：释放view的资源
     */
    private void recycleView() {

        // Only the title and the submit listener are released; mNew and mConfirm keep their view
        // references.
        recycleTitle();

        if (mSubmit != null) {
            mSubmit.setOnClickListener(null);
            mSubmit = null;
        }
    }

    /**
     * 0x20 is 32; the AsynServerManager callbacks in postServer react only to requests tagged with
     * this flag.
     */
    private int service_flag = 0x20;

    // 提交
    @Override
    public void onClick(View view) {
        // Only the submit button is handled; any other view id falls through with no action.
        switch (view.getId()) {
            case R.id.setpsw_submit:
                onChangePsw();
                break;
        }
    }

    private void onChangePsw() {
        String s1 = mNew.getText().toString();
        String s2 = mConfirm.getText().toString();
        // An empty field shows the same toast as a mismatch, so the user is not told which check
        // failed.
        if(s1==null|| "".equals(s1)||s2==null|| "".equals(s2)){
            Toast.makeText(mBaseActivity, "请输入正确的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact, so spaces and case count: "abc"/"abc" submits, while
        // "abc"/"Abc" shows the toast and sends nothing.
        if (s1.equals(s2)) {
            submitTeaNo(s1);
        } else {
            Toast.makeText(mBaseActivity, "请输入正确的密码", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
    }

    /**
     * 提交教师号注册
     */
    private void submitTeaNo(String password) {
        // Gson quotes and escapes the password, so a password a"b is written as "a\"b" and the
        // JSON stays well formed.
        String info = "[{\"teacherNo\":\"" + UserInfoCache.getInstance().getTEACHERNO() + "\","  + "\"mobilephone\":\"" + UserInfoCache.getInstance().getPhone() + "\","
                +"\"pwd\":" + new Gson().toJson(password) + "}]";
        String enCodeInfo = info;
        try {
            // The JSON is URL-encoded because it travels as the data field of a POST form body,
            // out of the URL. If UTF-8 is somehow unavailable, the unencoded text is sent as is.
            enCodeInfo = URLEncoder.encode(info, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The base address comes from the string resource id returned by
        // BoJiaoYuUrl.getBoJiaoYuUrl(), with fixed query parameters appended.
        String url = mBaseActivity.getString(BoJiaoYuUrl.getBoJiaoYuUrl())
                + "?appKbn=1&protocolCode=0001&bussinessCode=00010200";
        OkHttpClient client = new OkHttpClient();
        // addEncoded is used because the value is already URL-encoded; add would encode it a
        // second time, turning each % into %25.
        Request request = new Request.Builder().post(new FormBody.Builder().addEncoded("data", enCodeInfo).build()).url(url).build();
        Call call = client.newCall(request);
        // enqueue returns at once and the callbacks run on an OkHttp background thread, which is
        // why every toast and navigation step is posted with runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call arg0, IOException e) {
                hideLoading();
                mBaseActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(mBaseActivity, "网络请求异常",
                                Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call arg0, final Response response)
                    throws IOException {
                hideLoading();
                // The body is read here, off the UI thread; string() consumes the body, so it can
                // be read only once and is kept in a final local for the Runnable.
                final String responseStr = response.body().string();

                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Teacher_json: ", "response received, success=" + response.isSuccessful());
                        // isSuccessful only means an HTTP 2xx status; the server's own outcome is
                        // decided by whether data is present.
                        if (response.isSuccessful()) {

                            TokenInfo tokenInfo = new Gson().fromJson(responseStr, TokenInfo.class);
                            // When data is missing, the server's description is shown as the toast
                            // text.
                            if (tokenInfo.getData() != null) {
                                UserInfoCache.getInstance().setToken(tokenInfo.getData().getRegistToken());
                                Intent intent = new Intent(mBaseActivity, LoginActivity.class);
                                mBaseActivity.startActivity(intent);
                                // Finishing removes this screen so that Back from the login screen
                                // does not return here.
                                mBaseActivity.finish();
                            } else {
                                Toast.makeText(mBaseActivity, tokenInfo.getDescription(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mBaseActivity, "注册失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }


    /**
     * 方法描述:发送服务
     *
     * @method postServer
     */
    private void postServer(AsynEntity asynEntity) {

        // Requests go through AsynServerManager instead of OkHttp; on result code S00001 the text
        // in mNew is stored as the cached password and LoginActivity is opened without finishing
        // this screen.
        AsynServerManager.getInstance().postServer(asynEntity,
                new AsynCallBack() {

                    @Override
                    public void showLoading(int flag) {
                        if (flag == service_flag)
                            SetPasswordControl.this.showLoading(null,
                                    R.string.loadingtext_prompt);
                    }

                    @Override
                    public void onServerSuc(Object result, int flag) {

                        if (flag == service_flag) {
                            BaseAsynResult baseResult = (BaseAsynResult) result;
                            if (baseResult.getResultCode().equals("S00001")) {// 修改成功
                                UserInfoCache.getInstance().setUserPsw(
                                        mNew.getText().toString());
                                Intent intent = new Intent(mBaseActivity,
                                        LoginActivity.class);
                                mBaseActivity.startActivity(intent);
                            } else {
                                Toast.makeText(mBaseActivity, "设置密码失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onServerComplete(int flag) {

                    }

                    @Override
                    public AsynEntity.PromptType onException(int flag) {

                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public AsynEntity.PromptType onEmpty(int flag) {

                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public void hiddenLoading(int flag) {
                        if (flag == service_flag)
                            SetPasswordControl.this.hideLoading();
                    }
                });
    }

    @Override
    public void onEventMainThread(Object o) {

    }

    /**
     * Gson fills this holder by matching field names to JSON keys: resultCode, description and a
     * nested data object.
     */
    class TokenInfo{
        private String resultCode;//	成功：S00001
        private String description;//	详细内容
        private DataBean data;

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Holds the nested registToken value that onResponse copies into UserInfoCache.
         */
        public class DataBean{
            private String registToken;

            public String getRegistToken() {
                return registToken;
            }

            public void setRegistToken(String registToken) {
                this.registToken = registToken;
            }
        }
    }

}
