/*
 * Starts a SchoolServer and makes it every address the approval and repair screens use: neturl in
 * the "data" preferences, the host-and-port YUN_URL in UserInfoCache, and the full base URL
 * through RepairUrl. It also stores a logged-in teacher, their organisation and the "Bearer t1"
 * approval token. Tests script answers on server, call start, look requests up by path with last,
 * and call stop in tearDown. idle and waitFor run the main looper so that results posted from
 * other threads reach the views.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.RepairUrl;

import schoolserver.SchoolServer;

/**
 * The server stand-in as the app's address (neturl) and as the campus host the login hands over
 * (YUN_URL), with a teacher logged in and holding an approval token.
 */
final class OaRig {

    final SchoolServer server = new SchoolServer();
    /**
     * Null until start runs; it always ends with "/".
     */
    String base;

    OaRig start() {
        base = server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("neturl", base).commit();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setYUN_URL(base.substring("http://".length(), base.length() - 1));
        cache.setApprovalToken("Bearer t1");
        cache.setYunSchoolTeaUuid("tea-1");
        cache.setYunSchoolOrgUuid("org-1");
        cache.setYunSchoolTeaName("王老师");
        cache.setOrgUUID("org-1");
        cache.setUuID("tea-1");
        // Unlike YUN_URL, RepairUrl gets the whole base, scheme and trailing slash included.
        new RepairUrl().setUrl(base);
        return this;
    }

    void stop() {
        StartRig.stop(server);
    }

    SchoolServer.Request last(String path) {
        // Requests are found by their path, such as "/bems/mobile/report/list", with the leading
        // slash.
        return server.last(path);
    }

    static void idle() {
        // Runs only the tasks already posted to the main looper, without waiting for any that
        // other threads post later.
        ShadowLooper.idleMainLooper();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartRig.waitFor(condition, 750);
    }
}
