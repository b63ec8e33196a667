/*
 * Runs a questionnaire screen with two tabs, received and sent, that share one pull-to-refresh
 * list and switch through a popup menu under the title. onUserInit builds the title, the list and
 * the popup, then loads the first page of the received tab. Every load goes through
 * postServer(String,int), which stores the requested id in mCurId and tags the request with a
 * per-tab flag. The callback sends the result to the matching adapter: an id of "-1" replaces the
 * list and any other id appends to it. currentTag and mCurId are shared by the listeners and the
 * callbacks, and mCurId always holds the id of the most recent request.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.QuestionnaireDetailsActivity;
import net.obbelor.boedutea.activity.WJDCMngDetailActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.QuesSendListAdapter;
import net.obbelor.boedutea.adapter.WJDCListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultWJDC;
import net.obbelor.boedutea.entity.WJDCItem2;
import net.obbelor.boedutea.entity.WJDCItem9;
import net.obbelor.boedutea.entity.questionnaire.QuesSendItem;
import net.obbelor.boedutea.entity.questionnaire.ResultQuesSendItem;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 *  问卷调查
 */
public class QuestionnaireControl extends BaseControl implements AdapterView.OnItemClickListener, View.OnClickListener{

    /**通用的TITLE*/
    private CommonTitleHolder mCommonTitle;

    /**RefreshView*/
    private PullToRefreshListView mPullToRefreshListView;

    /**适配器*/
    private WJDCListAdapter mGetAdapter;

    /**发送adapter*/
    private QuesSendListAdapter mSendAdapter;

    /**popupwindow*/
    private PopupWindow popupWin;

    /**当前标签页标志，0：收取 1：发送*/
    private int currentTag = 0;

    /**收取接口请求标志*/
    private int server_flag_get = 17;

    /**发送接口请求标志*/
    private int server_flag_send = 34;

    /**请求的ID标志*/
    private String mCurId;

    /**刷新和加载刷新标志*/
    private final String DEFAULT = "-1";

    // Code:0x020 TITLE ---------------------------------------------

    /**回收TITLE持有对象*/
    private void recycleTitle(){
        // Setting the holder to null lets initTitle build a new one if this control is initialised
        // again.
        if(mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    // Code:0x030 List ----------------------------------------------

    /**收取 发送adapter数据 回收*/
    private void recycleList(){
        // Detaches the adapter and both listeners from the list view, so the list no longer points
        // to the adapters or to this control's anonymous listeners.
        if(mPullToRefreshListView != null){
            mPullToRefreshListView.getRefreshableView().setAdapter(null);
            mPullToRefreshListView.getRefreshableView().setOnItemClickListener(null);
            mPullToRefreshListView.setOnLastItemVisibleListener(null);
        }
    }

    // Code:0xff EXIT ---------------------------------------------


    @Override
    protected void onUserRecycle() {
        // Releases the title holder first and then the list hooks; the adapters stay in their
        // fields.
        recycleTitle();
        recycleList();
    }

    /**
     * Configuration changes are ignored and the layout is kept as it is.
     */
    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }

    // Code:0x010 INIT ---------------------------------------------

    @Override
    protected void onUserInit(View v) {
        // initContent must run before postServer, because the callbacks call onRefreshComplete on
        // the list and write into the adapters; DEFAULT makes the first response replace the
        // received list.
        initTitle();
        initContent();
        initPopupWindow();
        postServer(DEFAULT,currentTag);
    }

    /**初始化顶部菜单*/
    private void initPopupWindow(){
        // The layout is inflated without a parent, and the popup sizes itself to wrap it.
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.popup_top_menu,null);
        popupWin = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWin.setTouchable(true);
        popupWin.setOutsideTouchable(true);
        // Gives the popup a background drawable that has no bitmap and so draws nothing; together
        // with setOutsideTouchable this lets a touch outside close the window.
        popupWin.setBackgroundDrawable(new BitmapDrawable(mBaseActivity.getResources(),(Bitmap)null));

        Button sendbtn = (Button) view.findViewById(R.id.popup_top_send);
        Button getbtn = (Button) view.findViewById(R.id.popup_top_get);

        // Both menu buttons send their clicks to onClick, which switches tabs by view id.
        sendbtn.setOnClickListener(this);
        getbtn.setOnClickListener(this);
    }

    /**
     * 初始化内容信息
     */
    private void initContent(){
        mPullToRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.ptrlv_listview);
        // BOTH turns on pull-down refresh and pull-up load-more.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**下拉刷新的时候*/
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always reloads from DEFAULT, so the answer replaces the current
                // tab's list instead of extending it.
                postServer(DEFAULT,currentTag);
            }

            /**上拉加载更多的时候*/
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The cursor for load-more is String.valueOf of the last item in the visible tab's
                // adapter; with 10 items that is the item at index 9. An empty adapter falls back
                // to DEFAULT, so the load behaves like a refresh.
                if(currentTag == 0){
                    postServer(mGetAdapter.getCount() > 0 ? String.valueOf(mGetAdapter.getItem(mGetAdapter.getCount() - 1)) : DEFAULT,currentTag);
                }else{
                    postServer(mSendAdapter.getCount() > 0 ? String.valueOf(mSendAdapter.getItem(mSendAdapter.getCount() - 1)) : DEFAULT,currentTag);
                }
            }
        });
        ListView lvInfo = mPullToRefreshListView.getRefreshableView();
        // 初始化list
        if(mGetAdapter == null){
            // Both adapters are created once and reused when switching tabs, so each tab keeps its
            // rows while hidden.
            mGetAdapter = new WJDCListAdapter(mBaseActivity);
        }

        if(mSendAdapter == null){
            mSendAdapter = new QuesSendListAdapter(mBaseActivity);
        }

        // Only the received adapter is attached here, matching currentTag 0; its item click
        // listener is set later, in updateGetAdapter.
        lvInfo.setAdapter(mGetAdapter);
    }

    /**中部TITLE*/
    private void initTitle(){
        // The title is built only once; recycleTitle clears the field so it can be built again.
        if(mCommonTitle == null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.wjdc_title);
            mCommonTitle.getRight().setVisibility(View.VISIBLE);
            mCommonTitle.getRight().setText(R.string.dcwj_menu_get);
            // setBounds is required because setCompoundDrawables uses the drawable's own bounds,
            // and without them the arrow would not show.
            Drawable d = mBaseActivity.getResources().getDrawable(R.drawable.login_spinner_down);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            mCommonTitle.getRight().setCompoundDrawables(null,null,d,null);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View arg0) {
                    // The menu opens as a dropdown anchored under the right title button, which
                    // also shows the active tab.
                    popupWin.showAsDropDown(mCommonTitle.getRight());
                }

                // The left title button closes the screen through scrollToFinishActivity.
                @Override
                public void clickLeft(View arg0) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
            });
        }

    }

    // Code:0x040 Server --------------------------------------------

    /**
     *  提交服务器请求
     * @param curId 当前ID
     * @param type 0:收取 1:发送
     */
    private void postServer(String curId,int type){
        // Loading type User makes the manager call the showLoading and hiddenLoading callbacks
        // below.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        // One WJDCItem2 serves as the request body for both tabs; fields are added to it per tab.
        WJDCItem2 wjdcItem2 = new WJDCItem2();
        switch (type){
            // Received tab: the reply is parsed as ResultWJDC and the request is tagged with flag
            // 17.
            case 0: //收取
                asynEntity.setBackType(ResultWJDC.class);
                asynEntity.setBussinessCode("00010032");
                asynEntity.setProtocolCode("0001");
                asynEntity.setUserValue(wjdcItem2);
                asynEntity.setFlag(server_flag_get);
                break;
            // Sent tab: only non-draft entries ("0") for the cached login id are asked for, the
            // reply is parsed as ResultQuesSendItem and the request is tagged with flag 34.
            case 1: //发送箱
                asynEntity.setBackType(ResultQuesSendItem.class);
                asynEntity.setBussinessCode("00010093");
                asynEntity.setProtocolCode("0001");
                wjdcItem2.setIsdraft("0");
                wjdcItem2.setLoginId(UserInfoCache.getInstance().getLOGINID());
                asynEntity.setFlag(server_flag_send);
                break;
            default:
                break;
        }
        // mCurId is set before sending because the callbacks read it to choose between replace and
        // append.
        mCurId = curId;
        // The cursor travels as quesid; "-1" asks for the first page.
        wjdcItem2.setQuesid(curId);
        asynEntity.setUserValue(wjdcItem2);
        postServer(asynEntity);
    }

    /**
     * 提交
     * @param asynEntity 对象
     */
    private void postServer(AsynEntity asynEntity){
        // The callback's resultCode is compared with the flags set in postServer(String,int), so
        // 17 goes to the received list and 34 to the sent list.
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void onServerSuc(Object result, int resultCode) {
                hiddenException();
                if(resultCode == server_flag_get){
                    updateGetAdapter((ResultWJDC)result,mCurId);
                }else if(resultCode == server_flag_send){
                    updateSendAdapter((ResultQuesSendItem)result,mCurId);
                }
            }

            @Override
            public void onServerComplete(int resultCode) {
                // Ends the pull animation for every finished request, whether it succeeded or
                // failed.
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public AsynEntity.PromptType onException(int resultCode) {
                // On an error the empty-state layout is hidden and the manager's default prompt is
                // used.
                hiddenException();
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int resultCode) {
                // The custom empty layout is shown only when a first page comes back empty. For
                // example, mCurId "-1" returns User, while an empty load-more page with a real
                // cursor returns the Default prompt.
                if((resultCode == server_flag_get || resultCode == server_flag_send) && DEFAULT.equals(mCurId)){
                    // The error layout is added only once, even after several empty first pages.
                    if(!hasErrorLayout()){
                        addErrorLayout(mRootView.findViewById(R.id.ptrlv_pullroot),new ErrorHolder.ExceptionCB() {
                            @Override
                            public void onClickNet() {
                                // Tapping the network hint only hides the layout; no new request
                                // is sent.
                                hiddenException();
                            }
                            @Override
                            public void onClickEmpty() {

                            }
                        });
                    }
                    return AsynEntity.PromptType.User;
                }else{
                    return AsynEntity.PromptType.Default;
                }
            }

            @Override
            public void showLoading(int resultCode) {
                // The same loading text is shown for both tabs.
                QuestionnaireControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void hiddenLoading(int resultCode) {
                // Loading is hidden only for the two known flags; other result codes leave it
                // showing.
                if(resultCode == server_flag_get){
                    hideLoading();
                }else if(resultCode == server_flag_send){
                    hideLoading();
                }
            }
        });
    }

    // Code :0x050 data handle--------------------------------------

    /**
     * 更新发送箱相关数据
     * @param dataPackage 数据包内容
     * @param flag 是否是刷新 默认填写-1
     */
    protected void updateSendAdapter(ResultQuesSendItem dataPackage,String flag){
        if(mSendAdapter != null){
            // The literal "-1" equals DEFAULT, so a refresh or first load replaces the sent rows
            // and a cursor load appends to them.
            if("-1".equals(flag)){
                mSendAdapter.refreshDatas(dataPackage.getData());
            }else{
                mSendAdapter.appendDatas(dataPackage.getData());
            }
        }
    }

    /**
     * 更新适配器中的内容
     * @param dataPackage 数据包内容
     * @param flag 是否是刷新 默认填写-1
     */
    private void updateGetAdapter(ResultWJDC dataPackage,String flag){
        if(mGetAdapter != null){
            if("-1".equals(flag)){
                // resetList replaces the received rows, and appendList adds a load-more page after
                // them.
                mGetAdapter.resetList(dataPackage.getData());
            }else{
                mGetAdapter.appendList(dataPackage.getData());
            }
            // The click listener is set again after a received-list update while the received tab
            // is active, so list taps open received items.
            if(currentTag == 0){
                mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Subtracting one maps list row 1 to adapter item 0, so the list is
                        // expected to place one row before the adapter's items.
                        WJDCItem9 item = mGetAdapter.getItem(position - 1);
                        Intent intent = new Intent(mBaseActivity, QuestionnaireDetailsActivity.class);
                        intent.putExtra("activity_params", item);
                        mBaseActivity.startActivity(intent);
                    }
                });
            }
        }
    }

    // Code:0xEF EVENT -------------------------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Bus events are not handled on this screen.
     */
    @Override
    public void onEventMainThread(Object o) {

    }

    @Override
    public void onClick(View v) {
        // Handles the two popup buttons; each click also sets the title label.
        switch (v.getId()){
            case R.id.popup_top_get:
                mCommonTitle.getRight().setText(R.string.dcwj_menu_get);
                // The tab is reloaded only when the user switches to it; picking the tab already
                // shown keeps its data and only closes the menu.
                if(currentTag != 0){
                    mPullToRefreshListView.getRefreshableView().setAdapter(mGetAdapter);
                    currentTag = 0;
                    postServer(DEFAULT, 0);
                }
                // The received-tab click listener is set again on every pick, including picking
                // the tab that is already shown.
                mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        WJDCItem9 item = mGetAdapter.getItem(position - 1);
                        Intent intent = new Intent(mBaseActivity, QuestionnaireDetailsActivity.class);
                        intent.putExtra("activity_params", item);
                        mBaseActivity.startActivity(intent);
                    }
                });
                popupWin.dismiss();
                break;
            case R.id.popup_top_send:
                mCommonTitle.getRight().setText(R.string.dcwj_menu_send);
                // The sent tab's adapter, flag and listener are set only when switching into it;
                // its items open WJDCMngDetailActivity instead of QuestionnaireDetailsActivity.
                if(currentTag != 1){
                    mPullToRefreshListView.getRefreshableView().setAdapter(mSendAdapter);
                    currentTag = 1;
                    postServer(DEFAULT, 1);
                    mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The same one-row offset as on the received tab is applied to the
                            // sent adapter.
                            QuesSendItem item = mSendAdapter.getItem(position - 1);
                            Intent intent = new Intent(mBaseActivity, WJDCMngDetailActivity.class);
                            intent.putExtra("activity_params", item);
                            mBaseActivity.startActivity(intent);
                        }
                    });
                }
                popupWin.dismiss();
                break;
            default:break;
        }
    }
}
