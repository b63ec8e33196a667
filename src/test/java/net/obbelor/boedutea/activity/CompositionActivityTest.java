/*
 * Drives the composition title list against canned SchoolServer answers. The screen loads the
 * school terms, queries the titles of one term, and lists them with a delete button per row and a
 * button that opens the publish screen. Each test builds the activity, waits on the main looper
 * until the list adapter holds the expected rows, then checks both the drawn text and the
 * parameters the screen sent.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowAlertDialog;

import net.obbelor.boedutea.R;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompositionActivityTest {

    private CompositionRig rig;

    @Before
    public void setUp() {
        rig = new CompositionRig();
        // Two terms are answered, and the assertions below expect the screen to use the second, t1
        // with status 1, rather than the first in the list.
        rig.server.answer("api/zwqbBaseInfo/querySchoolTerm", CompositionRig.ok("[{\"uuid\":\"t0\",\"schoolYear\":\"2019-2020\",\"schoolTerm\":2,\"status\":0},"
                        + "{\"uuid\":\"t1\",\"schoolYear\":\"2020-2021\",\"schoolTerm\":1,\"status\":1}]"))
                .answer("api/zwqbBaseInfo/queryTitleInfo", CompositionRig.ok("[{\"titleId\":7,\"titleName\":\"我的家乡\",\"createTime\":\"2020-10-01\",\"submitCount\":\"12/40\"}]"))
                .answer("api/zwqbBaseInfo/deleteTitleInfo", CompositionRig.ok("null"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheCurrentTermsTitlesAndOpensThePublishScreen() throws Exception {
        final CompositionActivity activity = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.composition_listview);
        CompositionRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The label joins schoolYear, 第, schoolTerm and 学期 of the chosen term: 2020-2021 and 1
        // give 2020-2021第1学期.
        assertEquals("2020-2021第1学期", ((TextView) activity.findViewById(R.id.composition_term)).getText().toString());
        SchoolServer.Request titles = rig.request("queryTitleInfo");
        assertEquals("t1", titles.params.get("termUuid"));
        // org1 and tea1 are the values CompositionRig.start put in UserInfoCache.
        assertEquals("org1", titles.params.get("orgUuid"));
        assertEquals("tea1", titles.params.get("uuid"));
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.composition_title);
        assertEquals("我的家乡", title.getText().toString());

        activity.findViewById(R.id.composition_btn).performClick();
        // Robolectric records the intent without starting the screen, so its extras can be read
        // directly; only the term is passed, with no title info.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompositionPublishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("termUuid"));
        assertNull(next.getSerializableExtra("CompositionTitleInfo"));
    }

    @Test
    public void deletesAPublishedTitleAfterConfirming() throws Exception {
        final CompositionActivity activity = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.composition_listview);
        CompositionRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is drawn straight from the adapter; its delete button opens a confirm dialog,
        // and agree_leave in that dialog sends the request.
        list.getAdapter().getView(0, null, list).findViewById(R.id.composition_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.agree_leave).performClick();
        // The row goes only once the delete answer arrives; titleId 7 from the answer is sent back
        // as the id parameter.
        CompositionRig.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("7", rig.request("deleteTitleInfo").params.get("id"));
    }

    @Test
    public void showsATitleWhoseSubmitCountHasNoTotal() throws Exception {
        // Replaces the setUp answer before the activity is built, so the first title query already
        // gets a count without a slash.
        rig.server.answer("api/zwqbBaseInfo/queryTitleInfo", CompositionRig.ok("[{\"titleId\":7,\"titleName\":\"我的家乡\",\"createTime\":\"2020-10-01\",\"submitCount\":\"12\"}]"));
        final CompositionActivity activity = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.composition_listview);
        CompositionRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // With no total after 12, the label still shows the separator, followed by an empty total.
        assertEquals("12 / ", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.composition_sub_count)).getText().toString());
    }
}
