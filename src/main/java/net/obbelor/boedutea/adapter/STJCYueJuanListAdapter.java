/*
 * Lists marking tasks. Each row shows "【subject】name", the scoring progress as a percentage, the
 * creation time, and a button that opens STJCYueJuanDetailActivity with the task's STJC_ID. Rows
 * are reused through a ViewHolder, and the button's tag is rewritten on every bind so a click
 * always resolves to the row currently shown.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.STJCYueJuanDetailActivity;
import net.obbelor.boedutea.bean.STJCYueJuanListBean;

public class STJCYueJuanListAdapter extends BaseAdapter {
    private Activity context;
    private List<STJCYueJuanListBean.DataBean> detailDataBeans;

    public STJCYueJuanListAdapter(Activity context, List<STJCYueJuanListBean.DataBean> detailDataBeans) {
        this.context = context;
        this.detailDataBeans = detailDataBeans;
    }

    @Override
    public int getCount() {
        return detailDataBeans.size();
    }

    @Override
    public STJCYueJuanListBean.DataBean getItem(int i) {
        return detailDataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_stjc_yuejuan_list, null);
            holder = new ViewHolder();
            holder.stjcYuejuanName = (TextView) view.findViewById(R.id.stjc_yuejuan_name);
            holder.stjcYuejuanCourse = (TextView) view.findViewById(R.id.stjc_yuejuan_course);
            holder.stjcYuejuanJindu = (TextView) view.findViewById(R.id.stjc_yuejuan_jindu);
            holder.stjcYuejuanTime = (TextView) view.findViewById(R.id.stjc_yuejuan_time);
            holder.stjcYuejuan = (TextView) view.findViewById(R.id.stjc_yuejuan);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.stjcYuejuanName.setText("【"+detailDataBeans.get(i).getKeMuName()+ "】" + detailDataBeans.get(i).getStjcName());
        // Converts the progress fraction to a percentage with two decimals: 0.4567 becomes
        // "45.67". The exact values "100.00" and "0.00" are shortened to "100" and "0".
        DecimalFormat df = new DecimalFormat("######0.00");
        double v = detailDataBeans.get(i).getScoringProgress() * 100;
        String format = df.format(v);
        if (format.equals("100.00")) {
            format = "100";
        } else if (format.equals("0.00")) {
            format = "0";
        }
        holder.stjcYuejuanJindu.setText(format + "%");
        // Treats createTime as epoch milliseconds and formats it in the device's default time
        // zone, for example as "2000-01-31 08:05".
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String format1 = df1.format(new Date(detailDataBeans.get(i).getCreateTime()));
        holder.stjcYuejuanTime.setText(format1);
        // Stores the position in the button's tag, so the listener reads whichever row the
        // recycled button is currently bound to; the listener itself is replaced on every bind.
        holder.stjcYuejuan.setTag(i);
        holder.stjcYuejuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Intent intent=new Intent(context, STJCYueJuanDetailActivity.class);
                // Only the task id travels to the detail screen; it reads everything else for
                // itself.
                intent.putExtra("STJC_ID",detailDataBeans.get(position).getStjcId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        private TextView stjcYuejuanName;
        private TextView stjcYuejuanCourse;
        private TextView stjcYuejuanJindu;
        private TextView stjcYuejuanTime;
        private TextView stjcYuejuan;
    }
}
