/*
 * Shows one row per score range: the range label, a bar sized by the range percent, the student
 * count and the percent with a % sign. Bars alternate orange on even positions and red on odd
 * ones.
 */
package net.obbelor.boedutea.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.chart.Tools;

import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.teachingmanager.ScoreRangeStusEntity;

/**
 * 分数段学生分布：每段一行，分数段、人数条、人数、占比
 */
public class ScoreRangeStuDistributionAdapter extends BaseAdapter {
    private List<ScoreRangeStusEntity> datas;
    private LayoutInflater inflater;

    public ScoreRangeStuDistributionAdapter(List<ScoreRangeStusEntity> datas, Context context) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ScoreRangeStusEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tm_score_range_stu_distribution, parent, false);
        }
        TextView tag = ViewHolderUtils.get(convertView, R.id.id_tm_srsd_tag);
        tag.setText(getItem(position).getRangeLabel());

        ImageView progress = ViewHolderUtils.get(convertView, R.id.id_tm_srsd_progress);
        // The colour is set on every bind because a reused row keeps the previous row's colour.
        if (position % 2 == 0) {
            progress.setBackgroundResource(R.color.common_td_orange);
        } else {
            progress.setBackgroundResource(R.color.common_td_red);
        }
        // Width 0 with the percent as layout weight, so in a horizontal LinearLayout the bar's
        // width follows its share of the total weight; the height is 16dp converted to pixels.
        progress.setLayoutParams(new LinearLayout.LayoutParams(0, (int) Tools.fromDpToPx(16),
                getItem(position).getRangePercent()));

        TextView number = ViewHolderUtils.get(convertView, R.id.id_tm_srsd_number);
        // Adding "" turns the count into text; setText with a bare int would look it up as a
        // string resource id.
        number.setText(getItem(position).getRangeNum() + "");
        // Looked up and null-checked because the row may not contain this view; when present it is
        // hidden.
        View classType = convertView.findViewById(R.id.class_type);
        if (classType != null) {
            classType.setVisibility(View.GONE);
        }
        TextView percent = ViewHolderUtils.get(convertView, R.id.id_tm_srsd_percent);
        percent.setText(getItem(position).getRangePercent() + "%");
        return convertView;
    }
}
