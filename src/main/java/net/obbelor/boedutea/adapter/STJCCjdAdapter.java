/*
 * Binds score-sheet rows into a table-like ListView in which only the first row carries the column
 * header labels. getView inflates the row once and caches its fifteen views in a ViewHolder stored
 * as the view's tag. On each call it toggles the header labels by position and shows or hides the
 * bzda column according to the itemType chosen at construction. It then fills the cells from the
 * row's DataBean and stripes the background.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.STJCCjdBean;

public class STJCCjdAdapter extends BaseAdapter{
    private Context context;
    private List<STJCCjdBean.MegMapBean.DataBean> reset;
    /**
     * Fixed for the adapter's life: 0 shows the bzda column in every row, and any other value
     * hides it.
     */
    private int itemType;

    public STJCCjdAdapter(Context context, List<STJCCjdBean.MegMapBean.DataBean> reset, int itemType) {
        this.context = context;
        this.reset = reset;
        this.itemType = itemType;
    }

    @Override
    public int getCount() {
        return reset.size();
    }

    @Override
    public Object getItem(int position) {
        return reset.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stjc_cjd, null);
            holder.tihaoLy = (LinearLayout) convertView.findViewById(R.id.tihao_ly);
            holder.tihaoTv = (TextView) convertView.findViewById(R.id.tihao_tv);
            holder.queNum = (TextView) convertView.findViewById(R.id.que_num);
            holder.bzdaLy = (LinearLayout) convertView.findViewById(R.id.bzda_ly);
            holder.answerTv = (TextView) convertView.findViewById(R.id.answer_tv);
            holder.queAnswer = (TextView) convertView.findViewById(R.id.que_answer);
            holder.xsxxLy = (LinearLayout) convertView.findViewById(R.id.xsxx_ly);
            holder.selectTv = (TextView) convertView.findViewById(R.id.select_tv);
            holder.queStuAnswer = (TextView) convertView.findViewById(R.id.que_stu_answer);
            holder.manfenLy = (LinearLayout) convertView.findViewById(R.id.manfen_ly);
            holder.sumScoreTv = (TextView) convertView.findViewById(R.id.sum_score_tv);
            holder.queFullScore = (TextView) convertView.findViewById(R.id.que_full_score);
            holder.deifenLy = (LinearLayout) convertView.findViewById(R.id.deifen_ly);
            holder.stuScoreTv = (TextView) convertView.findViewById(R.id.stu_score_tv);
            holder.queMyScore = (TextView) convertView.findViewById(R.id.que_my_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Header labels are set in both branches because views are recycled; a row moved from
        // position 0 to position 5 would otherwise keep its visible headers.
        if (position == 0) {
            holder.tihaoTv.setVisibility(View.VISIBLE);
            holder.answerTv.setVisibility(View.VISIBLE);
            holder.selectTv.setVisibility(View.VISIBLE);
            holder.sumScoreTv.setVisibility(View.VISIBLE);
            holder.stuScoreTv.setVisibility(View.VISIBLE);
        } else {
            holder.tihaoTv.setVisibility(View.GONE);
            holder.answerTv.setVisibility(View.GONE);
            holder.selectTv.setVisibility(View.GONE);
            holder.sumScoreTv.setVisibility(View.GONE);
            holder.stuScoreTv.setVisibility(View.GONE);
        }
        if (itemType == 0) {
            holder.bzdaLy.setVisibility(View.VISIBLE);
        } else {
            holder.bzdaLy.setVisibility(View.GONE);
        }
        STJCCjdBean.MegMapBean.DataBean dataBean = reset.get(position);
        // Position 0 is numbered "1". Values are turned into strings because setText with an int
        // would be taken as a resource id.
        holder.queNum.setText(position + 1 + "");
        holder.queAnswer.setText(dataBean.getClassName());
        holder.queStuAnswer.setText(dataBean.getStudentName());
        holder.queFullScore.setText(dataBean.getStudentScore() + "");
        // This column shows the same 1-based row number as queNum, not a value read from the bean.
        holder.queMyScore.setText((position + 1) + "");
        // Odd positions (the second, fourth, ...) use the list-row color and even ones the common
        // background, which gives alternating stripes. Both branches are needed so recycled views
        // are re-colored.
        if (position % 2 != 0) {
            convertView.setBackgroundResource(R.color.xtdfxd_list_row);
        } else {
            convertView.setBackgroundResource(R.color.common_bgcolor);
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout tihaoLy;
        private TextView tihaoTv;
        private TextView queNum;
        private LinearLayout bzdaLy;
        private TextView answerTv;
        private TextView queAnswer;
        private LinearLayout xsxxLy;
        private TextView selectTv;
        private TextView queStuAnswer;
        private LinearLayout manfenLy;
        private TextView sumScoreTv;
        private TextView queFullScore;
        private LinearLayout deifenLy;
        private TextView stuScoreTv;
        private TextView queMyScore;
    }
}
