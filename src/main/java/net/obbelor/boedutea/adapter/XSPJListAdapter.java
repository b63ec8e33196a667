/*
 * Holds the evaluation items behind a list view and draws each one as a title, a creation time and
 * a creator, with fixed prefixes from string resources. appendList adds items to the end, while
 * resetList puts items not already present at the front. Both empty the list they are handed and
 * notify the view even when nothing was added.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.XSPJItem;

public class XSPJListAdapter extends BaseAdapter {
	private List<XSPJItem> mList = new ArrayList<XSPJItem>();
	private Context mContext;

	public List<XSPJItem> getList() {
		return mList;
	}

	/**
	 * Copies the items and then clears the caller's list, so the caller must not count on its
	 * contents afterward.
	 */
	public void appendList(List<XSPJItem> list) {
		if (list != null && list.size() > 0) {
			for (XSPJItem xspjItem : list) {
				mList.add(xspjItem);
			}
			list.clear();
		}
		notifyDataSetChanged();
	}

	public void resetList(List<XSPJItem> list) {
		if (list != null && list.size() > 0) {
			addNewData(mList, list);
			list.clear();
		}
		notifyDataSetChanged();
	}
	/**
	 * Inserts each new item not already in oldData (by equals) at its kept position, so new items
	 * end up in front in their own order. Duplicates are dropped from newData. For example, old
	 * [A,B] with new [C,A,D] gives [C,D,A,B].
	 */
	private <T> List<T> addNewData(List<T> oldData, List<T> newData) {
		for (int i = 0; i < newData.size(); i++) {
			if(oldData.contains(newData.get(i))){
				newData.remove(i);
				i--;
			}else{
				oldData.add(i, newData.get(i));
			}
		}
		return oldData;
	}

	public XSPJListAdapter(FragmentActivity context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.xspjlist_item, null, false);
		}
		XSPJItem xspjItem = mList.get(position);
		((TextView) ViewHolderUtils.get(convertView, R.id.xspjlist_title))
				.setText(mContext.getString(R.string.xspjlist_titleprex)+xspjItem.getSeTitle());
		((TextView) ViewHolderUtils.get(convertView, R.id.xspjlist_time))
				.setText(mContext.getString(R.string.xspjlist_timeprex1)+xspjItem.getCreateTime());
		((TextView) ViewHolderUtils.get(convertView, R.id.xspjlist_creater))
				.setText(xspjItem.getCreater());
		return convertView;
	}
}
