/*
 * Shows drafts in a pull-to-refresh list, paging through them by seid. onUserInit reads the
 * display metrics and builds the list and its width-aware adapter; the public initView posts the
 * first request. Each request stores its seid cursor in mCurId. "-1" asks for the first page and
 * replaces the adapter contents, and any other value is the seid of the last row, with the results
 * appended. Responses come through a single AsynCallBack that filters on server_flag, and an empty
 * first page clears the list and adds an error layout. Bus events of type CommontAddList whose
 * "key" is "1" also replace the list directly.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.XSPYDraftFragmentAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynEntity.LoadingType;
import net.obbelor.boedutea.data.server.AsynEntity.PromptType;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultXSPY;
import net.obbelor.boedutea.entity.XSPYItem;
import net.obbelor.boedutea.entity.XSPYItem1;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * 草稿箱的列表
 */
public class XSPYDraftControl extends BaseControl {

    /** 标记是获取草稿 */
    private static final String isDraft = "1";

    /**
     * dm
     */
    private DisplayMetrics dm;

    /**
     * 通过参数的key来区分唯一一个数据请求时间返回
     */
    private final int server_flag = 17;

    /**
     * 记录当前加载的信息的id
     */
    private String mCurId;

    /**
     * A cursor value of "-1" means "load from the start": it replaces the list contents and
     * enables the empty-page handling.
     */
    private final String DEFAULT = "-1";
    
    /**
     * 草稿箱的控件 .
     */
    private PullToRefreshListView draft_list;

    /**
     * 列表的适配器
     */
    private XSPYDraftFragmentAdapter mAdapter;

    public XSPYDraftControl() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEventMainThread(Object obj) {
        // mAdapter only exists between initList and onUserRecycle, so this handler needs an event
        // to arrive in that window.
        if (obj instanceof SimpleEvent) {
            SimpleEvent event = (SimpleEvent) obj;
            if (event.getCode() == SimpleEvent.UserEventType.CommontAddList) {
                Map<String, Object> _map = (Map<String, Object>) event.getMsg();
                // Only messages keyed with isDraft ("1") belong to this list; their "value" list
                // replaces the rows, and any error page is hidden.
                if (isDraft.equals(_map.get("key"))) {
                    mAdapter.resetList((List<XSPYItem>) _map.get("value"));
                    hiddenException();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserRecycle() {
        // 回收列表
        recycleList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserInit(View view) {
        // 1 初始化Content
        initContent();
        // 4 初始化列表信息
        initList();
    }

    /**
     * 初始化View
     */
    public void initContent() {
        // The screen metrics have to be filled before initList, because the adapter is built with
        // dm.widthPixels.
        dm = new DisplayMetrics();
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * 初始化View
     */
    public void initView() {
        // 每次进入页面也要刷新
        postServer(DEFAULT);
    }

    /**
     * 回收列表
     */
    public void recycleList() {
        // The adapter, the click listener and the last-item listener are detached, and the adapter
        // reference is then dropped.
        if (draft_list != null) {
            // 设置适配器
            draft_list.getRefreshableView().setAdapter(null);

            draft_list.getRefreshableView().setOnItemClickListener(null);

            draft_list.setOnLastItemVisibleListener(null);

        }
        // 回收类对象。
        mAdapter = null;
    }

    /**
     * 初始化列表控件
     */
    public void initList() {
        // The list is set up only once; later calls leave the existing widget and listeners in
        // place.
        if (draft_list == null) {
            // 1 获取加载动画listview
            draft_list = (PullToRefreshListView) mRootView.findViewById(R.id.draft_three_list);
            draft_list.setVisibility(View.VISIBLE);

            // 2 设置加载动画控件的模式
            draft_list.setMode(PullToRefreshBase.Mode.BOTH);

            // 3 设置加载动画的触发监听器
            draft_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // 刷新动作
                    postServer(DEFAULT);
                }

                // Loading more sends the seid of the last row as the cursor. If the last row has
                // seid 305, "305" is sent and the reply is appended; an empty adapter falls back
                // to "-1" and a full reload.
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // 加载更多
                    postServer(mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(((XSPYItem) mAdapter.getItem(mAdapter
                            .getCount() - 1)).getSeid()));
                }
            });

            draft_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {

                }
            });

            // 4 绑定适配器
            if (mAdapter == null) {
                // The adapter is given the screen width in pixels read in initContent.
                mAdapter = new XSPYDraftFragmentAdapter(mBaseActivity, dm.widthPixels);
            }

            ListView refreshableView = draft_list.getRefreshableView();
            refreshableView.setAdapter(mAdapter);
            // 设置长按监听器
            refreshableView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

            refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                }
            });
        }
    }

    /**
     * 请求数据
     */
    public void postServer(String curId) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(LoadingType.User);
        entity.setBackType(ResultXSPY.class);
        entity.setBussinessCode("00010092");
        entity.setProtocolCode("0001");

        XSPYItem1 userValue = new XSPYItem1();
        // The cursor is stored before sending, and the callbacks read it when the reply arrives.
        // If requests overlap, the cursor from the most recent request decides between replacing
        // and appending.
        mCurId = curId;
        userValue.setSeid(curId);
        // The request is scoped to the logged-in user from UserInfoCache and marked with isDraft
        // "1".
        userValue.setLoginId(UserInfoCache.getInstance().getLOGINID());
        userValue.setIsdraft(isDraft);

        entity.setUserValue(userValue);

        entity.setFlag(server_flag);

        postServer(entity);
    }

    /**
     * 请求数据
     * 
     * @param entity
     */
    public void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {

                if (flag == server_flag) {
                    XSPYDraftControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    ResultXSPY entity = (ResultXSPY) result;

                    updateAdapter(entity, mCurId);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == server_flag) {
                    // Ends the pull-to-refresh animation, whether the request was started by a
                    // pull or by initView.
                    draft_list.onRefreshComplete();
                }
            }

            @Override
            public PromptType onException(int flag) {
                PromptType type = PromptType.Default;
                if (flag == server_flag) {
                    hiddenException();
                    type = PromptType.Default;
                }
                return type;
            }

            @Override
            public PromptType onEmpty(int flag) {
                PromptType type = PromptType.Default;
                // Only an empty first page clears the rows and shows the user prompt; an empty
                // "load more" reply keeps the rows and returns Default.
                if (flag == server_flag && DEFAULT.equals(mCurId) && mAdapter != null) {
                    mAdapter.clearList();
                    type = PromptType.User;
                    // The error layout is attached to the pull root only once, and tapping its
                    // network action just hides it again.
                    if (hasErrorLayout() == false) {
                        View vParentLayout = mRootView.findViewById(R.id.draft_three_pullroot);
                        addErrorLayout(vParentLayout, new ErrorHolder.ExceptionCB() {

                            @Override
                            public void onClickNet() {
                                // 隐藏异常页面
                                hiddenException();
                            }

                            @Override
                            public void onClickEmpty() {
                            }
                        });
                    }
                }
                return type;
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
     * 更新列表数据
     */
    private void updateAdapter(ResultXSPY entity, String curId) {
        if (mAdapter != null) {
            // A "-1" cursor means a fresh first page, so the rows are replaced; any other cursor
            // continues from the last row, so the rows are appended.
            if (DEFAULT.equals(curId) == true) {
                // //重新设置新的。
                mAdapter.resetList(entity.getData());
            } else {
                // 追加
                mAdapter.appendList(entity.getData());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
