/*
 * Lists single-line entries for one of two data sets, chosen by the flag passed in with the data.
 * Flag 1 shows SelectCcByTeaUuid list beans as the node followed by its node time in parentheses.
 * Flag 2 shows teacher names from QueryCourseInformation results. Each setter replaces its list
 * and the flag but does not notify the list view, so callers refresh it themselves. Rows are
 * reused through a holder kept in the view tag.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.jstk.QueryCourseInformation;
import net.obbelor.boedutea.bean.jstk.SelectCcByTeaUuid;

public class NewAdjustAdapter extends BaseAdapter {
    private List<SelectCcByTeaUuid.ResultBean.ListBean> adviceItems;
    private List<QueryCourseInformation.ResultBean> result;
    private Context mContext;
    /**
     * Selects which list getCount and getView read; any value other than 1 or 2 makes the list
     * report zero rows.
     */
    private int flag;

    public NewAdjustAdapter(Context context) {
        this.mContext = context;
    }

    public void setTeaNameDate(List<QueryCourseInformation.ResultBean> data, int flag) {
        this.result = data;
        this.flag = flag;
    }

    public void setMyindexDate(List<SelectCcByTeaUuid.ResultBean.ListBean> data, int flag) {
        this.adviceItems = data;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        if (flag == 1) {
            // The count follows the flag, not whichever list was set last, so the flag must match
            // the list that was handed in with it.
            return adviceItems.size();
        } else if (flag == 2) {
            return result.size();
        }
        return 0;
    }

    @Override
    public SelectCcByTeaUuid.ResultBean.ListBean getItem(int i) {
        // Reads adviceItems whatever the flag is.
        return adviceItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public List<SelectCcByTeaUuid.ResultBean.ListBean> getData() {
        return adviceItems;
    }

    public List<QueryCourseInformation.ResultBean> getTeaNameData() {
        return result;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adjust_select, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.adjust_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (flag == 1) {
            // Example: node "3" with time "08:00-08:45" is shown as 3(08:00-08:45).
            holder.tvTitle.setText(adviceItems.get(i).getNode() + "(" + adviceItems.get(i).getNodeTime() + ")");
        } else if (flag == 2) {
            holder.tvTitle.setText(result.get(i).getTeacherName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
    }
}
