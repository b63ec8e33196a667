/*
 * Lists camera channels by name, one text row per CameraChannelBean.DataBean, reusing rows through
 * a ViewHolder.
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
import net.obbelor.boedutea.bean.CameraChannelBean;

public class CameraAdapter extends BaseAdapter {
    /**
     * Held by reference and must be non-null, since getCount calls size() on it; changes to the
     * caller's list appear after notifyDataSetChanged.
     */
    private List<CameraChannelBean.DataBean> channels;
    private Context mContext;

    class ViewHolder {
        TextView cameraName;

        ViewHolder() {
        }
    }

    public CameraAdapter(Context context, List<CameraChannelBean.DataBean> channels) {
        this.channels = channels;
        this.mContext = context;
    }

    public int getCount() {
        return this.channels.size();
    }

    /**
     * Returns the bean itself, so a click handler can read the chosen channel.
     */
    public CameraChannelBean.DataBean getItem(int position) {
        return this.channels.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_camera, null);
            holder = new ViewHolder();
            holder.cameraName = (TextView) convertView.findViewById(R.id.camera_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinds the name on every call, so recycled rows show the current channel.
        holder.cameraName.setText(this.channels.get(position).getChannelName());
        return convertView;
    }
}
