/*
 * Shared setup for the composition tests: start launches the server and stores its address. The
 * helpers read back what the screens sent and wrap answer data in the envelope the app reads.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/**
 * Points the app at a fresh server stand-in (neturl in the data preferences, and the cloud-school
 * host, school and teacher the login stores), and waits for answers from other threads.
 */
final class CompositionRig {

    final SchoolServer server = new SchoolServer();

    CompositionRig start() {
        String base = server.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("neturl", base).commit();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setYUN_URL(base.substring("http://".length(), base.length() - 1));
        cache.setYunSchoolOrgUuid("org1");
        cache.setYunSchoolTeaUuid("tea1");
        return this;
    }

    void stop() {
        StartRig.stop(server);
    }

    /**
     * Returns the first entry in server.requests() whose path ends with the given suffix, or null
     * if none does; later requests to the same path are never returned here.
     */
    SchoolServer.Request request(String path) {
        for (SchoolServer.Request r : server.requests()) {
            if (r.path.endsWith(path)) {
                return r;
            }
        }
        return null;
    }

    static String ok(String data) {
        // data is inserted unquoted, so it must itself be JSON, such as null or an array; code is
        // always 0 and msg empty.
        return "{\"code\":\"0\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartRig.waitFor(condition, 750);
    }
}
