/*
 * Tests the published-answers list and its detail screen against a homework rig's local server.
 * The list test checks the request sent for the list, how a row renders, and that tapping a row
 * hands that row's item to the detail screen. The detail test passes an item in by intent and
 * checks that the title is refreshed from the server's record and that the attachment label is
 * built. Each test starts the rig itself, and tearDown stops it.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.DACXItem;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 答案查询: the list of published answers and opening one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DACXActivityTest {

    /**
     * JUnit creates a fresh test instance for each test method, so every test gets its own rig.
     */
    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsAnswersAndOpensOne() throws Exception {
        rig.start();
        rig.server.answerCode("00010034", "{\"resultCode\":\"S00001\",\"data\":[{\"answerId\":3,\"answerTitle\":\"期中数学答案\","
                + "\"creater\":\"张老师\",\"createtime\":\"2026-11-02 10:00\",\"answerComment\":\"http://127.0.0.1/a.html\"}]}");
        DACXActivity activity = Robolectric.setupActivity(DACXActivity.class);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.tzgg_list)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the data count
        // is read from the wrapped adapter; one canned answer gives one row.
        HomeworkRig.waitFor(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);

        // The first list request sends answerid as -1 rather than the id of any listed answer.
        assertEquals("-1", HomeworkRig.data(rig.coded("00010034").get(0)).get("answerid").getAsString());
        // The row is built straight from the wrapped adapter at position 0, which is data row 0,
        // without the header offset used by the click below.
        View row = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        assertEquals("期中数学答案", ((TextView) row.findViewById(R.id.dacxlist_title)).getText().toString());
        assertEquals("发布时间：2026-11-02 10:00", ((TextView) row.findViewById(R.id.dacxlist_time)).getText().toString());

        // the list counts the pull-to-refresh header as row 0
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DACXDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the tapped row's DACXItem, whose id matches the canned
        // answerId of 3.
        assertEquals(3, ((DACXItem) next.getSerializableExtra("activity_params")).getAnswerId());
    }

    @Test
    public void theDetailShowsTheServersRecordAndItsAttachment() throws Exception {
        rig.start();
        rig.server.answerCode("00010035", "{\"resultCode\":\"S00001\",\"data\":[{\"answerId\":3,\"answerTitle\":\"期中数学答案（修订）\","
                + "\"creater\":\"张老师\",\"attachPath\":\"http://127.0.0.1/files/key.pdf\",\"attachName\":\"\"}]}");
        DACXItem item = new DACXItem();
        item.setAnswerId(3);
        item.setAnswerTitle("期中数学答案");
        item.setCreater("张老师");
        item.setCreatetime("2026-11-02 10:00");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DACXDetailActivity.class);
        intent.putExtra("activity_params", item);
        final DACXDetailActivity activity = Robolectric.buildActivity(DACXDetailActivity.class, intent).setup().get();
        // The publish time is read right after setup and comes from the intent item; the server's
        // record carries no createtime.
        assertEquals("发布时间：2026-11-02 10:00", ((TextView) activity.findViewById(R.id.dacxdetail_createtime)).getText().toString());
        // The intent item holds the original title and the server's record a revised one, so
        // seeing the revised title shows that the screen reloaded from the server.
        HomeworkRig.waitFor(() -> "期中数学答案（修订）".equals(((TextView) activity.findViewById(R.id.dacxdetail_title)).getText().toString()));

        // The detail request sends the item's id as the string "3".
        assertEquals("3", HomeworkRig.data(rig.coded("00010035").get(0)).get("answerid").getAsString());
        // attachName is empty, yet the label shows key.pdf, the last segment of attachPath.
        assertEquals("附件:key.pdf", ((TextView) activity.findViewById(R.id.ksdadetail_fujian_download)).getText().toString());
    }
}
