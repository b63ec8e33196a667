/*
 * Builds the title bar of the student score detail screen in onUserInit and frees it in
 * onUserRecycle. The left button closes the screen with the scroll finish and the right button
 * does nothing; no title text is set here.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * Control of the student score detail screen: its title bar, whose back action closes it.
 */
public class StuScoreDetailControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;

    @Override
    public void onEventMainThread(Object event) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
        // The null check means a second recycle call does nothing.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        mCommonTitle = new CommonTitleHolder();
        mCommonTitle.init(mRootView);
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
