/*
 * Exercises the article collection screen for one term. The screen loads the grades, requests a
 * page of articles for the first grade and the term from the intent, lists them in a
 * pull-to-refresh list, and opens a comment dialog per article. The tests cover the request
 * parameters, paging by pulling up, and that a reused row view keeps no text from another article.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompositionCollectionsActivityTest {

    private CompositionRig rig;

    @Before
    public void setUp() {
        rig = new CompositionRig();
        // Articles come grouped under a title inside records; the single article carries
        // resultUuid r1, which the comment request must send.
        rig.server.answer("api/zwqbBaseInfo/queryGradeInfo", CompositionRig.ok("[{\"uuid\":\"g1\",\"gradeTypeName\":\"三年级\"}]"))
                .answer("api/zwqbBaseInfo/queryArticles", CompositionRig.ok("{\"records\":[{\"titleName\":\"我的家乡\",\"articles\":["
                        + "{\"resultUuid\":\"r1\",\"articleTitle\":\"美丽的小河\",\"studentName\":\"张三\",\"commentCount\":\"2\",\"starCount\":4}]}]}"))
                .answer("api/zwqbBaseInfo/queryCommentInfo", CompositionRig.ok("[{\"id\":1,\"comment\":\"写得好\",\"createName\":\"李老师\"},"
                        + "{\"id\":2,\"comment\":\"很生动\",\"createName\":\"王老师\"}]"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void listsTheTermsArticlesAndShowsTheirComments() throws Exception {
        // The TermUuid extra is what the screen sends as termUuid.
        final CompositionCollectionsActivity activity = Robolectric.buildActivity(CompositionCollectionsActivity.class,
                new Intent().putExtra("TermUuid", "t1")).setup().get();
        // The pull-to-refresh wrapper holds the real ListView, which owns the adapter and any
        // header rows.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        CompositionRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        SchoolServer.Request sent = rig.request("queryArticles");
        assertEquals("t1", sent.params.get("termUuid"));
        // g1 is the only grade answered, so the screen queries it without the user picking one.
        assertEquals("g1", sent.params.get("gradeUuid"));
        assertEquals("tea1", sent.params.get("uuid"));
        // Adapter positions count header views first, so the first article sits right after them.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("美丽的小河", ((TextView) row.findViewById(R.id.composition_stu_title)).getText().toString());

        row.findViewById(R.id.composition_comments).performClick();
        // The dialog may appear only after the comment answer arrives, so the test waits for it to
        // be showing instead of reading it at once.
        CompositionRig.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("r1", rig.request("queryCommentInfo").params.get("resultUuid"));
        // Both the title and the list reflect the two comments that were answered.
        assertEquals("2条评论", ((TextView) dialog.getWindow().findViewById(R.id.select_title)).getText().toString());
        assertEquals(2, ((ListView) dialog.getWindow().findViewById(R.id.info_listview)).getAdapter().getCount());
    }

    @Test
    public void pullingUpLoadsTheSecondPage() throws Exception {
        final CompositionCollectionsActivity activity = Robolectric.buildActivity(CompositionCollectionsActivity.class,
                new Intent().putExtra("TermUuid", "t1")).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.listview);
        final ListView list = pull.getRefreshableView();
        CompositionRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // the row is taller than the list: scroll to its end so a pull up can start
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(100);
        }
        // The drag on the wrapper is the pull-up gesture that should request the next page.
        StartRig.drag(pull, 180, 5);
        // The same canned answer serves both pages: the first request is the initial load with
        // page 1, the second comes from the pull with page 2.
        CompositionRig.waitFor(() -> articleRequests().size() == 2);
        assertEquals("1", articleRequests().get(0).params.get("page"));
        assertEquals("2", articleRequests().get(1).params.get("page"));
    }

    /**
     * Collects every queryArticles request in the order server.requests() lists them, rebuilt on
     * each call so a waitFor condition sees new arrivals.
     */
    private List<SchoolServer.Request> articleRequests() {
        List<SchoolServer.Request> found = new ArrayList<>();
        for (SchoolServer.Request r : rig.server.requests()) {
            if (r.path.endsWith("queryArticles")) found.add(r);
        }
        return found;
    }

    @Test
    public void aRecycledRowShowsNoTextOrRemarkForAnEmptyArticle() throws Exception {
        // The second article has no content, remark or comment count, so anything shown in its row
        // could only come from the first.
        rig.server.answer("api/zwqbBaseInfo/queryArticles", CompositionRig.ok("{\"records\":[{\"titleName\":\"我的家乡\",\"articles\":["
                + "{\"resultUuid\":\"r1\",\"articleTitle\":\"美丽的小河\",\"studentName\":\"张三\",\"content\":\"小河弯弯\",\"remark\":\"写得好\"},"
                + "{\"resultUuid\":\"r2\",\"articleTitle\":\"我的小狗\",\"studentName\":\"李四\"}]}]}"));
        final CompositionCollectionsActivity activity = Robolectric.buildActivity(CompositionCollectionsActivity.class,
                new Intent().putExtra("TermUuid", "t1")).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // Waits for at least two article rows beyond the headers.
        CompositionRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);

        int first = list.getHeaderViewsCount();
        // The first article's view is passed as the recycled view when the second article is
        // drawn.
        View row = list.getAdapter().getView(first + 1, list.getAdapter().getView(first, null, list), list);
        assertEquals("我的小狗", ((TextView) row.findViewById(R.id.composition_stu_title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.composition_message)).getText().toString());
        assertEquals("字数:0", ((TextView) row.findViewById(R.id.composition_length)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.composition_comment)).getText().toString());
    }
}
