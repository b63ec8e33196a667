/*
 * Holds a list of attachment names and shows each as one text row. appendList adds every incoming
 * item as-is. resetList merges only the items not already present, or clears everything when given
 * nothing. Both methods empty the caller's list after copying and then refresh the view.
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

public class SendFuJianAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    /**
     * Returns the adapter's own backing list. Changes to it show only after notifyDataSetChanged.
     */
    public List<String> getList() {
        return mList;
    }


    public SendFuJianAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }


    /**
     * Duplicates are kept. Example: [a] plus [a,b] gives [a,a,b]. The caller's list is emptied
     * afterwards, and the refresh runs even when nothing was added.
     */
    public void appendList(List<String> list) {
        if (list != null && list.size() > 0) {
            for (String answer : list
            ) {
                mList.add(answer);
            }
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 将新数据中未重复的项并入数据源；传入空列表时清空数据源
     *
     * @param list
     */
    public void resetList(List<String> list) {
        // A null argument also falls to the clearing branch.
        if (list != null && list.size() > 0) {
            addNewData(mList, list);
            // By now addNewData has removed the duplicates from the caller's list, and this
            // empties the rest.
            list.clear();
        } else {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 去重合并：l2中已存在于l1的项从l2移除，其余插入l1
     *
     * @param l1 数据源
     * @param l2 要添加进的新的数据
     * @param <T>
     * @return
     */
    private <T> List<T> addNewData(List<T> l1, List<T> l2) {
        // i counts the new items already inserted, and l1 grew by each of them, so l1.add(i, ...)
        // stays within bounds. Example: l1=[a,b] and l2=[b,c]. b is removed and i steps back to 0.
        // c is inserted at 0, giving [c,a,b].
        for (int i = 0; i < l2.size(); i++) {
            if (l1.contains(l2.get(i))) {
                l2.remove(i);
                i--;
            } else {
                l1.add(i, l2.get(i));
            }
        }
        return l1;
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
        // Uses the position as the id, so ids shift whenever items are inserted at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_send_fujian, null);
            viewHolder.optionView = convertView.findViewById(R.id.send_fujian);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.optionView.setText(mList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView optionView;
    }
}
