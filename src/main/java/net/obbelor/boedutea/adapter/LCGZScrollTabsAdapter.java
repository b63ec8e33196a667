/*
 * Holds tab titles and builds one lcgz_tabwidget Button per title for the tab strip. add and
 * clearList change the list, while getCount and getView read it by index.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;

/**
 * Tab titles for a scrolling tab strip; each tab is an lcgz_tabwidget button.
 */
public class LCGZScrollTabsAdapter extends LCGZTabAdapter {
    private final Context mContext;
    private final List<String> mTitles;

    public LCGZScrollTabsAdapter(Context context, int size) {
        mContext = context;
        // size is only the starting capacity; the list starts empty and grows with add.
        mTitles = new ArrayList<String>(size);
    }

    @Override
    public void add(String title) {
        mTitles.add(title);
    }

    public void clearList() {
        mTitles.clear();
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        // A new button is inflated on every call and nothing is recycled, so each call returns a
        // fresh view for the given position.
        Button btn = (Button) LayoutInflater.from(mContext).inflate(R.layout.lcgz_tabwidget, parent, false);
        btn.setText(mTitles.get(position));
        return btn;
    }
}
