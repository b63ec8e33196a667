/*
 * Shows a selectable list of departments. Each row displays the department name and a status icon
 * whose background switches between the selected and unselected drawables, following that bean's
 * selected flag. The caller's list is held by reference, so selections changed elsewhere appear
 * after a refresh. getData turns the selected departments into new result objects in list order,
 * and getAllDepartment returns the full list.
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
import net.obbelor.boedutea.bean.approval.OADepartmentBean;
import net.obbelor.boedutea.bean.approval.OATeaResult;

public class OADepartmentOrTeaAdapter extends BaseAdapter {
    private List<OADepartmentBean.DataBean> list;
    private Context context;

    public OADepartmentOrTeaAdapter(Context context, List<OADepartmentBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<OATeaResult> getData() {
        // A new list is built per call, with the department name used for both name slots of each
        // result. If nothing is selected, or the list is empty, the result is empty.
        List<OATeaResult> tempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                tempList.add(new OATeaResult(list.get(i).getUuid(), list.get(i).getDepName(), list.get(i).getDepName()));
            }
        }
        return tempList;
    }

    public List<OADepartmentBean.DataBean> getAllDepartment() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not identify rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_oa_tea_department, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.selecting);
            holder.selectingStatus = (TextView) convertView.findViewById(R.id.selecting_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Setting a drawable on every bind keeps recycled rows from showing the selection state of
        // the row they last held.
        holder.selectingStatus.setVisibility(View.VISIBLE);
        if (list.get(position).isSelected()) {
            holder.selectingStatus.setBackgroundResource(R.drawable.selected);
        } else {
            holder.selectingStatus.setBackgroundResource(R.drawable.select);
        }
        holder.nameTV.setText(list.get(position).getDepName());
        return convertView;
    }

    static class ViewHolder {

        public TextView nameTV;
        private TextView selectingStatus;
    }
}
