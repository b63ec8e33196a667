/*
 * Thin screen for completing or changing the user's email or phone number, with all UI work
 * delegated to CompleteEmailOrPhoneControl through BaseActivity's hooks. addUserLayout creates the
 * control and picks the layout, onUserInit hands it the root view, and configuration changes are
 * forwarded. onRecycleUserView releases the control and nulls it, so later hook calls do nothing.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.CompleteEmailOrPhoneControl;

/**
 * @Description:补全邮箱或者手机号  即修改邮箱和手机号
 */
public class CompleteEmailOrPhoneActivity extends BaseActivity {

    private CompleteEmailOrPhoneControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View contentView) {

        if (mControl != null) {
            mControl.initRootView(contentView, this);
        }
    }

    @Override
    protected int addUserLayout() {

        // onUserInit skips its work when mControl is null, so the control only receives the root
        // view if this method has run first.
        if (mControl == null) {
            mControl = new CompleteEmailOrPhoneControl();
        }
        return R.layout.activity_modifyemail;
    }

    @Override
    protected void onRecycleUserView() {

        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {

        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }


}
