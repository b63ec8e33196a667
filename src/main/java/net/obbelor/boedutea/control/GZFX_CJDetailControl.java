/*
 * Expands one exam-result record from the launching intent into a flat list: a header row for each
 * subject, followed by one row per test for that subject. The list is shown in a ListView.
 * onUserInit builds the title bar, then the list, then the view, since the adapter is created over
 * the finished list. Tapping a header collects that subject's rows and opens
 * GZFX_CJDetailChartActivity with them under the same "activity_params" key.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.GZFX_CJDetailChartActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.GZFXCJDetailAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.GZFX_CJDetailViewListItem;
import net.obbelor.boedutea.entity.StqListItem;
import net.obbelor.boedutea.entity.StqResultDetailItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class GZFX_CJDetailControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;

    private List<GZFX_CJDetailViewListItem> mDetailList;
    private GZFXCJDetailAdapter mAdapter;

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object obj) {

    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleList();
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleList() {
        if (mDetailList != null) {
            mDetailList.clear();
            mDetailList = null;
        }
    }

    @Override
    protected void onUserInit(View container) {
        initTitle();
        initData();
        initView();
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.gzfx_cj_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    private void initData() {
        if (mDetailList == null)
            mDetailList = new ArrayList<>();
        else
            mDetailList.clear();

        // The record comes from the "activity_params" extra, so this control depends on the caller
        // having put a StqResultDetailItem there.
        StqResultDetailItem detailItem= (StqResultDetailItem) mBaseActivity.getIntent()
                .getSerializableExtra("activity_params");

        // Subject names and each test's scores and ranks are parallel comma lists. With names
        // "A,B" and scores "90,85", subject A's row gets "90" and B's gets "85".
        String[] namesplit = detailItem.getNewcourseName().split(",");
        for (int i = 0; i < namesplit.length; i++) {
            GZFX_CJDetailViewListItem title = new GZFX_CJDetailViewListItem();
            title.setSubjectName(namesplit[i]);
            // View type 0 marks a subject header; type 1 marks a test row. The click handler and
            // adapter rely on this split.
            title.setViewType(0);
            mDetailList.add(title);

            // Every test is visited once per subject, so the list holds subjects × (tests + 1)
            // rows.
            for (StqListItem item : detailItem.getStqList()) {
                String name = item.getTestName();
                String[] score = item.getStuScore().split(",");
                String[] classsort = item.getSortClass().split(",");
                String[] gradesort = item.getSortGrade().split(",");

                GZFX_CJDetailViewListItem item1 = new GZFX_CJDetailViewListItem();
                item1.setTestName(name);
                item1.setSubjectName(namesplit[i]);
                // Index i picks this subject's column. Each comma list must have at least as many
                // parts as there are subject names.
                item1.setTestScore(score[i]);
                item1.setSortClass(classsort[i]);
                item1.setSortGrade(gradesort[i]);
                item1.setViewType(1);
                // The total counts must be integer strings. They are the denominators of the
                // chart's percentage math.
                item1.setClassTotalCount(Integer.parseInt(item.getClassTotalCount()));
                item1.setGradeTotalCount(Integer.parseInt(item.getGradeTotalCount()));
                mDetailList.add(item1);
            }
        }

    }

    private void initView() {
        ListView mListView = (ListView) mRootView.findViewById(R.id.gzfx_cjdetail_list);
        mListView.setAdapter(mAdapter = new GZFXCJDetailAdapter(mBaseActivity, mDetailList));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GZFX_CJDetailViewListItem item = mDetailList.get(position);
                // Only header rows open the chart; tapping a test row does nothing.
                if (item.getViewType() == 0) {
                    List<GZFX_CJDetailViewListItem> intentlist = new ArrayList<GZFX_CJDetailViewListItem>();
                    // the subject's entries follow its title row and share the same name instance
                    for (int i = position + 1; i < mDetailList.size(); i++) {
                        if (mDetailList.get(i).getSubjectName() == mDetailList.get(position).getSubjectName())
                            intentlist.add(mDetailList.get(i));
                        else
                            break;
                    }
                    Intent intent = new Intent(mBaseActivity, GZFX_CJDetailChartActivity.class);
                    // The ArrayList is passed as Serializable, and GZFX_CJDetailChartControl reads
                    // it back as its list of entries.
                    intent.putExtra("activity_params", (Serializable) intentlist);
                    mBaseActivity.startActivity(intent);
                }
            }
        });
    }

}
