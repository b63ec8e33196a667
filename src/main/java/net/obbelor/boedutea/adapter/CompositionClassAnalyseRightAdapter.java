/*
 * Shows one row per class-statistics item, building each row from five inflated cells in a
 * LinearLayout. The cells hold the class count, the submit count, the submit and star percentages,
 * the comments and remark percentages, and finally the praise count, the comment count and a fixed
 * zero. The cells are created anew each time a row is bound, not kept in the holder.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.CompositionClassStatisticsBean;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;

public class CompositionClassAnalyseRightAdapter extends BaseAdapter {

    private List<CompositionClassStatisticsBean.DataBean> items;
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;
    private Context mContext;

    public CompositionClassAnalyseRightAdapter(Context context, List<CompositionClassStatisticsBean.DataBean> items) {
        this.items = items;
        mContext = context;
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
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            // Columns are rebuilt each time a row is bound, so a recycled row shows the item of
            // its current position.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_audting_list, null);
            holder = new ViewHolder();
            holder.adtingCheckLy = (LinearLayout) convertView.findViewById(R.id.adting_check_ly);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // addView only appends, so the old cells must be cleared first; otherwise a recycled row
        // would gain another five cells each time it is bound.
        holder.adtingCheckLy.removeAllViews();
        addView(items.get(position), holder.adtingCheckLy);


        return convertView;

    }

    /**
     * Appends the cells in a fixed order that must match the header columns. The layout used by
     * each cell decides whether it holds one, two or three values.
     */
    private void addView(CompositionClassStatisticsBean.DataBean dataBean, LinearLayout linearLayout) {
        View classCountView = LayoutInflater.from(mContext).inflate(R.layout.layout_com_anylse_title2, null);
        TextView checkItem = (TextView) classCountView.findViewById(R.id.check_item);
        // The title-style layout is reused as a data cell, with its background removed and its
        // text in grey.
        checkItem.setBackground(null);
        checkItem.setTextColor(Color.parseColor("#7b7b7b"));
        //班级数量
        checkItem.setText(dataBean.getClassCounts() + "");
        linearLayout.addView(classCountView);

        View submitView = LayoutInflater.from(mContext).inflate(R.layout.layout_com_anylse_title2, null);
        TextView checkItem1 = (TextView) submitView.findViewById(R.id.check_item);
        checkItem1.setBackground(null);
        checkItem1.setTextColor(Color.parseColor("#7b7b7b"));
        //提交数量
        checkItem1.setText(dataBean.getSubmitCount() + "");
        linearLayout.addView(submitView);

        View starView = LayoutInflater.from(mContext).inflate(R.layout.layout_com_anylse2, null);
        // The two-value layout's background is removed so these cells match the plain count cells.
        starView.setBackground(null);
        TextView itemText1 = (TextView) starView.findViewById(R.id.item_text1);
        TextView itemText2 = (TextView) starView.findViewById(R.id.item_text2);
        //提交百分比
        itemText1.setText(dataBean.getSubmitPercent());
        //星级百分比
        itemText2.setText(dataBean.getStarPercent());
        linearLayout.addView(starView);

        View aveView = LayoutInflater.from(mContext).inflate(R.layout.layout_com_anylse2, null);
        aveView.setBackground(null);
        TextView itemText11 = (TextView) aveView.findViewById(R.id.item_text1);
        TextView itemText21 = (TextView) aveView.findViewById(R.id.item_text2);
        //评论百分比
        itemText11.setText(dataBean.getCommentsPercent());
        //评语百分比
        itemText21.setText(dataBean.getRemarkPercent());
        linearLayout.addView(aveView);

        View rectifyView = LayoutInflater.from(mContext).inflate(R.layout.layout_com_anylse4, null);
        rectifyView.setBackground(null);
        TextView itemText1s = (TextView) rectifyView.findViewById(R.id.item_text1);
        TextView itemText2s = (TextView) rectifyView.findViewById(R.id.item_text2);
        TextView itemText3 = (TextView) rectifyView.findViewById(R.id.item_text3);
        //点赞数量
        itemText1s.setText(dataBean.getPraiseCounts() + "");
        //评论数量
        itemText2s.setText(dataBean.getCommentCounts() + "");
        // The third value in the last cell is always "0"; no field of the item is read for it.
        itemText3.setText("0");
        linearLayout.addView(rectifyView);


    }


    /**
     * Caches only the container, because the cells inside are rebuilt on every bind.
     */
    class ViewHolder {
        private LinearLayout adtingCheckLy;
    }
}
