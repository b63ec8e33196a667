/*
 * Opens the statistics screen of a sent questionnaire with its row in the intent. It checks that
 * the questionnaire id is sent and that the reply's counts become the head count, the vote count
 * and the vote rate.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.questionnaire.QuesSendItem;

/** 问卷详情 of a sent questionnaire: its statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WJDCMngDetailActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheStatisticsOfTheSentQuestionnaire() throws Exception {
        rig.start();
        rig.server.answerCode("00010095", "{\"resultCode\":\"S00001\",\"data\":[{\"peopleNum\":8,\"voteCountNum\":3}]}");
        // the row of the sent-questionnaire list (nothing in the app hosts that list: started as the manifest allows)
        QuesSendItem item = new Gson().fromJson("{\"quesid\":41,\"questitle\":\"家长满意度\",\"creater\":\"赵老师\","
                + "\"createtime\":\"2026-12-02\"}", QuesSendItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WJDCMngDetailActivity.class);
        intent.putExtra("activity_params", item);
        final WJDCMngDetailActivity activity = Robolectric.buildActivity(WJDCMngDetailActivity.class, intent).setup().get();
        // The head count is filled only after the reply, so the test waits on it before reading
        // the other fields.
        HomeworkRig.waitFor(() -> "8".equals(((TextView) activity.findViewById(R.id.wjdcdetail_headcount)).getText().toString()));

        // The quesid 41 from the intent row is sent as the number quesId.
        assertEquals(41, HomeworkRig.data(rig.coded("00010095").get(0)).get("quesId").getAsInt());
        assertEquals("家长满意度", ((TextView) activity.findViewById(R.id.wjdcdetail_title)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.wjdcdetail_ticketcount)).getText().toString());
        // The rate is votes divided by people, shown as a percentage with two decimals: 3 / 8 =
        // 0.375, shown as "37.50%".
        assertEquals("37.50%", ((TextView) activity.findViewById(R.id.wjdcdetail_ticketrate)).getText().toString());
        // One data entry in the reply gives one row.
        assertEquals(1, ((ListView) activity.findViewById(R.id.wjdcdetail_ls)).getAdapter().getCount());
    }
}
