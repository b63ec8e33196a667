/*
 * Drives the app under Robolectric against a local SchoolServer for tests. start() stores the
 * server's base address under "neturl" in the "data" preferences, and stop() waits for in-flight
 * requests before shutting the server down. launch, open and next build the activities the app
 * starts, one after another. pastSplash chains them to get past the first-run guide and the
 * splash. The remaining static helpers search view trees, fake touches and animation ends, and
 * wait on the main looper. Each wait idles the looper first and then retries every 20 ms.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import com.loopj.android.http.AsyncHttpClient;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.server.AsynClients;

import schoolserver.SchoolServer;

/**
 * Runs the app as it starts: the server stand-in set as the app's address (neturl), the manifest's
 * launcher activity, and each activity the app starts after it.
 */
final class StartRig {

    final SchoolServer server = new SchoolServer();

    /** Starts the stand-in and points the app at it. */
    StartRig start() {
        // server.start() returns the base address, and the app reads it from preferences. commit()
        // rather than apply() makes sure the value is written before any activity is built.
        String base = server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("neturl", base).commit();
        return this;
    }

    /** The stand-in's host and port, as the server hands out the 云校园 address. */
    String host() {
        String base = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString("neturl", "");
        return base.substring("http://".length(), base.length() - 1);
    }

    void stop() {
        stop(server);
    }

    /**
     * Stops the stand-in once the app's requests in flight are answered and it has been quiet for 50 ms
     * (at most 2 s each): a reply that came after the case ended ran in the next case's start, on this
     * case's gone activity.
     */
    static void stop(SchoolServer server) {
        try {
            // The client field is private, so it is read by reflection. If it is renamed or its
            // type changes, the catch turns the error into an AssertionError and server.stop() is
            // never reached.
            java.lang.reflect.Field client = AsynClients.class.getDeclaredField("mAsyncHttpClient");
            client.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor)
                    ((AsyncHttpClient) client.get(AsynClients.getInstance())).getThreadPool();
            // Each loop waits at most 200 × 10 ms = 2 s. The first waits for the request pool to
            // have no active threads.
            for (int i = 0; i < 200 && requests.getActiveCount() > 0; i++) {
                Thread.sleep(10);
            }
            // Then it waits until the server has had 50 ms without traffic, so a late reply is not
            // left pending.
            for (int i = 0; i < 200 && server.quietMillis() < 50; i++) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        server.stop();
    }

    /** The manifest's launcher activity, started as the launcher starts it. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The query is restricted to this package, so launcher activities of other packages never
        // match. If several match, the first one is taken.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest declares no launcher activity");
        }
        // The component is set explicitly so that open() can load the class by name. The action
        // and category stay on the intent, as a real launch would leave them.
        main.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
        return open(main);
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        // The intent must carry a component, or getComponent() is null and this throws. setup()
        // then runs create, start, resume and makes the activity visible.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app started (waiting for it), opened; null when none came. */
    static Activity next() throws Exception {
        // A one-element array is used because the lambda can only assign through an effectively
        // final holder.
        Intent[] started = new Intent[1];
        boolean came = poll(() -> {
            Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Started intents without a component are discarded, so only explicitly targeted
            // activities count. Anything dropped here is lost to later calls.
            while (i != null && i.getComponent() == null) {
                i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = i;
            return i != null;
        });
        // poll gives up after 250 tries, which is about 5 s. In that case the method returns null
        // instead of throwing.
        return came ? open(started[0]) : null;
    }

    /** The next activity the app started, which must be of this class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) throws Exception {
        Activity a = next();
        // The comparison is an exact class match, so a subclass of cls also fails.
        if (a == null || a.getClass() != cls) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + (a == null ? "nothing" : a.getClass().getSimpleName()));
        }
        return (T) a;
    }

    /** Plays the view animations running under this view to their end (their end listeners run). */
    static void endAnimations(View view) {
        Animation a = view.getAnimation();
        if (a != null) {
            // The first call fixes a not-yet-set start time at 0. The second asks for a time one
            // past start + offset + duration. For example, with a 300 ms duration, no offset and
            // start 0, it asks for 301. That puts the animation past its end, so it finishes and
            // calls its end listener.
            a.getTransformation(0, new Transformation());
            a.getTransformation(a.getStartTime() + a.getDuration() + a.getStartOffset() + 1, new Transformation());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                endAnimations(g.getChildAt(i));
            }
        }
        // It idles after every view, because end listeners may post work to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /** The shown TextView holding this text, or null. */
    static TextView findText(View view, String text) {
        // Invisible and gone views are skipped together with all their children. Text inside a
        // hidden container is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, with no trimming. The search is depth-first, and the
        // first match in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** On first run the guide pages cover the splash: pages to the last one and taps its button. */
    static boolean pageThroughGuide(View view) {
        ViewPager pager = find(view, ViewPager.class);
        if (pager == null || pager.getAdapter() == null) {
            return false;
        }
        // It moves to each page without smooth scrolling and idles after each move, so the pager
        // lays out the new page. If there is one page or none, the loop does nothing.
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
        }
        // Only the pages the pager currently holds are searched. The loop above makes the last
        // page current, so its R.id.navigation_use button is among them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View use = pager.getChildAt(i).findViewById(R.id.navigation_use);
            if (use != null && use.getVisibility() == View.VISIBLE) {
                use.performClick();
                ShadowLooper.idleMainLooper();
                return true;
            }
        }
        // It also returns false when there is no pager, no adapter, or no visible button.
        return false;
    }

    /** Launches the app, passes the guide and the splash, and returns the screen the splash opened. */
    static Activity pastSplash() throws Exception {
        Activity splash = launch();
        // The result is ignored, because the guide is shown only on first run.
        pageThroughGuide(splash.getWindow().getDecorView());
        endAnimations(splash.getWindow().getDecorView());
        // Returns null if the splash starts nothing within the poll window.
        return next();
    }

    /** Types the account and password on the login screen and taps 登录. */
    static void logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_name)).setText(account);
        ((EditText) login.findViewById(R.id.login_psw)).setText(password);
        // Nothing is idled here, so the caller must wait for the login outcome itself.
        login.findViewById(R.id.login_submit).performClick();
    }

    /** The request the app sent with this business code, or null. */
    SchoolServer.Request sent(String businessCode) {
        // Requests are scanned in the order server.requests() returns them, and the first match
        // wins. The params key is matched exactly as written.
        for (SchoolServer.Request r : server.requests()) {
            if (businessCode.equals(r.params.get("bussinessCode"))) {
                return r;
            }
        }
        return null;
    }

    /** A finger dragged over a pull-to-refresh list from one height to another, in ten steps. */
    static void drag(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Every event shares downTime t, so they form one gesture at x = 100.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // A linear step. For a drag from 400 to 50, step 1 is at 365 and step 10 is at 50.
            // Moves are 10 ms apart, and the lift comes at 200 ms.
            float y = fromY + (toY - fromY) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    static <T extends View> T find(View view, Class<T> cls) {
        // The view itself is checked before its children. The search is depth-first, and the first
        // hit in child order is returned.
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    static void picture(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Each size is raised to at least 1, because Bitmap.createBitmap rejects a zero width or
        // height. A window not yet laid out gives a 1×1 picture.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates missing parent directories before opening the stream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 tries, at 20 ms sleep each, makes about 5 s plus the time spent idling.
        waitFor(condition, 250);
    }

    /** Runs the main looper until the condition holds, at most tries x 20 ms. */
    static void waitFor(Callable<Boolean> condition, int tries) throws Exception {
        // Fails the test with an AssertionError when the time runs out.
        if (!poll(condition, tries)) {
            throw new AssertionError("condition not met in time");
        }
    }

    private static boolean poll(Callable<Boolean> condition) throws Exception {
        return poll(condition, 250);
    }

    private static boolean poll(Callable<Boolean> condition, int tries) throws Exception {
        for (int i = 0; i < tries; i++) {
            // The looper is idled before each check, so a condition met by already-queued work
            // passes on the first try without any sleep. An exception thrown by the condition
            // propagates at once.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
