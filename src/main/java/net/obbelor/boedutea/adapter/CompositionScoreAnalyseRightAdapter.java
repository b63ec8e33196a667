/*
 * Shows one statistics row per score-statistics entry. Each row is a LinearLayout holder that
 * getView empties and then refills through addView with four cells inflated from
 * layout_com_anylse_score. The first three cells hold the submit count, the comments percentage
 * and the total.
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
import net.obbelor.boedutea.bean.CompositionScoreStatisticsBean;

/**
 * The list is kept by reference, so getCount and getView always read the caller's current
 * contents.
 */
public class CompositionScoreAnalyseRightAdapter extends BaseAdapter {

    private Context mContext;
    private List<CompositionScoreStatisticsBean.DataBean> items;

    public CompositionScoreAnalyseRightAdapter(Context context,List<CompositionScoreStatisticsBean.DataBean> list){
        this.items = list;
        this.mContext = context;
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

    /**
     * Cells are cleared and filled again for the current item each time a row is bound, including
     * recycled rows.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
            // Inflating with a null parent drops the root's layout_* attributes, so the row gets
            // default layout params from the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_audting_list, null);
            holder = new ViewHolder();
            holder.adtingCheckLy = (LinearLayout)view.findViewById(R.id.adting_check_ly);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        holder.adtingCheckLy.removeAllViews();
        addView(items.get(i), holder.adtingCheckLy);
        return view;
    }

    /**
     * Appends four cells to linearLayout. Index 0 shows the submit count, 1 the comments
     * percentage and 2 the total. The caller must empty the container first, or cells pile up
     * across binds.
     */
    private void addView(CompositionScoreStatisticsBean.DataBean dataBean, LinearLayout linearLayout) {
        for (int i = 0 ;i < 4; i ++){
            View addView = LayoutInflater.from(mContext).inflate(R.layout.layout_com_anylse_score, null);
            TextView itemCheckText = (TextView)addView.findViewById(R.id.check_item);
            // Clearing the background and setting grey, centred text overrides the cell layout's
            // own styling.
            itemCheckText.setBackground(null);
            itemCheckText.setTextColor(Color.parseColor("#7b7b7b"));
            itemCheckText.setGravity(Gravity.CENTER);
            if (i == 0){
                // Appending "" turns the value into a String, so setText never takes the int
                // overload that looks up a string resource.
                itemCheckText.setText(dataBean.getSubmitCount()+"");
            }
            if (i == 1){
                itemCheckText.setText(dataBean.getCommentsPercent());
            }
            if (i == 2){
                itemCheckText.setText(dataBean.getTotal()+"");
            }
            linearLayout.addView(addView);
        }
    }

    class ViewHolder{
        private LinearLayout adtingCheckLy;
    }
}
