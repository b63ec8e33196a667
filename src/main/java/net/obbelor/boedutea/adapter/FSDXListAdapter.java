/*
 * Backs an alphabetically grouped contact list of RequestFSDXListItem rows in which tapping a name
 * toggles that person's selection. Each toggle updates the row's select flag and state, the
 * selected count, and two icon lists (checked and unchecked), then posts SimpleEvents on the
 * default EventBus: the add or delete, the new count, and whether all rows are now selected.
 * Section headers come from each row's sort letters: a row shows its letter only when it is the
 * first row with that initial. The list reference can be swapped by updateListView or grown by
 * appendList and resetList, which also empty the caller's list.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.RequestFSDXListItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.groupmanager.GroupManagerIconItem;
import net.obbelor.boedutea.function.easemob.util.UserUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

public class FSDXListAdapter extends BaseAdapter implements SectionIndexer {

	public List<RequestFSDXListItem> list;
	private Context mContext;
	/**
	 * Number of selected rows as kept by clicks, itemAllSelect and setCheckNum; it is adjusted by
	 * these calls, not recounted from the rows.
	 */
	private int count;
	/**
	 * Checked and unchecked icons; a click moves one icon between them and isCheckAll moves them
	 * all at once.
	 */
	private List<GroupManagerIconItem> hasCheckIcon;
	private List<GroupManagerIconItem> unCheckIcon;
	private UserUtils userUtils = new UserUtils();
	/**
	 * Holds the holder of the row bound most recently, not one per row.
	 */
	private ViewHolder viewHolder;

	public List<RequestFSDXListItem> getList() {
		return list;
	}

	/**
	 * The list must be non-null; each of its rows starts as one unchecked icon that carries only
	 * the portrait as avatar, no username.
	 */
	public FSDXListAdapter(FragmentActivity activity,
			List<RequestFSDXListItem> list) {
		this.list = list;
		mContext = activity;
		if (hasCheckIcon == null) {
			hasCheckIcon = new ArrayList<GroupManagerIconItem>();
		}
		if (unCheckIcon == null) {
			unCheckIcon = new ArrayList<GroupManagerIconItem>();
		}

		for (int i = 0; i < this.list.size(); i++) {
			GroupManagerIconItem item = new GroupManagerIconItem();
			item.setAvatar(this.list.get(i).getPortrait());
			unCheckIcon.add(item);
		}

	}
	
	/**
	 * Moves every icon to the checked list (true) or to the unchecked list (false); row select
	 * flags and the count are left to itemAllSelect.
	 */
	public void isCheckAll(boolean flag){
		if (flag) {
			hasCheckIcon.addAll(unCheckIcon);
			unCheckIcon.clear();
		}else{
			unCheckIcon.addAll(hasCheckIcon);
			hasCheckIcon.clear();
		}
		notifyDataSetChanged();
	}

	public List<GroupManagerIconItem> getHasCheckIcon() {
		return hasCheckIcon;
	}

	public List<GroupManagerIconItem> getUnCheckIcon() {
		return unCheckIcon;
	}

	/**
	 * 根据图片url加载图片
	 * 
	 * @param url
	 * @param mImage
	 */
	public void loadImg(String url, ImageView mImage) {
		if (!TextUtils.isEmpty(url)) {
			UniversalImageLoader.getInstance().getImageLoader().displayImage(url, mImage,
					UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry, R.drawable.signin_local_gallry
							, R.drawable.signin_local_gallry,60),
					null);
		}
	}

	public void appendList(List<RequestFSDXListItem> list) {
		if (list != null && list.size() > 0) {
			for (RequestFSDXListItem item : list) {
				this.list.add(item);
			}
			// The caller's list is emptied after the copy, so the caller must not reuse it.
			list.clear();
		}
		notifyDataSetChanged();
	}

	public void resetList(List<RequestFSDXListItem> list) {
		// A non-empty argument is merged in and then emptied; a null or empty argument clears the
		// adapter's list instead.
		if (list != null && list.size() > 0) {
			addNewData(this.list, list);
			list.clear();
		} else {
			this.list.clear();
		}
		notifyDataSetChanged();
	}

	// 把新数据更新到旧数据中
	private <T> List<T> addNewData(List<T> oldList, List<T> newList) {
		// Example: old [A,B], new [C,A,D]. C is new and goes to index 0, giving [C,A,B]; A is
		// present, so it is dropped from new, leaving [C,D], and i steps back; D then goes to
		// index 1, giving [C,D,A,B]. Matching uses the items' equals.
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

	public void updateListView(List<RequestFSDXListItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		// Rows follow whatever updateListView, appendList or resetList last set.
		final RequestFSDXListItem mContent = list.get(position);
		// A null view is inflated fresh and tagged with its holder; a recycled view reuses the
		// holder from its tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_child,
					null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.imgPhoto = (ImageView) view
					.findViewById(R.id.child_img);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tvTitle.setText(mContent.getRealName());
		userUtils.setChatAvatar(mContext, mContent.getPortrait(),
				viewHolder.imgPhoto);
		// Example: rows 3 to 5 sort under "B", so the section is 66 and getPositionForSection
		// returns 3; row 3 shows "B" and rows 4 and 5 hide the letter.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		// A new icon object is made on each bind, so removing it from the icon lists depends on
		// GroupManagerIconItem.equals rather than identity.
		final GroupManagerIconItem currentGroupManagerIconItem = new GroupManagerIconItem();
		currentGroupManagerIconItem.setAvatar(mContent.getPortrait());
		currentGroupManagerIconItem.setUsername(mContent.getChatId());
		viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SimpleEvent simpleEvent = new SimpleEvent();
				boolean isSelect = false;
				// Deselecting sets state 2 and selecting sets state 0, and the count moves by one;
				// the add or delete event is posted before the count and all-selected events.
				if (mContent.isSelect()) {
					mContent.setSelect(false);
					list.get(position).setSelect(false);
					list.get(position).setState(2);
					count--;
					simpleEvent
							.setCode(SimpleEvent.UserEventType.DelSpeakMember);

					hasCheckIcon.remove(currentGroupManagerIconItem);
					unCheckIcon.add(currentGroupManagerIconItem);
				} else {
					mContent.setSelect(true);
					list.get(position).setSelect(true);
					list.get(position).setState(0);
					count++;
					hasCheckIcon.add(currentGroupManagerIconItem);
					unCheckIcon.remove(currentGroupManagerIconItem);
					simpleEvent
							.setCode(SimpleEvent.UserEventType.AddSpeakMember);
				}
				simpleEvent.setMsg(currentGroupManagerIconItem);
				EventBus.getDefault().post(simpleEvent);
				sendCheckNum();
				// All rows count as selected when the count equals the row total; with 5 rows and
				// 4 selected, tapping the fifth makes count 5 and posts true.
				isSelect = (count == list.size()) ? true : false;
				SimpleEvent simpleEvents = new SimpleEvent();
				simpleEvents.setCode(SimpleEvent.UserEventType.CheckBoxIsSelect);
				simpleEvents.setMsg(isSelect);
				EventBus.getDefault().post(simpleEvents);
				updateSelectItem(viewHolder.tvTitle,mContent.isSelect());
				notifyDataSetChanged();
			}
		});
		updateSelectItem(viewHolder.tvTitle,mContent.isSelect());
		return view;
	}

	/**
	 * 动态更新图标
	 */
	private void updateSelectItem(TextView textView, boolean isSelect) {
		// setCompoundDrawables does not size the drawable, so its bounds are set to its minimum
		// size first; the check mark goes on the right with 20 px padding.
		Drawable nav_up = mContext.getResources().getDrawable(isSelect?R.drawable.iconfont_xuanzhong:R.drawable.iconfont_weixuanzhong);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
		textView.setCompoundDrawables(null,null,nav_up, null);
		textView.setCompoundDrawablePadding(20);
	}


	class ViewHolder {
		TextView tvLetter, tvTitle;
		ImageView imgPhoto;
	}

	/**
	 * 全选和全不选
	 * 
	 */
	public void itemAllSelect(boolean flag) {
		// When selecting all, rows already selected are left as they are; every other row gets the
		// flag and state 0 for selected or 2 for not selected.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				RequestFSDXListItem entity = list.get(i);
				if (flag && entity.isSelect()) {
				} else {
					entity.setSelect(flag);
					entity.setState(flag ? 0 : 2);
				}
			}
		}
		// The count is set outright to the row total or zero; the icon lists are not touched here,
		// and the view is not refreshed.
		if (flag) {
			count = list.size();
		} else {
			count = 0;
		}
		SimpleEvent simpleEvent = new SimpleEvent();
		simpleEvent.setCode(SimpleEvent.UserEventType.SpeakAll);
		simpleEvent.setMsg(flag);
		EventBus.getDefault().post(simpleEvent);
		sendCheckNum();
	}

	public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter, e.g. "B" gives 66; every
		// row's sort letters must be non-empty.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Scans from the top and returns the first row whose upper-cased initial equals the section,
	 * or -1 when no row matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unused")
	private String getAlpha(String str) {
		// Takes the first non-space character upper-cased, so " bob" gives "B" and "7x" gives "#";
		// the trimmed string must not be empty.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	public void setCheckNum(int count) {
		this.count = count;
		sendCheckNum();
	}

	/**
	 * Posts the current count as a CheckMemberNum event; clicks, itemAllSelect and setCheckNum all
	 * end by calling this.
	 */
	public void sendCheckNum() {
		SimpleEvent simpleEvent = new SimpleEvent();
		simpleEvent.setCode(SimpleEvent.UserEventType.CheckMemberNum);
		simpleEvent.setMsg(count);
		EventBus.getDefault().post(simpleEvent);
	}

	@Override
	public Object[] getSections() {
		// No section array is offered; only the position and section lookups are used.
		return null;
	}
}
