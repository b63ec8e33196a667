/*
 * Supplies an ExpandableListView where each group is a DataBean and its children are that bean's
 * check items. The group view shows the bean's name. Each child row shows a header section only
 * for the first child of its group, and gets a click listener whose body is empty. Both kinds of
 * row reuse views through holders kept in the view tag. beginTime and endTime are stored from the
 * constructor but not read by the methods here.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuCheckTypeReportBean;
import net.obbelor.boedutea.view.StepProgress;

/**
 * 班级报告
 */
public class ClassReportExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Activity context;
    private String beginTime,endTime;
    private List<DeYuCheckTypeReportBean.DataBean> group_list;//父类集合

    public ClassReportExpandableListViewAdapter(Activity context,List<DeYuCheckTypeReportBean.DataBean> group_list,String beginTime,String endTime){
        this.context=context;
        this.group_list = group_list;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }
    @Override
    public int getGroupCount() {
        // group_list must be non-null here, unlike in getChildrenCount.
        return group_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null group, or when its check-item list is empty; the item list itself
        // is assumed non-null.
        if (group_list != null && group_list.get(groupPosition) != null && group_list.get(groupPosition).getCheckItems().size() > 0) {
            return group_list.get(groupPosition).getCheckItems().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group_list.get(groupPosition).getCheckItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 设置父类组件
     */
    class GroupHolder{
        public TextView txt;
        public ImageView img;
        public TextView msg;

    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder=null;
        if(convertView==null){
            //获取父类布局组件
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group, null);
            groupHolder=new GroupHolder();
            groupHolder.txt=(TextView) convertView.findViewById(R.id.group_text);
            groupHolder.msg=(TextView) convertView.findViewById(R.id.count_click_tianshu);
            groupHolder.img=(ImageView) convertView.findViewById(R.id.group_img);
            convertView.setTag(groupHolder);
        }else{
            groupHolder=(GroupHolder) convertView.getTag();
        }
        groupHolder.txt.setText(group_list.get(groupPosition).getName());

        return convertView;
    }

    /**
     * 子类组件
     */
    class ItemHolder{
        private LinearLayout classLy;
        private TextView itemClass;
        private TextView itemCheckitem;
        private TextView checkName; //通报标题
        private TextView checkScore;//分数
        private StepProgress stepProgress;
        private TextView itemScore;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        if(convertView==null){
            //获取子类布局组件
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_class_report_item, null);
            itemHolder = new ItemHolder();
            itemHolder.classLy = (LinearLayout) convertView.findViewById(R.id.class_ly);
            itemHolder.itemClass = (TextView) convertView.findViewById(R.id.item_class);
            itemHolder.itemCheckitem = (TextView) convertView.findViewById(R.id.item_checkitem);
            itemHolder.checkName = (TextView) convertView.findViewById(R.id.check_name);
            itemHolder.checkScore = (TextView) convertView.findViewById(R.id.check_score);
            itemHolder.stepProgress = (StepProgress) convertView.findViewById(R.id.step_progress);
            itemHolder.itemScore = (TextView) convertView.findViewById(R.id.item_score);
            convertView.setTag(itemHolder);
        }else{
            itemHolder = (ItemHolder) convertView.getTag();
        }
        group_list.get(groupPosition).getCheckItems();

        // The header shows only on each group's first child and is reset on every bind, because
        // child views are recycled across groups.
        if (childPosition == 0){
            itemHolder.classLy.setVisibility(View.VISIBLE);
        } else {
            itemHolder.classLy.setVisibility(View.GONE);
        }

        // Setting a listener makes the row clickable even though the handler does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
