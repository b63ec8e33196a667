/*
 * Lists notices as title, shortened creation time and receiver text, and opens a screen on a tap.
 * The status given with setData picks the screen. A status of 0 opens XXFBEditActivity; any other
 * value, including the -1 set by the SendedNotice overload, opens XXFBDetailActivity with the
 * attachment list. Both screens get the notice's uuid under "tzgg_uuid". Both setData forms
 * replace the rows without notifying the list.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.XXFBDetailActivity;
import net.obbelor.boedutea.activity.XXFBEditActivity;
import net.obbelor.boedutea.bean.tzgg.QueryNoticesBean;
import net.obbelor.boedutea.bean.tzgg.SendedNotice;

/**
 * The teacher's own notices: sent ones (status 1) open in the detail page, drafts (status 0) open
 * in the edit screen to be changed and sent later.
 */
public class TzggSendListAdapter extends BaseAdapter {

    private Context mContext;
    private List<QueryNoticesBean.DataBean> list = new ArrayList<>();
    /**
     * One status value covers all rows and is set together with the list, so every row of a list
     * opens the same kind of screen.
     */
    private int status;

    public TzggSendListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<QueryNoticesBean.DataBean> list, int status) {
        this.list = list;
        this.status = status;
    }

    /**
     * XXFBActivity's lists (received, sent and drafts of the boas service): each row shows the
     * sender's department and opens the detail page.
     */
    public void setData(List<SendedNotice.ResultBean> notices) {
        // Builds new rows copying uuid, title, creation time and files, with the department info
        // put in the receiver field so getView shows it there.
        this.list = new ArrayList<>();
        for (SendedNotice.ResultBean notice : notices) {
            QueryNoticesBean.DataBean item = new QueryNoticesBean.DataBean();
            item.setUuid(notice.getUuid());
            item.setNoticeTitle(notice.getNoticeTitle());
            item.setCreateTime(notice.getCreateTime());
            item.setReceiveDesc(notice.getDepartInfo());
            item.setFileList(notice.getFileList());
            this.list.add(item);
        }
        // -1 is not 0, so taps on these rows open the detail page.
        this.status = -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QueryNoticesBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tzgg, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.home_tgzz_title);
            holder.time = (TextView) convertView.findViewById(R.id.home_tgzz_time);
            holder.receiver = (TextView) convertView.findViewById(R.id.home_tgzz_dept);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QueryNoticesBean.DataBean item = list.get(position);
        holder.title.setText(item.getNoticeTitle());
        String time = item.getCreateTime();
        // A time of 16 or more characters keeps characters 5 to 15 and turns a T into a space, so
        // a pattern yyyy-MM-ddTHH:mm:ss becomes MM-dd HH:mm. Shorter or null times are shown
        // unchanged.
        holder.time.setText(time != null && time.length() >= 16 ? time.substring(5, 16).replace("T", " ") : time);
        // A null or empty receiver shows 暂无.
        holder.receiver.setText(TextUtils.isEmpty(item.getReceiveDesc()) ? "暂无" : item.getReceiveDesc());
        // The listener is set again on every bind because a reused row view moves to other
        // positions; it captures this bind's item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (status == 0) {
                    intent = new Intent(mContext, XXFBEditActivity.class);
                } else {
                    intent = new Intent(mContext, XXFBDetailActivity.class);
                    // Only the detail screen gets the attachments, passed as Serializable.
                    intent.putExtra("fileList", (Serializable) item.getFileList());
                }
                intent.putExtra("tzgg_uuid", item.getUuid());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView receiver;
    }
}
