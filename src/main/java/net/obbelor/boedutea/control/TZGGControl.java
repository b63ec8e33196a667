/*
 * Hosts three notice fragments (send, sent list and drafts) in one frame and switches between them
 * with a radio group. Init finds the views, builds the fragments in a fixed order, adds all three
 * to the container with tags, and hides the last two so the send fragment shows first. A tab
 * change hides the soft keyboard, then hides every fragment and shows the chosen one. Activity
 * results go to the send fragment's control, and recycle drops the listener and the references.
 */
package net.obbelor.boedutea.control;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.TZGGDraftFragment;
import net.obbelor.boedutea.activity.fragment.TZGGListFragment;
import net.obbelor.boedutea.activity.fragment.TZGGSendFragment;
import net.obbelor.boedutea.control.base.BaseControl;

public class TZGGControl extends BaseControl implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	
	private FrameLayout contentLayout;
	
	private FragmentManager fragmentManager;
	
	private List<Fragment> fragments;
	private ImageView titleBack;
	private RadioGroup rgSelector;
	/**
	 * Tags for the fragments at list positions 0, 1 and 2 when they are added to the manager.
	 */
	private String ZERO = "zero";
	private String ONE = "one";
	private String TWO = "two";
	private TZGGSendFragment sendFragment;
	
	@SuppressWarnings("deprecation")

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}
	
	@Override
	protected void onUserRecycle() {
		// The radio listener is removed before the fragments list is nulled, so a late check
		// change cannot reach onCheckedChanged, which indexes that list.
		if(fragments!=null){
			fragments.clear();
			fragments = null ;
		}
		if(rgSelector!=null){
			rgSelector.setOnCheckedChangeListener(null);
			rgSelector = null ;
		}
		contentLayout = null ; 
		fragmentManager = null ;
		titleBack = null;
	}

	@Override
	protected void onUserInit(View view) {
		initContent();
	}
	
	public void initContent(){
		titleBack = (ImageView) mRootView.findViewById(R.id.tzgg_title_back);
		rgSelector = (RadioGroup) mRootView.findViewById(R.id.tzgg_radiogroup);
		contentLayout = (FrameLayout) mRootView.findViewById(R.id.tzgg_content_layout);
		
		titleBack.setOnClickListener(this);
		rgSelector.setOnCheckedChangeListener(this);
		
		// List order is the tab index: 0 send, 1 sent list, 2 drafts, matching the mapping in
		// onCheckedChanged.
		fragments = new ArrayList<Fragment>();
		TZGGSendFragment fragSend = new TZGGSendFragment();
		sendFragment = fragSend;
		fragments.add(fragSend);
		fragments.add(new TZGGListFragment());
		fragments.add(new TZGGDraftFragment());
		fragmentManager = mBaseActivity.getSupportFragmentManager();
		// All three fragments are added to the same container up front and then switched by
		// hide/show, so each keeps its state.
		fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(0), ZERO).commit();
		fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(1), ONE).commit();
		fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(2), TWO).commit();
		fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
		fragmentManager.beginTransaction().hide(fragments.get(2)).commit();
	}
	
	@Override
	public void onClick(View v) {
		if(R.id.tzgg_title_back == v.getId()){
			mBaseActivity.finish();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		//隐藏键盘
		View view = mBaseActivity.getWindow().peekDecorView();
		// peekDecorView returns null if the window has no decor view yet, and then the keyboard
		// step is skipped.
		if (view != null) {
		InputMethodManager inputmanger = (InputMethodManager) mBaseActivity
		.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// 切换发通知/已发通知/草稿箱: the tab checked is shown, the other two hidden
		int index = checkedId == R.id.tzgg_radiobtn_list ? 1 : checkedId == R.id.tzgg_radiobtn_save ? 2 : 0;
		// The list button gives index 1 and the save button gives 2; any other id, the send button
		// included, gives 0. All three fragments are hidden and that one is shown in a single
		// transaction.
		fragmentManager.beginTransaction().hide(fragments.get(0)).hide(fragments.get(1)).hide(fragments.get(2))
				.show(fragments.get(index)).commit();
	}
	
	/**
	 * Forwards the activity result to the send fragment's control.
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onResult( int requestCode, int resultCode, Intent data){
		// Needs initContent to have run and the send fragment's mControl to exist, since both are
		// dereferenced here.
		sendFragment.mControl.onChildrenResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onEventMainThread(Object msg) {
		
	}
}
