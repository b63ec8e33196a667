/*
 * List adapter that shows school-year classes, each with a selected or unselected marker, and
 * hands back the entries marked selected. Selection state is stored on each
 * FindYearClass.DataBean, so the adapter reads it and does not keep it. setYearClass must be
 * called before the adapter is attached or getSelectedClass is used, because getCount and the
 * selection loop dereference the list.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindYearClass;

class SubjectSelectClassAdapter extends BaseAdapter{
    private Context mContext;

    private List<FindYearClass.DataBean> yearClass;

    public SubjectSelectClassAdapter(Context context){
        this.mContext=context;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here after
     * notifyDataSetChanged.
     */
    public void setYearClass(List<FindYearClass.DataBean> list){
        this.yearClass=list;
    }

    /**
     * Builds a new list of the entries whose isSelected() is true, in their original order; it is
     * empty when nothing is selected.
     */
    public List<FindYearClass.DataBean> getSelectedClass(){
        List<FindYearClass.DataBean> dataBeanList=new ArrayList<>();
        for(FindYearClass.DataBean dataBean:yearClass){
            if(dataBean.isSelected()){
                dataBeanList.add(dataBean);
            }
        }

        return dataBeanList;
    }


    @Override
    public int getCount() {
        return yearClass.size();
    }

    @Override
    public Object getItem(int position) {
        return yearClass.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            // The row is inflated with a null parent, so Android ignores the layout params on the
            // root of the item layout.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_subject_select_class,null);
            viewHolder=new ViewHolder();
            viewHolder.subjectClassName=(TextView)convertView.findViewById(R.id.subject_class_name);
            viewHolder.classSelectBtn=(TextView) convertView.findViewById(R.id.class_select_btn);
            // The holder is stored in the tag so that recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // The label is the year, the literal 学年, then the class name, with no separator.
        viewHolder.subjectClassName.setText(yearClass.get(position).getYear()+"学年"+yearClass.get(position).getClassName());
        // Both branches set the background so a recycled row never keeps the previous row's
        // marker.
        if(yearClass.get(position).isSelected()){
            viewHolder.classSelectBtn.setBackgroundResource(R.drawable.tzgg_selected);
        }else{
            viewHolder.classSelectBtn.setBackgroundResource(R.drawable.tzgg_unselect);
        }

        return convertView;
    }

    class ViewHolder{
        private TextView subjectClassName;
        private TextView classSelectBtn;
    }
}
