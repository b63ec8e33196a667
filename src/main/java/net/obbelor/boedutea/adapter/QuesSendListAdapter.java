/*
 * Feeds a ListView with sent questionnaire entries, each row showing a title, a creator, an
 * end-time label and a send state. Rows reuse their inflated layout through a ViewHolder kept in
 * the view's tag. refreshDatas replaces the backing list, appendDatas adds to the list already
 * held, and both redraw the list.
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
import net.obbelor.boedutea.entity.questionnaire.QuesSendItem;

public class QuesSendListAdapter extends BaseAdapter {

    private List<QuesSendItem> datas;
    private Context mContext;

    /**
     * The list is stored as given, not copied, so appendDatas later adds into this same object;
     * the other constructor starts from a new empty list.
     */
    public QuesSendListAdapter(List<QuesSendItem> datas, Context mContext) {
        super();
        this.datas = datas;
        this.mContext = mContext;
    }

    public QuesSendListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        this.datas = new ArrayList<>();

    }

    /**
     * Replaces the list reference; later appendDatas calls add into this new list.
     */
    public void refreshDatas(List<QuesSendItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void appendDatas(List<QuesSendItem> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public QuesSendItem getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wjdclist_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.wjdclist_title);
            holder.state = (TextView) convertView.findViewById(R.id.wjdclist_state);
            holder.creater = (TextView) convertView.findViewById(R.id.wjdclist_creater);
            holder.time = (TextView) convertView.findViewById(R.id.wjdclist_time);
            holder.readFlag = convertView.findViewById(R.id.wjdclist_readstatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuesSendItem quesSendItem = getItem(position);
        // The end time is shown after the localized time prefix.
        holder.time.setText(mContext.getResources().getString(R.string.wjdclist_timeprex) + quesSendItem.getEndtime());
        holder.title.setText(quesSendItem.getQuestitle());
        holder.creater.setText(quesSendItem.getCreater());
        // Send states 0 and 1 each get their own label; any other value sets no text here, so the
        // view keeps the text it already had.
        if (quesSendItem.getSendstate() == 0) {
            holder.state.setText(mContext.getResources().getString(R.string.dtztyfs));
        } else if (quesSendItem.getSendstate() == 1) {
            holder.state.setText(mContext.getResources().getString(R.string.dtztych));
        }
        // The read indicator is hidden on every row.
        holder.readFlag.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView state;
        TextView creater;
        TextView time;
        View readFlag;
    }
}
