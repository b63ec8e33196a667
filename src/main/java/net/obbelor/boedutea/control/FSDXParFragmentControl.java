/*
 * Shows a pull-to-refresh list of class items inside a fragment, with a select-all checkbox and a
 * radio group that switches to another screen. onUserInit reads the fragment arguments, wires the
 * views and adapter, then asks the server for data with cursor "-1". The server callbacks accept
 * only responses tagged with this control's flag. They show and hide the progress view, refill the
 * adapter and end the refresh animation. When a full reload comes back empty, they show an error
 * layout. mCurId is written when a request is built and read when its response arrives, and it
 * decides between resetting and appending.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXPersonActivity;
import net.obbelor.boedutea.activity.fragment.FSDXParFragment;
import net.obbelor.boedutea.adapter.FSDXAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.ResultFSDX;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * The control registers itself as the listener for the checkbox and the radio group, so each
 * overloaded onCheckedChanged serves a different widget.
 */
public class FSDXParFragmentControl extends BaseControl implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    private PullToRefreshListView fsdx_list_list;

    private RadioGroup rgSelector;
    private CheckBox fsdx_type_select;
    public FSDXAdapter mAdapter;
    /**
     * Passed unchanged to the adapter constructor as its remark label.
     */
    private final String REMARK = "家长";
    public List<ClassItem> classList;
    private FSDXParFragment fragment;
    private String isupdate;
    /**
     * Tags every request built here; each callback compares the incoming flag with it, so
     * responses to other requests leave this screen's views alone.
     */
    private final int server_flag = 17;
    /**
     * Cursor value meaning a full reload: updateAdapter then resets instead of appending, and
     * onEmpty shows the error layout only for it.
     */
    private final String DEFAULT = "-1";
    /**
     * Set when a request is built and read in its callbacks; if two requests overlap, both
     * responses see the later value.
     */
    private String mCurId;

    public FSDXParFragmentControl(FSDXParFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onUserInit(View view) {
        // initContent runs first because the server callbacks use the list view and adapter it
        // creates.
        initContent();
        initView();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    private void initView() {
        postServer(DEFAULT);
    }

    @Override
    protected void onUserRecycle() {
    }

    public void initContent() {

        // Requires arguments holding a serializable "value" list of ClassItem and an "isupdate"
        // string; the cast is unchecked, and a missing bundle throws here.
        Bundle extras = fragment.getArguments();
        classList = (List<ClassItem>) extras.getSerializable("value");
        isupdate = extras.getString("isupdate");

        fsdx_type_select = (CheckBox) mRootView.findViewById(R.id.fsdx_type_select);
        fsdx_type_select.setOnCheckedChangeListener(this);

        rgSelector = (RadioGroup) mRootView.findViewById(R.id.fsdx_fragment_radiogroup);
        rgSelector.setOnCheckedChangeListener(this);


        // The guard wires the list and adapter only once per control, while the checkbox and radio
        // group listeners are set on every call.
        if (fsdx_list_list == null) {
            fsdx_list_list = (PullToRefreshListView) mRootView.findViewById(R.id.fsdx_list_list);
            // BOTH enables pull-down and pull-up; both handlers reload with DEFAULT, so the list
            // is always replaced and never paged.
            fsdx_list_list.setMode(PullToRefreshBase.Mode.BOTH);
            fsdx_list_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pulling up reloads the whole list as well
                    postServer(DEFAULT);
                }
            });


            fsdx_list_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                }
            });

            if (mAdapter == null) {
                // The adapter receives the same list object read from the arguments.
                mAdapter = new FSDXAdapter(mBaseActivity, REMARK, classList);
            }
            ListView listView = fsdx_list_list.getRefreshableView();

            listView.setAdapter(mAdapter);
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                    if (mAdapter != null) {

                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                }
            });

        }
    }

    /**
     * The cursor is only remembered in mCurId; the entity itself carries no user value, and the
     * business and protocol codes are fixed.
     */
    public void postServer(String cur) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultFSDX.class);
        entity.setBussinessCode("00010082");
        entity.setProtocolCode("0001");
        mCurId = cur;
        entity.setUserValue(null);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    private void postServer(AsynEntity entity) {
        // All requests go through the shared manager instance, which reports back through this
        // callback by flag.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // showLoading and hiddenLoading toggle the same progress view for matching flags.
                if (flag == server_flag)
                    mRootView.findViewById(R.id.fsdx_progress).setVisibility(View.VISIBLE);
            }

            @Override
            public void onServerSuc(Object data, int flag) {
                if (flag == server_flag) {
                    // The cast relies on the back type ResultFSDX set on the entity.
                    updateAdapter((ResultFSDX) data, mCurId);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == server_flag) {
                    fsdx_list_list.onRefreshComplete();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Failures fall back to the manager's default prompt.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // 是否用户自己处理异常，否则使用默认的Toast提醒
                if (flag == server_flag && DEFAULT.equals(mCurId)) {
                    // The hasErrorLayout check keeps repeated empty reloads from stacking error
                    // views, and returning User suppresses the default prompt; an empty response
                    // for any cursor other than "-1" gets the default prompt instead.
                    if (!hasErrorLayout()) {
                        addErrorLayout(mRootView.findViewById(R.id.fsdx_par_pullroot), new ErrorHolder.ExceptionCB() {

                            @Override
                            public void onClickNet() {
                                // Tapping the network option only hides the error view; it starts
                                // no new request.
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
                if (flag == server_flag)
                    mRootView.findViewById(R.id.fsdx_progress).setVisibility(View.GONE);
            }
        });
    }

    private void updateAdapter(ResultFSDX data, String cur) {
        if (mAdapter != null) {
            // With cur "-1" the adapter's list is replaced by the response data; with any other
            // value the data is appended.
            if (DEFAULT.equals(cur))
                mAdapter.resetList(data.getData());
            else
                mAdapter.appendList(data.getData());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking or unchecking the box sets the selection state of every adapter item to match.
        if (isChecked) {
            mAdapter.itemAllSelect(true);
        } else {
            mAdapter.itemAllSelect(false);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the right button acts: it opens FSDXPersonActivity with the same "isupdate" value
        // and finishes the current activity, so back does not return here.
        if (R.id.fsdx_radiobtn_right_fragment == i) {

            Intent intent = new Intent(mBaseActivity, FSDXPersonActivity.class);

            intent.putExtra("isupdate",isupdate);

            mBaseActivity.startActivity(intent);
            mBaseActivity.finish();
        }
    }

    @Override
    public void onEventMainThread(Object obj) {

    }
}
