/*
 * Drives the grade-and-class picker screen under Robolectric against a local HTTP server that
 * answers the grades-and-classes request. It checks what the screen shows, the score limits it
 * enforces and the result it hands back. setUp seeds the server answer and points the app at it,
 * and tearDown stops the rig. Each test opens the screen through open(), which waits until the
 * class grid has filled from the answer that arrives off the main thread. A test that needs other
 * data replaces the answer before opening, because the request is only made when the screen
 * starts.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuGradeAndClassActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // Two grades: g1 with classes c1 and c2, and g2 with class c5. Tests that pass only g1 in
        // the grades extra see just that one grade in the grid.
        rig.server.answer("dygl/common/getGradesAndClasses", DeYuRig.ok("[{\"uuid\":\"g1\",\"name\":\"高一\",\"classes\":[{\"uuid\":\"c1\",\"name\":\"1班\"},{\"uuid\":\"c2\",\"name\":\"2班\"}]},"
                + "{\"uuid\":\"g2\",\"name\":\"高二\",\"classes\":[{\"uuid\":\"c5\",\"name\":\"1班\"}]}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /**
     * Opens the screen with a score range of -5 to 0 and the given grade uuids. With a null list
     * no grade is known and the class grid never fills, so there is nothing to wait for.
     */
    private DeYuGradeAndClassActivity open(ArrayList<String> grades) throws Exception {
        // What the check entry screen sends for its class field.
        Intent intent = new Intent().putExtra("minScore", -5).putExtra("maxScore", 0)
                .putExtra("dySubmitItem", "地面").putStringArrayListExtra("grades", grades);
        final DeYuGradeAndClassActivity activity = Robolectric.buildActivity(DeYuGradeAndClassActivity.class, intent).setup().get();
        if (grades != null) {
            DeYuRig.waitFor(() -> grid(activity, R.id.class_gridview).getCount() > 0);
        }
        return activity;
    }

    private static GridView grid(DeYuGradeAndClassActivity activity, int id) {
        return (GridView) activity.findViewById(id);
    }

    @Test
    public void picksClassesAndAScoreAndHandsThemBack() throws Exception {
        // Only g1 is passed, so the grade grid holds one entry and the class grid shows its two
        // classes.
        DeYuGradeAndClassActivity activity = open(new ArrayList<>(Arrays.asList("g1")));
        assertEquals("检查点：地面", ((TextView) activity.findViewById(R.id.check_item)).getText().toString());
        assertEquals(1, grid(activity, R.id.grade_gridview).getCount());
        GridView classes = grid(activity, R.id.class_gridview);
        assertEquals(2, classes.getCount());
        // Position 1 is c2, named 2班. The score starts at 0, and two taps on remove bring it to
        // -2.
        classes.performItemClick(null, 1, 1);
        activity.findViewById(R.id.counter_remove).performClick();
        activity.findViewById(R.id.counter_remove).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();

        // Confirm finishes with result code 100. The name joins grade and class with a trailing
        // comma for each picked class, the uuids come back as a list, and the score comes back as
        // a string.
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("高一2班,", result.getStringExtra("name"));
        assertEquals(Arrays.asList("c2"), result.getSerializableExtra("classUuid"));
        assertEquals("-2", result.getStringExtra("checkScore"));
    }

    @Test
    public void switchesToAGradeThatHasNoClasses() throws Exception {
        // Replaces the setUp answer. Grade g3 has no classes key at all, so switching to it has to
        // leave the class grid empty.
        rig.server.answer("dygl/common/getGradesAndClasses", DeYuRig.ok("[{\"uuid\":\"g1\",\"name\":\"高一\",\"classes\":[{\"uuid\":\"c1\",\"name\":\"1班\"}]},"
                + "{\"uuid\":\"g3\",\"name\":\"高三\"}]"));
        DeYuGradeAndClassActivity activity = open(new ArrayList<>(Arrays.asList("g1", "g3")));
        assertEquals(2, grid(activity, R.id.grade_gridview).getCount());
        // Position 1 is g3, which has no classes.
        grid(activity, R.id.grade_gridview).performItemClick(null, 1, 1);
        assertEquals(0, grid(activity, R.id.class_gridview).getCount());
        activity.findViewById(R.id.btn_confirm).performClick();
        // With no class on screen, confirm is refused with the choose-a-class toast.
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsTheScoreInRangeAndAsksForGradeAndClass() throws Exception {
        DeYuGradeAndClassActivity activity = open(new ArrayList<>(Arrays.asList("g1")));
        EditText score = (EditText) activity.findViewById(R.id.counter_num);
        // The score starts at maxScore 0, so the add button only toasts that this is already the
        // highest score.
        assertEquals("0", score.getText().toString());
        activity.findViewById(R.id.counter_add).performClick();
        assertEquals("当前分数已经是最高分数", ShadowToast.getTextOfLatestToast());
        // Typing -9, below minScore -5, is caught as the text changes: a toast appears and the
        // field is clamped to -5. The remove button then refuses to go lower.
        score.setText("-9");
        assertEquals("您输入的分数超过范围。", ShadowToast.getTextOfLatestToast());
        assertEquals("-5", score.getText().toString());
        activity.findViewById(R.id.counter_remove).performClick();
        assertEquals("当前分数已经是最低分数", ShadowToast.getTextOfLatestToast());

        // With nothing picked, confirm asks for a class. After grade 0 is tapped it asks for a
        // grade instead, and in neither case does the screen finish.
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        grid(activity, R.id.grade_gridview).performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());

        // Opening again with no grades extra shows the toast that no class was found for the
        // teacher.
        open(null);
        assertEquals("该教师未查询到班级，请联系管理员", ShadowToast.getTextOfLatestToast());
    }
}
