package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DepartmentMemberActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        rig.server.answer("api/app/getAddressBook", AlbumRig.ok("[{\"name\":\"李明\",\"mobile\":\"13800000001\",\"departmentName\":\"教务处\"},"
                + "{\"name\":\"王芳\",\"mobile\":\"13800000002\"}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsTheTeachersAndFindsOneByName() throws Exception {
        DepartmentMemberActivity activity = Robolectric.buildActivity(DepartmentMemberActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.department_member_list);
        AlbumRig.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("t1", rig.server.requests().get(0).params.get("teacherNo"));
        TextView phone = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.department_phone);
        assertEquals("13800000001", phone.getText().toString());

        ((EditText) activity.findViewById(R.id.department_input)).setText("王");
        activity.findViewById(R.id.tea_phone_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView phones = (ListView) dialog.getWindow().findViewById(R.id.phone_listview);
        assertEquals(1, phones.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.department_input)).setText("赵");
        activity.findViewById(R.id.tea_phone_search).performClick();
        assertEquals("没有搜索到相关的教师电话", ShadowToast.getTextOfLatestToast());
    }
}
