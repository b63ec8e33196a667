/*
 * Feeds a PinnedSectionListView with per-question score rows. Each XTDFXDDetailRowItem supplies
 * its own view type (0, 1 or 2), a pinned summary text, up to seven column strings and a
 * background colour. Type 0 rows are reported as pinned section headers; type 1 rows use the
 * objective-question layout with answer columns, and type 2 rows use the subjective-question
 * layout without them. getView picks a layout and a holder-building helper from the type, then
 * copies the columns into the holder's TextViews in an order that differs per layout. The
 * constructor stores the caller's list reference, so later changes to that list show on the next
 * refresh.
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
import net.obbelor.boedutea.entity.XTDFXDDetailRowItem;
import net.obbelor.boedutea.view.PinnedSectionListView;

public class XTDFXDDetailListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * 填充datas
     */
    private List<XTDFXDDetailRowItem> mListData;

    /**
     * Built once from the constructor's Context and reused for every inflate.
     */
    private LayoutInflater mLayoutInflater;

    public XTDFXDDetailListAdapter(Context context, List<XTDFXDDetailRowItem> listData) {
        mListData = listData;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    /**
     * Returns null only when the list is null; otherwise the position goes straight to List.get.
     */
    public Object getItem(int position) {
        if (mListData != null) {
            return mListData.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getViewType can return, because ListView recycles views per type
        // in the range 0 to 2, and the switch in getView draws only 0, 1 and 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (mListData != null) {
            // The type comes straight from the row item, so whoever builds the rows decides which
            // ones are headers and which layout each row uses.
            return mListData.get(position).getViewType();
        }

        return 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only type 0 rows are pinned, so a summary row stays at the top while the rows under it
        // scroll.
        if (viewType == 0) {// 摘要栏固定
            return true;
        }

        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        ViewHolder holder = null;

        // Case 0 always inflates a new view and never reads or sets its tag, while cases 1 and 2
        // reuse convertView through the holder kept in its tag.
        switch (viewType) {
            case 0: //摘要
                // The first summary row takes the objective layout with seven columns, and every
                // later summary row takes the subjective layout with five.
                if (position == 0) { //第一条item
                    convertView = mLayoutInflater.inflate(R.layout.item_cjd_xtdfxd_objque_row, null);
                    holder = findObjectiveHolder(convertView);
                } else {
                    convertView = mLayoutInflater.inflate(R.layout.item_cjd_xtdfxd_subque_row, null);
                    holder = findSubjectiveHolder(convertView);
                }

                if (position == 0) { //第一条item
                    // Summary rows show the pinned text in queSummary and fill the same columns as
                    // a normal row of that layout.
                    holder.queSummary.setText(mListData.get(position).getPinned());
                    holder.queSummary.setVisibility(View.VISIBLE);
                    holder.queID.setText(mListData.get(position).getCol1());
                    holder.stdAnswer.setText(mListData.get(position).getCol2());
                    holder.stuAnswer.setText(mListData.get(position).getCol3());
                    holder.fullScore.setText(mListData.get(position).getCol4());
                    holder.stuScore.setText(mListData.get(position).getCol5());
                    holder.classAvg.setText(mListData.get(position).getCol6());
                    holder.gradeAvg.setText(mListData.get(position).getCol7());

                    holder.layout.setBackgroundColor(mListData.get(position).getBgColor());
                } else { //非第一条item，使用主观题布局
                    holder.queSummary.setText(mListData.get(position).getPinned());
                    holder.queSummary.setVisibility(View.VISIBLE);
                    holder.queID.setText(mListData.get(position).getCol1());
                    // In the subjective layout the columns shift because there are no answer
                    // fields: Col1 to Col5 go to question id, full score, student score, class
                    // average and grade average.
                    holder.fullScore.setText(mListData.get(position).getCol2());
                    holder.stuScore.setText(mListData.get(position).getCol3());
                    holder.classAvg.setText(mListData.get(position).getCol4());
                    holder.gradeAvg.setText(mListData.get(position).getCol5());

                    holder.layout.setBackgroundColor(mListData.get(position).getBgColor());
                }
                break;
            case 1: //客观题
                // ListView only passes back a convertView of the same view type, so a recycled
                // view's tag here is a holder built by findObjectiveHolder.
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_cjd_xtdfxd_objque_row, null);

                    holder = findObjectiveHolder(convertView);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The summary TextView exists in both row layouts and must be hidden on ordinary
                // rows; a summary row shows it.
                holder.queSummary.setVisibility(View.GONE);
                holder.queID.setText(mListData.get(position).getCol1());
                holder.stdAnswer.setText(mListData.get(position).getCol2());
                holder.stuAnswer.setText(mListData.get(position).getCol3());
                holder.fullScore.setText(mListData.get(position).getCol4());
                holder.stuScore.setText(mListData.get(position).getCol5());
                holder.classAvg.setText(mListData.get(position).getCol6());
                holder.gradeAvg.setText(mListData.get(position).getCol7());

                holder.layout.setBackgroundColor(mListData.get(position).getBgColor());

                break;
            case 2: //主观题
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.item_cjd_xtdfxd_subque_row, null);

                    holder = findSubjectiveHolder(convertView);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Same rule as for objective rows: hide the summary text that only summary rows
                // display.
                holder.queSummary.setVisibility(View.GONE);
                holder.queID.setText(mListData.get(position).getCol1());
                holder.fullScore.setText(mListData.get(position).getCol2());
                holder.stuScore.setText(mListData.get(position).getCol3());
                holder.classAvg.setText(mListData.get(position).getCol4());
                holder.gradeAvg.setText(mListData.get(position).getCol5());

                holder.layout.setBackgroundColor(mListData.get(position).getBgColor());
                break;
            // Any other type binds nothing and returns convertView unchanged, which is null when
            // no view was recycled.
            default:
                break;
        }

        return convertView;
    }

    /**
     * Shared by both layouts; fields a layout lacks stay null, e.g. stdAnswer and stuAnswer for
     * subjective rows, so only the matching fill code may use them.
     */
    public static class ViewHolder {
        TextView queSummary;

        TextView queID;
        TextView stdAnswer;
        TextView stuAnswer;
        TextView fullScore;
        TextView stuScore;
        TextView classAvg;
        TextView gradeAvg;

        TextView maxScore;
        TextView minScore;

        LinearLayout layout;
    }

    /**
     * Looks up the objective layout's ids; the summary id is the same in both layouts.
     */
    private ViewHolder findObjectiveHolder(View convertView) {
        ViewHolder holder = new ViewHolder();

        holder.queSummary = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_que_summary);

        holder.queID = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_objque_queid);
        holder.stdAnswer = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_objque_stdanswer);
        holder.stuAnswer = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_objque_stuanswer);
        holder.fullScore = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_objque_fullscore);
        holder.stuScore = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_objque_stuscore);
        holder.classAvg = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_objque_classavg);
        holder.gradeAvg = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_objque_gradeavg);

        holder.layout = (LinearLayout) convertView.findViewById(R.id.cjd_xtdfxddetail_objque_col_layout);

        return holder;
    }

    /**
     * Looks up the subjective layout's ids, leaving stdAnswer and stuAnswer null.
     */
    private ViewHolder findSubjectiveHolder(View convertView) {
        ViewHolder holder = new ViewHolder();

        holder.queSummary = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_que_summary);

        holder.queID = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_subque_queid);
        holder.fullScore = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_subque_fullscore);
        holder.stuScore = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_subque_stuscore);
        holder.classAvg = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_subque_classavg);
        holder.gradeAvg = (TextView) convertView.findViewById(R.id.cjd_xtdfxddetail_subque_gradeavg);

        holder.layout = (LinearLayout) convertView.findViewById(R.id.cjd_xtdfxddetail_subque_col_layout);

        return holder;
    }
}
