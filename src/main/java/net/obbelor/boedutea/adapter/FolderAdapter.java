/*
 * Lists one level of the document tree in simple_list_item_1 rows and tells folders from files by
 * node type. getItem returns the typed bean for the row that is tapped.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.bean.FileForMobileBean;

/**
 * One level of the school's document tree: folders and files by name.
 */
public class FolderAdapter extends BaseAdapter {

    private Activity mContext;
    private List<FileForMobileBean.DataBean> data;

    public FolderAdapter(Activity mContext, List<FileForMobileBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The data list's size is read directly, so it must be non-null.
        return data.size();
    }

    @Override
    public FileForMobileBean.DataBean getItem(int position) {
        return data.get(position);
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
        // Only the exact node type "file" is treated as a file; any other type, null included,
        // gets the folder prefix. A node "notes" of type "file" shows as "notes", and one of type
        // "folder" shows as "[文件夹] notes".
        FileForMobileBean.DataBean bean = data.get(position);
        // A folder's name is marked so it can be told from a file.
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText("file".equals(bean.getNodetpye()) ? bean.getName() : "[文件夹] " + bean.getName());
        return convertView;
    }
}
