/*
 * Robolectric tests for the weekly duty plan screen, run against a local rig. The rig answers the
 * current term and the duty plans. The screen groups the plans by weekday, names each teacher from
 * the "AllTeacher" map passed in the Intent, and opens the change and record screens. setUp fixes
 * a single plan on this week's Monday, so the expected weekday and request date hold whatever day
 * the tests run.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.utils.TimeAndDateUtils;

/**
 * Both tests pass isZbtz true and isBddh false, and the first checks that isZbtz is forwarded to
 * the record screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyArrangementActivityTest {

    private DeYuRig rig;
    /**
     * The start of the current week as the screen computes it, so the tests can match the
     * beginDate it sends.
     */
    private String monday;

    @Before
    public void setUp() throws Exception {
        rig = new DeYuRig();
        // getFirstWeek returns a start and an end joined by "&"; the first part is this week's
        // start.
        monday = TimeAndDateUtils.getFirstWeek(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).split("&")[0];
        // Starting the term nine days ago puts the current week inside it and not in its first
        // days.
        String termStart = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 9L * 24 * 3600 * 1000));
        // A term of a usual length: the screen lists every week up to the term's end, one call deep each.
        String termEnd = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 120L * 24 * 3600 * 1000));
        // The only plan falls on the Monday computed above and belongs to t1 with isLeader true.
        rig.server.answer("dygl/common/getCurrentSchoolYearTerm", DeYuRig.ok("{\"startTime\":\"" + termStart + "\",\"endTime\":\"" + termEnd + "\"}"))
                .answer("dygl/CheckSetting/getDutyPlans", DeYuRig.ok("[{\"id\":1,\"userUuid\":\"t1\",\"dutyDate\":\"" + monday + "\",\"isLeader\":true}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsThisWeeksDutyByDayAndOpensTheChange() throws Exception {
        HashMap<String, AllTeachersBean.DataBean> teachers = new HashMap<>();
        teachers.put("t1", new Gson().fromJson("{\"uuid\":\"t1\",\"name\":\"王芳\",\"phone\":\"123\"}", AllTeachersBean.DataBean.class));
        Intent intent = new Intent().putExtra("AllTeacher", teachers).putExtra("isZbtz", true).putExtra("isBddh", false);
        // setup() runs create, start and resume, so the screen has already sent its requests when
        // this returns.
        final DeYuDutyArrangementActivity activity = Robolectric.buildActivity(DeYuDutyArrangementActivity.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.deyu_expandable_listview);
        // The adapter is set only after the plans arrive.
        DeYuRig.waitFor(() -> list.getExpandableListAdapter() != null);

        // The plan request starts at the same Monday the test computed with the same helper.
        assertEquals(monday, rig.request("getDutyPlans").params.get("beginDate"));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A single plan yields one weekday group.
        assertEquals(1, adapter.getGroupCount());
        assertEquals("星期一", ((TextView) adapter.getGroupView(0, true, null, list).findViewById(R.id.dy_date)).getText().toString());
        View child = adapter.getChildView(0, 0, true, null, list);
        // With isLeader true, the shown name is followed by "*".
        assertTrue(((TextView) child.findViewById(R.id.person_name)).getText().toString().startsWith("王芳*"));

        // The change button on a duty row opens the arrangement change screen.
        child.findViewById(R.id.person_change).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuArrangementChangeActivity.class.getName(), next.getComponent().getClassName());

        // The title bar's right action opens the record screen and passes the isZbtz flag on.
        activity.findViewById(R.id.common_rightaction).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeYuDutyArrangementRecordActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(records.getBooleanExtra("isZbtz", false));
    }

    @Test
    public void showsADutyTakenOverByATeacherNotInTheList() throws Exception {
        // The plan now carries a proxy whose taking-over user t9 is not in the teacher map.
        rig.server.answer("dygl/CheckSetting/getDutyPlans", DeYuRig.ok("[{\"id\":1,\"userUuid\":\"t1\",\"dutyDate\":\"" + monday + "\",\"isLeader\":false,"
                + "\"proxy\":{\"dutyAwayUser\":\"t1\",\"dutyOnUser\":\"t9\"}}]"));
        HashMap<String, AllTeachersBean.DataBean> teachers = new HashMap<>();
        teachers.put("t1", new Gson().fromJson("{\"uuid\":\"t1\",\"name\":\"王芳\",\"phone\":\"123\"}", AllTeachersBean.DataBean.class));
        Intent intent = new Intent().putExtra("AllTeacher", teachers).putExtra("isZbtz", true).putExtra("isBddh", false);
        final DeYuDutyArrangementActivity activity = Robolectric.buildActivity(DeYuDutyArrangementActivity.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.deyu_expandable_listview);
        DeYuRig.waitFor(() -> list.getExpandableListAdapter() != null);
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // An unknown taking-over teacher leaves the brackets empty rather than failing the row.
        assertEquals("王芳由（）代班", ((TextView) child.findViewById(R.id.person_name)).getText().toString());
    }
}
