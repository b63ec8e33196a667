/*
 * Shows a selectable list of teachers. Each row displays the real name and a status icon whose
 * background switches between the selected and unselected drawables, following that bean's
 * selected flag. The adapter holds the caller's list by reference, so flags toggled elsewhere show
 * once the list view is refreshed. getData gathers the selected teachers into new result objects
 * in list order, and getAllTea hands back the whole list.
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
import net.obbelor.boedutea.bean.approval.OAAllTeacherBean;
import net.obbelor.boedutea.bean.approval.OATeaResult;

public class OAAllTeacherAdapter extends BaseAdapter {
    private List<OAAllTeacherBean.DataBean> list;
    private Context context;


    public OAAllTeacherAdapter(Context context, List<OAAllTeacherBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<OAAllTeacherBean.DataBean> getAllTea() {
        return list;
    }

    public List<OATeaResult> getData() {
        // Builds a fresh list on each call; the real name fills both name slots of each result. An
        // empty or all-unselected list gives an empty result.
        List<OATeaResult> tempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                tempList.add(new OATeaResult(list.get(i).getUuid(), list.get(i).getRealName(), list.get(i).getRealName()));
            }
        }
        return tempList;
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
        // Every row reports id 0, so item ids cannot tell rows apart.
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
        // One of the two drawables is set on every bind because a recycled row would otherwise
        // keep the previous row's background.
        holder.selectingStatus.setVisibility(View.VISIBLE);
        if (list.get(position).isSelected()) {
            holder.selectingStatus.setBackgroundResource(R.drawable.selected);
        } else {
            holder.selectingStatus.setBackgroundResource(R.drawable.select);
        }
        holder.nameTV.setText(list.get(position).getRealName());
        return convertView;
    }

    static class ViewHolder {

        public TextView nameTV;
        private TextView selectingStatus;
    }
}
