/*
 * Backs a list of answer drafts with a KSDAItem list that the adapter owns. Callers append pages,
 * replace the whole list or empty it, and each of these changes notifies the view. Each row shows
 * the answer title, the receivers' names and the creation time.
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
import net.obbelor.boedutea.entity.KSDAItem;

/**
 * 答案草稿 列表: title, receivers and time of each answer.
 */
public class KSDADraftFragmentAdapter extends BaseAdapter {
    /**
     * The adapter's own row list. Incoming lists are added into it and never kept, so later
     * changes to the caller's list do not reach the view.
     */
    private List<KSDAItem> mList = new ArrayList<KSDAItem>();
    private FragmentActivity mContext;
    private int mScreenWidth;

    public KSDADraftFragmentAdapter(FragmentActivity context, int screenWidth) {
        mContext = context;
        mScreenWidth = screenWidth;
    }

    public void appendList(List<KSDAItem> list) {
        // A null page adds nothing, but the view is still told to refresh.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void resetList(List<KSDAItem> list) {
        // Because the list is cleared first and then filled through appendList, a null argument
        // leaves the view empty rather than unchanged.
        mList.clear();
        appendList(list);
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ksdalist_item, parent, false);
            // The minimum width is set only when a row is first inflated; a recycled row already
            // carries it.
            convertView.setMinimumWidth(mScreenWidth);
        }
        KSDAItem item = mList.get(position);
        ((TextView) ViewHolderUtils.get(convertView, R.id.ksdalist_title)).setText(item.getAnswertitle());
        ((TextView) ViewHolderUtils.get(convertView, R.id.ksdalist_object)).setText(item.getSendObjectName());
        ((TextView) ViewHolderUtils.get(convertView, R.id.ksdalist_time)).setText(item.getCreatetime());
        return convertView;
    }
}
