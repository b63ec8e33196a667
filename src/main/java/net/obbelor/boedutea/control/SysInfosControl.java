/*
 * Shows a paged list of system messages in a pull-to-refresh list and opens a detail screen when
 * an item is tapped. The first load and each pull-down request the list from the start marker
 * DEFAULT, and the response replaces the adapter's contents. A pull-up requests from the message
 * id of the last loaded item, and the response is appended. postServer(String) stores the
 * requested start id in mCurId, and the success callback passes that value to updateAdapter to
 * choose between replacing and appending. A tapped item's message id is passed to
 * SysInfoDetActivity as the extra "value".
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.SysInfoDetActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.SYSInfoAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultSysInfo;
import net.obbelor.boedutea.entity.SysInfoEntity;
import net.obbelor.boedutea.entity.SysInfoEntity1;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class SysInfosControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;//顶部栏


    protected void onUserInit(View view) {
        initView();
    }

    protected void onUserConfigChanged(Configuration configuration) {
    }

    protected void onUserRecycle() {
        recycleView();
    }

    private void recycleView() {
        recycleTitle();
        recycleContent();
    }

    private void recycleContent() {
        list = null;
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    public void onEventMainThread(Object data) {

    }

    private void initView() {
        initTitle();
        initContent();
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.sysinfo_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {

                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    private PullToRefreshListView list;

    private void initContent() {
        initList();
        // The first load uses DEFAULT, so the adapter is filled through resetList.
        postServer(DEFAULT);
    }

    public void initList() {
        // The list is built only once. recycleContent clears list, so a later initList looks the
        // view up again.
        if (list == null) {
            list = (PullToRefreshListView) mRootView
                    .findViewById(R.id.sysinfos_list);
            list.setVisibility(View.VISIBLE);
            // BOTH turns on pull-down for refreshing and pull-up for loading more.
            list.setMode(PullToRefreshBase.Mode.BOTH);
            list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    // A pull-up starts from the message id of the last loaded item. If the adapter
                    // is empty it falls back to DEFAULT, which reloads from the top instead of
                    // appending. For example, if the last item has id 305, the request sets "305"
                    // as its start message id.
                    String lastId = DEFAULT;

                    if (mAdapter.getCount() > 0) {

                        SysInfoEntity entity = (SysInfoEntity) mAdapter.getItem(mAdapter
                                .getCount() - 1);

                        lastId = String.valueOf(entity.getMsgID());
                    }
                    postServer(lastId);

                }
            });

            list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                }
            });

            if (mAdapter == null) {
                mAdapter = new SYSInfoAdapter(mBaseActivity);
            }
            ListView refreshableView = list.getRefreshableView();
            refreshableView.setAdapter(mAdapter);
            refreshableView
                    .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent,
                                                       View view, int position, long id) {

                            // Returning true consumes the long click, so nothing else handles it.
                            return true;
                        }
                    });

            refreshableView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            if (mAdapter != null) {
                                Intent intent = new Intent(mBaseActivity, SysInfoDetActivity.class);
                                // The adapter index is the list position minus one, so the row at
                                // position 1 maps to adapter item 0.
                                SysInfoEntity entity = (SysInfoEntity) mAdapter.getItem(position - 1);
                                intent.putExtra("value", entity.getMsgID());
                                mBaseActivity.startActivity(intent);
                            }
                        }
                    });
        }

    }

    //region 网络请求
    private int flag_sys_info = 16;//系统消息接口

    /**
     * This method is public so both the initial load and the refresh listener can call it. lastId
     * becomes the request's start message id and is also stored in mCurId.
     */
    public void postServer(String lastId) {
        AsynEntity entity = new AsynEntity();
        entity.setBackType(ResultSysInfo.class);
        entity.setBussinessCode("00010067");
        entity.setProtocolCode("0001");
        entity.setCurAct(mBaseActivity);
        entity.setFlag(flag_sys_info);
        // The success callback reads this field when the response arrives, so it reflects the most
        // recently posted request.
        mCurId = lastId;
        entity.setLoadType(AsynEntity.LoadingType.User);
        SysInfoEntity1 sysInfoEntity = new SysInfoEntity1();
        sysInfoEntity.setStartMessageId(lastId);
        entity.setUserValue(sysInfoEntity);
        postServer(entity);
    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == flag_sys_info) {
                    SysInfosControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                // Stops the list's refresh indicator when the request completes.
                if (flag == flag_sys_info)
                    list.onRefreshComplete();
            }

            @Override
            public void onServerSuc(Object data, int flag) {
                // The stored mCurId decides whether the returned data replaces the list or is
                // appended to it.
                updateAdapter((ResultSysInfo) data, mCurId);

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == flag_sys_info)
                    SysInfosControl.this.hideLoading();
            }
        });
    }
    //endregion

    private String mCurId;
    /**
     * "-1" marks a request from the top of the list. Both the first load and a pull-down send it,
     * and updateAdapter treats it as a full reload.
     */
    private final String DEFAULT = "-1";

    private SYSInfoAdapter mAdapter;

    /**
     * Nothing is updated if the adapter was never created. DEFAULT replaces the adapter's list
     * with the response data. Any other id appends the returned items after the current ones; for
     * example, a pull-up from "305" adds its results below the existing rows.
     */
    private void updateAdapter(ResultSysInfo info, String lastId) {
        if (mAdapter != null) {
            if (DEFAULT.equals(lastId)) {
                mAdapter.resetList(info.getData());
            } else {
                mAdapter.appendList(info.getData());

            }

        }
    }
}
