/*
 * Shows the school contacts as a lettered list and implements SectionIndexer so a side bar can
 * jump to a letter. A section is the char value of a contact's sort letter: getSectionForPosition
 * reads it for a row, and getPositionForSection scans from the top for the first row with that
 * letter. getView compares the two to decide whether a row begins a letter and shows the heading.
 * Headings appear only on the first row of each letter, so the grouping depends on the list
 * arriving already sorted.
 */
package net.obbelor.boedutea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.ContactSchoolItem;

/**
 * The school address book sorted by the first letter of each name: a letter heading over the
 * first contact of each letter, then the name and phone number. The side bar jumps through
 * getPositionForSection.
 */
public class LXXXJSListFragmentAdapter extends BaseAdapter implements SectionIndexer {

	private FragmentActivity mContext;
	private List<ContactSchoolItem> mList;
	private int mScreenWidth;

	public LXXXJSListFragmentAdapter(FragmentActivity context, List<ContactSchoolItem> list, int screenWidth) {
		this.mContext = context;
		this.mList = list;
		this.mScreenWidth = screenWidth;
	}

	/**
	 * 替换数据并刷新列表
	 */
	public void updateListView(List<ContactSchoolItem> list) {
		// The new list replaces the reference rather than being copied, so the caller keeps owning
		// it.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ContactSchoolItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lxxx_js_list_item, parent, false);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) convertView.findViewById(R.id.lxxx_catalog);
			holder.tvName = (TextView) convertView.findViewById(R.id.lxxx_contact_name);
			holder.tvTel = (TextView) convertView.findViewById(R.id.lxxx_contact_tel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactSchoolItem item = mList.get(position);
		// Example with rows A, A, B: row 1 has section 'A', whose first position is 0, so its
		// heading is hidden. Row 2 maps to 'B', first found at 2, so it shows "B".
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(item.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvName.setText(item.getContactName());
		holder.tvTel.setText(item.getContactTel());
		// The minimum width is applied on every bind, including binds of recycled rows.
		convertView.setMinimumWidth(mScreenWidth);
		return convertView;
	}

	/**
	 * Kept in the row's tag, so findViewById runs only when a row is inflated.
	 */
	class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		TextView tvTel;
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mList.get(i).getSortLetters();
			// Rows with a null or empty sort letter are skipped. The comparison uses the
			// upper-cased first char.
			if (sortStr != null && sortStr.length() > 0 && sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		// -1 means that no row has that letter.
		return -1;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	@Override
	public int getSectionForPosition(int position) {
		String sortStr = mList.get(position).getSortLetters();
		// Returns the first char as an int, for example 66 for 'B'. A null or empty sort letter
		// gives -1.
		return sortStr == null || sortStr.length() == 0 ? -1 : sortStr.charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
