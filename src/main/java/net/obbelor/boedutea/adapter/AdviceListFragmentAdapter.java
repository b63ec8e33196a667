/*
 * Feeds a ListView with CMHCItem1 rows from the cmhc_list_item layout, each showing a name, a
 * title and a creation time. Callers fill the backing list through appendList or resetList. Both
 * copy the given items in, empty the caller's list and then notify the view. getCount, getItem and
 * getView all read that same mList, and getView reuses rows through a ViewHolder kept as the view
 * tag.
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
import net.obbelor.boedutea.entity.CMHCItem1;

public class AdviceListFragmentAdapter extends BaseAdapter {

	private Context mContext;

	public List<CMHCItem1> mList = new ArrayList<CMHCItem1>();

	public List<CMHCItem1> getList() {
		return mList;
	}

	/**
	 * Adds the items after the current ones, in order. The passed list is emptied afterwards, so
	 * callers must not expect to reuse its contents. A null or empty list still triggers a
	 * refresh.
	 */
	public void appendList(List<CMHCItem1> list) {

		if (list != null && list.size() > 0) {
			for (CMHCItem1 t : list) {
				mList.add(t);
			}
			list.clear();
		}

		notifyDataSetChanged();
	}

	/**
	 * Whatever flag is, mList ends up holding exactly the passed items, or nothing when list is
	 * null or empty. The passed list is emptied after copying.
	 */
	public void resetList(List<CMHCItem1> list, boolean flag) {

		if (flag) {
			mList.clear();
		}

		if (list != null && list.size() > 0) {
			mList.clear();
			for (CMHCItem1 t : list) {
				mList.add(t);
			}

			list.clear();
		} else {
			mList.clear();
		}

		notifyDataSetChanged();
	}

	private <T> List<T> addNewData(List<T> list1, List<T> list2) {
		for (int i = 0; i < list2.size(); i++) {
			if (list1.contains(list2.get(i))) {
				list2.remove(i);
				i--;
			} else {
				list1.add(i, list2.get(i));
			}
		}
		return list1;
	}

	public AdviceListFragmentAdapter(FragmentActivity context) {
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
		ViewHolder vHolder;
		// The child views are looked up once per inflated row and kept in the tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.cmhc_list_item, parent, false);

			vHolder = new ViewHolder();
			vHolder.tvname = (TextView) convertView
					.findViewById(R.id.cmhc_list_item_name);
			vHolder.tvtitle = (TextView) convertView
					.findViewById(R.id.cmhc_list_item_title);
			vHolder.tvdate = (TextView) convertView
					.findViewById(R.id.cmhc_list_item_date);
			vHolder.tvred = convertView.findViewById(R.id.cmhc_list_item_red);
			vHolder.tvjiantou = convertView
					.findViewById(R.id.cmhc_list_item_jiantou);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		if (mList.size() == 0 && mList.size() <= 0) {
			vHolder.tvname.setText("");
			vHolder.tvtitle.setText("");
			vHolder.tvdate.setText("");
		} else {

			CMHCItem1 item = mList.get(position);
			// An isIncognito of 1 hides the real name and shows the R.string.nm text instead; any
			// other value shows getRealName.
			if (1 == item.getIsIncognito()) {
				vHolder.tvname.setText(mContext.getResources().getString(
						R.string.nm));
			} else {
				vHolder.tvname.setText(item.getRealName());
			}

			vHolder.tvtitle.setText(item.getSugtitle());
			vHolder.tvdate.setText(item.getCreatetime());
		}

		return convertView;
	}

	class ViewHolder {
		public TextView tvname, tvtitle, tvdate;
		public View tvred, tvjiantou;
	}

}
