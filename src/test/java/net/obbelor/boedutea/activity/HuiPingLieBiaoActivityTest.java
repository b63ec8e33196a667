/*
 * Robolectric tests of HuiPingLieBiaoActivity against HomeworkRig. fromMarking starts the rig,
 * points the cached marking host at it and builds the intent with question group, token, marking
 * role and mark. Each page of papers is fetched from a RemarkList path: group, role and mark, then
 * page number, two score bounds and two time bounds. Any bound the intent leaves unset goes out as
 * the literal text "null". One test follows two one-paper pages to a re-marking screen. The other
 * sends all four filters with no answer queued and expects the error toast.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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

/** 回评列表 from the marking screen's menu: the marked papers, and re-marking one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HuiPingLieBiaoActivityTest {

    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    private Intent fromMarking() {
        rig.start();
        UserInfoCache.getInstance().setYueJuanUrl(rig.base.substring("http://".length(), rig.base.length() - 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuiPingLieBiaoActivity.class);
        intent.putExtra("questionGroupCode", "G1");
        intent.putExtra("token", "mk-1");
        intent.putExtra("markRoleID", "2");
        intent.putExtra("mark", 1);
        return intent;
    }

    @Test
    public void listsTheMarkedPapersAndOpensOneForReMarking() throws Exception {
        Intent intent = fromMarking();
        // After RemarkList come G1 (questionGroupCode), 2 (markRoleID) and 1 (mark). The page
        // number and the four filter segments are added per request.
        String list = "OMS/service/mobile/MarkingService.svc/RemarkList/G1/2/1/";
        // Pages 0 and 1 each hold one paper and both report AllCount 2, so the list ends with two
        // rows.
        rig.server.answer(list + "0/null/null/null/null", "[{\"StudentCode\":\"S100\",\"SecretCode\":\"0101\",\"AllScore\":8.5,"
                + "\"HandledDate\":\"2026-12-01 09:00\",\"AllCount\":2}]");
        rig.server.answer(list + "1/null/null/null/null", "[{\"StudentCode\":\"S200\",\"SecretCode\":\"0102\",\"AllScore\":6.0,"
                + "\"HandledDate\":\"2026-12-01 09:05\",\"AllCount\":2}]");
        HuiPingLieBiaoActivity activity = Robolectric.buildActivity(HuiPingLieBiaoActivity.class, intent).setup().get();
        final ListView rows = activity.findViewById(R.id.huiping_list);
        HomeworkRig.waitFor(() -> rows.getAdapter().getCount() == 2);
        // A row is its 1-based number, the SecretCode, AllScore followed by 分, and HandledDate.
        assertEquals("2. 0102  6.0分  2026-12-01 09:05", rows.getAdapter().getItem(1));

        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YueJuanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S200", next.getStringExtra("studentCode"));
        // The 0-based position 1 is passed as the 1-based rowIndex 2.
        assertEquals(2, next.getIntExtra("rowIndex", 0));
        // markingMode carries the markRoleID "2" from the intent.
        assertEquals("2", next.getStringExtra("markingMode"));
        assertEquals(2, next.getIntExtra("allCount", 0));
        // The score bound the intent never set arrives as the string "null".
        assertEquals("null", next.getStringExtra("frist_score"));
    }

    @Test
    public void theSearchFiltersAreAskedForAndAServerErrorIsShown() throws Exception {
        Intent intent = fromMarking();
        intent.putExtra("frist_score", "5");
        intent.putExtra("next_score", "9");
        intent.putExtra("frist_time", "20261201080000");
        intent.putExtra("next_time", "null");
        Robolectric.buildActivity(HuiPingLieBiaoActivity.class, intent).setup();
        // No answer is queued for this path, so the request fails and the screen shows its network
        // error toast.
        HomeworkRig.waitFor(() -> "网络请求异常".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The four filters fill the last four segments, in order, after page 0.
        assertEquals("/OMS/service/mobile/MarkingService.svc/RemarkList/G1/2/1/0/5/9/20261201080000/null",
                rig.server.requests().get(0).path);
    }
}
