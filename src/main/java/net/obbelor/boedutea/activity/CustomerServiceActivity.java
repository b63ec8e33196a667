/*
 * onUserInit builds a CommonTitleHolder over the content view, sets the title, makes the left
 * button finish the screen and leaves the right one inert, then fills the text from a string
 * resource; onRecycleUserView recycles the holder.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * 联系客服: a title with back and the text.
 */
public class CustomerServiceActivity extends BaseActivity {

    private CommonTitleHolder mCommonTitle;

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected int addUserLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void onUserInit(View contentUser) {
        mCommonTitle = new CommonTitleHolder();
        mCommonTitle.init(contentUser);
        mCommonTitle.setTitle(R.string.customer_service_title);
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View mLeft) {
                finish();
            }

            @Override
            public void clickRight(View mRight) {
            }
        });
        ((TextView) contentUser.findViewById(R.id.start_text_content)).setText(getString(R.string.customer_service_content));
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onRecycleUserView() {
        // Nulling the holder after recycle means a second recycle call, or one made before init,
        // does nothing.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }
}
