/*
 * Backs the manager's questionnaire list of WJDCItem9 rows with the same add, update and notify
 * flow as the plain list. Items come in through appendList or resetList, flags are patched by
 * quesId, and getView binds each row. It differs in two ways: resetList replaces the content
 * instead of merging, and the state line checks the end time against the current date before it
 * looks at the questionnaire flag.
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
import net.obbelor.boedutea.entity.enumtype.ReadType;
import net.obbelor.boedutea.utils.DateUtils;

public class WJDCManagerListAdapter extends BaseAdapter {
    private List<WJDCItem9> mList;

    public List<WJDCItem9> getList() {
        return mList;
    }

    /**
     * Writes QuesFlag YES or NO as the read flag on every item with a matching quesId; getView
     * later compares the flag against ReadType.UnReaded.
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
     * Appends at the end, then empties the caller's list.
     */
    public void appendList(List<WJDCItem9> list) {
        if (list != null && list.size() > 0) {
            for (WJDCItem9 item : list) {
                mList.add(item);
            }
            list.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * A non-empty list replaces mList entirely, deduplicated by addNewData; a null or empty list
     * keeps the current rows and only redraws. Example: mList [X] and list [A,B,A] give [A,B].
     */
    public void resetList(List<WJDCItem9> list, boolean isFirst) {
        if (list != null && list.size() > 0) {
            mList.clear();
            if (isFirst) {
                mList.clear();
            }
            addNewData(mList, list);

            list.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * With oldList already cleared, each new item lands at the next index. An item equal to one
     * inserted earlier is instead removed from newList, and the index steps back.
     */
    private <T> List<T> addNewData(List<T> oldList, List<T> newList) {
        for (int i = 0; i < newList.size(); i++) {
            T o = newList.get(i);
            if (oldList.contains(o)) {
                newList.remove(i);
                i--;
            } else {
                oldList.add(i, newList.get(i));
            }

        }
        return oldList;
    }

    private Context mContext;

    public WJDCManagerListAdapter(FragmentActivity context) {
        mContext = context;
        mList = new ArrayList<WJDCItem9>();
    }

    @Override
    public int getCount() {

        return mList.size();
    }

    /**
     * Returns the live item, which callers must cast to WJDCItem9.
     */
    @Override
    public Object getItem(int position) {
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
            itemBody = LayoutInflater.from(mContext).inflate(
                    R.layout.wjdclist_item, null, false);
        }

        WJDCItem9 item = mList.get(position);

        TextView tvName = (TextView) ViewHolderUtils.get(itemBody,
                R.id.wjdclist_title);
        tvName.setText(item.getQuesTitle());

        TextView tvState = (TextView) ViewHolderUtils.get(itemBody,
                R.id.wjdclist_state);

        TextView tvTime = (TextView) ViewHolderUtils.get(itemBody,
                R.id.wjdclist_time);
        tvTime.setText(mContext.getString(R.string.wjdclist_timeprex)
                + item.getEndTime());

        TextView tvCreater = (TextView) ViewHolderUtils.get(itemBody,
                R.id.wjdclist_creater);
        tvCreater.setText(item.getCreater());

        View tvReadFlag = ViewHolderUtils.get(itemBody,
                R.id.wjdclist_readstatus);

        // Shows the unread marker only when the read flag equals the value of ReadType.UnReaded.
        if (item.getReadFlag() == ReadType.UnReaded.value()) {
            tvReadFlag.setVisibility(View.VISIBLE);
        } else {
            tvReadFlag.setVisibility(View.GONE);
        }

        // When DateUtils.compareDate, given the current date and the item's end time, returns 1,
        // the djztygs string wins; the flag-based text is used only otherwise.
        if (DateUtils.compareDate(DateUtils.getCurrentDate(), item.getEndTime()) == 1) {
            tvState.setText(mContext.getString(R.string.djztygs));
        } else {
            // QuesFlag.NO picks wjdclist_stateprex and every other flag value picks
            // wjdclist_stateprex1, so on this branch the state text is always set.
            tvState.setText(mContext
                    .getString(item.getQuesFlag() == QuesFlag.NO.value() ? R.string.wjdclist_stateprex
                            : R.string.wjdclist_stateprex1));
        }
        return itemBody;
    }
}
