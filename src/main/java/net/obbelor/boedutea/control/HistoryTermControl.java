/*
 * Shows past diagnosis tests from JSON handed over in the intent, with no server call. onUserInit
 * parses the terms, builds one row label per test and, in the same order, one {term, test} index
 * pair in mIndexes; a tap returns the pair at that position as the result and finishes. The back
 * button closes the screen with no result set.
 */
package net.obbelor.boedutea.control;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.diagnosetest.TermDataItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * Past diagnosis reports: the terms and tests handed over as JSON under "activity_params", one
 * row per test. Picking one returns its term index ("activity_params") and test index
 * ("activity_params1") as the result.
 */
public class HistoryTermControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    /**
     * One {termIndex, testIndex} pair per row, in row order, so a row position indexes this list
     * directly.
     */
    private final List<int[]> mIndexes = new ArrayList<int[]>();

    @Override
    public void onEventMainThread(Object event) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
        // The null check means a second recycle call does nothing.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        mCommonTitle = new CommonTitleHolder();
        mCommonTitle.init(mRootView);
        mCommonTitle.setTitle(R.string.vip_history_reports);
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View v) {
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }

            @Override
            public void clickRight(View v) {
            }
        });
        // Gson returns null for a null or empty string, so a missing extra gives an empty list.
        List<TermDataItem> terms = new Gson().fromJson(mBaseActivity.getIntent().getStringExtra("activity_params"),
                new TypeToken<List<TermDataItem>>() {
                }.getType());
        List<String> rows = new ArrayList<String>();
        if (terms != null) {
            for (int i = 0; i < terms.size(); i++) {
                TermDataItem term = terms.get(i);
                // The null check is part of the loop condition, so a term with a null test list
                // adds no rows.
                for (int j = 0; term.getMobileTermTestList() != null && j < term.getMobileTermTestList().size(); j++) {
                    // Indexes point into the parsed list, terms without tests included. Example:
                    // T0 with 2 tests, T1 with none, T2 with 1 gives {0,0}, {0,1}, {2,0}, and row
                    // 2 returns term 2, test 0.
                    mIndexes.add(new int[]{i, j});
                    rows.add(term.getTermTotalName() + "  " + term.getMobileTermTestList().get(j).getTestName());
                }
            }
        }
        ListView listView = (ListView) mRootView.findViewById(R.id.history_reports_list);
        listView.setAdapter(new ArrayAdapter<String>(mBaseActivity, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The caller gets indexes into the JSON list it passed in, not the test objects.
                data.putExtra("activity_params", mIndexes.get(position)[0]);
                data.putExtra("activity_params1", mIndexes.get(position)[1]);
                mBaseActivity.setResult(Activity.RESULT_OK, data);
                mBaseActivity.finish();
            }
        });
    }
}
