/*
 * Renders each node of a request flow map as a single text row showing the node name, a colon and
 * the names of its handlers. getView inflates the row layout once per recycled view and caches its
 * text view in a ViewHolder stored as the view's tag. On every call it rebinds the text for the
 * current position, and every item id is 0.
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
import net.obbelor.boedutea.bean.approval.RequestFlowMapBean;

public class RequestFlowMapAdapter extends BaseAdapter {
    private Context context;
    private List<RequestFlowMapBean.DataBean.NodesBean> list;

    public RequestFlowMapAdapter(Context context, List<RequestFlowMapBean.DataBean.NodesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
            holder = new ViewHolder();
            holder.nameTV = convertView.findViewById(R.id.selecting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When a node has no handler list, the row shows only the node name and a colon.
        List<RequestFlowMapBean.DataBean.NodesBean.HandlerBean> handler = list.get(position).getHandler();
        if (handler != null) {
            String name = "";
            // Each handler name is followed by a comma, so a node "Review" with handlers "A" and
            // "B" shows "Review:A,B,", and an empty handler list shows "Review:".
            for (int index = 0; index < handler.size(); index++) {
                name = name + handler.get(index).getName() + ",";
            }
            holder.nameTV.setText(list.get(position).getName() + ":" + name);
        } else {
            holder.nameTV.setText(list.get(position).getName() + ":");
        }
        return convertView;
    }

    /**
     * Stored with setTag so a reused row skips the findViewById lookup.
     */
    static class ViewHolder {
        public TextView nameTV;
    }
}
