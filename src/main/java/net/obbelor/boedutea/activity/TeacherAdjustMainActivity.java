/*
 * Two-tab screen for teacher class adjustment. A new-adjustment fragment and a my-adjustments
 * fragment share one container and are switched with hide/show, so each keeps its state.
 * initFragment reuses fragments found by tag after recreation or adds new ones, shows the first
 * tab, and opens the second when the intent carries "detail" or "edit". Tab clicks swap the
 * underline marks and text colours, and opening the second tab also calls
 * MyAdjustFragment.initData.
 */
package net.obbelor.boedutea.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.MyAdjustFragment;
import net.obbelor.boedutea.activity.fragment.NewAdjustFragment;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * 教师调课
 */
public class TeacherAdjustMainActivity extends FragmentActivity implements View.OnClickListener {
    private TextView addAdjust;
    private TextView myAdjust;//调课按钮
    private TextView leftAdjust;
    private TextView rightAdjust;
    private FrameLayout adjustFragment;//fragment显示的区域
    private List<Fragment> fragmentItems = new ArrayList<>();
    private FragmentManager fragmentManager;//fragment 管理
    /**
     * Fragment tags, used to find already attached fragments again after recreation so they are
     * not added twice.
     */
    private final String ZERO="zero";
    private final String ONE="one";
    private CommonTitleHolder mCommonTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_main);
        initView();
        initFragment();

    }

    private void initView() {
        initTitle();
        addAdjust=(TextView) findViewById(R.id.add_adjust);
        myAdjust=(TextView) findViewById(R.id.my_adjust);
        leftAdjust=(TextView) findViewById(R.id.left_adjust);
        rightAdjust=(TextView) findViewById(R.id.right_adjust);
        adjustFragment=(FrameLayout) findViewById(R.id.adjust_fragment);
        addAdjust.setOnClickListener(this);
        myAdjust.setOnClickListener(this);
    }


    private void initFragment() {
        fragmentManager=getSupportFragmentManager();
        Fragment zero=fragmentManager.findFragmentByTag(ZERO);
        Fragment one=fragmentManager.findFragmentByTag(ONE);
        // Order is fixed: index 0 is the new-adjustment tab and index 1 is my-adjustments, and
        // onClick relies on these indexes.
        fragmentItems.add(zero!=null?zero:new NewAdjustFragment());//先添加0 item
        fragmentItems.add(one!=null?one:new MyAdjustFragment());
        // Only newly created fragments are added; ones found by tag are already in the container.
        if (zero==null)
            fragmentManager.beginTransaction().add(adjustFragment.getId(), fragmentItems.get(0),ZERO).commit();
        if (one==null)
            fragmentManager.beginTransaction().add(adjustFragment.getId(), fragmentItems.get(1),ONE).commit();
        // Default state: first tab shown, second hidden.
        fragmentManager.beginTransaction().hide(fragmentItems.get(1)).show(fragmentItems.get(0)).commit();
        String detail=getIntent().getStringExtra("detail");
        String edit=getIntent().getStringExtra("edit");
        // A non-empty "detail" or "edit" extra opens the second tab through the same click path,
        // so styling and initData run just as for a tap.
        if (!TextUtils.isEmpty(detail)||!TextUtils.isEmpty(edit))
            myAdjust.callOnClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_adjust:
                leftAdjust.setVisibility(View.VISIBLE);
                rightAdjust.setVisibility(View.INVISIBLE);
                // The dark colour marks the active tab and the grey one the inactive tab.
                addAdjust.setTextColor(Color.parseColor("#524F4F"));
                myAdjust.setTextColor(Color.parseColor("#999999"));
                //上个fragment隐藏
                if (fragmentManager.findFragmentByTag(ONE)!=null){
                    fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
                }
                fragmentManager.beginTransaction().show(fragmentItems.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.my_adjust:
                leftAdjust.setVisibility(View.INVISIBLE);
                rightAdjust.setVisibility(View.VISIBLE);
                addAdjust.setTextColor(Color.parseColor("#999999"));
                myAdjust.setTextColor(Color.parseColor("#524F4F"));
                fragmentManager.beginTransaction().hide(fragmentItems.get(0)).commit();
                fragmentManager.beginTransaction().show(fragmentItems.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                ((MyAdjustFragment)fragmentItems.get(1)).initData();
                break;
        }
    }


    private void initTitle() {
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle(R.string.jstk_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {

                }

                @Override
                public void clickLeft(View v) {
                    // The title only uses the left button to close the screen; the right-hand
                    // callback does nothing.
                    TeacherAdjustMainActivity.this.finish();
                }
            });
        }
    }
}
