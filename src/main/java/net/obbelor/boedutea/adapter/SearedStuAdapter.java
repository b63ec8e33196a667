/*
 * Lists student search results drawn from one of two sources, a SearchStudent list or a ResultBean
 * list. stuList takes priority whenever it is not null. Each row shows a class name and a student
 * name. Both lists are held by reference, and a missing source should be passed as null.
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
import net.obbelor.boedutea.bean.SearchStudent;
import net.obbelor.boedutea.bean.YueJuanStudentInfoListBean;

public class SearedStuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchStudent> stuList;
    private List<YueJuanStudentInfoListBean.ResultBean> resultBeanList;


    public SearedStuAdapter(Context context, ArrayList<SearchStudent> stuList, List<YueJuanStudentInfoListBean.ResultBean> resultBeanList) {
        this.context = context;
        this.stuList = stuList;
        this.resultBeanList = resultBeanList;
    }

    @Override
    public int getCount() {
        // A non-null stuList decides the count even when it is empty. resultBeanList is checked
        // only when stuList is null, and with both null the list has no rows.
        if (stuList != null) {
            return stuList.size();
        }
        if (resultBeanList != null) {
            return resultBeanList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        if (stuList != null) {
            return stuList.get(i);
        }
        if (resultBeanList != null) {
            return resultBeanList.get(i);
        } else {
            // This branch runs only when both lists are null. The count is then 0, so the list
            // would not normally request an item.
            return "";
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_search_stu, null);
            viewHolder = new ViewHolder();
            viewHolder.stuClass = (TextView) view.findViewById(R.id.stu_class);
            viewHolder.stuName = (TextView) view.findViewById(R.id.stu_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Uses the same priority as getCount, so the displayed rows and the count always come from
        // the same list. For example, an empty stuList with five results shows no rows.
        if (stuList != null) {
            viewHolder.stuClass.setText(stuList.get(i).getClassName());
            viewHolder.stuName.setText(stuList.get(i).getStuName());
        } else if (resultBeanList != null) {
            viewHolder.stuClass.setText(resultBeanList.get(i).getClassName());
            viewHolder.stuName.setText(resultBeanList.get(i).getStudentName());
        }
        return view;
    }

    /**
     * Being static, the holder keeps no reference to the adapter instance.
     */
    static class ViewHolder {
        private TextView stuClass;
        private TextView stuName;


    }
}
