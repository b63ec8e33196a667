/*
 * Lets the user enter and check a server address and store it under "neturl" in the "data" shared
 * preferences. initContent pre-fills the field and wires the three buttons. A check runs
 * requestNetWorkTask on a new thread and posts its true or false result to myHandler, which sets
 * isConnected once a check passes. The ok button works only after that: it checks the same field
 * again, and myHandler2 saves the address on success and then closes the screen either way.
 * checkWindow offers the same save-and-close through a confirmation window, and its cancel resets
 * isConnected.
 */
package net.obbelor.boedutea.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.view.window.ProgressInfoWindow;

/**
 * 网络设置
 */

public class NetWorkSetControl extends BaseControl implements View.OnClickListener {
    private ImageView mBack;
    private EditText mContent;
    private Button mOk;
    private Button mCancel;
    private ProgressInfoWindow mWindow;
    private boolean isConnected;
    private boolean responseResult;
    @Override
    public void onEventMainThread(Object object) {

    }

    @Override
    protected void onUserInit(View view) {
        initContent();
    }

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    @Override
    protected void onUserRecycle() {

    }

    public void initContent(){
        // Views are looked up on the activity rather than on the passed root view, so they must
        // exist in the activity's layout at init.
        mBack = mBaseActivity.findViewById(R.id.network_set_title_back);
        mContent = mBaseActivity.findViewById(R.id.network_set_content);
        mOk = mBaseActivity.findViewById(R.id.network_set_ok);
        mCancel = mBaseActivity.findViewById(R.id.network_set_cancel);
        // The field starts with the test_host_config string, so a check can run without typing.
        mContent.setText(mBaseActivity.getString(R.string.test_host_config));

        mBack.setOnClickListener(this);
        mOk.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.network_set_title_back:
                mBaseActivity.finish();
                break;
            // The cancel button runs the connectivity test. A successful result sets isConnected,
            // and the screen stays open so the address can then be saved.
            case R.id.network_set_cancel:
                // Only an exactly empty string is rejected; blank text goes on to the request,
                // fails as a URL and is reported as a failed check.
                if ("".equals(mContent.getText().toString())){
                    ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrjkljdz));
                    return;
                }
                // The request runs on a new thread, and its result reaches the handler as a boxed
                // Boolean in msg.obj.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.obj = requestNetWorkTask();
                        msg.what = 0;
                        myHandler.sendMessage(msg);
                    }
                }).start();
                break;
            case R.id.network_set_ok:
                // Once a check has passed, isConnected stays true. Ok still requests the current
                // text again before saving, so an address edited after the check is tested before
                // it is stored.
                if (isConnected){
                    if ("".equals(mContent.getText().toString())){
                        ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrjkljdz));
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.obj = requestNetWorkTask();
                            msg.what = 0;
                            myHandler2.sendMessage(msg);
                        }
                    }).start();
                }else {
                    ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.qljcs));
                }
                break;
        }

    }
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                // Only a passing result changes isConnected; a failed check leaves an earlier
                // success in place.
                responseResult = (boolean) msg.obj;
                if (responseResult){
                    isConnected = true;
                }
                ToastUtils.show(mBaseActivity,responseResult?mBaseActivity.getResources().getString(R.string.jkljcscg):mBaseActivity.getResources().getString(R.string.jkljcssb));
            }
        }
    };
    private Handler myHandler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                responseResult = (boolean) msg.obj;
                if (responseResult){
                    // commit writes the value synchronously, before the toast and finish.
                    SharedPreferences sharedPreferences = mBaseActivity.getSharedPreferences("data",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("neturl",mContent.getText().toString().trim());
                    editor.commit();
                    ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.jkljbccg));
                }
                // Reached for a failed request too, so the screen closes without saving.
                mBaseActivity.finish();
            }
        }
    };

    public boolean requestNetWorkTask(){
       boolean connected = false;
        try {
            // Only an HTTP 200 answer to a POST to the typed address counts as connected. Any
            // thrown exception, such as a malformed address or a failed connection, makes the
            // result false.
            URL url = new URL(mContent.getText().toString());
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("POST");
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            //获取api接口返回结果
            urlConn.connect();
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
                connected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            connected = false;
        }
        return connected;
    }

    public void checkWindow(){
        mWindow = new ProgressInfoWindow(mBaseActivity, new ProgressInfoWindow.ProgressInfoWindowCB() {
            @Override
            public void onPositiveClick() {
                // Saves only if the most recent request result was true, then closes in either
                // case.
                if (responseResult){
                    SharedPreferences sharedPreferences = mBaseActivity.getSharedPreferences("data",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("neturl",mContent.getText().toString().trim());
                    editor.commit();
                }
                mWindow.dismiss();
                mBaseActivity.finish();
            }

            @Override
            public void onNegativeClick() {
                // Re-enables the field and clears isConnected, so ok needs a fresh passing check.
                mContent.setEnabled(true);
                isConnected = false;
                mWindow.dismiss();
            }
        });
        mWindow.setTitle(mBaseActivity.getResources().getString(R.string.qrk));
        mWindow.setContent(mContent.getText().toString());
        mWindow.show();
    }
}
