/*
 * Adapts two parallel string lists for an ExpandableListView. Each question number becomes a
 * group, and each group has one child whose button shows the detail string at the same index.
 * setQueNumData must be called before the view asks for counts, since getGroupCount dereferences
 * que_num_list, and the detail list needs at least as many entries.
 * setListViewHeightBasedOnChildren is a separate helper that sizes a plain ListView to the total
 * height of its rows.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;

/**
 * 试卷分析的可展开列表适配器
 */
class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Used only to get a LayoutInflater for group and child rows.
     */
    private Activity context;
    // 外面传下来的条目题目序号信息
    private List<String> que_num_list;
    // 外面传下来的条目详细信息
    private List<String> que_detail_list;

    public ExpandableListViewAdapter(Activity context) {
        super();
        this.context = context;
    }

    // 传列表题目序号信息
    public void setQueNumData(List<String> que_num_list) {
        this.que_num_list = que_num_list;
    }

    // 传列表题目详细信息
    public void setQueDetailData(List<String> que_detail_list) {
        this.que_detail_list = que_detail_list;
    }

    @Override
    public int getGroupCount() {
        return que_num_list.size();
    }

    @Override
    public int getChildrenCount(int groupposition) {
        // Every group has exactly one child: its own entry in the detail list.
        return 1;
    }

    @Override
    public Object getGroup(int groupposition) {
        return que_num_list.get(groupposition);
    }

    @Override
    public Object getChild(int groupposition, int childposition) {
        // childposition is ignored, because the only child of a group is the detail entry at the
        // group's index.
        return que_detail_list.get(groupposition);
    }


    /***
     * 根据ListView的adpter，重新算出ListView的高度.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Sums the measured height of every row. measure(0, 0) passes unspecified specs, so each
        // row reports its natural size.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, 3 rows of 40px with a 2px
        // divider give 120 + 2 × 2 = 124px.
        int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        params.height = height;
        listView.setLayoutParams(params);
    }

    @Override
    public View getGroupView(int groupposition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Rows are inflated only when no recycled view is offered. The holder kept in the tag
        // avoids repeated findViewById calls on reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subject_que_num, null);
            holder = new GroupHolder();
            holder.questionNumber = (TextView) convertView.findViewById(R.id.question_number);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.questionNumber.setText(que_num_list.get(groupposition));
        return convertView;
    }

    @Override
    public View getChildView(int groupposition, int childposition, boolean isLastchild, View convertView, ViewGroup arg4) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intelligen_subject, null);
            holder = new ItemHolder();
            holder.questionImage = (ImageView) convertView.findViewById(R.id.question_image);
            holder.questionDivider = convertView.findViewById(R.id.question_divider);
            holder.questionCheckBtn = (Button) convertView.findViewById(R.id.question_check_btn);
            holder.questionMarkBtn = (Button) convertView.findViewById(R.id.question_mark_btn);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The group's one child shows the detail entry at the group's position.
        String item_detail = que_detail_list.get(groupposition);

        holder.questionCheckBtn.setText(item_detail);
        return convertView;
    }

    @Override
    public long getChildId(int groupposition, int childposition) {
        // Ids are plain positions, so the child id is always 0 and group ids follow list order.
        return childposition;
    }

    @Override
    public long getGroupId(int groupposition) {
        return groupposition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


}
