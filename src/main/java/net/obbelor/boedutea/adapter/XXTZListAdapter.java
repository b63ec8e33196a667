/*
 * Shows XXTZItem notices with creator, title, creation time and an unread marker, backed by an
 * internal list that callers replace, extend or update in place. appendList and resetList copy
 * items from the caller's list into mList and then clear the caller's list. Each public mutator
 * ends with notifyDataSetChanged so the list redraws. mContext is set only by the constructor and
 * is needed by getView to inflate rows.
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

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.XXTZItem;
import net.obbelor.boedutea.entity.enumtype.ReadType;

public class XXTZListAdapter extends BaseAdapter {
	private Context mContext;
	private int mScreentWidth;
	
	/**
	 * Public and returned by getList, so outside code can change it directly; such changes show
	 * only after notifyDataSetChanged.
	 */
	public List<XXTZItem> mList = new ArrayList<XXTZItem>();
	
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.xxtz_list_item, parent, false);
			holder = new ViewHolder();
			holder.tvname = (TextView) convertView.findViewById(R.id.xxtz_list_item_layout_txt_name);
			holder.tvtitle = (TextView) convertView.findViewById(R.id.xxtz_list_item_layout_txt_title);
			holder.tvdate = (TextView) convertView.findViewById(R.id.xxtz_list_item_layout_txt_date);
			holder.tvred = convertView.findViewById(R.id.xxtz_list_item_layout_txt_red);
			holder.tvjiantou = convertView.findViewById(R.id.xxtz_list_item_layout_txt_jiantou);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Blanks the texts when there are no items; with items, the row at position is bound.
		if (mList.size() == 0 && mList.size() <= 0) {
			holder.tvname.setText("");
			holder.tvtitle.setText("");
			holder.tvdate.setText("");
		} else {
			XXTZItem item = mList.get(position);
			
			holder.tvname.setText(item.getCreater());
			holder.tvtitle.setText(item.getNoticeTitle());
			holder.tvdate.setText(item.getCreateTime());
			// A flag of 0 shows the marker and 1 hides it; any other value leaves the marker as
			// the recycled view had it.
			if (item.getReadFlag() == 0) {
				holder.tvred.setVisibility(View.VISIBLE);
			} else if (1 == item.getReadFlag()) {
				holder.tvred.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder{
		public TextView tvname;
		public TextView tvtitle;
		public TextView tvdate;
		public View tvred;
		public View tvjiantou;
	}
	
	public List<XXTZItem> getList(){
		return mList;
	}
	/**
	 * Every item whose msgId matches gets the ReadType value for the new state, and the list
	 * redraws even if nothing matched.
	 */
	public void updateReadFlag(int msgId,boolean readed){
		if(mList != null && mList.size() > 0){
			for (int i = 0; i < mList.size(); i++) {
				XXTZItem item=mList.get(i);
				if(msgId == item.getMsgId()){
					item.setReadFlag(readed? ReadType.Readed.value():ReadType.UnReaded.value());
					mList.set(i, item);
				}
			}
		}
		this.notifyDataSetChanged();
	}
	public void appendList(List<XXTZItem> list){
		if(list != null && list.size() > 0){
			for (XXTZItem item : list) {
				mList.add(item);
			}
			// The caller's list is emptied after copying, so its contents cannot be reused
			// afterwards.
			list.clear();
		}
		this.notifyDataSetChanged();
	}
	/**
	 * A null or empty list clears everything; otherwise mList is replaced by the new items and the
	 * caller's list is emptied. The flag does not change the outcome, because mList is already
	 * cleared before it is checked.
	 */
	public void resetList(List<XXTZItem> list,boolean isFristYeTo){
		if(list != null && list.size() > 0){
			mList.clear();
			if(isFristYeTo){
				mList.clear();
			}
			for (XXTZItem item : list) {
				mList.add(item);
			}
			list.clear();
		}else{
			mList.clear();
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Walks newData, removing any element already in curData and stepping i back to recheck the
	 * element that shifted into place; other elements are inserted into curData at index i. E.g.
	 * curData [A,B] and newData [B,C]: B is removed, then C goes in at 0, giving [C,A,B]. newData
	 * is changed as well.
	 */
	private <T> List<T> addNewData(List<T> curData, List<T> newData) {
		for (int i = 0; i < newData.size(); i++) {
			if (curData.contains(newData.get(i))) {
				newData.remove(i);
				i--;
			} else {
				curData.add(i, newData.get(i));
			}
		}
		return curData;
	}
	
	
	
	/**
	 * The context is kept for inflating rows, and the screen width is only stored.
	 */
	public XXTZListAdapter(FragmentActivity context, int mScreentWidth) {
		super();
		this.mContext = context;
		this.mScreentWidth = mScreentWidth;
	}
}
