/*
 * Shows one row per questionnaire count record: a headcount label with the record's people count
 * and a ticket-count label with its vote count. resetList copies the given records into the
 * adapter's own list. Later changes to the caller's list show only after the next reset.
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
import net.obbelor.boedutea.entity.WJDCItem1;

/**
 * 问卷统计 列表: the people and vote counts of each record the server returns.
 */
public class WJDCDetailAdapter extends BaseAdapter {
    private List<WJDCItem1> mList = new ArrayList<WJDCItem1>();
    private FragmentActivity mContext;

    public WJDCDetailAdapter(FragmentActivity context) {
        mContext = context;
    }

    /**
     * A null list clears the rows; the view is refreshed in every case.
     */
    public void resetList(List<WJDCItem1> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wjdcdetail_count_item, parent, false);
        }
        WJDCItem1 item = mList.get(position);
        ((TextView) ViewHolderUtils.get(convertView, R.id.wjdcdetail_count_people))
                .setText(mContext.getString(R.string.homework_headcount) + item.getPeopleNum());
        ((TextView) ViewHolderUtils.get(convertView, R.id.wjdcdetail_count_vote))
                .setText(mContext.getString(R.string.homework_ticketcount) + item.getVoteCountNum());
        return convertView;
    }
}
