/*
 * Checks the parents' advice list and its detail screen. Two suggestions are served, and the test
 * waits until the list holds three rows. The first list request must start from sugid -1. The
 * anonymous suggestion shows 匿名 instead of the parent's name. Clicking it starts
 * ParentAdviceDetailActivity, which is built from that intent to confirm the creator line, the
 * content loaded from the detail answer, the time, and that the detail request carried sugid 30.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 家长建议 (opened from the manifest): the parents' advice list and one advice's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ParentAdviceActivityTest {

    private CampusRig rig;

    @Before
    public void setUp() {
        // start() returns the rig, so it is built and started in one step; this test registers its
        // answers after the rig is running.
        rig = new CampusRig().start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsParentAdviceAndOpensTheDetail() throws Exception {
        // The second suggestion sets isIncognito 1 and has HTML in its list content. The detail
        // answer gives plain, longer content and a time with hours and minutes, so the detail
        // checks can tell the detail values apart from the list ones.
        rig.server.answerCode("00010122", "{\"resultCode\":\"S00001\",\"data\":{\"mobileSuggestionList\":["
                + "{\"sugid\":31,\"sugtitle\":\"校车\",\"sugcontent\":\"增加校车\",\"realName\":\"李家长\",\"createtime\":\"2022-03-01\"},"
                + "{\"sugid\":30,\"sugtitle\":\"午餐\",\"sugcontent\":\"<b>午餐</b>多些蔬菜\",\"isIncognito\":1,\"realName\":\"赵家长\",\"createtime\":\"2022-02-28\"}]}}")
                .answerCode("00010123", "{\"resultCode\":\"S00001\",\"data\":{\"sugid\":30,\"sugtitle\":\"午餐\","
                        + "\"sugcontent\":\"午餐多些蔬菜水果\",\"isIncognito\":1,\"realName\":\"赵家长\",\"createtime\":\"2022-02-28 09:00\"}}");
        ParentAdviceActivity activity = Robolectric.setupActivity(ParentAdviceActivity.class);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.cmhc_list_list)).getRefreshableView();
        // Two suggestions give three rows, so positions are offset by one: position 2 is the
        // second, anonymous suggestion.
        CampusRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(rig.code("00010122").params.get("data").contains("\"sugid\":\"-1\""));
        TextView name = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.cmhc_list_item_name);
        assertEquals("匿名", name.getText().toString());

        // The click goes to position 2, so the detail intent must point at sugid 30.
        list.performItemClick(null, 2, 2);
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentAdviceDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ParentAdviceDetailActivity detail = Robolectric.buildActivity(ParentAdviceDetailActivity.class, detailIntent).setup().get();
        final TextView content = (TextView) detail.findViewById(R.id.cmhcdetail_content);
        // The creator line is asserted before any wait, so it comes from the intent. The content
        // is awaited because it comes from the detail answer.
        assertEquals("提出人：匿名", ((TextView) detail.findViewById(R.id.cmhcdetail_creater)).getText().toString());
        CampusRig.waitFor(() -> "午餐多些蔬菜水果".equals(content.getText().toString()));
        assertEquals("提出时间：2022-02-28 09:00", ((TextView) detail.findViewById(R.id.cmhcdetail_createtime)).getText().toString());
        assertTrue(rig.code("00010123").params.get("data").contains("\"sugid\":\"30\""));
    }
}
