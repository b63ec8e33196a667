/*
 * Points the app's saved address and the campus host in UserInfoCache at a local SchoolServer, and
 * records a logged-in teacher and school there so campus screens send their requests to it. start
 * must run before last or code are read, and stop ends the server afterward.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/** The server stand-in as the app's address and campus host, with a teacher logged in. */
final class CampusRig {

    final SchoolServer server = new SchoolServer();
    String base;

    CampusRig start() {
        base = server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("neturl", base).commit();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setYUN_URL(base.substring("http://".length(), base.length() - 1));
        cache.setYunSchoolTeaUuid("tea-1");
        cache.setYunSchoolOrgUuid("org-1");
        cache.setYunSchoolTeaName("王老师");
        cache.setUserName("王老师");
        cache.setPhone("13800000000");
        return this;
    }

    void stop() {
        StartRig.stop(server);
    }

    SchoolServer.Request last(String path) {
        return server.last(path);
    }

    /** The last request posted with this business code. */
    SchoolServer.Request code(String businessCode) {
        return server.lastCode(businessCode);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        StartRig.waitFor(condition, 750);
    }
}
