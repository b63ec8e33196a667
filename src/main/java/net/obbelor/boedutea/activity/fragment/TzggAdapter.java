/*
 * Feeds a ListView with notice rows from one of two sources chosen by flag: with flag 1 it shows
 * TzggInfo.DataBean items, otherwise SendedNotice.ResultBean items. getCount and getView read the
 * same source. Each row's click opens XXFBDetailActivity with extras taken from the item at that
 * position. Rows reuse their inflated views through a ViewHolder stored as the view's tag.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.XXFBDetailActivity;
import net.obbelor.boedutea.bean.tzgg.SendedNotice;

/**
 * tzggAdapter
 */
class TzggAdapter extends BaseAdapter {
    private List<SendedNotice.ResultBean> list;
    private Context mContext;
    private List<TzggInfo.DataBean> tzggList;
    /**
     * Stays 0 until setTzggData is called, so the adapter starts in the sent-notice mode backed by
     * list.
     */
    private int flag;

    public TzggAdapter(Context context) {
        this.mContext = context;
        // Starts empty, so getCount returns 0 before any data arrives.
        list = new ArrayList<>();
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged; the caller must do that
     * for the view to refresh.
     */
    public void setData(List<SendedNotice.ResultBean> list) {
        this.list = list;
    }

    /**
     * Switches mode: flag 1 selects tzggList for counting and binding, and any other value selects
     * list. tzggList must be non-null when flag is 1.
     */
    public void setTzggData(List<TzggInfo.DataBean> tzggList, int flag) {
        this.flag = flag;
        this.tzggList = tzggList;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (flag == 1) {
            count = tzggList.size();
        } else {
            count = list.size();
        }
        return count;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tzgg, null);
            viewHolder = new ViewHolder();
            viewHolder.homeTzggTea = (ImageView) convertView.findViewById(R.id.home_tzgg_tea);
            viewHolder.homeTgzzTitle = (TextView) convertView.findViewById(R.id.home_tgzz_title);
            viewHolder.homeTgzzTime = (TextView) convertView.findViewById(R.id.home_tgzz_time);
            viewHolder.homeTgzzContent = (TextView) convertView.findViewById(R.id.home_tgzz_dept);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (flag == 1) {
            viewHolder.homeTgzzTitle.setText(tzggList.get(position).getTitle());
            viewHolder.homeTgzzContent.setText("暂无");
            // Takes characters 5 to 9 of the date, for example MM-dd from a value starting
            // yyyy-MM-dd. A date shorter than 10 characters throws.
            String time = tzggList.get(position).getDate().substring(5, 10);
            viewHolder.homeTgzzTime.setText(time);
            viewHolder.homeTgzzContent.setEms(2);
        } else {
            viewHolder.homeTgzzTitle.setText(list.get(position).getNoticeTitle());
            // For a value shaped like yyyy-MM-ddTHH:mm:ss, characters 5 to 15 give MM-ddTHH:mm,
            // shown as MM-dd HH:mm. Fewer than 16 characters throw.
            String time = list.get(position).getCreateTime().substring(5, 16).replace("T", " ");
            viewHolder.homeTgzzTime.setText(time);
            viewHolder.homeTgzzContent.setEms(5);
            if (!TextUtils.isEmpty(list.get(position).getDepartInfo())) {
                viewHolder.homeTgzzContent.setText(list.get(position).getDepartInfo());
            } else {
                viewHolder.homeTgzzContent.setText("暂无");

            }
        }

        // A new listener is set on each bind, so the captured position matches the row's current
        // item even when the view is recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*              通知公告条目进入详情             */
                Intent intent = new Intent(mContext, XXFBDetailActivity.class);
                if (flag == 1) {
                    intent.putExtra("tzgg_link", tzggList.get(position).getLink());
                } else {
                    intent.putExtra("tzgg_uuid", list.get(position).getUuid());
                    // The cast selects putExtra's Serializable overload and fails at run time if
                    // the list's class is not Serializable.
                    intent.putExtra("fileList", (Serializable) list.get(position).getFileList());
                }
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView homeTzggTea;
        private TextView homeTgzzTitle;
        private TextView homeTgzzTime;
        private TextView homeTgzzContent;
    }
}
