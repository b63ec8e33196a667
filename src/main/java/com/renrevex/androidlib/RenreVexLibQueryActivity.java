/*
 * Shows a web page that answers a code the user types in or that arrives in the launching intent.
 * The code is built into a signed query URL and loaded into a DXHWebView. onCreate binds the views
 * and then checks the intent extra. Both that path and the bottom text field's send or Enter
 * action reach search, which hides the keyboard and loads the URL from getUrl. Pause and resume
 * are forwarded to the web view by reflection, and the web view is destroyed in onDestroy. The
 * back key walks back through the web view's history before it closes the screen.
 */
package com.renrevex.androidlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renrevex.androidlib.utils.Utils;
import com.renrevex.androidlib.widget.DXHDlg;
import com.renrevex.androidlib.widget.DXHWebView;
import com.renrevex.enc.DXHEnc;

import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * 道学号解析界面
 */
public class RenreVexLibQueryActivity extends RenreVexLibBaseActivity {

    //webView
    private DXHWebView mDxhWebView;

    //输入控件
    private EditText mEditTextBottom;

    /**
     * Keeps the activity so the anonymous listeners can pass it as a Context.
     */
    private Activity mThis = this;

    //道学号下载
    private DXHDlg mDxhDlg;

    private ImageButton mBtnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daoxuehaolib_activity_query);

        initViews();

        // This must run after initViews, because search needs mDxhWebView to be set.
        checkIntentParams();
    }

    private void initViews() {
        mDxhWebView = (DXHWebView) findViewById(R.id.daoxuehaolib_dxhwebview);

        mEditTextBottom = (EditText) findViewById(R.id.daoxuehaolib_dxh_input_bottom);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mBtnBack.setBackgroundResource(R.drawable.daoxuehaolib_btn_close_top);

        //下方输入道学号解析
        mEditTextBottom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
            {
                // Fires on the keyboard's send action or a hardware Enter key. Returning true
                // consumes every editor action, even those that do not search.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onBottomSearchClick(null);
                }
                return true;
            }
        });

        mDxhDlg = new DXHDlg(this);
        mDxhDlg.setContent(getString(R.string.daoxuehaolib_download_dxh));
        // The confirm button dismisses the dialog before it opens the download page in a browser.
        mDxhDlg.setOnSureClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDxhDlg.dismiss();
                Utils.openBrowser(mThis, "http://a.app.qq.com/o/simple.jsp?pkgname=com.lft.turn");
            }
        });
    }

    private void checkIntentParams(){
        Intent intent = getIntent();
        if(intent != null){
            String input = intent.getStringExtra("RenreVexLib-KEY_DXH_INPUT_VALUE");
            // Without this extra the page stays empty until the user searches from the bottom
            // field.
            if(input != null){
                //查找问题
                search(input);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // The method is found and called by reflection, and any exception is swallowed, so a
            // failure here never stops the activity from pausing.
            Method method = mDxhWebView.getClass().getMethod("onPause", new Class[]{});
            method.invoke(mDxhWebView, new Object[]{});
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Mirrors onPause, and failures are ignored in the same way.
            Method method = mDxhWebView.getClass().getMethod("onResume", new Class[]{});
            method.invoke(mDxhWebView, new Object[]{});
        }catch (Exception e){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mDxhWebView.destroy();
    }

    private void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void search(String dxh) {
        hideSoftInput();
        try {
            // If getUrl throws, the stack trace is printed and the current page stays as it was.
            mDxhWebView.loadUrl(getUrl(dxh));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回url。Url的结构为mDXHUrlApi/questinfo/openQuestionForWeb?key1=value1&key2=value2&sign=签名,其中签名由key1=value1&key2=value2组合计算
     */
    private String getUrl(String value) throws Exception{
        // Only the code value is URL-encoded, and the other fields are appended as they are. For
        // example, an input of "a b" becomes "dxh=a+b".
        String url = "dxh=" + URLEncoder.encode(value, "UTF-8");

        url += "&" + "appkey=" + mRenreVexLibAppKey + "&" + "token=" + mRenreVexLibToken;

        url += "&" + "deviceId=" + Utils.getMacAddress(this) + "&" + "version=" + "V1.0" + "&" + "timeStamp=" + System.currentTimeMillis() + "&" + "plat=android";

        // The signature is computed over the whole query built so far, including the current
        // timestamp. The sign field itself is appended afterwards, so it lies outside the signed
        // text.
        String sign = DXHEnc.encodeSDK(this, url, mRenreVexLibToken);
        url = mDXHUrlApi + "questinfo/openQuestionForWeb?" + url + "&" + "sign=" + sign;
        return url;
    }

    //底部输入道学号解析
    public void onBottomSearchClick(View v){
        String dxh = mEditTextBottom.getText().toString().trim();

        // Because the input is trimmed first, text that is only whitespace starts no search.
        if (dxh.length() != 0) {
            search(dxh);
        }
    }

    public void onBackPress(View v){
        onBackPressed();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the web view has history, Back goes to the previous page. Only when no history is
        // left does the default handling close the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && mDxhWebView != null  && mDxhWebView.canGoBack()){
            mDxhWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
