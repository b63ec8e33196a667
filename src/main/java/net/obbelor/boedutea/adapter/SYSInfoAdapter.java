/*
 * Shows system messages in a list, each row with the message title and a send-time label. The list
 * starts empty and is filled only through appendList or resetList. Both of those copy entries out
 * of the caller's list, then empty it, so the caller cannot reuse that list afterwards.
 * updateReadFlag changes the read flag of matching entries in place. Every mutator ends with
 * notifyDataSetChanged, even when nothing changed.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.SysInfoEntity;
import net.obbelor.boedutea.entity.enumtype.ReadType;

public class SYSInfoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Owned by the adapter and never null. getList hands out this same reference, so outside
	 * changes show up only after notifyDataSetChanged is called.
	 */
	private List<SysInfoEntity> mList;

	public SYSInfoAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<SysInfoEntity>();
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
		ViewHolder holder;
		// Rows are inflated with the parent and attachToRoot false, so the item root's layout
		// attributes resolve against the list without the row being added twice. The holder is
		// cached in the view tag, so recycled rows skip findViewById.
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			convertView = mInflater.inflate(R.layout.sysinfo_list_item, parent,
					false);
			holder = new ViewHolder();
			holder.tvdate = (TextView) convertView
					.findViewById(R.id.sysinfo_list_item_layout_txt_date);
			holder.tvtitle = (TextView) convertView
					.findViewById(R.id.sysinfo_list_item_layout_txt_title);
			holder.tvred = convertView
					.findViewById(R.id.sysinfo_list_item_layout_txt_red);
			holder.tvjiantou = convertView
					.findViewById(R.id.sysinfo_list_item_layout_txt_jiantou);
			holder.content = convertView
					.findViewById(R.id.sysinfo_list_item_layout_content);
			holder.content.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With no entries both texts are cleared instead of reading mList, which would throw on an
		// empty list.
		if (mList.size() == 0 && mList.size() <= 0) {
			holder.tvtitle.setText("");
			holder.tvdate.setText("");
		} else {
			SysInfoEntity info = mList.get(position);
			holder.tvtitle.setText(info.getMsgTitle());
			// The label is the string resource R.string.fbsj followed directly by the send time,
			// with no separator added here.
			holder.tvdate.setText(mContext.getResources().getString(R.string.fbsj)
					+ info.getMsgSendTime());
		}
		return convertView;
	}

	public List<SysInfoEntity> getList() {
		return mList;
	}

	// 更新消息记录
	public void updateReadFlag(int msgID, boolean read) {
		if (mList != null && mList.size() > 0) {
			// Every entry whose ID matches is updated, not only the first one. Writing the same
			// object back with set keeps the list contents unchanged apart from the flag.
			for (int i = 0; i < mList.size(); i++) {
				SysInfoEntity model = mList.get(i);
				if (msgID == model.getMsgID()) { // 相同ID
					if (read) {
						model.setMsgReadFlag(ReadType.Readed.value());
					} else {
						model.setMsgReadFlag(ReadType.UnReaded.value());
					}
					mList.set(i, model);
				}
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 添加消息列表
	 * 
	 * @param consults
	 */
	public void appendList(List<SysInfoEntity> consults) {
		// Entries are appended as they are, with no duplicate check, unlike resetList. A null or
		// empty input leaves the rows untouched but still triggers a refresh.
		if (consults != null && consults.size() > 0) {
			for (SysInfoEntity consult : consults) {
				mList.add(consult);
			}
			consults.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 重置消息列表
	 * 
	 * @param consults
	 */
	public void resetList(List<SysInfoEntity> consults) {
		// The list is replaced only when the input has entries, so passing null or an empty list
		// keeps the current rows.
		if (consults != null && consults.size() > 0) {
			mList.clear();
			addNewData(mList, consults);
			consults.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 向adapter的数据集合中添加数据。
	 * 
	 * @param dstDataList
	 *            本地原有数据集合
	 * @param newDataList
	 *            新增数据集合
	 * @return 去重后的两个数据集合合并后的结果
	 */
	private <T> List<T> addNewData(List<T> dstDataList, List<T> newDataList) {
		// Items already present in dstDataList, by equals, are removed from newDataList, and i
		// steps back so the element that slides into slot i is not skipped. Other items are
		// inserted at index i. With an empty destination, as resetList gives, the destination size
		// always equals i, so each insert appends and order is kept. For example, new [A,B,A]
		// gives: A inserted at 0, B at 1, the second A removed, result [A,B]. newDataList is
		// modified.
		for (int i = 0; i < newDataList.size(); i++) {
			if (dstDataList.contains(newDataList.get(i))) {
				newDataList.remove(i);
				i--;
			} else {
				dstDataList.add(i, newDataList.get(i));
			}
		}
		return dstDataList;
	}

	class ViewHolder {
		TextView tvtitle;
		TextView tvdate;
		View tvred;
		View tvjiantou;
		View content;
		HorizontalScrollView hSView;
	}
}
