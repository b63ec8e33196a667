/*
 * Holds its own list of answer entries. Callers fill it through appendList for more results and
 * resetList for a fresh load, and both refresh the view. Each row shows the title, the creator and
 * a time label, each fetched from the recycled row through ViewHolderUtils.get.
 */
package net.obbelor.boedutea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.DACXItem;

/**
 * 答案查询 列表
 */
public class DACXListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list. Callers' entries are copied into it with addAll, so later
     * changes to a caller's list do not show here until it is passed in again.
     */
    private List<DACXItem> mList = new ArrayList<DACXItem>();
    private FragmentActivity mContext;

    public DACXListAdapter(FragmentActivity context) {
        mContext = context;
    }

    /**
     * A null list appends nothing but still triggers a refresh.
     */
    public void appendList(List<DACXItem> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void resetList(List<DACXItem> list) {
        // Clearing first and then appending gives a single refresh. Resetting with null simply
        // empties the list.
        mList.clear();
        appendList(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dacxlist_item, parent, false);
        }
        DACXItem item = mList.get(position);
        ((TextView) ViewHolderUtils.get(convertView, R.id.dacxlist_title)).setText(item.getAnswerTitle());
        ((TextView) ViewHolderUtils.get(convertView, R.id.dacxlist_creater)).setText(item.getCreater());
        ((TextView) ViewHolderUtils.get(convertView, R.id.dacxlist_time))
                .setText(mContext.getString(R.string.dacxlist_timeprex) + item.getCreatetime());
        return convertView;
    }
}
