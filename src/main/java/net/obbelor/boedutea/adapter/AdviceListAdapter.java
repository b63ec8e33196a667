/*
 * Shows a list of advice items with title, time and a recipient label, starting empty. appendDatas
 * merges a page into the current list without adding items already present (by equals). resetDatas
 * replaces the list outright. Both notify the list view.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.AdviceItem;

public class AdviceListAdapter extends BaseAdapter{
    private List<AdviceItem> adviceItems;
    private Context mContext;

    public AdviceListAdapter(Context mContext){
        adviceItems = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * 加载更多
     */
    public void appendDatas(List<AdviceItem> list){
        // A null list is ignored. Otherwise only the new items are added, and then the caller's
        // list is emptied, so the caller must not reuse it afterwards.
        if (list!=null){
            addNewData(adviceItems, list);
            if (list!=null && list.size()>0){
                list.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     *  刷新
     */
    public void resetDatas(List<AdviceItem> noticeModels){
        if (noticeModels!=null){
            // Keeps the caller's list object itself, so later appends add to it and the caller's
            // changes show in the adapter.
            this.adviceItems = noticeModels;
            notifyDataSetChanged();
        }
    }

    /**
     * 将newData中oldData没有的数据插入到oldData中，已有的从newData中移除
     */
    private <T> List<T> addNewData(List<T> oldData, List<T> newData){
        T data;
        // Decrementing i after a removal keeps the loop on the element that shifted into that
        // slot. Example: old [A,B], new [B,C]; B is removed, i returns to 0 and reads C, which is
        // added, giving old [A,B,C] and new [C]. A repeat inside newData is dropped once its first
        // copy has been added.
        for (int i = 0; i < newData.size(); i++) {
            data = newData.get(i);
            if (oldData.contains(data)){
                newData.remove(i--);
            }else{
                oldData.add(newData.get(i));
            }
        }
        return oldData;
    }

    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public AdviceItem getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tzgglist_item, null);
            vh = new ViewHolder();
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tzgglist_title);
            vh.tvRecipent = (TextView) convertView.findViewById(R.id.tzgglist_creater);
            vh.tvTime = (TextView) convertView.findViewById(R.id.tzgglist_time);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        AdviceItem ai = getItem(position);
        vh.tvTitle.setText(ai.getSugtitle());
        // The time is shown as a string resource prefix followed by the raw creation time.
        vh.tvTime.setText(mContext.getResources().getString(R.string.tcsj) + ai.getCreatetime());
        // Recipient type 0 and 1 each pick their own string, and any other value falls to the
        // third.
        if(ai.getRecipientype()==0) {
            vh.tvRecipent.setText(mContext.getResources().getString(R.string.jszbzr));
        }
        else if(ai.getRecipientype()==1){
            vh.tvRecipent.setText(mContext.getResources().getString(R.string.jszxz));
        }
        else{
            vh.tvRecipent.setText(mContext.getResources().getString(R.string.jszxzbzr));
        }
        return convertView;
    }

    class ViewHolder{
        TextView tvTitle;
        TextView tvRecipent;
        TextView tvTime;
    }
}
