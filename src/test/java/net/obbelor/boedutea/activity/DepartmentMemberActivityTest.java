/*
 * Checks the teacher phone book screen against a local server that answers the address book
 * request. It covers the teacher list, search by name part through a result dialog, and dialling a
 * number. AlbumRig sets up the server and the login state the app reads, and the request it makes
 * carries teacherNo t1. Each test waits for the list adapter, which is set only once the answer
 * arrives, before it touches any rows.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Dialog;
import android.content.Intent;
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
        // Two teachers. The second has no departmentName, and the list still shows both.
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
        // The first recorded request is the address book load.
        assertEquals("t1", rig.server.requests().get(0).params.get("teacherNo"));
        TextView phone = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.department_phone);
        assertEquals("13800000001", phone.getText().toString());

        ((EditText) activity.findViewById(R.id.department_input)).setText("王");
        // A name part with one match opens a dialog that lists just that teacher's phone. A name
        // with no match shows the nothing-found toast.
        activity.findViewById(R.id.tea_phone_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView phones = (ListView) dialog.getWindow().findViewById(R.id.phone_listview);
        assertEquals(1, phones.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.department_input)).setText("赵");
        activity.findViewById(R.id.tea_phone_search).performClick();
        assertEquals("没有搜索到相关的教师电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callsATeacherOnceThePhonePermissionIsGranted() throws Exception {
        DepartmentMemberActivity activity = Robolectric.buildActivity(DepartmentMemberActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.department_member_list);
        AlbumRig.waitFor(() -> list.getAdapter() != null);
        ((EditText) activity.findViewById(R.id.department_input)).setText("王");
        activity.findViewById(R.id.tea_phone_search).performClick();
        ListView phones = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.phone_listview);
        // The call permission is not granted yet, so tapping a phone in the search dialog requests
        // CALL_PHONE. It still starts the dial screen, because ACTION_DIAL only fills in the
        // number and needs no permission.
        phones.performItemClick(phones.getAdapter().getView(0, null, phones), 0, 0);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // the call button of the list row asks first, then dials
        list.getAdapter().getView(1, null, list).findViewById(R.id.phone_call).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The prompt shows the name in brackets before the number. tv_delete in that dialog
        // confirms the call, and the dial intent then carries the number as a tel: uri.
        assertEquals("是否拨打(王芳) 13800000002?", ((TextView) ask.getWindow().findViewById(R.id.dialog_message)).getText().toString());
        ask.getWindow().findViewById(R.id.tv_delete).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }
}
