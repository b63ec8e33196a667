/*
 * Fills item_tm_classes_rank rows, one per class, from YueJuanCousrgeThreeRatioBean.ResultBean
 * entries. Each row shows the class name, teacher and tested student count, then excellent, good
 * and pass figures in the last three cells. Rows are reused through convertView, and child views
 * are looked up through ViewHolderUtils. max fixes the class-name column width, and courseCode
 * picks the teacher.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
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

/**
 * 全班排名
 */
public class AllClassThreeRateYueJuanAdapter extends BaseAdapter {
    private List<YueJuanCousrgeThreeRatioBean.ResultBean> rank;
    private LayoutInflater inflater;
    private Activity mContext;
    private int max;
    private String courseCode;

    public AllClassThreeRateYueJuanAdapter(Activity context,
          List<YueJuanCousrgeThreeRatioBean.ResultBean> rank, int max,String courseCode) {
        this.rank = rank;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.max = max;
        this.courseCode = courseCode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem would throw on it, so only call it while getCount
        // is above zero.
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

        TextView classN = (TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_class_name);
        ViewGroup.LayoutParams lp2 = classN.getLayoutParams();
        // max is written as the layout width in pixels, giving the class-name column the same
        // width in every row.
        lp2.width = max;
        classN.setLayoutParams(lp2);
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

        ((TextView) ViewHolderUtils.get(convertView, R.id.id_item_tm_exam_number)).setText(getItem(position).getTestStudentCount() + "");
        // The layout's average-score, average-difference and number-scale cells are reused here
        // for the excellent, good and pass figures.
        TextView id_item_tm_avg_score = (TextView) ViewHolderUtils.get(convertView,R.id.id_item_tm_avg_score);
        TextView id_item_tm_avg_difference = (TextView) ViewHolderUtils.get(convertView,R.id.id_item_tm_avg_difference);
        TextView id_item_tm_number_scale = (TextView) ViewHolderUtils.get(convertView,R.id.id_item_tm_number_scale);

        try {

            // Each cell shows count/rate% with ".00" removed, so 8 and "20.00" give "8/20%". One
            // try covers all three: if the excellent rate is null, the good and pass cells are not
            // set either and keep their earlier text.
            id_item_tm_avg_score.setText(getItem(position).getExcellentNumber()+"/"+ getItem(position).getExcellentRate().replace(".00","")+"%");
            id_item_tm_avg_difference.setText(getItem(position).getGoodNumber()+"/"+ getItem(position).getGoodRate().replace(".00","")+"%");
            id_item_tm_number_scale.setText(getItem(position).getPassNumber()+"/"+ getItem(position).getPassRate().replace(".00","")+"%");

        }catch (Exception e) {

        }


        return convertView;
    }
}
