/*
 * Drives the teacher picker screen against canned server answers and checks what it hands back to
 * its caller. Each test registers JSON answers on the rig's server before starting it, builds the
 * activity with Robolectric, and waits for the list adapter to fill from the background request.
 * It then clicks rows and the select button, and reads the result code and the serialized
 * "showTeaList" extra. The second test also carries a pick from the search screen back into the
 * name list through receiveResult. The name list's later selection then includes the teacher found
 * by the search.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.tzgg.YunSchoolTeaList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TeaNameListActivityTest {

    /**
     * Rebuilt before each test and stopped after it, so answers and recorded requests never carry
     * over between tests.
     */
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
        // Answers must be registered before rig.start(). The path is given without the leading
        // slash that recorded request paths carry in rig.last below.
        rig.server.answer("bpms/api/bpms/queryTeacherMassageByOrgUuid.action",
                "{\"result\":[{\"uuid\":\"u1\",\"name\":\"张老师\"},{\"uuid\":\"u2\",\"name\":\"李老师\"}]}");
        rig.start();
        TeaNameListActivity screen = Robolectric.buildActivity(TeaNameListActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.listview);
        // The list fills only after the request returns, so the test waits for both rows before
        // checking which school id was queried.
        AlbumRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("o1", rig.last("/bpms/api/bpms/queryTeacherMassageByOrgUuid.action").params.get("orgUuid"));

        // Row index 1 is the second teacher, u2. Clicking only that row is why the returned list
        // holds exactly one element.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        screen.findViewById(R.id.tea_select_btn).performClick();
        // The picker finishes with result code 3, not RESULT_OK. The publish screen's test feeds
        // this same code back through receiveResult.
        assertEquals(3, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        List<YunSchoolTeaList.ResultBean> picked = (List<YunSchoolTeaList.ResultBean>) result.getSerializableExtra("showTeaList");
        assertEquals(1, picked.size());
        assertEquals("u2", picked.get(0).getUuid());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTeacherFoundOnTheSearchScreenIsTickedInTheList() throws Exception {
        rig.server.answer("bpms/api/bpms/queryTeacherMassageByOrgUuid.action",
                "{\"result\":[{\"uuid\":\"u1\",\"name\":\"张老师\"},{\"uuid\":\"u2\",\"name\":\"李老师\"}]}")
                .answer("bpms/api/bpms/queryTeacherMassageLikeName.action", "{\"result\":[{\"uuid\":\"u2\",\"name\":\"李老师\"}]}");
        rig.start();
        TeaNameListActivity names = Robolectric.buildActivity(TeaNameListActivity.class).setup().get();
        final ListView all = (ListView) names.findViewById(R.id.listview);
        AlbumRig.waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 2);
        // The search area starts TeaSearchActivity for a result. Its intent is reused below, both
        // to build the search screen and to route its answer back to the name list.
        names.findViewById(R.id.search_ly).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(names).getNextStartedActivityForResult();
        assertEquals(TeaSearchActivity.class.getName(), opened.intent.getComponent().getClassName());

        TeaSearchActivity search = Robolectric.buildActivity(TeaSearchActivity.class, opened.intent).setup().get();
        // An empty search box sends nothing: the first click must leave no recorded name query.
        search.findViewById(R.id.tea_searching).performClick();
        assertNull(rig.last("/bpms/api/bpms/queryTeacherMassageLikeName.action"));
        ((EditText) search.findViewById(R.id.tea_search_input)).setText("李");
        search.findViewById(R.id.tea_searching).performClick();
        final ListView found = (ListView) search.findViewById(R.id.listview);
        AlbumRig.waitFor(() -> found.getAdapter() != null);
        assertEquals("李", rig.last("/bpms/api/bpms/queryTeacherMassageLikeName.action").params.get("name"));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        search.findViewById(R.id.tea_select_btn).performClick();
        // The search screen answers with code 4, which the name list has to accept for the found
        // teacher to be ticked.
        assertEquals(4, shadowOf(search).getResultCode());

        // receiveResult delivers the search screen's result intent as if the system had returned
        // it. The select click then reports u2 even though no row was clicked on this screen.
        shadowOf(names).receiveResult(opened.intent, 4, shadowOf(search).getResultIntent());
        names.findViewById(R.id.tea_select_btn).performClick();
        List<YunSchoolTeaList.ResultBean> picked = (List<YunSchoolTeaList.ResultBean>) shadowOf(names).getResultIntent().getSerializableExtra("showTeaList");
        assertEquals(1, picked.size());
        assertEquals("u2", picked.get(0).getUuid());
    }
}
