/*
 * Runs a two-tab leave screen by stacking a LeaveContentFragment (tag "zero") and a
 * LeaveListFragment (tag "one") in one FrameLayout and toggling which is shown. Tab clicks hide
 * one fragment, show the other, and move the underline indicator and the text colours. When the
 * intent extra "EDIT" is "edit" or "CHANGE" is "change", the screen opens on the list tab. The
 * right title action lays a full-screen transparent PopupWindow under a dropdown menu whose only
 * item starts LeaveCountActivity, and dismissing either window dismisses the overlay.
 * onActivityResult returns to the first tab and forwards the result to its fragment.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LeaveCountActivity;
import net.obbelor.boedutea.activity.fragment.LeaveContentFragment;
import net.obbelor.boedutea.activity.fragment.LeaveListFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.view.MenuWritePopWindow;

public class LeaveCotrol extends BaseControl implements View.OnClickListener{
    private View commonLeftaction;
    private RelativeLayout commonRightaction;
    private LinearLayout titleLy;
    private TextView textLeave;
    private TextView textLeaveList;
    private LinearLayout courseLy;
    private TextView courseLeft;
    private TextView courseRight;
    private View view1;
    private FrameLayout leaveFragment;
    private RelativeLayout leaveLayout;
    private FragmentManager fragmentManager;
    /**
     * Index 0 is the content fragment and index 1 the list fragment; every show and hide uses
     * these indices directly, so the add order in initView must not change.
     */
    private List<Fragment> fragmentItems = new ArrayList<>();
    /**
     * Tags passed to add and findFragmentByTag; they pair with indices 0 and 1.
     */
    private final String ZERO = "zero";
    private final String ONE = "one";
    /**
     * Full-screen overlay rebuilt on every right-action click and dismissed together with the
     * dropdown.
     */
    private PopupWindow popMenu;

    @Override
    protected void onUserInit(View mRootView) {
        initView(mRootView);
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object obj) {

    }

    @Override
    protected void onUserRecycle() {

    }

    public void initView(View view){
        commonLeftaction = view.findViewById(R.id.common_leftaction);
        commonRightaction = (RelativeLayout) view.findViewById(R.id.common_rightaction);
        titleLy = (LinearLayout) view.findViewById(R.id.title_ly);
        textLeave = (TextView) view.findViewById(R.id.text_leave);
        textLeaveList = (TextView) view.findViewById(R.id.text_leave_list);
        courseLy = (LinearLayout) view.findViewById(R.id.course_ly);
        courseLeft = (TextView) view.findViewById(R.id.course_left);
        courseRight = (TextView) view.findViewById(R.id.course_right);
        view1 = view.findViewById(R.id.view1);
        leaveFragment = (FrameLayout) view.findViewById(R.id.leave_fragment);
        leaveLayout = (RelativeLayout) view.findViewById(R.id.leave_layout);
        // The menu has one entry, and the item listener starts LeaveCountActivity whatever
        // position is clicked.
        List<String> menuItems = new ArrayList<>();
        menuItems.add("请假统计");
        menuMore_PopupWindow = new MenuWritePopWindow(mBaseActivity);
        lvadapter = new MenuWritePopWindow.MenuWritePopWindowAdapter(menuItems);
        menuMore_PopupWindow.lv.setAdapter(lvadapter);

        LeaveContentFragment leaveContentFragment = new LeaveContentFragment();

        fragmentItems.add(leaveContentFragment);
        fragmentItems.add(new LeaveListFragment());
        fragmentManager = mBaseActivity.getSupportFragmentManager();
        // Three separate transactions applied in order leave fragment 0 visible and fragment 1
        // added but hidden, which is the state the tab clicks expect.
        fragmentManager.beginTransaction().add(leaveFragment.getId(), fragmentItems.get(0), ZERO).commit();
        fragmentManager.beginTransaction().add(leaveFragment.getId(), fragmentItems.get(1), ONE).commit();
        fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();

        textLeave.setOnClickListener(this);
        textLeaveList.setOnClickListener(this);
        commonLeftaction.setOnClickListener(this);
        commonRightaction.setOnClickListener(this);
        // A missing extra or any other value keeps the first tab; if both match, refreshDate runs
        // twice with the same result.
        String edit = mBaseActivity.getIntent().getStringExtra("EDIT");
        String change = mBaseActivity.getIntent().getStringExtra("CHANGE");
        if (!TextUtils.isEmpty(edit)){
            if(edit.equals("edit")){
                refreshDate();
            }

        }
        if (!TextUtils.isEmpty(change)){
            if(change.equals("change")){
                refreshDate();
            }
        }

    }
    /**
     * Switches to the list tab's indicator and fragment but, unlike the text_leave_list click,
     * leaves the tab text colours alone and does not call LeaveListFragment.refreshDate.
     */
    public void refreshDate(){
        courseLeft.setVisibility(View.INVISIBLE);
        courseRight.setVisibility(View.VISIBLE);
        fragmentManager.beginTransaction().hide(fragmentItems.get(0)).commit();
        fragmentManager.beginTransaction().show(fragmentItems.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }


    /**
     * Both are assigned in initView, so they are set before any click can reach onClick.
     */
    private MenuWritePopWindow menuMore_PopupWindow;
    private MenuWritePopWindow.MenuWritePopWindowAdapter lvadapter;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_leftaction:
                mBaseActivity.finish();
                break;
            case R.id.common_rightaction:

                // The overlay is shown first so it sits under the dropdown; the dropdown is then
                // anchored to the clicked view, shifted right by that view's width.
                showPopupMenu();

                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.bg_xialakuang));
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // The item listener is replaced on each click; choosing an item starts the
                // statistics activity and closes both the dropdown and the overlay.
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(mBaseActivity, LeaveCountActivity.class);
                        mBaseActivity.startActivity(intent);
                        menuMore_PopupWindow.dismiss();
                        popMenu.dismiss();
                    }
                });
                // Closing the dropdown by any means also closes the overlay, so no transparent
                // layer is left blocking touches.
                menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (popMenu != null) {
                            popMenu.dismiss();
                        }
                    }
                });
                break;
            case R.id.text_leave:
                courseLeft.setVisibility(View.VISIBLE);
                courseRight.setVisibility(View.INVISIBLE);
                textLeave.setTextColor(Color.parseColor("#524F4F"));
                textLeaveList.setTextColor(Color.parseColor("#999999"));
                // Hides fragment 1 only when the manager can find it by tag, then shows fragment 0
                // with a fade.
                if(fragmentManager.findFragmentByTag(ONE) != null){
                    fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
                }
                fragmentManager.beginTransaction().show(fragmentItems.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.text_leave_list:
                courseLeft.setVisibility(View.INVISIBLE);
                courseRight.setVisibility(View.VISIBLE);
                textLeave.setTextColor(Color.parseColor("#999999"));
                textLeaveList.setTextColor(Color.parseColor("#524F4F"));
                fragmentManager.beginTransaction().hide(fragmentItems.get(0)).commit();
                fragmentManager.beginTransaction().show(fragmentItems.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                ((LeaveListFragment)fragmentItems.get(1)).refreshDate();
                break;
            default:
                break;
        }
    }
    public void showPopupMenu() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mBaseActivity).inflate(
                R.layout.window_fill_parent, null);
        // Full-screen size with the fourth argument true makes the overlay focusable, so it
        // receives touches and the back key.
        popMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        popMenu.setTouchable(true);
        // Any touch on the overlay dismisses it; returning false lets the event continue to the
        // window's normal handling.
        popMenu.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                popMenu.dismiss();
                return false;
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        popMenu.setBackgroundDrawable(dw);
        // Centred on mRootView's window with zero offsets, so the full-screen overlay covers the
        // whole screen.
        popMenu.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }
    /**
     * Switches to the first tab without changing the indicator or text colours, then forwards the
     * result to the content fragment at index 0.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(fragmentManager.findFragmentByTag(ONE) != null){
            fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
        }
        fragmentManager.beginTransaction().show(fragmentItems.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        fragmentItems.get(0).onActivityResult(requestCode,resultCode,data);
    }

}
