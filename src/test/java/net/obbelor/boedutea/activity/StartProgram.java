package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import net.obbelor.boedutea.R;

/**
 * The start command (not a test: surefire's default includes skip it). Starts the server stand-in
 * with a folder of records, launches the manifest's launcher activity and lets the app run: the
 * guide pages are paged through, the splash plays, and on the login screen the given account and
 * password are typed in and sent. Prints each screen reached and writes a PNG of each (and the
 * printed lines to screens.txt) in the output folder.
 * <pre>
 * mvn -q test -Dtest=StartProgram [-Dstart.records=src/test/resources/records]
 *     [-Dstart.user=teacher01 -Dstart.password=123456] [-Dstart.out=target/start-screens]
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private final StartRig rig = new StartRig();
    private File out;
    private int count;

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void run() throws Exception {
        File records = new File(System.getProperty("start.records", "src/test/resources/records"));
        // With an empty user the login screen is only pictured, never filled in.
        String user = System.getProperty("start.user", "");
        String password = System.getProperty("start.password", "");
        out = new File(System.getProperty("start.out", "target/start-screens"));
        rig.server.loadFolder(records);
        rig.start();
        say("start: records " + records + ", user " + (user.isEmpty() ? "(none)" : user));

        Activity screen = StartRig.launch();
        boolean loginSent = false;
        // The loop ends when no activity is started within next()'s wait of about 5 s.
        while (screen != null) {
            show(screen);
            if (screen instanceof SplashActivity) {
                StartRig.pageThroughGuide(screen.getWindow().getDecorView());
                StartRig.endAnimations(screen.getWindow().getDecorView());
            } else if (screen instanceof LoginActivity && !user.isEmpty() && !loginSent) {
                ((EditText) screen.findViewById(R.id.login_name)).setText(user);
                ((EditText) screen.findViewById(R.id.login_psw)).setText(password);
                screen.findViewById(R.id.login_submit).performClick();
                loginSent = true;
            }
            Activity next = StartRig.next();
            if (next == null) {
                // Pending main-looper work runs before the final picture, so it shows the screen's
                // last state and any toast.
                ShadowLooper.idleMainLooper();
                show(screen);
                if (ShadowToast.getTextOfLatestToast() != null) {
                    say("  message: " + ShadowToast.getTextOfLatestToast());
                }
                say("start: ended at " + screen.getClass().getSimpleName());
            }
            screen = next;
        }
        for (schoolserver.SchoolServer.Request r : rig.server.requests()) {
            say("  request: " + r);
        }
        // The output folder exists by now because picture() creates it, and show() ran at least
        // once for the launched screen.
        java.nio.file.Files.write(new File(out, "screens.txt").toPath(),
                log.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private final StringBuilder log = new StringBuilder();

    /** Prints a line and keeps it for screens.txt in the output folder. */
    private void say(String line) {
        System.out.println(line);
        log.append(line).append('\n');
    }

    private void show(Activity screen) throws Exception {
        count++;
        // The count prefix keeps the files in visit order and apart when the same class comes
        // back.
        File png = new File(out, count + "-" + screen.getClass().getSimpleName() + ".png");
        StartRig.picture(screen, png);
        say("screen " + count + ": " + screen.getClass().getSimpleName() + " -> " + png);
    }
}
