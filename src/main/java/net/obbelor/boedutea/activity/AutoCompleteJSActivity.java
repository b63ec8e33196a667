/*
 * Activity that hands its view work to an AutoCompleteJSControl through the BaseActivity hooks.
 * addUserLayout creates the control and supplies the layout. Each other hook checks for null, so a
 * hook that runs before the control exists does nothing.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.AutoCompleteJSControl;

public class AutoCompleteJSActivity extends BaseActivity {

    private AutoCompleteJSControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Created only once, so repeated layout requests reuse the same control.
        if (mControl == null) {
            mControl = new AutoCompleteJSControl();
        }
        return R.layout.activity_autocomplete_js;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }


}
