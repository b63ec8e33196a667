package net.obbelor.boedutea.activity.fragment.base;

/**
 * fragment 接收器
 */
public interface OnFragmentSelector {

	/**选择fragment*/
	public void onFragment(int selectId);
}
