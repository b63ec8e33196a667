/*
 * Drives an expandable list whose top rows are school classes and whose child rows are the student
 * groups of each class, and records which students a homework goes to. Tapping a class row toggles
 * the class together with all its groups, while tapping a group row toggles that group and clears
 * the class flag. Each tap also rewrites publishList, where the click handlers keep one entry per
 * class code, holding that class's "&stuIds=" query fragment. groups and childs are read by the
 * same index, so childs must line up with groups position by position.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.AllClassBean.DataBean.ClassListBean;
import net.obbelor.boedutea.bean.IntelligentHomework.AllClassBean.DataBean.ClassListBean.GroupListBean;

class FindGroupExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Activity context;
    private List<ClassListBean> groups;
    /**
     * One holder field shared by every getGroupView call; it is overwritten on each call, so it
     * only ever refers to the row being bound.
     */
    GroupHolder groupHolder = null;
    /**
     * Child rows per class; entry i belongs to groups.get(i), and a null entry counts as a class
     * with no child rows.
     */
    private List<List<GroupListBean>> childs;
    /**
     * Publish entries built by the click handlers, one per class code, read back through
     * getPublishList.
     */
    private List<PublishHomeworkBean> publishList;

    public FindGroupExpandableListViewAdapter(Activity context, List<ClassListBean> groups, List<List<GroupListBean>> childs) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
        publishList = new ArrayList<>();
    }

    /**
     * 获取所有被选中的班级相应的学生信息
     */
    public String getClassInfo() {
        List<ClassListBean> data = new ArrayList<>();
        // Returns an empty string when no class is selected or the selected classes have no
        // students.
        String stuIds = "";
        for (ClassListBean bean : groups) {
            if (bean.isSelected()) {
                List<ClassListBean.StuListBean> stuList = bean.getStuList();
                if (stuList != null) {
                    for (int i = 0; i < stuList.size(); i++) {
                        // A class with students 7 and 9 adds "&stuIds=7&stuIds=9".
                        stuIds += "&stuIds=" + stuList.get(i).getStuid();
                    }
                }
                data.add(bean);
            }
        }
        return stuIds;
    }

    /**
     * 获取所有被选中的学生分组信息
     */
    public String getGroupInfo() {
        String stuIds = "";
        for (ClassListBean bean : groups) {
            // Selected classes are skipped, so their students are reported by getClassInfo and not
            // here.
            if (!bean.isSelected()) {
                List<GroupListBean> groupList = bean.getGroupList();
                if (groupList != null) {
                    for (int i = 0; i < groupList.size(); i++) {
                        if (groupList.get(i).isSelected()) {
                            List<GroupListBean.StuArrayBean> stuArray = groupList.get(i).getStuArray();
                            if (stuArray != null) {
                                for (int j = 0; j < stuArray.size(); j++) {
                                    // Ids of every selected group are appended in order; a student
                                    // who is in two selected groups is appended twice.
                                    stuIds += "&stuIds=" + stuArray.get(j).getStuId();
                                }
                            }
                        }
                    }
                }
            }
        }
        return stuIds;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing or empty child list both give 0, so the class row still shows but cannot
        // expand to any rows.
        if (childs != null && childs.get(groupPosition) != null) {
            if (childs.get(groupPosition).size() > 0) {
                return childs.get(groupPosition).size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a child id is only unique within its own class.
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A fresh row is inflated only when there is no recycled view to reuse; the holder is
            // stored as the tag so later calls skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list, null);
            groupHolder = new GroupHolder();
            groupHolder.groupClassName = (TextView) convertView.findViewById(R.id.group_class_name);
            groupHolder.groupClassNum = (TextView) convertView.findViewById(R.id.group_class_num);
            groupHolder.addGroup = (TextView) convertView.findViewById(R.id.add_group);
            groupHolder.classDelete = (TextView) convertView.findViewById(R.id.class_delete);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The grade prefix and head count are shown only when the class has students; otherwise
        // just the class name is set.
        if (groups.get(groupPosition).getStuList() != null && groups.get(groupPosition).getStuList().size() > 0) {
            groupHolder.groupClassName.setText(groups.get(groupPosition).getGradeName() + "  " + groups.get(groupPosition).getClassName());
            groupHolder.groupClassNum.setText("(" + groups.get(groupPosition).getStuList().size() + "人)");
        } else {
            groupHolder.groupClassName.setText(groups.get(groupPosition).getClassName());
        }
        // In this list the add button is always hidden and the selection marker is always shown.
        groupHolder.addGroup.setVisibility(View.GONE);
        groupHolder.classDelete.setVisibility(View.VISIBLE);

        if (groups.get(groupPosition).isSelected()) {
            groupHolder.classDelete.setBackgroundResource(R.drawable.intelligen_selected);
        } else {
            groupHolder.classDelete.setBackgroundResource(R.drawable.intelligen_unselect);
        }
        // 点击班级：切换整个班级及其所有分组的选中状态
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A class without students cannot be selected; the toast is shown and nothing
                // changes.
                if (groups.get(groupPosition).getStuList() != null && groups.get(groupPosition).getStuList().size() > 0) {
                    List<ClassListBean.StuListBean> stuList = groups.get(groupPosition).getStuList();
                    // The enrollment year of the first student stands for the whole class.
                    String year = "" + stuList.get(0).getEnrollYear();
                    String classCode = groups.get(groupPosition).getClassCode();
                    // The branch reads the flag before it is flipped below, so true here means the
                    // tap is deselecting.
                    if (groups.get(groupPosition).isSelected()) {
                        setClassDeleteData(classCode);
                        for (int i = 0; i < childs.get(groupPosition).size(); i++) {
                            childs.get(groupPosition).get(i).setSelected(false);
                        }
                    } else {
                        // Any entry built from single groups of this class is removed first, so
                        // the new full-class entry replaces it instead of sitting beside it.
                        setClassDeleteData(classCode);
                        setClassPublishData(classCode, year, groups.get(groupPosition).getStuList());
                        for (int i = 0; i < childs.get(groupPosition).size(); i++) {
                            childs.get(groupPosition).get(i).setSelected(true);
                        }
                    }
                    groups.get(groupPosition).setSelected(!groups.get(groupPosition).isSelected());
                    // Redraws both class and group rows so their markers match the flags just
                    // changed.
                    FindGroupExpandableListViewAdapter.this.notifyDataSetChanged();
                } else {
                    ToastUtils.show(context, "该班级没有学生");
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Unlike the class row, the child holder is a local, fetched from the row's tag when the
        // row is recycled.
        ItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_name, null);
            itemHolder = new ItemHolder();
            itemHolder.groupName = (TextView) convertView.findViewById(R.id.group_name);
            itemHolder.groupDelete = (TextView) convertView.findViewById(R.id.group_delete);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // An empty group name leaves the name text unchanged.
        if (!TextUtils.isEmpty(childs.get(groupPosition).get(childPosition).getGroupName())) {
            String groupName = childs.get(groupPosition).get(childPosition).getGroupName();
            itemHolder.groupName.setText(groupName + " (" + childs.get(groupPosition).get(childPosition).getStuArray().size() + "人)");
        }

        if (childs.get(groupPosition).get(childPosition).isSelected()) {
            itemHolder.groupDelete.setBackgroundResource(R.drawable.intelligen_selected);
        } else {
            itemHolder.groupDelete.setBackgroundResource(R.drawable.intelligen_unselect);
        }
        // 点击分组：切换该分组的选中状态，并重建该班级的发布数据
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childs.get(groupPosition).get(childPosition).isSelected()) {
                    // Deselecting removes the class's whole entry, which may have been a
                    // full-class entry; the loop below rebuilds it from the groups that stay
                    // selected.
                    setClassDeleteData(groups.get(groupPosition).getClassCode());
                    for (int i = 0; i < groups.get(groupPosition).getGroupList().size(); i++) {
                        if (groups.get(groupPosition).getGroupList().get(i).isSelected()) {
                            if (i != childPosition) {
                                // When a chosen group is deselected, this class's entry was just
                                // removed, so each other group still marked selected is re-added.
                                // Those entries take the enrollment year of the class's first
                                // student, like entries made from a group click.
                                setGroupPublishData(groups.get(groupPosition).getClassCode(), "" + groups.get(groupPosition).getStuList().get(0).getEnrollYear(), childs.get(groupPosition).get(i).getStuArray());
                            }
                        }
                    }
                } else {
                    // Selecting adds this group's students, merged into the class's entry if one
                    // already exists.
                    setGroupPublishData(groups.get(groupPosition).getClassCode(), "" + groups.get(groupPosition).getStuList().get(0).getEnrollYear(), childs.get(groupPosition).get(childPosition).getStuArray());
                }
                // Any group tap turns the whole-class flag off, so the class marker no longer
                // shows it as fully chosen.
                groups.get(groupPosition).setSelected(false);
                // The group's flag is flipped after the publish data is rebuilt, because the
                // branch above depends on its old value.
                childs.get(groupPosition).get(childPosition).setSelected(!childs.get(groupPosition).get(childPosition).isSelected());
                FindGroupExpandableListViewAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the two views of a group row.
     */
    class ItemHolder {
        private TextView groupName;
        private TextView groupDelete;
    }

    /**
     * Caches the four views of a class row.
     */
    class GroupHolder {
        private TextView groupClassName;
        private TextView groupClassNum;
        private TextView addGroup;
        private TextView classDelete;
    }

    /**
     * 删除班级时，需要将传递集合中该班级的数据删除
     */
    private void setClassDeleteData(String classCode) {
        for (int i = 0; i < publishList.size(); i++) {
            if (publishList.get(i).getClassCode().equals(classCode)) {
                // Removes every entry with this class code, not just the first.
                publishList.remove(i);
                // Stepping back keeps the entry that shifts into slot i from being skipped; for
                // entries [A, A, B] and code A, both A entries are removed and B remains.
                i--;
            }
        }
    }

    private void setClassPublishData(String classCode, String year, List<ClassListBean.StuListBean> body) {
        String stuIds = "";
        // Builds one "&stuIds=" pair per student; an empty student list gives an entry with an
        // empty string.
        for (int i = 0; i < body.size(); i++) {
            stuIds += "&stuIds=" + body.get(i).getStuid();
        }
        PublishHomeworkBean bean = new PublishHomeworkBean();
        bean.setYear(year);
        bean.setStuIds(stuIds);
        bean.setClassCode(classCode);
        // Adds without checking for an existing entry, so callers clear the class code first
        // through setClassDeleteData.
        publishList.add(bean);
    }

    public List<PublishHomeworkBean> getPublishList() {
        // Returns the adapter's own list, not a copy, so changes made by the caller show up in
        // later clicks.
        return publishList;
    }

    private void setGroupPublishData(String classCode, String year, List<GroupListBean.StuArrayBean> body) {
        // The new bean is used only when no entry for this class code exists yet.
        boolean hasClass = false;
        String stuIds = "";
        for (int i = 0; i < body.size(); i++) {
            stuIds += "&stuIds=" + body.get(i).getStuId();
        }
        PublishHomeworkBean bean = new PublishHomeworkBean();
        bean.setYear(year);
        bean.setStuIds(stuIds);
        bean.setClassCode(classCode);

        for (int i = 0; i < publishList.size(); i++) {
            if (publishList.get(i).getClassCode().equals(classCode)) {
                hasClass = true;
                String oldStuId = publishList.get(i).getStuIds();
                // Merging keeps the existing year and appends: "&stuIds=1&stuIds=2" plus a group
                // holding student 3 becomes "&stuIds=1&stuIds=2&stuIds=3".
                String newStuId = oldStuId + stuIds;
                publishList.get(i).setStuIds(newStuId);
            }
        }
        if (!hasClass) {
            publishList.add(bean);
        }
    }
}
