/*
 * Tests that BaseControl.updateDataByTask passes the result of the callback's doInBG on to doInUI,
 * and that recycling the root view before the result exists stops doInUI from being called.
 * Control is a minimal BaseControl whose run method hands a task and callback to updateDataByTask.
 * CallBack holds doInBG on a latch, so the test decides when the work finishes. start() attaches a
 * Control to a view in a set-up FragmentActivity, and finish() releases the work, waits for it,
 * then drains the main looper.
 */
package net.obbelor.boedutea.control.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Work done off the main thread reaches the screen, unless the screen was recycled meanwhile. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseControlTest {

    /**
     * The empty overrides mean the control does no work of its own, so only the task path is
     * exercised; run gives the test a way to reach updateDataByTask.
     */
    public static class Control extends BaseControl {
        @Override protected void onUserRecycle() { }
        @Override protected void onUserInit(View rootView) { }
        @Override protected void onUserConfigChanged(Configuration newConfig) { }
        @Override public void onEventMainThread(Object object) { }
        void run(TaskEntity task, ThreadCallBack callBack) { updateDataByTask(task, callBack); }
    }

    /**
     * The test counts release down to let doInBG finish, and doInBG counts done down once it has
     * set the result; shown stays null unless doInUI runs.
     */
    private static class CallBack implements BaseControl.ThreadCallBack {
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        Object shown;
        @Override public TaskEntity doInBG(TaskEntity... params) {
            // The 5-second bound keeps a test from hanging if release is never counted down; an
            // interrupt is swallowed and the result is still set.
            try { release.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            params[0].setResult("loaded");
            done.countDown();
            return params[0];
        }
        @Override public void doInUI(TaskEntity result) { shown = result.getResult(); }
        @Override public void showLoading(int type) { }
        @Override public void hiddenLoading(int type) { }
    }

    private Control start() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Control control = new Control();
        control.initRootView(new FrameLayout(activity), activity);
        return control;
    }

    /**
     * done only proves that doInBG returned, and the step to doInUI may still be on its way to the
     * main looper, so the loop sleeps 20 ms and idles the looper 50 times, about a second in all.
     */
    private static void finish(CallBack callBack) throws Exception {
        callBack.release.countDown();
        callBack.done.await(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void backgroundResultReachesScreen() throws Exception {
        CallBack callBack = new CallBack();
        start().run(new TaskEntity(), callBack);
        finish(callBack);
        assertEquals("loaded", callBack.shown);
    }

    @Test
    public void resultDroppedAfterRecycle() throws Exception {
        CallBack callBack = new CallBack();
        Control control = start();
        control.run(new TaskEntity(), callBack);
        // doInBG is still blocked on release here, so the recycle always comes before the result
        // exists.
        control.recycleRootView();
        finish(callBack);
        assertNull(callBack.shown);
    }
}
