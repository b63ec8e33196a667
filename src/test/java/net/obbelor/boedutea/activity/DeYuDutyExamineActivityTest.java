/*
 * Tests the duty-assessment screen. It loads the current school term, then the assessment counts
 * for a range starting at the first date getFirstWeek gives for today, and shows one row per
 * teacher using names passed in by intent. A keyword search then filters the rows. The term starts
 * nine days before today and ends far ahead, which puts today inside the term.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.utils.TimeAndDateUtils;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyExamineActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        // Nine days back works out to 9 × 24 × 3600 × 1000 = 777,600,000 ms.
        String termStart = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 9L * 24 * 3600 * 1000));
        rig.server.answer("dygl/common/getCurrentSchoolYearTerm", DeYuRig.ok("{\"startTime\":\"" + termStart + "\",\"endTime\":\"2099-01-20\"}"))
                .answer("dygl/CheckSetting/getDutyAssessment", DeYuRig.ok("[{\"teacher\":\"t1\",\"recordCount\":5,\"summaryCount\":2},{\"teacher\":\"t2\",\"recordCount\":1,\"summaryCount\":0}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsThisWeeksAssessmentAndSearchesByTeacher() throws Exception {
        // Maps teacher uuid to the bean whose name a row shows; the assessment answer refers to
        // teachers only by these uuids.
        HashMap<String, AllTeachersBean.DataBean> teachers = new HashMap<>();
        teachers.put("t1", new Gson().fromJson("{\"uuid\":\"t1\",\"name\":\"王芳\"}", AllTeachersBean.DataBean.class));
        teachers.put("t2", new Gson().fromJson("{\"uuid\":\"t2\",\"name\":\"李明\"}", AllTeachersBean.DataBean.class));
        final DeYuDutyExamineActivity activity = Robolectric.buildActivity(DeYuDutyExamineActivity.class,
                new Intent().putExtra("AllTeacher", teachers)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.class_listview);
        DeYuRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // getFirstWeek returns a range joined by '&', and its first part must be the beginDate of
        // the second request, the one after the term lookup.
        String monday = TimeAndDateUtils.getFirstWeek(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).split("&")[0];
        assertEquals(monday, rig.server.requests().get(1).params.get("beginDate"));
        // Row 0 shows the first teacher's recordCount, 5.
        assertEquals("5", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.score_item)).getText().toString());

        // Searching with an empty box only shows a prompt.
        activity.findViewById(R.id.btn_num_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.input_content)).setText("李");
        activity.findViewById(R.id.btn_num_search).performClick();
        // Only one canned name contains the keyword, so the filtered list keeps one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.class_item)).getText().toString());
    }
}
