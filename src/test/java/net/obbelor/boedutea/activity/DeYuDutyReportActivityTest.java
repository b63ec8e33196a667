/*
 * Drives the duty report screen under Robolectric against a scripted school server from DeYuRig,
 * which setUp starts with a current term and a weekly class score report and tearDown stops. Each
 * test builds the activity from intent extras describing one grade with two classes and one check
 * type. It polls until the wanted fragment and adapter appear, then reads rows straight from the
 * adapters and checks both the rendered text and the parameters of the requests the server
 * recorded. ViewPager page 0 holds the score ranking fragment, page 1 the weekly red flag list and
 * page 2 the term totals. Tests that change a server answer mid-test do so before the click that
 * triggers the next fetch.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.DeYuAllFlagFragment;
import net.obbelor.boedutea.activity.fragment.DeYuAllTermFragment;
import net.obbelor.boedutea.activity.fragment.DeYuAllWeekFragment;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyReportActivityTest {

    /**
     * Fresh for each test; it holds the scripted server whose answers tests add or replace and
     * whose recorded requests they inspect.
     */
    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // Nine days back puts the term start before the current week's Monday, which is at most
        // six days ago, so the term covers the whole current week and reaches into the earlier
        // dates the week picker can offer; the far end date keeps the term open.
        String termStart = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 9L * 24 * 3600 * 1000));
        // Both classes carry type 5, with c1 scoring 3 and c2 scoring 5, so the expected ranking
        // puts c2 first.
        rig.server.answer("dygl/common/getCurrentSchoolYearTerm", DeYuRig.ok("{\"startTime\":\"" + termStart + "\",\"endTime\":\"2099-01-20\"}"))
                .answer("dygl/Report/getClassCheckReport", DeYuRig.ok("[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"score\":\"3\",\"flag\":false},"
                        + "{\"classUuid\":\"c2\",\"checkTypeId\":5,\"score\":\"5\",\"flag\":true}]"));
        // Answers registered here are in place before any activity is built; tests may add or
        // replace answers afterwards, as the week and term tests do.
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void ranksTheGradesClassesForThisWeek() throws Exception {
        // gradeMap carries the grades with their own classes, AllClass maps class uuid to full
        // display name, CheckItems is left empty and CheckType lists the single type 5.
        ArrayList<DeYuGradesAndClassesBean.DataBean> grades = new Gson().fromJson(
                "[{\"uuid\":\"g1\",\"name\":\"高一\",\"classes\":[{\"uuid\":\"c1\",\"name\":\"1班\"},{\"uuid\":\"c2\",\"name\":\"2班\"}]}]",
                new TypeToken<ArrayList<DeYuGradesAndClassesBean.DataBean>>() { }.getType());
        HashMap<String, String> classes = new HashMap<>();
        classes.put("c1", "高一1班");
        classes.put("c2", "高一2班");
        ArrayList<CheckTypeAndItemsSettingsBean.DataBean> types = new ArrayList<>();
        types.add(new CheckTypeAndItemsSettingsBean.DataBean(5, "卫生"));
        Intent intent = new Intent().putExtra("gradeMap", grades).putExtra("AllClass", classes)
                .putExtra("CheckItems", new HashMap<Integer, String>()).putExtra("CheckType", types);
        final DeYuDutyReportActivity activity = Robolectric.buildActivity(DeYuDutyReportActivity.class, intent).setup().get();
        // The report fetch completes asynchronously, so this polls until the ranking fragment has
        // a view, its left list has an adapter, and both classes are in it; reading earlier could
        // see no rows.
        DeYuRig.waitFor(() -> flagList(activity) != null && flagList(activity).getAdapter() != null
                && flagList(activity).getAdapter().getCount() == 2);

        ListView left = flagList(activity);
        // Row 0 is c2, shown by its AllClass name, because its score of 5 beats c1's 3.
        assertEquals("高一2班", ((TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.selecting)).getText().toString());
        SchoolServer.Request sent = null;
        // Scans every recorded request and keeps the last one whose path ends with the report
        // name, which is the most recent report fetch.
        for (SchoolServer.Request r : rig.server.requests()) {
            if (r.path.endsWith("getClassCheckReport")) {
                sent = r;
            }
        }
        // With no grade chosen yet, the report is asked for the first grade in gradeMap, g1.
        assertEquals("g1", sent.params.get("grade"));
    }

    /**
     * Builds the same intent as the first test but waits only for the ranking fragment's list to
     * exist, leaving each caller to wait for the adapter state it needs.
     */
    private DeYuDutyReportActivity open() throws Exception {
        ArrayList<DeYuGradesAndClassesBean.DataBean> grades = new Gson().fromJson(
                "[{\"uuid\":\"g1\",\"name\":\"高一\",\"classes\":[{\"uuid\":\"c1\",\"name\":\"1班\"},{\"uuid\":\"c2\",\"name\":\"2班\"}]}]",
                new TypeToken<ArrayList<DeYuGradesAndClassesBean.DataBean>>() { }.getType());
        HashMap<String, String> classes = new HashMap<>();
        classes.put("c1", "高一1班");
        classes.put("c2", "高一2班");
        ArrayList<CheckTypeAndItemsSettingsBean.DataBean> types = new ArrayList<>();
        types.add(new CheckTypeAndItemsSettingsBean.DataBean(5, "卫生"));
        Intent intent = new Intent().putExtra("gradeMap", grades).putExtra("AllClass", classes)
                .putExtra("CheckItems", new HashMap<Integer, String>()).putExtra("CheckType", types);
        final DeYuDutyReportActivity activity = Robolectric.buildActivity(DeYuDutyReportActivity.class, intent).setup().get();
        DeYuRig.waitFor(() -> flagList(activity) != null);
        return activity;
    }

    /**
     * Returns the view of the first attached fragment of the given class that already has one, or
     * null; callers poll with it because a page has no view until its fragment is created.
     */
    private static View page(DeYuDutyReportActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void listsTheWeeksRedFlagClassesByTypeAndWeek() throws Exception {
        // The weekly report is keyed first by check type id, then by grade uuid, and each grade
        // holds its flagged classes.
        rig.server.answer("dygl/Report/getWeeklyCheckReport", DeYuRig.ok("{\"5\":{\"g1\":[{\"classUuid\":\"c1\"},{\"classUuid\":\"c2\"}]}}"));
        final DeYuDutyReportActivity activity = open();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Moving to page 1 shows the weekly fragment; the wait covers both its view creation and
        // its list getting an adapter from the fetched report.
        DeYuRig.waitFor(() -> page(activity, DeYuAllWeekFragment.class) != null
                && ((ListView) page(activity, DeYuAllWeekFragment.class).findViewById(R.id.week_flag_listview)).getAdapter() != null);
        View week = page(activity, DeYuAllWeekFragment.class);
        ListView rows = (ListView) week.findViewById(R.id.week_flag_listview);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("检查项：卫生", ((TextView) row.findViewById(R.id.check_name)).getText().toString());
        assertEquals("高一", ((TextView) row.findViewById(R.id.grade_name)).getText().toString());
        // Class names come from the grade's own class list (1班, 2班) rather than from the AllClass
        // names, and each one, the last included, is followed by a comma and a space.
        assertEquals("1班, 2班, ", ((TextView) row.findViewById(R.id.class_name)).getText().toString());
        // getFirstWeek returns the week's begin and end dates joined by an ampersand; index 0 is
        // the begin date that the first fetch must send.
        String monday = TimeAndDateUtils.getFirstWeek(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).split("&")[0];
        assertEquals(monday, rig.request("getWeeklyCheckReport").params.get("beginDate"));

        // Opens the week picker dialog; position 1 is expected to be the week before the current
        // one.
        week.findViewById(R.id.dy_check_date).performClick();
        ListView weeks = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        weeks.performItemClick(null, 1, 1);
        // Formatting a date seven days back and taking index 1 gives the end date of the previous
        // week, which the refetch must send as endDate.
        final String earlier = TimeAndDateUtils.getFirstWeek(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000))).split("&")[1];
        // Waits on the latest weekly request, since the refetch after the dialog choice is
        // asynchronous.
        DeYuRig.waitFor(() -> earlier.equals(lastAsked("getWeeklyCheckReport").params.get("endDate")));
        // substring(5) drops the year and its dash from the yyyy-MM-dd end date, so the label must
        // end with month-day followed by a closing parenthesis.
        assertTrue(((TextView) week.findViewById(R.id.dy_check_date)).getText().toString().endsWith(earlier.substring(5) + ")"));
    }

    @Test
    public void aWeekWithNoRecordsShowsNoneOfTheLastWeeksRows() throws Exception {
        // Starts with one flagged class, so the first load leaves a non-empty adapter on the list.
        rig.server.answer("dygl/Report/getWeeklyCheckReport", DeYuRig.ok("{\"5\":{\"g1\":[{\"classUuid\":\"c1\"}]}}"));
        final DeYuDutyReportActivity activity = open();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        DeYuRig.waitFor(() -> page(activity, DeYuAllWeekFragment.class) != null
                && ((ListView) page(activity, DeYuAllWeekFragment.class).findViewById(R.id.week_flag_listview)).getAdapter() != null);
        // Replaced after the first load but before the week choice, so only the second fetch gets
        // an empty object.
        rig.server.answer("dygl/Report/getWeeklyCheckReport", DeYuRig.ok("{}"));
        View week = page(activity, DeYuAllWeekFragment.class);
        week.findViewById(R.id.dy_check_date).performClick();
        ((ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview)).performItemClick(null, 1, 1);
        final ListView rows = (ListView) week.findViewById(R.id.week_flag_listview);
        // Exactly two weekly fetches means the one caused by the week choice has been made; the
        // next wait then requires the list's adapter to be cleared rather than keep the previous
        // week's rows.
        DeYuRig.waitFor(() -> rig.server.requests().stream().filter(r -> r.path.endsWith("getWeeklyCheckReport")).count() == 2);
        DeYuRig.waitFor(() -> rows.getAdapter() == null);
    }

    @Test
    public void countsATermsRedFlagsPerClassAndType() throws Exception {
        // One school year term for the term picker, and a termly report giving c1 three flags and
        // c2 one, both under type 5.
        rig.server.answer("dygl/common/getSchoolYearTerms", DeYuRig.ok("[{\"schoolYear\":\"2020-2021\",\"schoolTerm\":1,\"startTime\":\"2020-09-01\",\"endTime\":\"2021-01-20\"}]"))
                .answer("dygl/Report/getTermlyCheckReport", DeYuRig.ok("[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"flag\":true,\"flagCount\":3},"
                        + "{\"classUuid\":\"c2\",\"checkTypeId\":5,\"flag\":false,\"flagCount\":1}]"));
        final DeYuDutyReportActivity activity = open();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2 holds the term fragment; the wait ends once its left list has at least one class
        // row.
        DeYuRig.waitFor(() -> page(activity, DeYuAllTermFragment.class) != null
                && ((ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.left_container_listview)).getAdapter() != null
                && ((ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.left_container_listview)).getAdapter().getCount() > 0);
        View term = page(activity, DeYuAllTermFragment.class);
        // The label joins schoolYear, 第, the schoolTerm number and 学期.
        assertEquals("2020-2021第1学期", ((TextView) term.findViewById(R.id.dy_check_date)).getText().toString());
        SchoolServer.Request asked = rig.request("getTermlyCheckReport");
        assertEquals("g1", asked.params.get("grade"));
        // The termly fetch uses the chosen term's startTime as beginDate, along with the first
        // grade.
        assertEquals("2020-09-01", asked.params.get("beginDate"));
        LinearLayout titles = (LinearLayout) term.findViewById(R.id.check_item_ly);
        // check_item_ly holds one column title per type; the first is the name given to type 5 in
        // the CheckType extra.
        assertEquals("卫生", ((TextView) titles.getChildAt(0).findViewById(R.id.check_item)).getText().toString());
        ListView left = (ListView) term.findViewById(R.id.left_container_listview);
        ListView right = (ListView) term.findViewById(R.id.right_container_listview);
        assertEquals("高一1班", ((TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.selecting)).getText().toString());
        // Row 0 of the right list lines up with row 0 of the left list (c1), and its first cell is
        // c1's flagCount for type 5.
        assertEquals("3", ((TextView) ((ViewGroup) right.getAdapter().getView(0, null, right)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aClassFlaggedOnlyUnderALaterTypeGetsItsTermRow() throws Exception {
        // c2's only record is under type 6, which the CheckType extra does not list.
        rig.server.answer("dygl/common/getSchoolYearTerms", DeYuRig.ok("[{\"schoolYear\":\"2020-2021\",\"schoolTerm\":1,\"startTime\":\"2020-09-01\",\"endTime\":\"2021-01-20\"}]"))
                .answer("dygl/Report/getTermlyCheckReport", DeYuRig.ok("[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"flagCount\":3},"
                        + "{\"classUuid\":\"c2\",\"checkTypeId\":6,\"flagCount\":1}]"));
        final DeYuDutyReportActivity activity = open();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        DeYuRig.waitFor(() -> page(activity, DeYuAllTermFragment.class) != null
                && ((ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.left_container_listview)).getAdapter() != null
                && ((ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.left_container_listview)).getAdapter().getCount() > 0);
        ListView left = (ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.left_container_listview);
        // Both classes get a row even though c2 has nothing under the first type, 5.
        assertEquals(2, left.getAdapter().getCount());
        assertEquals("高一2班", ((TextView) left.getAdapter().getView(1, null, left).findViewById(R.id.selecting)).getText().toString());
    }

    @Test
    public void aTermCountStaysUnderItsOwnTypeWhenTheClassLacksAnEarlierOne() throws Exception {
        // c1 has types 5 and 7 and c2 has types 5 and 6, so each class lacks one of the three
        // types seen.
        rig.server.answer("dygl/common/getSchoolYearTerms", DeYuRig.ok("[{\"schoolYear\":\"2020-2021\",\"schoolTerm\":1,\"startTime\":\"2020-09-01\",\"endTime\":\"2021-01-20\"}]"))
                .answer("dygl/Report/getTermlyCheckReport", DeYuRig.ok("[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"flagCount\":3},"
                        + "{\"classUuid\":\"c1\",\"checkTypeId\":7,\"flagCount\":2},{\"classUuid\":\"c2\",\"checkTypeId\":5,\"flagCount\":1},"
                        + "{\"classUuid\":\"c2\",\"checkTypeId\":6,\"flagCount\":4}]"));
        final DeYuDutyReportActivity activity = open();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        DeYuRig.waitFor(() -> page(activity, DeYuAllTermFragment.class) != null
                && ((ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.right_container_listview)).getAdapter() != null
                && ((ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.right_container_listview)).getAdapter().getCount() > 0);
        ListView right = (ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.right_container_listview);
        // Column 1 is type 6, where c1 has no record and must show 0, and column 2 is type 7 with
        // c1's count of 2; c1's type 7 count must not shift left into the empty type 6 cell.
        ViewGroup c1 = (ViewGroup) right.getAdapter().getView(0, null, right);
        assertEquals("0", ((TextView) c1.getChildAt(1)).getText().toString());
        assertEquals("2", ((TextView) c1.getChildAt(2)).getText().toString());
    }

    @Test
    public void aGradeTheTermReportRefusesShowsNoneOfTheLastTable() throws Exception {
        // The initial answer gives one row, so the table is non-empty before the refused fetch.
        rig.server.answer("dygl/common/getSchoolYearTerms", DeYuRig.ok("[{\"schoolYear\":\"2020-2021\",\"schoolTerm\":1,\"startTime\":\"2020-09-01\",\"endTime\":\"2021-01-20\"}]"))
                .answer("dygl/Report/getTermlyCheckReport", DeYuRig.ok("[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"flagCount\":3}]"));
        final DeYuDutyReportActivity activity = open();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        DeYuRig.waitFor(() -> page(activity, DeYuAllTermFragment.class) != null
                && ((ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.left_container_listview)).getAdapter() != null
                && ((ListView) page(activity, DeYuAllTermFragment.class).findViewById(R.id.left_container_listview)).getAdapter().getCount() > 0);
        // A raw body with code 1 and null data, registered after the first load so only the fetch
        // triggered by the picker receives it.
        rig.server.answer("dygl/Report/getTermlyCheckReport", "{\"code\":\"1\",\"msg\":\"\",\"data\":null}");
        View term = page(activity, DeYuAllTermFragment.class);
        // Opens the picker on dy_check_item and chooses its first entry, which triggers a second
        // termly fetch.
        term.findViewById(R.id.dy_check_item).performClick();
        ((ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview)).performItemClick(null, 0, 0);
        DeYuRig.waitFor(() -> rig.server.requests().stream().filter(r -> r.path.endsWith("getTermlyCheckReport")).count() == 2);
        final ListView left = (ListView) term.findViewById(R.id.left_container_listview);
        // After the refused fetch, both the class rows and the column titles must be empty instead
        // of still showing the earlier table.
        DeYuRig.waitFor(() -> left.getAdapter().getCount() == 0);
        assertEquals(0, ((LinearLayout) term.findViewById(R.id.check_item_ly)).getChildCount());
    }

    @Test
    public void ordersTheClassesByTheTappedTypeAndSwitchesGrade() throws Exception {
        // Replaces the rig from setUp with one whose class report spans types 5 and 6, and starts
        // it before the activity is built.
        rig.stop();
        rig = new DeYuRig();
        String termStart = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 9L * 24 * 3600 * 1000));
        // Type 5 scores c1 at 3 and c2 at 5, while type 6 scores c1 at 4 and c2 at -1, so the
        // order of the two classes flips between the types.
        rig.server.answer("dygl/common/getCurrentSchoolYearTerm", DeYuRig.ok("{\"startTime\":\"" + termStart + "\",\"endTime\":\"2099-01-20\"}"))
                .answer("dygl/Report/getClassCheckReport", DeYuRig.ok("[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"score\":\"3\"},"
                        + "{\"classUuid\":\"c2\",\"checkTypeId\":5,\"score\":\"5\"},{\"classUuid\":\"c1\",\"checkTypeId\":6,\"score\":\"4\"},"
                        + "{\"classUuid\":\"c2\",\"checkTypeId\":6,\"score\":\"-1\"}]"));
        rig.start();
        final DeYuDutyReportActivity activity = open();
        DeYuRig.waitFor(() -> flagList(activity).getAdapter() != null && flagList(activity).getAdapter().getCount() == 2);
        ListView left = flagList(activity);
        // Under the first tab, type 5, c2 with 5 ranks above c1 with 3.
        assertEquals("高一2班", ((TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.selecting)).getText().toString());

        View flags = page(activity, DeYuAllFlagFragment.class);
        LinearLayout tabs = (LinearLayout) flags.findViewById(R.id.check_item_ly);
        // There is one tab per type in the report, here 5 and 6.
        assertEquals(2, tabs.getChildCount());
        // Tapping the second tab reorders by type 6, where c1's 4 beats c2's -1; the check runs
        // right after the click, so the reorder must happen without waiting for a fetch.
        tabs.getChildAt(1).performClick();
        left = flagList(activity);
        assertEquals("高一1班", ((TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.selecting)).getText().toString());

        flags.findViewById(R.id.dy_check_class).performClick();
        ListView grades = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        // The last grade picker entry selects all grades, so the next fetch sends grade=all and
        // the label reads 全部.
        grades.performItemClick(null, grades.getAdapter().getCount() - 1, 0);
        DeYuRig.waitFor(() -> "all".equals(lastAsked("getClassCheckReport").params.get("grade")));
        assertEquals("全部", ((TextView) flags.findViewById(R.id.dy_check_class)).getText().toString());
    }

    @Test
    public void aGradeTheServerDoesNotReportOnShowsNoOtherGradesTable() throws Exception {
        final DeYuDutyReportActivity activity = open();
        DeYuRig.waitFor(() -> flagList(activity).getAdapter() != null && flagList(activity).getAdapter().getCount() == 2);
        // The refusal is registered after the first successful load, so it reaches only the fetch
        // for the newly chosen grade.
        rig.server.answer("dygl/Report/getClassCheckReport", "{\"code\":\"1\",\"msg\":\"\",\"data\":null}");
        View flags = page(activity, DeYuAllFlagFragment.class);
        flags.findViewById(R.id.dy_check_class).performClick();
        ListView grades = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.info_listview);
        grades.performItemClick(null, grades.getAdapter().getCount() - 1, 0);
        DeYuRig.waitFor(() -> "all".equals(lastAsked("getClassCheckReport").params.get("grade")));
        // When the report is refused, the earlier grade's rows and tabs must be cleared.
        DeYuRig.waitFor(() -> flagList(activity).getAdapter().getCount() == 0);
        assertEquals(0, ((LinearLayout) flags.findViewById(R.id.check_item_ly)).getChildCount());
    }

    @Test
    public void ranksAHalfPointAboveAWholeOne() throws Exception {
        // Scores arrive as strings; c2's 2.5 must rank above c1's 2, so the comparison keeps the
        // fractional part.
        rig.server.answer("dygl/Report/getClassCheckReport", DeYuRig.ok("[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"score\":\"2\"},"
                + "{\"classUuid\":\"c2\",\"checkTypeId\":5,\"score\":\"2.5\"}]"));
        final DeYuDutyReportActivity activity = open();
        DeYuRig.waitFor(() -> flagList(activity).getAdapter() != null && flagList(activity).getAdapter().getCount() == 2);
        ListView left = flagList(activity);
        assertEquals("高一2班", ((TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.selecting)).getText().toString());
    }

    @Test
    public void aWeekScoreStaysUnderItsOwnTypeWhenTheClassLacksAnEarlierOne() throws Exception {
        // c1 has types 5 and 6, while c2 has only type 6.
        rig.server.answer("dygl/Report/getClassCheckReport", DeYuRig.ok("[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"score\":\"3\"},"
                + "{\"classUuid\":\"c1\",\"checkTypeId\":6,\"score\":\"4\"},{\"classUuid\":\"c2\",\"checkTypeId\":6,\"score\":\"5\"}]"));
        final DeYuDutyReportActivity activity = open();
        // Under the first tab, type 5, only c1 has a score, so the list holds one row; classes
        // with no record for the tab's type are left out.
        DeYuRig.waitFor(() -> flagList(activity).getAdapter() != null && flagList(activity).getAdapter().getCount() == 1);
        ((LinearLayout) page(activity, DeYuAllFlagFragment.class).findViewById(R.id.check_item_ly)).getChildAt(1).performClick();
        ListView right = (ListView) page(activity, DeYuAllFlagFragment.class).findViewById(R.id.right_container_listview);
        ViewGroup c2 = (ViewGroup) right.getAdapter().getView(0, null, right);
        // Cell 1 is the type 6 column; c2's score there must read 5 (1) even though c2 has no type
        // 5 record to fill the column before it.
        assertEquals("5 (1)", ((TextView) c2.getChildAt(1)).getText().toString());
    }

    /**
     * Returns the latest recorded request whose path ends with the given suffix, or null if there
     * is none; wait lambdas call it repeatedly, so it sees requests made after the previous check.
     */
    private SchoolServer.Request lastAsked(String path) {
        SchoolServer.Request found = null;
        for (SchoolServer.Request r : rig.server.requests()) {
            if (r.path.endsWith(path)) {
                found = r;
            }
        }
        return found;
    }

    /**
     * Returns the left list of the ranking fragment, or null until that fragment has a view.
     */
    private static ListView flagList(DeYuDutyReportActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeYuAllFlagFragment && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.left_container_listview);
            }
        }
        return null;
    }

    @Test
    public void aRecycledWeekRowShowsNoClassesWhenNoneMatchTheGrade() throws Exception {
        // Type 5 flags c1 and type 6 flags c9, a class in no grade's class list, giving two rows.
        rig.server.answer("dygl/Report/getWeeklyCheckReport", DeYuRig.ok("{\"5\":{\"g1\":[{\"classUuid\":\"c1\"}]},\"6\":{\"g1\":[{\"classUuid\":\"c9\"}]}}"));
        final DeYuDutyReportActivity activity = open();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        DeYuRig.waitFor(() -> page(activity, DeYuAllWeekFragment.class) != null
                && ((ListView) page(activity, DeYuAllWeekFragment.class).findViewById(R.id.week_flag_listview)).getAdapter() != null);
        ListView rows = (ListView) page(activity, DeYuAllWeekFragment.class).findViewById(R.id.week_flag_listview);
        // Builds row 0 and passes it as the convert view for row 1, so row 1 is drawn into a view
        // that already holds c1's class name.
        View row = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
        assertEquals("高一", ((TextView) row.findViewById(R.id.grade_name)).getText().toString());
        // No class in row 1 matches the grade, so the recycled class text must be reset to empty
        // rather than keep 1班.
        assertEquals("", ((TextView) row.findViewById(R.id.class_name)).getText().toString());
    }
}
