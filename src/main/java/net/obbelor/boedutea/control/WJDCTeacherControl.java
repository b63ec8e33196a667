/*
 * Shows a list of questionnaire items fetched from the server in pages, with a back button and a
 * dropdown menu whose first entry opens WJDCManagerActivity. onUserInit builds the title views and
 * popup first, then wires the pull-to-refresh list and requests the first page with id "-1".
 * Pulling down requests "-1" again, and pulling up requests with the quesid of the adapter's last
 * item. Each request stores its id in mCurId, and the shared server callback reads it to decide
 * between resetting and appending, and whether an empty reply shows the error layout.
 * onUserRecycle detaches the list's adapter and listeners and drops view references.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.WJDCManagerActivity;
import net.obbelor.boedutea.adapter.WJDCTeacherListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultWJDCTeacher;
import net.obbelor.boedutea.entity.WJDCItem;
import net.obbelor.boedutea.entity.WJDCItem2;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * @Title: 问卷调查首页
 */
public class WJDCTeacherControl extends BaseControl implements
        View.OnClickListener {

    /**
     * Title
     ***/
    private ImageView titleBack; // 左上角返回键
    private TextView wjdc_select_txt; // 右上角下拉菜单
    /**
     * Id sent by the most recent postServer(String) call; callbacks read it when a reply arrives,
     * so it always reflects the last request sent, not necessarily the one being answered.
     */
    private String mCurId;

    /**
     * List
     **/
    private PullToRefreshListView wjdc_list_list;
    /**
     * Created once in initList and set to null in recycleList; updateAdapter checks for null so
     * replies arriving after recycling are ignored.
     */
    private WJDCTeacherListAdapter mAdapter; // 适配器

    /**
     * 分辨率
     **/
    private DisplayMetrics dm;


    /** PopuWindow **/
	private MenuMore_PopupWindow menuMore_PopupWindow = null;

	/**
	 * Holds the two menu strings built by setListWJDC, in the order that onItemClick's positions
	 * rely on.
	 */
	private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter = null;

    /**
     * 加载标示
     **/
    private final int server_flag = 17;
    /**
     * 搜索加载标示
     **/
    private final int search_server_flag = 18;
    /**
     * 默认值
     **/
    private final String DEFAULT = "-1";

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() { // 回收
        // Releases the list's adapter and listeners first, then the title and popup references.
        recycleList();
        recycleView();
    }

    public void recycleView() {
        titleBack = null;
        wjdc_select_txt = null;
        if (menuMore_PopupWindow != null) {
            menuMore_PopupWindow = null;
        }
        if (lvadapter != null) {
            lvadapter = null;
        }

    }

    @Override
    protected void onUserInit(View view) {
        // initContent must run first because initList builds the adapter with dm.widthPixels, and
        // dm is only created in initContent.
        initContent();
        initView();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    public void initContent() {
        dm = new DisplayMetrics();
        // Screen metrics are read once here; only the width is used, passed on to the list
        // adapter.
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        titleBack = (ImageView) mRootView.findViewById(R.id.wjdc_title_back);
        titleBack.setOnClickListener(this);
        wjdc_select_txt = (TextView) mRootView
                .findViewById(R.id.wjdc_select_txt);
        // The label starts as the "send" string, which is also the second menu entry.
        wjdc_select_txt.setText(mBaseActivity.getResources().getString(
                R.string.dcwj_menu_send));
        wjdc_select_txt.setOnClickListener(this);
        menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
        lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListWJDC());
        // The popup and its adapter are built once here and reused on every click of the label.
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
    }

    /**
     * Create_PopuWindow List
     * @return
     */
    public List<String> setListWJDC(){
    	// Position 0 is the "get" entry and position 1 the "send" entry; onItemClick acts only on
    	// position 0, so reordering these changes which entry opens WJDCManagerActivity.
    	List<String> list = new ArrayList<>();
    	list.add(mBaseActivity.getResources().getString(R.string.dcwj_menu_get));
    	list.add(mBaseActivity.getResources().getString(R.string.dcwj_menu_send));
    	return list;
    }

    @Override
    public void onClick(View view) { // 点击事件
        switch (view.getId()) {
            case R.id.wjdc_title_back:
                mBaseActivity.finish();
                break;

            case R.id.wjdc_select_txt:
            	// The background and the item listener are set again on every click; each new
            	// listener replaces the previous one.
            	menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity
                        .getResources().getDrawable(R.drawable.popupwindow));
                // The x offset equals the anchor's width, so the popup's left edge lines up with
                // the label's right edge.
                menuMore_PopupWindow.showAsDropDown(view, view.getWidth(), 0);
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
		                menuMore_PopupWindow.dismiss();
		                // Only position 0 leads anywhere; picking position 1 just closes the popup
		                // and stays on this screen.
		                switch (position) {

		                case 0:
		                	Intent intentGet=new Intent(mBaseActivity,
                					WJDCManagerActivity.class);
		                	mBaseActivity.startActivity(intentGet);
		                	// Finishing here means going back from WJDCManagerActivity does not
		                	// return to this screen.
		                	mBaseActivity.finish();
		                	break;

		                }
					}
				});


                break;

        }
    }

    public void initView() {
        initList();
        // "-1" asks for the first page; updateAdapter sees that value in mCurId and resets the
        // list rather than appending.
        postServer(DEFAULT); // 加载列表
    }

    public void recycleList() {
        if (wjdc_list_list != null) { // ListView
            // Detaching the adapter and listeners drops the references the ListView holds to this
            // control and its adapter.
            wjdc_list_list.getRefreshableView().setAdapter(null);
            wjdc_list_list.getRefreshableView().setOnItemClickListener(null);
            wjdc_list_list.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;

    }

    public void initList() { // 列表适配器
        // The null check means the listeners and adapter are attached only the first time this
        // runs.
        if (wjdc_list_list == null) {
            wjdc_list_list = (PullToRefreshListView) mRootView
                    .findViewById(R.id.wjdc_list_list);
            wjdc_list_list.setVisibility(View.VISIBLE);
            // BOTH enables pull-down (refresh) and pull-up (load more), which map to the two
            // callbacks below.
            wjdc_list_list.setMode(PullToRefreshBase.Mode.BOTH);
            wjdc_list_list
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							postServer(DEFAULT); // 下拉刷新
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// For example, if the adapter holds 20 items and the last has quesid
							// 57, "57" is sent and the reply is appended; with an empty adapter
							// "-1" is sent, so pull-up behaves like a refresh. Items are cast to
							// WJDCItem to read the id.
							postServer(mAdapter.getCount() <= 0 ? DEFAULT
									: String.valueOf(((WJDCItem) mAdapter.getItem(mAdapter.getCount() - 1))
									.getQuesid())); // 上拉加载
						}
					});

            wjdc_list_list
                    .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                        @Override
                        public void onLastItemVisible() { }
                    });
            if (null == mAdapter) { // adapter
                // The adapter is given the screen width measured in initContent.
                mAdapter = new WJDCTeacherListAdapter(mBaseActivity,
                        dm.widthPixels);
            }

            ListView listview = wjdc_list_list.getRefreshableView();
            listview.setAdapter(mAdapter);

            /**
             * 长按
             */
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView,
                                               int position, long id) {
                    // Returning true consumes the long press, so the item's normal click is not
                    // also delivered.
                    return true;
                }
            });


            /**
             * 短按
             */

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                        long id) {

                }
            });
        }
    }

    /**
     * 加载类列表
     *
     * @param type:-1获取全部，否则为列表最后一项的ID
     */
    public void postServer(String type) {
        // Each call builds a new request tagged with server_flag and the business code "00010093";
        // the reply is parsed as ResultWJDCTeacher.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultWJDCTeacher.class);
        entity.setBussinessCode("00010093");
        entity.setProtocolCode("0001");
        WJDCItem2 req = new WJDCItem2();
        // mCurId is set before sending so the callbacks, which run later, can tell a first-page
        // load from a load-more.
        mCurId = type;
        req.setQuesid(type);
        req.setLoginId(UserInfoCache.getInstance().getLOGINID());
        // Every list request sends draft flag "0" and an empty title, so only the paging id varies
        // between calls.
        req.setIsdraft("0");
        req.setQuestitle("");
        entity.setUserValue(req);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    public void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                // The loading indicator is shown only for the two flags this control uses; other
                // flags are ignored in every callback below.
                if (flag == server_flag || flag == search_server_flag) {
                    WJDCTeacherControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object res, int flag) {
                if (flag == server_flag) { // 加载列表
                    updateAdapter((ResultWJDCTeacher) res, mCurId);
                } else if (flag == search_server_flag) { // 加载搜索列表
                	ResultWJDCTeacher result = (ResultWJDCTeacher) res;
                    // Search replies replace the whole list, passing true where updateAdapter's
                    // reset passes false.
                    mAdapter.resetList(result.getData(), true);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == server_flag) {
                    // Ends the pull-to-refresh animation started by either pull gesture.
                    wjdc_list_list.onRefreshComplete();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag || flag == search_server_flag) {
                    // An exception hides any error layout and leaves the prompt to the default
                    // handling.
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // An empty reply shows the error layout only for a first-page load ("-1"); an
                // empty load-more page falls through to the default prompt. hasErrorLayout keeps
                // the layout from being added twice.
                if (flag == server_flag && DEFAULT.equals(mCurId)) { // 加载列表
                    if (!hasErrorLayout()) {
                        addErrorLayout(mRootView.findViewById(R.id.wjdc_list_pullroot),
                                new ErrorHolder.ExceptionCB() {

                                    @Override
                                    public void onClickNet() {
                                        // The network retry button only hides the layout; it does
                                        // not send a new request.
                                        hiddenException();
                                    }

                                    @Override
                                    public void onClickEmpty() {

                                    }
                                });
                    }
                    // Returns User instead of Default once the error layout has been handled here.
                    return AsynEntity.PromptType.User;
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
     * 更新界面
     *
     * @param result:数据
     * @param curType:获取类型
     */
    private void updateAdapter(ResultWJDCTeacher result, String curType) {
        if (null != mAdapter) {
            // With mCurId "-1" the list is replaced; with an id such as "57" the new page is
            // appended after the existing items.
            if (DEFAULT.equals(curType)) { // 加载最新，且重置
                mAdapter.resetList(result.getData(), false);
            } else {
                mAdapter.appendList(result.getData()); // 加载更多
            }
        }
    }

}
