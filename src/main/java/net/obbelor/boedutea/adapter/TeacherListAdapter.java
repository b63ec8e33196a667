/*
 * Backs a letter-grouped teacher list. Each row shows the teacher's name and portrait, plus a
 * letter header when it is the first row with that sort letter; section lookups scan the sort
 * letters. Selection is a list of chat IDs kept apart from the teacher list, so it survives
 * resetList and updateListView. After setCanCheck(true), a tap on a name toggles that ID, posts a
 * SimpleEvent carrying an IconItem and redraws the list. isCheckAll, getHasCheckIcon and
 * getUnCheckIcon let callers set or read the whole selection.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.IconItem;
import net.obbelor.boedutea.entity.JXGTParentItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.utils.UniversalImageLoader;

/**
 * Teachers sorted by pinyin letter; in select mode a tap picks or drops a teacher and posts the
 * change on EventBus for TeacherListControl's icon strip.
 */
public class TeacherListAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<JXGTParentItem> list;
	/**
	 * This is false until setCanCheck(true). While it is false, names are neither clickable nor
	 * shown as selected.
	 */
	private boolean canCheck;
	/**
	 * Holds the chat IDs of picked teachers, matched with equals. It is not cleared when the
	 * teacher list is replaced.
	 */
	private List<String> checked = new ArrayList<String>();

	public TeacherListAdapter(Context context, List<JXGTParentItem> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
		notifyDataSetChanged();
	}

	/**
	 * Passing true picks every teacher in the current list, and false clears all picks. In both
	 * cases the old picks are dropped first.
	 */
	public void isCheckAll(boolean flag) {
		checked.clear();
		if (flag) {
			for (JXGTParentItem item : list) {
				checked.add(item.getChatID());
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Walks the list in display order, so icons come out in list order, not pick order. IDs that
	 * are picked but absent from the current list are skipped.
	 */
	public List<IconItem> getHasCheckIcon() {
		List<IconItem> icons = new ArrayList<IconItem>();
		for (JXGTParentItem item : list) {
			if (checked.contains(item.getChatID())) {
				icons.add(toIcon(item));
			}
		}
		return icons;
	}

	/**
	 * Returns the complement of getHasCheckIcon over the current list, again in display order.
	 */
	public List<IconItem> getUnCheckIcon() {
		List<IconItem> icons = new ArrayList<IconItem>();
		for (JXGTParentItem item : list) {
			if (!checked.contains(item.getChatID())) {
				icons.add(toIcon(item));
			}
		}
		return icons;
	}

	/**
	 * Gson fills an IconItem from the JSON keys avatar and username, so IconItem's fields must map
	 * to those names.
	 */
	private IconItem toIcon(JXGTParentItem item) {
		JsonObject json = new JsonObject();
		json.addProperty("avatar", item.getPortrait());
		json.addProperty("username", item.getChatID());
		return new Gson().fromJson(json, IconItem.class);
	}

	/**
	 * Stores the given list itself, not a copy. It must be non-null because getCount reads its
	 * size.
	 */
	public void resetList(List<JXGTParentItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void updateListView(List<JXGTParentItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_child, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) view.findViewById(R.id.title);
			holder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			holder.imgPhoto = (ImageView) view.findViewById(R.id.child_img);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The item is final so the click handler captures the teacher on this row.
		final JXGTParentItem item = list.get(position);
		holder.tvTitle.setText(item.getRealName());
		// The header shows where the row's section starts. With sort letters A, A, B, rows 0 and 2
		// show A and B, and row 1 hides its header.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(item.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		// The portrait loads with signin_local_gallry as the image for loading, empty URL and
		// failure.
		if (!TextUtils.isEmpty(item.getPortrait())) {
			UniversalImageLoader.getInstance().getImageLoader().displayImage(item.getPortrait(), holder.imgPhoto,
					UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry,
							R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, 60), null);
		}
		// The selected state sets how the name looks. It is reset on every bind so a recycled row
		// never keeps another teacher's state.
		holder.tvTitle.setSelected(canCheck && checked.contains(item.getChatID()));
		if (canCheck) {
			holder.tvTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SimpleEvent simpleEvent = new SimpleEvent();
					// remove returns true only when the ID was already picked, which makes this
					// tap a deselect; otherwise the ID is added.
					if (checked.remove(item.getChatID())) {
						simpleEvent.setCode(SimpleEvent.UserEventType.DelSpeakMember);
					} else {
						checked.add(item.getChatID());
						simpleEvent.setCode(SimpleEvent.UserEventType.AddSpeakMember);
					}
					// The event carries the teacher's IconItem so listeners can add or drop that
					// icon.
					simpleEvent.setMsg(toIcon(item));
					EventBus.getDefault().post(simpleEvent);
					// Redraws the list so the tapped name's selected state updates.
					notifyDataSetChanged();
				}
			});
		} else {
			// Clears any listener a recycled row kept from select mode.
			holder.tvTitle.setOnClickListener(null);
			holder.tvTitle.setClickable(false);
		}
		return view;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the first sort letter; for example, A gives 65.
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans in order for the first row whose upper-cased sort letter equals the section, and
		// returns -1 when no row has it.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Keeps the row's views in its tag so findViewById runs only when a row is inflated.
	 */
	class ViewHolder {
		TextView tvLetter, tvTitle;
		ImageView imgPhoto;
	}
}
