/*
 * Shows a pull-to-refresh list of the current user's draft items (isdraft "1") fetched from the
 * server, 20 or so per page as the server returns them. onUserInit reads the screen metrics,
 * builds the list and adapter, then requests the first page with the start id "-1". Pulling down
 * repeats that first-page request and replaces the list. Pulling up sends the last shown item's
 * answer id and appends the result. The mCurId field carries the start id from postServer(String)
 * to the async callback, which uses it to choose between reset and append and to decide how an
 * empty result is shown.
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
import net.obbelor.boedutea.adapter.KSDADraftFragmentAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.KSDAItem;
import net.obbelor.boedutea.entity.KSDAItem1;
import net.obbelor.boedutea.entity.ResultKSDA;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class KSDADraftControl extends BaseControl implements View.OnClickListener {
    /**
     * Request tag; every callback below acts only when the flag it receives equals this value, so
     * responses to requests with other flags are ignored.
     */
    private final int server_flag = 17;

    /**
     * Start id meaning "first page"; sending it makes the result replace the list instead of being
     * appended.
     */
    private final String DEFAULT = "-1";// 默认
    /**
     * Sent as the isdraft field of every request from this control, so the server returns drafts
     * only.
     */
    private static final String isDraft = "1";// 草稿

    private KSDADraftFragmentAdapter mAdapter;
    /**
     * Written by postServer(String) before each request and read back by onServerSuc and onEmpty;
     * the callback sees the value stored by the most recent request.
     */
    private String mCurId;// 查询时开始序列号
    private DisplayMetrics dm;
    private PullToRefreshListView draft_list;// 列表控件

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            SimpleEvent curEvent = (SimpleEvent) event;
            if (curEvent.getCode() == SimpleEvent.UserEventType.AnswerAddList) {
                Map<String, Object> map = (Map<String, Object>) curEvent.getMsg();

                Object key = map.get("key");
                // Only events whose key is "1", the same value this control sends as isdraft,
                // replace the list with the list carried in the event's "value" entry.
                if ("1".equals(key)) {


                    List<KSDAItem> q = (List<KSDAItem>) map.get("value");
                    mAdapter.resetList(q);
                    // Removes any empty-state layout that onEmpty may have added, since the list
                    // now has content.
                    hiddenException();
                }
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleList();
    }

    @Override
    protected void onUserInit(View rootView) {
        // Order matters: initList builds the adapter from dm.widthPixels, which initContent fills,
        // and initView's request callback uses both draft_list and mAdapter.
        initContent();
        initList();
        initView();
    }

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    /**
     * 参数设置
     */
    public void initContent() {
        dm = new DisplayMetrics();
        // Fills dm with the default display's size; only widthPixels is used, when the adapter is
        // created.
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    /**
     * 界面设置
     */
    public void initView() {
        postServer(DEFAULT);
    }

    public void recycleList() {
        if (draft_list != null) {
            // Detaches the adapter and listeners from the list view; draft_list itself is kept,
            // while mAdapter is dropped.
            draft_list.getRefreshableView().setAdapter(null);
            draft_list.getRefreshableView().setOnItemClickListener(null);
            draft_list.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }

    public void initList() {
        // Guard so the list is set up only once per control.
        if (draft_list == null) {
            draft_list = (PullToRefreshListView) mRootView.findViewById(R.id.draft_two_list);
            draft_list.setVisibility(View.VISIBLE);
            // BOTH enables pull-down (reload first page) and pull-up (load more).
            draft_list.setMode(PullToRefreshBase.Mode.BOTH);
            draft_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    int count = mAdapter.getCount();
                    // With 20 rows whose last item has answer id 345, "345" is sent as the start
                    // id and the result is appended; with no rows, "-1" is sent and the result
                    // replaces the list.
                    String lastid = count <= 0 ? DEFAULT : String.valueOf(((KSDAItem) mAdapter.getItem(mAdapter.getCount() - 1)).getAnswerid());
                    postServer(lastid);
                }
            });

            draft_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                }
            });

            if (mAdapter == null) {
                // The adapter receives the screen width in pixels, for example 1080 on a 1080-wide
                // display.
                mAdapter = new KSDADraftFragmentAdapter(mBaseActivity, dm.widthPixels);
            }

            ListView courseList = draft_list.getRefreshableView();
            courseList.setAdapter(mAdapter);

            courseList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Returning true consumes the long press, so no normal click is delivered
                    // after it.
                    return true;
                }
            });

            courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Builds the list request with fixed business and protocol codes and a payload of start id,
     * login id and draft flag; mCurId is stored before sending so the callback can tell a reload
     * from a load-more.
     */
    public void postServer(String curId) {
        AsynEntity mAsynEntity = new AsynEntity();
        mAsynEntity.setCurAct(mBaseActivity);
        mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
        mAsynEntity.setBackType(ResultKSDA.class);
        mAsynEntity.setBussinessCode("00010091");
        mAsynEntity.setProtocolCode("0001");

        KSDAItem1 item = new KSDAItem1();
        mCurId = curId;
        item.setAnswerid(curId);
        item.setLoginId(UserInfoCache.getInstance().getLOGINID());
        item.setIsdraft(isDraft);

        mAsynEntity.setUserValue(item);
        mAsynEntity.setFlag(server_flag);

        postServer(mAsynEntity);
    }

    /**
     * 解析并执行请求
     */
    public void postServer(AsynEntity mAsynEntity) {
        AsynServerManager.getInstance().postServer(mAsynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    KSDADraftControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    ResultKSDA resultKCYJList = (ResultKSDA) result;
                    updateAdapter(resultKCYJList, mCurId);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == server_flag) {
                    // Ends the pull-to-refresh animation for both gestures and for the initial
                    // load.
                    draft_list.onRefreshComplete();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag) {
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                if (flag == server_flag) {
                    // Only an empty first page clears the list and shows the empty layout; an
                    // empty load-more leaves the rows as they are and falls through to the Default
                    // prompt.
                    if (DEFAULT.equals(mCurId) && mAdapter != null) {
                        mAdapter.clearList();
                        // Checking hasErrorLayout keeps repeated empty results from adding the
                        // layout more than once.
                        if (!hasErrorLayout()) {
                            addErrorLayout(mRootView.findViewById(R.id.draft_two_pullroot), new ErrorHolder.ExceptionCB() {
                                @Override
                                public void onClickNet() {
                                    hiddenException();
                                }

                                @Override
                                public void onClickEmpty() {

                                }
                            });
                        }
                        // Returns User to signal that this control has already shown its own empty
                        // state.
                        return AsynEntity.PromptType.User;
                    }
                }
                return AsynEntity.PromptType.Default;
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
     * 数据设定
     */
    private void updateAdapter(ResultKSDA mKSDA, String flag) {
        if (mAdapter != null) {
            // Here flag is the start id the request was sent with, not the request tag: "-1"
            // replaces the rows, any other id appends.
            if (DEFAULT.equals(flag)) {
                mAdapter.resetList(mKSDA.getData());
            } else {
                mAdapter.appendList(mKSDA.getData());
            }
        }
    }
}
