/*
 * Uses the same popup-list pattern as MenuMore_PopupWindow but with a fixed width of 150 dp. Both
 * adapters turn string lists into rows through MenuMore_PopupWindow.menuItem and differ only in
 * row alignment.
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
 * The "more" menu of a screen's title bar: the caller fills lv with one of the adapters below
 * and listens to its item clicks.
 */
public class MenuWritePopWindow extends PopupWindow {

    public ListView lv;

    public MenuWritePopWindow(Context context) {
        super(context);
        lv = new ListView(context);
        setContentView(lv);
        // 150 dp converted with the screen density and truncated to an int: 450 px at density 3.
        setWidth((int) (150 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Menu rows; with flag 1 (a menu of things to publish) the rows are aligned left.
     */
    public static class MenuWritePopWindowAdapter extends BaseAdapter {

        private final List<String> items;
        /**
         * Stays 0 until setFlag is called, which gives centred rows.
         */
        private int flag;

        public MenuWritePopWindowAdapter(List<String> items) {
            this.items = items;
        }

        /**
         * Only rows built after the call pick up the new alignment. Rows already on screen keep
         * theirs until the list rebuilds them.
         */
        public void setFlag(int flag) {
            this.flag = flag;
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
            // The position is the id, so item-click listeners receive the row index as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return MenuMore_PopupWindow.menuItem(items.get(position), convertView, parent,
                    flag == 1 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        }
    }

    /**
     * Menu rows of the composition screens.
     */
    public static class MenuCompositionPopWindowAdapter extends BaseAdapter {

        private final List<String> items;

        public MenuCompositionPopWindowAdapter(List<String> items) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are always centred, the same as MenuMore_PopupWindow's rows.
            return MenuMore_PopupWindow.menuItem(items.get(position), convertView, parent,
                    Gravity.CENTER);
        }
    }
}
