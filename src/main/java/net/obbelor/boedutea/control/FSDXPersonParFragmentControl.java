/*
 * Drives the parent-list fragment. initContent reads a starting "value" list and an "isupdate"
 * string from the fragment's arguments. It then wires a select-all check box, a class popup built
 * from the cached class JSON, and a pull-to-refresh list backed by FSDXPersonParAdapter. Each load
 * goes through postServer(curId, classCode) with flag 17. A success replaces the adapter's rows,
 * completion ends the refresh, and an empty result for a DEFAULT request adds an error layout.
 * index remembers the popup position of the chosen class, so pulls reload that class.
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
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXActivity;
import net.obbelor.boedutea.activity.fragment.FSDXPersonParFragment;
import net.obbelor.boedutea.adapter.FSDXPersonParAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassInfo;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.PersonParItem;
import net.obbelor.boedutea.entity.ResultFSDXPersonPar;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

public class FSDXPersonParFragmentControl extends BaseControl implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Id stored with each request and read later by onEmpty; every shown call passes DEFAULT.
     */
    private String mCurId;
    /**
     * Public so that FSDXPersonFragmentControl can reach the rows through the fragment's control,
     * both to post them and to select all.
     */
    public FSDXPersonParAdapter mAdapter;
    private RadioGroup rgSelector;
    private PullToRefreshListView fsdx_list_list;
    private ProgressBar mProgress;
    private TextView fsdx_person_class_select;
    private CheckBox fsdx_person_type_select;
    /**
     * Position in data of the class last picked in the popup. It starts at 0, so pulls load the
     * first class until a pick is made.
     */
    private int index;
    private List<ClassItem> data;
    private final String REMARK = "家长";
    private MenuMore_PopupWindow menuMore_PopupWindow = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter = null;
    private FSDXPersonParFragment fragment;
    /**
     * Flag that ties the server callbacks to this control's person request.
     */
    private final int server_flag = 17;
    private final String DEFAULT = "-1";
    private List<PersonParItem> parList;
    private String isupdate;

    public FSDXPersonParFragmentControl(FSDXPersonParFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loads the given class with the DEFAULT id, so an empty result shows the error layout.
     */
    public void initView(String classcode) {
        postServer(DEFAULT,classcode);
    }

    @Override
    protected void onUserInit(View mRootView) {
        initContent();
    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    public void initContent() {
        Bundle mBundle = fragment.getArguments();
        // The fragment must carry arguments; this serializable list seeds the adapter before any
        // server result arrives.
        parList = (List<PersonParItem>) mBundle.getSerializable("value");
        isupdate = mBundle.getString("isupdate");
        fsdx_person_type_select = (CheckBox) mRootView.findViewById(R.id.fsdx_person_type_select);
        fsdx_person_type_select.setOnCheckedChangeListener(this);
        data = Gson_Util.jsonToListObject(UserInfoCache.getInstance().getCLASSVALUE());
        menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
        lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListClass(data));
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
        fsdx_person_class_select = (TextView) mRootView.findViewById(R.id.fsdx_person_class_select);
        fsdx_person_class_select.setOnClickListener(this);
        rgSelector = (RadioGroup) mRootView.findViewById(R.id.fsdx_person_fragment_radiogroup);
        rgSelector.setOnCheckedChangeListener(this);
        // The list, its listeners and its adapter are set up only once, even if initContent runs
        // again.
        if (fsdx_list_list == null) {
            fsdx_list_list = (PullToRefreshListView) mRootView.findViewById(R.id.fsdx_person_list_list);
            // BOTH lets the user pull in either direction. Each direction reloads the whole
            // current class, with no paging.
            fsdx_list_list.setMode(PullToRefreshBase.Mode.BOTH);
            fsdx_list_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
                    postServer(DEFAULT,data.get(index).getClasscode());
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
                    postServer(DEFAULT,data.get(index).getClasscode());
                }
            });

            fsdx_list_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {

                }
            });
            // The adapter is created once, starting with the rows passed in the arguments.
            if (mAdapter == null) {
                mAdapter = new FSDXPersonParAdapter(mBaseActivity, REMARK, parList);
            }
            ListView mListView = fsdx_list_list.getRefreshableView();
            mListView.setAdapter(mAdapter);
            // Returning true consumes long presses, so they trigger nothing further.
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return true;
                }
            });
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                }
            });
        }

    }

    /**
     * Builds a request with business code "00010084", protocol "0001", and a ClassInfo carrying
     * only classCode as its user value.
     */
    public void postServer(String curId, String classCode) {
        AsynEntity mEntity = new AsynEntity();
        mEntity.setCurAct(mBaseActivity);
        mEntity.setLoadType(AsynEntity.LoadingType.User);
        mEntity.setBackType(ResultFSDXPersonPar.class);
        mEntity.setBussinessCode("00010084");
        mEntity.setProtocolCode("0001");
        // mCurId is stored before sending so the callbacks can compare it with DEFAULT.
        mCurId = curId;
        ClassInfo item = new ClassInfo("","");
        item.setClassCode(classCode);
        mEntity.setUserValue(item);
        mEntity.setFlag(server_flag);
        postServer(mEntity);
    }

    private void postServer(AsynEntity mEntity) {

        AsynServerManager.getInstance().postServer(mEntity,
                new AsynCallBack() {
                    @Override
                    public void showLoading(int flag) {
                        if (mProgress == null) {
                            mProgress = (ProgressBar) mRootView
                                    .findViewById(R.id.fsdx_person_progress);
                            if (flag == server_flag)
                                mProgress.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void hiddenLoading(int flag) {
                        if (flag == server_flag)
                            mProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onServerSuc(Object obj, int flag) {
                        // Only responses carrying this control's flag replace the list.
                        if (flag == server_flag) {
                            ResultFSDXPersonPar resultFSDXPersonPar = (ResultFSDXPersonPar) obj;
                            updateAdapter(resultFSDXPersonPar, mCurId);
                        }
                    }

                    @Override
                    public void onServerComplete(int flag) {
                        if (flag == server_flag) {
                            // Ends the pull-to-refresh indicator for this request.
                            fsdx_list_list.onRefreshComplete();
                        }
                    }

                    @Override
                    public AsynEntity.PromptType onException(int flag) {
                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public AsynEntity.PromptType onEmpty(int flag) {
                        // An empty answer to a DEFAULT request adds the error layout over the pull
                        // root at most once, because of the hasErrorLayout guard. It then returns
                        // User instead of Default; every other empty answer keeps Default.
                        if (flag == server_flag
                                && DEFAULT.equals(mCurId)) {
                            if (!hasErrorLayout()) {
                                addErrorLayout(
                                        mRootView
                                                .findViewById(R.id.fsdx_persion_pullroot),
                                        new ErrorHolder.ExceptionCB() {

                                            @Override
                                            public void onClickNet() {
                                                // Tapping the network area of the error layout only
                                                // hides the exception view and sends no new request.
                                                hiddenException();
                                            }

                                            @Override
                                            public void onClickEmpty() {
                                            }
                                        });
                            }
                            return AsynEntity.PromptType.User;
                        } else {
                            return AsynEntity.PromptType.Default;
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (R.id.fsdx_person_class_select == v.getId()) {
            menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
            menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
            menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // index is updated before the request, so later pulls reload the class just
                    // picked.
                    index = position;
                    fsdx_person_class_select.setText(data.get(position).getGradename() + data.get(position).getClassname());
                    postServer(DEFAULT,data.get(position).getClasscode());
                    menuMore_PopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Builds popup labels as grade name plus class name, in the same order as data.
     */
    public List<String> setListClass(List<ClassItem> list) {
        List<String> classlist = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            classlist.add(list.get(i).getGradename() + list.get(i).getClassname());
        }
        return classlist;
    }

    /**
     * Replaces the whole adapter list with the server data; nothing happens if the adapter has not
     * been created yet.
     */
    private void updateAdapter(ResultFSDXPersonPar gradeClass, String curId) {
        if (mAdapter != null) {
            mAdapter.resetList(gradeClass.getData());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking selects every row in the adapter and unchecking clears them.
        if (isChecked) {
            mAdapter.itemAllSelect(true);
        } else {
            mAdapter.itemAllSelect(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The left button reopens FSDXActivity with the isupdate value from the arguments, then
        // closes the current activity.
        if (R.id.fsdx_person_radiobtn_left_fragment == checkedId) {
            Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
            intent.putExtra("isupdate", isupdate);
            mBaseActivity.startActivity(intent);
            mBaseActivity.finish();
        }
    }
}
