/*
 * Hosts the three approval tabs in one container. onUserInit adds all three fragments at once and
 * hides all but the first. A tab click hides the current fragment, shows the chosen one and asks
 * it to reload. fragmentItems, tabs and current share one index, so tab i always drives fragment
 * i.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.ApprovalPendingFragment;
import net.obbelor.boedutea.activity.fragment.ApprovedFragment;
import net.obbelor.boedutea.activity.fragment.ApproverCancleFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * 请假审批: three tabs (待审批, 已审批, 已撤销), each a fragment in approve_fragment.
 */
public class ApproveMainControl extends BaseControl implements View.OnClickListener {
    /**
     * List order is tab order: 0 pending, 1 approved, 2 withdrawn; refreshData and onClick depend
     * on it.
     */
    private final List<Fragment> fragmentItems = new ArrayList<>();
    private FragmentManager fragmentManager;
    private TextView[] tabs;
    /**
     * Index of the visible fragment; starts at 0 because the pending fragment is the one left
     * shown after onUserInit.
     */
    private int current = 0;

    @Override
    protected void onUserInit(View view) {
        CommonTitleHolder title = new CommonTitleHolder();
        title.init(view);
        title.setTitle("请假审批");
        title.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View mLeft) {
                mBaseActivity.finish();
            }

            @Override
            public void clickRight(View mRight) {
            }
        });
        // Tab views in the same order as fragmentItems.
        tabs = new TextView[]{(TextView) view.findViewById(R.id.approve_pending_tab),
                (TextView) view.findViewById(R.id.approved_tab), (TextView) view.findViewById(R.id.approve_cancle_tab)};
        fragmentItems.add(new ApprovalPendingFragment());
        fragmentItems.add(new ApprovedFragment());
        fragmentItems.add(new ApproverCancleFragment());
        fragmentManager = mBaseActivity.getSupportFragmentManager();
        int container = view.findViewById(R.id.approve_fragment).getId();
        for (int i = 0; i < fragmentItems.size(); i++) {
            // Each fragment is tagged by its index as a string ("0", "1", "2"); every fragment
            // after the first is hidden in its own commit, so only the pending tab shows at start.
            fragmentManager.beginTransaction().add(container, fragmentItems.get(i), String.valueOf(i)).commit();
            if (i > 0) {
                fragmentManager.beginTransaction().hide(fragmentItems.get(i)).commit();
            }
            tabs[i].setOnClickListener(this);
        }
    }

    /** Reloads the tab on show (the activity calls this from onStart, e.g. after a refusal). */
    public void refreshData() {
        // Before onUserInit the list is empty and nothing happens; otherwise each fragment type is
        // sent to its own reload method.
        Fragment fragment = fragmentItems.isEmpty() ? null : fragmentItems.get(current);
        if (fragment instanceof ApprovalPendingFragment) {
            ((ApprovalPendingFragment) fragment).refreshData();
        } else if (fragment instanceof ApprovedFragment) {
            ((ApprovedFragment) fragment).refreshApprovedData();
        } else if (fragment instanceof ApproverCancleFragment) {
            ((ApproverCancleFragment) fragment).refreshApprovedData();
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the three tabs.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                // Clicking the tab already shown hides and re-shows the same fragment, and it
                // still reloads.
                fragmentManager.beginTransaction().hide(fragmentItems.get(current)).show(fragmentItems.get(i)).commit();
                current = i;
                refreshData();
            }
        }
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
}
