/*
 * Lists playback channels by name from ChannelBean objects, one text row each, with rows reused
 * through a ViewHolder.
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
import net.obbelor.boedutea.dahua.ChannelBean;

public class CameraBackAdapter extends BaseAdapter {
    /**
     * Must be non-null because getCount and getView read it directly; the list is shared with the
     * caller, not copied.
     */
    private List<ChannelBean> channels;
    private Context mContext;

    class ViewHolder {
        TextView cameraName;

        ViewHolder() {
        }
    }

    public CameraBackAdapter(Context context, List<ChannelBean> channels) {
        this.channels = channels;
        this.mContext = context;
    }

    public int getCount() {
        return this.channels.size();
    }

    /**
     * Gives the ChannelBean at the position for click handling.
     */
    public ChannelBean getItem(int position) {
        return this.channels.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_camera_back, null);
            holder = new ViewHolder();
            holder.cameraName = (TextView) convertView.findViewById(R.id.camera_back_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is rebound on each call so a recycled row shows the current channel.
        holder.cameraName.setText(this.channels.get(position).getChnnelName());
        return convertView;
    }
}
