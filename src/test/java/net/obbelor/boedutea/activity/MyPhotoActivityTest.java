package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyPhotoAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyPhotoActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
        rig.server.answer("api/app/queryPhotosForTeaOrStu",
                AlbumRig.ok("[{\"id\":7,\"fileUrl\":\"p/7.jpg\",\"examineState\":1},{\"id\":8,\"fileUrl\":\"p/8.jpg\",\"examineState\":0}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTheTeachersPhotosAndPicksOne() throws Exception {
        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.duty_girdview);
        AlbumRig.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        MyPhotoAdapter adapter = (MyPhotoAdapter) grid.getAdapter();
        assertEquals(8, adapter.getItem(1).getPicId());
        assertTrue(adapter.getItem(1).getPhotoPath().contains("api/commons/showImg?imgUrl=p%2F8.jpg"));
        assertEquals("t1", rig.server.requests().get(0).params.get("userUuid"));

        grid.performItemClick(null, 1, 1);
        assertTrue(adapter.getItem(1).isSelected());
        assertTrue(!adapter.getItem(0).isSelected());
    }
}
