package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.DeYuAllFlagFragment;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeYuDutyReportActivityTest {

    private DeYuRig rig;

    @Before
    public void setUp() {
        rig = new DeYuRig();
        String termStart = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 9L * 24 * 3600 * 1000));
        rig.server.answer("dygl/common/getCurrentSchoolYearTerm", DeYuRig.ok("{\"startTime\":\"" + termStart + "\",\"endTime\":\"2099-01-20\"}"))
                .answer("dygl/Report/getClassCheckReport", DeYuRig.ok("[{\"classUuid\":\"c1\",\"checkTypeId\":5,\"score\":\"3\",\"flag\":false},"
                        + "{\"classUuid\":\"c2\",\"checkTypeId\":5,\"score\":\"5\",\"flag\":true}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void ranksTheGradesClassesForThisWeek() throws Exception {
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
        DeYuRig.waitFor(() -> flagList(activity) != null && flagList(activity).getAdapter() != null
                && flagList(activity).getAdapter().getCount() == 2);

        ListView left = flagList(activity);
        assertEquals("高一2班", ((TextView) left.getAdapter().getView(0, null, left).findViewById(R.id.selecting)).getText().toString());
        SchoolServer.Request sent = null;
        for (SchoolServer.Request r : rig.server.requests()) {
            if (r.path.endsWith("getClassCheckReport")) {
                sent = r;
            }
        }
        assertEquals("g1", sent.params.get("grade"));
    }

    private static ListView flagList(DeYuDutyReportActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeYuAllFlagFragment && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.left_container_listview);
            }
        }
        return null;
    }
}
