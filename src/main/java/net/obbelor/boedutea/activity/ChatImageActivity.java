/*
 * Shows a chat image layout through BaseActivity: addUserLayout turns off the base class's drag
 * setting and creates a new ChatImageControl, which receives init and configuration-change calls
 * until recycling releases it and clears the field.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.ChatImageControl;

public class ChatImageActivity extends BaseActivity {
    private ChatImageControl mControl;

    @Override
    protected void onUserInit(View contentView) {
        if (mControl != null){
            mControl.initRootView(contentView,this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        setDrag(false);
        // A new control is made on every call, replacing any earlier one.
        mControl = new ChatImageControl();
        return R.layout.activity_chat_image;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null){
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null){
            mControl.configChangedRootView(newConfig);
        }
    }
}
