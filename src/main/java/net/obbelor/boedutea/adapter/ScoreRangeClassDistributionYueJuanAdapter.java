/*
 * Draws a horizontal bar chart of score ranges, one row per interval, showing the range label, a
 * colored bar, the count and the percentage. The bar's length comes from a LinearLayout weight
 * parsed from the percent string, so its share of the row depends on the weights of its siblings
 * in the item layout. Child views are looked up through ViewHolderUtils.get on each call rather
 * than through a holder set up in this class.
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
import net.obbelor.boedutea.bean.YueJuanClassCourseFractionIntervalListBean;

public class ScoreRangeClassDistributionYueJuanAdapter extends BaseAdapter {
    private List<YueJuanClassCourseFractionIntervalListBean.ResultBean.FractionIntervalListBean> datas;
    private LayoutInflater inflater;

    public ScoreRangeClassDistributionYueJuanAdapter(List<YueJuanClassCourseFractionIntervalListBean.ResultBean.FractionIntervalListBean> datas, Context context) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public YueJuanClassCourseFractionIntervalListBean.ResultBean.FractionIntervalListBean getItem(int position) {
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
        // Bar colors alternate: even positions are orange and odd positions are red.
        if (position % 2 == 0) {
            progress.setBackgroundResource(R.color.common_td_orange);
        } else {
            progress.setBackgroundResource(R.color.common_td_red);
        }

        // The width is 0 and the weight is the parsed percent, at a fixed height of 16dp. "35.5"
        // gives weight 35.5. An empty or unparsable value gives weight 0, so the bar takes no
        // width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) Tools.fromDpToPx(16),
                convertToFloat(getItem(position).getRangePercent()));

        progress.setLayoutParams(params);

        TextView number = ViewHolderUtils.get(convertView, R.id.id_tm_srsd_number);
        number.setText(getItem(position).getRangeNum() + "");

        TextView percent = ViewHolderUtils.get(convertView, R.id.id_tm_srsd_percent);
        String s = getItem(position).getRangePercent();
        // The percent text is written only when the string is non-empty. "35.5" shows as "35.5%".
        if (!TextUtils.isEmpty(s)) {
            try {
                percent.setText(s + "%");
            } catch (Exception e) {
            }
        }

        return convertView;
    }

    /**
     * Returns 0 for null, an empty string or any text Float.parseFloat rejects, so callers never
     * see an exception. For example, "12.5" gives 12.5 and "abc" gives 0.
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
