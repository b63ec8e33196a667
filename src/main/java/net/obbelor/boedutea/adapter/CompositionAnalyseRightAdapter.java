/*
 * Fills one row per student with eight count cells in a fixed order. getView clears the row's
 * container and addView inflates fresh cells for the bound student. Data comes only from the list
 * passed to the constructor, and no method here reads checkItemList.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.CompositionStudentStatisticsBean;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;

/**
 * 右侧学生
 */

public class CompositionAnalyseRightAdapter extends BaseAdapter {

    private Context mContext;
    private List<CompositionStudentStatisticsBean.DataBean> items;
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;

    public CompositionAnalyseRightAdapter(Context context, List<CompositionStudentStatisticsBean.DataBean> items) {
        // The list is kept by reference and must be non-null, since getCount reads its size
        // directly.
        this.items = items;
        this.mContext = context;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_audting_list, null);
            holder = new ViewHolder();
            holder.adtingCheckLy = (LinearLayout) convertView.findViewById(R.id.adting_check_ly);
           convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clearing is required because a recycled row still holds the previous student's eight
        // cells; without it, rows would grow to 16, 24 and more cells.
        holder.adtingCheckLy.removeAllViews();
        addView(items.get(position), holder.adtingCheckLy);
        return convertView;
    }

    class ViewHolder {
        private LinearLayout adtingCheckLy;
    }

    /**
     * Inflates a new cell on every pass and every bind, so each row creates eight views per
     * getView call. Index i picks the getter, in the order given by the comment inside the loop.
     */
    private void addView(CompositionStudentStatisticsBean.DataBean bean,LinearLayout layout){
        for (int i = 0; i < 8; i++){
            View audtiView = LayoutInflater.from(mContext).inflate(R.layout.item_composition_audting, null);
            TextView adting_name_text = (TextView) audtiView.findViewById(R.id.adting_name_text);
            // Each cell's background is removed and its text is set grey and centred, overriding
            // the inflated layout's styling.
            adting_name_text.setBackground(null);
            adting_name_text.setTextColor(Color.parseColor("#7b7b7b"));
            adting_name_text.setGravity(Gravity.CENTER);

            // 依次为：投稿次数、5星、4星、3星、2星、1星、点赞、评论数
            if (i == 0){
                adting_name_text.setText(""+bean.getSubmitCounts());
            }
            if (i == 1){
                adting_name_text.setText(""+bean.getStar5Count());
            }
            if (i == 2){
                adting_name_text.setText(""+bean.getStar4Count());
            }
            if (i == 3){
                adting_name_text.setText(""+bean.getStar3Count());
            }
            if (i == 4){
                adting_name_text.setText(""+bean.getStar2Count());
            }
            if (i == 5){
                adting_name_text.setText(""+bean.getStar1Count());
            }
            if (i == 6){
                adting_name_text.setText(""+bean.getPraiseCount());
            }
            if (i == 7){
                adting_name_text.setText(""+bean.getCommentCount());
            }
            layout.addView(audtiView);
        }

    }
}
