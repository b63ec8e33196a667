/*
 * Starts a SchoolServer and writes its base address to the data preferences under neturl. It then
 * fills UserInfoCache with a token, a phone and an empty email, so screens behave as for a
 * logged-in teacher. stop and waitFor hand off to StartRig.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

/** The server stand-in set as the app's address (neturl), with a teacher logged in. */
final class AccountRig {

    final SchoolServer server = new SchoolServer();
    /**
     * Set only by start, so it is null before start returns.
     */
    String base;

    AccountRig start() {
        base = server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("neturl", base).commit();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setToken("tk");
        cache.setPhone("13800000009");
        cache.setEmail("");
        return this;
    }

    void stop() {
        StartRig.stop(server);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Uses the same 750 as AlbumRig.waitFor.
        StartRig.waitFor(condition, 750);
    }
}
