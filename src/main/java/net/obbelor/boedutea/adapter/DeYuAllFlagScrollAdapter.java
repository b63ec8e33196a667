/*
 * Builds the horizontally scrolling score grid of the report: one row for each inner list and one
 * fixed-width text cell for each entry in that list. getView makes a fresh row of new TextViews on
 * every call and never reuses convertView, so every row matches its list as it is at bind time.
 * Each cell shows the score and status, or only the status when type is 1, and flagged entries get
 * the red-flag icon.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.CheckTypeAndItemsSettingsBean;
import net.obbelor.boedutea.bean.deyu.DeYuRequestReportBean;
import net.obbelor.boedutea.utils.ScreenUtils;

/**
 * 报表右侧可横向滚动的部分:每个班级一行,每个检查类别一格,显示得分和名次,得红旗的格子带红旗图标。
 * type 0 为周报表,1 为学期报表。
 */
public class DeYuAllFlagScrollAdapter extends BaseAdapter {
    private Context context;
    private List<List<DeYuRequestReportBean>> list;
    private List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList;
    private int type;
    private int width;

    public DeYuAllFlagScrollAdapter(Context context, List<List<DeYuRequestReportBean>> list,
                                    List<CheckTypeAndItemsSettingsBean.DataBean> checkItemList, int type) {
        this.context = context;
        this.list = list;
        this.checkItemList = checkItemList;
        this.type = type;
        // Each cell is a quarter of the screen wide: a 1080-pixel screen gives 270-pixel cells, so
        // four cells fill the screen and any more scroll.
        width = ScreenUtils.getScreenWidth(context) / 4;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (DeYuRequestReportBean cell : list.get(position)) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 20, 0, 20);
            // A null or empty score is shown as "0". In the weekly table, score "85" with status 2
            // then reads "85 (2)".
            String score = cell.getScore() == null || cell.getScore().length() == 0 ? "0" : cell.getScore();
            // The term table (type 1) hands each cell its red-flag count in place of a rank.
            textView.setText(type == 1 ? String.valueOf(cell.getStatus()) : score + " (" + cell.getStatus() + ")");
            if (cell.isFlag()) {
                // The icon goes in the right-hand slot, after the text.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dy_hq, 0);
            }
            // Every cell in every row gets the same width, so the columns line up from row to row.
            row.addView(textView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return row;
    }
}
