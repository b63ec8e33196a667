/*
 * Starts a SchoolServer for one test and points the app at it in two ways: the base URL goes into
 * the "data" preferences as neturl, and the host-and-port part goes into UserInfoCache. It also
 * fills the cache with teacher, organisation, school code and token values. Call start before
 * building any activity, and call stop in tearDown.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/**
 * Points the app at a fresh server stand-in (the neturl setting and the yun-school host the login
 * stores) with a teacher logged in, and waits for answers that arrive on other threads.
 */
final class NoticesRig {

    /**
     * Each rig owns its own server, so recorded requests and scripted answers belong to one test
     * only.
     */
    final SchoolServer server = new SchoolServer();
    /**
     * Set by start and null before it; it ends with "/", which the substring in start relies on.
     */
    String base;

    NoticesRig start() {
        base = server.start();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the address is stored before any activity built afterwards can
        // read it.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("neturl", base).commit();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setYUN_URL(base.substring("http://".length(), base.length() - 1));
        cache.setYunSchoolTeaUuid("tea-1");
        cache.setYunSchoolTeaName("王老师");
        cache.setYunSchoolOrgUuid("org-1");
        cache.setOrgUUID("org-1");
        cache.setSCHOOLCODE("S01");
        cache.setToken("tk");
        return this;
    }

    /** The newest request the stand-in got with this business code (null when none). */
    SchoolServer.Request last(String code) {
        // Looks requests up by business code, unlike OaRig, which looks them up by path.
        return server.lastCode(code);
    }

    void stop() {
        StartRig.stop(server);
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartRig.waitFor(condition, 750);
    }
}
