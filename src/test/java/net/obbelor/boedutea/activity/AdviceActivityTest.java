package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdviceActivityTest {

    private CampusRig rig;

    @Before
    public void setUp() {
        rig = new CampusRig().start();
        UserInfoCache.getInstance().setIsprincipals("false");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void teacherSendsAdviceToTheStaffTheServerNames() throws Exception {
        rig.server.answer("bpps/mobile/api/staffBase/show", "{\"status\":\"SUCCESS\",\"result\":{\"uuid\":\"head-1\",\"name\":\"张校长\"}}")
                .answer("bpps/mobile/api/messageRecord/add", "{\"status\":\"SUCCESS\"}");
        final AdviceActivity activity = Robolectric.setupActivity(AdviceActivity.class);
        CampusRig.waitFor(() -> rig.last("/bpps/mobile/api/staffBase/show") != null);
        Thread.sleep(200);

        activity.findViewById(R.id.advicesug_submit).performClick();
        assertEquals("请填写建议的详细内容", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last("/bpps/mobile/api/messageRecord/add"));

        ((EditText) activity.findViewById(R.id.advicesug_content)).setText("食堂增加窗口");
        activity.findViewById(R.id.advicesug_submit).performClick();
        CampusRig.waitFor(() -> "新增教师建议成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("head-1", rig.last("/bpps/mobile/api/messageRecord/add").params.get("receiverUuid"));
        assertEquals("食堂增加窗口", rig.last("/bpps/mobile/api/messageRecord/add").params.get("proposalMessage"));
    }
}
