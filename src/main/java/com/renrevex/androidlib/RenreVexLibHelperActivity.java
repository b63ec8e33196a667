/*
 * Help screen that, after the base setup, shows a titled layout and loads a fixed guide page into
 * a DXHWebView.
 */
package com.renrevex.androidlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrevex.androidlib.widget.DXHWebView;

public class RenreVexLibHelperActivity extends RenreVexLibBaseActivity {

    private static final String URL_HELPER = "http://help.vendor-api.example:9095/guide/page/quest/intro.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daoxuehaolib_activity_helper);

        TextView tvView = (TextView) findViewById(R.id.text_title);
        tvView.setText(getString(R.string.daoxuehaolib_helper));

        DXHWebView dxhDxhWebView = (DXHWebView) findViewById(R.id.daoxuehaolib_dxhwebview_helper);
        dxhDxhWebView.loadUrl(URL_HELPER);
    }

    /**
     * Takes a View, the shape of a layout click handler, and only runs the standard back
     * behaviour.
     */
    public void onBackPress(View v){
        onBackPressed();

    }
}
