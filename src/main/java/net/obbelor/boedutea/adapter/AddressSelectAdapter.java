/*
 * Backs a list of names to pick from. The shown text always comes from names. DepartmentData also
 * keeps the department list, so a tapped position can be mapped back to its department through
 * getDepartmentName; setData and the constructors leave that list null.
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
import net.obbelor.boedutea.bean.teaInfoConnect.SysDictDept;
import net.obbelor.boedutea.bean.tzgg.DepartmentData;

/**
 * A pick list of names: plain strings, departments of the staff dictionary (setData) or
 * departments of the school (DepartmentData).
 */
public class AddressSelectAdapter extends BaseAdapter {

    private final Context context;
    private List<String> names = new ArrayList<String>();
    private List<DepartmentData.ResultBean> departments;

    public AddressSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list, so later changes to it show up after notifyDataSetChanged.
     */
    public AddressSelectAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setData(List<SysDictDept.ResultBean> list) {
        // A fresh list each time, so a list passed to the constructor is never modified.
        names = new ArrayList<String>();
        for (SysDictDept.ResultBean bean : list) {
            names.add(bean.getDptName());
        }
        // Cleared so getDepartmentName cannot return a department from an earlier DepartmentData
        // call.
        departments = null;
        notifyDataSetChanged();
    }

    public void DepartmentData(List<DepartmentData.ResultBean> list) {
        names = new ArrayList<String>();
        for (DepartmentData.ResultBean bean : list) {
            names.add(bean.getDptName());
        }
        departments = list;
        notifyDataSetChanged();
    }

    /**
     * The department at position (after DepartmentData).
     */
    public DepartmentData.ResultBean getDepartmentName(int position) {
        // Positions line up with names because both come from the same list in the same order;
        // valid only after DepartmentData.
        return departments.get(position);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the display name, not the department.
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
        }
        TextView nameTV = (TextView) convertView.findViewById(R.id.selecting);
        nameTV.setText(names.get(position));
        return convertView;
    }
}
