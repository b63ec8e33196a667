/*
 * Feeds a ListView of students. Each row inflates item_yuejuan_jxzd_step once, keeps its two
 * TextViews in a ViewHolder stored as the view's tag, and refills them on every getView call.
 * Position 0 is always drawn as a header with the serial-number and name labels, so items.get(0)
 * is never shown and data rows are numbered by their list position.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanJxzdBean;

/**
 * 阅卷 进行阅卷-教学诊断Adapter
 */

public class YueJuaJXZDAdapter extends BaseAdapter {
    /**
     * Used as passed in; getCount reports its full size, which includes the element at index 0
     * that the header row replaces.
     */
    private List<YueJuanJxzdBean> items;

    private Context mContext;

    public YueJuaJXZDAdapter(Context context, List<YueJuanJxzdBean> items){
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public YueJuanJxzdBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_yuejuan_jxzd_step, null);
            holder = new ViewHolder();
            holder.jxzdNum = (TextView) convertView.findViewById(R.id.jxzd_num);
            holder.jxzdStu = (TextView) convertView.findViewById(R.id.jxzd_stu);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Only data rows set a background. Odd positions use xtdfxd_list_row and even ones
        // common_bgcolor, so rows 1 and 3 are striped against row 2.
        if (position == 0){
            holder.jxzdNum.setText("序号");
            holder.jxzdStu.setText("姓名");
        }else{
            holder.jxzdNum.setText(""+position);
            holder.jxzdStu.setText(items.get(position).getStudentName());
            if (position % 2 != 0) {
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.xtdfxd_list_row));
            }else{
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.common_bgcolor));
            }
        }
        return convertView;
    }

    class ViewHolder{
        private TextView jxzdNum;
        private TextView jxzdStu;
    }
}
