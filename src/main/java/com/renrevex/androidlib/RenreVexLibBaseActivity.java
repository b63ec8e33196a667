/*
 * Base activity that, on creation, loads an app key and token from metadata, lets an intent extra
 * replace the default API URL, and then initializes ApiService with itself. Subclasses share
 * showView, the key and token getters, and dxhStartActivity for launching screens.
 */
package com.renrevex.androidlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrevex.androidlib.data.IDXHConfig;
import com.renrevex.androidlib.data.api.ApiService;
import com.renrevex.androidlib.utils.Utils;

public class RenreVexLibBaseActivity extends Activity implements IDXHConfig {

    protected String mRenreVexLibAppKey = "";
    protected String mRenreVexLibChannel = "";
    protected String mRenreVexLibToken = "";

    protected String mDXHUrlApi = "http://developer.vendor-api.example/api/v1/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before ApiService.initInstance, so the key and token fields are filled first; its
        // result is ignored here.
        initRenreVexLibData();

        checkIntentParams();

        ApiService.initInstance(this);
    }

    protected void showView(int nRes, boolean bShow){
        findViewById(nRes).setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    private void checkIntentParams(){
        Intent intent = getIntent();
        if(intent != null) {
            String url = intent.getStringExtra("RenreVexLib-KEY_DXH_URL_VALUE");
            // A missing or empty extra keeps the default mDXHUrlApi.
            if (url != null && url.length() > 0) {
                mDXHUrlApi = url;
            }
        }
    }

    public String getAppKey(){
        return mRenreVexLibAppKey;
    }

    public String getToken(){
        return mRenreVexLibToken;
    }

    protected boolean initRenreVexLibData() {

        mRenreVexLibAppKey = Utils.getMetaValue(this, "DAOXUEHAOLIB_APPKEY");
        mRenreVexLibToken = Utils.getMetaValue(this, "DAOXUEHAOLIB_TOKEN");

        // True only if both values are non-null and non-empty; for example, an empty token gives
        // false even when the key is set.
        return (mRenreVexLibAppKey != null && mRenreVexLibToken != null && mRenreVexLibAppKey.length() > 0 && mRenreVexLibToken.length() > 0);
    }

    protected void dxhStartActivity(Intent intent){
        startActivity(intent);
    }
}
