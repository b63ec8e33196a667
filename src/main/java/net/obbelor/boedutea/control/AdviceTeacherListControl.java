/*
 * Shows a pull-to-refresh list of CMHCItem1 suggestions under a shared title bar, fetched with
 * business code 00010128 and send-user type "3". onUserInit builds the title, then the list and
 * adapter, then posts the first-page request "-1"; onUserRecycle releases the list and then the
 * title. Each request stores its id in mCurId. The asynchronous callbacks, filtered by
 * server_flag, use that id to reset or append rows and to decide whether an empty reply adds the
 * error layout. Tapping a row opens AdviceDetailActivity with that item, and the left title button
 * closes the activity.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.AdviceDetailActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.AdviceListFragmentAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.CMHCItem1;
import net.obbelor.boedutea.entity.CMHCRequestItem;
import net.obbelor.boedutea.entity.ResultCMHC;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class AdviceTeacherListControl  extends BaseControl {

    /**
     * 公用标题
     */
    private CommonTitleHolder mCommonTitle;
    /**
     * 当前网络请求标记,
     */
    private final int server_flag=0X11;
    /**
     * 默认的请求id,表示第一页
     */
    private final String DEFAULT="-1";
    /**
     * Created only once, in initContent; onServerComplete also uses it to stop the refresh
     * animation.
     */
    private PullToRefreshListView advice_list_list;

    /**
     * Set to null by recycleList; updateAdapter and the click handler check for null before using
     * it.
     */
    private AdviceListFragmentAdapter mAdapter;
    /**
     * 当前请求的id
     */
    private String mCurId;


    /**
     * Ignores every event; this list changes only through its own server requests.
     */
    @Override
    public void onEventMainThread(Object event) {
    }

    @Override
    protected void onUserRecycle() {

        recycleList();
        recycleTitle();
    }


    /**
     * The order matters: initContent must create the list view and mAdapter before initView posts
     * the request whose callbacks use them.
     */
    @Override
    protected void onUserInit(View mRootView) {
        //标题控制
        initTitle();
        //内容的初始化
        initContent();
        //初始化view
        initView();
    }

    /**
     * 初始化view内容,额外的初始化
     */
    public void initView(){
        //访问默认数据
        postServer(DEFAULT);
    }


    /**
     * 回收列表
     */
    public void recycleList(){

        if(advice_list_list != null){
            advice_list_list.getRefreshableView().setAdapter(null);
            advice_list_list.getRefreshableView().setOnItemClickListener(null);
            advice_list_list.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }

    /**
     * 初始化列表
     */
    public void initContent(){

        // The guard keeps repeat calls from finding the view again and registering a second set of
        // listeners.
        if(advice_list_list == null){
            advice_list_list = (PullToRefreshListView) mRootView.findViewById(R.id.advice_list);
            advice_list_list.setVisibility(View.VISIBLE);

            //上拉下拉均可刷新
            advice_list_list.setMode(PullToRefreshBase.Mode.BOTH);
            advice_list_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up asks for the page after the last loaded row by sending that row's
                    // sugid as a string, and asks for DEFAULT when there are no rows. For example,
                    // a last sugid of 88 sends "88" and the reply is appended.
                    postServer(mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(((CMHCItem1) mAdapter.getItem(mAdapter.getCount()-1)).getSugid()));
                }
            });

            //滚动到底的回调,暂不处理
            advice_list_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                }
            });

            if(mAdapter == null){
                mAdapter = new AdviceListFragmentAdapter(mBaseActivity);
            }
            ListView listView = advice_list_list.getRefreshableView();
            listView.setAdapter(mAdapter);
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning true consumes the long press, so it triggers neither a click nor a
                    // context menu.
                    return true;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The null check makes a tap after recycleList do nothing. The code treats
                    // list position 1 as adapter item 0, so position 2 opens the item at index 1.
                    if (null != mAdapter) {

                        Intent intent = new Intent(mBaseActivity, AdviceDetailActivity.class);//父母之声详情
                        intent.putExtra("activity_params", (CMHCItem1) mAdapter.getItem(position - 1));
                        mBaseActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 网络访问
     */
    public void postServer(String curId) {

        //网络访问
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        //返回类型
        entity.setBackType(ResultCMHC.class);
        //业务代码
        entity.setBussinessCode("00010128");
        //协议代码
        entity.setProtocolCode("0001");
        // Must be stored before posting, because onServerSuc and onEmpty compare mCurId with
        // DEFAULT when the reply arrives.
        mCurId = curId;
        //参数
        CMHCRequestItem tz = new CMHCRequestItem();
        tz.setSugid(mCurId);
        // This value is the only field in which this request differs from
        // AdviceParentListControl's, which sends "2".
        tz.setSendUserType("3");
        entity.setUserValue(tz);
        // Every callback below acts only when its flag equals server_flag.
        entity.setFlag(server_flag);
        postServer(entity);

    }

    /**
     * 具体访问业务
     * @param entity
     */
    public void postServer(AsynEntity entity){
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack(){

            @Override
            public void showLoading(int flag) {
                if (flag== server_flag){
                    AdviceTeacherListControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object backEntity, int flag) {
                if (flag== server_flag){
                    // Passes mCurId, the id of the latest request, so a "-1" request replaces the
                    // rows and any other id appends to them.
                    AdviceTeacherListControl.this.updateAdapter((ResultCMHC)backEntity, mCurId);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag== server_flag){
                    // Only stops the pull-to-refresh animation; the loading prompt is hidden
                    // separately through hiddenLoading.
                    advice_list_list.onRefreshComplete();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag== server_flag){
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // An empty reply to a first-page request adds the error layout under
                // tzgg_pullroot, only if none exists yet. An empty later page adds nothing and
                // leaves the current rows in place.
                if (flag== server_flag && DEFAULT.equals(mCurId)){
                    if(!hasErrorLayout()){
                        addErrorLayout(mRootView.findViewById(R.id.tzgg_pullroot), new ErrorHolder.ExceptionCB(){

                            @Override
                            public void onClickNet() {
                                // Tapping the network prompt only hides the error view; it does
                                // not send a new request.
                                AdviceTeacherListControl.this.hiddenException();
                            }

                            @Override
                            public void onClickEmpty() {

                            }

                        });
                    }
                }
                // Unlike the parent list, this returns Default in every case, including right
                // after the error layout was added.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag== server_flag){
                    AdviceTeacherListControl.this.hideLoading();
                }
            }

        });
    }

    /**
     * 更新adapter
     * @param entity
     * @param curId
     */
    private void updateAdapter(ResultCMHC entity, String curId){
        // Skips the update when the adapter has been recycled or the reply carries no data. A "-1"
        // request replaces all rows through resetList; any other id appends through appendList.
        if(mAdapter != null && entity.getData()!=null){
            if(DEFAULT.equals(curId)){
                mAdapter.resetList(entity.getData().getMobileSuggestionList(), false);
            }else{
                mAdapter.appendList(entity.getData().getMobileSuggestionList());
            }
        }
    }

    /**
     * 回收标题
     */
    private void recycleTitle(){
        // Recycles the holder and clears the field, so a later initTitle builds a fresh one.
        if(mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle(){
        // The guard builds the title only once. The left button finishes the activity through
        // BaseActivity's scrollToFinishActivity, and the right button does nothing.
        if(mCommonTitle == null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(mBaseActivity.getResources().getString(R.string.advice_title));
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View clickView) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View clickView) {

                }
            });
        }
    }


    @Override
    protected void onUserConfigChanged(Configuration config) {

    }
}
