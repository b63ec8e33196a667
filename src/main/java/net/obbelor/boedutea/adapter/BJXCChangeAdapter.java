/*
 * Lists the caller's class entries as plain text rows, using the platform's one-line list item
 * layout. getItem returns the typed class entry, so a click handler can read the chosen class
 * without a cast.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.bean.GradeClassInfo;

/**
 * The teacher's classes to switch the class album to, one name a row.
 */
public class BJXCChangeAdapter extends BaseAdapter {

    private Activity mContext;
    private List<GradeClassInfo.DataBean> data;

    public BJXCChangeAdapter(Activity mContext, List<GradeClassInfo.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return data.size();
    }

    @Override
    public GradeClassInfo.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // The row text is grade name, a space, grade type name, then class name with no space.
        // Example: "Grade 3", "Senior" and "Class 2" give "Grade 3 SeniorClass 2".
        GradeClassInfo.DataBean bean = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(bean.getGradeName() + " " + bean.getGradeTypeName() + bean.getClassName());
        return convertView;
    }
}
