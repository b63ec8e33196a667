/*
 * Shows school years as groups and each year's classes as checkable children in an expandable
 * list. mClasses runs parallel to mYears, so index i of each belongs to the same year. The picked
 * class is kept only as its class code: a tap stores the code and redraws every row, and each bind
 * checks the row whose code matches it. The old check therefore clears and recycled rows show the
 * right state. getData hands that code to the caller.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.AllYearClass;

/**
 * 选择班级: the school years with their classes; one class can be picked.
 */
public class HomeworkClassAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<AllYearClass.DataBean> mYears;
    /**
     * Index i holds the classes of entry i in mYears; an entry may be null and then counts as
     * having no classes.
     */
    private final List<List<AllYearClass.DataBean.ClassListBean>> mClasses;
    /**
     * Starts as "", which getData reports while no class has been picked.
     */
    private String mClassCode = "";

    public HomeworkClassAdapter(Context context, List<AllYearClass.DataBean> years,
                                List<List<AllYearClass.DataBean.ClassListBean>> classes) {
        mContext = context;
        mYears = years;
        mClasses = classes;
    }

    /**
     * The code of the class picked, "" while none is.
     */
    public String getData() {
        return mClassCode;
    }

    @Override
    public int getGroupCount() {
        return mYears.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null entry gives zero children, but the outer list must still have an entry at every
        // year index.
        List<AllYearClass.DataBean.ClassListBean> classes = mClasses.get(groupPosition);
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mYears.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here; the view asks only for children it has counted, and a null
        // entry counts zero of them.
        return mClasses.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups and hasStableIds is false, so the list does not rely on
        // ids to keep track of rows.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_class_year, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.homework_class_year)).setText(mYears.get(groupPosition).getSchoolYear());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_class_pick, parent, false);
        }
        final AllYearClass.DataBean.ClassListBean item = mClasses.get(groupPosition).get(childPosition);
        CheckedTextView name = convertView.findViewById(R.id.homework_class_name);
        name.setText(item.getClassName());
        // A class whose code is null is never shown checked, even while mClassCode is null.
        name.setChecked(item.getClassCode() != null && item.getClassCode().equals(mClassCode));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a class whose code is null sets mClassCode to null, which getData then
                // returns.
                mClassCode = item.getClassCode();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable; the picking itself is done by the row's own click
        // listener.
        return true;
    }
}
