/*
 * Asks the server once, in onUserInit, for the term and test list, flattens the reply into mTests
 * plus a list of row labels built in the same order, and shows the labels in a ListView. A tap
 * looks the test up by its row position, posts it over EventBus and finishes the screen. mType,
 * read from the intent before anything else, chooses both the business code of the request and
 * what the posted event carries. onUserRecycle nulls mListView, and the success callback checks
 * that field, so a reply that arrives after recycle is dropped.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.vipreport.MobileTermTest;
import net.obbelor.boedutea.entity.vipreport.ResultTermTotal;
import net.obbelor.boedutea.entity.vipreport.TermTotalDatas;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * Past reports: every test of every term, one row each. Picking one posts it as a VipCourses
 * event to the screen that opened this one and closes. "activity_params" tells the caller: 1 for
 * teaching management and grade sheets (tests of 00010178, the event carries the test), 2 for
 * paper analysis (tests of 00010180, the event carries the test), none for the VIP reports (tests
 * of 00010178, the event carries the test code).
 */
public class HistoryReportsListControl extends BaseControl {
    /**
     * Request flag handed to setFlag and passed back to every callback; this control makes only
     * one request, so no callback branches on it.
     */
    private final int flag_test_list = 0x0031;
    private CommonTitleHolder mCommonTitle;
    private ListView mListView;
    /**
     * Kept index for index with the adapter rows, so a row position is also an index here; it is
     * filled only in onServerSuc.
     */
    private final List<MobileTermTest> mTests = new ArrayList<MobileTermTest>();
    /**
     * 0 when the intent has no "activity_params" extra; 2 changes the request's business code, and
     * 0 makes the event carry the test code instead of the test.
     */
    private int mType;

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
        // onServerSuc treats a null list view as recycled and drops the reply.
        mListView = null;
    }

    @Override
    protected void onUserInit(View rootView) {
        // Must be read here, before the click listener and the request below use it.
        mType = mBaseActivity.getIntent().getIntExtra("activity_params", 0);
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
        mListView = (ListView) mRootView.findViewById(R.id.history_reports_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because onServerSuc adds to mTests and to the row labels in the same loop.
                MobileTermTest test = mTests.get(position);
                SimpleEvent event = new SimpleEvent();
                event.setCode(SimpleEvent.UserEventType.VipCourses);
                // With mType 0 the message is test.getTestCode(); with 1, 2 or any other value it
                // is the whole MobileTermTest.
                event.setMsg(mType == 0 ? test.getTestCode() : test);
                EventBus.getDefault().post(event);
                mBaseActivity.finish();
            }
        });
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultTermTotal.class);
        // mType 2 requests "00010180"; 0, 1 and any other value request "00010178".
        entity.setBussinessCode(mType == 2 ? "00010180" : "00010178");
        entity.setProtocolCode("0001");
        entity.setFlag(flag_test_list);
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // Needs the outer this: the callback has its own showLoading(int), which would
                // hide the control's two-argument method.
                HistoryReportsListControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void hiddenLoading(int flag) {
                hideLoading();
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // Lets the empty reply take the default prompt; the list keeps whatever it showed
                // before.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // A failed request also takes the default prompt and leaves the list as it was.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                // A reply that lands after onUserRecycle is ignored.
                if (mListView == null) {
                    return;
                }
                // Cleared first, so a second reply replaces the rows instead of adding to them.
                mTests.clear();
                List<String> rows = new ArrayList<String>();
                // The cast relies on ResultTermTotal being set as the back type of the request.
                List<TermTotalDatas> terms = ((ResultTermTotal) result).getData();
                // Null data gives an empty list; a term with a null test list adds no rows.
                // Example: term A with tests t1 and t2, term B with none, term C with t3 give rows
                // "A  t1", "A  t2", "C  t3".
                if (terms != null) {
                    for (TermTotalDatas term : terms) {
                        if (term.getMobileTermTestList() == null) {
                            continue;
                        }
                        for (MobileTermTest test : term.getMobileTermTestList()) {
                            mTests.add(test);
                            rows.add(term.getTermTotalName() + "  " + test.getTestName());
                        }
                    }
                }
                // A new adapter is built on each reply, so the list shows only what the latest
                // reply held.
                mListView.setAdapter(new ArrayAdapter<String>(mBaseActivity,
                        android.R.layout.simple_list_item_1, rows));
            }
        });
    }
}
