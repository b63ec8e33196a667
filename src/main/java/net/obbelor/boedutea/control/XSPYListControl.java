/*
 * Lists sent records (isdraft "0") with a title search box above a pull-to-refresh list.
 * onUserInit wires the input, the clear icon and the search button, then builds the list and loads
 * the first page. Two flags share one AsynCallBack: server_flag marks paged loads, which replace
 * or append according to the mCurId cursor, and search_server_flag marks searches, whose results
 * always replace the rows. Both request kinds send the input text as the title filter. Pulling
 * down or up empties the input before loading, so pulls never carry a filter. CommontAddList bus
 * events keyed "0" replace the rows directly.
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
import net.obbelor.boedutea.adapter.XSPYListFragmentAdapter;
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
import net.obbelor.boedutea.view.EditChangedListener;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * 学生评语列表
 */
public class XSPYListControl extends BaseControl implements View.OnClickListener{

    /** 标记是获取已发送 */
    private static final String isDraft = "0";

    /**
     * dm
     */
    private DisplayMetrics dm;

    /**
     * 通过参数的key来区分唯一一个数据请求时间返回
     */
    private final int server_flag = 17;
    
    /**
     * 通过参数的key来区分唯一一个数据搜索时间返回
     */
    private final int search_server_flag = 18;

    /**
     * 记录当前加载的信息的id
     */
    private String mCurId;

    /**
     * A cursor value of "-1" means the first page: the reply replaces the rows, and an empty reply
     * shows the user prompt.
     */
    private final String DEFAULT = "-1";
    
    /**
     * 输入框
     */
    private EditText xspy_list_input_txt;
    
    /**
     * 清空输入框
     */
    private ImageView xspy_list_clear_txt;
    
    /**
     * 搜索按钮
     */
    private Button xspy_list_search_btn;
    
    /**
     * 列表控件 .
     */
    private PullToRefreshListView xspy_list_list;

    /**
     * 列表的适配器
     */
    private XSPYListFragmentAdapter mAdapter;

    public XSPYListControl() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEventMainThread(Object obj) {
        // mAdapter is only set between initList and onUserRecycle, so this handler needs events to
        // arrive in that window.
        if (obj instanceof SimpleEvent) {
            SimpleEvent event = (SimpleEvent) obj;
            if (event.getCode() == SimpleEvent.UserEventType.CommontAddList) {
                Map<String, Object> _map = (Map<String, Object>) event.getMsg();
                if (isDraft.equals(_map.get("key"))) {
                    // Rows pushed through the bus are passed to the adapter with the flag false,
                    // the same value used for ordinary first-page loads.
                    mAdapter.resetList((List<XSPYItem>) _map.get("value"),false);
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
        // The input, clear icon and button are released alongside the list so they do not outlive
        // the page.
        xspy_list_input_txt = null;
        xspy_list_clear_txt = null;
        xspy_list_search_btn = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserInit(View view) {
        // 1 初始化Content
        initContent();
        // 2 初始化列表信息
        initView();
    }

    /**
     * 初始化View
     */
    public void initContent() {
        // initContent runs before initView because the adapter reads dm.widthPixels and postServer
        // reads xspy_list_input_txt.
        dm = new DisplayMetrics();
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //初始化输入框
        xspy_list_input_txt = (EditText) mRootView.findViewById(R.id.xspy_list_input_txt);
        //初始化清空图标
        xspy_list_clear_txt = (ImageView) mRootView.findViewById(R.id.xspy_list_clear_txt);
        xspy_list_clear_txt.setOnClickListener(this);
        //初始化文本内容改变监听器
        EditChangedListener watcher = new EditChangedListener(xspy_list_clear_txt,xspy_list_input_txt);
        // The watcher is given both the clear icon and the input field and is attached to the
        // input, so it is notified of every text change.
        xspy_list_input_txt.addTextChangedListener(watcher);
        //初始化搜索按钮
        xspy_list_search_btn = (Button) mRootView.findViewById(R.id.xspy_list_search_btn);
        xspy_list_search_btn.setOnClickListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // The control is the click listener for both the clear icon and the search button, and
        // tells them apart by view id.
        switch (v.getId()) {
        case R.id.xspy_list_clear_txt:
            xspy_list_input_txt.setText("");
            break;
        case R.id.xspy_list_search_btn:
            // An empty box runs a normal first-page load under server_flag; any text runs a search
            // from "-1" under search_server_flag.
            if(TextUtils.isEmpty(xspy_list_input_txt.getText().toString())){
                postServer(DEFAULT);
            }else{
                postSearchServer(DEFAULT);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 初始化View
     */
    public void initView() {
        // 初始化列表信息
        initList();
        
        // 每次进入页面也要刷新
        postServer(DEFAULT);
    }

    /**
     * 回收列表
     */
    public void recycleList() {
        if (xspy_list_list != null) {
            // 设置适配器
            xspy_list_list.getRefreshableView().setAdapter(null);

            xspy_list_list.getRefreshableView().setOnItemClickListener(null);

            xspy_list_list.setOnLastItemVisibleListener(null);

        }
        // 回收类对象。
        mAdapter = null;
    }

    /**
     * 初始化列表控件
     */
    public void initList() {
        if (xspy_list_list == null) {
            // 1 获取加载动画listview
            xspy_list_list = (PullToRefreshListView) mRootView.findViewById(R.id.xspy_list_list);
            xspy_list_list.setVisibility(View.VISIBLE);

            // 2 设置加载动画控件的模式
            xspy_list_list.setMode(PullToRefreshBase.Mode.BOTH);

            // 3 设置加载动画的触发监听器
            xspy_list_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // 刷新动作
                    xspy_list_input_txt.setText("");
                    // The input is emptied first so the request built next carries an empty title
                    // filter.
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // 加载更多
                    xspy_list_input_txt.setText("");
                    // Loading more sends the last row's seid as the cursor, for example "305", and
                    // the reply is appended; an empty adapter falls back to "-1".
                    postServer(mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(((XSPYItem) mAdapter.getItem(mAdapter.getCount() - 1)).getSeid()));
                }
            });

            xspy_list_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {

                }
            });

            // 4 绑定适配器
            if (mAdapter == null) {
                // The adapter is created only once and given the screen width in pixels.
                mAdapter = new XSPYListFragmentAdapter(mBaseActivity, dm.widthPixels);
            }

            ListView refreshableView = xspy_list_list.getRefreshableView();
            refreshableView.setAdapter(mAdapter);
            // 设置长按监听器
            refreshableView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    // Returning true consumes long presses, so they never fall through to a click.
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
        // Only paged loads set mCurId; searches leave it unchanged, and their replies do not read
        // it.
        mCurId = curId;
        userValue.setSeid(curId);
        userValue.setLoginId(UserInfoCache.getInstance().getLOGINID());
        userValue.setIsdraft(isDraft);
        // The current input text goes out as the title filter; after a pull it is always empty.
        userValue.setSetitle(xspy_list_input_txt.getText().toString());

        entity.setUserValue(userValue);

        entity.setFlag(server_flag);

        postServer(entity);
    }
    
    /**
     * 请求数据
     */
    public void postSearchServer(String seId) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(LoadingType.User);
        entity.setBackType(ResultXSPY.class);
        entity.setBussinessCode("00010092");
        entity.setProtocolCode("0001");

        XSPYItem1 userValue = new XSPYItem1();
        // The seId sent here does not affect how the reply is handled: search results always
        // replace the rows.
        userValue.setSeid(seId);
        userValue.setLoginId(UserInfoCache.getInstance().getLOGINID());
        userValue.setIsdraft(isDraft);
        userValue.setSetitle(xspy_list_input_txt.getText().toString());

        entity.setUserValue(userValue);

        // A separate flag lets onServerSuc send search replies to resetList with true instead of
        // through updateAdapter.
        entity.setFlag(search_server_flag);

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

                // Both request kinds show and hide the same loading prompt.
                if (flag == server_flag || flag == search_server_flag) {
                    XSPYListControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    ResultXSPY entity = (ResultXSPY) result;

                    updateAdapter(entity, mCurId);
                }else if(flag == search_server_flag){
                    ResultXSPY entity = (ResultXSPY) result;

                    if (mAdapter != null) {
                        // Search results replace the rows with the flag true, unlike paged loads
                        // and bus events, which pass false.
                        mAdapter.resetList(entity.getData(),true);
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {
                // Only paged loads end the refresh animation, since pulls always send server_flag.
                if (flag == server_flag) {
                    xspy_list_list.onRefreshComplete();
                }
            }

            @Override
            public PromptType onException(int flag) {
                PromptType type = PromptType.Default;
                if (flag == server_flag || flag == search_server_flag) {
                    hiddenException();
                    type = PromptType.Default;
                }
                return type;
            }

            @Override
            public PromptType onEmpty(int flag) {
                PromptType type = PromptType.Default;
                // Only an empty first page of a paged load shows the user prompt, and unlike the
                // draft list the existing rows are kept; empty search replies get Default.
                if (flag == server_flag && DEFAULT.equals(mCurId)) {
                    type = PromptType.User;
                    // The error layout is added once under the list's pull root, and its network
                    // action only hides it.
                    if (hasErrorLayout() == false) {
                        View vParentLayout = mRootView.findViewById(R.id.xspy_list_pullroot);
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
                if (flag == server_flag || flag == search_server_flag) {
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
            // A "-1" cursor replaces the rows with the flag false; any other cursor appends the
            // page after the last row.
            if (DEFAULT.equals(curId) == true) {
                // //重新设置新的。
                mAdapter.resetList(entity.getData(),false);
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
