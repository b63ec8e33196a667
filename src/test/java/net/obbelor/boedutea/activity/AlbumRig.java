/*
 * Shared setup for the album and photo tests. start points both the neturl preference and
 * UserInfoCache's YUN_URL host at one SchoolServer, and installs a Picasso singleton.
 * routeStorageCloud redirects storage uploads to that server through JVM proxy properties, which
 * stop clears again. The static helpers reach UI that has no plain test hook: the title-bar menu
 * through a private field, pull-up through synthesized touch events, and FileProvider's cache
 * through reflection. A ContentProvider registered under MediaStore.AUTHORITY serves chosen files
 * to the gallery pickers. Tests call start before opening a screen and stop in tearDown.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.MenuWritePopWindow;

import schoolserver.SchoolServer;

/**
 * Points the app at a fresh server stand-in (neturl in the data preferences and the 云校园 host the
 * login stores) with a logged-in teacher, and waits for answers that arrive on other threads.
 */
final class AlbumRig {

    /**
     * One server per rig. base() reads its address back from the preferences rather than keeping a
     * field.
     */
    final SchoolServer server = new SchoolServer();

    AlbumRig start() {
        String base = server.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("neturl", base).commit();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setYUN_URL(base.substring("http://".length(), base.length() - 1));
        cache.setYunSchoolTeaUuid("t1");
        cache.setYunSchoolOrgUuid("o1");
        cache.setYunSchoolTeaName("wang");
        picasso();
        return this;
    }

    /** What Picasso's own content provider does when the app starts. */
    static void picasso() {
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(
                    new com.squareup.picasso.Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this run
        }
    }

    void stop() {
        // The proxy properties are JVM-wide. Left set, they would send later tests' plain HTTP
        // traffic to this stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        StartRig.stop(server);
    }

    /**
     * Sends what the app uploads to the picture storage cloud (QiNiuManager, fixed cloud hosts) to
     * this stand-in as well: the JVM's HTTP proxy setting, which the storage SDK's OkHttp client
     * follows; addresses on 127.* still go straight. The stand-in answers the upload at path "/"
     * (null: no record, so the upload is refused).
     */
    AlbumRig routeStorageCloud(String answer) {
        String port = base().substring(base().lastIndexOf(':') + 1, base().length() - 1);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        if (answer != null) {
            server.answer("/", answer);
        }
        return this;
    }

    /** An upload token of the storage cloud's form (access key, signature, policy). */
    static String storageToken() {
        // URL_SAFE and NO_WRAP give an encoded policy with no line breaks and no + or /
        // characters. This keeps the token a single colon-separated string.
        return "ak:sig:" + android.util.Base64.encodeToString("{\"scope\":\"album\",\"deadline\":4102444800}".getBytes(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }

    String base() {
        // Reads back what start wrote, so it is meaningful only after start.
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).getString("neturl", "");
    }

    /** The last request received for this path. */
    SchoolServer.Request last(String path) {
        return server.last(path);
    }

    /** Opens the title bar's menu (the screen's menuMore_PopupWindow) and taps the item at position. */
    static ListView menu(Activity activity, int position) throws Exception {
        activity.findViewById(net.obbelor.boedutea.R.id.common_rightaction).performClick();
        // getDeclaredField searches only the activity's own class, so the screen itself must
        // declare menuMore_PopupWindow. The field is read after the click has created the popup.
        Field field = activity.getClass().getDeclaredField("menuMore_PopupWindow");
        field.setAccessible(true);
        ListView list = ((MenuWritePopWindow) field.get(activity)).lv;
        // A negative position only opens the menu and returns the list, so a caller can count its
        // items.
        if (position >= 0) {
            list.performItemClick(null, position, position);
        }
        return list;
    }

    /** A finger dragging the list up from its end (the pull-to-refresh view's "load more"). */
    static void pullUp(View view) {
        // All events share this down time, and each later event is 10 ms after the previous one.
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger goes down at y 400 and moves up to 100, a rise of 300 pixels over three MOVE
        // events.
        int[] ys = {400, 380, 250, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, x, ys[i], 0));
        }
        // UP lands at the last MOVE's y, 100, at 50 ms, after the last move at 30 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
    }

    /** A small JPEG file, as a picked or taken picture. */
    static File picture(String name) throws Exception {
        // createTempFile rejects prefixes shorter than three characters. The ___ suffix keeps even
        // short names valid.
        File file = File.createTempFile(name + "___", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 20 by 20 bitmap at JPEG quality 80 gives a small file that still decodes as a real
            // picture.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /** The file provider keeps the folders of the first test that used it; each test has its own. */
    static void freshFileProvider() throws Exception {
        // sCache is static (read with a null receiver), so clearing it drops the cached roots for
        // every authority.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The device's picture store holding these files, as the gallery pickers read it. */
    static void devicePictures(String... files) {
        // FILES is static and is replaced, not appended to, so each call defines the whole store.
        Pictures.FILES.clear();
        Pictures.FILES.addAll(Arrays.asList(files));
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    /** The device's picture store: one row per picture file. */
    public static class Pictures extends ContentProvider {
        static final List<String> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column exists, and projection, selection and order are ignored. Rows
            // therefore always come back in FILES order.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String file : FILES) {
                cursor.addRow(new Object[] {file});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are served; the other operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static String ok(String data) {
        // Wraps data in the success envelope with code "0". data is inserted as is, so it must
        // already be valid JSON.
        return "{\"code\":\"0\",\"msg\":\"成功\",\"data\":" + data + "}";
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartRig.waitFor(condition, 750);
    }
}
