/*
 * Feeds a single-text selection list from one of two sources, chosen by flagItem. With 0 it serves
 * the grade list and shows each grade name; with any other value it serves the subject list and
 * shows each subject name. Count, items and row text all follow the same choice.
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
import net.obbelor.boedutea.bean.TeaKeMuData;
import net.obbelor.boedutea.bean.TeacherBaseData;

public class STJCXueQingTeaAndCourseAdapter extends BaseAdapter {
    private Context context;
    private List<TeacherBaseData.DataBean> gradeList;
    private List<TeaKeMuData.DataBean> kemuList;
    /**
     * Set once in the constructor; the list that is not selected is never read.
     */
    private int flagItem;

    public STJCXueQingTeaAndCourseAdapter(Context context,
                                          List<TeacherBaseData.DataBean> gradeList,
                                          List<TeaKeMuData.DataBean> kemuList,
                                          int flagItem) {
        this.context = context;
        this.gradeList = gradeList;
        this.kemuList = kemuList;
        this.flagItem = flagItem;
    }

    @Override
    public int getCount() {
        if (flagItem == 0) {
            return gradeList.size();
        } else {
            return kemuList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (flagItem == 0) {
            return gradeList.get(i);
        } else {
            return kemuList.get(i);
        }

    }

    @Override
    public long getItemId(int i) {
        // Ids are always 0, so callers identify entries by position or by getItem.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Each row uses the same single-TextView layout, whichever list is active.
            view = LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) view.findViewById(R.id.selecting);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (flagItem == 0) {
            holder.nameTV.setText(gradeList.get(i).getGradeName());
        } else {
            holder.nameTV.setText(kemuList.get(i).getKeMuName());
        }
        return view;
    }


    static class ViewHolder {
        public TextView nameTV;
    }
}
