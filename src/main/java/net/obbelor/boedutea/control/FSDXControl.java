/*
 * Drives a screen for choosing who a message goes to, with three tabs (parents, students, both)
 * whose fragments are stacked in one container and switched by hiding and showing them.
 * initContent wires the views, adds all three fragments hidden, then reads the intent's "key" to
 * pick the starting tab and hand it the class list passed in "value". The tag in index and the
 * position in currentIndex track the visible tab together; the radio groups, the select-all
 * checkbox and the OK button all read them to reach that fragment's adapter. OK posts the
 * adapter's list on EventBus as an add or update event and closes the activity.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import net.obbelor.boedutea.activity.fragment.FSDXParAndStuFragment;
import net.obbelor.boedutea.activity.fragment.FSDXParFragment;
import net.obbelor.boedutea.activity.fragment.FSDXStuFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;

/**
 * 发送对象总管理界面
 */
public class FSDXControl extends BaseControl implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private FrameLayout contentLayout;
    private FragmentManager fragmentManager;
    /**
     * Fixed order: 0 parents, 1 students, 2 both; these positions match currentIndex and the tags
     * ZERO, ONE and TWO.
     */
    private List<Fragment> fragments;
    /**
     * Tag of the visible fragment (ZERO, ONE or TWO), used to look it up in the FragmentManager;
     * it stays null until a tab is chosen.
     */
    private String index;
    /**
     * Position 0..2 of the visible fragment in fragments, set together with index and used by
     * onClick to pick the branch and the cast.
     */
    private int currentIndex;

    //当前选中的是哪个Fragment
    private final String ZERO = "zero";
    //当前选中的是哪个Fragment
    private final String ONE = "one";
    //当前选中的是哪个Fragment
    private final String TWO = "two";
    /**
     * Intent extra "key": empty or null means the default tab, while "1", "2" and "3" pick the
     * first, second and third tab.
     */
    private String getIntentIndex = "";

    private RadioGroup rgSelector;
    private RadioGroup rgBottomSelector;
    private TextView btn_ok;
    /**
     * Select-all box for the visible tab; it is unchecked whenever the tab is switched from the
     * top radio group.
     */
    private CheckBox typeSelect;
    private ImageView titleBack;

    /**
     * Class list from the intent extra "value", read only when "key" is present, and handed to the
     * starting tab's fragment.
     */
    private List<ClassItem> classList;
    private List<ClassItem> otherClassList;
    /**
     * Intent extra "isupdate"; "1" makes OK post SendObjectUpdate, while any other value or null
     * makes it post SendObjectAdd.
     */
    private String isupdate;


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

    /**
     * Must run once after mRootView is set. It binds the listeners, then adds the three fragments
     * to the container under their tags and hides them all, so that getIntentSelectFragment only
     * has to show the chosen one.
     */
    public void initContent() {
        getIntentIndex = mBaseActivity.getIntent().getStringExtra("key");

        isupdate = mBaseActivity.getIntent().getStringExtra("isupdate");


            btn_ok = mRootView.findViewById(R.id.fsdx_ok);
            btn_ok.setOnClickListener(this);

            typeSelect = mRootView.findViewById(R.id.fsdx_type_select);
            typeSelect.setOnCheckedChangeListener(this);

            rgBottomSelector = mRootView.findViewById(R.id.fsdx_fragment_radiogroup);
            // The bottom group shares the top group's handler; checked ids that match no case fall
            // to default and change nothing.
            rgBottomSelector.setOnCheckedChangeListener(this);

            titleBack = mRootView.findViewById(R.id.fsdx_title_back);
            rgSelector = mRootView.findViewById(R.id.fsdx_radiogroup);
            titleBack.setOnClickListener(this);
            rgSelector.setOnCheckedChangeListener(this);

            contentLayout = mRootView.findViewById(R.id.fsdx_parent_content);
            fragments = new ArrayList<>();
            fragments.add(new FSDXParFragment());
            fragments.add(new FSDXStuFragment());
            fragments.add(new FSDXParAndStuFragment());
            fragmentManager = mBaseActivity.getSupportFragmentManager();
            // Each fragment is added once and later hidden or shown rather than replaced, so
            // switching tabs keeps each list and its selection.
            fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(0), ZERO).commit();
            fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(1), ONE).commit();
            fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(2), TWO).commit();
                   fragmentManager.beginTransaction().hide(fragments.get(0)).commit();
                    fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                     fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                    // Order matters: the first call also loads classList from the intent, and the
                    // second puts that list into the chosen fragment's arguments.
                    getIntentSelectFragmentCurIndex();
                    getIntentSelectFragment();

    }

    /**
     * Maps "key" to the starting tab. Example: "2" gives index ONE and currentIndex 1. An empty
     * key gives tab 0 without reading "value"; a key outside "1".."3" leaves index null and
     * currentIndex 0.
     */
    public void getIntentSelectFragmentCurIndex() {
        if (TextUtils.isEmpty(getIntentIndex)) {
            index = ZERO;
            currentIndex = 0;
        } else {
             classList = (List<ClassItem>) (mBaseActivity.getIntent().getSerializableExtra("value"));

            if ("1".equals(getIntentIndex)) {
                index = ZERO;
                currentIndex = 0;
            } else if ("2".equals(getIntentIndex)) {
                index = ONE;
                currentIndex = 1;
            } else if ("3".equals(getIntentIndex)) {
                index = TWO;
                currentIndex = 2;
            }



        }


    }

    /**
     * Shows the starting tab and sets the arguments of all three fragments. The chosen fragment
     * gets a bundle with "key" true and classList, the other two get otherClassList, and every
     * bundle carries isupdate. A key outside "1".."3" matches no branch, so all three fragments
     * stay hidden.
     */
    public void getIntentSelectFragment() {



        if (TextUtils.isEmpty(getIntentIndex)) {
                if (fragmentManager.findFragmentByTag(ONE) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                }
                if (fragmentManager.findFragmentByTag(TWO) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                }
                Bundle bundle = new Bundle();
                // With no "key" extra, classList was never read, so an empty list is passed
                // instead of null.
                if(classList == null){
                    classList = new ArrayList<>();
                }
                bundle.putBoolean("key", true);
                bundle.putSerializable("value", (Serializable) (classList));
            bundle.putString("isupdate",isupdate);
                fragments.get(0).setArguments(bundle);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("value", (Serializable) (otherClassList));
                bundle1.putString("isupdate",isupdate);
                fragments.get(1).setArguments(bundle1);
                fragments.get(2).setArguments(bundle1);

                fragmentManager.beginTransaction().show(fragments.get(0)).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

            } else {
            if ("1".equals(getIntentIndex)) {
                RadioButton button = mRootView.findViewById(R.id.fsdx_radiobtn_left);
                // check() calls onCheckedChanged(RadioGroup,int) when the checked button changes,
                // so the same tab swap and index update also run there.
                rgSelector.check(button.getId());
                if (fragmentManager.findFragmentByTag(ONE) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                }
                if (fragmentManager.findFragmentByTag(TWO) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("key", true);
                bundle.putSerializable("value", (Serializable) (classList));

                bundle.putString("isupdate",isupdate);
                fragments.get(0).setArguments(bundle);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("value", (Serializable) (otherClassList));

                bundle1.putString("isupdate",isupdate);
                fragments.get(1).setArguments(bundle1);
                fragments.get(2).setArguments(bundle1);

                fragmentManager.beginTransaction().show(fragments.get(0)).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

            } else if ("2".equals(getIntentIndex)) {
                RadioButton button = mRootView.findViewById(R.id.fsdx_radiobtn_center);
                rgSelector.check(button.getId());
                    fragmentManager.beginTransaction().hide(fragments.get(0)).commit();

                if (fragmentManager.findFragmentByTag(TWO) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("key", true);
                bundle.putSerializable("value", (Serializable) (classList));

                bundle.putString("isupdate",isupdate);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("value", (Serializable) (otherClassList));
                bundle1.putString("isupdate",isupdate);
                // Here the arguments swap: the student fragment gets classList and "key" true, and
                // the other two get otherClassList.
                fragments.get(0).setArguments(bundle1);
                fragments.get(1).setArguments(bundle);
                fragments.get(2).setArguments(bundle1);
                fragmentManager.beginTransaction().show(fragments.get(1)).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

            } else if ("3".equals(getIntentIndex)) {
                RadioButton button = mRootView.findViewById(R.id.fsdx_radiobtn_right);
                rgSelector.check(button.getId());
                fragmentManager.beginTransaction().hide(fragments.get(0)).commit();
                fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                Bundle bundle = new Bundle();
                bundle.putBoolean("key", true);
                bundle.putSerializable("value", (Serializable) (classList));

                bundle.putString("isupdate",isupdate);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("value", (Serializable) (otherClassList));
                bundle1.putString("isupdate",isupdate);
                // The combined fragment gets classList and "key" true, and the parent and student
                // fragments get otherClassList.
                fragments.get(0).setArguments(bundle1);
                fragments.get(1).setArguments(bundle1);
                fragments.get(2).setArguments(bundle);
                fragmentManager.beginTransaction().show(fragments.get(2)).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

            }
            }




    }

    /**
     * Handles both radio groups. Unchecking typeSelect runs the checkbox listener at once, while
     * index still names the old tab, so that tab's items are all deselected before the switch.
     * Example: on tab ONE with select-all checked, tapping left clears ONE's selection, then shows
     * ZERO and sets index ZERO and currentIndex 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.fsdx_radiobtn_left:
                if (typeSelect.isChecked()) {
                    typeSelect.setChecked(false);
                }

                // A hide happens only when the tag is found in the manager; commits are applied
                // asynchronously, so a fragment that was just added may not be found yet.
                if (fragmentManager.findFragmentByTag(ONE) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                }
                if (fragmentManager.findFragmentByTag(TWO) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                }


                fragmentManager.beginTransaction().show(fragments.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                index = ZERO;
                currentIndex = 0;
                break;
            case R.id.fsdx_radiobtn_center:
                if (typeSelect.isChecked()) {
                    typeSelect.setChecked(false);
                }

                fragmentManager.beginTransaction().hide(fragments.get(0)).commit();

                if (fragmentManager.findFragmentByTag(TWO) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                }


                fragmentManager.beginTransaction().show(fragments.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                index = ONE;
                currentIndex = 1;
                break;
            case R.id.fsdx_radiobtn_right:
                if (typeSelect.isChecked()) {
                    typeSelect.setChecked(false);
                }

                fragmentManager.beginTransaction().hide(fragments.get(0)).commit();
                fragmentManager.beginTransaction().hide(fragments.get(1)).commit();


                fragmentManager.beginTransaction().show(fragments.get(2)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                index = TWO;
                currentIndex = 2;
                break;

            default:
                break;
        }
    }


    /**
     * OK reads the adapter list of the visible tab through the fragment found by index and posts
     * it; the back arrow only closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fsdx_ok:


                switch (currentIndex) {
                    //家长
                    case 0:

                        // The cast relies on index and currentIndex being set together, so that
                        // tag ZERO holds an FSDXParFragment here.
                        FSDXParFragmentControl control0 = ((FSDXParFragment) fragmentManager.findFragmentByTag(index)).mControl;
                        List<ClassItem> parList = control0.mAdapter.mList;


                         // The loop sets type0 if any item is selected. If none is selected and
                         // the adapter's isOnclick is false, a hint toast appears and the screen
                         // stays open.
                         int size0 = control0.mAdapter.mList.size();
                         boolean type0 = false;
                        for(int i = 0;i < size0;i++){
                             if(control0.mAdapter.mList.get(i).isSelect()){
                                 type0 = true;
                             }
                         }
                         if(!control0.mAdapter.isOnclick&&type0 == false){
                             ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xzfsdxhint));
                             return;
                         }
                        // The event carries the whole adapter list, not only the selected items.
                        // objecttype is "1" here, "2" for students and "3" for both; type is
                        // always "1" and classcode is empty.
                        Map<String, Object> partypMap = new HashMap<>();
                        partypMap.put("type", "1");
                        partypMap.put("objecttype","1");
                        partypMap.put("classcode","");
                        partypMap.put("value", parList);
                        SimpleEvent eventMap0 = new SimpleEvent();
                        // isupdate "1" selects the update code; null or any other value selects
                        // add.
                        if("1".equals(isupdate)){
                            eventMap0.setCode(SimpleEvent.UserEventType.SendObjectUpdate);

                        }else{
                            eventMap0.setCode(SimpleEvent.UserEventType.SendObjectAdd);
                        }
                        eventMap0.setMsg(partypMap);
                        EventBus.getDefault().post(eventMap0);

                        // The screen closes only after the post, so the list is handed to EventBus
                        // before the activity goes away.
                        mBaseActivity.finish();
                        break;
                    //学生
                    case 1:

                        FSDXStuFragmentControl control = ((FSDXStuFragment) fragmentManager.findFragmentByTag(index)).mControl;
                        List<ClassItem> stuList = control.mAdapter.mList;

                        // Same check as on the parent tab: at least one selected item, or
                        // isOnclick true, lets the send go ahead.
                        int size = control.mAdapter.mList.size();
                         boolean type = false;
                         for(int i = 0;i < size;i++){
                             if(control.mAdapter.mList.get(i).isSelect()){
                                 type = true;
                             }
                         }
                         if(!control.mAdapter.isOnclick&&type == false){
                             ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xzfsdxhint));
                             return;
                         }
                        Map<String, Object> stup = new HashMap<>();
                        stup.put("type", "1");
                        // objecttype "2" marks the student list; the other keys match the parent
                        // case.
                        stup.put("objecttype","2");
                        stup.put("classcode","");
                        stup.put("value", stuList);
                        SimpleEvent eventMap1 = new SimpleEvent();
                        if("1".equals(isupdate)){
                            eventMap1.setCode(SimpleEvent.UserEventType.SendObjectUpdate);

                        }else{
                            eventMap1.setCode(SimpleEvent.UserEventType.SendObjectAdd);
                        }
                        eventMap1.setMsg(stup);
                        EventBus.getDefault().post(eventMap1);

                        mBaseActivity.finish();
                        break;
                    //家长学生
                    case 2:

                        FSDXParAndStuFragmentControl control1 = ((FSDXParAndStuFragment) fragmentManager.findFragmentByTag(index)).mControl;
                        List<ClassItem> parandStuList = control1.mAdapter.mList;

                        int size1 = control1.mAdapter.mList.size();
                        boolean type1 = false;
                        for(int i = 0;i < size1;i++){
                            if(control1.mAdapter.mList.get(i).isSelect()){
                                type1 = true;
                            }
                        }
                        // Same selection check for the combined tab, reading the
                        // FSDXParAndStuFragment adapter.
                        if(!control1.mAdapter.isOnclick&&type1 == false){
                            ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xzfsdxhint));
                            return;
                        }
                        Map<String, Object> partyandstup = new HashMap<>();
                        partyandstup.put("type", "1");
                        // objecttype "3" marks the combined parent and student list.
                        partyandstup.put("objecttype","3");
                        partyandstup.put("classcode","");
                        partyandstup.put("value", parandStuList);
                        SimpleEvent eventMap2 = new SimpleEvent();
                        if("1".equals(isupdate)){
                            eventMap2.setCode(SimpleEvent.UserEventType.SendObjectUpdate);

                        }else{
                            eventMap2.setCode(SimpleEvent.UserEventType.SendObjectAdd);
                        }
                        eventMap2.setMsg(partyandstup);
                        EventBus.getDefault().post(eventMap2);

                        mBaseActivity.finish();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.fsdx_title_back:
                mBaseActivity.finish();
                break;
        }
    }

    /**
     * Select-all checkbox: applies itemAllSelect(isChecked) to the adapter of the fragment whose
     * tag is in index, so checking selects every item and unchecking deselects every item. Nothing
     * happens while index is null, as after an unknown "key".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (index == null) {
                return;
            }
            if (ZERO.equals(index)) {
                FSDXParFragment fragment = (FSDXParFragment) fragmentManager.findFragmentByTag(index);
                fragment.mControl.mAdapter.itemAllSelect(isChecked);
            } else if (ONE.equals(index)) {
                FSDXStuFragment fragment = (FSDXStuFragment) fragmentManager.findFragmentByTag(index);
                fragment.mControl.mAdapter.itemAllSelect(isChecked);
            } else if (TWO.equals(index)) {
                FSDXParAndStuFragment fragment = (FSDXParAndStuFragment) fragmentManager.findFragmentByTag(index);
                fragment.mControl.mAdapter.itemAllSelect(isChecked);
            }
        } else {
            if (index == null) {
                return;
            }
            if (ZERO.equals(index)) {
                FSDXParFragment fragment = (FSDXParFragment) fragmentManager.findFragmentByTag(index);
                fragment.mControl.mAdapter.itemAllSelect(isChecked);
            } else if (ONE.equals(index)) {
                FSDXStuFragment fragment = (FSDXStuFragment) fragmentManager.findFragmentByTag(index);
                fragment.mControl.mAdapter.itemAllSelect(isChecked);
            } else if (TWO.equals(index)) {
                FSDXParAndStuFragment fragment = (FSDXParAndStuFragment) fragmentManager.findFragmentByTag(index);
                fragment.mControl.mAdapter.itemAllSelect(isChecked);
            }
        }
    }
}
