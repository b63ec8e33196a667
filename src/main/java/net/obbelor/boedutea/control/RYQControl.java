/*
 * Drives a screen that fetches a list of class items from the server and shows them in a
 * pull-to-refresh list whose pulling is turned off. initView sends the request. A successful,
 * non-empty reply fills the list adapter and two parallel lists, display names and class codes. A
 * title text opens a drop-down of those names, and picking one opens GloryWallActivity for the
 * matching class code. initList must have created the adapter before the reply arrives, or
 * updateAdapter refreshes nothing. onUserRecycle later drops the adapter, listeners and lists.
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
import net.obbelor.boedutea.activity.GloryWallActivity;
import net.obbelor.boedutea.adapter.RYQHomeAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.RYQItem;
import net.obbelor.boedutea.entity.ResultRYQ;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * Registered as the click listener for the back icon and the class-select text; onCheckedChanged
 * does nothing.
 */
public class RYQControl extends BaseControl implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Every callback below compares its flag to this value, so a callback tagged with any other
     * flag makes no change to this screen.
     */
    private final int server_flag = 17;// 唯一标识
    private String mCurId;
    /**
     * Stays null until initList runs, and initList builds the list only on that first call.
     */
    private PullToRefreshListView ryq_home_list;
    private ListView actualListView;
    private RYQHomeAdapter mAdapter;
    private final String DEFAULT = "-1";
    private ImageView ryq_title_back;
    /**
     * Filled by updateAdapter from setListClass and shown in the class drop-down; index i here
     * pairs with index i of classcodeList.
     */
    private List<String> nameList;
    /**
     * Class codes in the same order as nameList; the drop-down's item position indexes into this
     * list.
     */
    private List<String> classcodeList;
    private TextView ryq_class_select_txt;
    private MenuMore_PopupWindow menuMore_PopupWindow = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter = null;

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object param) {

    }

    @Override
    protected void onUserRecycle() {
        // Detaches the list first, then drops the drop-down data and views so none of them stays
        // referenced from this control.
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
        ryq_title_back = null;
        ryq_class_select_txt = null;
    }

    /**
     * Clears the adapter and the item-click and last-item listeners on the list view, then drops
     * mAdapter; after this, updateAdapter skips its refresh and onChildrenResult has no adapter to
     * forward to.
     */
    public void recycleList() {
        if (ryq_home_list != null) {
            // PullToRefushListView
            ryq_home_list.getRefreshableView().setAdapter(null);
            ryq_home_list.getRefreshableView().setOnItemClickListener(null);
            ryq_home_list.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }

    @Override
    protected void onUserInit(View view) {
        // Only the back icon is bound here; initContent binds the class-select text and binds the
        // back icon again.
        ryq_title_back = (ImageView) mRootView.findViewById(R.id.ryq_title_back);
        ryq_title_back.setOnClickListener(this);
    }

    public void initView() {
        // The list is filled only by the callback of this request, so the data appears
        // asynchronously, after initView returns.
        postServer();
    }

    public void initContent() {
        ryq_class_select_txt = (TextView) mRootView.findViewById(R.id.ryq_class_select_txt);
        ryq_class_select_txt.setOnClickListener(this);
        ryq_title_back = (ImageView) mRootView.findViewById(R.id.ryq_title_back);
        ryq_title_back.setOnClickListener(this);
    }

    public void postServer() {
        // The entity carries the calling activity, the loading style, the class the reply is
        // parsed into, and the request codes; its flag lets the callbacks tell this request apart.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultRYQ.class);
        entity.setBussinessCode("00010113");
        entity.setProtocolCode("0001");
        entity.setUserValue(null);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    public void postServer(AsynEntity entity) {
        // One anonymous callback receives every stage of the request; each method acts only for
        // server_flag.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    RYQControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object object, int flag) {
                if (server_flag == flag) {
                    // A reply whose data holds at least one item goes to the adapter; an empty one
                    // shows the error layout instead.
                    ResultRYQ bean = (ResultRYQ) object;
                    if (bean.getData().size() > 0) {
                        updateAdapter(bean, mCurId);
                    } else {
                        // Checking hasErrorLayout first keeps repeated empty replies from stacking
                        // a second error layout.
                        if (!RYQControl.this.hasErrorLayout()) {
                            RYQControl.this.addErrorLayout(
                                    RYQControl.this.mRootView.findViewById(R.id.ryq_home_pullroot), new ErrorHolder.ExceptionCB() {

                                        @Override
                                        public void onClickNet() {
                                            // Tapping the network prompt only hides the error
                                            // view; it does not send the request again.
                                            RYQControl.this.hiddenException();
                                        }

                                        @Override
                                        public void onClickEmpty() {

                                        }
                                    });
                        }
                    }
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag) {
                    // On failure the error view is hidden and Default is returned, leaving the
                    // prompt choice to the request manager.
                    RYQControl.this.hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // Returning User tells the manager that this screen has shown its own empty view;
                // other flags get Default.
                if (flag == server_flag) {
                    if (!RYQControl.this.hasErrorLayout()) {
                        RYQControl.this.addErrorLayout(RYQControl.this.mRootView.findViewById(R.id.ryq_home_pullroot), new ErrorHolder.ExceptionCB() {

                            @Override
                            public void onClickNet() {
                                RYQControl.this.hiddenException();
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
                    RYQControl.this.hideLoading();
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

        });
    }

    public void initList() {
        if (ryq_home_list == null) {
            ryq_home_list = (PullToRefreshListView) mRootView.findViewById(R.id.ryq_home_list);
            ryq_home_list.setVisibility(View.VISIBLE);
            // With the mode DISABLED neither pull gesture is offered, which is why both refresh
            // handlers and the last-item handler are empty.
            ryq_home_list.setMode(PullToRefreshBase.Mode.DISABLED);
            ryq_home_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                }
            });
            ryq_home_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {

                }
            });
            // An adapter created before this call is reused.
            if (mAdapter == null) {
                mAdapter = new RYQHomeAdapter(mBaseActivity, this);
            }
            actualListView = ryq_home_list.getRefreshableView();
            actualListView.setAdapter(mAdapter);
            // Returning true consumes the long press, so nothing else reacts to it; a plain tap
            // only reads the adapter.
            actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    final RYQHomeAdapter adapter = mAdapter;
                    return true;
                }
            });
            actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RYQHomeAdapter adapter = mAdapter;
                }
            });
        }
    }

    public List<String> setListClass(List<RYQItem> data) {
        // The grade and class names are joined with no separator; for example "Grade 3" and "Class
        // 2" become "Grade 3Class 2".
        List<String> nameList = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            RYQItem ryqItem = data.get(i);
            // Each side of this test is true only when the name is non-null, so an item is kept
            // only when both names and the class code are non-null.
            if (("".equals(ryqItem.getGradeName()) || ryqItem.getGradeName() != null)
                    && ("".equals(ryqItem.getClassName()) || ryqItem.getClassName() != null)
                    && ryqItem.getClassCode() != null) {
                nameList.add(ryqItem.getGradeName() + ryqItem.getClassName());
            }
        }
        return nameList;
    }

    /**
     * Collects class codes in data order, skipping items whose code or either name is null.
     */
    public List<String> getListRYQItemClssCode(List<RYQItem> data) {
        // This filter keeps the same items as setListClass, so the two lists stay index-aligned:
        // for items A, B with a null code, and C, both lists hold A then C.
        List<String> classCodeList = new ArrayList<String>();
        for (int i = 0; i < data.size(); i++) {
            RYQItem ryqItem = data.get(i);
            // Like the name test, this is true only for a non-null code and non-null names.
            if (("".equals(ryqItem.getClassCode()) || ryqItem.getClassCode() != null)
                    && ryqItem.getGradeName() != null && ryqItem.getClassName() != null) {
                classCodeList.add(ryqItem.getClassCode());
            }
        }
        return classCodeList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ryq_class_select_txt:
            // A new popup and adapter are built on every tap, using the nameList that
            // updateAdapter last stored; before any successful reply that field is still null.
            menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
            lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(nameList);
            menuMore_PopupWindow.lv.setAdapter(lvadapter);
            menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
            menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
            menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mBaseActivity, GloryWallActivity.class);
                    // The position in the drop-down is used straight into classcodeList, which
                    // works because both lists come from the same filter over the same data.
                    intent.putExtra("classcode", classcodeList.get(position));
                    mBaseActivity.startActivity(intent);
                    menuMore_PopupWindow.dismiss();
                }
            });
            break;
        case R.id.ryq_title_back:
            // The back icon closes the hosting activity.
            mBaseActivity.finish();
            break;
        default:
            break;
        }
    }

    public void updateAdapter(ResultRYQ data, String userId) {
        // The drop-down lists are rebuilt from every reply, even when the list adapter does not
        // exist yet.
        nameList = setListClass(data.getData());
        classcodeList = getListRYQItemClssCode(data.getData());
        if (mAdapter != null) {
            mAdapter.resetList(data.getData());
            // Setting the adapter again after resetList makes the list view take up the new items.
            actualListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    public void onChildrenResult(int requestCode, int resultCode, Intent data) {
        // Passes an activity result on to the adapter; mAdapter must exist, so initList has to
        // have run and recycleList must not have run since.
        mAdapter.onChildrenResult(requestCode, resultCode, data);
    }
}
