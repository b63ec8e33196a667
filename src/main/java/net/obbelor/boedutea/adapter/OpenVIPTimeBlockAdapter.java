/*
 * Supplies rows for a list of VIP products. Each row shows a product description and its price in
 * parentheses. The adapter owns a list that starts empty; appendList adds to it, resetList
 * replaces its contents, and both redraw. getView inflates the row layout once per recycled view
 * and keeps its two text views in a ViewHolder stored as the view's tag.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.vip.VIPProductItem;

public class OpenVIPTimeBlockAdapter extends BaseAdapter {
	private Context mContext;
	private List<VIPProductItem> mList;
   
	public OpenVIPTimeBlockAdapter(Context context) {
		this.mContext = context;
		mList = new ArrayList<VIPProductItem>();
	}

	public List<VIPProductItem> getList() {
		return mList;
	}

	@SuppressWarnings("unused")
	public void appendList(List<VIPProductItem> list) {
		if (list != null && list.size() > 0) {
			for (VIPProductItem temp : list) {
				mList.add(temp);
			}
			list.clear();
		}
		notifyDataSetChanged();
	}

	@SuppressWarnings("unused")
	public void resetList(List<VIPProductItem> list) {
		if (list != null && list.size() > 0) {
			mList.clear();
			for (VIPProductItem temp : list) {
				mList.add(temp);
			}
		}
		notifyDataSetChanged();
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

	class ViewHolder {
		TextView mTime;
		TextView mPrice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_openvip, null);
			viewHolder = new ViewHolder();
			viewHolder.mTime = (TextView) convertView.findViewById(R.id.item_openvip_time);
			viewHolder.mPrice = (TextView) convertView.findViewById(R.id.item_openvip_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item is null only if a null element was added to mList.
		final VIPProductItem item = (VIPProductItem) getItem(position);
		if (null != item) {
			viewHolder.mTime.setText(item.getProductDesc());
			// For example, a product price of 30 is shown as " ( 30 )", with spaces on both sides.
			viewHolder.mPrice.setText(" ( "+item.getProductPrice() +" )");
		}

		return convertView;
	}

}
