/*
 * Covers the received-notice list and the notice detail screen, using one canned notice registered
 * in setUp. The list test checks that the request is keyed by the teacher's uuid and that each row
 * shows the title and a shortened time. It also checks that tapping a row opens the detail screen
 * with the notice uuid. The detail tests build XXFBDetailActivity straight from an intent carrying
 * the uuid and a serializable file list. They then check the web page address, the attachment
 * rows, and the download outcome reported by toast.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeacherTzggActivityTest {

    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        // Registered before start so the list's first request finds it. The notice carries one
        // attachment, so both its row and the detail have a file to show.
        rig.server.answer("boas/api/boas/queryReceiveNoticeNew.action",
                "{\"status\":\"SUCCESS\",\"result\":[{\"uuid\":\"n-1\",\"noticeTitle\":\"开学通知\","
                        + "\"createTime\":\"2026-09-01T08:30:00\",\"departInfo\":\"教务处\","
                        + "\"fileList\":[{\"fileName\":\"日程.doc\",\"filePath\":\"f/1.doc\"}]}]}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsReceivedNoticesAndOpensOne() throws Exception {
        final TeacherTzggActivity activity = Robolectric.setupActivity(TeacherTzggActivity.class);
        final ListView list = activity.findViewById(R.id.home_tzgg_listview);
        NoticesRig.waitFor(() -> list.getAdapter() != null);

        // The notice query is the first recorded request, and it sends the teacher uuid tea-1.
        assertEquals("tea-1", rig.server.requests().get(0).params.get("uuid"));
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("开学通知", ((android.widget.TextView) row.findViewById(R.id.home_tgzz_title)).getText().toString());
        // createTime is shown as month-day and hour:minute only, with the year and seconds
        // dropped.
        assertEquals("09-01 08:30", ((android.widget.TextView) row.findViewById(R.id.home_tgzz_time)).getText().toString());

        // The row view handles its own click and starts the detail screen, passing the notice uuid
        // as tzgg_uuid.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XXFBDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n-1", next.getStringExtra("tzgg_uuid"));
    }

    @Test
    public void detailShowsThePageAndTheAttachments() {
        java.util.ArrayList<net.obbelor.boedutea.bean.tzgg.FileListBean> files = new java.util.ArrayList<>();
        net.obbelor.boedutea.bean.tzgg.FileListBean file = new net.obbelor.boedutea.bean.tzgg.FileListBean();
        file.setFileName("日程.doc");
        file.setFilePath("f/1.doc");
        files.add(file);
        // The detail screen takes its attachments from the intent's fileList extra, so no server
        // answer is needed for them.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), XXFBDetailActivity.class)
                .putExtra("tzgg_uuid", "n-1").putExtra("fileList", files);
        XXFBDetailActivity detail = Robolectric.buildActivity(XXFBDetailActivity.class, intent).setup().get();

        android.webkit.WebView web = detail.findViewById(R.id.tzgg_webview);
        // The page address joins the server base with boas/MyHtml.html, adding the notice uuid and
        // the user uuid as query parameters.
        assertEquals(rig.base + "boas/MyHtml.html?uuid=n-1&userUuid=tea-1", shadowOf(web).getLastLoadedUrl());
        ListView list = detail.findViewById(R.id.file_listview);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("日程.doc", ((android.widget.TextView) row.findViewById(R.id.file_name)).getText().toString());
    }

    @Test
    public void downloadsAnAttachmentTappedOrReportsTheFailure() throws Exception {
        // Any download path gets this same answer, so success or failure depends only on whether
        // the server is still running.
        rig.server.answer("api/commons/fileDownLoad", "{\"file\":\"日程\"}");
        java.util.ArrayList<net.obbelor.boedutea.bean.tzgg.FileListBean> files = new java.util.ArrayList<>();
        for (String path : new String[] {"f/1.doc", "f/2.doc"}) {
            net.obbelor.boedutea.bean.tzgg.FileListBean file = new net.obbelor.boedutea.bean.tzgg.FileListBean();
            file.setFileName(path.substring(2));
            file.setFilePath(path);
            files.add(file);
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), XXFBDetailActivity.class)
                .putExtra("tzgg_uuid", "n-1").putExtra("fileList", files);
        XXFBDetailActivity detail = Robolectric.buildActivity(XXFBDetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.file_listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NoticesRig.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("下载成功"));
        // The tapped row's filePath is what the download request sends.
        assertEquals("f/1.doc", rig.server.requests().get(0).params.get("filePath"));

        // the stand-in answers the same path for any file; stopped, the download fails
        rig.stop();
        // Row 1 is used so the second request names a different path; its failure toast is awaited
        // the same way as the success toast.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        NoticesRig.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("下载失败"));
    }
}
