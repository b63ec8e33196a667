/*
 * A BaseControl for the group contact screen in which every hook is empty: init binds no views,
 * recycle frees nothing, configuration changes are ignored and posted events get no reaction.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.control.base.BaseControl;

/**
 * 群联系人: host GroupManagerContactFragment; nothing in the first commit shows it.
 */
public class GroupManagerContactControl extends BaseControl {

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
    public void onEventMainThread(Object type) {
    }
}
