/*
 * Follows the title statistics screen into one title's article list and its comment dialog. The
 * statistics screen loads the grades, queries title totals for the first grade and shows one row
 * of eight cells per title. The last cell opens the article collection for that title, and each
 * article row opens a dialog listing its comments, each with a delete control.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import net.obbelor.boedutea.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompositionStatisticAndAnalysisActivityTest {

    private CompositionRig rig;

    @Before
    public void setUp() {
        rig = new CompositionRig();
        // shareState 1 makes the share cell show its shared text, and titleUuid u7 must reach the
        // article query.
        rig.server.answer("api/zwqbBaseInfo/queryGradeInfo", CompositionRig.ok("[{\"uuid\":\"g1\",\"gradeTypeName\":\"三年级\"}]"))
                .answer("api/zwqbBaseInfo/queryArticleTotal", CompositionRig.ok("[{\"titleUuid\":\"u7\",\"titleName\":\"我的家乡\",\"createName\":\"李老师\","
                        + "\"articleCount\":12,\"starCount\":3,\"starPercent\":\"25%\",\"shareState\":1}]"))
                .answer("api/zwqbBaseInfo/queryArticleInfo", CompositionRig.ok("{\"articleInfoDTOS\":[{\"resultUuid\":\"r1\",\"articleTitle\":\"美丽的小河\",\"commentCount\":1}]}"))
                .answer("api/zwqbBaseInfo/queryCommentInfo", CompositionRig.ok("[{\"id\":5,\"comment\":\"写得好\",\"createName\":\"李老师\"}]"))
                .answer("api/zwqbBaseInfo/deleteCommentInfo", CompositionRig.ok("null"));
        rig.start();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void showsTitleStatisticsAndOpensATitlesArticlesWhereACommentIsDeleted() throws Exception {
        final CompositionStatisticAndAnalysisActivity activity = Robolectric.buildActivity(CompositionStatisticAndAnalysisActivity.class,
                new Intent().putExtra("TermUuid", "t1")).setup().get();
        final ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        CompositionRig.waitFor(() -> right.getAdapter() != null && right.getAdapter().getCount() == 1);
        // g1 is the only grade answered, so it is the one the totals query uses.
        assertEquals("g1", rig.request("queryArticleTotal").params.get("gradeUuid"));
        LinearLayout cells = (LinearLayout) right.getAdapter().getView(0, null, right).findViewById(R.id.adting_check_ly);
        // Eight cells per title row: cell 6 shows the share state and cell 7 links to the
        // articles.
        assertEquals(8, cells.getChildCount());
        assertEquals("已共享", cellText(cells, 6));

        cells.getChildAt(7).findViewById(R.id.check_item).performClick();
        // Robolectric only records the intent, so the article screen is built below from that same
        // intent, which keeps its extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompositionArticleCollectionsActivity.class.getName(), next.getComponent().getClassName());

        final CompositionArticleCollectionsActivity articles = Robolectric.buildActivity(CompositionArticleCollectionsActivity.class, next).setup().get();
        final ListView list = (ListView) articles.findViewById(R.id.article_listview);
        CompositionRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The title's uuid went through the intent and is sent as titleUuid.
        assertEquals("u7", rig.request("queryArticleInfo").params.get("titleUuid"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.composition_comments).performClick();
        // The dialog may show only after the comment answer arrives, so the test waits for it.
        CompositionRig.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        final ListView comments = (ListView) dialog.getWindow().findViewById(R.id.info_listview);
        final TextView title = (TextView) dialog.getWindow().findViewById(R.id.select_title);
        assertEquals("1条评论", title.getText().toString());
        ViewGroup row = (ViewGroup) comments.getAdapter().getView(0, null, comments);
        // The delete control is the last child of the comment row.
        row.getChildAt(row.getChildCount() - 1).performClick();
        // The row goes only once the delete answer arrives.
        CompositionRig.waitFor(() -> comments.getAdapter().getCount() == 0);
        assertEquals("5", rig.request("deleteCommentInfo").params.get("id"));
        // After the delete the title is recounted from the list, going from 1条评论 to 0条评论.
        assertEquals("0条评论", title.getText().toString());
    }

    /**
     * Reads the check_item text inside cell i of a statistics row.
     */
    private static String cellText(LinearLayout cells, int i) {
        View cell = cells.getChildAt(i);
        return ((TextView) cell.findViewById(R.id.check_item)).getText().toString();
    }

    @Test
    public void aRecycledArticleRowShowsNoTextOrRemarkForAnEmptyArticle() throws Exception {
        // Registered after setUp's start but before the screen is built, so the first article
        // query gets two articles, the second with no content or remark.
        rig.server.answer("api/zwqbBaseInfo/queryArticleInfo", CompositionRig.ok("{\"articleInfoDTOS\":["
                + "{\"resultUuid\":\"r1\",\"articleTitle\":\"美丽的小河\",\"content\":\"小河弯弯\",\"remark\":\"写得好\"},"
                + "{\"resultUuid\":\"r2\",\"articleTitle\":\"我的小狗\"}]}"));
        final CompositionStatisticAndAnalysisActivity activity = Robolectric.buildActivity(CompositionStatisticAndAnalysisActivity.class,
                new Intent().putExtra("TermUuid", "t1")).setup().get();
        final ListView right = (ListView) activity.findViewById(R.id.right_container_listview);
        CompositionRig.waitFor(() -> right.getAdapter() != null && right.getAdapter().getCount() == 1);
        LinearLayout cells = (LinearLayout) right.getAdapter().getView(0, null, right).findViewById(R.id.adting_check_ly);
        // Cell 7 opens the article screen, as in the test above.
        cells.getChildAt(7).findViewById(R.id.check_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();

        final CompositionArticleCollectionsActivity articles = Robolectric.buildActivity(CompositionArticleCollectionsActivity.class, next).setup().get();
        final ListView list = (ListView) articles.findViewById(R.id.article_listview);
        CompositionRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first article's view is recycled for the second, which must then show no text,
        // length 0 and no remark.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("我的小狗", ((TextView) row.findViewById(R.id.composition_stu_title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.composition_message)).getText().toString());
        assertEquals("字数:0", ((TextView) row.findViewById(R.id.composition_length)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.composition_comment)).getText().toString());
    }
}
