/*
 * Hosts the precision-test report through STJCControl and passes the base activity's hooks on to
 * it. When the history list returns a chosen exam, onActivityResult reloads the report for that
 * stjcId on a background thread.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.STJCControl;

/**
 * 试题精测：报告首页，总体与各班分页；历次报告选中的报告在此重新载入
 */
public class STJCMainActivity extends BaseActivity implements OnFragmentSelector {
    /**
     * Created in addUserLayout. onActivityResult uses it only while it is non-null.
     */
    private STJCControl mControl;

    @Override
    protected void onUserInit(View root) {
        if (mControl != null) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        if (mControl == null)
            mControl = new STJCControl();
        return R.layout.activity_stjc_main;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data starts a reload; cancelled or other
        // results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && mControl != null) {
            // Read here, on the main thread, so the background thread captures a final value.
            final String stjcId = data.getStringExtra("stjcId");
            // The report loads on a new thread each time, so getInitBaseOfReport runs off the main
            // thread and must post any view changes back to it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mControl.getInitBaseOfReport(stjcId);
                }
            }).start();
        }
    }

    @Override
    public void onFragment(int position) {

    }
}
