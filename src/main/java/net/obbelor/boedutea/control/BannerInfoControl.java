/*
 * Shows a web page in a WebView under a title bar. The URL comes from the launching intent's
 * activity_params extra, and the title comes from activity_params1, falling back to a string
 * resource when that extra is null or empty. onUserInit builds the title first and then loads the
 * page; onUserRecycle releases the title holder and destroys the WebView.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class BannerInfoControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;
    private WebView mContent;


    @Override
    protected void onUserRecycle() {
        recycleTitle();
        stopLoading();
    }

    @Override
    protected void onUserInit(View view) {
        initTitle();

        mContent = (WebView) mRootView.findViewById(R.id.bannerinfo_page);

        String urlstr = mBaseActivity.getIntent().getStringExtra(
                "activity_params");

        // Without a URL the WebView is left unconfigured and empty, while the title is still
        // shown.
        if (urlstr != null) {
            WebSettings settings = mContent.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setBuiltInZoomControls(true);

            mContent.loadUrl(urlstr);
            // A plain WebViewClient makes link navigation load inside this WebView instead of
            // being handed to another app.
            mContent.setWebViewClient(new WebViewClient());
            mContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                }
            });
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);

            String title = mBaseActivity.getIntent().getStringExtra("activity_params1");
            if (!TextUtils.isEmpty(title)) {
                mCommonTitle.setTitle(title);
            } else {
                mCommonTitle.setTitle(R.string.bannerinfo_title);
            }
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }


    /**
     * Destroys the WebView outright, so it cannot load anything afterwards; a new init has to look
     * the view up again.
     */
    public void stopLoading() {
        mContent.destroy();
    }

    @Override
    public void onEventMainThread(Object args) {

    }
}
