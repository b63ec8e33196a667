/*
 * Tests of OAApprovaledDetailEditActivity that drive the form against server replies scripted on
 * an OaRig. setUp answers the user list, department list, flow map and modify calls, then starts
 * the rig. Each test passes its form rows to open(), which adds the againLayout reply, launches
 * the activity with the request's extras, and waits until the flow map was fetched and the form
 * shows a view per row. Tests then press finish and read the recorded modify body or the toast, or
 * they check the views of detail lists and choice fields.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

/** 修改表单: a request still in progress is shown again with its values and saved through modify. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OAApprovaledDetailEditActivityTest {

    /**
     * Format template for a required text row (parentType 1, requireType 1) whose defaultValue is
     * filled by String.format, so String.format(REASON, "") gives an empty required field and any
     * other text gives a filled one.
     */
    private static final String REASON = "{\"dbname\":\"reason\",\"title\":\"事由\",\"parentType\":\"1\",\"requireType\":\"1\",\"viewType\":\"1\","
            + "\"fieldMap\":{\"lenght\":50},\"value\":{\"defaultValue\":\"%s\"}}";

    /**
     * Created anew in setUp and stopped in tearDown, so each test gets its own scripted server and
     * its own request record.
     */
    private OaRig rig;

    @Before
    public void setUp() {
        rig = new OaRig();
        // Replies are keyed by path; the flow map reply repeats the baseId and requestId that
        // open() puts on the intent, and the modify reply carries status 200 so a save can
        // complete.
        rig.server.answer("bwfs/user/list", "{\"status\":200,\"data\":[]}")
                .answer("bwfs/department/list", "{\"status\":200,\"data\":[]}")
                .answer("bwfs/mobile/requestFlowmap", "{\"status\":200,\"data\":{\"baseId\":\"form-7\",\"requestId\":\"req-3\",\"nodes\":[]}}")
                .answer("bwfs/mobile/modify", "{\"status\":200,\"message\":\"ok\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private OAApprovaledDetailEditActivity open(String... rows) throws Exception {
        // Joins the rows with commas into the data array, so two row strings give
        // data:[row1,row2]; this is set before the activity is built, and the form is filled from
        // it.
        rig.server.answer("bwfs/mobile/againLayout", "{\"status\":200,\"data\":[" + String.join(",", rows) + "]}");
        // as the 修改 button of a submitted request in the 已提交 list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAApprovaledDetailEditActivity.class)
                .putExtra("status", "处理中").putExtra("baseId", "form-7").putExtra("baseName", "请假单").putExtra("requestId", "req-3");
        // created only: the layouts here are plain stand-ins, on which a picture row cannot be measured
        OAApprovaledDetailEditActivity activity = Robolectric.buildActivity(OAApprovaledDetailEditActivity.class, intent).create().get();
        // The wait needs at least one child per row (two rows mean a child count of 2 or more) and
        // a recorded flow map request, so both loads are done before a test clicks anything.
        final LinearLayout form = (LinearLayout) activity.findViewById(R.id.approval_ly);
        OaRig.waitFor(() -> rig.last("/bwfs/mobile/requestFlowmap") != null && form.getChildCount() >= rows.length);
        return activity;
    }

    @Test
    public void anEmptyRequiredFieldBeforeAFilledCascadeStopsTheSave() throws Exception {
        OAApprovaledDetailEditActivity activity = open(String.format(REASON, ""),
                "{\"dbname\":\"area\",\"title\":\"校区\",\"parentType\":\"7\",\"requireType\":\"1\",\"viewType\":\"1\","
                        + "\"fieldMap\":{\"options\":[{\"value\":\"a1\",\"label\":\"东校区\"}]},\"value\":{\"defaultValue\":[\"a1\"]}}");
        // Finish checks the required fields and, if they pass, sends the modify request.
        activity.findViewById(R.id.btn_finish).performClick();
        // The empty required reason comes before a filled cascade (parentType 7), and the filled
        // later row must not hide it: the toast appears and no modify request is recorded.
        assertEquals("请完善表单", ShadowToast.getTextOfLatestToast());
        assertNull(rig.last("/bwfs/mobile/modify"));
    }

    @Test
    public void anOptionalMultipleChoiceLeftEmptyDoesNotStopTheSave() throws Exception {
        // The multiple choice row is optional (requireType 0) and has no value, so validation must
        // let the save through.
        OAApprovaledDetailEditActivity activity = open(String.format(REASON, "家中有事"),
                "{\"dbname\":\"items\",\"title\":\"携带物品\",\"parentType\":\"9\",\"requireType\":\"0\",\"viewType\":\"1\","
                        + "\"fieldMap\":{\"options\":[{\"key\":\"电脑\",\"value\":\"pc\"}]}}");
        activity.findViewById(R.id.btn_finish).performClick();
        OaRig.waitFor(() -> rig.last("/bwfs/mobile/modify") != null);
        String body = rig.last("/bwfs/mobile/modify").body;
        // The body is also the assertion message, so a failure prints what was sent; the reason
        // goes out as a fieldKey/fieldVal pair.
        assertTrue(body, body.contains("\"fieldKey\":\"reason\",\"fieldVal\":\"家中有事\""));
    }

    @Test
    public void aRequiredImageFieldKeepsThePicturesAlreadyOnTheRequest() throws Exception {
        // Answers the stream download of file f1, the picture already saved on the request, so its
        // row can be built.
        rig.server.answer("bwfs/storage/download/streamList/f1", "{\"status\":200,\"data\":[{\"fileId\":\"f1\",\"inputStream\":\"\"}]}");
        OAApprovaledDetailEditActivity activity = open(String.format(REASON, "家中有事"),
                "{\"dbname\":\"photo\",\"title\":\"病历\",\"parentType\":\"17\",\"requireType\":\"1\",\"viewType\":\"1\","
                        + "\"fieldMap\":{},\"value\":{\"defaultValue\":[\"f1\"]}}");
        final LinearLayout photos = (LinearLayout) activity.findViewById(R.id.scrollview_linnear);
        OaRig.waitFor(() -> photos.getChildCount() == 2); // the picture on the request, then the camera tile
        activity.findViewById(R.id.btn_finish).performClick();
        OaRig.waitFor(() -> rig.last("/bwfs/mobile/modify") != null);
        String body = rig.last("/bwfs/mobile/modify").body;
        // The required picture field counts as filled by the stored file id, and the id goes out
        // again as an array.
        assertTrue(body, body.contains("\"fieldKey\":\"photo\",\"fieldVal\":[\"f1\"]"));
    }

    /** A detail list (parentType 104) whose entry holds the given children. */
    private static String details(String... children) {
        // Builds a detail list row (parentType 104) whose children sit in fieldMap.children, with
        // the add button text in btnName.
        return "{\"dbname\":\"detail\",\"title\":\"明细\",\"parentType\":\"104\",\"requireType\":\"0\",\"viewType\":\"1\","
                + "\"fieldMap\":{\"btnName\":\"增加明细\",\"children\":[" + String.join(",", children) + "]}}";
    }

    private static String number(String dbname) {
        // Builds an optional number row (parentType 101) with a length of 10 in fieldMap; only
        // dbname changes, so formulas can refer to it.
        return "{\"dbname\":\"" + dbname + "\",\"title\":\"数量\",\"parentType\":\"101\",\"requireType\":\"0\",\"fieldMap\":{\"lenght\":10}}";
    }

    @Test
    public void clearingANumberInADetailListCountsItAsNothing() throws Exception {
        OAApprovaledDetailEditActivity activity = open(String.format(REASON, "家中有事"), details(number("field1")));
        // item_form_ly holds the entry of the detail list; with a single number child, the first
        // input_msg found is that number.
        EditText count = (EditText) activity.findViewById(R.id.item_form_ly).findViewById(R.id.input_msg);
        count.setText("5");
        // Clearing after a value tests the empty case: the field must stay empty, with no error
        // and no substituted text.
        count.setText("");
        assertEquals("", count.getText().toString());
    }

    @Test
    public void aDetailFormulaCountsAnAmountNotYetEnteredAsZero() throws Exception {
        // Formula row (parentType 103) that adds field1 and field2 and shows the result without
        // upper case.
        String sum = "{\"dbname\":\"field3\",\"title\":\"合计\",\"parentType\":\"103\",\"requireType\":\"0\","
                + "\"fieldMap\":{\"showUpperCase\":false,\"expression\":\"field1 + field2\"}}";
        OAApprovaledDetailEditActivity activity = open(String.format(REASON, "家中有事"), details(number("field1"), number("field2"), sum));
        LinearLayout entry = (LinearLayout) activity.findViewById(R.id.item_form_ly);
        ((EditText) entry.getChildAt(0).findViewById(R.id.input_msg)).setText("5");
        // Only field1 is given 5, so field2 counts as 0 and the third child (index 2) shows 5 + 0
        // as "5.0".
        assertEquals("5.0", ((TextView) entry.getChildAt(2).findViewById(R.id.input_msg_money)).getText().toString());
    }

    @Test
    public void theMultipleChoiceDialogStartsWithTheSavedChoices() throws Exception {
        OAApprovaledDetailEditActivity activity = open(String.format(REASON, "家中有事"),
                "{\"dbname\":\"items\",\"title\":\"携带物品\",\"parentType\":\"9\",\"requireType\":\"0\",\"viewType\":\"1\","
                        + "\"fieldMap\":{\"options\":[{\"key\":\"电脑\",\"value\":\"pc\"},{\"key\":\"投影\",\"value\":\"pj\"}]},"
                        + "\"value\":{\"defaultValue\":[\"pj\"]}}");
        TextView shown = (TextView) activity.findViewById(R.id.drop_down_msg);
        // The saved value pj is shown by its label, followed by a comma.
        assertEquals("投影,", shown.getText().toString());
        activity.findViewById(R.id.drop_down_ly).performClick();
        // Confirming the dialog without changes leaves the text as it was, which holds only if the
        // dialog opened with pj already checked.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.select_complete).performClick();
        assertEquals("投影,", shown.getText().toString());
    }
}
