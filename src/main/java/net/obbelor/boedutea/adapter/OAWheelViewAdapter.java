/*
 * Supplies a wheel picker with the value text of each cascade bean in the given list. Items are
 * counted by the list size, and an index outside the list yields null.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedutea.bean.approval.OACascadeBean;
import net.obbelor.boedutea.view.wheel.AbstractWheelTextAdapter;

public class OAWheelViewAdapter<T> extends AbstractWheelTextAdapter {
    private List<OACascadeBean> items;

    public OAWheelViewAdapter(Context context, List<OACascadeBean> list) {
        super(context);
        this.items = list;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int i) {
        if (i >= 0 && i < items.size()) {
            return items.get(i).getValue();
        }
        return null;
    }
}
