/*
 * Shows a read-only list of notice items. Each row shows the title, the creation time after a
 * label, the creator, and a marker for unread items. appendList adds new items to the end, and
 * resetList merges new items into the current ones without duplicates; both empty the caller's
 * list afterwards. updateReadFlag changes an item's read state and refreshes the list, which
 * toggles the marker in getView.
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
import net.obbelor.boedutea.entity.TZGGSendItem;
import net.obbelor.boedutea.entity.enumtype.ReadType;

public class TZGGListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TZGGSendItem> mList = new ArrayList<>();

    public List<TZGGSendItem> getList() {
        // Returns the live list, not a copy.
        return mList;
    }

    public void updateReadFlag(int msgId, boolean isReaded){
        if( mList != null && mList.size() > 0 ){
            for(int i = 0; i<mList.size(); i++){
                TZGGSendItem temp = mList.get(i);
                // Every item with a matching message id gets the new flag, and the list is
                // refreshed even when nothing matched.
                if( msgId == temp.getMsgID() ){
                    temp.setReadFlag(isReaded?ReadType.Readed.value():ReadType.UnReaded.value() );
                    mList.set(i, temp);
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * 加载更多时进行数据添加
     * @param list
     */
    public void appendList(List<TZGGSendItem> list){
        // Appends in order and then empties the caller's list; null or empty input only refreshes.
        if ( null != list && list.size() > 0) {
            for (TZGGSendItem item : list ) {
                mList.add(item);
            }

            list.clear();
        }

        notifyDataSetChanged();
    }


    public void resetList(List<TZGGSendItem> list){
        if ( null != list && list.size() > 0) {
            // mList is not cleared first, so addNewData inserts the new items from index 0, ahead
            // of the current rows. With mList [X, Y] and input [A, B], the result is [A, B, X, Y].
            addNewData(mList, list);

            list.clear();
        }

        notifyDataSetChanged();
    }


    /**
     * 将新数据加入列表，并去重
     */
    private <T> List<T> addNewData(List<T> list, List<T> list2) {
        for (int i = 0; i < list2.size(); i++) {
            // An item equal to one already present is removed from the input, and the index steps
            // back so the shifted item is checked next.
            if (list.contains(list2.get(i))) {
                list2.remove(i);
                i--;
            } else {
                list.add(i, list2.get(i));
            }
        }

        return list;
    }

    public TZGGListAdapter(FragmentActivity context) {
        mContext = context;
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
        TextView tv_title, tv_time, tv_creater;
        View readstatus;

        if ( null == convertView ) {
            // Inflates only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tzgglist_item, null, false);
        }

        // position must lie within mList; this adapter has no empty-list branch.
        TZGGSendItem item = mList.get(position);

        tv_title = (TextView) ViewHolderUtils.get(convertView, R.id.tzgglist_title);
        tv_title.setText(item.getNoticeTitle());

        tv_time = (TextView) ViewHolderUtils.get(convertView, R.id.tzgglist_time);
        // Prefixes the creation time with a label from string resources.
        tv_time.setText(mContext.getString(R.string.tzgglist_timeprex) + item.getCreateTime());

        tv_creater = (TextView) ViewHolderUtils.get(convertView, R.id.tzgglist_creater);
        tv_creater.setText(item.getCreater());


        readstatus = ViewHolderUtils.get(convertView, R.id.tzgglist_readstatus);

        // The marker shows only when the read flag equals the UnReaded value.
        if ( item.getReadFlag() == ReadType.UnReaded.value() ){
            readstatus.setVisibility(View.VISIBLE);
        }
        else {
            readstatus.setVisibility(View.GONE);
        }


        return convertView;
    }
}
