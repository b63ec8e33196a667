/*
 * Fills weekly check rows with a check-item heading, a grade name and class names. Each row
 * carries only ids. getView turns those ids into text by searching the two lists passed to the
 * constructor: the check settings, and the grades with their classes. The heading appears only
 * where the check type changes from the row above, so rows are expected to arrive grouped by check
 * type.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuAllWeekFlagBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;

/**
 * Description:德育考核的适配器
 */
public class DeYuAllWeekAdapter extends BaseAdapter {
    private List<DeYuAllWeekFlagBean> items;
    private Context mContext;
    /**
     * Searched by getCheckName, matching on each entry's id.
     */
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemMap;//检查项
    /**
     * Each grade holds its classes; getGradeAndClass matches grades and classes by uuid.
     */
    private List<DeYuGradesAndClassesBean.DataBean> gradeMap;//班级集合

    public DeYuAllWeekAdapter(Context mContext, List<DeYuAllWeekFlagBean> items,
                              List<DeYuGradesAndClassesBean.DataBean> gradeMap,
                              List<CheckTypeAndItemsSettingsBean.DataBean> checkItemMap) {
        this.items = items;
        this.mContext = mContext;
        this.checkItemMap = checkItemMap;
        this.gradeMap = gradeMap;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_week, null);
            viewHolder = new ViewHolder();
            viewHolder.checkName = (TextView) convertView.findViewById(R.id.check_name);
            viewHolder.gradeName = (TextView) convertView.findViewById(R.id.grade_name);
            viewHolder.className = (TextView) convertView.findViewById(R.id.class_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Type id 0 never reaches the settings list. Other ids go through getCheckName, which
        // returns an empty name when nothing matches, so the row then shows only the "检查项："
        // prefix.
        String name;
        //检查项目id  0代表“综合评价”，直接写死
        if (items.get(position).getCheckTypeId() == 0) {
            //检查项目名称
            name = "综合评价";
        } else {
            //检查项目名称
            name = getCheckName(items.get(position).getCheckTypeId());
        }
        viewHolder.checkName.setText("检查项：" + name);

        // The heading shows on the first row and wherever the type id differs from the row above:
        // ids 3, 3, 5 give shown, hidden, shown. Both outcomes set visibility explicitly because
        // recycled rows keep their old state.
        String gradeClass;
        //第一条，检查项目一定显示。
        if (position == 0) {
            viewHolder.checkName.setVisibility(View.VISIBLE);
        } else {
            //项目与上一条的项目一样，隐藏
            if (items.get(position).getCheckTypeId() == items.get(position - 1).getCheckTypeId()) {
                viewHolder.checkName.setVisibility(View.GONE);
            } else {
                viewHolder.checkName.setVisibility(View.VISIBLE);
            }
        }

        // The lookup joins the grade name and the class list with two spaces, and split separates
        // them again. Grade "A" with classes "1" and "2" gives "A  1, 2, ", split into "A" and "1,
        // 2, ". With no matching class the text is "A  ", split drops the trailing empty part, and
        // the one-part branch runs.
        gradeClass = getGradeAndClass(items.get(position).getGradeUuid(), items.get(position).getClassUuid());
        if (!TextUtils.isEmpty(gradeClass)) {
            String[] split = gradeClass.split("  ");
            if (split.length == 1) {
                // The one-part case clears className, so a recycled row does not keep the class
                // names of an earlier row.
                viewHolder.gradeName.setText(split[0]);
                viewHolder.className.setText("");
            } else if (split.length == 2) {
                viewHolder.gradeName.setText(split[0]);
                viewHolder.className.setText(split[1]);
            }
        }

        return convertView;
    }

    /**
     * 通过id，返回对应的检查项名称
     *
     * @param checkId
     * @return
     */
    private String getCheckName(int checkId) {
        // Linear search where the first match wins; an id missing from the settings gives an empty
        // string.
        String item = "";
        for (int i = 0; i < checkItemMap.size(); i++) {
            if (checkId == checkItemMap.get(i).getId()) {
                item = checkItemMap.get(i).getName();
                break;
            }
        }
        return item;
    }

    /**
     * 通过年级id和班级id，返回对应的年级名称和班级名称
     *
     * @param gradeId
     * @param strings
     * @return
     */
    private String getGradeAndClass(String gradeId, List<String> strings) {
        // For every grade whose uuid matches, each of its classes whose uuid is in the id list
        // adds its name followed by ", ". Names follow the grade's own class order, not the order
        // of the ids. An id listed twice adds its name twice.
        String grade = "";
        String cls = "";
        for (int i = 0; i < gradeMap.size(); i++) {
            //找到对应的年级id，获取年级名称
            if (gradeId.equals(gradeMap.get(i).getUuid())) {
                grade = gradeMap.get(i).getName();
                //找到对应的年级id，则获取年级下面的班级名称
                List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classes = gradeMap.get(i).getClasses();
                for (int j = 0; j < classes.size(); j++) {

                    for (int k = 0; k < strings.size(); k++) {
                        if (classes.get(j).getUuid().equals(strings.get(k))) {
                            cls += classes.get(j).getName() + ", ";
                        }
                    }
                }
            }
        }
        // This two-space separator must stay in step with the split in getView.
        return grade + "  " + cls;
    }

    class ViewHolder {
        private TextView checkName;
        private TextView gradeName;
        private TextView className;
    }

}
