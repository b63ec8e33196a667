/*
 * Hosts three fragments (send, list and draft) in one frame, switched by a radio group, and a back
 * icon that finishes the activity. initContent adds all three once, each under its own tag, then
 * hides the list and draft ones, so only the send fragment starts visible. Switching tabs then
 * only shows and hides fragments, so each one keeps its state. Activity results are passed on to
 * the send fragment's control.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.TZGGDraftFragment;
import net.obbelor.boedutea.activity.fragment.TZGGListFragment;
import net.obbelor.boedutea.activity.fragment.TZGGManagerSendFragment;
import net.obbelor.boedutea.control.base.BaseControl;

public class TZGGManagerControl extends BaseControl implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private ImageView titleBack;
	
	private FrameLayout contentLayout;
	
	private RadioGroup rgSelector;
	
	private FragmentManager fragmentManager;
	
	/**
	 * Index order is fixed (0 send, 1 list, 2 draft), and onCheckedChanged maps radio ids to these
	 * positions.
	 */
	private List<Fragment> fragments;
	
	private String ZERO = "zero";
	private String ONE = "one";
	private String TWO = "two";
	
	
	/**
	 * Kept in its own field so onResult can reach its control without a lookup.
	 */
	private TZGGManagerSendFragment sendFragment;
	
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
		
	}

	@Override
	protected void onUserRecycle() {
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
		
		if (rgSelector != null) {
			rgSelector.setOnCheckedChangeListener(null);
			rgSelector = null;
		}
		
		contentLayout = null;
		fragmentManager = null;	
		titleBack = null;
	}

	@Override
	protected void onUserInit(View root) {
		initContent();
	}
	
	public void initContent() {
		titleBack = (ImageView) mRootView.findViewById(R.id.tzgg_title_back);
		rgSelector = (RadioGroup) mRootView.findViewById(R.id.tzgg_radiogroup);
		contentLayout = (FrameLayout) mRootView.findViewById(R.id.tzgg_content_layout);
		
		titleBack.setOnClickListener(this);
		rgSelector.setOnCheckedChangeListener(this);
		
		fragments = new ArrayList<Fragment>();
		
		sendFragment = new TZGGManagerSendFragment();
		fragments.add(sendFragment);
		fragments.add(new TZGGListFragment());
		fragments.add(new TZGGDraftFragment());
		
		fragmentManager = mBaseActivity.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Each add and hide is committed in its own transaction. Fragment 0 stays visible only
		// because hides are issued for 1 and 2 alone.
		transaction.add(contentLayout.getId(),fragments.get(0),ZERO).commit();
		transaction = fragmentManager.beginTransaction();
		transaction.add(contentLayout.getId(), fragments.get(1),ONE).commit();
		transaction = fragmentManager.beginTransaction();
		transaction.add(contentLayout.getId(), fragments.get(2),TWO).commit();
		transaction = fragmentManager.beginTransaction();
		transaction.hide(fragments.get(1)).commit();
		transaction = fragmentManager.beginTransaction();
		transaction.hide(fragments.get(2)).commit();
	}
	
	

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (R.id.tzgg_title_back == vId) {
			mBaseActivity.finish();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// peekDecorView can return null before the window has a decor, and in that case the
		// keyboard step is skipped.
		View localView = mBaseActivity.getWindow().peekDecorView();
		if (null != localView) {
			InputMethodManager inputMethodManager = (InputMethodManager) mBaseActivity
					.getSystemService("input_method");
			inputMethodManager.hideSoftInputFromWindow(
					localView.getWindowToken(), 0);
		}
		// 切换发通知/已发通知/草稿箱: the tab checked is shown, the other two hidden
		int index = checkedId == R.id.tzgg_radiobtn_list ? 1 : checkedId == R.id.tzgg_radiobtn_save ? 2 : 0;
		// Hiding all three before showing one means the previous tab need not be tracked. For
		// example, checking the save button gives index 2, and any other id gives 0.
		fragmentManager.beginTransaction().hide(fragments.get(0)).hide(fragments.get(1)).hide(fragments.get(2))
				.show(fragments.get(index)).commit();
	}
	
	public void onResult(int requestCode, int resultCode,Intent data) {
		// Works only after initContent, since sendFragment is created there.
		sendFragment.mControl.onChildrenResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onEventMainThread(Object event) {
		
	}

	
}
