package net.obbelor.boedutea.view.wheel;

import android.content.Context;

import java.util.List;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter
{

    /** 列表数据 */
    private List<String> items;

    /**
     * Constructor
     * 
     * @param context
     *            the current context
     * @param items
     *            the items
     */
    public ArrayWheelAdapter(Context context, List<String> items)
    {
        super(context);

        this.items = items;

    }

    @Override
    public CharSequence getItemText(int index)
    {
        // Out-of-range indexes, including negative ones, return null rather than throwing, so
        // callers must handle a null label.
        if (index >= 0 && index < items.size())
        {
            Object item = items.get(index);

            // CharSequence items are returned as-is so any text styling survives; anything else
            // falls back to toString().
            if (item instanceof CharSequence)
            {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount()
    {
        return items.size();
    }
}
