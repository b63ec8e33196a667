/*
 * Follows a parent's advice through the leader screens. CMHCActivity lists advice records, and a
 * row opens AdviceListDetailActivity, which reloads the record by its recordNum. Its button opens
 * AdviceListReplyActivity, whose submit posts a message record addressed back to the advice's
 * author. The other two tests build the detail and reply screens directly with the extras they
 * read. ADVICE is the JSON of a single unreplied record that these tests share.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.QueryMessageRecord;
import net.obbelor.boedutea.entity.AdviceItem;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CMHCActivityTest {

    /**
     * With replyState "0" the list shows 未回复 and the detail button reads 回 复. The userUuid par-1
     * becomes the reply's receiverUuid.
     */
    private static final String ADVICE = "{\"recordNum\":\"r1\",\"userUuid\":\"par-1\",\"userName\":\"李家长\","
            + "\"proposalMessage\":\"希望增加体育课\",\"createTime\":\"2022-03-01\",\"replyState\":\"0\"}";

    private CampusRig rig;

    @Before
    public void setUp() {
        rig = new CampusRig().start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void parentAdviceOpensAndGetsAReply() throws Exception {
        rig.server.answer("bpps/mobile/api/messageRecord/queryMessageRecordForLeader",
                "{\"status\":\"SUCCESS\",\"result\":[" + ADVICE + "]}")
                .answer("bpps/mobile/api/messageRecord/queryMessageRecordByRecordNum",
                        "{\"status\":\"SUCCESS\",\"result\":[" + ADVICE + "]}")
                .answer("bpps/mobile/api/messageRecord/add", "{\"status\":\"SUCCESS\"}");
        // The list answer and the by-recordNum answer carry the same record, so the list and
        // detail screens show the same advice.
        CMHCActivity activity = Robolectric.setupActivity(CMHCActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.advice_my_list);
        CampusRig.waitFor(() -> list.getAdapter() != null);
        TextView status = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.advice_status);
        assertEquals("未回复", status.getText().toString());

        list.getAdapter().getView(0, null, list).performClick();
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        AdviceListDetailActivity detail = Robolectric.buildActivity(AdviceListDetailActivity.class, detailIntent).setup().get();
        final Button finish = (Button) detail.findViewById(R.id.btn_finish);
        // The button text is set only after the by-recordNum answer arrives, so this wait also
        // lets the test check that the request carried r1.
        CampusRig.waitFor(() -> "回 复".equals(finish.getText().toString()));
        assertEquals("r1", rig.last("/bpps/mobile/api/messageRecord/queryMessageRecordByRecordNum").params.get("recordNum"));

        finish.performClick();
        Intent replyIntent = shadowOf(detail).getNextStartedActivity();
        AdviceListReplyActivity reply = Robolectric.buildActivity(AdviceListReplyActivity.class, replyIntent).setup().get();
        // An empty reply is refused with a toast. Only after text is entered does submit post and
        // finish with result code 100.
        reply.findViewById(R.id.reply_submit).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.reply_content)).setText("已安排");
        reply.findViewById(R.id.reply_submit).performClick();
        CampusRig.waitFor(reply::isFinishing);
        assertEquals(100, shadowOf(reply).getResultCode());
        assertEquals("已安排", rig.last("/bpps/mobile/api/messageRecord/add").params.get("proposalMessage"));
        assertEquals("par-1", rig.last("/bpps/mobile/api/messageRecord/add").params.get("receiverUuid"));
    }

    @Test
    public void adviceDetailShowsTheAdviceItWasOpenedWith() {
        // as the advice list (AdviceListControl) opens it
        AdviceItem item = new Gson().fromJson("{\"sugid\":3,\"sugtitle\":\"图书角\",\"sugcontent\":\"<p>多买些绘本</p>\","
                + "\"isIncognito\":1,\"realName\":\"周家长\",\"createtime\":\"2022-03-08\"}", AdviceItem.class);
        // The advice travels under "activity_params". Because isIncognito is 1, the author shows
        // as 匿名 rather than the realName. The HTML paragraph in sugcontent shows as plain text,
        // which is checked after trim().
        Intent intent = new Intent().setClassName("net.obbelor.boedutea", CMHCDetailsActivity.class.getName())
                .putExtra("activity_params", item);
        CMHCDetailsActivity detail = Robolectric.buildActivity(CMHCDetailsActivity.class, intent).setup().get();
        assertEquals("建议详情", ((TextView) detail.findViewById(R.id.common_title)).getText().toString());
        assertEquals("图书角", ((TextView) detail.findViewById(R.id.advice_details_title)).getText().toString());
        assertEquals("提出人：匿名", ((TextView) detail.findViewById(R.id.advice_details_creater)).getText().toString());
        assertEquals("提出时间：2022-03-08", ((TextView) detail.findViewById(R.id.advice_details_createtime)).getText().toString());
        assertEquals("多买些绘本", ((TextView) detail.findViewById(R.id.advice_details_content)).getText().toString().trim());
    }

    @Test
    public void refusedReplyKeepsTheReplyScreenOpen() throws Exception {
        rig.server.answer("bpps/mobile/api/messageRecord/add", "{\"status\":\"FAIL\"}");
        QueryMessageRecord.ResultBean advice = new Gson().fromJson(ADVICE, QueryMessageRecord.ResultBean.class);
        // The reply screen is built directly from a parsed record with adviceType 2, which is
        // expected back as receiverType "2". A FAIL status toasts 回复失败 and leaves the screen open.
        Intent intent = new Intent().setClassName("net.obbelor.boedutea", AdviceListReplyActivity.class.getName())
                .putExtra("adviceDetail", advice).putExtra("adviceType", 2);
        AdviceListReplyActivity reply = Robolectric.buildActivity(AdviceListReplyActivity.class, intent).setup().get();
        ((EditText) reply.findViewById(R.id.reply_content)).setText("收到");
        reply.findViewById(R.id.reply_submit).performClick();
        CampusRig.waitFor(() -> "回复失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, reply.isFinishing());
        assertEquals("2", rig.last("/bpps/mobile/api/messageRecord/add").params.get("receiverType"));
    }
}
