package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.content.Intent;
import net.obbelor.boedutea.control.base.BaseControl;

/**
 * 修改群: host GroupManagerUpdateActivity; nothing in the first commit opens it.
 */
public class GroupManagerUpdateControl extends BaseControl {

    /**
     * No views are bound and no data is loaded.
     */
    @Override
    protected void onUserInit(View rootView) {
    }

    /** Result of a screen this one started. */
    public void onChildrenResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Does nothing on resume.
     */
    public void onResume() {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onEventMainThread(Object type) {
    }
}
