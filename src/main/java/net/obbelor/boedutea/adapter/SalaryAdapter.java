/*
 * Shows a caller-supplied list of salary entries, one row per entry, as the entry name followed by
 * a colon and its amount followed by "元". The list is held by reference, so the caller must call
 * notifyDataSetChanged after changing it.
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
import net.obbelor.boedutea.bean.SalaryListBean;

public class SalaryAdapter extends BaseAdapter {
    private Context mContext;
    private List<SalaryListBean> data;

    public SalaryAdapter(Context mContext, List<SalaryListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SalaryListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null root, the item root's layout attributes have no parent to resolve
            // against, and the list supplies default layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_salary, null);
            holder = new ViewHolder();
            holder.salaryKey = (TextView) convertView.findViewById(R.id.salary_key);
            holder.salaryValue = (TextView) convertView.findViewById(R.id.salary_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A name "Base" with salary 3000 shows "Base:" and "3000元". String concatenation turns a
        // null value into the text "null".
        holder.salaryKey.setText(data.get(position).getName()+":");
        holder.salaryValue.setText(data.get(position).getSalary()+"元");

        return convertView;
    }

    class ViewHolder {
        private TextView salaryKey;
        private TextView salaryValue;
    }
}
