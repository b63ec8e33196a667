/*
 * Shows attachment names as bare TextViews, one for each string in the adapter's own list.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a message's attachments (附件), one name a row.
 */
public class FuJianListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The list is final and created empty, so the count starts at zero and changes only as entries
     * are put into this list.
     */
    private final List<String> mFiles = new ArrayList<String>();

    public FuJianListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new TextView is made,
        // so a row never carries some other layout.
        TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        name.setText(mFiles.get(position));
        return name;
    }
}
