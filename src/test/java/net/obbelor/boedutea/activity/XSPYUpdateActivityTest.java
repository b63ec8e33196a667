/*
 * Opens a draft comment for editing and checks the filled-in fields, the empty-title check and the
 * send. The class list comes from the user cache. The coded replies cover the student list
 * (00010083), the save (00010088) and the list refresh (00010092). A send saves the draft as an
 * update that is no longer a draft, then refreshes the lists and closes the screen.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.XSPYItem;

/** 修改评语: a draft opened from the drafts, checked and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XSPYUpdateActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void sendsTheEditedDraft() throws Exception {
        rig.start();
        // The screen reads the class list from the cache as a JSON string, so it is set before the
        // screen is built.
        UserInfoCache.getInstance().setCLASSVALUE("[{\"classcode\":\"c1\",\"classname\":\"1班\",\"gradename\":\"一年级\"}]");
        rig.server.answerCode("00010083", "{\"resultCode\":\"S00001\",\"data\":[{\"stuid\":\"s9\",\"stuname\":\"小明\"}]}");
        rig.server.answerCode("00010088", "{\"resultCode\":\"S00001\"}");
        rig.server.answerCode("00010092", "{\"resultCode\":\"S00001\",\"data\":[]}");
        // the row the drafts list hands on
        XSPYItem draft = new Gson().fromJson("{\"seid\":7,\"setitle\":\"期中评语\",\"secomment\":\"进步很大\","
                + "\"studentid\":\"s9\",\"stuName\":\"小明\",\"isdraft\":\"1\",\"sendstate\":\"0\"}", XSPYItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XSPYUpdateActivity.class);
        intent.putExtra("activity_params", draft);
        final XSPYUpdateActivity activity = Robolectric.buildActivity(XSPYUpdateActivity.class, intent).setup().get();
        // The student name and the comment come straight from the draft row, before any reply.
        assertEquals("小明", ((TextView) activity.findViewById(R.id.xspy_send_input_student_txt)).getText().toString());
        assertEquals("进步很大", ((EditText) activity.findViewById(R.id.xspy_send_content_txt)).getText().toString());

        ((EditText) activity.findViewById(R.id.xspy_send_title_txt)).setText("");
        // An empty title is refused at once with a toast, and no save request is sent.
        activity.findViewById(R.id.xspy_send_ok_btn).performClick();
        assertEquals("请输入评语标题", ShadowToast.getTextOfLatestToast());
        assertTrue(rig.coded("00010088").isEmpty());

        ((EditText) activity.findViewById(R.id.xspy_send_title_txt)).setText("期中评语（改）");
        activity.findViewById(R.id.xspy_send_ok_btn).performClick();
        HomeworkRig.waitFor(() -> "评语发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JsonObject sent = HomeworkRig.data(rig.coded("00010088").get(0));
        // The draft's seid 7 goes out as seID, together with flag "update" and isDraft "0", so
        // sending turns the draft into a sent comment.
        assertEquals("7", sent.get("seID").getAsString());
        assertEquals("update", sent.get("flag").getAsString());
        assertEquals("0", sent.get("isDraft").getAsString());
        assertEquals("s9", sent.get("studentId").getAsString());
        assertEquals("期中评语（改）", sent.get("seTitle").getAsString());
        // the lists are refreshed, then the screen closes
        HomeworkRig.waitFor(activity::isFinishing);
        // The refresh that follows the send asks for non-draft items, with isdraft "0".
        assertEquals("0", HomeworkRig.data(rig.coded("00010092").get(0)).get("isdraft").getAsString());
    }
}
