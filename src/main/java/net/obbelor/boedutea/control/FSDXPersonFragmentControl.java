/*
 * Shows two fragments in one frame layout: a parent list and a student list. Only one is visible
 * at a time, and the radio group switches between them with hide/show transactions. The tag of the
 * visible fragment is kept in index, and the same choice as a number in currentIndex. Every other
 * action finds the visible fragment through index. A popup class picker is built from the cached
 * class JSON, and picking a row sends that class code to the visible fragment only. The check box
 * selects or clears every row in the visible fragment's adapter. The OK button posts that
 * adapter's list on the EventBus and then closes the activity.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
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
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;

public class FSDXPersonFragmentControl extends BaseControl implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private RadioGroup rgSelector;
    private FrameLayout contentLayout;
    private FragmentManager fragmentManager;
    private TextView fsdx_person_ok, fsdx_person_class_select_txt;
    private ImageView titleBack;
    private CheckBox typeSelect;

    /**
     * ZERO and ONE are the tags the two fragments are added under; index always holds one of them
     * once initContent has run.
     */
    private final String ZERO = "zero", ONE = "one";
    /**
     * Tag of the visible fragment, passed to findFragmentByTag. It is null until initContent runs,
     * which is why the check box handler tests it.
     */
    private String index;
    /**
     * Mirrors index as 0 (parents) or 1 (students). The OK handler picks its cast from this number
     * but looks the fragment up by index, so the two must be changed together.
     */
    private int currentIndex;

    private MenuMore_PopupWindow menuMore_PopupWindow = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter = null;

    private List<Fragment> fragments;
    private List<ClassItem> item;
    /**
     * Flag attached to the class request, so onServerSuc only handles its own response.
     */
    private final int get_class_flag = 18;
    /**
     * Class code given to both fragments when the cache holds no class at all.
     */
    private final String DEFAULT = "-1";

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

    public void initContent() {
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
        // The class list comes from the cached JSON. Both pickers start on the first class, or on
        // DEFAULT when there is no class; the empty-list branch further down handles the label.
        item = Gson_Util.jsonToListObject(UserInfoCache.getInstance().getCLASSVALUE());
        if (item == null) {
            item = new ArrayList<ClassItem>();
        }
        // With cached classes [A, B] both fragments start on A's code; with an empty list both get
        // "-1".
        String firstClassCode = item.size() > 0 ? item.get(0).getClasscode() : DEFAULT;
        fragmentManager = mBaseActivity.getSupportFragmentManager();
        FSDXPersonParFragment mFragemnt = (FSDXPersonParFragment) fragments.get(0);
        mFragemnt.setValue(firstClassCode, true);
        // Both fragments go into the same container under their tags. The student one is then
        // hidden in a third transaction, so the parent list is the one shown first.
        fragmentManager.beginTransaction().add(contentLayout.getId(), mFragemnt, ZERO).commit();
        FSDXPersonStuFragment studentFragment = (FSDXPersonStuFragment) fragments.get(1);
        studentFragment.setValue(firstClassCode, true);
        fragmentManager.beginTransaction().add(contentLayout.getId(), studentFragment, ONE).commit();
        fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
        // Starts the tracking fields on the parent tab so they match the fragment that is visible.
        index = ZERO;
        currentIndex = 0;
        menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
        // Popup rows are built from item in the same order, so a clicked row position indexes item
        // directly.
        lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListClass(item));
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
        // With no classes the label shows the zwbjsj string and the popup is sized 0 by 0, so
        // opening it shows nothing usable.
        if (item == null || item.size() <= 0) {
            fsdx_person_class_select_txt.setText(mBaseActivity.getResources().getString(R.string.zwbjsj));
            menuMore_PopupWindow.setWidth(0);
            menuMore_PopupWindow.setHeight(0);
        } else {
            // Grade and class names are joined with no separator; for example "Grade 1" and "Class
            // 2" give "Grade 1Class 2".
            fsdx_person_class_select_txt.setText(item.get(0).getGradename() + item.get(0).getClassname());
        }


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch updates index and currentIndex before the transactions, so later lookups
        // reach the fragment that is now being shown.
        switch (checkedId) {
            case R.id.fsdx_person_radiobtn_left:
                index = ZERO;
                currentIndex = 0;
                // hide the student fragment, show the parent fragment
                if (fragmentManager.findFragmentByTag(ONE) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                }
                fragmentManager.beginTransaction().show(fragments.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.fsdx_person_radiobtn_right:
                index = ONE;
                currentIndex = 1;
                // hide the parent fragment, show the student fragment
                fragmentManager.beginTransaction().hide(fragments.get(0)).commit();
                fragmentManager.beginTransaction().show(fragments.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fsdx_person_title_back:
                mBaseActivity.finish();
                break;
            case R.id.fsdx_person_ok:
                // case 0 reads the parent fragment's adapter list and case 1 reads the student
                // fragment's.
                switch (currentIndex) {
                    case 0:
                        FSDXPersonParFragment parFragment = (FSDXPersonParFragment) fragmentManager.findFragmentByTag(index);
                        // The list is read straight from the fragment's control and adapter. An
                        // empty list closes the activity without posting anything.
                        List<PersonParItem> parList = parFragment.mControl.mAdapter.mList;
                        if (parList.size() == 0) {
                            mBaseActivity.finish();
                        } else {
                            // Event payload: type "2", objecttype "1" for parents or "2" for
                            // students, and value holding the adapter's own list object.
                            Map<String, Object> map_par = new HashMap<String, Object>();
                            map_par.put("type", "2");
                            map_par.put("objecttype", "1");
                            map_par.put("value", parList);
                            EventBus.getDefault().post(map_par);
                            mBaseActivity.finish();
                        }
                        break;
                    case 1:
                        FSDXPersonStuFragment stuFragment = (FSDXPersonStuFragment) fragmentManager.findFragmentByTag(index);
                        List<PersonStuItem> stuList = stuFragment.mControl.mAdapter.mList;
                        if (stuList.size() == 0) {
                            mBaseActivity.finish();
                        } else {
                            Map<String, Object> map_stu = new HashMap<String, Object>();
                            map_stu.put("type", "2");
                            map_stu.put("objecttype", "2");
                            map_stu.put("value", stuList);
                            EventBus.getDefault().post(map_stu);
                            mBaseActivity.finish();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.fsdx_person_class_select_txt:
                // The popup opens below the label, shifted right by the label's width. Its item
                // listener is set again on every opening.
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        fsdx_person_class_select_txt.setText(item.get(position).getGradename() + item.get(position).getClassname());
                        // Only the visible fragment gets the new class code, passed with false
                        // where initContent passed true.
                        if (ZERO.equals(index)) {
                            FSDXPersonParFragment parFragment = (FSDXPersonParFragment) fragmentManager.findFragmentByTag(index);
                            parFragment.setValue(item.get(position).getClasscode(), false);

                        } else if (ONE.equals(index)) {
                            FSDXPersonStuFragment stuFragment = (FSDXPersonStuFragment) fragmentManager.findFragmentByTag(index);
                            stuFragment.setValue(item.get(position).getClasscode(), false);
                        }
                        menuMore_PopupWindow.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches pass isChecked through, so checking selects all rows and unchecking clears
        // them, always in the visible fragment only.
        if (isChecked) {
            if (index != null) {
                if (ZERO.equals(index)) {
                    FSDXPersonParFragment parFragment = (FSDXPersonParFragment) fragmentManager.findFragmentByTag(index);
                    parFragment.mControl.mAdapter.itemAllSelect(isChecked);
                } else if (ONE.equals(index)) {
                    FSDXPersonStuFragment stuFragment = (FSDXPersonStuFragment) fragmentManager.findFragmentByTag(index);
                    stuFragment.mControl.mAdapter.itemAllSelect(isChecked);
                }
            }
        } else {
            if (index != null) {
                if (ZERO.equals(index)) {
                    FSDXPersonParFragment parFragment = (FSDXPersonParFragment) fragmentManager.findFragmentByTag(index);
                    parFragment.mControl.mAdapter.itemAllSelect(isChecked);
                } else if (ONE.equals(index)) {
                    FSDXPersonStuFragment stuFragment = (FSDXPersonStuFragment) fragmentManager.findFragmentByTag(index);
                    stuFragment.mControl.mAdapter.itemAllSelect(isChecked);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * Asks for the class list with business code "00010082", protocol "0001", no user value and
     * flag 18.
     */
    public void requestClass() {
        AsynEntity mEntity = new AsynEntity();
        mEntity.setCurAct(mBaseActivity);
        mEntity.setLoadType(AsynEntity.LoadingType.User);
        mEntity.setBackType(ResultFSDX.class);
        mEntity.setBussinessCode("00010082");
        mEntity.setProtocolCode("0001");
        mEntity.setUserValue(null);
        mEntity.setFlag(get_class_flag);
        postServer(mEntity);
    }

    /**
     * The loading hooks do nothing here, and exceptions and empty results both keep the Default
     * prompt.
     */
    private void postServer(AsynEntity mEntity) {
        AsynServerManager.getInstance().postServer(mEntity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {

            }

            @Override
            public void hiddenLoading(int flag) {

            }

            @Override
            public void onServerSuc(Object obj, int flag) {
                if (get_class_flag == flag) {
                    ResultFSDX resultGradeClass = (ResultFSDX) obj;

                    // On success the popup adapter is rebuilt from item, the list held since
                    // initContent.
                    FSDXPersonFragmentControl.this.lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListClass(item));
                    menuMore_PopupWindow.lv.setAdapter(lvadapter);
                }

            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }
        });
    }

    /**
     * Turns classes into popup labels, one per class and in list order; an empty list gives an
     * empty label list.
     */
    public List<String> setListClass(List<ClassItem> list) {
        List<String> classlist = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            classlist.add(list.get(i).getGradename() + list.get(i).getClassname());
        }
        return classlist;
    }
}
