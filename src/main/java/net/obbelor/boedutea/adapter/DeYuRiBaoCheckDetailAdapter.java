/*
 * Lists classes with the score each got for one check item. Each row names the class by looking up
 * its uuid in classMap and shows the total score in brackets.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuCheckTypeReportDetailBean;

/**
 * 按检查项查看的报告详情:每个班级一行,班级名(由classMap按班级uuid取)和得分。
 */
public class DeYuRiBaoCheckDetailAdapter extends BaseAdapter {
    private Context context;
    private List<DeYuCheckTypeReportDetailBean.DataBean> list;
    /**
     * Maps a class uuid to the name shown; it may be null.
     */
    private Map<String, String> classMap;

    public DeYuRiBaoCheckDetailAdapter(Context context, List<DeYuCheckTypeReportDetailBean.DataBean> list, Map<String, String> classMap) {
        this.context = context;
        this.list = list;
        this.classMap = classMap;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_leave_item, null);
        }
        // A null map, or a uuid the map lacks, gives null text, which a TextView shows as empty.
        // The score is joined as text, so a total of 92 shows as "(92)".
        DeYuCheckTypeReportDetailBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.leave_count_item)).setText(classMap == null ? null : classMap.get(item.getClassUuid()));
        ((TextView) convertView.findViewById(R.id.leave_count_item1)).setText("(" + item.getTotalScore() + ")");
        return convertView;
    }
}
