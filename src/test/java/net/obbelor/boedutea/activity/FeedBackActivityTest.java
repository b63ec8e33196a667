/*
 * Tests the feedback screen against a stub server answering business code 00010015. An empty text
 * is refused before any request is made, and a sent text reaches /mobile/service inside the data
 * JSON. On success the server's description is toasted and the field is cleared. On a refusal, or
 * when the server is stopped, the text is kept.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import schoolserver.SchoolServer;

/** 意见反馈: an empty text is refused; a text reaches the server (00010015). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeedBackActivityTest {

    private AccountRig rig;

    @Before
    public void setUp() {
        rig = new AccountRig();
        // resultCode S00001 is treated as success here, while E00009 in the second test is treated
        // as a refusal.
        rig.server.answerCode("00010015", "{\"resultCode\":\"S00001\",\"description\":\"感谢您的反馈\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void sendsTheFeedback() throws Exception {
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        EditText text = (EditText) activity.findViewById(R.id.feedback_content);
        activity.findViewById(R.id.feedback_submit).performClick();
        assertEquals(activity.getString(R.string.feedback_content_null), ShadowToast.getTextOfLatestToast());
        // The empty-text check runs before any request, so the server has recorded nothing.
        assertTrue(rig.server.requests().isEmpty());

        text.setText("希望增加夜间模式");
        activity.findViewById(R.id.feedback_submit).performClick();
        // Waits until the server's description is toasted.
        AccountRig.waitFor(() -> "感谢您的反馈".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SchoolServer.Request sent = rig.server.requests().get(0);
        assertEquals("/mobile/service", sent.path);
        assertTrue(sent.params.get("data"), sent.params.get("data").contains("\"feedbackContent\":\"希望增加夜间模式\""));
        // A successful send clears the field.
        assertEquals("", text.getText().toString());
    }

    @Test
    public void keepsTheTextWhenTheServerRefusesOrCannotBeReached() throws Exception {
        rig.server.answerCode("00010015", "{\"resultCode\":\"E00009\",\"description\":\"提交失败\"}");
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        EditText text = (EditText) activity.findViewById(R.id.feedback_content);
        text.setText("希望增加夜间模式");
        activity.findViewById(R.id.feedback_submit).performClick();
        // The refusal's description is shown as the toast.
        AccountRig.waitFor(() -> "提交失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("希望增加夜间模式", text.getText().toString());

        // Stopping the server makes the next send fail to connect, and the screen reports that
        // with its network error string.
        rig.stop();
        activity.findViewById(R.id.feedback_submit).performClick();
        AccountRig.waitFor(() -> activity.getString(R.string.net_exception)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Neither failure clears the text, so it can be sent again.
        assertEquals("希望增加夜间模式", text.getText().toString());
    }
}
