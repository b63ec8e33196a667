/*
 * Opens a sent comment's detail screen with the list row in its intent. It checks that the screen
 * asks the server for the comment by id and then replaces the row's fields with the server's
 * record.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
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
import net.obbelor.boedutea.entity.XSPYItem;

/** 评语详情: a sent comment opened from the sent list, as the server has it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class XSPYDetailActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheServersRecordOfTheComment() throws Exception {
        rig.start();
        rig.server.answerCode("00010041", "{\"resultCode\":\"S00001\",\"data\":[{\"seId\":7,\"seTitle\":\"期末评语\","
                + "\"creater\":\"李老师\",\"sendDateTime\":\"2026-12-02 09:00\",\"seComment\":\"http://${server}/c/7.html\"}]}");
        XSPYItem sent = new Gson().fromJson("{\"seid\":7,\"setitle\":\"期末\",\"stuName\":\"小明\",\"realName\":\"李\","
                + "\"createtime\":\"2026-12-01\"}", XSPYItem.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XSPYDetailActivity.class);
        intent.putExtra("activity_params", sent);
        final XSPYDetailActivity activity = Robolectric.buildActivity(XSPYDetailActivity.class, intent).setup().get();
        // The student name comes from the intent row with "同学" added, and it is there before any
        // reply.
        assertEquals("小明同学", ((TextView) activity.findViewById(R.id.xspjdetail_stuname)).getText().toString());

        // The intent title "期末" is replaced by the server's "期末评语" only once the reply lands, so
        // this wait marks the arrival of the reply.
        HomeworkRig.waitFor(() -> "期末评语".equals(((TextView) activity.findViewById(R.id.xspjdetail_title)).getText().toString()));
        // The seid from the intent row is sent as a string.
        assertEquals("7", HomeworkRig.data(rig.coded("00010041").get(0)).get("seid").getAsString());
        assertEquals("李老师", ((TextView) activity.findViewById(R.id.xspjdetail_creater)).getText().toString());
        // The server's send time is shown after the prefix "时间：".
        assertEquals("时间：2026-12-02 09:00", ((TextView) activity.findViewById(R.id.xspjdetail_createtime)).getText().toString());
        // The scheme and the ${server} part of seComment, up to the slash after it, become
        // rig.base. The page therefore loads as rig.base plus "c/7.html".
        assertEquals(rig.base + "c/7.html",
                shadowOf((WebView) activity.findViewById(R.id.xspjdetail_content)).getLastLoadedUrl());
    }
}
