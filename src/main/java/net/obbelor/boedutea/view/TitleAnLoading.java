/*
 * Keeps a title holder, which is replaced on each initTitle call, and a loading holder. The
 * loading holder is created on the first showLoading and reused afterwards, so a hideLoading
 * before any showLoading does nothing.
 */
package net.obbelor.boedutea.view;

import android.app.Activity;
import android.view.View;

import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.loading.LoadingView;

/**
 * The screen's title bar (R.id.common_titlebg / common_title / common_leftaction; the left
 * action closes the screen) and its loading view.
 */
public class TitleAnLoading {

    private final Activity mActivity;
    private final String mTitle;
    private CommonTitleHolder mTitleHolder;
    private LoadingHolder mLoadingHolder;

    public TitleAnLoading(Activity activity, String title) {
        mActivity = activity;
        mTitle = title;
    }

    /**
     * Each call builds a new holder and replaces the previous one.
     */
    public void initTitle() {
        mTitleHolder = new CommonTitleHolder();
        mTitleHolder.initTitle(mActivity);
        mTitleHolder.setTitle(mTitle);
        mTitleHolder.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View mLeft) {
                mActivity.finish();
            }

            @Override
            public void clickRight(View mRight) {
            }
        });
    }

    /**
     * msgId and the activity are passed on unchanged. Repeated calls all go to the same holder.
     */
    public void showLoading(LoadingView.LoadingCB loadingCB, int msgId) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(loadingCB, msgId, mActivity);
    }

    public void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }
}
