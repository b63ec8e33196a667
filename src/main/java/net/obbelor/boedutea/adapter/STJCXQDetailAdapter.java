/*
 * Builds one card per class in an error-question book, with a title "<class>错题本", an optional
 * chart list and a list of that class's error questions. Each nested list gets a fresh adapter on
 * every bind. getView inflates item_xq_detail once per recycled view and caches its three views in
 * a tagged ViewHolder. It then wires STJCErrorQueAdapter with the class's subjects and
 * ChartListAdapter with its categories. The static setListViewHeightBasedOnChildren sets a
 * ListView tall enough to show every item at once instead of scrolling.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.LeaningStateByTimeAndCount;
import net.obbelor.boedutea.view.MyListView;

public class STJCXQDetailAdapter extends BaseAdapter {
    private Activity mContext;
    private List<LeaningStateByTimeAndCount.DataBean> items;
    private XAxis xAxis;                //X轴
    private YAxis leftAxis;             //左侧Y轴
    private YAxis rightAxis;            //右侧Y轴
    private Legend legend; //图例


    public STJCXQDetailAdapter(Activity mContext, List<LeaningStateByTimeAndCount.DataBean> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LeaningStateByTimeAndCount.DataBean getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xq_detail, null);
            holder = new ViewHolder();
            holder.xqClassName = ((TextView) convertView.findViewById(R.id.xq_class_name));
            holder.errorBarchart = ((MyListView) convertView.findViewById(R.id.error_barchart));
            holder.errorQuestionList = ((MyListView) convertView.findViewById(R.id.error_question_listview));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The nested lists are made non-focusable so they do not take focus from the outer row,
        // which would otherwise block the outer list's item clicks.
        holder.errorBarchart.setFocusable(false);
        holder.errorQuestionList.setFocusable(false);

        holder.xqClassName.setText(items.get(position).getClassName() + "错题本");

        // With no subject list, the question list is cleared of any adapter from its recycled view.
        if (items.get(position).getSubject() != null) {
            STJCErrorQueAdapter errorQueAdapter = new STJCErrorQueAdapter(mContext, items.get(position).getSubject());
            holder.errorQuestionList.setAdapter(errorQueAdapter);
        } else {
            holder.errorQuestionList.setAdapter(null);
        }
        // The chart list is shown only when categories exist and are non-empty; otherwise it is
        // set to GONE so it takes no space.
        if (items.get(position).getCategories() != null && items.get(position).getCategories().size() > 0) {
            holder.errorBarchart.setVisibility(View.VISIBLE);
            ChartListAdapter chartAdapter = new ChartListAdapter(mContext, null, items.get(position).getCategories(), 2);
            holder.errorBarchart.setAdapter(chartAdapter);
        } else {
            holder.errorBarchart.setVisibility(View.GONE);
        }



        return convertView;
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        // Each item is built with a null convert view and measured without constraints. For
        // example, three rows of 100 pixels with a 2-pixel divider give 300 + 2 * 2 = 304 pixels.
        // This calls the adapter's getView once per item each time the height is computed.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    class ViewHolder {
        private TextView xqClassName;
        private MyListView errorBarchart;
        private MyListView errorQuestionList;
    }
}
