/*
 * Android screen for choosing questions from a book page by page before publishing homework. Each
 * page's question list is fetched from the server with an asynchronous POST and shown through the
 * adapter. The next and previous buttons first store the current page's selection, then move
 * through the page ids passed in the intent and fetch again. Publishing stores the current page
 * too, requires at least one chosen question across all stored pages, and hands every stored page
 * entry to the group-setting screen.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindBookPageQuestion;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 选题
 */
public class IntelligenArrangeSubjectActivity extends Activity implements View.OnClickListener {

    private CommonTitleHolder mCommonTitle;
    private TitleAnLoading titleAnLoading;
    private ListView subjectListview;
    private Button subjectNext;
    private Button subjectLast;
    private Button subjectPublish;
    /**
     * Page whose questions are shown; it starts from the "pageId" intent extra (default 0) and is
     * sent as bookPage in every fetch.
     */
    private int currentPageId;
    private ArrayList<HomeWorkBaseInfo> baseInfos;
    /**
     * Kept parallel to baseInfos: the page id at index i here belongs to the baseInfos entry at
     * index i, which is how saveCurrentSelect finds a page's earlier entry.
     */
    private final ArrayList<Integer> savedPageIds = new ArrayList<>();
    private ArrangeSubjectAdapter arrangeSubjectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_arrange_subject);
        titleAnLoading = new TitleAnLoading(this, "");
        initTitle();
        findViews();
        findBookPageQuestion();
    }

    private void findViews() {
        subjectListview = findViewById(R.id.subject_listview);
        subjectLast = findViewById(R.id.subject_last);
        subjectNext = findViewById(R.id.subject_next);
        subjectPublish = findViewById(R.id.subject_publish);
        subjectNext.setOnClickListener(this);
        subjectLast.setOnClickListener(this);
        subjectPublish.setOnClickListener(this);
        arrangeSubjectAdapter = new ArrangeSubjectAdapter(this);
        // Must be set before findBookPageQuestion runs in onCreate, because the request reads
        // currentPageId and the response fills this adapter.
        currentPageId = getIntent().getIntExtra("pageId", 0);
        baseInfos = new ArrayList<>();

    }

    //    查询某本书的一页中题目列表
    private void findBookPageQuestion() {
        // The loading indicator is hidden in both the failure and response callbacks, so it never
        // stays up after a finished call.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        // The book id comes from the intent on every call (default 0); only the page changes
        // between fetches.
        FormBody body = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("bookId", "" + getIntent().getIntExtra("bookId", 0))
                .add("bookPage", "" + currentPageId)
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/findBookPageQuestion")
                .post(body)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks off the main thread, so all view and toast work is posted
        // with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligenArrangeSubjectActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read to a string here, on the callback thread, so the UI runnable
                // only works with the finished string.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx HTTP status hides the loading indicator and shows nothing
                        // else.
                        if (response.isSuccessful()) {
                            FindBookPageQuestion question = new Gson().fromJson(responseStr, FindBookPageQuestion.class);
                            // Code 0 with a non-empty list replaces the adapter data; 0 with no
                            // data shows the server message; 30001 opens RelandingDialog with the
                            // raw response; 40001 toasts the message; any other code shows
                            // nothing.
                            if (question.getCode() == 0) {
                                if (question.getData() != null && question.getData().size() > 0) {
                                    List<FindBookPageQuestion.DataBean> data = question.getData();
                                    initViews(data);
                                } else {
                                    ToastUtils.show(IntelligenArrangeSubjectActivity.this, question.getMsg());
                                }

                            } else if (question.getCode() == 30001) {
                                RelandingDialog dialog = new RelandingDialog();
                                dialog.showDialog(IntelligenArrangeSubjectActivity.this, responseStr);
                            } else if (question.getCode() == 40001) {
                                Toast.makeText(IntelligenArrangeSubjectActivity.this, question.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_next:
                // Saving happens before currentPageId moves, so the selection is stored under the
                // page being left.
                saveCurrentSelect();
                ArrayList<Integer> allPageIds = getIntent().getIntegerArrayListExtra("allPageId");
                // Example: with allPageId [3, 5, 8] and current page 5, the index is 1 and next
                // loads page 8; on page 8 the index is 2, equal to size - 1, so the toast appears
                // and no fetch is made.
                int currentIndex = allPageIds.indexOf(currentPageId);
                if (currentIndex == allPageIds.size() - 1) {
                    Toast.makeText(IntelligenArrangeSubjectActivity.this, "当前页是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    currentPageId = allPageIds.get(currentIndex + 1);
                    findBookPageQuestion();
                }
                break;
            case R.id.subject_last:
                saveCurrentSelect();
                allPageIds = getIntent().getIntegerArrayListExtra("allPageId");
                currentIndex = allPageIds.indexOf(currentPageId);

                // Mirror of the next case: from page 5 in [3, 5, 8] previous loads page 3, and
                // page 3 only shows the first-page toast.
                if (currentIndex == 0) {
                    Toast.makeText(IntelligenArrangeSubjectActivity.this, "当前页是第一页", Toast.LENGTH_SHORT).show();
                } else {
                    currentPageId = allPageIds.get(currentIndex - 1);
                    findBookPageQuestion();
                }
                break;
            case R.id.subject_publish:
                if (arrangeSubjectAdapter != null) {
                    saveCurrentSelect();
                    boolean answer = false;
                    // Pages visited with nothing chosen keep entries with empty lists; publishing
                    // needs just one entry with at least one question.
                    for (HomeWorkBaseInfo info : baseInfos) {
                        if (info.getQueList().size() > 0) {
                            answer = true;
                            break;
                        }
                    }
                    if (answer) {
                        Intent intent = new Intent(this, IntelligensetSubjectGroupActivity.class);
                        // The whole list is sent as a Serializable extra, empty pages included.
                        intent.putExtra("baseInfos", baseInfos);
                        startActivity(intent);
                        // Finishing here means going back from the next screen skips this one.
                        finish();
                    } else {
                        ToastUtils.show(IntelligenArrangeSubjectActivity.this, "至少选择一道小题才能发布");
                    }
                }
                break;
        }
    }

    /**
     * Keeps one entry per page; saving a page again replaces its earlier entry with whatever the
     * adapter reports as selected at that moment.
     */
    private void saveCurrentSelect(){
        // Example: visiting pages 3, then 5, then 3 again leaves savedPageIds [3, 5]; the second
        // save of page 3 finds index 0 and overwrites that entry instead of adding a third.
        if (arrangeSubjectAdapter != null) {
            ArrayList<String> SelectQuestion = arrangeSubjectAdapter.getSelectQuestion();
            HomeWorkBaseInfo info = new HomeWorkBaseInfo();
            info.setQueList(SelectQuestion);
            info.setBookId(getIntent().getIntExtra("bookId", 0));
            info.setPageId(currentPageId);
            int savedIndex = savedPageIds.indexOf(currentPageId);
            if (savedIndex >= 0) {
                baseInfos.set(savedIndex, info);
            } else {
                baseInfos.add(info);
                savedPageIds.add(currentPageId);
            }
        }
    }

    /**
     * Called after each successful fetch; the same adapter is given the new page's data and set on
     * the list again.
     */
    private void initViews(List<FindBookPageQuestion.DataBean> data) {
        arrangeSubjectAdapter.setDatas(data, subjectPublish);
        subjectListview.setAdapter(arrangeSubjectAdapter);
    }

    public void initTitle() {
        // The null check makes repeated calls reuse the first title holder and its callbacks.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle(R.string.homework_sub_select);

            mCommonTitle.setRight(getString(R.string.homework_sub_select_all));
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                // Select-all only changes the adapter's current page; it is stored when the next
                // saveCurrentSelect runs.
                @Override
                public void clickRight(View v) {
                    // 全选
                    arrangeSubjectAdapter.setDatasSelect();

                }

                @Override
                public void clickLeft(View v) {
                    IntelligenArrangeSubjectActivity.this.finish();
                }
            });
        }
    }
}
