package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;

/** 发布答案: the form's checks, the recipients picked on the selection screen, and sending. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class KSDAActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void checksTheFormThenSendsTheAnswerToThePickedClass() throws Exception {
        rig.start();
        rig.server.answerCode("00010087", "{\"resultCode\":\"S00001\"}");
        ActivityController<KSDAActivity> controller = Robolectric.buildActivity(KSDAActivity.class).setup();
        KSDAActivity activity = controller.get();

        activity.findViewById(R.id.ksda_send_ok_btn).performClick();
        assertEquals("请选择发送对象", ShadowToast.getTextOfLatestToast());

        // what the selection screen (FSDXActivity) posts before it closes
        List<ClassItem> classes = new ArrayList<>();
        ClassItem c1 = new Gson().fromJson("{\"classcode\":\"c1\",\"classname\":\"1班\",\"gradename\":\"一年级\"}", ClassItem.class);
        c1.setSelect(true);
        classes.add(c1);
        Map<String, Object> picked = new HashMap<>();
        picked.put("type", "1");
        picked.put("objecttype", "2");
        picked.put("classcode", "");
        picked.put("value", classes);
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.SendObjectAdd);
        event.setMsg(picked);
        EventBus.getDefault().post(event);
        controller.pause().resume();
        assertTrue(((TextView) activity.findViewById(R.id.ksda_send_input_object_txt)).getText().toString().startsWith("一年级1班"));

        activity.findViewById(R.id.ksda_send_ok_btn).performClick();
        assertEquals("请输入答案标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.ksda_send_title_txt)).setText("第三单元答案");
        activity.findViewById(R.id.ksda_send_ok_btn).performClick();
        assertEquals("请输入答案内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.ksda_send_content_txt)).setText("1.B 2.C");
        activity.findViewById(R.id.ksda_send_ok_btn).performClick();
        HomeworkRig.waitFor(() -> ShadowToast.showedToast("答案发布成功"));

        JsonObject sent = HomeworkRig.data(rig.coded("00010087").get(0));
        assertEquals("1", sent.get("sendtype").getAsString());
        assertEquals("2", sent.get("sendobjecttype").getAsString());
        assertEquals("c1,", sent.get("objectid").getAsString());
        assertEquals("第三单元答案", sent.get("answertitle").getAsString());
        assertEquals("1.B 2.C", sent.get("answercomment").getAsString());
        assertEquals("0", sent.get("isdraft").getAsString());
        assertEquals("add", sent.get("flag").getAsString());
        // the form is cleared for the next answer
        assertEquals("", ((EditText) activity.findViewById(R.id.ksda_send_title_txt)).getText().toString());
    }
}
