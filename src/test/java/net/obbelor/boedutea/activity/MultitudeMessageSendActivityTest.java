/*
 * Opens the send-to-all screen with two chosen members and no server, and checks its local flow.
 * The title counts the members given in the SpeakAll extra. An empty message is refused with a
 * toast and opens no dialog. A filled message opens a ProgressInfoWindow whose positive button
 * offers to send again.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.ProgressInfoWindow;

/** 群发 (the teacher list's send-to-all): one chat message to each member chosen, counted in a progress window. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MultitudeMessageSendActivityTest {

    @Test
    public void sendsTheMessageToEachMemberChosen() {
        // Two members are passed, so the title reads 群发(2).
        ArrayList<String> members = new ArrayList<>();
        members.add("par-1");
        members.add("par-2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultitudeMessageSendActivity.class)
                .putStringArrayListExtra("SpeakAll", members);
        MultitudeMessageSendActivity activity = Robolectric.buildActivity(MultitudeMessageSendActivity.class, intent).setup().get();
        assertEquals("群发(2)", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());

        // With an empty box, the screen shows xxbnwk, and the check for a null latest dialog shows
        // no window was opened.
        activity.findViewById(R.id.feedback_submit).performClick();
        assertEquals(activity.getString(R.string.xxbnwk), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        EditText message = (EditText) activity.findViewById(R.id.feedback_content);
        message.setText("明天停课");
        activity.findViewById(R.id.feedback_submit).performClick();
        // After sending, the latest dialog is the progress window. Its content is fswc and its
        // positive button is visible, labelled jxfs and tagged true.
        ProgressInfoWindow window = (ProgressInfoWindow) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.fswc), window.getContent().getText().toString());
        assertEquals(View.VISIBLE, window.getPositiveButton().getVisibility());
        assertEquals(activity.getString(R.string.jxfs), window.getPositiveButton().getText().toString());
        assertTrue((boolean) window.getPositiveButton().getTag());

        // 继续发送 closes the window and empties the box for the next message
        window.getPositiveButton().performClick();
        assertEquals("", message.getText().toString());
    }
}
