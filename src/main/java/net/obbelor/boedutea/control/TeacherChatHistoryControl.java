package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.control.base.BaseControl;

/**
 * 教师聊天记录: host TeacherChatHistoryFragment; nothing in the first commit shows it.
 */
public class TeacherChatHistoryControl extends BaseControl {

    /**
     * Nothing is set up here, and initView is empty too, so each resume leaves the screen
     * unchanged.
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
