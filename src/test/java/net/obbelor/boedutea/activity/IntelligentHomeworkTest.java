/*
 * Robolectric tests walk the intelligent-homework screens against HomeworkRig's server, which
 * answers by endpoint name and records each request's parameters. Each test starts the rig itself,
 * registers the replies it needs, and seeds UserInfoCache with a phone or a service token. Screens
 * are then built from the intents the previous screen started, so one screen's extras feed the
 * next. The tests cover fetching the teacher's service token, picking a book page and choosing
 * questions to publish, picking a class, and showing a homework's detail and one question's
 * images.
 */
package net.obbelor.boedutea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindBook;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/** 智慧作业: getting the service's token, the main screen, and arranging a book page's questions. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IntelligentHomeworkTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rig, started
     * inside the test and stopped in tearDown.
     */
    private final HomeworkRig rig = new HomeworkRig();

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void theServiceTokenOfTheTeacherOpensHomeworkOrIntelligentHomework() throws Exception {
        rig.start();
        // This phone goes out as the mobile parameter of the token request.
        UserInfoCache.getInstance().setPhone("13800000000");
        // The reply has two entries, and the test expects tok-9, the entry with teacherNo T9, to
        // be stored as the phone's token.
        rig.server.answer("getToken", "{\"code\":0,\"data\":[{\"teacherNo\":\"\",\"token\":\"stu-tok\"},"
                + "{\"teacherNo\":\"T9\",\"token\":\"tok-9\"}]}");
        final IntelligentHomeworkSelectActivity activity = Robolectric.setupActivity(IntelligentHomeworkSelectActivity.class);

        activity.findViewById(R.id.intelligen_homework_image).performClick();
        // The start of the next screen waits on the token reply, so the test polls for a started
        // intent instead of reading one at once.
        HomeworkRig.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntelligentHomeworkMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", rig.server.requests().get(0).params.get("mobile"));
        // The token read from the cache matches the reply, so later screens send tok-9.
        assertEquals("tok-9", UserInfoCache.getInstance().getTokenByPhone());

        // The second image leads to HomeworkMainActivity; its start is not immediate either, so
        // the test waits for it the same way.
        activity.findViewById(R.id.homework_image).performClick();
        HomeworkRig.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeworkMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the main screen's 题目 action opens the questions
        IntelligentHomeworkMainActivity main = Robolectric.buildActivity(IntelligentHomeworkMainActivity.class, next).setup().get();
        // The main screen is built from the intent captured earlier, so it sees the extras the
        // select screen set.
        main.findViewById(R.id.common_rightaction).performClick();
        Intent questions = shadowOf(main).getNextStartedActivity();
        assertEquals(IntelligenHomeworkSubjectActivity.class.getName(), questions.getComponent().getClassName());
        IntelligenHomeworkSubjectActivity subject = Robolectric.buildActivity(IntelligenHomeworkSubjectActivity.class, questions).setup().get();
        // The screen that the 题目 action opens lists three groups.
        assertEquals(3, ((ExpandableListView) subject.findViewById(R.id.sub_listview)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aPageOfABookIsPickedAndItsQuestionsArranged() throws Exception {
        rig.start();
        // what Picasso's own content provider does when the app starts
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(
                    new com.squareup.picasso.Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this run
        }
        // This token is sent as the token parameter of the page request, as checked below.
        UserInfoCache.getInstance().setTokenByPhone("tok-9");
        // Page ids 1, 2 and 3 give three grid cells, and the question reply gives two questions,
        // q1 and q2.
        rig.server.answer("homework/findBookPage", "{\"code\":0,\"data\":[1,2,3]}");
        rig.server.answer("homework/findBookPageQuestion", "{\"code\":0,\"data\":[{\"id\":\"q1\",\"title\":\"第1题\"},"
                + "{\"id\":\"q2\",\"title\":\"第2题\"}]}");
        // Gson builds the book as a previous screen would pass it; id 5 becomes both the bookId
        // parameter and the bookId extra.
        FindBook.DataBean book = new Gson().fromJson("{\"id\":5,\"name\":\"数学练习册\",\"cover\":\"http://127.0.0.1/c.png\"}", FindBook.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligenArrangePageActivity.class);
        intent.putExtra("BookInfo", book);
        final IntelligenArrangePageActivity pages = Robolectric.buildActivity(IntelligenArrangePageActivity.class, intent).setup().get();
        final RecyclerView grid = pages.findViewById(R.id.arrange_page_recycleview);
        HomeworkRig.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertEquals("5", rig.server.requests().get(0).params.get("bookId"));
        assertEquals("tok-9", rig.server.requests().get(0).params.get("token"));

        // RecyclerView creates view holders only during layout, so the grid is measured and laid
        // out at 1000 by 1000 before the holder at position 1 is read.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Position 1 holds page id 2, so the next screen gets pageId 2, bookId 5, and the whole
        // list [1, 2, 3] as allPageId.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(pages).getNextStartedActivity();
        assertEquals(IntelligenArrangeSubjectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("bookId", 0));
        assertEquals(2, next.getIntExtra("pageId", 0));
        assertEquals(Arrays.asList(1, 2, 3), next.getIntegerArrayListExtra("allPageId"));

        final IntelligenArrangeSubjectActivity subject = Robolectric.buildActivity(IntelligenArrangeSubjectActivity.class, next).setup().get();
        final ListView list = subject.findViewById(R.id.subject_listview);
        HomeworkRig.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The second recorded request is the question load, which sends the chosen page as
        // bookPage.
        assertEquals("2", rig.server.requests().get(1).params.get("bookPage"));

        // Publishing with nothing selected is refused with a toast.
        subject.findViewById(R.id.subject_publish).performClick();
        assertEquals("至少选择一道小题才能发布", ShadowToast.getTextOfLatestToast());

        // getView builds a detached row for position 1 and its select button marks q2; publish
        // still sees it, so the selection is kept outside the row view.
        list.getAdapter().getView(1, null, list).findViewById(R.id.arrange_select_btn).performClick();
        subject.findViewById(R.id.subject_publish).performClick();
        Intent group = shadowOf(subject).getNextStartedActivity();
        assertEquals(IntelligensetSubjectGroupActivity.class.getName(), group.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<HomeWorkBaseInfo> infos = (ArrayList<HomeWorkBaseInfo>) group.getSerializableExtra("baseInfos");
        // The last entry of baseInfos carries the chosen ids, here only q2, with bookId 5 and
        // pageId 2; the subject screen finishes after starting the group screen.
        HomeWorkBaseInfo last = infos.get(infos.size() - 1);
        assertEquals(Arrays.asList("q2"), last.getQueList());
        assertEquals(5, last.getBookId());
        assertEquals(2, last.getPageId());
        assertTrue(subject.isFinishing());
    }

    @Test
    public void aClassIsPickedForHomework() throws Exception {
        rig.start();
        // One school year holding one class, c7, which is the child at group 0, child 0.
        rig.server.answer("homework/custom/findAllYearClass", "{\"code\":0,\"data\":[{\"schoolYear\":\"2024级\","
                + "\"classList\":[{\"classCode\":\"c7\",\"className\":\"七年级3班\"}]}]}");
        final HomeworkClassActivity activity = Robolectric.setupActivity(HomeworkClassActivity.class);
        activity.findViewById(R.id.homework_class_btn).performClick();
        final ExpandableListView list = activity.findViewById(R.id.homework_class_listview);
        HomeworkRig.waitFor(() -> list.getExpandableListAdapter() != null);

        // Pressing the button before a class is chosen gives the 请选择班级 toast.
        activity.findViewById(R.id.homework_class_btn).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        // getChildView builds the row for c7, and clicking it selects the class; the next press
        // returns result code 100 with classCode c7 and finishes.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        activity.findViewById(R.id.homework_class_btn).performClick();
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("c7", shadowOf(activity).getResultIntent().getStringExtra("classCode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aHomeworkNoStudentGotWrongStillListsItsQuestions() throws Exception {
        rig.start();
        UserInfoCache.getInstance().setTokenByPhone("tok-9");
        // wrongStuList is empty and the one question has wrongNum 0, yet the title and one
        // question row still appear.
        rig.server.answer("homework/get", "{\"code\":0,\"data\":{\"name\":\"第三单元\",\"wrongStuList\":[],"
                + "\"questionWrongNumList\":[{\"id\":\"q1\",\"title\":\"第1题\",\"wrongNum\":0}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligenHomeworkDetailActivity.class);
        // The int extra 8 goes out as the homeworkId parameter, the string 8.
        intent.putExtra("answerHomeWorkId", 8);
        IntelligenHomeworkDetailActivity activity = Robolectric.buildActivity(IntelligenHomeworkDetailActivity.class, intent).setup().get();
        final android.widget.TextView title = activity.findViewById(R.id.homework_detail_title);
        // The title is set from the reply's name, so its text marks that the reply has been
        // applied.
        HomeworkRig.waitFor(() -> "第三单元".contentEquals(title.getText()));
        assertEquals("8", rig.server.requests().get(0).params.get("homeworkId"));
        assertEquals(1, ((ListView) activity.findViewById(R.id.que_submit_listview)).getAdapter().getCount());
    }

    @Test
    public void aQuestionOfAHomeworkIsShownWithItsAnswerTipAndThinking() throws Exception {
        rig.start();
        UserInfoCache.getInstance().setTokenByPhone("tok-9");
        // Only q2 has answer, hint and think images; the screen loads the images of the entry
        // whose id matches the questionId extra.
        rig.server.answer("homework/findBookPageQuestion", "{\"code\":0,\"data\":[{\"id\":\"q1\",\"questionImg\":\"http://127.0.0.1/q1.png\"},"
                + "{\"id\":\"q2\",\"questionImg\":\"http://127.0.0.1/q2.png\",\"answerImg\":\"http://127.0.0.1/a2.png\","
                + "\"hintImg\":\"http://127.0.0.1/h2.png\",\"thinkImg\":\"http://127.0.0.1/t2.png\"}]}");
        // what the homework's detail screen sends for a question row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntelligenHomeworkQueDetailActivity.class);
        intent.putExtra("bookId", 5);
        intent.putExtra("bookPage", 2);
        intent.putExtra("questionId", "q2");
        IntelligenHomeworkQueDetailActivity activity = Robolectric.buildActivity(IntelligenHomeworkQueDetailActivity.class, intent).setup().get();
        final android.webkit.WebView question = activity.findViewById(R.id.homework_question_img);
        // The WebView gets its URL after the reply arrives, so the test waits for a loaded URL
        // first.
        HomeworkRig.waitFor(() -> shadowOf(question).getLastLoadedUrl() != null);

        // The int extras go out as the string parameters bookId 5 and bookPage 2.
        assertEquals("5", rig.server.requests().get(0).params.get("bookId"));
        assertEquals("2", rig.server.requests().get(0).params.get("bookPage"));
        assertEquals("http://127.0.0.1/q2.png", shadowOf(question).getLastLoadedUrl());
        // The thinking view shows t2's thinkImg, which comes from the matched q2 entry.
        assertEquals("http://127.0.0.1/t2.png",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.homework_thinking_img)).getLastLoadedUrl());
    }
}
