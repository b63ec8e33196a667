package net.obbelor.boedutea.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.base.BaseFragment;
import net.obbelor.boedutea.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedutea.control.GZFXDetailChartControl;
import net.obbelor.boedutea.entity.GZFX_ResultDetailItem;

/**
 * The detail item is passed through the constructor, not the arguments Bundle, and is kept in the
 * saved state so an instance the system re-creates has it too.
 */
public class GZFXDetailChartFragment extends BaseFragment {


    private GZFX_ResultDetailItem mExtraItems;

    private GZFXDetailChartControl mControl;

    public GZFXDetailChartFragment() {
    }

    public GZFXDetailChartFragment(GZFX_ResultDetailItem gzfxDetailItems) {
        mExtraItems = gzfxDetailItems;
    }

    /**
     * A fragment the system re-creates through the no-argument constructor gets its item back
     * from the saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mExtraItems == null && savedInstanceState != null) {
            mExtraItems = (GZFX_ResultDetailItem) savedInstanceState.getSerializable("item");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("item", mExtraItems);
    }

    /**
     * 接受传递过来的参数
     */
    @Override
    protected void getUserArguments(Bundle data, OnFragmentSelector mFragmentSelector) {
        // Skipped when addUserLayout has not yet created the control.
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
            mControl.initRootView(view, getActivity());
        }
    }

    /**
     * 添加显示布局
     *
     * @return 需要显示布局的id
     */
    @Override
    protected int addUserLayout() {
        // Each new view gets a fresh control built from the stored item.
        mControl = new GZFXDetailChartControl(mExtraItems);
        return R.layout.fragment_gzfxdetail_chart;
    }


    /**
     * 回收视图
     */
    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so the recycled control is not reused; addUserLayout builds a new one.
            mControl = null;
        }
    }
}
