/*
 * Checks the answer-sheet viewer. It posts business code 00010186 with the test, course and
 * student ids, receives page images and marking data, downloads each page and draws the marks onto
 * it. setUp registers one page whose image address holds a ${server} placeholder, plus the image
 * bytes at the matching path. It also stores student S2 in StudentCache before any activity
 * starts. The test then reads back the posted data, the title, the page counter, the download
 * count and the shadow bitmap's drawing description.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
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
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.entity.vipreport.CourseParams;

/** 答题卡 (the VIP report's 答题卡 button): the student's marked answer sheet, its pages loaded from the addresses the server names, with the marks drawn on them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TestPhotoShowActivityTest {

    /**
     * Fresh for each test and stopped in tearDown, so its server does not stay up between tests.
     */
    private MarkingRig rig;

    @Before
    public void setUp() {
        rig = new MarkingRig();
        // page 1 (image code ...01) holds question 13(1), block B1, remarked with the "right" stamp (type 6, mark 2)
        rig.server.answerCode("00010186", "{\"resultCode\":\"S00001\",\"data\":{\"listMobileTestImageHead\":[{\"imageName\":"
                + "\"http://${server}/sheets/E1-2-S2-1.tif\",\"testImageCode\":\"E1201\"}],\"listMobileObjQueScore\":"
                + "[{\"queScore\":\"40\"},{\"queScore\":\"47.5\"}],\"listMobileQuestionGroupInfo\":[],\"listMobileSubjectiveGroupItemInfo\":[],"
                + "\"listMobileSubjectiveItemInfo\":[{\"questionGroupCode\":\"Q1\",\"majorQuestionID\":\"13\",\"minorQuestionID\":\"1\"}],"
                + "\"listMobileSubjectiveScoreInfo\":[{\"majorQuestionID\":\"13\",\"minorQuestionID\":\"1\",\"finalScore\":4}],"
                + "\"listMobileSubjectiveSubItemInfo\":[{\"testImageCode\":\"E1201\",\"testImageBlockID\":\"B1\",\"majorQuestionID\":\"13\","
                + "\"minorQuestionID\":\"1\",\"coordLeft\":10,\"coordTop\":20,\"coordRight\":200}],"
                + "\"listMobileSubjectiveRemarkInfo\":[{\"testImageBlockID\":\"B1\",\"majorQuestionID\":\"13\",\"minorQuestionID\":\"1\","
                + "\"drawTypeID\":\"6\",\"remarkValue\":\"<DrawValue><SpecialMarkType>2</SpecialMarkType><Left>5</Left><Top>6</Top></DrawValue>\"}]}}")
                .answer("sheets/E1-2-S2-1.tif", MarkingRig.page());
        rig.start();
        // Set after the rig starts but before the activity is built; the cached id is what the
        // posted data carries as stuid.
        StudentCache.getInstance().setStuId("S2");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheStudentsSheetWithItsMarksDrawnOnThePage() throws Exception {
        CourseParams params = new CourseParams();
        params.setTestCode("E1");
        params.setCourseCode("2");
        params.setCourseName("数学");
        // testName and the course name combine into the screen title, giving 期中考试(数学).
        Intent intent = new Intent().putExtra("activity_params", params).putExtra("activity_params1", true)
                .putExtra("testName", "期中考试");
        final TestPhotoShowActivity activity = Robolectric.buildActivity(TestPhotoShowActivity.class, intent).setup().get();
        final ViewPager pages = (ViewPager) activity.findViewById(R.id.photo_vp);
        MarkingRig.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        // Only the request with this business code is taken, because the page image download is
        // recorded among the same requests.
        String sent = rig.server.requests().stream().filter(r -> "00010186".equals(r.params.get("bussinessCode")))
                .findFirst().get().params.get("data");
        assertTrue(sent, sent.contains("\"testCode\":\"E1\"") && sent.contains("\"courseCode\":\"2\"") && sent.contains("\"stuid\":\"S2\""));
        assertEquals("期中考试(数学)", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.photodetail_page)).getText().toString());
        // Checks that the path taken from imageName was fetched exactly once.
        assertEquals(1, rig.count("/sheets/E1-2-S2-1.tif"));

        // the page shown is the one the "right" stamp was drawn on, at the block's corner plus the remark's offset
        Bitmap shown = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        String drawn = shadowOf(shown).getDescription();
        // The stamp position is the block's coordLeft/coordTop (10,20) plus the remark's Left/Top
        // (5,6), giving (15,26). The stamp drawn is marking_05.
        assertTrue(drawn, drawn.contains("marking_05") && drawn.contains("at (15,26)"));
    }
}
