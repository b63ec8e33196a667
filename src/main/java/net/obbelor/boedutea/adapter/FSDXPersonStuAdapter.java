/*
 * Lists PersonStuItem entries by student name, each with a check mark that a tap toggles on the
 * item itself. Rows come from mList, which starts empty and is filled by resetList or appendList;
 * resetList fills mList from the preset list given to the constructor whenever that list is
 * non-empty and ignores the incoming items. The public isOnclick flag shows whether the last tap
 * selected or deselected an item, and itemAllSelect sets it to true. updateList is a separate
 * helper that moves shared items to the end of one list by object identity.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.PersonStuItem;

public class FSDXPersonStuAdapter extends BaseAdapter {
	private Context mContext;
	public List<PersonStuItem> mList = new ArrayList<PersonStuItem>();
	private List<PersonStuItem> stuList;
	private ViewHolder viewHolder = null;
	/**
	 * Set true by a tap that selects or by itemAllSelect on a non-empty list, and false by a tap
	 * that deselects.
	 */
	public boolean isOnclick = false;

	public List<PersonStuItem> getList() {
		return mList;
	}

	/**
	 * The preset list is stored by reference, not copied; nothing is shown until resetList or
	 * appendList puts items in mList.
	 */
	public FSDXPersonStuAdapter(FragmentActivity mContexts,
			String selectListName, List<PersonStuItem> selectListCurrent) {
		mContext = mContexts;
		this.stuList = selectListCurrent;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		LinearLayout contentView;
		TextView titleView;
		TextView optionView;
	}

	/**
	 * A null view is inflated and tagged with its holder; a recycled view reuses the tagged holder
	 * and gets a new listener for this position.
	 */
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.fsdx_itemline,
					null);
			viewHolder.optionView = (TextView) view
					.findViewById(R.id.fsdxitemline_optionone);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final PersonStuItem item = mList.get(position);

		viewHolder.optionView.setText(item.getStuname());
		item.isSelect();
		viewHolder.optionView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (item.isSelect()) {
					isOnclick = false;
					item.setSelect(false);
					mList.get(position).setSelect(false);
				} else {
					isOnclick = true;
					item.setSelect(true);
					mList.get(position).setSelect(true);
				}
				updateSelectItem(viewHolder.optionView,item.isSelect());
				notifyDataSetChanged();
			}
		});
		// The mark is set on every bind so a recycled row reflects this item's selection and not
		// the previous item's.
		updateSelectItem(viewHolder.optionView,item.isSelect());
		return view;
	}


	/**
	 * 动态更新图标
	 */
	private void updateSelectItem(TextView textView, boolean isSelect) {
		Drawable nav_up = mContext.getResources().getDrawable(isSelect?R.drawable.iconfont_xuanzhong:R.drawable.iconfont_weixuanzhong);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
		// The check mark sits left of the name; setCompoundDrawables needs bounds set first or the
		// drawable has no size.
		textView.setCompoundDrawables(nav_up,null,null, null);
		textView.setCompoundDrawablePadding(20);
	}

	public void resetList(List<PersonStuItem> list) {
		// A null or empty argument leaves mList as it is; otherwise mList keeps its object but
		// gets new contents, and the argument is emptied.
		if (list != null && list.size() > 0) {
			mList.clear();
			if (stuList != null && stuList.size() > 0) {
				// When a preset list exists, the incoming items are not used; mList is filled with
				// the preset items, so later selection changes write through to them.
				mList.addAll(stuList);
			} else {
				// Items not already present (by equals) are inserted in incoming order before the
				// existing ones; duplicates are removed from the argument.
				addNewData(mList, list);
			}
			list.clear();
		}
		notifyDataSetChanged();
	}

	// 把新数据更新到旧数据中
	private <T> List<T> addNewData(List<T> oldList, List<T> newList) {
		for (int i = 0; i < newList.size(); i++) {
			if (oldList.contains(newList.get(i))) {
				newList.remove(i);
				i--;
			} else {
				oldList.add(i, newList.get(i));
			}
		}
		return oldList;
	}

	/**
	 * Items go after the existing rows with no duplicate check, and the caller's list is emptied
	 * afterwards.
	 */
	public void appendList(List<PersonStuItem> list) {
		if (list != null && list.size() > 0) {
			for (PersonStuItem item : list) {
				mList.add(item);
			}
			list.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * 全选和全不选
	 */
	public void itemAllSelect(boolean flag) {
		// Gives every item the same flag; isOnclick turns true for both select-all and clear-all,
		// but only if there are rows.
		if (mList != null && mList.size() > 0) {
			isOnclick = true;
			for (int i = 0; i < mList.size(); i++) {
				PersonStuItem entity = mList.get(i);
				entity.setSelect(flag);
			}
		}
		notifyDataSetChanged();
	}

	public void updateList(List<PersonStuItem> mlist1,
			List<PersonStuItem> mlist2) {
		// Shared items are moved to the end of mlist1 and taken out of mlist2, so a moved item is
		// not matched a second time; e.g. [A,B,C] against [B] gives [A,C,B] and leaves mlist2
		// empty.
		for (int i = 0; i < mlist1.size(); i++) {
			PersonStuItem content = mlist1.get(i);
			for (int j = 0; j < mlist2.size(); j++) {
				PersonStuItem entity = mlist2.get(j);
				// Matches by identity; the index i is stepped back after each move, so the
				// next item of mlist1 is still checked.
				if (content == entity) {
					mlist1.remove(i);
					mlist1.add(entity);
					mlist2.remove(j);
					i--;
					break;
				}
			}
		}
	}
}
