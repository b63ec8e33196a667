package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.control.base.BaseControl;

/**
 * 群聊记录: host GroupManagerChatHistoryFragment; nothing in the first commit shows it.
 */
public class GroupManagerChatHistoryControl extends BaseControl {

    /**
     * No views are bound here.
     */
    @Override
    protected void onUserInit(View rootView) {
    }

    /** Reloads the history; its host calls it on every resume. */
    public void initView() {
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
