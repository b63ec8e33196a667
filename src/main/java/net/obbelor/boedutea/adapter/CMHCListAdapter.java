/*
 * Lists CMHCItem1 entries, each row showing a sender name, a title and a creation time. Rows come
 * from mList, which appendList adds to and resetList replaces, each emptying the caller's list
 * after copying. Entries flagged incognito show a fixed string in place of the real name.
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

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.CMHCItem1;

public class CMHCListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Public and also returned by getList, so outside code can change rows directly and must call
     * notifyDataSetChanged afterwards.
     */
    public List<CMHCItem1> mList = new ArrayList();

    class ViewHolder {
        public TextView tvdate;
        public View tvjiantou;
        public TextView tvname;
        public View tvred;
        public TextView tvtime;
        public TextView tvtitle;

        ViewHolder() {
        }
    }

    public List<CMHCItem1> getList() {
        return this.mList;
    }

    /**
     * Adds the given items after the existing ones and clears the caller's list; a null or empty
     * list only refreshes.
     */
    public void appendList(List<CMHCItem1> list) {
        if (list != null && list.size() > 0) {
            for (CMHCItem1 item : list) {
                this.mList.add(item);
            }
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Whatever isRefresh is, the rows end up being exactly the given items, or empty when the list
     * is null or empty; the caller's list is cleared after copying.
     */
    public void resetList(List<CMHCItem1> list, boolean isRefresh) {
        if (isRefresh) {
            this.mList.clear();
        }
        if (list == null || list.size() <= 0) {
            this.mList.clear();
        } else {
            this.mList.clear();
            for (CMHCItem1 item : list) {
                this.mList.add(item);
            }
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Items already in List_one are dropped from List_two, with i stepped back so none is skipped;
     * the others are inserted into List_one at index i.
     */
    private <T> List<T> addNewData(List<T> List_one, List<T> List_two) {
        for (int i = 0; i < List_two.size(); i++) {
            if (List_one.contains(List_two.get(i))) {
                List_two.remove(i);
                i--;
            } else {
                List_one.add(i, List_two.get(i));
            }
        }
        return List_one;
    }

    public CMHCListAdapter(FragmentActivity context) {
        this.mContext = context;
    }

    public int getCount() {
        return this.mList.size();
    }

    public Object getItem(int position) {
        return this.mList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's params
            // without adding the view twice.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.cmhc_list_item, arg2, false);
            holder = new ViewHolder();
            holder.tvname = (TextView) convertView.findViewById(R.id.cmhc_list_item_name);
            holder.tvtitle = (TextView) convertView.findViewById(R.id.cmhc_list_item_title);
            holder.tvdate = (TextView) convertView.findViewById(R.id.cmhc_list_item_date);
            holder.tvtime = (TextView) convertView.findViewById(R.id.tichu_time);
            holder.tvred = convertView.findViewById(R.id.cmhc_list_item_red);
            holder.tvjiantou = convertView.findViewById(R.id.cmhc_list_item_jiantou);
            // The time label is a fixed string set once at inflation and is not rebound.
            holder.tvtime.setText(this.mContext.getResources().getString(R.string.tcsj));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (this.mList.size() != 0 || this.mList.size() > 0) {
            CMHCItem1 item = this.mList.get(position);
            // An isIncognito value of exactly 1 hides the real name; any other value shows it.
            if (1 == item.getIsIncognito()) {
                holder.tvname.setText(this.mContext.getResources().getString(R.string.nm));
            } else {
                holder.tvname.setText(item.getRealName());
            }
            holder.tvtitle.setText(item.getSugtitle());
            holder.tvdate.setText(item.getCreatetime());
        } else {
            holder.tvname.setText("");
            holder.tvtitle.setText("");
            holder.tvdate.setText("");
        }
        return convertView;
    }
}
