/*
 * Holds the views of one RecyclerView row, found once in the constructor so that binding code can
 * set them directly: a TextView, a LinearLayout container and a MyListView.
 */
package net.obbelor.boedutea.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.MyListView;

/**
 * 学情分析一行：错题 TOP 标题、错题列表、知识点错误柱状列表
 */
public class MyHolder extends RecyclerView.ViewHolder {
    public TextView errorCtbRate;
    public LinearLayout errorQuestionList;
    public MyListView errorBarchart;

    public MyHolder(View itemView) {
        // The lookups run once per holder rather than on every bind. Each cast assumes the
        // layout's view at that id has that type.
        super(itemView);
        errorCtbRate = (TextView) itemView.findViewById(R.id.error_ctb_rate);
        errorQuestionList = (LinearLayout) itemView.findViewById(R.id.error_question_ly);
        errorBarchart = (MyListView) itemView.findViewById(R.id.error_barchart);
    }
}
