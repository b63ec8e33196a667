/*
 * Lists class subject names, one text row per ClassCourseItem, from a list the adapter owns.
 * resetList replaces the contents from a caller's list and then empties that list, and getView
 * binds only the subject name through a recycled ViewHolder.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.singlerank.ClassCourseItem;

/**
 * 班级课表科目数据
 */
public class ClassCourseAdapter extends BaseAdapter {

    private Context mContext;
    private List<ClassCourseItem> mList;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ClassCourseAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * 获取数据源
     *
     * @return 数据源
     */
    public List<ClassCourseItem> getList() {
        return mList;
    }

    /**
     * 设置 数据源
     * @param list 数据
     */
    public void resetList(List<ClassCourseItem> list){
        // A null or empty argument leaves the current items untouched, though the list is still
        // refreshed. Otherwise the items are copied and the caller's list is cleared.
        if (list != null && list.size() > 0){
            mList.clear();
            for (ClassCourseItem item : list){
                mList.add(item);
            }
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param mList    数据源
     * @param mListNew 新数据
     * @param <T>      泛型
     * @return 合并后的新列表
     */
    private <T> List<T> addNewData(List<T> mList, List<T> mListNew) {
        for (int i = 0; i < mListNew.size(); i++) {
            if (mList.contains(mListNew.get(i))) {
                mListNew.remove(i);
                i--;
            } else {
                mList.add(i, mListNew.get(i));
            }
        }
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row keep the layout params from
            // its XML root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.class_course_list_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.mCourseName = (TextView) convertView.findViewById(R.id.class_course_list_item_txt);
            viewHolder.mCourseLayout = (LinearLayout) convertView.findViewById(R.id.class_course_list_item_layout);
            // The tag is written only when the row is first inflated, so a recycled row keeps the
            // position it was built for.
            viewHolder.mCourseLayout.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassCourseItem classCourseItem = mList.get(position);
        viewHolder.mCourseName.setText(classCourseItem.getSubjectName());
        return convertView;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        TextView mCourseName;
        LinearLayout mCourseLayout;
    }
}
