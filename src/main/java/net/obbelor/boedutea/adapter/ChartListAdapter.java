/*
 * Draws one horizontal bar per row for one of two lists, with the constructor's flag choosing
 * which list is read. Every bar is scaled against the count of the first item in that list, and
 * only row 0 shows the header with four scale labels. `getCount`, `getItem` and `getView` all
 * branch on the same flag, so the list for the other mode may be left unused. Row views are
 * recycled through a ViewHolder stored as the view's tag, so `getView` rewrites each bound field,
 * including visibility, on every call.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.ErrorCount;
import net.obbelor.boedutea.bean.LeaningStateByTimeAndCount;

public class ChartListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<ErrorCount.DataBean> adviceItems;
    private List<LeaningStateByTimeAndCount.DataBean.CategoriesBean> categories;

    private int allLength;
    /**
     * Only the exact value 1 selects adviceItems; any other value, including 0 or negatives,
     * selects categories.
     */
    private int dexFlag; //1表示是错误题目分析，否则是学习情况分析

    /**
     * Both lists are kept by reference, not copied, so changes the caller makes to them appear on
     * the next refresh.
     */
    public ChartListAdapter(Activity context, List<ErrorCount.DataBean> items,
                            List<LeaningStateByTimeAndCount.DataBean.CategoriesBean> categories, int dex) {
        this.adviceItems = items;
        this.mContext = context;
        this.categories = categories;
        this.dexFlag = dex;
    }

    @Override
    public int getCount() {
        // The list for the chosen mode must be non-null; the other list is never touched here.
        if (dexFlag == 1){
            return adviceItems.size();
        } else {
            return categories.size();
        }

    }

    @Override
    public Object getItem(int position) {
        if (dexFlag == 1){
            return adviceItems.get(position);
        } else {
            return categories.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chart, null);
            holder.chartName = (TextView) convertView.findViewById(R.id.chart_name);
            holder.chartLength = (TextView) convertView.findViewById(R.id.chart_length);
            holder.chartNum = (TextView) convertView.findViewById(R.id.chart_num);
            holder.kedu1 = (TextView) convertView.findViewById(R.id.kedu1);
            holder.kedu2 = (TextView) convertView.findViewById(R.id.kedu2);
            holder.kedu3 = (TextView) convertView.findViewById(R.id.kedu3);
            holder.kedu4 = (TextView) convertView.findViewById(R.id.kedu4);
            holder.lengthLy = (LinearLayout) convertView.findViewById(R.id.length_ly);
            holder.keduLy = (LinearLayout) convertView.findViewById(R.id.kedu_ly);
            holder.keduView = convertView.findViewById(R.id.kedu_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row 0 header could otherwise appear
        // on later rows, or vanish from row 0.
        if (position == 0){
            holder.keduLy.setVisibility(View.VISIBLE);
            holder.keduView.setVisibility(View.VISIBLE);
        } else {
            holder.keduLy.setVisibility(View.GONE);
            holder.keduView.setVisibility(View.GONE);
        }
        if (dexFlag == 1){
            holder.chartName.setText(adviceItems.get(position).getName());
            holder.chartNum.setText(""+adviceItems.get(position).getErrorCount());

            // The first item's count is used as the maximum for every row. For maxCount 10 the
            // label step is 10/4+1 = 3, giving labels 3, 6, 9, 12, so the top label is always
            // above maxCount.
            int maxCount = adviceItems.get(0).getErrorCount();
            if (position == 0){
                if (maxCount < 4){
                    holder.kedu1.setText("1");
                    holder.kedu2.setText("2");
                    holder.kedu3.setText("3");
                    holder.kedu4.setText("4");
                } else {
                    holder.kedu1.setText(""+(maxCount / 4 + 1));
                    holder.kedu2.setText(""+(maxCount / 4 + 1)*2);
                    holder.kedu3.setText(""+(maxCount / 4 + 1)*3);
                    holder.kedu4.setText(""+(maxCount / 4 + 1)*4);
                }
            }


                // Unlike the categories branch, a maxCount of 0 enters here and gives a bar of
                // width 0.
                if (maxCount < 4) {
                    // allLength*count/maxCount is integer math and reduces to 72 px per unit. For
                    // example, with maxCount 3 and count 2, the width is 216*2/3 = 144.
                    int allLength = 72 * maxCount;
                    double lenth = maxCount == 0 ? 0 : allLength * adviceItems.get(position).getErrorCount() / maxCount;

                    ViewGroup.LayoutParams lengthParams = holder.chartLength.getLayoutParams();
                    lengthParams.width = (int) lenth;
                    holder.chartLength.setLayoutParams(lengthParams);
                } else {
                    // For maxCount >= 4, max is at least 1, so the division is safe. For example,
                    // maxCount 10 gives max 2, so s = 42.5 px per unit and the top bar is 425
                    // wide.
                    int max = (maxCount / 4);
                    float s = 85f / max;
                    // The float is converted exactly and then rounded half-up to one decimal, e.g.
                    // 85/3 = 28.333… becomes 28.3; the cast to int on the width then truncates.
                    double lengthScale = new BigDecimal(s).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double lenth = adviceItems.get(position).getErrorCount() * lengthScale;
                    // This cast requires the bar's parent in item_chart to be a LinearLayout, or
                    // it throws ClassCastException.
                    LinearLayout.LayoutParams lengthParams = (LinearLayout.LayoutParams) holder.chartLength.getLayoutParams();
                    lengthParams.width = (int) lenth;
                    holder.chartLength.setLayoutParams(lengthParams);
                }


        } else {
            holder.chartName.setText(categories.get(position).getName());
            holder.chartNum.setText(""+categories.get(position).getErrorCount());

            // Same scheme as above; only the bar scaling below differs.
            int maxCount = categories.get(0).getErrorCount();
            if (position == 0){
                if (maxCount < 4){
                    holder.kedu1.setText("1");
                    holder.kedu2.setText("2");
                    holder.kedu3.setText("3");
                    holder.kedu4.setText("4");
                } else {
                    holder.kedu1.setText(""+(maxCount / 4 + 1));
                    holder.kedu2.setText(""+(maxCount / 4 + 1)*2);
                    holder.kedu3.setText(""+(maxCount / 4 + 1)*3);
                    holder.kedu4.setText(""+(maxCount / 4 + 1)*4);
                }
            }

            // A zero maximum falls to the else branch, where the scale is taken as 0.
            if (maxCount != 0 && maxCount < 4) {
                // As in the other branch, this reduces to 72 px per unit, e.g. with maxCount 2 and
                // count 1: 144*1/2 = 72.
                int allLength = 72 * maxCount;
                double lenth = allLength * categories.get(position).getErrorCount() / maxCount;

                ViewGroup.LayoutParams lengthParams = holder.chartLength.getLayoutParams();
                lengthParams.width = (int) lenth;
                holder.chartLength.setLayoutParams(lengthParams);
            } else {
                // Scale is 285 over maxCount rounded to one decimal, e.g. maxCount 7 gives 40.7
                // per unit; a maxCount of 0 gives a scale of 0.
                float s = maxCount == 0 ? 0f : 285f / maxCount;
                double lengthScale = new BigDecimal(s).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                double lenth = categories.get(position).getErrorCount() * lengthScale;
                Log.d("COUNT_NUMBER", maxCount+"  "+lengthScale+"   "+lenth);
                // As above, this assumes a LinearLayout parent for the bar view.
                LinearLayout.LayoutParams lengthParams = (LinearLayout.LayoutParams) holder.chartLength.getLayoutParams();
                lengthParams.width = (int) lenth;
                holder.chartLength.setLayoutParams(lengthParams);
            }

        }



        return convertView;
    }

    /**
     * Caches the row's views after the first inflate so recycled rows skip repeated findViewById
     * calls.
     */
    class ViewHolder {
        private TextView chartName;
        private TextView chartLength;
        private TextView chartNum;
        private TextView kedu1;
        private TextView kedu2;
        private TextView kedu3;
        private TextView kedu4;
        private LinearLayout lengthLy;
        private LinearLayout keduLy;
        private View keduView;
    }

}
