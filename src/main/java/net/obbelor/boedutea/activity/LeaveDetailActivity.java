/*
 * Shows a leave request's details through a LeaveDetailCotrol that addUserLayout creates and that
 * receives the init, recycle and configuration events; pressing back opens the leave main screen.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.LeaveDetailCotrol;

/**
 * 请假详情界面
 */
public class LeaveDetailActivity extends BaseActivity {

    private LeaveDetailCotrol mControl;

    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, this);
        }

    }

    @Override
    protected int addUserLayout() {

        mControl = new LeaveDetailCotrol();
        return R.layout.activity_leave_detail;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }

    }

    @Override
    protected void onUserconfigChanged(Configuration config) {
        if (mControl != null) {
            mControl.configChangedRootView(config);
        }

    }

    @Override
    protected void setUserUITheme() {

    }

    /**
     * The default back handling runs first; then a LeaveMainActivity is started with the extra
     * CHANGE set to "change" and this activity is finished. Back therefore always ends on a newly
     * started leave main screen, not only on whatever lay below in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, LeaveMainActivity.class);
        intent.putExtra("CHANGE", "change");
        startActivity(intent);
        finish();
    }
}
