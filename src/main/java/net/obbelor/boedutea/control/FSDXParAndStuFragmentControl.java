/*
 * Drives a fragment that lists parent-and-student recipients by class in a pull-to-refresh list.
 * Setup reads a class list and an "isupdate" flag from the fragment's arguments, then builds an
 * FSDXAdapter over those classes, and only after that asks the server for data. Pulling in either
 * direction re-requests page "-1", so each success replaces the adapter's contents rather than
 * appending. A select-all checkbox forwards its state to the adapter. Picking the right-hand radio
 * button opens the person screen with the same flag and finishes the current activity.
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
import net.obbelor.boedutea.activity.fragment.FSDXParAndStuFragment;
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

public class FSDXParAndStuFragmentControl extends BaseControl implements View.OnClickListener,CheckBox.OnCheckedChangeListener ,RadioGroup.OnCheckedChangeListener{
    private String isupdate;
    private FSDXParAndStuFragment fragment;
    private RadioGroup rgSelector;
    @Override
    public void onEventMainThread(Object o) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View view) {
        initContent();
        initView();
    }

    private void initView(){
        postServer(DEFAULT);
    }


    /**
     * Mode string handed to the adapter.
     */
    private final String REMARK = "家长+学生";

    private CheckBox fsdx_type_select;
    public List<ClassItem> classList;
    /**
     * The fragment must be set here, because initContent reads its arguments during onUserInit.
     */
    public FSDXParAndStuFragmentControl(FSDXParAndStuFragment fragment){
        this.fragment = fragment;
    }
    public void initContent(){
        Bundle bundle = fragment.getArguments();
        // Unchecked cast: the arguments must exist and hold a List of ClassItem under "value".
        classList = ( List<ClassItem> )bundle.getSerializable("value");
        isupdate = bundle.getString("isupdate");
        fsdx_type_select = (CheckBox)mRootView.findViewById(R.id.fsdx_type_select);
        fsdx_type_select.setOnCheckedChangeListener(this);
        rgSelector = (RadioGroup)mRootView.findViewById(R.id.fsdx_fragment_radiogroup);
        rgSelector.setOnCheckedChangeListener(this);
        // Guards against building the list and its listeners a second time.
        if (fsdx_list_list==null){
            fsdx_list_list = (PullToRefreshListView) mRootView
                    .findViewById(R.id.fsdx_list_list);
            // Both pull directions reload the first page rather than loading more.
            fsdx_list_list.setMode(PullToRefreshBase.Mode.BOTH);
            fsdx_list_list
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                        @Override
                        public void onPullDownToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            postServer(DEFAULT);
                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            postServer(DEFAULT);
                        }
                    });

            fsdx_list_list
                    .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                        @Override
                        public void onLastItemVisible() {
                        }
                    });

            if (mAdapter==null){
                mAdapter = new FSDXAdapter(mBaseActivity,REMARK,classList);
            }
            ListView list = fsdx_list_list.getRefreshableView();
            list.setAdapter(mAdapter);
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return true;
                }
            });

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                       }
            });

        }
    }


    /**
     * mCurId is saved before posting so that the success and empty callbacks know which page
     * answered.
     */
    public void postServer(String curId) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultFSDX.class);
        entity.setBussinessCode("00010082");
        entity.setProtocolCode("0001");
        mCurId = curId;
        entity.setUserValue(null);
        entity.setFlag(server_flag);
        postServer(entity);
    }


    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                // The progress view is shown and hidden only for this control's flag.
                if (flag == server_flag) {
                    mRootView.findViewById(R.id.fsdx_progress).setVisibility(
                            View.VISIBLE);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    updateAdapter((ResultFSDX) result, mCurId);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == server_flag) {
                    // Ends the pull indicator once the request finishes.
                    fsdx_list_list.onRefreshComplete();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {

                return AsynEntity.PromptType.Default;
            }

            /**
             * 处理已请求到的数据为空的情况，返回 PromptType 对象以提示用户， PromptType.Default是指错误提示文字交由
             * AsynServerManager 来处理，PromptType.User是指由用户来处理
             * 
             * @param flag
             *            请求标识
             */
            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // Only an empty first page gets the inline error layout, added at most once thanks
                // to hasErrorLayout. Returning User keeps the manager from showing its own prompt,
                // and other empty results fall back to Default.
                if (flag == server_flag&&DEFAULT.equals(mCurId)) {
                    if(!hasErrorLayout()){
                        addErrorLayout(mRootView.findViewById(R.id.fsdx_par_pullroot),new ErrorHolder.ExceptionCB() {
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
                if (flag == server_flag)
                    mRootView.findViewById(R.id.fsdx_progress).setVisibility(
                            View.GONE);
            }
        });
    }

    /** 服务请求标识 */
    private final int server_flag = 0X11;

    public FSDXAdapter mAdapter;

    private PullToRefreshListView fsdx_list_list;

    private final String DEFAULT = "-1";

    /** 当前页号 */
    private String mCurId;

    /**
     * Page "-1" replaces the adapter's list and any other page appends to it. Every call in this
     * class passes DEFAULT, so here each result replaces the list.
     */
    private void updateAdapter(ResultFSDX data, String curId) {
        if (mAdapter != null) {
            if (DEFAULT.equals(curId)) {
                mAdapter.resetList(data.getData());
            } else {
                mAdapter.appendList(data.getData());
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both branches pass the checked state straight to the adapter, so checking selects every
        // item and unchecking clears them.
        if (b){
            mAdapter.itemAllSelect(b);
        }else{
            mAdapter.itemAllSelect(b);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the right-hand button acts. Finishing afterwards means going back will not return
        // to this screen.
        switch (i){
            case R.id.fsdx_radiobtn_right_fragment:
                Intent intentPerson = new Intent(mBaseActivity, FSDXPersonActivity.class);
                intentPerson.putExtra("isupdate", isupdate);
                mBaseActivity.startActivity(intentPerson);
                mBaseActivity.finish();
                break;
        }
    }
}
