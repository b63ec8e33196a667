/*
 * Tests the composition title publishing screen. Given only a termUuid, it posts the title,
 * requirement and term to addTitleInfo, toasts 发布成功 and finishes. Given an existing title under
 * CompositionTitleInfo, it posts to updateTitleInfo with that title's id. setUp answers the add
 * with success and the update with a refusal (code "1"), so both answers are in place before each
 * test.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import net.obbelor.boedutea.bean.CompostionTitleInfoBean;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompositionPublishActivityTest {

    private CompositionRig rig;

    @Before
    public void setUp() {
        rig = new CompositionRig();
        // ok("null") wraps a success with no data. The update answer is a plain body, and its msg
        // is expected as the toast.
        rig.server.answer("api/zwqbBaseInfo/addTitleInfo", CompositionRig.ok("null"))
                .answer("api/zwqbBaseInfo/updateTitleInfo", "{\"code\":\"1\",\"msg\":\"题目已有学生提交\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void publishesANewTitleForTheTerm() throws Exception {
        final CompositionPublishActivity activity = Robolectric.buildActivity(CompositionPublishActivity.class,
                new Intent().putExtra("termUuid", "t1")).setup().get();
        ((EditText) activity.findViewById(R.id.publish_title_name)).setText("我的家乡");
        ((EditText) activity.findViewById(R.id.publish_requirement)).setText("不少于400字");
        activity.findViewById(R.id.publish_submit).performClick();
        CompositionRig.waitFor(activity::isFinishing);

        SchoolServer.Request sent = rig.request("addTitleInfo");
        assertEquals("POST", sent.method);
        assertEquals("我的家乡", sent.params.get("titleName"));
        assertEquals("不少于400字", sent.params.get("requirement"));
        assertEquals("t1", sent.params.get("termUuid"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTitleIsRequiredAndAServerRefusalIsShown() throws Exception {
        // The empty name passed in leaves the title field empty, so the first submit is refused
        // locally without any request.
        CompostionTitleInfoBean.DataBean title = new CompostionTitleInfoBean.DataBean();
        title.setTitleName("");
        title.setTitleId(7);
        final CompositionPublishActivity activity = Robolectric.buildActivity(CompositionPublishActivity.class,
                new Intent().putExtra("termUuid", "t1").putExtra("CompositionTitleInfo", title)).setup().get();
        activity.findViewById(R.id.publish_submit).performClick();
        assertEquals("请输入作文题目", ShadowToast.getTextOfLatestToast());
        assertTrue(rig.server.requests().isEmpty());

        ((EditText) activity.findViewById(R.id.publish_title_name)).setText("秋天");
        activity.findViewById(R.id.publish_submit).performClick();
        CompositionRig.waitFor(() -> "题目已有学生提交".equals(ShadowToast.getTextOfLatestToast()));
        // The titleId 7 passed in is sent as the string id, which shows that the update path was
        // taken.
        assertEquals("7", rig.request("updateTitleInfo").params.get("id"));
        assertTrue(!activity.isFinishing());
    }
}
