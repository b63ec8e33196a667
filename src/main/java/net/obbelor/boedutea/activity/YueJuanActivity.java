/*
 * Runs the marking screen and shows an idle prompt. Every touch records the current time and hides
 * the prompt. A handler checks once per second and asks the marking control to show its dialog
 * after more than 150 seconds without a touch. Layout, view setup, configuration changes and
 * teardown go to YueJuanMarkingControl, which addUserLayout creates; the other hooks skip it while
 * it is null.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.YueJuanMarkingControl;

public class YueJuanActivity extends BaseActivity {

    private YueJuanMarkingControl mControl;


    private boolean isDialogVisible;
    /**
     * Epoch time in milliseconds of the last touch or of init, as returned by Date.getTime().
     */
    private long seconds = 0;
    private Handler mIdleHandler;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean superDispatchTouchEvent = super.dispatchTouchEvent(ev);
        // This runs after the normal dispatch, so every touch resets the idle clock, whichever
        // view consumes it.
        seconds = new Date().getTime();
        if (mControl != null){
            mControl.hideDialog();
            isDialogVisible = false;
        }
        return superDispatchTouchEvent;
    }

    @Override
    protected void onUserInit(final View decorView) {
        seconds = new Date().getTime();
        final Handler handler = new Handler();
        mIdleHandler = handler;
        // 每秒检查一次，无操作超过150秒则弹出提示
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While the prompt is up, the check only reschedules itself, so the dialog is not
                // shown again until a touch clears the flag.
                if (isDialogVisible){
                    handler.postDelayed(this, 1000);
                    return;
                }
                if (mControl != null){
                    // 150000 ms is 150 seconds: a last touch at t checked at t+151000 gives
                    // 151000, which shows the prompt.
                    if (new Date().getTime() - seconds > 150000){
                        isDialogVisible = true;
                        mControl.showDialog();
                    }
                }
                handler.postDelayed(this, 1000);
            }
        }, 1000);

        if (mControl != null){
            mControl.initRootView(decorView,YueJuanActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null){
            mControl = new YueJuanMarkingControl();
        }
        return R.layout.activity_corpaper_read;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onRecycleUserView() {
        if (mIdleHandler != null){
            // Drops the pending check, which would otherwise keep rescheduling itself after the
            // view is recycled.
            mIdleHandler.removeCallbacksAndMessages(null);
        }
        if (mControl != null){
            mControl.recycleRootView();
        }
    }



    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //不设置横竖屏
    }
}
