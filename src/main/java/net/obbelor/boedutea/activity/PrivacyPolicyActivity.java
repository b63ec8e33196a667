/*
 * Shows the privacy policy: a shared title bar whose left button closes the screen, and a text
 * view filled with the policy text held in AppConsts. The title holder is created in onUserInit
 * and released in onRecycleUserView.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * 隐私政策: a title with back and the text.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    /**
     * Set in onUserInit and reset to null after recycling, so the null check in onRecycleUserView
     * makes a second recycle do nothing.
     */
    private CommonTitleHolder mCommonTitle;

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected int addUserLayout() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected void onUserInit(View contentUser) {
        mCommonTitle = new CommonTitleHolder();
        mCommonTitle.init(contentUser);
        // The title comes from a string resource, while the body text is a constant in code.
        mCommonTitle.setTitle(R.string.privacy_title);
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View mLeft) {
                finish();
            }

            @Override
            public void clickRight(View mRight) {
            }
        });
        ((TextView) contentUser.findViewById(R.id.start_text_content)).setText(AppConsts.yszc);
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onRecycleUserView() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }
}
