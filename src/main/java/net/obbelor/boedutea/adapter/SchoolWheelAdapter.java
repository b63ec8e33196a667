/*
 * Feeds school names from a list of SchoolData to a wheel picker. The item count is the list size,
 * and each item's text is that entry's school name.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedutea.model.SchoolData;
import net.obbelor.boedutea.view.wheel.AbstractWheelTextAdapter;

public class SchoolWheelAdapter<T> extends AbstractWheelTextAdapter {

	// School names
	private List<SchoolData> items;

	public SchoolWheelAdapter(Context context, List<SchoolData> list) {
		super(context);
		this.items = list;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside the list returns null instead of throwing.
		if (index >= 0 && index < items.size()) {
			CharSequence t =  items.get(index).getSchoolName();

			// instanceof is true for any non-null value, so a null school name also falls through
			// to the null return.
			if (t instanceof CharSequence) {
				return t;
			}
		}
		return null;
	}

}
