/*
 * Builds the right-hand cells of one topic statistics row. There are eight text cells, one per
 * value, each inflated from the shared score cell layout and added to the row's container at a
 * fixed width taken from WIDTHS. The last cell shows a fixed label in its own color. Tapping it
 * opens the article collection screen for that topic, passing the row's data entry as an intent
 * extra.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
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
import net.obbelor.boedutea.activity.CompositionArticleCollectionsActivity;
import net.obbelor.boedutea.bean.CompositionTitleStatisticsBean;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 题目统计表的右侧各列:发布人、发布时间、班级、作文数、五星数、五星占比、共享状态、操作。
 * 列宽与表头相同;"查看"打开这个题目的作文集。
 */
public class CompositionTitleAnalyseRightAdapter extends BaseAdapter {

    /**
     * Widths are in pixels, one per column, in the same order as the texts array built in getView.
     * The two arrays must stay the same length, since each cell reads WIDTHS[k].
     */
    private static final int[] WIDTHS = {190, 420, 200, 170, 170, 220, 220, 170};
    private Context mContext;
    private List<CompositionTitleStatisticsBean.DataBean> items;
    private TitleAnLoading titleAnLoading;

    public CompositionTitleAnalyseRightAdapter(Context context, List<CompositionTitleStatisticsBean.DataBean> list, TitleAnLoading titleAnLoading) {
        this.mContext = context;
        this.items = list;
        this.titleAnLoading = titleAnLoading;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The row is inflated fresh on every call and convertView is not reused. A reused row's
        // container would already hold cells, and this loop would add a second set to it.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_audting_list, null);
        LinearLayout row = (LinearLayout) view.findViewById(R.id.adting_check_ly);
        CompositionTitleStatisticsBean.DataBean dataBean = items.get(i);
        // Counts become strings by concatenating with "". A share state of 0 shows "未共享", and any
        // other value shows "已共享".
        String[] texts = {dataBean.getCreateName(),
                dataBean.getCreateTime(),
                dataBean.getClassNames(), dataBean.getArticleCount() + "", dataBean.getStarCount() + "",
                dataBean.getStarPercent(), dataBean.getShareState() == 0 ? "未共享" : "已共享", "查看"};
        for (int k = 0; k < texts.length; k++) {
            View cell = LayoutInflater.from(mContext).inflate(R.layout.layout_com_anylse_score, null);
            TextView text = (TextView) cell.findViewById(R.id.check_item);
            text.setGravity(Gravity.CENTER);
            text.setText(texts[k]);
            // Only the last column, the view action, gets the highlight color; every other cell
            // uses the grey.
            text.setTextColor(Color.parseColor(k == texts.length - 1 ? "#1CCF77" : "#7b7b7b"));
            // LinearLayout.LayoutParams widths are raw pixels, so columns keep the same pixel
            // width on every screen density.
            row.addView(cell, new LinearLayout.LayoutParams(WIDTHS[k], ViewGroup.LayoutParams.WRAP_CONTENT));
            if (k == texts.length - 1) {
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CompositionArticleCollectionsActivity.class);
                        // putExtra accepts the entry here only because its type is Serializable or
                        // Parcelable. The target screen reads it back under this same key.
                        intent.putExtra("CompositionTitleInfo", items.get(i));
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        return view;
    }
}
