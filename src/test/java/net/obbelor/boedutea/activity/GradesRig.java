/*
 * Gives tests a running SchoolServer whose base URL the app reads from the "neturl" preference,
 * plus the token, teacher number and school code a logged-in teacher carries in UserInfoCache.
 * Tests call start() first and stop() last, and find what the app sent with request().
 */
package net.obbelor.boedutea.activity;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/**
 * Points the app (neturl in the data preferences) at a fresh server stand-in, with a teacher
 * logged in as the login leaves it, and waits for answers that arrive on other threads.
 */
final class GradesRig {

    /**
     * An unclosed JSON object that holds the success result code and ends in a comma, so a test
     * appends its own fields and the closing brace.
     */
    static final String OK = "{\"resultCode\":\"S00001\",";

    final SchoolServer server = new SchoolServer();

    GradesRig start() {
        String base = server.start();
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URL is in place before any activity built
        // afterwards reads it.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("neturl", base).commit();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setToken("tk");
        cache.setTEACHERNO("T01");
        cache.setSCHOOLCODE("S01");
        return this;
    }

    void stop() {
        StartRig.stop(server);
    }

    SchoolServer.Request request(String businessCode) {
        return request(businessCode, "");
    }

    /** The first request of that code whose data holds the given text (pages that ask at once come in either order). */
    SchoolServer.Request request(String businessCode, String dataPart) {
        for (SchoolServer.Request r : server.requests()) {
            // Matches the "bussinessCode" parameter as spelled. String.valueOf turns a missing
            // data parameter into "null" instead of throwing, and an empty dataPart matches every
            // request with that code.
            if (businessCode.equals(r.params.get("bussinessCode")) && String.valueOf(r.params.get("data")).contains(dataPart)) {
                return r;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartRig.waitFor(condition, 750);
    }
}
