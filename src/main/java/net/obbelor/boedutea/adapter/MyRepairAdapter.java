/*
 * Binds repair orders to item_my_repair rows, filling number, type, fault description, report time
 * and a coloured status label from each MyRepairList. The int status given at construction is
 * shared by every row. It decides whether the edit action may appear, and it is forwarded to the
 * detail screen. Each bind sets both click handlers again, so a recycled row always acts on the
 * order it now shows.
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
import net.obbelor.boedutea.activity.BXOrderDetailActivity;
import net.obbelor.boedutea.activity.RepairEditActivity;
import net.obbelor.boedutea.repair.MyRepairList;

/**
 * Repair orders as their reporter (status 1: 我的报修, which may act on them) or an approver
 * (status 0: view only) sees them. A row opens the order's detail; an order nobody has accepted
 * yet can still be edited by its reporter.
 */
public class MyRepairAdapter extends BaseAdapter {
    private Activity activity;
    private List<MyRepairList> list;
    /**
     * Only the value 1 is tested, so any other value hides the edit action on every row.
     */
    private int status;

    public MyRepairAdapter(Activity activity, List<MyRepairList> list, int status) {
        this.activity = activity;
        this.list = list;
        this.status = status;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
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
            // Rows are inflated once and then reused. Every field below is rewritten on each call
            // so nothing from a previous order stays on a recycled row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_repair, null);
        }
        final MyRepairList item = list.get(position);
        ((TextView) convertView.findViewById(R.id.repair_bianhao)).setText(item.getMaintenanceNo());
        ((TextView) convertView.findViewById(R.id.repair_type)).setText(item.getTypeName());
        ((TextView) convertView.findViewById(R.id.repair_describe)).setText(item.getFaultDescription());
        ((TextView) convertView.findViewById(R.id.repair_time)).setText(item.getReportTimeDesc());
        TextView statusText = (TextView) convertView.findViewById(R.id.repair_status);
        // The status map must hold a String under title and an Integer under color. The casts
        // below throw otherwise, and a missing color gives a null that cannot unbox to an int.
        Map<String, Object> desc = item.getStatusDesc();
        statusText.setText((String) desc.get("title"));
        statusText.setTextColor((Integer) desc.get("color"));
        TextView edit = (TextView) convertView.findViewById(R.id.repair_edit);
        // only the reporter's own orders that are still 未接受 (status "1") can be edited
        edit.setVisibility(status == 1 && "1".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RepairEditActivity.class);
                // The edit screen receives only the order id, not the order object.
                intent.putExtra("requestId", item.getId());
                activity.startActivity(intent);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BXOrderDetailActivity.class);
                // The whole order travels as an extra, so MyRepairList must be Serializable or
                // Parcelable. The status extra tells the detail screen which role opened it.
                intent.putExtra("model", item);
                intent.putExtra("status", status);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
