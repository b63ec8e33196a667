package com.renrevex.androidlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrevex.androidlib.data.IDXHConfig;
import com.renrevex.androidlib.utils.Utils;

/**
 * The WebView of the library's pages: JavaScript on, links kept inside, and the page's bridge
 * object (IDXHConfig.WEBVIEW_BRIDGE_NAME) that opens a link in the browser.
 */
public class DXHWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public DXHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links loading in this view instead of the browser.
        setWebViewClient(new WebViewClient());
        // Pages reach the bridge under this name; only @JavascriptInterface methods are visible to
        // them.
        addJavascriptInterface(new JSBridge(), IDXHConfig.WEBVIEW_BRIDGE_NAME);
    }

    public class JSBridge {
        @JavascriptInterface
        public void openBrowser(String url) {
            // Bridge calls arrive on a WebView thread, not the main thread.
            Utils.openBrowser(getContext(), url);
        }
    }
}
