/*
 * Single-choice list dialog. The constructor copies the caller's items and the preselected index.
 * Each row shows the item's text with a selected or unselected icon, and a tap reports the row
 * index to SelectSingleItemCB.onSelect and dismisses. getWindowAttr and show size the window to
 * one 50 dp row per item, capped at MAX rows. recycleView empties the internal list as well as
 * dropping the callback and adapter.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.SelectSingleItem;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/** 单项选择窗口 */
public class SelectSingleItemWindow extends BaseUserDialog {
	private ListView mList;
	private List<SelectSingleItem> mDataList;
	/**
	 * -1 means no preselection; it is set only in the constructor, so taps never move the marker.
	 */
	private int mCurSelectIndex = -1;
	private SelectSingleItemCB mCB;
	private ListAdapter mListAdapter;
	private final int EDITWIDTH = 250;
	private final int EDITHEIGHT = 50;
	private final int MAX = 5;

	public SelectSingleItemWindow(Context context, List<SelectSingleItem> dataList, int select, SelectSingleItemCB cb) {
		super(context, R.style.CircleDialog);
		mCB = cb;
		// mDataList is always null at this point, so a new list is created; later changes to the
		// caller's list do not affect it, though the items are shared. A null dataList throws in
		// addAll.
		if (mDataList == null) {
			mDataList = new ArrayList<SelectSingleItem>();
		}
		mDataList.clear();
		mDataList.addAll(dataList);
		mCurSelectIndex = select;
	}

	@Override
	public void initUserView(View view) {
		mList = (ListView) view.findViewById(R.id.selectsingleitem_list);
		mListAdapter = new ListAdapter();
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap whose position is outside mDataList skips the callback but still
				// dismisses.
				if (mCB != null && mDataList.size() > position) {
					mCB.onSelect(position);
				}
				dismiss();
			}
		});
		mList.setAdapter(mListAdapter);
	}

	@Override
	public void recycleView() {
		mCB = null;
		if (mList != null) {
			mList.setOnItemClickListener(null);
			mList.setAdapter(null);
			mList = null;
		}
		mListAdapter = null;
		mDataList.clear();
	}

	@Override
	public int addUserLayout() {
		return R.layout.window_selectsingleitem;
	}

	@Override
	public boolean canCancel() {
		return true;
	}

	@Override
	public WindowLayout getWindowAttr() {
		WindowLayout layout = new WindowLayout();
		int length = mDataList.size();
		// Heights in dp: 3 items give 150, 8 items give 250 (capped at MAX), and an empty list
		// gives 0.
		layout.mHeight = length >= MAX ? EDITHEIGHT * MAX : EDITHEIGHT * length;
		layout.mWidth = EDITWIDTH;
		return layout;
	}

	@Override
	public void show() {
		int length = mDataList.size();
		LayoutParams lp = getWindow().getAttributes();
		lp.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, length >= MAX ? EDITHEIGHT * MAX : EDITHEIGHT * length, getContext()
						.getResources().getDisplayMetrics());
		super.show();
		// Rebinds the rows after showing; mListAdapter is created in initUserView and is null
		// after recycleView.
		mListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** ListView nested stuff */
	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				// A new row is inflated without a parent; a recycled convertView is reused and
				// fully rebound below.
				convertView = inflater.inflate(R.layout.selectsingle_item, null, false);
			}
			SelectSingleItem item = mDataList.get(position);
			TextView title = (TextView) ViewHolderUtils.get(convertView, R.id.selectsingle_item1);
			title.setText(item.getText());
			View box = ViewHolderUtils.get(convertView, R.id.selectsingle_item2);
			if (mCurSelectIndex == position) {
				box.setBackgroundResource(R.drawable.iconfont_xuanzhong);
			} else {
				box.setBackgroundResource(R.drawable.iconfont_weixuanzhong);
			}
			// With no preselection this replaces the icon background just set, so no row shows
			// either icon.
			if (mCurSelectIndex == -1) {
				box.setBackgroundColor(Color.TRANSPARENT);
			}
			return convertView;
		}
	}

	/** 选择某一项回调 */
	public interface SelectSingleItemCB {
		public void onSelect(int index);
	}
}
