/*
 * Drives the launch screen under Robolectric against a local server run by StartRig, which setUp
 * starts after storing one answer and tearDown stops. The first-run test checks three things: the
 * splash shows a four-page guide, paging through it removes the pager, and ending the animations
 * leads to LoginActivity while the splash finishes. The second test stores the current version
 * code and a logged-in, activated user whose server is the rig's host before launching. With that
 * state no guide appears and the main screen follows.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import miky.android.common.util.PreferencesUtils;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.enumtype.ActivtionType;
import net.obbelor.boedutea.utils.VersionUtils;

/** Launch: guide pages on first run, then the splash, then login; the main screen for a saved user. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SplashActivityTest {

    /**
     * One rig per test instance; answers are stored on its server before start(), as setUp does.
     */
    private final StartRig rig = new StartRig();

    @Before
    public void setUp() {
        // An empty success list for this request code, so the launch gets a well-formed reply to
        // it.
        rig.server.answerCode("00010020", "{\"resultCode\":\"S00001\",\"data\":[]}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void firstRunShowsTheGuideThenTheSplashThenLogin() throws Exception {
        Activity splash = StartRig.launch();
        assertTrue(splash instanceof SplashActivity);
        View decor = splash.getWindow().getDecorView();
        ViewPager guide = StartRig.find(decor, ViewPager.class);
        assertNotNull(guide);
        // A fresh run has no saved version in the preferences, which is the case where four guide
        // pages show.
        assertEquals(4, guide.getAdapter().getCount());

        // pageThroughGuide reports whether it got through; after it the pager is gone from the
        // window.
        assertTrue(StartRig.pageThroughGuide(decor));
        assertNull(StartRig.find(decor, ViewPager.class));
        StartRig.endAnimations(decor);
        // next is given LoginActivity as the screen expected after the splash.
        StartRig.next(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedUserGoesToTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Storing the app's own version code under this key is what keeps the pager away in the
        // assertion below.
        PreferencesUtils.putInt(app, "SaveVersion_key", VersionUtils.getVersionCode(app));
        UserInfoCache.getInstance().setLoginStatus(true);
        UserInfoCache.getInstance().setActivation(ActivtionType.Act.value());
        // The user's server URL is the rig's host, so requests made after launch reach the local
        // server.
        UserInfoCache.getInstance().setYUN_URL(rig.host());

        Activity splash = StartRig.launch();
        assertNull(StartRig.find(splash.getWindow().getDecorView(), ViewPager.class));
        StartRig.endAnimations(splash.getWindow().getDecorView());
        StartRig.next(MainManagerActivity.class);
    }
}
