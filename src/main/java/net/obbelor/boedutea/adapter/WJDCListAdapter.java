/*
 * Backs a plain list of WJDCItem9 questionnaire rows. mList is created empty in the constructor,
 * filled by appendList or resetList, patched in place by the two flag updaters, and read by
 * getView for each visible row. Every mutator ends with notifyDataSetChanged so the attached list
 * redraws, and the list-taking methods empty the caller's list after copying from it. getList
 * hands out the live backing list, so changes made through it appear only after the next notify.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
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
import net.obbelor.boedutea.entity.WJDCItem9;
import net.obbelor.boedutea.entity.enumtype.QuesFlag;

public class WJDCListAdapter extends BaseAdapter {
    private List<WJDCItem9> mList;

    public List<WJDCItem9> getList() {
        return mList;
    }

    /**
     * Sets the read flag to QuesFlag YES or NO on every item whose quesId matches, not just the
     * first, and notifies even when nothing matched.
     */
    public void updateReadFlag(int quesId, boolean isRead) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                WJDCItem9 view = mList.get(i);

                if (quesId == view.getQuesId()) {
                    view.setReadFlag(isRead ? QuesFlag.YES.value()
                            : QuesFlag.NO.value());
                    mList.set(i, view);
                }
            }
        }

        this.notifyDataSetChanged();
    }

    public void updateQuesFlag(int quesId, boolean isRead) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                WJDCItem9 view = mList.get(i);

                if (quesId == view.getQuesId()) {
                    view.setQuesFlag(isRead ? QuesFlag.YES.value()
                            : QuesFlag.NO.value());
                    mList.set(i, view);
                }
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Adds the items to the end in their given order; a null or empty list only triggers a redraw.
     */
    public void appendList(List<WJDCItem9> list) {
        if (list != null && list.size() > 0) {
            for (WJDCItem9 item : list) {
                mList.add(item);
            }
            // The caller's list is emptied here, so callers cannot reuse its contents afterwards.
            list.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Merges rather than replaces: items not already present go to the front, and the existing
     * rows stay after them.
     */
    public void resetList(List<WJDCItem9> list) {
        if (list != null && list.size() > 0) {
            addNewData(mList, list);

            list.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Inserts each new item not already in oldList (by equals) at the index it holds among the
     * kept new items, and drops duplicates from newList as it goes. Example: old [A,B], new
     * [C,A,D]: C goes to index 0, giving [C,A,B]; A is found, removed from newList, and i steps
     * back; D, now at index 1, gives [C,D,A,B].
     */
    private <T> List<T> addNewData(List<T> oldList, List<T> newList) {
        for (int i = 0; i < newList.size(); i++) {
            T o = newList.get(i);
            if (oldList.contains(o)) {
                newList.remove(i);
                // Stepping back keeps the loop on the element that shifted into slot i after the
                // removal.
                i--;
            } else {
                oldList.add(i, newList.get(i));
            }

        }
        return oldList;
    }

    private Context mContext;

    public WJDCListAdapter(FragmentActivity context) {
        mContext = context;
        mList = new ArrayList<WJDCItem9>();
    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public WJDCItem9 getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemBody = convertView;
        if (itemBody == null) {
            // A row is inflated only when there is no recycled view to reuse.
            itemBody = LayoutInflater.from(mContext).inflate(
                    R.layout.wjdclist_item, null, false);
        }

        WJDCItem9 item = mList.get(position);

        TextView tvName = (TextView) ViewHolderUtils.get(itemBody,
                R.id.wjdclist_title);
        tvName.setText(item.getQuesTitle());

        TextView tvState = (TextView) ViewHolderUtils.get(itemBody,
                R.id.wjdclist_state);

        // Flags 0 and 1 pick the two state strings; any other value sets no text, leaving whatever
        // a reused row last showed.
        if (item.getQuesFlag() == 0) {
            tvState.setText(mContext.getResources().getString(R.string.dtztwdt));
        } else if (item.getQuesFlag() == 1) {
            tvState.setText(mContext.getResources().getString(R.string.dtztydt));
        }

        TextView tvTime = (TextView) ViewHolderUtils.get(itemBody,
                R.id.wjdclist_time);
        // The end time is appended directly after the wjdclist_timeprex string.
        tvTime.setText(mContext.getString(R.string.wjdclist_timeprex)
                + item.getEndTime());

        TextView tvCreater = (TextView) ViewHolderUtils.get(itemBody,
                R.id.wjdclist_creater);
        tvCreater.setText(item.getCreater());

        View tvReadFlag = ViewHolderUtils.get(itemBody,
                R.id.wjdclist_readstatus);

        // The unread marker shows only for a read flag of 0.
        if (item.getReadFlag() == 0) {
            tvReadFlag.setVisibility(View.VISIBLE);
        } else {
            tvReadFlag.setVisibility(View.GONE);
        }
        return itemBody;
    }
}
