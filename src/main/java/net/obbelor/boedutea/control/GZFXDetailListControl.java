/*
 * Shows the result item's result list in a list view, one row per entry, through GZFXDetailAdapter
 * and the item_gzfxdetailresult layout.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.GZFXDetailAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.entity.GZFX_ResultDetailItem;

public class GZFXDetailListControl extends BaseControl {

	/**
	 * Given by the constructor and read once, when the view is built.
	 */
	private GZFX_ResultDetailItem mResultDetailItem;
	private ListView mListView;
	private GZFXDetailAdapter mAdapter;

	public GZFXDetailListControl(GZFX_ResultDetailItem resultDetailItem) {
		mResultDetailItem = resultDetailItem;
	}

	@Override
	protected void onUserRecycle() {
		recycleView();
	}

	/**
	 * Only the list view reference is dropped; the adapter field is kept after recycling.
	 */
	private void recycleView() {
		if (mListView != null) {
			mListView = null;
		}
	}

	@Override
	protected void onUserInit(View rootView) {
		initView();
	}

	private void initView() {
		mListView = (ListView) mRootView.findViewById(R.id.gzfxdetail_list);
		mAdapter = new GZFXDetailAdapter(mBaseActivity, R.layout.item_gzfxdetailresult, mResultDetailItem.getResultList());
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onEventMainThread(Object event) {
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}
}
