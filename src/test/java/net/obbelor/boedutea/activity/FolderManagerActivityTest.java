/*
 * Tests the folder browser against a stub server. queryFileForMobile lists the root, here one
 * folder and one file, and queryFileForFuuid lists a folder's contents by its uuid. Clicking a
 * folder opens it, the left action goes back up, and the right action opens the downloaded-files
 * screen. Clicking a file downloads it through fileDownLoad with its path.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FolderManagerActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        // nodetpye tells folders from files; only the file carries a path, which becomes the
        // download's filePath.
        rig.server.answer("api/bfmsInfo/queryFileForMobile", AlbumRig.ok("[{\"uuid\":\"f1\",\"name\":\"教案\",\"nodetpye\":\"folder\"},"
                + "{\"uuid\":\"f2\",\"name\":\"课表.pdf\",\"nodetpye\":\"file\",\"path\":\"/d/kb.pdf\"}]"))
                .answer("api/bfmsInfo/queryFileForFuuid", AlbumRig.ok("[{\"uuid\":\"f3\",\"name\":\"一年级.doc\",\"nodetpye\":\"file\"}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void opensAFolderAndGoesBackUp() throws Exception {
        FolderManagerActivity activity = Robolectric.buildActivity(FolderManagerActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.folder_listview);
        AlbumRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("o1", rig.server.requests().get(0).params.get("orgUuid"));
        assertEquals("t1", rig.server.requests().get(0).params.get("teacherUuid"));

        // Position 0 is the folder f1.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlbumRig.waitFor(() -> list.getAdapter().getCount() == 1);
        // The second request, at index 1, asks for f1's contents.
        assertEquals("f1", rig.server.requests().get(1).params.get("fuuid"));

        activity.findViewById(R.id.common_leftaction).performClick();
        // Checked right after the click with no wait, so going back restores the root list without
        // waiting for a server reply.
        assertEquals(2, list.getAdapter().getCount());

        // "我的文件" opens the downloaded files
        activity.findViewById(R.id.common_rightaction).performClick();
        assertEquals(net.obbelor.boedutea.MyFolderActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadsAFileOfTheFolder() throws Exception {
        // Any body works as the file content, since only the request and the saved file are
        // checked.
        rig.server.answer("api/commons/fileDownLoad", "%PDF-1.4 课表");
        FolderManagerActivity activity = Robolectric.buildActivity(FolderManagerActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.folder_listview);
        AlbumRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 is the file, so the click downloads it instead of opening it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AlbumRig.waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/d/kb.pdf", rig.last("/api/commons/fileDownLoad").params.get("filePath"));
        String external = Environment.getExternalStorageDirectory().getPath();
        // The saved path joins the external storage directory, "/download" and the external
        // storage directory again, and the file name gets a fixed prefix before the server's name.
        assertTrue(new File(external + "/download" + external, "云校园课表.pdf").exists());
    }

    /**
     * No answer is registered for fileDownLoad in this test, so the download fails and the failure
     * toast is shown.
     */
    @Test
    public void aFileTheServerLacksFailsToDownload() throws Exception {
        FolderManagerActivity activity = Robolectric.buildActivity(FolderManagerActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.folder_listview);
        AlbumRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AlbumRig.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
