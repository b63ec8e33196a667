/*
 * Builds the all-term report list as a table of four equal-width columns. The constructor fixes
 * each column at a quarter of the screen width. On every bind, getView applies that width to the
 * four column containers. Only the first row shows the header cells and dividers, so the list
 * reads as one table under a single heading line. Rows are recycled through a ViewHolder kept in
 * each view's tag.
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
import net.obbelor.boedutea.bean.deyu.DeYuTermlyCheckReportBean;
import net.obbelor.boedutea.utils.ScreenUtils;

/**
 * Description:全部学期的列表
 */
public class DeYuAllTermAdapter extends BaseAdapter {
    /**
     * Backing list, held by reference; getCount and getItem read it directly, so the caller's
     * changes appear after notifyDataSetChanged.
     */
    private List<DeYuTermlyCheckReportBean.DataBean> items;
    private Context mContext;
    /**
     * Pixel width of one column, computed once in the constructor and reused for every row.
     */
    private int width;

    public DeYuAllTermAdapter(Context mContext, List<DeYuTermlyCheckReportBean.DataBean> items) {
        this.items = items;
        this.mContext = mContext;
        width = ScreenUtils.getScreenWidth(mContext);
        // Integer division into four columns: a 1080 px wide screen gives 270 px per column, and
        // any remainder is dropped.
        width = width / 4;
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
        // Row ids are only positions, so they change whenever rows are inserted or removed before
        // them.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a newly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_flag, null);
            viewHolder = new ViewHolder();
            viewHolder.classItem = (TextView) convertView.findViewById(R.id.class_item);
            viewHolder.className = (TextView) convertView.findViewById(R.id.class_name);
            viewHolder.teaItme = (TextView) convertView.findViewById(R.id.tea_itme);
            viewHolder.teaName = (TextView) convertView.findViewById(R.id.tea_name);
            viewHolder.scoreItme = (TextView) convertView.findViewById(R.id.score_itme);
            viewHolder.scoreName = (TextView) convertView.findViewById(R.id.score_name);
            viewHolder.flagItme = (TextView) convertView.findViewById(R.id.flag_itme);
            viewHolder.flagName = (TextView) convertView.findViewById(R.id.flag_name);

            viewHolder.divider1 = convertView.findViewById(R.id.divider1);
            viewHolder.divider2 = convertView.findViewById(R.id.divider2);
            viewHolder.divider3 = convertView.findViewById(R.id.divider3);
            viewHolder.divider4 = convertView.findViewById(R.id.divider4);
            viewHolder.ly1 = (LinearLayout) convertView.findViewById(R.id.ly1);
            viewHolder.ly2 = (LinearLayout) convertView.findViewById(R.id.ly2);
            viewHolder.ly3 = (LinearLayout) convertView.findViewById(R.id.ly3);
            viewHolder.ly4 = (LinearLayout) convertView.findViewById(R.id.ly4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The params object taken from ly1 is set on all four containers, so every column gets the
        // same width on every bind, recycled rows included.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.ly1.getLayoutParams();
        params.width = width;
        viewHolder.ly1.setLayoutParams(params);
        viewHolder.ly2.setLayoutParams(params);
        viewHolder.ly3.setLayoutParams(params);
        viewHolder.ly4.setLayoutParams(params);

        // Visibility is set in both branches because rows are recycled. A header row reused at a
        // later position must lose its header cells and dividers, and a plain row reused at
        // position 0 must get them back. GONE rather than INVISIBLE lets hidden cells take no
        // space.
        if (position == 0) {
            viewHolder.classItem.setVisibility(View.VISIBLE);
            viewHolder.teaItme.setVisibility(View.VISIBLE);
            viewHolder.scoreItme.setVisibility(View.VISIBLE);
            viewHolder.flagItme.setVisibility(View.VISIBLE);

            viewHolder.divider1.setVisibility(View.VISIBLE);
            viewHolder.divider2.setVisibility(View.VISIBLE);
            viewHolder.divider3.setVisibility(View.VISIBLE);
            viewHolder.divider4.setVisibility(View.VISIBLE);
        } else {
            viewHolder.classItem.setVisibility(View.GONE);
            viewHolder.teaItme.setVisibility(View.GONE);
            viewHolder.scoreItme.setVisibility(View.GONE);
            viewHolder.flagItme.setVisibility(View.GONE);

            viewHolder.divider1.setVisibility(View.GONE);
            viewHolder.divider2.setVisibility(View.GONE);
            viewHolder.divider3.setVisibility(View.GONE);
            viewHolder.divider4.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ViewHolder {
        private TextView classItem;
        private TextView className;
        private TextView teaItme;
        private TextView teaName;

        private TextView scoreItme;

        private TextView scoreName;
        private TextView flagItme;
        private TextView flagName;

        private LinearLayout ly1;
        private LinearLayout ly2;
        private LinearLayout ly3;
        private LinearLayout ly4;

        private View divider1;
        private View divider2;
        private View divider3;
        private View divider4;
    }

}
