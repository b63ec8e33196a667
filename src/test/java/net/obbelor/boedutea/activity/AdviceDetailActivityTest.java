/*
 * Hosts each advice list fragment inside AdviceActivity against a CampusRig whose server answers
 * by business code. Each test waits for the list to fill, then checks the request's sendUserType
 * and what the rows show or open. The parent-list test follows a row click into
 * AdviceDetailActivity. That screen shows the creator at once and fills in the content after its
 * own request.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.AdviceParentListFragment;
import net.obbelor.boedutea.activity.fragment.AdviceTeacherListFragment;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * The parents' and teachers' advice lists (fragments no screen of the first commit hosts; here in the
 * advice screen, which takes their selector) and the advice detail they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdviceDetailActivityTest {

    private CampusRig rig;
    /**
     * Set by host, so the tests can read the intents the hosted fragment starts from it.
     */
    private AdviceActivity activity;

    @Before
    public void setUp() {
        rig = new CampusRig().start();
        // Marks the user as a principal in the shared cache before any screen is built.
        UserInfoCache.getInstance().setIsprincipals("true");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Starts a fresh AdviceActivity and adds the fragment to its advice_content container.
     * commitNow makes the fragment's view exist before the inner ListView is taken out of the
     * pull-to-refresh wrapper.
     */
    private ListView host(Fragment fragment) {
        activity = Robolectric.setupActivity(AdviceActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.advice_content, fragment).commitNow();
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.advice_list)).getRefreshableView();
    }

    @Test
    public void parentListOpensTheAdviceDetail() throws Exception {
        // Code 00010128 answers the list request and 00010123 the detail request; the detail
        // content is longer than the list's, so the test can tell which one filled the screen.
        rig.server.answerCode("00010128", "{\"resultCode\":\"S00001\",\"data\":{\"mobileSuggestionList\":["
                + "{\"sugid\":77,\"sugtitle\":\"作业量\",\"sugcontent\":\"作业太多\",\"realName\":\"孙家长\",\"createtime\":\"2022-03-05\"}]}}")
                .answerCode("00010123", "{\"resultCode\":\"S00001\",\"data\":{\"sugid\":77,\"sugtitle\":\"作业量\","
                        + "\"sugcontent\":\"作业太多，睡得晚\",\"realName\":\"孙家长\",\"createtime\":\"2022-03-05\"}}");
        final ListView list = host(new AdviceParentListFragment());
        // One server item gives an adapter count of 2 and is clicked at position 1, so position 0
        // is taken by an extra row.
        CampusRig.waitFor(() -> list.getAdapter().getCount() == 2);
        // Parents' advice is requested with sendUserType 2.
        assertTrue(rig.code("00010128").params.get("data").contains("\"sendUserType\":\"2\""));

        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdviceDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is replayed into a real AdviceDetailActivity to check what it shows.
        AdviceDetailActivity detail = Robolectric.buildActivity(AdviceDetailActivity.class, opened).setup().get();
        assertEquals("提出人：孙家长", ((TextView) detail.findViewById(R.id.cmhcdetail_creater)).getText().toString());
        final TextView content = (TextView) detail.findViewById(R.id.cmhcdetail_content);
        CampusRig.waitFor(() -> "作业太多，睡得晚".equals(content.getText().toString()));
        // The sugid goes out as the string "77" although the answer gave it as a number.
        assertTrue(rig.code("00010123").params.get("data").contains("\"sugid\":\"77\""));
    }

    @Test
    public void teacherListAsksForTeachersAdvice() throws Exception {
        rig.server.answerCode("00010128", "{\"resultCode\":\"S00001\",\"data\":{\"mobileSuggestionList\":["
                + "{\"sugid\":5,\"sugtitle\":\"教研\",\"sugcontent\":\"增加教研时间\",\"isIncognito\":1,\"createtime\":\"2022-03-06\"}]}}");
        final ListView list = host(new AdviceTeacherListFragment());
        CampusRig.waitFor(() -> list.getAdapter().getCount() == 2);
        // Teachers' advice is requested with sendUserType 3.
        assertTrue(rig.code("00010128").params.get("data").contains("\"sendUserType\":\"3\""));
        // The row view is built straight from the adapter at position 1, the one server item, and
        // its isIncognito of 1 shows as 匿名 instead of a name.
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.cmhc_list_item_name);
        assertEquals("匿名", name.getText().toString());
    }
}
