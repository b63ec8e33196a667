package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import schoolserver.SchoolServer;

/** 纸卷阅卷 (home menu), 联考: the joint exam and its subject come from the school's server; the chosen subject's marking host is logged in to. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CorPaperYueJuanActivityTest {

    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        rig.start();
        UserInfoCache.getInstance().setYueJuanUrl("");
        rig.server.answerCode("00010202", "{\"resultCode\":\"S00001\",\"data\":[{\"id\":7,\"testName\":\"九校联考\"}]}")
                .answerCode("00010203", "{\"resultCode\":\"S00001\",\"data\":[{\"gradeName\":\"高一\",\"courseName\":\"数学\",\"netAddress\":\"${server}\"}]}");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aJointExamSubjectPointsMarkingAtItsHost() throws Exception {
        Intent intent = new Intent().putExtra("mobiletoken", "");
        final CorPaperYueJuanActivity activity = Robolectric.buildActivity(CorPaperYueJuanActivity.class, intent).setup().get();
        ((Spinner) activity.findViewById(R.id.test_spinner_type)).setSelection(1);
        final Spinner hosts = (Spinner) activity.findViewById(R.id.test_spinner_ip);
        MarkingRig.waitFor(() -> hosts.getAdapter() != null && hosts.getAdapter().getCount() == 1);
        assertEquals("[{\"id\":7}]", rig.server.requests().stream()
                .filter(r -> "00010203".equals(r.params.get("bussinessCode"))).findFirst().get().params.get("data"));
        assertEquals("高一,数学,IP:" + rig.host, hosts.getAdapter().getItem(0));

        MarkingRig.waitFor(() -> rig.host.equals(UserInfoCache.getInstance().getYueJuanUrl()));
        MarkingRig.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        SchoolServer.Request login = rig.server.requests().get(rig.server.requests().size() - 1);
        assertTrue(login.path, login.path.startsWith("/OMS/service/mobile/MarkingService.svc/Login/T01/"));
        // the stand-in keeps no marking login: the app reports the service missing
        assertEquals("手机阅卷服务不存在", ShadowToast.getTextOfLatestToast());
    }
}
