/*
 * Base wheel adapter that turns each index into a TextView holding getItemText's result. For an
 * out-of-range index getItem returns null, and WheelView then asks for getEmptyItem, a blank row
 * in the same style. Registered observers go into a DataSetObservable; WheelView adds its observer
 * when it gets the adapter and removes it when the adapter is replaced.
 */
package net.obbelor.boedutea.view.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose items are texts (getItemText), each shown in a centred TextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private static final int TEXT_SIZE_SP = 18;
    private static final int ITEM_PADDING_DP = 8;

    protected Context context;
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * The text of the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedItem, ViewGroup parent) {
        // A null here is the signal WheelView uses to show a blank padding row above the first
        // item or below the last.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView item = textView(cachedItem);
        CharSequence text = getItemText(index);
        // A null text is shown as an empty row instead of failing.
        item.setText(text == null ? "" : text);
        return item;
    }

    @Override
    public View getEmptyItem(View cachedItem, ViewGroup parent) {
        TextView item = textView(cachedItem);
        item.setText("");
        return item;
    }

    /**
     * A cached TextView is reused as it is, keeping its style. Any other view is ignored and a new
     * label is built: centred, 18 sp, dark grey, one line, with 8 dp above and below, which is 16
     * px at density 2.
     */
    private TextView textView(View cachedItem) {
        if (cachedItem instanceof TextView) {
            return (TextView) cachedItem;
        }
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        item.setTextColor(Color.parseColor("#333333"));
        item.setSingleLine(true);
        int padding = (int) (ITEM_PADDING_DP * context.getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        return item;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
