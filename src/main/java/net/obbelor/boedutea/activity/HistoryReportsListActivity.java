/*
 * Hands this screen's work to a HistoryReportsListControl, which gets the root view, recycle and
 * configuration-change events from the BaseActivity hooks. The control is created only in
 * addUserLayout, so the other hooks reach it only after that method has run.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.HistoryReportsListControl;

public class HistoryReportsListActivity extends BaseActivity {

    private HistoryReportsListControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView,this);
        }
    }

    @Override
    protected int addUserLayout() {
        // The control is created lazily here. If onUserInit ran before addUserLayout, the null
        // check there would skip setting up the root view without any error.
        if (mControl == null) {
            mControl = new HistoryReportsListControl();
        }
        return 	R.layout.activity_history_reports;
    }

    @Override
    protected void setUserUITheme() {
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

}
