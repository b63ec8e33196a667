/*
 * Each BaseActivity hook is handed to one MarkingControl: addUserLayout creates it on first call
 * and returns the reading layout, and init, recycle and configuration changes pass the root view
 * or new configuration to it, skipping while it is null.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.MarkingControl;

/**
 * 阅卷：试卷图片、小题列表、给分与提交
 */
public class CorPaperReadActivity extends BaseActivity {
    private MarkingControl mControl;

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
            mControl = new MarkingControl();
        return R.layout.activity_corpaper_read;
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
