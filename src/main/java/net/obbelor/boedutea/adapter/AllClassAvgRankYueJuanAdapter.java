/*
 * Fills one row per class of a ranking list from YueJuanCousrgeThreeRatioBean.ResultBean entries.
 * Each row shows the class name, teacher, tested student count, class average score, average
 * difference, and the grade-top count with its rate. Rows come from item_tm_classes_rank and are
 * reused through convertView, with child views looked up through ViewHolderUtils. max fixes the
 * class-name column width, and courseCode picks which teacher is shown.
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

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanCousrgeThreeRatioBean;

public class AllClassAvgRankYueJuanAdapter extends BaseAdapter {
    private List<YueJuanCousrgeThreeRatioBean.ResultBean> rank;
    private LayoutInflater inflater;
    private int max;
    private String courseCode;

    public AllClassAvgRankYueJuanAdapter(Context context,
               List<YueJuanCousrgeThreeRatioBean.ResultBean> rank, int max,String courseCode) {
        this.rank = rank;
        this.inflater = LayoutInflater.from(context);
        this.max = max;
        this.courseCode = courseCode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem would throw on a null list, so only call it while
        // getCount is above zero.
        if (rank == null) {
            return 0;
        } else {
            return rank.size();
        }
    }

    @Override
    public YueJuanCousrgeThreeRatioBean.ResultBean getItem(int position) {
        return rank.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_tm_classes_rank,
                    parent, false);
        }

        TextView classN = (TextView) ViewHolderUtils.get(convertView,
                R.id.id_item_tm_class_name);
        // max is written as the layout width in pixels, giving the class-name column the same
        // width in every row.
        ViewGroup.LayoutParams lp2 = classN.getLayoutParams();
        lp2.width = max;
        // 设置动态宽度
        classN.setLayoutParams(lp2);
        // Appending "" turns a null value into the text "null" instead of throwing.
        classN.setText(getItem(position).getClassName() + "");

        TextView tName = (TextView) ViewHolderUtils.get(convertView,
                R.id.id_item_tm_teacher_name);

        // A courseCode of "0" shows the head teacher; any other value, including null, shows the
        // subject teacher.
        if (TextUtils.equals(courseCode,"0")) {
            tName.setText(getItem(position).getHeadTeacher() + "");
        } else {
            tName.setText(getItem(position).getSubjectTeacher() + "");
        }
        ((TextView) ViewHolderUtils.get(convertView,
                R.id.id_item_tm_exam_number)).setText(getItem(position)
                .getTestStudentCount() + "");
        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_avg_score))
                .setText(getItem(position).getClassAvgScore() + "");
        ((TextView) ViewHolderUtils.get(convertView,
                R.id.id_item_tm_avg_difference)).setText(getItem(position)
                .getClassAvgDiff() + "");
        TextView numberScale = (TextView) ViewHolderUtils.get(convertView,R.id.id_item_tm_number_scale);
        try {
            // Shown as count/rate% with ".00" removed: count 12 and rate "35.00" give "12/35%",
            // while "35.50" stays "12/35.50%". If the rate is null, the exception is swallowed and
            // the cell keeps its earlier text.
            numberScale.setText(getItem(position).getGradeTopCount()+"/"+ getItem(position).getGradeTopRate().replace(".00","")+"%");
        }catch (Exception e) {

        }
        return convertView;
    }
}
