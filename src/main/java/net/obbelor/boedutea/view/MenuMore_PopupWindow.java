/*
 * Builds a popup whose content is the public ListView lv, sized to wrap its rows. Its adapter
 * shows a list of strings through the shared menuItem helper, which MenuWritePopWindow's adapters
 * also use.
 */
package net.obbelor.boedutea.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down list of choices (classes, grades, courses ...): the caller fills lv with a
 * MenuMore_PopupWindowAdapter and listens to its item clicks.
 */
public class MenuMore_PopupWindow extends PopupWindow {

    public ListView lv;

    public MenuMore_PopupWindow(Context context) {
        super(context);
        lv = new ListView(context);
        setContentView(lv);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events so Back closes it; with outside touch enabled,
        // a touch outside closes it too.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public static class MenuMore_PopupWindowAdapter extends BaseAdapter {

        private final List<String> items;

        public MenuMore_PopupWindowAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so item-click listeners get the row index as the id
            // as well.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return menuItem(items.get(position), convertView, parent, Gravity.CENTER);
        }
    }

    /**
     * One row of a menu: its text, padded.
     */
    static TextView menuItem(String text, View convertView, ViewGroup parent, int gravity) {
        // A recycled row is reused as it is. Gravity and text are set on every call because a
        // recycled row may still carry another item's values.
        TextView item = (TextView) convertView;
        if (item == null) {
            item = new TextView(parent.getContext());
            // 10 dp in pixels: at density 2 this is 20 px, giving 40 px at the sides and 20 px
            // above and below.
            int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
            item.setPadding(padding * 2, padding, padding * 2, padding);
        }
        item.setGravity(gravity);
        item.setText(text);
        return item;
    }
}
