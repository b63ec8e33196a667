/*
 * Renders a worker's repair orders in the same item_my_repair layout as the reporter list, without
 * an edit action. Each row shows number, type, fault description, report time and a status label
 * coloured from the order's status map. A tap opens the worker-side detail screen, passing the
 * order and the status value given at construction.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.WXOrderDetailActivity;
import net.obbelor.boedutea.repair.MyRepairList;

/**
 * A worker's repaired (status 3) and finished (status 5) orders; a row opens the order's detail
 * for the worker.
 */
public class MyWeixiuQuerenAdapter extends BaseAdapter {
    private Activity activity;
    private List<MyRepairList> list;
    /**
     * This is boxed, so it may be null. It is passed unchanged to the detail screen for every row.
     */
    private Integer status;

    public MyWeixiuQuerenAdapter(Activity activity, List<MyRepairList> list, Integer status) {
        this.activity = activity;
        this.list = list;
        this.status = status;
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
        // convertView may still show another order, so every field and the click handler below are
        // rewritten on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_repair, null);
        }
        final MyRepairList item = list.get(position);
        ((TextView) convertView.findViewById(R.id.repair_bianhao)).setText(item.getMaintenanceNo());
        ((TextView) convertView.findViewById(R.id.repair_type)).setText(item.getTypeName());
        ((TextView) convertView.findViewById(R.id.repair_describe)).setText(item.getFaultDescription());
        ((TextView) convertView.findViewById(R.id.repair_time)).setText(item.getReportTimeDesc());
        TextView statusText = (TextView) convertView.findViewById(R.id.repair_status);
        // The map must carry a String title and an Integer color, or the casts below throw.
        Map<String, Object> desc = item.getStatusDesc();
        statusText.setText((String) desc.get("title"));
        statusText.setTextColor((Integer) desc.get("color"));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WXOrderDetailActivity.class);
                intent.putExtra("model", item);
                intent.putExtra("status", status);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
