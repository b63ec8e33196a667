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

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.tzgg.YunSchoolTeaList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeaNameListActivityTest {

    private AlbumRig rig;

    @Before
    public void setUp() {
        rig = new AlbumRig();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksATeacherOfTheSchoolAndHandsThemBack() throws Exception {
        rig.server.answer("bpms/api/bpms/queryTeacherMassageByOrgUuid.action",
                "{\"result\":[{\"uuid\":\"u1\",\"name\":\"张老师\"},{\"uuid\":\"u2\",\"name\":\"李老师\"}]}");
        rig.start();
        TeaNameListActivity screen = Robolectric.buildActivity(TeaNameListActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        AlbumRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("o1", rig.last("/bpms/api/bpms/queryTeacherMassageByOrgUuid.action").params.get("orgUuid"));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        screen.findViewById(R.id.tea_select_btn).performClick();
        assertEquals(3, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        List<YunSchoolTeaList.ResultBean> picked = (List<YunSchoolTeaList.ResultBean>) result.getSerializableExtra("showTeaList");
        assertEquals(1, picked.size());
        assertEquals("u2", picked.get(0).getUuid());
    }
}
