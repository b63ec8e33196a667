/*
 * Shows either a grade list or a class list as one set of selectable labels; which list is used is
 * fixed by status at construction. Rows take their name and their selected or unselected styling
 * from each bean's selected flag. The name and uuid getters scan for the first selected entry and
 * return "" when none is selected. The setters replace the list reference and redraw, so the
 * caller keeps sharing the beans whose flags drive the display.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;

/**
 * 德育 选择年级和班级使用的adapter
 */
public class DeYuGradeAndClassAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeYuGradesAndClassesBean.DataBean> gradeList;
    private List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classList;
    /**
     * Only 0 selects grades; any other value behaves as class mode in getCount, getItem and
     * getView.
     */
    private int status;
          //0是年级 1是班级

    public DeYuGradeAndClassAdapter(Context mContext, int status) {
        this.mContext = mContext;
        this.status=status;
        // Both lists start empty, so getCount returns 0 until data is set.
        gradeList=new ArrayList<>();
        classList=new ArrayList<>();
    }

    /**
     * The passed list is kept, not copied; later changes to it show after the next
     * notifyDataSetChanged.
     */
    public void setGradeData(List<DeYuGradesAndClassesBean.DataBean> data){
        this.gradeList=data;
        notifyDataSetChanged();
    }
    public void setClassData(List<DeYuGradesAndClassesBean.DataBean.ClassesBean> data){
        this.classList=data;
        notifyDataSetChanged();
    }

    public List<DeYuGradesAndClassesBean.DataBean.ClassesBean> getClassData(){
        return classList;
    }

    /**
     * Returns the first selected grade's name; if several are selected, the later ones are
     * ignored, and "" means none is selected.
     */
    public String getGradeName(){
        for (int i=0;i<gradeList.size();i++){
            if (gradeList.get(i).isGradeSelected()){
                return gradeList.get(i).getName();
            }
        }
        return "";
    }
    public String getClassName(){
        for (int i=0;i<classList.size();i++){
            if (classList.get(i).isClassSelected()){
                return classList.get(i).getName();
            }
        }
        return "";
    }

    /**
     * Uses the same first-selected rule as getGradeName, so the returned name and uuid belong to
     * the same grade.
     */
    public String getGradeUuid(){
        for (int i=0;i<gradeList.size();i++){
            if (gradeList.get(i).isGradeSelected()){
                return gradeList.get(i).getUuid();
            }
        }
        return "";
    }
    public String getClassUuid(){
        for (int i=0;i<classList.size();i++){
            if (classList.get(i).isClassSelected()){
                return classList.get(i).getUuid();
            }
        }
        return "";
    }


    @Override
    public int getCount() {
        // The count follows status, so grade mode ignores classList entirely, and class mode
        // ignores gradeList.
        if (status==0) {
            return gradeList.size();
        }else{
            return classList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        if (status==0) {
            return gradeList.get(i);
        }else{
            return classList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_grade_class, null);
            holder = new ViewHolder();
            holder.personName = (TextView) convertView.findViewById(R.id.camera_back_name);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets text, background and colour, so a recycled row never keeps the
        // selection look of the item it showed before.
        if (status==0){
            holder.personName.setText(gradeList.get(i).getName());
            if (gradeList.get(i).isGradeSelected()){
                holder.personName.setBackgroundResource(R.drawable.teach_behavior_select);
                holder.personName.setTextColor(Color.parseColor("#ffffff"));
            }else{
                holder.personName.setBackgroundResource(R.drawable.teach_behavior_unselect);
                holder.personName.setTextColor(Color.parseColor("#7b7b7b"));
            }
        }else{
            holder.personName.setText(classList.get(i).getName());
            if (classList.get(i).isClassSelected()){
                holder.personName.setBackgroundResource(R.drawable.teach_behavior_select);
                holder.personName.setTextColor(Color.parseColor("#ffffff"));
            }else{
                holder.personName.setBackgroundResource(R.drawable.teach_behavior_unselect);
                holder.personName.setTextColor(Color.parseColor("#7b7b7b"));
            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView personName;
    }
}
