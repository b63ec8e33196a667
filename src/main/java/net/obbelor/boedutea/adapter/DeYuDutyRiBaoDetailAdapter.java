/*
 * Lists report detail entries, one row per entry. Each row shows the check item text, looked up by
 * the entry's check item id, and the entry's score followed by 分. A check item text that contains
 * a dollar sign is cut to the part after its first $, with any further $ removed. Rows reuse views
 * through a ViewHolder kept in the view tag.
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
import net.obbelor.boedutea.bean.deyu.DeYuReportDetailBean;

public class DeYuDutyRiBaoDetailAdapter extends BaseAdapter {
    private Map<Integer,String> checkItemMap;
    private Map<String, String> classMap;
    private Context mContext;
    private List<DeYuReportDetailBean.DataBean>  items;

    public DeYuDutyRiBaoDetailAdapter(Context context, List<DeYuReportDetailBean.DataBean> dutyRecordList,Map<Integer,String> checkItemMap,Map<String, String> classMap) {
        this.items = dutyRecordList;
        this.mContext = context;
        this.checkItemMap = checkItemMap;
        this.classMap = classMap;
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_ribao, null);
            viewHolder = new ViewHolder();
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tvScore = (TextView) view.findViewById(R.id.tv_score);
            viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tvTea = (TextView) view.findViewById(R.id.tv_tea);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String content = "";
        // The looked-up text is used without a null check, so the map must hold every entry's
        // check item id. "A$B" has $ at index 1, the substring "$B" loses its dollar and leaves
        // "B", and "A$B$C" becomes "BC".
        if(checkItemMap.get(items.get(i).getCheckItemId()).contains("$")){
            int index = checkItemMap.get(items.get(i).getCheckItemId()).indexOf("$");
            int lenth = checkItemMap.get(items.get(i).getCheckItemId()).length();
            String content1 = checkItemMap.get(items.get(i).getCheckItemId()).substring(index,lenth);
            content = content1.replace("$","");
        }else{
            content = checkItemMap.get(items.get(i).getCheckItemId());
        }
        viewHolder.tvContent.setText(content);
        // The score is joined to 分 as text, so a score of 5 shows as 5分.
        viewHolder.tvScore.setText(items.get(i).getScore()+"分");
        return view;
    }
    class ViewHolder {
        private TextView tvContent;
        private TextView tvScore;
        private TextView tvTime;
        private TextView tvTea;
    }
}
