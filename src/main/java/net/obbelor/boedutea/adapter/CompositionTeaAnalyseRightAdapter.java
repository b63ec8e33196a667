/*
 * Shows one row of teacher statistics per entry. getView empties the row's LinearLayout and
 * addView refills it with seven cells inflated from item_composition_audting. The cells are, in
 * order: class names, all-title count, subject count, title count, submit count, comments count
 * and remark count. Each column gets a fixed width, and the seven widths add up to 270 + 3×200 +
 * 3×170 = 1380.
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
import net.obbelor.boedutea.bean.CompositionTeaStatisticsBean;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;

public class CompositionTeaAnalyseRightAdapter extends BaseAdapter {

    private Context mContext;
    private List<CompositionTeaStatisticsBean.DataBean> items;
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;

    /**
     * Only items and mContext are set here; the list is kept by reference and read on every
     * getCount and getView.
     */
    public CompositionTeaAnalyseRightAdapter(Context context,List<CompositionTeaStatisticsBean.DataBean> list){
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
     * Like the score adapter, this rebuilds the cells on every call, so a recycled row shows the
     * data of items.get(i).
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null){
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
     * Each pass inflates a fresh cell, styles it alike, then picks its text and width from the
     * index. The caller must clear the container first, or a recycled row would hold fourteen
     * cells.
     */
    private void addView(CompositionTeaStatisticsBean.DataBean dataBean, LinearLayout linearLayout) {
        for (int i = 0 ;i < 7; i ++){
            View addView = LayoutInflater.from(mContext).inflate(R.layout.item_composition_audting, null);
            TextView itemCheckText = (TextView)addView.findViewById(R.id.adting_name_text);
            itemCheckText.setBackground(null);
            itemCheckText.setTextColor(Color.parseColor("#7b7b7b"));
            itemCheckText.setGravity(Gravity.CENTER);
            // The cast needs the text view's parent in item_composition_audting to be a
            // LinearLayout. Widths below are raw pixels, so the columns take up a different share
            // of the screen on devices of different density.
            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)itemCheckText.getLayoutParams();
            if (i == 0){
                // Class names are already text, so unlike the counts below they need no ""
                // appended to reach the CharSequence overload of setText.
                itemCheckText.setText(dataBean.getClassNames());
                // The first column is widest (270), the next three take 200 each and the last
                // three 170 each.
                layoutParams.width= 270;
                itemCheckText.setLayoutParams(layoutParams);
            }
            if (i == 1){
                itemCheckText.setText(dataBean.getAllTitleCounts()+"");
                layoutParams.width= 200;
                itemCheckText.setLayoutParams(layoutParams);
            }
            if (i == 2){
                itemCheckText.setText(dataBean.getSubjectCounts()+"");
                layoutParams.width= 200;
                itemCheckText.setLayoutParams(layoutParams);
            }
            if (i == 3){
                itemCheckText.setText(dataBean.getTitleCounts()+"");
                layoutParams.width= 200;
                itemCheckText.setLayoutParams(layoutParams);
            }
            if (i == 4){
                itemCheckText.setText(dataBean.getSubmitCounts()+"");
                layoutParams.width= 170;
                itemCheckText.setLayoutParams(layoutParams);
            }
            if (i == 5){
                itemCheckText.setText(dataBean.getCommentsCounts()+"");
                layoutParams.width= 170;
                itemCheckText.setLayoutParams(layoutParams);
            }
            if (i == 6){
                itemCheckText.setText(dataBean.getRemarkCounts()+"");
                layoutParams.width= 170;
                itemCheckText.setLayoutParams(layoutParams);
            }
            linearLayout.addView(addView);
        }
    }

    class ViewHolder{
        private LinearLayout adtingCheckLy;

    }
}
