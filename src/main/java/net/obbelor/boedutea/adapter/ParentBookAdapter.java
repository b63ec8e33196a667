/*
 * Builds an alphabetical contact book in which each adapter row is one letter group: a header
 * letter and a nested ListView of that group's contacts. setContactSchoolList splits mList into
 * runs of adjacent contacts with equal sort letters and stores them in contactList. getCount,
 * getItem and getView read contactList. A letter whose contacts are not adjacent in mList yields
 * more than one group. The section methods map a group to the char code of its first letter and
 * back, and setListViewHeight expands each nested list to its full height.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.parentbook.ParentBookItem;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

@SuppressWarnings("ALL")
public class ParentBookAdapter extends BaseAdapter implements View.OnClickListener, SectionIndexer {
	private List<ParentBookItem> mList ;
	
	private Context mContext;

	/**
	 * Each inner list is one group. Groups are never empty, because a group is created together
	 * with its first contact.
	 */
	private List<List<ParentBookItem>> contactList;
	/**
	 * This is the group being filled. After grouping it still refers to the last group, which is
	 * already in contactList.
	 */
	private List<ParentBookItem> list;		//只包含同一首字母的联系人集合

	/**
	 * Starts as "A"; while list is still null a contact always starts a new group.
	 */
	private String ch = "A";		//最开始的首字母

	public ParentBookAdapter(FragmentActivity mContext, List<ParentBookItem> mList,int flag) {
		this.mContext = mContext;
		this.mList = mList;
		this.contactList = new ArrayList<>();
		// Groups are built here and in updateListView; appendList and resetList change mList but
		// never rebuild contactList, so the rows do not change.
		setContactSchoolList();	//获取字母分类列表
	}

	public List<ParentBookItem> getList() {
		return mList;
	}

	public void loadImg(String url, ImageView imageview) {

		if (!StringUtils.isEmpty(url)) {
			DisplayImageOptions displayImageOptions = UniversalImageLoader
					.getInstance().displayOption(R.drawable.signin_local_gallry,
							R.drawable.signin_local_gallry,
							R.drawable.signin_local_gallry, 60);
			UniversalImageLoader.getInstance()
					.getImageLoader()
					.displayImage(url, imageview,
							displayImageOptions, null);
		}
	}

	/**
	 * Copies into mList and clears the caller's list.
	 */
	public void appendList(List<ParentBookItem> list) {
		if (list != null && list.size() > 0) {
			for (ParentBookItem temp : list) {
				mList.add(temp);
			}
			list.clear();
		}
		
		notifyDataSetChanged();
	}

	/**
	 * Non-empty input is merged by addNewData and then cleared. Null or empty input empties mList
	 * instead.
	 */
	public void resetList(List<ParentBookItem> list) {
		if (list != null && list.size() > 0) {
			addNewData(mList, list);
			list.clear();
			
		} else {
			mList.clear();
		}
		notifyDataSetChanged();
	}


	/**
	 * 将新数据中尚未包含的项按位置插入集合，已包含的项从新数据中移除
	 *
	 * @param newData 新的数据
	 */
	private <T> List<T> addNewData(List<T> oldData, List<T> newData) {
		// Positions in newData and oldData advance together. For example, with old [A,B] and new
		// [C,A], C is inserted at 0 to give [C,A,B]. A is found, so it is removed from new and i
		// steps back. The result is old [C,A,B] and new [C].
		for (int i = 0; i < newData.size(); i++)
		{
			if(oldData.contains(newData.get(i)))
			{
				newData.remove(i);
				i--;
				continue;
			}else{
			oldData.add(i,newData.get(i));
			}
		}

		return oldData;
	}

	/**
	 * 替换数据并刷新列表
	 * @param filterStr 新的数据
	 */
	public void updateListView(List<ParentBookItem> filterStr){
		// Replaces the data and rebuilds the groups shown from contactList.
		this.mList = filterStr;
		// Both must be reset before regrouping. Otherwise old groups would stay in contactList and
		// the first new contact could join the leftover group.
		this.contactList = new ArrayList<>();
		this.list = null;
		setContactSchoolList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contactList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onClick(View v) {


	}

	class ViewHolder {
		public TextView tvLetter;
        public ListView lvContent;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lxxx_list_fragment_item_new, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.lxxx_catalog);
			viewHolder.lvContent = (ListView) convertView.findViewById(R.id.lxxx_ls);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        // The header letter is visible only on the first group whose first letter matches. For
        // example, a group starting "B" gives 66, and getPositionForSection(66) returns the first
        // such group.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
		} else {
            viewHolder.tvLetter.setVisibility(View.GONE);
		}

        // get(0) never fails, because every group holds at least one contact.
        viewHolder.tvLetter.setText(contactList.get(position).get(0).getSortLetters());
        // A new inner adapter is built on each bind, so recycled rows show the current group.
        ParentBookItemAdapter adapter = new ParentBookItemAdapter(contactList.get(position), mContext);
        viewHolder.lvContent.setAdapter(adapter);
        setListViewHeight(viewHolder.lvContent);
		return convertView;
	}

    /**
     * Measures each inner row with unspecified specs (0, 0), sums the heights and adds one divider
     * between each pair of rows. For example, 3 rows of 50 with divider 1 give 152. The ListView
     * is then laid out tall enough to show every row without scrolling.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for(int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高  
            listItem.measure(0, 0);
            // 统计所有子项的总高度  
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度  
        // params.height最后得到整个ListView完整显示需要的高度  
        listView.setLayoutParams(params);
    }

	/**
	 * 按首字母将联系人分组
	 */
	public void setContactSchoolList(){
		// Appends to contactList without clearing it. For sort letters A, A, B: with list null,
		// the first contact opens [A1]; the second matches ch and joins it; B differs, so [A1,A2]
		// is stored and [B1] is opened. After the loop, [B1] is stored.
		for (int i = 0; i < mList.size(); i++) {
			ParentBookItem contact = mList.get(i);
			if(list != null && ch.equals(contact.getSortLetters())){		//相等则添加到同一首字母集合中
				if(list != null){
					list.add(contact);
				}
			}else{		//当首字母有变化时，新增一个集合来重新接收同一首字母的联系人
					if(list != null){		//防止list为空
						contactList.add(list);
					}
					list = null;
					list = new ArrayList<>();
					if(list != null){
						list.add(contact);
					}
			}
			ch = contact.getSortLetters();		//刷新首字母
        }
		if(list!= null){
			contactList.add(list);
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the group's first sort letter, for example 65 for "A".
		return contactList.get(position).get(0).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans the groups in order and returns -1 when no group's upper-cased first letter
		// matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contactList.get(i).get(0).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 *
	 * @param str
	 * @return
	 */
	private String getAlpha(String str) {
		// For example, " bob" gives "B" and "3x" gives "#". A string that is empty after trimming
		// makes substring throw.
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}



	@Override
	public Object[] getSections() {
		return null;
	}

}
