/*
 * Checks the paper viewer. It asks the marking server for one student's page image paths, shows
 * them in a ViewPager with a page counter, and swaps in the excellent papers' images once the
 * second tab is chosen. Image paths come back as server-side file paths, and the pages are then
 * fetched from the marking host, where rig.count tallies each fetch.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

/** 我的试卷 (学习诊断's 答题卡 button): the student's scanned pages, and on the second tab the excellent papers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YueJuanTestPhotoShowActivityTest {

    private static final String API = "SASS/api/TeacherQueryAnalysis/";
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // Three paths with an empty one in the middle; the counter expects 2 pages, so the empty
        // entry is dropped.
        rig.server.answer(API + "GetStudentPaperImagePath", MarkingRig.wrapped("{\"state\":1,\"result\":{\"imagePathList\":"
                + "[\"D:/web/SASS/paper/n1-1.png\",\"\",\"D:/web/SASS/paper/n1-2.png\"]}}"))
                .answer(API + "GetExcellentStudentPaperImagePath", MarkingRig.wrapped("{\"state\":1,\"result\":["
                        + "{\"imagePathList\":[\"D:/web/SASS/paper/g1.png\"]},{\"imagePathList\":[\"D:/web/SASS/paper/g2.png\"]}]}"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheStudentsPagesFromTheHostAndThenTheExcellentPapers() throws Exception {
        Intent intent = new Intent().putExtra("testCode", "E1").putExtra("courseCode", "2").putExtra("classNumber", "C01")
                .putExtra("SchoolNumber", "N1").putExtra("testName", "期中考试");
        final YueJuanTestPhotoShowActivity activity = Robolectric.buildActivity(YueJuanTestPhotoShowActivity.class, intent).setup().get();
        final ViewPager pages = (ViewPager) activity.findViewById(R.id.photo_vp);
        MarkingRig.waitFor(() -> pages.getAdapter() != null);
        assertEquals("N1", rig.last("/" + API + "GetStudentPaperImagePath").params.get("schoolNumber"));
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.photodetail_page)).getText().toString());
        // each page is loaded from the marking host, from its SASS path on
        MarkingRig.waitFor(() -> rig.count("/SASS/paper/n1-1.png") == 1);

        ((RadioButton) activity.findViewById(R.id.photodetails_rbtn2)).setChecked(true);
        // The wait covers both the new adapter's two pages and the first excellent image being
        // fetched, since the tab switch loads asynchronously; the counter restarts at page 1.
        MarkingRig.waitFor(() -> pages.getAdapter().getCount() == 2 && rig.count("/SASS/paper/g1.png") == 1);
        assertEquals("E1", rig.last("/" + API + "GetExcellentStudentPaperImagePath").params.get("testCode"));
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.photodetail_page)).getText().toString());
    }
}
