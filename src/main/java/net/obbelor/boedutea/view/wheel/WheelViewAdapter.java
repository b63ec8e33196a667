package net.obbelor.boedutea.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter
{
    /**
     * 获取Item的View
     * 
     * @param index
     * @param cachedItem
     * @param parent
     */
    View getItem(int index, View cachedItem, ViewGroup parent);

    // view的数量
    int getItemsCount();

    /**
     * 获取空的Item的View
     * 
     * @param cachedItem
     * @param parent
     */
    View getEmptyItem(View cachedItem, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * 
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     * 
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
