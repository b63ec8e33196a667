package net.obbelor.boedutea.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Titles of the tabs shown by LCGZScrollTabView, one per page of the pager it follows.
 */
public abstract class LCGZTabAdapter {

    public abstract void add(String title);

    public abstract int getCount();

    /**
     * position runs from 0 to getCount() - 1.
     */
    public abstract View getView(int position, ViewGroup parent);
}
