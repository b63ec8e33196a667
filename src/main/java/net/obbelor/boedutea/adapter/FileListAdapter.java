/*
 * Shows each attachment's file name from item_file_list, one row per FileListBean. getItem returns
 * the typed bean, so a click handler can read the file it needs.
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
import net.obbelor.boedutea.bean.tzgg.FileListBean;

/**
 * Attachments of a notice, one name a row; a tap (handled by the screen) downloads the file.
 */
public class FileListAdapter extends BaseAdapter {

    private Context mContext;
    private List<FileListBean> list;

    public FileListAdapter(Context context, List<FileListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list's size is read directly, so it must be non-null before the adapter is attached
        // to a view.
        return list.size();
    }

    @Override
    public FileListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its layout; only the file name is reset on each bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_file_list, null);
        }
        ((TextView) convertView.findViewById(R.id.file_name)).setText(list.get(position).getFileName());
        return convertView;
    }
}
