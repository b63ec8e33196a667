/*
 * Robolectric tests of GradeClassActivity with an AlbumRig local server that answers the
 * class-list request with two classes of one grade. The start() helper opens the activity with
 * test, grade and flag extras and waits until both classes are listed. A row tap must then start
 * RankShowActivity with the class code, the test code and a flag. That flag depends on the cached
 * role and the cached head-teacher data. The second test changes that cache between taps on one
 * shown list, which only passes because the flag is worked out again on each tap.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.enumtype.RoleType;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GradeClassActivityTest {

    private AlbumRig rig;
    private GradeClassActivity screen;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        // Two classes under the same grade, which is the count start() waits for before returning
        // the list.
        rig.server.answerCode("00010143", "{\"resultCode\":\"S00001\",\"data\":{\"mobileClassList\":["
                + "{\"gradeName\":\"初一\",\"classCode\":\"c1\",\"className\":\"1班\"},"
                + "{\"gradeName\":\"初一\",\"classCode\":\"c2\",\"className\":\"2班\"}]}}");
        rig.start();
        // T9 is the teacher number expected in the request data and the one compared against each
        // class's headteacher in the second test.
        UserInfoCache.getInstance().setTEACHERNO("T9");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** Nothing in the app opens it: started as the manifest allows, with the extras its code reads. */
    private ListView start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GradeClassActivity.class)
                .putExtra("testcode", "k1").putExtra("gradecode", "g1").putExtra("flag", "1");
        screen = Robolectric.buildActivity(GradeClassActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.grade_class_list)).getRefreshableView();
        // The list fills only after the server reply arrives, so this polls. The adapter is a
        // HeaderViewListAdapter because the pull-to-refresh view adds a header row, and the count
        // is read from the wrapped adapter.
        AlbumRig.waitFor(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        return list;
    }

    /** Taps the row of adapter item `item` (the list's header row comes first): the ranking screen it opens. */
    private Intent open(ListView list, int item) {
        // Shifts by one past the header row. For example, item 1 becomes position 2, which is the
        // second class, c2.
        list.performItemClick(list, item + 1, item + 1);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsTheGradesClassesAndOpensTheRankingOfOne() throws Exception {
        UserInfoCache.getInstance().setRole(RoleType.Manager.value());
        ListView list = start();
        String data = rig.server.requests().get(0).params.get("data");
        // The request's data must carry the grade code g1 from the extra and the cached teacher
        // number T9.
        assertTrue(data, data.contains("g1") && data.contains("T9"));

        Intent rank = open(list, 1);
        assertEquals(RankShowActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("c2", rank.getStringExtra("classcode"));
        assertEquals("k1", rank.getStringExtra("testcode"));
        // A manager gets "-1", the same flag as a teacher heading a class.
        assertEquals("-1", rank.getStringExtra("flag"));
    }

    @Test
    public void aTeacherSeesAllRanksOnlyWhenHeadingAClass() throws Exception {
        UserInfoCache.getInstance().setRole(RoleType.Teacher.value());
        UserInfoCache.getInstance().setCLASSVALUE("[{\"classcode\":\"c2\",\"headteacher\":\"T1\"}]");
        ListView list = start();
        // Item 0 is class c1, and the cached class c2 is headed by T1 rather than T9, so the
        // teacher gets "1".
        assertEquals("1", open(list, 0).getStringExtra("flag"));

        UserInfoCache.getInstance().setCLASSVALUE("[{\"classcode\":\"c2\",\"headteacher\":\"T9\"}]");
        // The tapped row is still c1 while T9 now heads c2, so the flag follows whether the
        // teacher heads any cached class, not the tapped one.
        assertEquals("-1", open(list, 0).getStringExtra("flag"));

        UserInfoCache.getInstance().setRole(RoleType.Parent.value());
        // A parent gets "0" whatever the cached class data says.
        assertEquals("0", open(list, 0).getStringExtra("flag"));
    }
}
