/*
 * Loads the current student's test list from the server and shows it in a list whose rows open a
 * detail screen. onUserInit reads the student id from UserInfoCache, sets up the title with a back
 * action, then posts the request. onServerSuc binds a StuTestListAdapter to cjd_test_list only
 * when the reply has at least one item and none of them is null. Any other outcome puts a single
 * error layout over cjd_contentlayout. A row tap passes the chosen item and the same student id to
 * CJD_TestActivity.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CJD_TestActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.StuTestListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.RequestStuTestItem;
import net.obbelor.boedutea.entity.ResultStuTestItem;
import net.obbelor.boedutea.entity.StuTestItem;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class CJDControl extends BaseControl {
    private final int server_flag = 0x0011;
    private CommonTitleHolder mCommonTitle;
    private StuTestListAdapter mAdapter;
    private ListView testListView;
    private List<StuTestItem> mTestList;
    /**
     * Read once in onUserInit and reused both for the request and for every row tap, so it stays
     * the id that was current at init.
     */
    private String stuid;

    @Override
    public void onEventMainThread(Object arg0) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * testListView and mAdapter are set together in onServerSuc, so checking the view alone covers
     * both.
     */
    private void recycleView() {
        if (testListView != null) {
            testListView.setOnItemClickListener(null);
            testListView = null;
            mAdapter = null;
        }
    }

    @Override
    protected void onUserInit(View view) {
    	stuid = UserInfoCache.getInstance().getStuId();
        initTitle();
        initView();
    }

    private void initTitle() {
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.cjd_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    private void initView() {
        getTestList();
    }

    /**
     * Requests business code 00010050 under protocol 0001 with the student id as payload; the
     * reply is parsed as ResultStuTestItem.
     */
    private void getTestList() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultStuTestItem.class);
        entity.setBussinessCode("00010050");
        entity.setProtocolCode("0001");

        RequestStuTestItem user = new RequestStuTestItem();
        user.setStuid(stuid);
        entity.setUserValue(user);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity,
                new AsynCallBack() {
                    @Override
                    public void showLoading(int flag) {
                        if (flag == server_flag) {
                            CJDControl.this.showLoading(null, R.string.loadingtext_prompt);
                        }
                    }

                    @Override
                    public void onServerSuc(Object backEntity, int flag) {
                        if (flag == server_flag) {
                            // The previous list is emptied in place before being replaced, so an
                            // adapter still built on it loses its rows even if the new reply is
                            // rejected below.
                            if (null != mTestList) {
                                mTestList.clear();
                            }
                            ResultStuTestItem result = (ResultStuTestItem) backEntity;
                            mTestList = result.getData();
                            if (null != mTestList && mTestList.size() > 0) {
                                // One null entry rejects the whole reply. For example, three items
                                // with a null second one show the error layout and bind no
                                // adapter.
                                for (StuTestItem item : mTestList) {
                                    if (null == item) {
                                        showErrorLayout();
                                        return;
                                    }
                                }
                                // A new adapter is built for every accepted reply, so a repeat
                                // load replaces the rows rather than appending to them.
                                testListView = (ListView) mRootView.findViewById(R.id.cjd_test_list);
                                mAdapter = new StuTestListAdapter(mBaseActivity, R.layout.cjdlist_item, mTestList);
                                testListView.setAdapter(mAdapter);
                                testListView.setOnItemClickListener(mItemClickListener);
                            } else {
                                showErrorLayout();
                            }
                        }
                    }

                    @Override
                    public void onServerComplete(int flag) {
                    }

                    // Unlike showLoading and hiddenLoading, this callback and onEmpty do not check
                    // the flag. Any exception or empty reply shows the error layout and returns
                    // User.
                    @Override
                    public AsynEntity.PromptType onException(int flag) {
                        showErrorLayout();
                        return AsynEntity.PromptType.User;
                    }

                    @Override
                    public AsynEntity.PromptType onEmpty(int flag) {
                        showErrorLayout();
                        return AsynEntity.PromptType.User;
                    }

                    @Override
                    public void hiddenLoading(int flag) {
                        if (flag == server_flag) {
                            hideLoading();
                        }
                    }
                });
    }
    /**
     * Reads the row from mAdapter, which is assigned before this listener is attached, so a tap
     * maps to the adapter's current list. The whole item is passed as the activity_params extra
     * together with stuid.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StuTestItem item = mAdapter.getItem(position);
            Intent intent = new Intent(mBaseActivity, CJD_TestActivity.class);
            intent.putExtra("activity_params", item);
            intent.putExtra("stuid", stuid);
            mBaseActivity.startActivity(intent);
        }
    };
    /**
     * hasErrorLayout keeps repeated failures from stacking layouts. Tapping the network prompt
     * only hides the layout and does not reload the list.
     */
    private void showErrorLayout() {
        if (!hasErrorLayout()) {
            addErrorLayout(mRootView.findViewById(R.id.cjd_contentlayout), new ErrorHolder.ExceptionCB() {
                @Override
                public void onClickNet() {
                   hiddenException();
                }

                @Override
                public void onClickEmpty() {
                }
            });
        }
    }
}
