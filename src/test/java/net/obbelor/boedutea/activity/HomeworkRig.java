/*
 * Sets up homework tests. It starts a SchoolServer, points both the "neturl" preference and the
 * UserInfoCache yun host at it, and fills in the ids and token of a logged-in teacher. Helpers
 * then pick out recorded requests by business code and parse their data parameter as JSON.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/**
 * The app pointed at a fresh server stand-in (the neturl setting and the yun-school host) with a
 * teacher logged in as the login leaves it.
 */
final class HomeworkRig {

    final SchoolServer server = new SchoolServer();
    /**
     * Set by start(); null until then.
     */
    String base;

    HomeworkRig start() {
        base = server.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("neturl", base).commit();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setYUN_URL(base.substring("http://".length(), base.length() - 1));
        cache.setYunSchoolTeaUuid("tea-1");
        cache.setLOGINID("t001");
        cache.setAccount("t001");
        cache.setToken("tk");
        cache.setSCHOOLCODE("S01");
        return this;
    }

    void stop() {
        StartRig.stop(server);
    }

    /** The requests received for this business code. */
    java.util.List<SchoolServer.Request> coded(String code) {
        java.util.List<SchoolServer.Request> out = new java.util.ArrayList<>();
        for (SchoolServer.Request r : server.requests()) {
            // Exact match on "bussinessCode" as spelled. The result keeps the order that
            // server.requests() gives.
            if (code.equals(r.params.get("bussinessCode"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The object the app sent as "data" (a one-element JSON array) with a business-code request. */
    static com.google.gson.JsonObject data(SchoolServer.Request r) {
        // Throws if data is missing, is not a JSON array or is empty, so a test fails at once when
        // the app sent another shape.
        return com.google.gson.JsonParser.parseString(r.params.get("data")).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartRig.waitFor(condition, 750);
    }
}
