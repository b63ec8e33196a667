/*
 * Tests the repair note screen. It sends the typed note with the order id from its intent, closes
 * on a SUCCESS reply, and stays open with its own failure text otherwise. setUp points the repair
 * endpoints at the rig's base address, and this must happen before any screen is opened.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.repair.RepairUrl;

/** 维修说明: opened from a repair order's message button (WorkerRepairAdapter) with the order's id. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WorkerAdviceActivityTest {

    private CampusRig rig;

    @Before
    public void setUp() {
        rig = new CampusRig().start();
        new RepairUrl().setUrl(rig.base);
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private WorkerAdviceActivity open() {
        // The id travels as an int extra under currentAdv, and the request carries it as the
        // string "42".
        Intent intent = new Intent().setClassName("net.obbelor.boedutea", WorkerAdviceActivity.class.getName())
                .putExtra("currentAdv", 42);
        return Robolectric.buildActivity(WorkerAdviceActivity.class, intent).setup().get();
    }

    @Test
    public void noteIsSentForTheOrder() throws Exception {
        rig.server.answer("bems/mobile/maintenance/addInstruction", "{\"status\":\"SUCCESS\",\"message\":\"提交成功\"}");
        WorkerAdviceActivity activity = open();
        ((EditText) activity.findViewById(R.id.repair_advice)).setText("已更换灯管");
        activity.findViewById(R.id.repair_advice_submit).performClick();
        // On success the screen shows the server's message and finishes itself.
        CampusRig.waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("42", rig.last("/bems/mobile/maintenance/addInstruction").params.get("reportId"));
        assertEquals("已更换灯管", rig.last("/bems/mobile/maintenance/addInstruction").params.get("workerAdvice"));
    }

    @Test
    public void emptyNoteAndRefusedNote() throws Exception {
        rig.server.answer("bems/mobile/maintenance/addInstruction", "{\"status\":\"FAIL\",\"message\":\"x\"}");
        WorkerAdviceActivity activity = open();
        // With the field empty, the prompt toast appears at once and no request is made.
        activity.findViewById(R.id.repair_advice_submit).performClick();
        assertEquals("请输入说明信息", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last("/bems/mobile/maintenance/addInstruction"));

        ((EditText) activity.findViewById(R.id.repair_advice)).setText("明天处理");
        activity.findViewById(R.id.repair_advice_submit).performClick();
        // A FAIL reply shows this fixed text instead of the reply's message "x", and the screen
        // stays open.
        CampusRig.waitFor(() -> "更新已完成状态失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
