/*
 * Starts a local SchoolServer and logs a teacher into UserInfoCache for the marking tests. It
 * points neturl, the marking host and the 试题精测 URL all at that server. start() must run before the
 * activity under test is created, because it writes the "data" preferences and cache fields those
 * screens read. The other members count and fetch recorded requests, poll the main looper, wrap
 * JSON as a string and build a small image the server can return. stop() passes the server to
 * StartRig.stop.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import net.obbelor.boedutea.data.cache.UserInfoCache;

import schoolserver.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in as the app's address (neturl) and as the marking / 云阅卷 host (YueJuanUrl,
 * host:port as the login keeps it) and the 试题精测 host, with a teacher logged in.
 */
final class MarkingRig {

    final SchoolServer server = new SchoolServer();
    String host;

    MarkingRig start() {
        String base = server.start();
        host = base.substring("http://".length(), base.length() - 1);
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so neturl is stored before any activity reads it.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("neturl", base).commit();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setToken("tk");
        cache.setTEACHERNO("T01");
        cache.setSCHOOLCODE("S01");
        cache.setYueJuanUrl(host);
        cache.setStjcUrl(base + "app");
        cache.setStjcToken("stjc-tk");
        // Picasso accepts a singleton only once per process and throws IllegalStateException after
        // that, so later tests keep the first instance.
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(
                    new com.squareup.picasso.Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this run
        }
        return this;
    }

    void stop() {
        StartRig.stop(server);
    }

    /** The 云阅卷 service answers a JSON string whose text is the JSON record. */
    static String wrapped(String json) {
        // Gson serialises a String as a quoted, escaped literal, so {"a":1} becomes "{\"a\":1}".
        return new Gson().toJson(json);
    }

    int count(String path) {
        int n = 0;
        for (SchoolServer.Request r : server.requests()) {
            // Exact match on the full path, including its leading slash as the server records it.
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    SchoolServer.Request last(String path) {
        return server.last(path);
    }

    /** Runs the main looper (with layout frames) until the condition holds (at most 15 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // There are 750 rounds. Each advances the main looper's clock 20 ms, running the tasks
        // due, and then sleeps 20 ms of real time so background threads can post. The condition is
        // checked after each advance, and 750 × 20 ms gives the 15 s limit.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** A 1x1 BMP picture: all its bytes are below 0x80, so the stand-in can answer it as text. */
    static String page() {
        // Writes exactly 58 bytes in little-endian order, the byte order BMP uses. ISO_8859_1 maps
        // each byte to the char of the same value, so the string carries the bytes unchanged.
        ByteBuffer b = ByteBuffer.allocate(58).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(58).putInt(0).putInt(54);
        b.putInt(40).putInt(1).putInt(1).putShort((short) 1).putShort((short) 24).putInt(0).putInt(4);
        b.putInt(0).putInt(0).putInt(0).putInt(0).put(new byte[]{0x10, 0x20, 0x30, 0});
        return new String(b.array(), StandardCharsets.ISO_8859_1);
    }

    static void idle() {
        // Runs what is queued on the main looper now, without the polling and real-time sleeps of
        // waitFor.
        ShadowLooper.idleMainLooper();
    }
}
