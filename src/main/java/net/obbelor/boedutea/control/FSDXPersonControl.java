/*
 * Drives a screen for picking message recipients from one class, either its parents or its
 * students, shown as two fragments stacked in one FrameLayout and switched by a radio group.
 * onUserInit reads the intent extras and the cached class list, adds both fragments hidden, and
 * then calls getIntentSelectFragmentCurIndex. That call sets index, currentIndex and classcode.
 * getIntentSelectFragment then hands each fragment its arguments and shows one of them. A class
 * dropdown popup, a select-all checkbox and the tab radio group change that shared state. The
 * confirm button reads the visible fragment's adapter, posts the choice as a SimpleEvent on the
 * default EventBus and finishes the activity.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.FSDXPersonParFragment;
import net.obbelor.boedutea.activity.fragment.FSDXPersonStuFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.PersonParItem;
import net.obbelor.boedutea.entity.PersonStuItem;
import net.obbelor.boedutea.entity.ResultFSDX;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;

public class FSDXPersonControl extends BaseControl implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Position 0 holds the parent fragment (tag ZERO) and position 1 the student fragment (tag
     * ONE); code casts by position, so this order must not change.
     */
    private List<Fragment> fragments;
    private FrameLayout contentLayout;
    private ImageView titleBack;
    private TextView fsdx_person_ok, fsdx_person_class_select_txt;
    private RadioGroup rgSelector;
    private CheckBox typeSelect;
    /**
     * currentIndex is 0 for the parent tab and 1 for the student tab. currentClassIndex is the
     * selected position in item, sent back as "classindex" and read again from the intent on
     * re-entry.
     */
    private int currentIndex, currentClassIndex;
    /**
     * ZERO and ONE serve as fragment tags for add and findFragmentByTag, and index stores one of
     * them.
     */
    private final String ZERO = "zero";
    private final String ONE = "one";
    private FragmentManager fragmentManager;
    /**
     * Tag of the tab in view. It stays null if the "key" extra is neither empty, "1" nor "2", and
     * the select-all handler then does nothing.
     */
    private String index;
    /**
     * Class code of the selected class, or the placeholder "111111" when no classes are cached.
     */
    private String classcode;
    /**
     * Classes parsed from the JSON in UserInfoCache; initContent replaces a null result with an
     * empty list, so later code can call size() on it.
     */
    private List<ClassItem> item;
    /**
     * Intent extra "isupdate"; "1" makes confirm post SendObjectUpdate instead of SendObjectAdd,
     * and it is also passed to both fragments.
     */
    private String isupdate;

    /**
     * Earlier selections arrive through the "value" extra, depending on "key", and are forwarded
     * to the fragments as arguments.
     */
    private List<PersonParItem> parList;
    private List<PersonStuItem> stuList;

    /**
     * Extra "key": empty or null opens the parent tab with the first class, "1" restores a parent
     * selection, and "2" restores a student selection.
     */
    private String getIntentIndex = "";

    private MenuMore_PopupWindow menuMore_PopupWindow = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter = null;

    // next request  flag
    private final int get_class_flag = 18;

    private final String DEFAULT = "-1";

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View mRootView) {
        // All view lookup, fragment setup and intent handling happens here, once, when the control
        // is initialised.
        initContent();
    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object _event) {

    }

    public void initContent() {
        // getStringExtra returns null for an absent key; the later TextUtils.isEmpty checks treat
        // null the same as "".
        getIntentIndex = mBaseActivity.getIntent().getStringExtra("key");
        isupdate = mBaseActivity.getIntent().getStringExtra("isupdate");
        fsdx_person_ok = (TextView) mRootView.findViewById(R.id.fsdx_person_ok);
        fsdx_person_ok.setOnClickListener(this);

        fsdx_person_class_select_txt = (TextView) mRootView.findViewById(R.id.fsdx_person_class_select_txt);
        fsdx_person_class_select_txt.setOnClickListener(this);

        typeSelect = (CheckBox) mRootView.findViewById(R.id.fsdx_person_type_select);
        typeSelect.setOnCheckedChangeListener(this);

        titleBack = (ImageView) mRootView.findViewById(R.id.fsdx_person_title_back);
        rgSelector = (RadioGroup) mRootView.findViewById(R.id.fsdx_person_radiogroup);
        titleBack.setOnClickListener(this);
        rgSelector.setOnCheckedChangeListener(this);

        contentLayout = (FrameLayout) mRootView.findViewById(R.id.fsdx_person_parent_content);
        fragments = new ArrayList<Fragment>();
        fragments.add(new FSDXPersonParFragment());
        fragments.add(new FSDXPersonStuFragment());
        // A null parse result becomes an empty list, which drives the no-class branches below.
        item = Gson_Util.jsonToListObject(UserInfoCache.getInstance().getCLASSVALUE());
        if (item == null) {
            item = new ArrayList<ClassItem>();
        }
        fragmentManager = mBaseActivity.getSupportFragmentManager();

        FSDXPersonParFragment parent = (FSDXPersonParFragment) fragments.get(0);
        FSDXPersonStuFragment student = (FSDXPersonStuFragment) fragments.get(1);
        // Without classes both fragments receive the placeholder code "111111"; otherwise both get
        // the first class's code.
        if (item.size() <= 0) {
            parent.setValue("111111", true);
            student.setValue("111111", true);
        } else {
            parent.setValue(item.get(0).getClasscode(), true);
            student.setValue(item.get(0).getClasscode(), true);
        }

        // Each add and hide runs in its own transaction. commit only schedules the transaction,
        // which is why getIntentSelectFragment checks findFragmentByTag(ONE) for null before
        // hiding.
        fragmentManager.beginTransaction().add(contentLayout.getId(), parent, ZERO).commit();
        fragmentManager.beginTransaction().add(contentLayout.getId(), student, ONE).commit();

        fragmentManager.beginTransaction().hide(fragments.get(0)).commit();
        fragmentManager.beginTransaction().hide(fragments.get(1)).commit();

        menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
        // The popup labels follow item's order, so a clicked list position is also the index into
        // item used in onItemClick.
        lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListClass(item));
        menuMore_PopupWindow.lv.setAdapter(lvadapter);

        // With no classes a toast is shown and the class selector is hidden, so the user cannot
        // open the popup.
        if (item.size() <= 0) {
            ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.dqjszwbjsj));
            fsdx_person_class_select_txt.setVisibility(View.GONE);
        } else {
            fsdx_person_class_select_txt.setText(item.get(0).getGradename() + item.get(0).getClassname());

        }
        // The CurIndex call must come first: it loads parList or stuList from the intent, and
        // getIntentSelectFragment puts those lists into the fragment arguments.
        getIntentSelectFragmentCurIndex();
        getIntentSelectFragment();
    }

    /**
     * Turns the intent extras into tab state (index, currentIndex) and class state (classcode,
     * currentClassIndex).
     */
    public void getIntentSelectFragmentCurIndex() {
        if (TextUtils.isEmpty(getIntentIndex)) {
            index = ZERO;
            currentIndex = 0;
            if (item.size() <= 0) {
                classcode = "111111";
            } else {
                classcode = item.get(0).getClasscode();
            }

        } else {
            if ("1".equals(getIntentIndex)) {
                // The "value" extra is cast straight to a list; the caller is expected to have
                // stored a serializable list of the matching item type.
                parList = (List<PersonParItem>) mBaseActivity.getIntent().getSerializableExtra("value");
                index = ZERO;
                currentIndex = 0;

            } else if ("2".equals(getIntentIndex)) {
                stuList = (List<PersonStuItem>) mBaseActivity.getIntent().getSerializableExtra("value");
                index = ONE;
                currentIndex = 1;
            }


            // Integer.parseInt throws if "classindex" is missing or not numeric. When classes
            // exist, the number must lie in range: with three cached classes, "2" selects
            // item.get(2) and "3" would throw.
            currentClassIndex = Integer.parseInt(mBaseActivity.getIntent().getStringExtra("classindex"));
            if (item.size() <= 0) {
                classcode = "111111";
                // With no classes the label shows a "no class" string; its visibility was already
                // set to GONE in initContent.
                fsdx_person_class_select_txt.setText(mBaseActivity.getResources().getString(R.string.zwbj));
            } else {
                classcode = item.get(currentClassIndex).getClasscode();
                fsdx_person_class_select_txt.setText(item.get(currentClassIndex).getGradename() + item.get(currentClassIndex).getClassname());
            }


        }
    }

    /**
     * Gives each fragment a Bundle holding its "value" list and "isupdate", then shows the tab
     * chosen by "key".
     */
    public void getIntentSelectFragment() {

        if (TextUtils.isEmpty(getIntentIndex)) {// 默认添加全部学生或者全部家长

            if (fragmentManager.findFragmentByTag(ONE) != null) {
                fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
            }

            Bundle bundle = new Bundle();
            if (parList == null) {
                // Only in the default branch is a null parList replaced with an empty list;
                // stuList can go into the student bundle as null.
                parList = new ArrayList<PersonParItem>();
            }
            bundle.putSerializable("value", (Serializable) parList);
            bundle.putString("isupdate", isupdate);
            fragments.get(0).setArguments(bundle);

            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("value", (Serializable) stuList);
            bundle1.putString("isupdate", isupdate);
            fragments.get(1).setArguments(bundle1);

            fragmentManager.beginTransaction().show(fragments.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

        } else if ("1".equals(getIntentIndex)) {// 选中家长
            // check() also calls the RadioGroup listener set in initContent when the checked
            // button changes, so that listener may switch tabs here as well.
            RadioButton radioButton = (RadioButton) mRootView.findViewById(R.id.fsdx_person_radiobtn_left);
            rgSelector.check(radioButton.getId());

            if (fragmentManager.findFragmentByTag(ONE) != null) {
                fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("value", (Serializable) parList);
            bundle.putString("isupdate", isupdate);
            fragments.get(0).setArguments(bundle);

            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("value", (Serializable) stuList);
            bundle1.putString("isupdate", isupdate);
            fragments.get(1).setArguments(bundle1);

            fragmentManager.beginTransaction().show(fragments.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

        } else if ("2".equals(getIntentIndex)) {// 选中学生

            RadioButton radioButton = (RadioButton) mRootView.findViewById(R.id.fsdx_person_radiobtn_right);
            rgSelector.check(radioButton.getId());

            fragmentManager.beginTransaction().hide(fragments.get(0)).commit();

            // The names are crossed, but the result matches the other branches: bundle1 carries
            // parList to fragment 0 and bundle0 carries stuList to fragment 1.
            Bundle bundle0 = new Bundle();
            bundle0.putSerializable("value", (Serializable) stuList);
            bundle0.putString("isupdate", isupdate);

            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("value", (Serializable) parList);
            bundle1.putString("isupdate", isupdate);

            fragments.get(0).setArguments(bundle1);
            fragments.get(1).setArguments(bundle0);

            fragmentManager.beginTransaction().show(fragments.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.fsdx_person_radiobtn_left:// 显示 家长
                // Unchecking select-all here fires the checkbox listener while index still names
                // the old tab, so the old tab's items are deselected before the switch.
                if (typeSelect.isChecked()) {
                    typeSelect.setChecked(false);
                }
                index = ZERO;
                currentIndex = 0;
                if (fragmentManager.findFragmentByTag(ONE) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                }
                fragmentManager.beginTransaction().show(fragments.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.fsdx_person_radiobtn_right:// 显示学生
                if (typeSelect.isChecked()) {
                    typeSelect.setChecked(false);
                }
                index = ONE;
                currentIndex = 1;
                fragmentManager.beginTransaction().hide(fragments.get(0)).commit();
                fragmentManager.beginTransaction().show(fragments.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Handles the back arrow, the class selector and the confirm button.
            case R.id.fsdx_person_title_back:// 返回
                mBaseActivity.finish();
                break;
            case R.id.fsdx_person_class_select_txt:// 班级选择
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // The item-click listener is set again each time the popup opens; each one reads
                // the current item, fragmentManager and checkbox.
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clearing select-all first deselects the items of the tab in view,
                        // through the checkbox listener.
                        if (typeSelect.isChecked()) {
                            typeSelect.setChecked(false);
                        }

                        fsdx_person_class_select_txt.setText(item.get(position).getGradename() + item.get(position).getClassname());
                        // Both tabs' fragments are told about the new class, so the tab not in
                        // view does not keep the previous class's list.
                        FSDXPersonParFragment parFragment = (FSDXPersonParFragment) fragmentManager.findFragmentByTag(ZERO);
                        parFragment.setValue(item.get(position).getClasscode(), false);
                        FSDXPersonStuFragment student = (FSDXPersonStuFragment) fragmentManager.findFragmentByTag(ONE);
                        student.setValue(item.get(position).getClasscode(), false);
                        // Confirm sends currentClassIndex and classcode, so both must follow the
                        // class chosen here.
                        currentClassIndex = position;
                        classcode = item.get(position).getClasscode();
                        menuMore_PopupWindow.dismiss();
                    }
                });
                break;
            case R.id.fsdx_person_ok:// 执行返回上一页
                // currentIndex picks which fragment type to cast the tag lookup to; index and
                // currentIndex are always set together, so the cast matches.
                if (currentIndex == 0) {
                    FSDXPersonParFragment fsdxPersonParFragment = (FSDXPersonParFragment) fragmentManager.findFragmentByTag(index);

                    FSDXPersonParFragmentControl control = fsdxPersonParFragment.mControl;
                    List<PersonParItem> list = control.mAdapter.mList;

                    int size = control.mAdapter.mList.size();
                    boolean anymore = false;
                    // The loop does not stop at the first hit, but the result is the same: anymore
                    // is true if at least one item is selected.
                    for (int k = 0; k < size; k++) {
                        if (control.mAdapter.mList.get(k).isSelect() == true) {
                            anymore = true;
                        }
                    }

                    // Confirm goes on only if the adapter's isOnclick is set or some item is
                    // selected; otherwise a hint toast is shown and the screen stays open.
                    if (!(control.mAdapter.isOnclick || anymore)) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xzfsdxhint));
                        return;
                    }

                    Map<String, Object> values = new HashMap<String, Object>();
                    values.put("type", "2");// 类型（0单位 1班级 2学生 3家长）
                    values.put("objecttype", "1");// 选中类型（1家长2学生）
                    values.put("classcode", classcode);
                    values.put("classindex", currentClassIndex + "");
                    // The whole adapter list is sent, with each item's isSelect flag, not just the
                    // selected items.
                    values.put("value", list);

                    SimpleEvent event = new SimpleEvent();
                    if ("1".equals(isupdate)) {// 编辑
                        event.setCode(SimpleEvent.UserEventType.SendObjectUpdate);
                    } else {// 新增
                        event.setCode(SimpleEvent.UserEventType.SendObjectAdd);
                    }
                    event.setMsg(values);
                    // The event goes to the default EventBus and the activity then finishes, so
                    // subscribers must already be registered to receive it.
                    EventBus.getDefault().post(event);
                    mBaseActivity.finish();
                } else if (currentIndex == 1) {
                    FSDXPersonStuFragment fsdxPersonStuFragment = (FSDXPersonStuFragment) fragmentManager.findFragmentByTag(index);

                    FSDXPersonStuFragmentControl control = fsdxPersonStuFragment.mControl;
                    List<PersonStuItem> list = control.mAdapter.mList;

                    int size = control.mAdapter.mList.size();
                    boolean selectfalg = false;
                    for (int k = 0; k < size; k++) {
                        if (control.mAdapter.mList.get(k).isSelect() == true) {
                            selectfalg = true;
                        }
                    }

                    if (!(control.mAdapter.isOnclick || selectfalg)) {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xzfsdxhint));
                        return;
                    }

                    Map<String, Object> values = new HashMap<String, Object>();
                    values.put("type", "2");// 类型（0单位 1班级 2学生 3家长）
                    values.put("objecttype", "2");// 选中类型（1家长2学生）
                    values.put("classcode", classcode);
                    values.put("classindex", currentClassIndex + "");
                    values.put("value", list);

                    SimpleEvent event = new SimpleEvent();

                    if ("1".equals(isupdate)) {// 编辑
                        event.setCode(SimpleEvent.UserEventType.SendObjectUpdate);
                    } else {// 新增
                        event.setCode(SimpleEvent.UserEventType.SendObjectAdd);
                    }
                    event.setMsg(values);
                    EventBus.getDefault().post(event);
                    mBaseActivity.finish();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (index == null) {
                return;
            } else if (ZERO.equals(index)) {
                FSDXPersonParFragment fsdxPersonParFragment = (FSDXPersonParFragment) fragmentManager.findFragmentByTag(index);
                FSDXPersonParFragmentControl control = fsdxPersonParFragment.mControl;
                control.mAdapter.itemAllSelect(isChecked);
            } else if (ONE.equals(index)) {
                FSDXPersonStuFragment fsdxPersonStuFragment = (FSDXPersonStuFragment) fragmentManager.findFragmentByTag(index);
                FSDXPersonStuFragmentControl control = fsdxPersonStuFragment.mControl;
                control.mAdapter.itemAllSelect(isChecked);
            }
        } else {
            // The unchecked path matches the checked one and passes false to itemAllSelect, which
            // happens whenever other handlers clear the checkbox.
            if (index != null) {
                if (ZERO.equals(index)) {
                    FSDXPersonParFragment fsdxPersonParFragment = (FSDXPersonParFragment) fragmentManager.findFragmentByTag(index);
                    FSDXPersonParFragmentControl control = fsdxPersonParFragment.mControl;
                    control.mAdapter.itemAllSelect(isChecked);
                } else if (ONE.equals(index)) {
                    FSDXPersonStuFragment fsdxPersonStuFragment = (FSDXPersonStuFragment) fragmentManager.findFragmentByTag(index);
                    FSDXPersonStuFragmentControl control = fsdxPersonStuFragment.mControl;
                    control.mAdapter.itemAllSelect(isChecked);
                }

            }
        }
    }

    /**
     * Builds a user-level loading request with business code "00010082", protocol "0001" and no
     * user value, tagged with get_class_flag, and hands it to postServer.
     */
    public void requestClass() {
        AsynEntity mAsynEntity = new AsynEntity();
        mAsynEntity.setCurAct(mBaseActivity);
        mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
        mAsynEntity.setBackType(ResultFSDX.class);
        mAsynEntity.setBussinessCode("00010082");
        mAsynEntity.setProtocolCode("0001");
        mAsynEntity.setUserValue(null);
        mAsynEntity.setFlag(get_class_flag);

        postServer(mAsynEntity);
    }

    /**
     * Sends the request through the AsynServerManager singleton. The loading hooks do nothing, and
     * exception and empty results both return PromptType.Default.
     */
    private void postServer(AsynEntity mAsynEntity) {
        AsynServerManager.getInstance().postServer(mAsynEntity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {

            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void onServerSuc(Object resultBean, int flag) {

                switch (flag) {
                    // On a class response the popup adapter is rebuilt from the cached item list,
                    // so its positions still line up with item.
                    case get_class_flag:
                        ResultFSDX classItems = (ResultFSDX) resultBean;

                        lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListClass(item));
                        menuMore_PopupWindow.lv.setAdapter(lvadapter);

                        break;
                }
            }
        });
    }

    /**
     * Returns one label per class, in the same order. Each label joins grade name and class name
     * with no separator: "Grade 1" and "Class 2" give "Grade 1Class 2". An empty input gives an
     * empty list.
     */
    public List<String> setListClass(List<ClassItem> classItems) {
        List<String> mList = new ArrayList<String>();

        if (classItems.size() <= 0) {
            return mList;
        }

        for (int i = 0; i < classItems.size(); i++) {
            mList.add(classItems.get(i).getGradename() + classItems.get(i).getClassname());
        }
        return mList;
    }

}
