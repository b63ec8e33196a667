/*
 * Entry screen where the user types a value or picks the camera or help option. Send or Enter in
 * the input trims the text and passes it to search. search checks the network, the key and token,
 * the JSBridge method and a MAC address in that order, then opens RenreVexLibQueryActivity. The
 * camera option opens RenreVexLibSnapshotSearchActivity after a network check. A URL from the
 * launching intent is held in mDXHUrl and forwarded to both screens.
 */
package com.renrevex.androidlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renrevex.androidlib.utils.Utils;

import java.lang.reflect.Method;

public class RenreVexLibMainActivity extends RenreVexLibBaseActivity {

    /**
     * Stays empty unless the launching intent carries a non-empty URL extra, and is passed on
     * unchanged to the query and snapshot screens.
     */
    private String mDXHUrl = "";

    private EditText mEditTextMid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daoxuehaolib_activity_main);

        showView(R.id.text_help, true);

        mEditTextMid = (EditText) findViewById(R.id.daoxuehaolib_dxh_input);
        mEditTextMid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onMidSearchClick(null);
                }
                // Every editor action is reported as handled, including ones that start no search.
                return true;
            }
        });

        // This private method is separate from the base class method of the same name, which
        // already ran in super.onCreate and set mDXHUrlApi; this call sets mDXHUrl.
        checkIntentParams();

        // Reloads the key and token to warn early; the JSBridge warning appears only when the key
        // and token are present.
        if (!initRenreVexLibData()) {
            Utils.toast(this, getString(R.string.daoxuehaolib_check_dxhdata));
        }else if(!checkHunXiao()){
            Utils.toast(this, getString(R.string.daoxuehaolib_forget_hunxiao));
        }
    }

    private void checkIntentParams(){
        Intent intent = getIntent();
        if(intent != null){
            String url = intent.getStringExtra("RenreVexLib-KEY_DXH_URL_VALUE");
            if(url != null && url.length() > 0){
                mDXHUrl = url;
            }
        }
    }

    public void onBackPress(View v){
        onBackPressed();

    }

    //检查JSBridge.openBrowser在混淆后是否仍保留原名
    private boolean checkHunXiao(){
        Method m = null;
        try {
            Class<?> cls = Class.forName("com.renrevex.androidlib.widget.DXHWebView$JSBridge");
            // A missing class or method throws, is caught, and leaves m null, so the check returns
            // false instead of crashing.
            m = cls.getDeclaredMethod("openBrowser", String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (m != null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void onMidSearchClick(View v){
        // Surrounding whitespace is dropped, so "  42 " is searched as "42".
        String dxh = mEditTextMid.getText().toString().trim();
        search(dxh);
    }

    public void onClickHelp(View v) {
        Intent intent = new Intent();
        intent.setClass(this, RenreVexLibHelperActivity.class);
        dxhStartActivity(intent);
    }

    //启动拍照搜索界面
    public void onClickCamera(View v) {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.toast(this, R.string.daoxuehaolib_check_network);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, RenreVexLibSnapshotSearchActivity.class);
            intent.putExtra("RenreVexLib-KEY_DXH_URL_VALUE", mDXHUrl);
            RenreVexLibMainActivity.this.dxhStartActivity(intent);
        }
    }

    private void search(String dxh){
        // The keyboard is hidden before any check, so it closes even when a toast stops the
        // search.
        hideSoftInput();

        // Only the first failing check shows its toast; the query screen opens only when all four
        // checks pass.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.toast(this, R.string.daoxuehaolib_check_network);
        } else if (!initRenreVexLibData()) {
            Utils.toast(this, R.string.daoxuehaolib_check_dxhdata);
        }else if(!checkHunXiao()){
            Utils.toast(this, R.string.daoxuehaolib_forget_hunxiao);
        }else if(Utils.getMacAddress(this).length() == 0){
            Utils.toast(this, R.string.daoxuehaolib_forget_permission);
        }else{
            Intent intent = new Intent(RenreVexLibMainActivity.this, RenreVexLibQueryActivity.class);
            intent.putExtra("RenreVexLib-KEY_DXH_INPUT_VALUE", dxh);

            intent.putExtra("RenreVexLib-KEY_DXH_URL_VALUE", mDXHUrl);

            RenreVexLibMainActivity.this.dxhStartActivity(intent);
        }
    }
}
