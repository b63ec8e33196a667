/*
 * Lists video names in the platform's one-line row. On a tap it hands the row's URL to an app that
 * plays video through an ACTION_VIEW intent. The list is held by reference and read again at click
 * time with the position captured at bind.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.bean.PushVideoByUuid;

/**
 * The videos pushed to the teacher; a tap plays one in the phone's video player.
 */
public class ViedoListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<PushVideoByUuid.DataBean> data;

    public ViedoListAdapter(Activity mContext, List<PushVideoByUuid.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PushVideoByUuid.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).getName());
        // The listener is replaced on each bind because a reused row would otherwise keep an older
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = data.get(position).getUrl();
                // A null or empty URL makes the tap do nothing.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
