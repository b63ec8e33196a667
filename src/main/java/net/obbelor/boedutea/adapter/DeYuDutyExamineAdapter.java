/*
 * Fills a duty assessment table with one row per assessment entry. Each row shows the teacher's
 * name, looked up in the teacher map by the entry's teacher key, and two counts. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DutyAssessmentBean;

public class DeYuDutyExamineAdapter extends BaseAdapter {
    private Context mContext;
    private List<DutyAssessmentBean.DataBean> items;
    private Map<String, AllTeachersBean.DataBean> allTeachersMap;
    public DeYuDutyExamineAdapter(Context context, List<DutyAssessmentBean.DataBean> dutyAssessmentsList, Map<String, AllTeachersBean.DataBean> allTeachersMap) {
        this.items = dutyAssessmentsList;
        this.mContext = context;
        this.allTeachersMap = allTeachersMap;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_dy_exam, null);
            viewHolder = new ViewHolder();
            viewHolder.classItem = (TextView)view.findViewById(R.id.class_item);
            viewHolder.scoreItem = (TextView)view.findViewById(R.id.score_item);
            viewHolder.checkItem = (TextView)view.findViewById(R.id.check_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The name is read from the lookup result without a check, so the map must contain every
        // entry's teacher key.
        AllTeachersBean.DataBean data = allTeachersMap.get(items.get(i).getTeacher());
        viewHolder.classItem.setText(data.getName());
        // Prefixing an empty string turns each count into text, which keeps setText from resolving
        // to its resource-id overload. The record count goes in the score column and the summary
        // count in the check column.
        viewHolder.scoreItem.setText(""+items.get(i).getRecordCount());
        viewHolder.checkItem.setText(""+items.get(i).getSummaryCount());
        return view;
    }
    class ViewHolder {
        private TextView classItem;
        private TextView scoreItem;
        private TextView checkItem;
    }
}
