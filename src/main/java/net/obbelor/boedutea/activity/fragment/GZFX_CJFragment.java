/*
 * Shows fragment_gzfx_cj by delegating to a GZFX_CJControl bound to this fragment. The control's
 * life follows the view: it is created when the layout is requested, receives the selector and
 * root view only while it exists, and is recycled and dropped with the view.
 */
package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.GZFX_CJControl;

public class GZFX_CJFragment extends BaseFragment {

    private GZFX_CJControl mControl;
    /**
     * 接受传递过来的参数
     */
    @Override
    protected void getUserArguments(Bundle data, OnFragmentSelector mFragmentSelector) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(mFragmentSelector);
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view,getActivity());
        }
    }

    /**
     * 添加显示布局
     *
     * @return 需要显示布局的id
     */
    @Override
    protected int addUserLayout() {
        mControl = new GZFX_CJControl(this);
        return R.layout.fragment_gzfx_cj;
    }

    /**
     * 回收视图
     */
    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Clearing the field makes the next layout request build a new control instead of
            // reusing a recycled one. Until then, the forwarding calls do nothing.
            mControl = null;
        }
    }
}
