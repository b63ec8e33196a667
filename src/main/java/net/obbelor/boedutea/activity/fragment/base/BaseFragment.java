/*
 * A base fragment whose lifecycle methods are final, so subclasses work only through four abstract
 * hooks. The host activity must implement OnFragmentSelector; otherwise attaching fails with a
 * ClassCastException. onCreateView wraps the layout from addUserLayout in a full-size FrameLayout.
 * onActivityCreated then passes the arguments and selector to getUserArguments and the root to
 * onUserInit. onDestroyView calls onRecycleUserView before the root is cleared and dropped.
 */
package net.obbelor.boedutea.activity.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.security.InvalidParameterException;

import miky.android.common.util.GcMemoryUtil;

/**
 * 基类fragment，可以使用该类，也可以参考自定义其它。
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Set in onAttach from the host activity and cleared in onDetach, so it is null before
	 * attach and after detach.
	 */
	public OnFragmentSelector mFragmentSelector = null;
	/**
	 * Root made in onCreateView; stays null when there is no container and is reset to null in
	 * onDestroyView, and initView checks it before running the hooks.
	 */
	private FrameLayout mBaseView = null;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mFragmentSelector = (OnFragmentSelector) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentSelector");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// With no container the fragment has no view, so mBaseView is not built here and the init
		// hooks are skipped.
		if (container == null) {
			return null;
		}
		// 最外层fragment,一定是FrameLayout
		mBaseView = new FrameLayout(getActivity());

		mBaseView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		int resId = addUserLayout();
		// The id must be positive; zero or a negative id throws, and an inflate failure is
		// rethrown with its message appended.
		if (resId > 0) {
			try {
				// Passing mBaseView as root attaches the inflated layout as its child, so
				// onUserInit receives the FrameLayout holding it.
				LayoutInflater.from(getActivity()).inflate(resId, mBaseView);
			} catch (Exception e) {
				throw new InvalidParameterException("you need add content layout res..."+e.toString());
			}
		} else {
			throw new InvalidParameterException("you need add content layout res...");
		}
		return mBaseView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	/**
	 * init
	 */
	private void initView() {
		if (mBaseView != null) {
			// 使用者获取参数，初始化操作
			getUserArguments(getArguments(), mFragmentSelector);
			// 初始化控件
			onUserInit(mBaseView);
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// 释放资源
		onRecycleUserView();

		GcMemoryUtil.clearMemorys(mBaseView);
		mBaseView = null;
		System.gc();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mFragmentSelector = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * super is not called, so nothing from this fragment or its views is put in the outState
	 * bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不保存实例状态
	}

	/* ------------------------------------------------------------------- */

	/** 返回资源res */
	abstract protected int addUserLayout();

	/**
	 * 可获取参数等一些初始化操作
	 * */
	abstract protected void getUserArguments(Bundle savedInstanceState,
			OnFragmentSelector fragmentSelector);

	/**
	 *初始化view<br>
	 * 注：children参数用来方便管理_该类最底层布局的控件，用户可以自行处理
	 * */
	abstract protected void onUserInit(View children);

	/** 释放内存，一些控件等资源 */
	abstract protected void onRecycleUserView();
}
