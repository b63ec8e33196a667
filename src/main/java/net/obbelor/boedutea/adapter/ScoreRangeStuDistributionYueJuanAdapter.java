/*
 * Draws the same score-range bar rows as the class version, for the per-student interval bean. It
 * adds a class_type label that marks where one group of rows ends and the next begins. The label
 * is used only when a row's type contains "(". The percent value is turned into a string before
 * parsing, so any return type of getRangePercent can feed the bar weight.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import net.obbelor.boedutea.bean.YueJuanClassCourseFractionIntervalBean;

public class ScoreRangeStuDistributionYueJuanAdapter extends BaseAdapter {
    private List<YueJuanClassCourseFractionIntervalBean.ResultBean.FractionIntervalListBean> datas;
    private LayoutInflater inflater;

    public ScoreRangeStuDistributionYueJuanAdapter(List<YueJuanClassCourseFractionIntervalBean.ResultBean.FractionIntervalListBean> datas, Context context) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public YueJuanClassCourseFractionIntervalBean.ResultBean.FractionIntervalListBean getItem(int position) {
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
        if (position % 2 == 0) {
            progress.setBackgroundResource(R.color.common_td_orange);
        } else {
            progress.setBackgroundResource(R.color.common_td_red);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) Tools.fromDpToPx(16),
                convertToFloat(getItem(position).getRangePercent() + ""));

        progress.setLayoutParams(params);

        TextView number = ViewHolderUtils.get(convertView, R.id.id_tm_srsd_number);
        number.setText(getItem(position).getRangeNum() + "");

        TextView classType = ViewHolderUtils.get(convertView, R.id.class_type);
        // With types [A(1), A(1), B(2), B(2)], position 0 shows its own type, "A(1)". Position 1
        // differs from the next row, so it shows the coming "B(2)". Position 2 matches the next
        // row and hides the label. Position 3 is the last row after position 0, so it hides the
        // label. Each middle row's label therefore names the group that starts on the following
        // row.
        if (!TextUtils.isEmpty(getItem(position).getType()) && getItem(position).getType().contains("(")) {
            if (position + 1 < datas.size() && position != 0) {
                if (TextUtils.equals(getItem(position).getType(), getItem(position + 1).getType())) {
                    classType.setVisibility(View.GONE);
                } else {
                    classType.setVisibility(View.VISIBLE);
                    classType.setText(getItem(position + 1).getType());
                }
            }else {
                if (position ==0){
                    classType.setVisibility(View.VISIBLE);
                    classType.setText(getItem(position).getType());
                }else {
                    classType.setVisibility(View.GONE);
                }

            }
        } else {
            classType.setVisibility(View.GONE);
        }

        TextView percent = ViewHolderUtils.get(convertView, R.id.id_tm_srsd_percent);
        // Unlike the class version, this text is always set. 12.5 shows as "12.5%" and null shows
        // as "null%".
        percent.setText(getItem(position).getRangePercent() + "%");
        return convertView;
    }

    /**
     * Same parsing as the class version: null, empty or unparsable input gives 0.
     */
    public static float convertToFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
        }

        return 0;
    }
}
