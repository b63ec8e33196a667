/*
 * Send-target screen with no intent input: it adds the same three fragments under the tags ZERO,
 * ONE and TWO, shows the parent tab first, and switches tabs by hiding and showing them. index and
 * currentIndex track the visible tab for the select-all box and the OK button. OK posts a plain
 * Map on EventBus and closes the activity; an empty list closes it without posting.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.FSDXParAndStuFragment;
import net.obbelor.boedutea.activity.fragment.FSDXParFragment;
import net.obbelor.boedutea.activity.fragment.FSDXStuFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.ClassItem;

/**
 * 发送对象总管理界面
 */
public class FSDXGroupFragmentControl extends BaseControl implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private FrameLayout contentLayout;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    /**
     * Tag of the visible fragment, used with findFragmentByTag; it starts as ZERO after
     * initContent.
     */
    private String index;
    /**
     * Position 0..2 of the visible tab, always set together with index.
     */
    private int currentIndex;
    //当前选中的是哪个Fragment
    private final String ZERO = "zero";
    //当前选中的是哪个Fragment
    private final String ONE = "one";
    //当前选中的是哪个Fragment
    private final String TWO = "two";
    private RadioGroup rgSelector;
    private TextView btn_ok;
    private CheckBox typeSelect;
    private ImageView titleBack;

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
     * Binds the listeners and adds the three fragments. Only fragments 1 and 2 are hidden, so
     * fragment 0 stays visible, which matches the initial index ZERO and currentIndex 0.
     */
    public void initContent() {
        btn_ok = mRootView.findViewById(R.id.fsdx_ok);
        btn_ok.setOnClickListener(this);
        typeSelect = mRootView.findViewById(R.id.fsdx_type_select);
        typeSelect.setOnCheckedChangeListener(this);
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
        fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(0), ZERO).commit();
        fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(1), ONE).commit();
        fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(2), TWO).commit();
        fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
        fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
        index = ZERO;
        currentIndex = 0;
    }

    /**
     * Switching tabs here does not touch typeSelect, so a checked box stays checked on the new tab
     * without selecting that tab's items.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.fsdx_radiobtn_left:
                // A hide happens only once the manager can find the tag, since commits are applied
                // asynchronously.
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
                fragmentManager.beginTransaction().hide(fragments.get(0)).commit();

                if (fragmentManager.findFragmentByTag(TWO) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
                }

                fragmentManager.beginTransaction().show(fragments.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                index = ONE;
                currentIndex = 1;
                break;
            case R.id.fsdx_radiobtn_right:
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
     * OK posts the visible tab's adapter list and closes the screen; the back arrow only closes
     * it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fsdx_ok:

                switch (currentIndex) {
                    //家长
                    case 0:

                        // The cast holds because index ZERO is always set together with
                        // currentIndex 0.
                        List<ClassItem> parList = ((FSDXParFragment) fragmentManager.findFragmentByTag(index)).mControl.mAdapter.mList;
                        // An empty list closes the screen with nothing posted. No check is made on
                        // which items are selected, so a non-empty list is sent even with nothing
                        // selected.
                        if(parList.size() == 0||parList.size()<0){
                            mBaseActivity.finish();
                            return;
                        }
                        // Subscribers receive this Map itself: type "1", objecttype "1" for
                        // parents, and value as the full adapter list, with no classcode key.
                        Map<String, Object> partyp = new HashMap<>();
                        partyp.put("type", "1");
                        partyp.put("objecttype","1");
                        partyp.put("value", parList);
                        EventBus.getDefault().post(partyp);
                        mBaseActivity.finish();
                        break;
                    //学生
                    case 1:

                        List<ClassItem> stuList = ((FSDXStuFragment) fragmentManager.findFragmentByTag(index)).mControl.mAdapter.mList;
                        if(stuList.size() == 0||stuList.size()<0){
                            mBaseActivity.finish();
                            return;
                        }
                        Map<String, Object> stup = new HashMap<>();
                        stup.put("type", "1");
                        // objecttype "2" marks the student list; otherwise this is the same as the
                        // parent case.
                        stup.put("objecttype","2");
                        stup.put("value", stuList);
                        EventBus.getDefault().post(stup);
                        mBaseActivity.finish();
                        break;
                    //家长学生
                    case 2:
                        List<ClassItem> parandStuList = ((FSDXParAndStuFragment) fragmentManager.findFragmentByTag(index)).mControl.mAdapter.mList;
                        if(parandStuList.size() == 0||parandStuList.size()<0){
                            mBaseActivity.finish();
                            return;
                        }
                        Map<String, Object> partyandstup = new HashMap<>();
                        partyandstup.put("type", "1");
                        // objecttype "3" marks the combined parent and student list.
                        partyandstup.put("objecttype","3");
                        partyandstup.put("value", parandStuList);
                        EventBus.getDefault().post(partyandstup);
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
     * Select-all checkbox: calls itemAllSelect(isChecked) on the adapter of the fragment tagged by
     * index, selecting or deselecting every item; it returns early if index is null.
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
