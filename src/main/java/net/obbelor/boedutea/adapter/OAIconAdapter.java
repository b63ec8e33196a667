/*
 * Lists the forms of one approval group as text rows, each showing its form name. A tap starts
 * OALeaveDetailActivity with the form's uuid as the baseId extra and its name as the baseName
 * extra.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import android.content.Intent;

import net.obbelor.boedutea.activity.OALeaveDetailActivity;
import net.obbelor.boedutea.bean.approval.ApprovalHome;

/**
 * 新建审批: one group's forms; a tap opens the new-request form (OALeaveDetailActivity) for that form.
 */
public class OAIconAdapter extends BaseAdapter {
    private Context mContext;
    private List<ApprovalHome.DataBean.FormDataBean> list;

    /**
     * The click handler starts activities through this context without FLAG_ACTIVITY_NEW_TASK, so
     * the context is expected to be an Activity.
     */
    public OAIconAdapter(Context mContext, List<ApprovalHome.DataBean.FormDataBean> list) {
        this.mContext = mContext;
        this.list = list;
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
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // The item is final so the listener built below refers to this row's form. The listener is
        // replaced on every bind so recycled rows open the right form.
        final ApprovalHome.DataBean.FormDataBean item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getFormName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OALeaveDetailActivity.class);
                intent.putExtra("baseId", item.getUuid());
                intent.putExtra("baseName", item.getFormName());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
