package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

import schoolserver.SchoolServer;

/** 通知公告 (manifest): the sent-notices tab, where a sent notice is cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TZGGActivityTest {

    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        rig.server.answerCode("00010089", "{\"resultCode\":\"S00001\",\"data\":[{\"msgID\":12,\"noticeTitle\":\"运动会\","
                + "\"realName\":\"王老师\",\"createTime\":\"2026-10-01 08:00\",\"sendState\":0,\"isDraft\":0}]}");
        rig.server.answerCode("00010096", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void cancelsASentNotice() throws Exception {
        TZGGActivity activity = Robolectric.setupActivity(TZGGActivity.class);
        activity.findViewById(R.id.tzgg_radiobtn_list).performClick();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.tzgg_list)).getRefreshableView();
        NoticesRig.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertTrue(((View) list.getParent()).isShown() || list.isShown());

        int pos = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(pos, null, list);
        assertEquals("运动会", ((TextView) row.findViewById(R.id.tzgg_list_item_layout_txt_title)).getText().toString());
        row.findViewById(R.id.tzgg_list_item_layout_action_canel).performClick();
        NoticesRig.waitFor(() -> activity.getString(R.string.tzggchcg).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        SchoolServer.Request cancel = null;
        for (SchoolServer.Request r : rig.server.requests()) {
            if ("00010096".equals(r.params.get("bussinessCode"))) {
                cancel = r;
            }
        }
        assertTrue(cancel.params.get("data"), cancel.params.get("data").contains("\"msgids\":\"12;\""));
    }
}
