/*
 * Drives the photo-approval screen under Robolectric. A stubbed server lists one pending photo for
 * the student s1. The test taps that photo's pass button, confirms in the dialog, and checks that
 * the approval request it sends carries examineState 2.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.ApprovalPicBean;

/** 照片审批: a teacher passes or refuses a student's pending photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApprovePinctureDetailActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        // The photo list holds exactly one entry, which is what the test waits for before it
        // clicks tile 0. The examine route answers with code "0".
        rig.server.answer("api/app/queryPhotosForTeaOrStu", AlbumRig.ok("[{\"id\":7,\"fileUrl\":\"p/7.jpg\",\"examineState\":1}]"))
                .answer("api/app/examineStuPhotos", "{\"code\":\"0\",\"msg\":\"审批成功\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void thePassButtonPassesThePhoto() throws Exception {
        ApprovalPicBean.DataBean student = new ApprovalPicBean.DataBean();
        student.setUuid("s1");
        student.setName("李明");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovePinctureDetailActivity.class).putExtra("PicInfo", student);
        ApprovePinctureDetailActivity activity = Robolectric.buildActivity(ApprovePinctureDetailActivity.class, intent).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.stu_pic_list);
        // The photos load asynchronously, so the grid is polled until its adapter exists and holds
        // the single photo. Clicking before that would find no tile at position 0.
        AlbumRig.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_pass).performClick();
        // The pass button opens a confirmation dialog. The test clicks that dialog's tv_delete
        // button and only then waits for the examine request.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_delete).performClick();
        AlbumRig.waitFor(() -> rig.server.last("/api/app/examineStuPhotos") != null);
        // The body is checked as text, so it must contain the exact substring with the pass state
        // 2.
        assertTrue(rig.server.last("/api/app/examineStuPhotos").body.contains("\"examineState\":2"));
    }
}
