package miky.android.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view of a list item once and keeps it in a SparseArray stored as the item's tag.
 */
public class ViewHolderUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The view's tag is taken over; a different object already stored there causes
		// ClassCastException.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			// A missing child is stored as null and searched for again on the next call.
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
