/*
 * Tests the second evaluation part screen, which loads one page from showClassStyle.action for the
 * page given in its extras. It shows the title, the part name and the page total, and its start
 * button opens the detail screen for that dimension with startActivityForResult.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

/** Nothing in the app opens this screen: it is started as the manifest allows, with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EvaluationPartTwoActivityTest {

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
    public void showsTheNextPageAndOpensItsDetail() throws Exception {
        rig.server.answer("bets/api/bets/showClassStyle.action", "{\"status\":\"SUCCESS\",\"result\":{\"title\":\"师德师风\","
                + "\"topTitle\":\"干部评价\",\"dimensionName\":\"廉洁\",\"dimensionIndexTitle\":\"维度2\",\"dimensionStandard\":\"守纪\","
                + "\"currentIndex\":2,\"totalCount\":3,\"templateType\":5,\"elementuuid\":\"e2\"}}");
        rig.start();
        // evalutationPartPage 1 and totalCountPage 3 are the only extras set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationPartTwoActivity.class)
                .putExtra("evalutationPartPage", 1).putExtra("totalCountPage", 3);
        EvaluationPartTwoActivity part = Robolectric.buildActivity(EvaluationPartTwoActivity.class, intent).setup().get();
        final TextView title = (TextView) part.findViewById(R.id.tv_title);
        AlbumRig.waitFor(() -> "师德师风".equals(title.getText().toString()));
        // Page 1 is requested as currentIndex "2", one past the page extra.
        assertEquals("2", rig.last("/bets/api/bets/showClassStyle.action").params.get("currentIndex"));
        // The reply's topTitle is shown inside square brackets.
        assertEquals("[干部评价]", ((TextView) part.findViewById(R.id.tv_part)).getText().toString());
        // 3 here is both the totalCountPage extra and the reply's totalCount, so this line does
        // not tell which of the two is shown.
        assertEquals("3", ((TextView) part.findViewById(R.id.tv_total)).getText().toString());

        part.findViewById(R.id.bt_start).performClick();
        // The detail screen is started for a result, so its intent is read from the for-result
        // record.
        Intent detail = shadowOf(part).getNextStartedActivityForResult().intent;
        assertEquals(EvaluationPartTwoDeatilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("廉洁", detail.getStringExtra("dimensionName"));
        // The detail screen receives the reply's dimensionName and currentIndex as extras.
        assertEquals(2, detail.getIntExtra("currentIndex", 0));
    }
}
