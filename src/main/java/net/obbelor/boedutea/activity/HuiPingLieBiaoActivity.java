/*
 * Fetches the marked papers one row per request on a background thread, then shows them as
 * numbered lines on the main thread. showRows refills the parallel lists mRows and mTexts
 * together, so a list position indexes both the line shown and the row that openPaper reads. A tap
 * passes this list's extras plus that row's student code, 1-based index and total on to
 * YueJuanActivity, then closes the list.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.entity.wangshangyuejuan.MarkHistoryViewModel;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 回评列表: the papers this marker has marked in a question group (extras questionGroupCode, token,
 * markRoleID, mark and the score/time filters of the search screen, "null" when unset), read one
 * row at a time from RemarkList as the marking screens read them. A row opens the marking screen
 * on that student's paper for re-marking.
 */
public class HuiPingLieBiaoActivity extends Activity {

    /**
     * Row objects in display order, kept index-aligned with mTexts.
     */
    private final List<MarkHistoryViewModel> mRows = new ArrayList<MarkHistoryViewModel>();
    private final List<String> mTexts = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiping_list);
        titleAnLoading = new TitleAnLoading(this, "回评");
        titleAnLoading.initTitle();
        ListView list = (ListView) findViewById(R.id.huiping_list);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mTexts);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPaper(position);
            }
        });
        loadRows();
    }

    /**
     * Returns the extra under key, or the literal text "null" when it is absent, so an unset
     * filter still fills its URL segment: with no filters set the tail is /null/null/null/null.
     */
    private String filter(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "null" : value;
    }

    private void loadRows() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Only the row index changes between requests: base ends in
        // .../RemarkList/{questionGroupCode}/{markRoleID}/1/ and filters adds the four trailing
        // segments.
        final String base = new UriTool().getUri() + "service/mobile/MarkingService.svc/RemarkList/"
                + getIntent().getStringExtra("questionGroupCode") + "/" + getIntent().getStringExtra("markRoleID") + "/1/";
        final String filters = "/" + filter("frist_score") + "/" + filter("next_score") + "/"
                + filter("frist_time") + "/" + filter("next_time");
        final String token = getIntent().getStringExtra("token");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MarkHistoryViewModel> rows = new ArrayList<MarkHistoryViewModel>();
                String error = null;
                // Starts at 1 so the first request always goes out; after that it takes the total
                // the server reports, e.g. a reported 3 asks for indexes 0, 1 and 2, while 0 stops
                // after the first.
                int allCount = 1;
                for (int index = 0; index < allCount; index++) {
                    RequestResult result = RequestHelper.request(base + index + filters, token, "GET", null, false);
                    // A missing result, a non-200 HTTP status or an errorCode other than "200"
                    // ends the loop; rows already fetched are kept and still shown.
                    if (result == null || result.getStatusCode() != 200 || !"200".equals(result.getErrorCode())) {
                        // Code 4032 gets the message that the marking account is logged in on
                        // another device; every other failure gets the generic network message.
                        error = result != null && "4032".equals(result.getErrorCode())
                                ? "您的阅卷帐号已在其它设备登录！" : "网络请求异常";
                        break;
                    }
                    List<MarkHistoryViewModel> page = new Gson().fromJson(result.getResponseText(),
                            new TypeToken<ArrayList<MarkHistoryViewModel>>() {
                            }.getType());
                    // No row at this index ends the loop without an error; on index 0 that leads
                    // to the empty-records toast.
                    if (page == null || page.isEmpty()) {
                        break;
                    }
                    // Only the first element is kept, since each request asks for one row index;
                    // its allCount bounds the next pass.
                    rows.add(page.get(0));
                    allCount = page.get(0).getAllCount();
                }
                final String message = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (message != null) {
                            Toast.makeText(HuiPingLieBiaoActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else if (rows.isEmpty()) {
                            Toast.makeText(HuiPingLieBiaoActivity.this, "暂无回评记录", Toast.LENGTH_SHORT).show();
                        }
                        showRows(rows);
                    }
                });
            }
        }).start();
    }

    private void showRows(List<MarkHistoryViewModel> rows) {
        mRows.clear();
        mTexts.clear();
        mRows.addAll(rows);
        for (MarkHistoryViewModel row : rows) {
            // mTexts.size() is read before the add, so numbering starts at 1: "1. {secretCode}
            // {allScore}分  {handledDate}".
            mTexts.add((mTexts.size() + 1) + ". " + row.getSecretCode() + "  " + row.getAllScore() + "分  "
                    + row.getHandledDate());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The marking screen counts rows from 1 and asks RemarkList for row index rowIndex - 1.
     */
    private void openPaper(int position) {
        MarkHistoryViewModel row = mRows.get(position);
        Intent intent = new Intent(this, YueJuanActivity.class);
        intent.putExtra("questionGroupCode", getIntent().getStringExtra("questionGroupCode"));
        intent.putExtra("token", getIntent().getStringExtra("token"));
        intent.putExtra("studentCode", row.getStudentCode());
        intent.putExtra("rowIndex", position + 1);
        // The role id travels on as markingMode; mark defaults to 0 when the list was opened
        // without it.
        intent.putExtra("markingMode", getIntent().getStringExtra("markRoleID"));
        intent.putExtra("mark", getIntent().getIntExtra("mark", 0));
        intent.putExtra("allCount", row.getAllCount());
        intent.putExtra("frist_score", filter("frist_score"));
        intent.putExtra("next_score", filter("next_score"));
        intent.putExtra("frist_time", filter("frist_time"));
        intent.putExtra("next_time", filter("next_time"));
        startActivity(intent);
        // Closing the list means backing out of the marking screen does not land back here.
        finish();
    }
}
