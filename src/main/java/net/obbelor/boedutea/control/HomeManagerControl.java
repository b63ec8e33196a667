package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.control.base.BaseControl;

/**
 * Control of the HomeManagerFragment tab, which holds no data of its own.
 */
public class HomeManagerControl extends BaseControl {

    /**
     * Every lifecycle hook here is empty: the tab binds no views and handles no events.
     */
    @Override
    protected void onUserInit(View rootView) {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onEventMainThread(Object event) {
    }
}
