/*
 * Tests the 发通知 tab of TZGGActivity against the test server, where the publish code always answers
 * with success. Recipients come either from FSDXActivity, driven by hand, or from
 * pickTheFirstClass, which posts the picker's EventBus event directly. After each choice the
 * activity is paused and resumed. The tests type a title and content, tap publish or the draft
 * button, and check fields in the JSON "data" of the last publish request. The picture test routes
 * the app's plain HTTP through the test server via JVM proxy properties, and tearDown clears them.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/** 发通知, the first tab of 通知公告 (TZGGActivity): recipients from the class picker, text, a picture. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TZGGSendFragmentTest {

    private NoticesRig rig;

    @Before
    public void setUp() {
        rig = new NoticesRig();
        rig.server.answerCode("00010085", "{\"resultCode\":\"S00001\",\"description\":\"成功\"}");
        rig.start();
    }

    @After
    public void tearDown() {
        // Proxy properties are JVM-wide. They are cleared so later tests in the same JVM do not
        // send HTTP through a server that has been stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        rig.stop();
    }

    @Test
    public void publishesToTheClassesPickedFromTheServerList() throws Exception {
        // The class list has two classes in the same grade, c-1 and c-2.
        rig.server.answerCode("00010082", "{\"resultCode\":\"S00001\",\"data\":["
                + "{\"classcode\":\"c-1\",\"gradename\":\"一年级\",\"classname\":\"1班\"},"
                + "{\"classcode\":\"c-2\",\"gradename\":\"一年级\",\"classname\":\"2班\"}]}");
        ActivityController<TZGGActivity> controller = Robolectric.buildActivity(TZGGActivity.class).setup();
        TZGGActivity activity = controller.get();
        // Tapping the recipient field starts the picker. The captured intent is then used to build
        // FSDXActivity by hand.
        activity.findViewById(R.id.tzgg_send_input_object_txt).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FSDXActivity.class.getName(), pickIntent.getComponent().getClassName());

        FSDXActivity picker = Robolectric.buildActivity(FSDXActivity.class, pickIntent).setup().get();
        final ListView classes = ((PullToRefreshListView) picker.findViewById(R.id.fsdx_list_list)).getRefreshableView();
        // It needs more than headers + 1 items, so the row at index headers + 1, the second class,
        // exists.
        NoticesRig.waitFor(() -> classes.getAdapter().getCount() > classes.getHeaderViewsCount() + 1);
        View row = classes.getAdapter().getView(classes.getHeaderViewsCount() + 1, null, classes);
        TextView option = row.findViewById(R.id.fsdxitemline_optionone);
        // The option text joins grade, class and 家长.
        assertEquals("一年级2班 家长", option.getText().toString());
        option.performClick();
        picker.findViewById(R.id.fsdx_ok).performClick();
        // Confirming finishes the picker.
        assertTrue(picker.isFinishing());

        // Pause and resume stand for returning from the picker. The recipient field must show the
        // choice after this.
        controller.pause().resume();
        assertEquals("一年级2班 家长",
                ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("运动会");
        ((EditText) activity.findViewById(R.id.tzgg_send_content_txt)).setText("周五上午");
        activity.findViewById(R.id.tzgg_send_ok_btn).performClick();
        // It waits for the publish-success toast, which also means the request has been sent.
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggfbcg)));

        String data = rig.last("00010085").params.get("data");
        // objectid lists the picked class codes, each followed by a comma. The publish button
        // sends isdraft 0.
        assertTrue(data, data.contains("\"sendtype\":\"1\"") && data.contains("\"sendobjecttype\":\"1\"")
                && data.contains("\"objectid\":\"c-2,\"") && data.contains("\"noticetitle\":\"运动会\"")
                && data.contains("\"isdraft\":\"0\""));
        // After a successful publish, the recipient field is cleared.
        assertEquals("", ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());
    }

    @Test
    public void aPicturePickedFromTheGalleryGoesWithTheNotice() throws Exception {
        // The upload token answer carries AlbumRig.storageToken(). Requests to path "/" get a JSON
        // body with a hash and a key. answerCode returns something that can be chained with
        // answer.
        rig.server.answerCode("00010013", "{\"resultCode\":\"S00001\",\"data\":[{\"photoToken\":\"" + AlbumRig.storageToken() + "\"}]}")
                .answer("/", "{\"hash\":\"h1\",\"key\":\"k1\"}");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", rig.base.substring(rig.base.lastIndexOf(':') + 1, rig.base.length() - 1));
        ActivityController<TZGGActivity> controller = Robolectric.buildActivity(TZGGActivity.class).setup();
        TZGGActivity activity = controller.get();
        pickTheFirstClass(controller);
        // Object type 3 shows the class name followed by the jzandxs string.
        assertEquals("一年级1班 " + activity.getString(R.string.jzandxs),
                ((TextView) activity.findViewById(R.id.tzgg_send_input_object_txt)).getText().toString());

        // A real 20×20 PNG is written, so the picked file can be decoded as an image.
        File picked = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.tzgg_fujian_txt).performClick();
        AlertDialog ways = ShadowAlertDialog.getLatestAlertDialog();
        // List item 1 of the attachment dialog leads to the gallery, as the ACTION_PICK check
        // below confirms.
        ways.getListView().performItemClick(ways.getListView().getAdapter().getView(1, null, ways.getListView()), 1, 1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery result is delivered with the file's Uri as its data.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // the picture is uploaded to the storage cloud (sent to the stand-in, as AlbumRig.routeStorageCloud does)
        NoticesRig.waitFor(() -> rig.server.last("/") != null && ((TextView) activity.findViewById(R.id.tzgg_send_fujian_txt))
                .getText().toString().equals(rig.server.last("/").params.get("key")));
        // The key the upload was stored under becomes the notice's file name and save path.
        String key = rig.server.last("/").params.get("key");

        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("运动会");
        ((EditText) activity.findViewById(R.id.tzgg_send_content_txt)).setText("周五上午");
        // This button saves the notice as a draft, so it sends isdraft 1 and shows the tzggcgfbcg
        // toast.
        activity.findViewById(R.id.tzgg_send_canel_btn).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggcgfbcg)));
        String data = rig.last("00010085").params.get("data");
        // filesize must equal the picked file's byte length. sendobjecttype 3 comes from the
        // picker event.
        assertTrue(data, data.contains("\"noticefile\":\"1\"") && data.contains("\"filename\":\"" + key + "\"")
                && data.contains("\"savepath\":\"" + key + "\"") && data.contains("\"filetype\":\"jpg\"")
                && data.contains("\"filesize\":\"" + picked.length() + "\"") && data.contains("\"sendobjecttype\":\"3\"")
                && data.contains("\"isdraft\":\"1\""));
    }

    @Test
    public void aPictureNotYetUploadedIsNotSentAsTheNoticesAttachment() throws Exception {
        ActivityController<TZGGActivity> controller = Robolectric.buildActivity(TZGGActivity.class).setup();
        TZGGActivity activity = controller.get();
        pickTheFirstClass(controller);

        File picked = File.createTempFile("picked", ".jpg");
        // Three bytes, which are not a valid image.
        java.nio.file.Files.write(picked.toPath(), new byte[] {1, 2, 3});
        activity.findViewById(R.id.tzgg_fujian_txt).performClick();
        AlertDialog ways = ShadowAlertDialog.getLatestAlertDialog();
        ways.getListView().performItemClick(ways.getListView().getAdapter().getView(1, null, ways.getListView()), 1, 1);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // no upload token is stored: the stand-in answers 404 and the picture never reaches the storage cloud
        NoticesRig.waitFor(() -> rig.last("00010013") != null);

        ((EditText) activity.findViewById(R.id.tzgg_send_title_txt)).setText("运动会");
        ((EditText) activity.findViewById(R.id.tzgg_send_content_txt)).setText("周五上午");
        activity.findViewById(R.id.tzgg_send_canel_btn).performClick();
        NoticesRig.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.tzggcgfbcg)));
        String data = rig.last("00010085").params.get("data");
        // Because the upload did not finish, the draft goes out with empty noticefile and
        // filesize.
        assertTrue(data, data.contains("\"noticefile\":\"\"") && data.contains("\"filesize\":\"\""));
    }

    /** The class picker's answer for class c-1's parents and students, as FSDXActivity posts it. */
    private static void pickTheFirstClass(ActivityController<TZGGActivity> controller) {
        List<ClassItem> classes = new ArrayList<>();
        // select is true, so the class counts as chosen.
        classes.add(new Gson().fromJson("{\"classcode\":\"c-1\",\"gradename\":\"一年级\","
                + "\"classname\":\"1班\",\"select\":true}", ClassItem.class));
        Map<String, Object> choice = new HashMap<>();
        // These are the keys the activity reads from the event: type, objecttype, classcode and
        // value, the list of classes.
        choice.put("type", "1");
        choice.put("objecttype", "3");
        choice.put("classcode", "");
        choice.put("value", classes);
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.SendObjectAdd);
        event.setMsg(choice);
        // The event is posted on the default EventBus, so the activity's subscriber receives it as
        // it would from the picker.
        EventBus.getDefault().post(event);
        // The screen shows the choice only after this pause and resume.
        controller.pause().resume();
    }
}
