/*
 * Shows the current user's non-draft items (isdraft "0") in a pull-to-refresh list with a search
 * box above it. onUserInit wires the input, clear icon and search button, then builds the list and
 * loads the first page with the start id "-1". Plain requests use flag 17 and go through
 * updateAdapter, which replaces or appends depending on mCurId. Search requests use flag 18, leave
 * mCurId untouched and always replace the list. Both kinds send the input text as the title, but
 * pull gestures clear that text first, so paging always runs without a title filter.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.KSDAListFragmentAdapter;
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
import net.obbelor.boedutea.view.EditChangedListener;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class KSDAListControl extends BaseControl implements View.OnClickListener {
    private final int server_flag = 17;
    /**
     * Tag for search requests; the callbacks check it separately so search results skip paging,
     * refresh completion and empty handling.
     */
    private final int search_server_flag = 18;

    private final String DEFAULT = "-1";// 默认
    /**
     * Sent as isdraft, so this list holds non-draft items; events keyed "0" match it.
     */
    private static final String isDraft = "0";// 非草稿

    private KSDAListFragmentAdapter mAdapter;
    private String mCurId;// 查询时开始序列号
    private DisplayMetrics dm;
    private PullToRefreshListView ksda_list_list;// 列表控件
    private EditText ksda_list_input_txt;// 搜索输入控件
    private ImageView ksda_list_clear_txt;// 清空控件
    private Button ksda_list_search_btn;// 搜索控件

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            SimpleEvent curEvent = (SimpleEvent) event;
            if (curEvent.getCode() == SimpleEvent.UserEventType.AnswerAddList) {
                Map<String, Object> map = (Map<String, Object>) curEvent.getMsg();

                Object key = map.get("key");
                // Events keyed "0" replace the rows with the event's list, using the same false
                // second argument as a plain first-page load.
                if ("0".equals(key)) {


                    List<KSDAItem> q = (List<KSDAItem>) map.get("value");
                    mAdapter.resetList(q, false);
                    hiddenException();
                }
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleList();
        // Views are released after recycleList has detached the list's adapter and listeners.
        ksda_list_input_txt = null;
        ksda_list_clear_txt = null;
        ksda_list_search_btn = null;
    }

    @Override
    protected void onUserInit(View rootView) {
        // initContent must run first: it fills dm and finds ksda_list_input_txt, which initList's
        // pull listeners and postServer(String) read.
        initContent();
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
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        //输入内容
        ksda_list_input_txt = (EditText) mRootView.findViewById(R.id.ksda_list_input_txt);
        //清空内容
        ksda_list_clear_txt = (ImageView) mRootView.findViewById(R.id.ksda_list_clear_txt);
        ksda_list_clear_txt.setOnClickListener(this);
        // EditChangedListener receives both the clear icon and the input box, tying the icon to
        // text changes.
        ksda_list_input_txt.addTextChangedListener(new EditChangedListener(ksda_list_clear_txt, ksda_list_input_txt));
        //搜索按钮
        ksda_list_search_btn = (Button) mRootView.findViewById(R.id.ksda_list_search_btn);
        ksda_list_search_btn.setOnClickListener(this);

    }

    /**
     * 界面设置
     */
    public void initView() {
        initList();
        postServer(DEFAULT);
    }

    public void recycleList() {
        if (ksda_list_list != null) {
            ksda_list_list.getRefreshableView().setAdapter(null);
            ksda_list_list.getRefreshableView().setOnItemClickListener(null);
            ksda_list_list.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }

    public void initList() {
        // Guard so the list is set up only once per control.
        if (ksda_list_list == null) {
            ksda_list_list = (PullToRefreshListView) mRootView.findViewById(R.id.ksda_list_list);
            ksda_list_list.setVisibility(View.VISIBLE);
            ksda_list_list.setMode(PullToRefreshBase.Mode.BOTH);
            ksda_list_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Clearing the search text before reloading means postServer sends an empty
                    // title, so pulling down shows the unfiltered first page.
                    ksda_list_input_txt.setText("");
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    ksda_list_input_txt.setText("");
                    int count = mAdapter.getCount();
                    // With 15 rows whose last answer id is 812, "812" is sent and the result
                    // appended; with no rows, "-1" reloads the first page.
                    String lastid = count <= 0 ? DEFAULT : String.valueOf(((KSDAItem) mAdapter.getItem(mAdapter.getCount() - 1)).getAnswerid());
                    postServer(lastid);
                }
            });

            ksda_list_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                }
            });

            if (mAdapter == null) {
                mAdapter = new KSDAListFragmentAdapter(mBaseActivity, dm.widthPixels);
            }

            ListView courseList = ksda_list_list.getRefreshableView();
            courseList.setAdapter(mAdapter);

            courseList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Returning true consumes the long press so no click follows it.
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
        // Dispatches the clear icon and search button, both of which register this object as their
        // click listener in initContent.
        switch (view.getId()) {
            case R.id.ksda_list_clear_txt:
                ksda_list_input_txt.setText("");
                break;

            case R.id.ksda_list_search_btn:
                // Empty input runs a plain first-page load with flag 17; any text runs a search
                // from "-1" with flag 18, for example typing "math" sends title "math".
                if (TextUtils.isEmpty(ksda_list_input_txt.getText().toString())) {
                    postServer(DEFAULT);
                } else {
                    postSearchServer(DEFAULT);
                }

                break;
        }
    }

    public void postServer(String curId) {
        AsynEntity mAsynEntity = new AsynEntity();
        mAsynEntity.setCurAct(mBaseActivity);
        mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
        mAsynEntity.setBackType(ResultKSDA.class);
        mAsynEntity.setBussinessCode("00010091");
        mAsynEntity.setProtocolCode("0001");

        KSDAItem1 item = new KSDAItem1();
        // mCurId is stored only for plain requests; onServerSuc and onEmpty read it to choose
        // reset versus append and when to show the empty layout.
        mCurId = curId;
        item.setAnswerid(curId);
        item.setLoginId(UserInfoCache.getInstance().getLOGINID());
        item.setIsdraft(isDraft);
        // The current input is sent as the title on plain requests too; after a pull gesture it
        // has already been cleared to "".
        item.setAnswertitle(ksda_list_input_txt.getText().toString());

        mAsynEntity.setUserValue(item);
        mAsynEntity.setFlag(server_flag);

        postServer(mAsynEntity);
    }

    /**
     * 搜索请求
     */
    public void postSearchServer(String curId) {
        // Same payload as postServer(String) but tagged with search_server_flag and without
        // updating mCurId, so a search never affects paging state.
        AsynEntity mAsynEntity = new AsynEntity();
        mAsynEntity.setCurAct(mBaseActivity);
        mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
        mAsynEntity.setBackType(ResultKSDA.class);
        mAsynEntity.setBussinessCode("00010091");
        mAsynEntity.setProtocolCode("0001");

        KSDAItem1 item = new KSDAItem1();
        item.setAnswerid(curId);
        item.setLoginId(UserInfoCache.getInstance().getLOGINID());
        item.setIsdraft(isDraft);
        item.setAnswertitle(ksda_list_input_txt.getText().toString());

        mAsynEntity.setUserValue(item);
        mAsynEntity.setFlag(search_server_flag);

        postServer(mAsynEntity);
    }

    /**
     * 解析并执行请求
     */
    public void postServer(AsynEntity mAsynEntity) {
        AsynServerManager.getInstance().postServer(mAsynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag || flag == search_server_flag) {
                    KSDAListControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    ResultKSDA resultKCYJList = (ResultKSDA) result;
                    updateAdapter(resultKCYJList, mCurId);
                } else if (flag == search_server_flag){
                    ResultKSDA resultKCYJList = (ResultKSDA) result;
                    // Search results always replace the rows, passing true as the second argument,
                    // and never append.
                    mAdapter.resetList(resultKCYJList.getData(), true);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                // Only plain requests end the pull-to-refresh animation; search requests start
                // from the button, not from a pull gesture.
                if (flag == server_flag) {
                    ksda_list_list.onRefreshComplete();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag || flag == search_server_flag) {
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                if (flag == server_flag) {
                    // Only an empty first page of a plain request shows the empty layout and
                    // returns User; the rows are not cleared here, and empty search or load-more
                    // results return Default.
                    if (DEFAULT.equals(mCurId)) {
                        if (!hasErrorLayout()) {
                            // The empty layout is attached under the list's pull-root container;
                            // its network-retry callback just hides it again.
                            addErrorLayout(mRootView.findViewById(R.id.ksda_list_pullroot), new ErrorHolder.ExceptionCB() {
                                @Override
                                public void onClickNet() {
                                    hiddenException();
                                }

                                @Override
                                public void onClickEmpty() {

                                }
                            });
                        }
                        return AsynEntity.PromptType.User;
                    }
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag || flag == search_server_flag) {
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
            // flag is the start id sent with the request: "-1" replaces the rows with false as the
            // second argument, anything else appends.
            if (DEFAULT.equals(flag)) {
                mAdapter.resetList(mKSDA.getData(), false);
            } else {
                mAdapter.appendList(mKSDA.getData());
            }
        }
    }
}
