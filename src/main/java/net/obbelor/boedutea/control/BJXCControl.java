/*
 * Drives a screen that fetches a list of class items from the server and offers them in a
 * drop-down popup that opens an album screen for the chosen class. A SimpleEvent with code
 * BJRYHomeData, delivered on the main thread, triggers initView, which posts the request. A
 * successful non-empty reply goes to updateAdapter, which rebuilds the index-aligned nameList and
 * classcodeList and refreshes the list adapter if it exists. Tapping the class-select text shows
 * those names in a MenuMore_PopupWindow, and picking one sends the matching class code to
 * AlbumActivity. An empty reply puts an error layout over the bjxc_pullroot view, and
 * onUserRecycle drops the views, lists and popup references.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.AlbumActivity;
import net.obbelor.boedutea.adapter.BJXCHomeAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.BJXCItem;
import net.obbelor.boedutea.entity.ResultBJXC;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class BJXCControl extends BaseControl implements RadioGroup.OnCheckedChangeListener,View.OnClickListener {

    /**
     * Tag set on the request in postServer and compared in each callback before acting; callbacks
     * carrying any other flag do nothing here or fall back to the default prompt.
     */
    private final int server_flag = 0x0011;
    private final String DEFAULT = "-1";
    private ImageView bjxc_title_back;
    private TextView bjxc_class_select_txt;

    private PullToRefreshListView bjxc_home_list;
    private BJXCHomeAdapter mAdapter;
    private ListView actualListView;
    /**
     * Display names built by setListClass, one per kept item, each being the grade name followed
     * by the class name; index-aligned with classcodeList.
     */
    private List<String> nameList;
    /**
     * Class codes in the same order as nameList; null until the first successful non-empty reply.
     */
    private List<String> classcodeList;
    private MenuMore_PopupWindow menuMore_PopupWindow = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter = null;
    private String mCurId;


    /**
     * Only a SimpleEvent whose code is BJRYHomeData starts a load; any other object is ignored, so
     * nothing is fetched until that event is posted.
     */
    @Override
    public void onEventMainThread(Object obj) {
        if(obj instanceof SimpleEvent){
            SimpleEvent event = (SimpleEvent) obj;
            if(event.getCode() == SimpleEvent.UserEventType.BJRYHomeData){
                initView();
            }
        }
    }

    /**
     * Detaches the list first, then empties and drops the data lists and releases the popup and
     * view references.
     */
    @Override
    protected void onUserRecycle() {

        recycleList();

        if (nameList != null) {
            nameList.clear();
            nameList = null;
        }

        if (classcodeList != null) {
            classcodeList.clear();
            classcodeList = null;
        }


        if (menuMore_PopupWindow != null) {
            menuMore_PopupWindow = null;
        }

        if (lvadapter != null) {
            lvadapter = null;
        }

        if(bjxc_title_back!=null){
            bjxc_title_back = null;
        }

        if(bjxc_class_select_txt !=null){
            bjxc_class_select_txt = null;
        }
    }
    /**
     * Removes the adapter, the item-click listener and the last-item listener from the inner
     * ListView before dropping mAdapter. bjxc_home_list itself stays referenced, so a later
     * initList call skips its whole setup because of its null check.
     */
    public void recycleList() {
        if (bjxc_home_list != null) {
            bjxc_home_list.getRefreshableView().setAdapter(null);
            bjxc_home_list.getRefreshableView().setOnItemClickListener(null);
            bjxc_home_list.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;

    }


    /**
     * Only wires the back button here. The class-select text gets its listener in initContent and
     * the list is built in initList, and updateAdapter can only show rows once initList has
     * created mAdapter.
     */
    @Override
    protected void onUserInit(View view) {
        bjxc_title_back = (ImageView) mRootView.findViewById(R.id.bjxc_title_back);
        bjxc_title_back.setOnClickListener(this);

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Only posts the request; the lists and adapter are filled later from onServerSuc.
     */
    public void initView() {
        postServer();
    }

    /**
     * Looks both title views up again and makes this control their click listener; the back button
     * is bound a second time, which just replaces its listener.
     */
    public void initContent() {
        bjxc_title_back = (ImageView) mRootView.findViewById(R.id.bjxc_title_back);
        bjxc_title_back.setOnClickListener(this);

        bjxc_class_select_txt = (TextView) mRootView.findViewById(R.id.bjxc_class_select_txt);
        bjxc_class_select_txt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bjxc_title_back:
                mBaseActivity.finish();
                break;
            case R.id.bjxc_class_select_txt:
                // A new popup and adapter are built on every tap from the current nameList, so the
                // menu shows the names from the latest accepted reply.
                menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
                lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(nameList);
                menuMore_PopupWindow.lv.setAdapter(lvadapter);
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                //设置菜单显示的位置
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);

                //监听窗口上ListView的单击事件
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //当点击窗口上的listview时，跳转到第二个相册页面

                        Intent intent = new Intent(mBaseActivity, AlbumActivity.class);
                        // Position in the popup is used directly as an index into classcodeList,
                        // so both lists must stay the same length and in the same order.
                        // setListClass and getListRYQItemClssCode drop items under the same
                        // check, so both lists keep the same items.
                        intent.putExtra("classcode", classcodeList.get(position));
                        mBaseActivity.startActivity(intent);

                        //在跳转到下一个页面之后，popupWindow自动关闭
                        menuMore_PopupWindow.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Builds the class-list request: business code 00010114, protocol 0001, no user payload, reply
     * parsed as ResultBJXC and tagged with server_flag.
     */
    public void postServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultBJXC.class);
        entity.setBussinessCode("00010114");
        entity.setProtocolCode("0001");
        entity.setUserValue(null);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    public void postServer(AsynEntity entity) {
        // Each callback checks the flag first, so only replies to this control's request change
        // loading state, error layout or data.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    BJXCControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object backEntity, int flag) {

                if (server_flag == flag) {
                    ResultBJXC result = (ResultBJXC) backEntity;
                    // A reply with zero items shows the error layout at most once, because
                    // hasErrorLayout guards against a second one. It then returns before
                    // updateAdapter, so the names and codes from the previous reply stay in place.
                    if (result.getData().size() <= 0) {
                        if (!hasErrorLayout()) {
                            addErrorLayout(mRootView.findViewById(R.id.bjxc_pullroot), new ErrorHolder.ExceptionCB() {
                                @Override
                                public void onClickNet() {
                                    // Tapping the network prompt only hides the error layout; it
                                    // does not post the request again.
                                    hiddenException();
                                }

                                @Override
                                public void onClickEmpty() {
                                }
                            });
                        }

                        return;
                    }
                    updateAdapter(result, mCurId);
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Hides any error layout for this request and returns Default, leaving the prompt
                // to the shared handling.
                if (flag == server_flag) {
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // Shows the same error layout as an empty list and returns User for this request;
                // other flags get Default.
                if (flag == server_flag) {
                    if (!hasErrorLayout()) {
                        addErrorLayout(mRootView.findViewById(R.id.bjxc_pullroot), new ErrorHolder.ExceptionCB() {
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
     * Builds the list only once, because later calls see bjxc_home_list already set and do
     * nothing. Pull-to-refresh is disabled, and the refresh, last-item and click handlers do
     * nothing. The long-click handler returns true, so long presses are consumed.
     */
    public void initList() {


        if (bjxc_home_list == null) {

            bjxc_home_list = (PullToRefreshListView) mRootView.findViewById(R.id.bjxc_list);
            bjxc_home_list.setVisibility(View.VISIBLE);

            bjxc_home_list.setMode(PullToRefreshBase.Mode.DISABLED);
            bjxc_home_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                }
            });
            bjxc_home_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {

                }
            });
            // The adapter is created here only if none exists; updateAdapter needs it non-null to
            // show data.
            if (mAdapter == null) {
                mAdapter = new BJXCHomeAdapter(mBaseActivity, this);
            }
            actualListView = bjxc_home_list.getRefreshableView();
            actualListView.setAdapter(mAdapter);

            actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    BJXCHomeAdapter adapter = mAdapter;

                    return true;
                }
            });
            actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BJXCHomeAdapter adapter = mAdapter;

                }
            });
        }
    }

    //添加班级名称
    public List<String> setListClass(List<BJXCItem> listbjxcitem) {
        List<String> nameList = new ArrayList();
        int lsize = listbjxcitem.size();

        for (int i = 0; i < lsize; i++) {
            BJXCItem item = listbjxcitem.get(i);
            // Each pair reduces to a null check, since "".equals(x) is only true when x is
            // non-null. An item is kept only when grade name, class name and class code are all
            // non-null; empty strings pass.
            if (("".equals(item.getGradeName()) || item.getGradeName()!=null)
                    && ("".equals(item.getClassName()) || item.getClassName()!=null)
                    && ("".equals(item.getClassCode()) || item.getClassCode()!=null)) {
                // Concatenated with no separator: grade "G1" and class "C2" give "G1C2".
                nameList.add(item.getGradeName() + item.getClassName());
            }
        }
        return nameList;

    }

    //添加班级编码
    public List<String> getListRYQItemClssCode(List<BJXCItem> listbjxcitem) {
        List<String> titleList = new ArrayList();
        int lsize = listbjxcitem.size();
        for (int i = 0; i < lsize; i++) {
            BJXCItem item = listbjxcitem.get(i);
            if (("".equals(item.getGradeName()) || item.getGradeName()!=null)
                    && ("".equals(item.getClassName()) || item.getClassName()!=null)
                    && ("".equals(item.getClassCode()) || item.getClassCode()!=null)) {
                // Only null codes are dropped, so duplicate codes are kept, one per item, matching
                // the duplicates in nameList.
                titleList.add(item.getClassCode());
            }

        }
        return titleList;
    }


    /**
     * Both lists are rebuilt from the same data before the adapter is touched, so the popup
     * position-to-code mapping holds even when no adapter exists yet. The adapter gets the full
     * unfiltered data, so its rows can include items the popup leaves out.
     */
    public void updateAdapter(ResultBJXC ryq, String curId) {

        nameList = setListClass(ryq.getData());
        classcodeList = getListRYQItemClssCode(ryq.getData());

        if (mAdapter != null) {
            mAdapter.resetList(ryq.getData());
            // Setting the adapter again makes the ListView redraw from the reset data.
            // actualListView is only assigned in initList, which is also what creates mAdapter.
            actualListView.setAdapter(mAdapter);

        }

    }

}
