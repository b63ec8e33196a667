/*
 * Runs a three-tab leave-statistics screen. TimeCountFragment, MouthCountFragment and
 * MyCountFragment are stacked in the count_fragment container under the tags "zero", "one" and
 * "two", with only the first visible at start. Clicking count_day, count_mouth or count_my shows
 * the matching fragment, hides the other two, moves the indicator among courseLeft, courseCen and
 * courseRight, and sets the selected text colour. The title bar comes from a CommonTitleHolder
 * that is built in onUserInit and released in onUserRecycle. Its left action calls
 * scrollToFinishActivity.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.MouthCountFragment;
import net.obbelor.boedutea.activity.fragment.MyCountFragment;
import net.obbelor.boedutea.activity.fragment.TimeCountFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class LeaveCountControl extends BaseControl implements View.OnClickListener {

    private TextView commonTitle;
    private View commonLeftaction;
    private TextView countDay;
    private TextView countMouth;
    private LinearLayout courseLy;
    private TextView courseLeft;
    private TextView courseRight;
    private FrameLayout countFragment;
    private FragmentManager fragmentManager;
    private TextView countMy;
    private TextView courseCen;
    /**
     * Index 0 is the day fragment, 1 the month fragment and 2 the personal fragment; the click
     * handler relies on this order and on the matching tags.
     */
    private List<Fragment> fragmentItems = new ArrayList<>();
    private final String ZERO = "zero";
    private final String ONE = "one";
    private final String TWO = "two";

    @Override
    protected void onUserInit(View mRootView) {
        // initTitle runs first and both read mRootView; initView ends by adding the fragments, so
        // the container must be bound there first.
        initTitle();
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
        // Releases the title holder and clears the reference so a later init builds a fresh one.
        recycleTitle();
    }

    /**
     * Needs countFragment already bound, because its id is the container for all three adds.
     */
    public void showFragments() {

        fragmentItems.add(new TimeCountFragment());
        fragmentItems.add(new MouthCountFragment());
        fragmentItems.add(new MyCountFragment());
        fragmentManager = mBaseActivity.getSupportFragmentManager();
        fragmentManager.beginTransaction().add(
                countFragment.getId(), fragmentItems.get(0),ZERO).commit();
        fragmentManager.beginTransaction().add(
                countFragment.getId(), fragmentItems.get(1),ONE).commit();
        fragmentManager.beginTransaction().add(
                countFragment.getId(), fragmentItems.get(2),TWO).commit();
        // Hiding 1 and 2 in separate transactions leaves only the day fragment showing after
        // start-up.
        fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
        fragmentManager.beginTransaction().hide(fragmentItems.get(2)).commit();
    }

    private void initView(View view) {
        commonTitle = (TextView) view.findViewById(R.id.common_title);
        commonLeftaction = view.findViewById(R.id.common_leftaction);
        countDay = (TextView) view.findViewById(R.id.count_day);
        countMouth = (TextView) view.findViewById(R.id.count_mouth);
        countMy = (TextView) view.findViewById(R.id.count_my);
        courseLy = (LinearLayout) view.findViewById(R.id.course_ly);
        courseLeft = (TextView) view.findViewById(R.id.course_left);
        courseCen = (TextView) view.findViewById(R.id.course_cen);
        courseRight = (TextView) view.findViewById(R.id.course_right);
        countFragment = (FrameLayout) view.findViewById(R.id.count_fragment);
        countDay.setOnClickListener(this);
        countMouth.setOnClickListener(this);
        countMy.setOnClickListener(this);
        showFragments();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Day tab: its indicator and dark text are set, fragments 1 and 2 are hidden if found
            // by tag, and fragment 0 is shown with a fade.
            case R.id.count_day:
                courseLeft.setVisibility(View.VISIBLE);
                courseCen.setVisibility(View.INVISIBLE);
                courseRight.setVisibility(View.INVISIBLE);
                // "#524F4F" marks the selected tab and "#999999" the other two, as on the leave
                // screen.
                countDay.setTextColor(Color.parseColor("#524F4F"));
                countMouth.setTextColor(Color.parseColor("#999999"));
                countMy.setTextColor(Color.parseColor("#999999"));
                if(fragmentManager.findFragmentByTag(ONE) != null){
                    fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
                }
                if(fragmentManager.findFragmentByTag(TWO) != null){
                    fragmentManager.beginTransaction().hide(fragmentItems.get(2)).commit();
                }
                fragmentManager.beginTransaction().show(fragmentItems.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

                break;
            // Month tab: same pattern, with the centre indicator and fragment 1 shown while
            // fragments 0 and 2 are hidden.
            case R.id.count_mouth:
                courseLeft.setVisibility(View.INVISIBLE);
                courseCen.setVisibility(View.VISIBLE);
                courseRight.setVisibility(View.INVISIBLE);
                countDay.setTextColor(Color.parseColor("#999999"));
                countMouth.setTextColor(Color.parseColor("#524F4F"));
                countMy.setTextColor(Color.parseColor("#999999"));
                if(fragmentManager.findFragmentByTag(TWO) != null){
                    fragmentManager.beginTransaction().hide(fragmentItems.get(2)).commit();
                }
                if(fragmentManager.findFragmentByTag(ZERO) != null){
                    fragmentManager.beginTransaction().hide(fragmentItems.get(0)).commit();
                }
                fragmentManager.beginTransaction().show(fragmentItems.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            // Personal tab: same pattern, with the right indicator and fragment 2 shown while
            // fragments 0 and 1 are hidden.
            case R.id.count_my:
                courseLeft.setVisibility(View.INVISIBLE);
                courseCen.setVisibility(View.INVISIBLE);
                courseRight.setVisibility(View.VISIBLE);
                countDay.setTextColor(Color.parseColor("#999999"));
                countMouth.setTextColor(Color.parseColor("#999999"));
                countMy.setTextColor(Color.parseColor("#524F4F"));
                if(fragmentManager.findFragmentByTag(ONE) != null){
                    fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
                }
                if(fragmentManager.findFragmentByTag(ZERO) != null){
                    fragmentManager.beginTransaction().hide(fragmentItems.get(0)).commit();
                }
                fragmentManager.beginTransaction().show(fragmentItems.get(2)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            default:
                break;
        }
    }

    /**
     * Null until initTitle runs and null again after recycleTitle; the guard in initTitle depends
     * on this.
     */
    private CommonTitleHolder mCommonTitle;

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        // 初始化标题功能键监听器
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.leave_count);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity)
                            .scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }
}
