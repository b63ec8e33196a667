package net.obbelor.boedutea.view.loading;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/**
 * The loading dialog: an animated icon and a prompt, cancelled by the back key (the callback's
 * onBack then runs).
 */
public class LoadingView extends BaseUserDialog {

    public interface LoadingCB {
        void onBack();
    }

    private LoadingCB mCB;

    public LoadingView(Activity activity) {
        super(activity);
        // Dismissing through hideLoading is not a cancel, so onBack runs only when the dialog is
        // cancelled.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCB != null) {
                    mCB.onBack();
                }
            }
        });
    }

    public void setCB(LoadingCB cb) {
        mCB = cb;
    }

    /**
     * Shows the loading view with the prompt of the given string id (the callers all pass
     * their prompt's R.string id here).
     */
    public void show(int msgId) {
        // The prompt is set before show, so it is already in place when the dialog appears.
        updateDefaultText(msgId);
        show();
    }

    public void hideLoading() {
        // Does nothing when the dialog is not showing.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public int addUserLayout() {
        return R.layout.common_loading;
    }

    @Override
    public void initUserView(View user) {
    }

    @Override
    public WindowLayout getWindowAttr() {
        return null;
    }

    @Override
    public void recycleView() {
        // Drops the callback, so a later cancel no longer calls it.
        mCB = null;
    }

    @Override
    public boolean canCancel() {
        return true;
    }
}
