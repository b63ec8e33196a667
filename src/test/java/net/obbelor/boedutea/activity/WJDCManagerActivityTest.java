/*
 * Covers the questionnaire list and the screen it opens. The rig's server returns two
 * questionnaires, and the list labels each one by its dates. An open questionnaire leads to the
 * question screen, while an expired one only shows a toast. The rig is a final field started
 * inside each test, so the second test can clear the cloud address after start and before the
 * screen is built. Without an address the screen must show a toast and send nothing.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.QuestionList;

/** 问卷调查 from the home menu: the teacher's questionnaires, their status, and opening one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WJDCManagerActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsQuestionnairesAndOpensAnUnfinishedOne() throws Exception {
        rig.start();
        // The first questionnaire ends far in the future and the second has already ended. These
        // dates drive the "进行中" and "已过期" labels checked below.
        rig.server.answer("api/bqisInfo/getQuestionList", "{\"code\":\"0\",\"data\":["
                + "{\"title\":\"食堂满意度\",\"startDate\":\"2020-01-01 00:00:00\",\"endDate\":\"2099-01-01 00:00:00\","
                + "\"contentList\":[{\"content\":\"饭菜口味\",\"thisQuestionAnswer\":\"满意\"},{\"content\":\"价格\",\"thisQuestionAnswer\":\"\"}]},"
                + "{\"title\":\"去年的问卷\",\"startDate\":\"2020-01-01 00:00:00\",\"endDate\":\"2020-02-01 00:00:00\",\"contentList\":[]}]}");
        WJDCManagerActivity activity = Robolectric.buildActivity(WJDCManagerActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WJDCManagerActivity.class)).setup().get();
        final ListView list = activity.findViewById(R.id.wjdc_list);
        HomeworkRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The uuid is the teacher's, which this test does not set.
        assertEquals("tea-1", rig.server.requests().get(0).params.get("uuid"));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("食堂满意度", ((TextView) first.findViewById(R.id.wj_item_title)).getText().toString());
        assertEquals("进行中", ((TextView) first.findViewById(R.id.wj_item_status)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("已过期", ((TextView) second.findViewById(R.id.wj_item_status)).getText().toString());

        list.performItemClick(first, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WJQuestionListActivity.class.getName(), next.getComponent().getClassName());
        // The whole clicked item travels as a serializable extra, and the question screen fills
        // its rows from it at once, with no waiting.
        QuestionList.DataBean bean = (QuestionList.DataBean) next.getSerializableExtra("QuestionList");
        assertEquals("食堂满意度", bean.getTitle());

        WJQuestionListActivity questions = Robolectric.buildActivity(WJQuestionListActivity.class, next).setup().get();
        ListView rows = questions.findViewById(R.id.wj_question_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Rows are numbered from 1 and mark an empty answer. The second question, whose answer is
        // "", becomes "2. 价格" followed by a line "（未作答）".
        assertEquals("2. 价格\n（未作答）", rows.getAdapter().getItem(1));

        // An expired questionnaire only shows a toast, and no activity is started.
        list.performItemClick(second, 1, 1);
        assertEquals("该问卷已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAServerAddressNothingIsAsked() {
        rig.start();
        // The address is cleared after rig.start() and before the screen is built, so the screen
        // finds no address when it reads it.
        net.obbelor.boedutea.data.cache.UserInfoCache.getInstance().setYUN_URL("");
        Robolectric.setupActivity(WJDCManagerActivity.class);
        assertEquals("请检查是否配置云校园ip", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rig.server.requests().size());
    }
}
