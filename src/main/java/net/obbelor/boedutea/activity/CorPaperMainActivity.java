/*
 * Each BaseActivity hook is handed to one CorPaperMainControl, created on the first addUserLayout
 * call, and the other hooks skip while it is null. getResources is overridden so every resource
 * lookup made through this activity goes through what BoJiaoYuUrl.withAddress builds from the
 * platform resources.
 */
package net.obbelor.boedutea.activity;

import android.content.res.Resources;
import net.obbelor.boedutea.url.BoJiaoYuUrl;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.CorPaperMainControl;

/**
 * 手机阅卷登录：选考试类型、考试、科目、题组后进入阅卷
 */
public class CorPaperMainActivity extends BaseActivity {

    /** The business address (BoJiaoYuUrl) that this screen's control reads comes from the app's setting. */
    @Override
    public Resources getResources() {
        return BoJiaoYuUrl.withAddress(this, super.getResources());
    }
    private CorPaperMainControl mControl;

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
        // Lazy creation keeps a single control if addUserLayout runs again.
        if (mControl == null)
            mControl = new CorPaperMainControl();
        return R.layout.wy_login;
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
