/*
 * Supplies a common base for the app's screens: a subclass supplies its theme, layout resource,
 * init and cleanup through abstract hooks, and the final onCreate calls them in a fixed order. The
 * user layout is inflated into a full-screen FrameLayout owned here, and the activity is
 * registered with AppManager on creation and removed from it on destroy. When the drag flag is on
 * by the end of init, a SwipeBackActivityHelper is created and backs the swipe-back methods and
 * the findViewById fallback; otherwise getSwipeBackLayout returns null.
 */
package net.obbelor.boedutea.activity.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.security.InvalidParameterException;

import miky.android.common.util.GcMemoryUtil;
import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.AppManager;
import net.obbelor.boedutea.view.gesture.SwipeBackActivityBase;
import net.obbelor.boedutea.view.gesture.SwipeBackActivityHelper;
import net.obbelor.boedutea.view.gesture.SwipeBackLayout;

/**
 * A base UI for activity class.
 *
 */
public abstract class BaseActivity extends FragmentActivity implements
        SwipeBackActivityBase {
    protected final boolean DEBUG = true;
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Root FrameLayout that receives the user layout; set in onCreate and cleared in destoryView.
     */
    private View mBaseUI = null;
    /**
     * use gesture to back ?
     */
    private boolean mIsDrag = false;
    /**
     * Created only in onCreate when mIsDrag is true, so it stays null for screens without
     * swipe-back.
     */
    private SwipeBackActivityHelper mHelper;

    protected abstract void setUserUITheme();

    protected abstract int addUserLayout();

    protected abstract void onUserInit(View contentUser);

    protected abstract void onUserconfigChanged(Configuration newConfig);

    protected abstract void onRecycleUserView();

    /**
     * Read only in onCreate after init, so it takes effect when called from setUserUITheme or
     * onUserInit; a later call does not create the helper.
     */
    public void setDrag(boolean isDrag) {
        mIsDrag = isDrag;
    }

    /**
     * Returns the resources with their configuration reset to defaults.
     */
    @Override
    public Resources getResources() {

        // Each call overwrites the shared resources' configuration with defaults, so values such
        // as font scale revert on every lookup instead of following system settings.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the subclass theme is in place before any view is built.
        setUserUITheme();
        super.onCreate(savedInstanceState);
        LogUtil.log_I(TAG, "onCreate");

        mBaseUI = new FrameLayout(this);
        setContentView(mBaseUI, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // init inflates the user layout and calls onUserInit before the drag check, letting
        // onUserInit still turn swipe-back on.
        init();
        if (mIsDrag) {
            mHelper = new SwipeBackActivityHelper(this);
            mHelper.onActivityCreate();
            getSwipeBackLayout().setEdgeTrackingEnabled(1);
        }
        AppManager.getInstance().addActivity(this);
    }

    /**
     * For SwipeBackActivity.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mIsDrag)
            mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        // Falls back to the swipe helper's own views only when the normal lookup misses and
        // swipe-back is active.
        View v = super.findViewById(id);
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    /**
     * For SwipeBackActivity.
     */
    @Override
    public SwipeBackLayout getSwipeBackLayout() {

        return mIsDrag ? mHelper.getSwipeBackLayout() : null;
    }

    /**
     * For SwipeBackActivity.
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * For SwipeBackActivity.
     */
    @Override
    public void scrollToFinishActivity() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.log_I(TAG, "onConfigurationChanged");

        // The subclass hook sees the new configuration before the framework handles it.
        onUserconfigChanged(newConfig);
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onStart() {
        LogUtil.log_I(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtil.log_I(TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onResume() {
        LogUtil.log_I(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtil.log_I(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs after the framework's onDestroy: subclass recycling first, then the root is
        // cleared and unregistered.
        destoryView();
        System.gc();
    }

    private void destoryView() {
        onRecycleUserView();

        GcMemoryUtil.clearMemorys(mBaseUI);
        // Removes this activity from the AppManager list it joined in onCreate.
        AppManager.getInstance().finishActivity(this);
        mBaseUI = null;

    }

    private void init() {

        loadUserUI();
    }

    /**
     * Load user view.
     */
    private void loadUserUI() {
        try {
            int resId = addUserLayout();
            // A zero or negative id counts as no layout; the exception is caught below and only
            // logged, leaving the screen as an empty frame.
            if (resId <= 0) {
                throw new InvalidParameterException(
                        "you need add content layout res...");
            }

            // Inflating with a parent attaches the layout to mBaseUI and returns that parent, so
            // onUserInit receives the FrameLayout, not the layout's own root.
            View t = LayoutInflater.from(BaseActivity.this).inflate(resId,
                    (ViewGroup) mBaseUI);
            onUserInit(t);
        } catch (Exception e) {
            LogUtil.log_E(TAG, e.toString());
        }
    }
}
