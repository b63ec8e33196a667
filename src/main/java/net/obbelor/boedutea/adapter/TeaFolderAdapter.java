/*
 * Lists local files by name and opens the tapped one through OpenFileUtil, using the file's
 * absolute path.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import net.obbelor.boedutea.utils.OpenFileUtil;

/**
 * The documents downloaded from the school's folders; a tap opens one.
 */
public class TeaFolderAdapter extends BaseAdapter {

    private Context mContext;
    private List<File> list;

    public TeaFolderAdapter(Context mContext, List<File> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // There is no null guard here, so list must be non-null.
        return list.size();
    }

    @Override
    public File getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the click handler can read it. The handler is set again on every bind,
     * so a recycled row opens the file it currently shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is looked up at click time, from whatever list this adapter holds then.
                new OpenFileUtil().openFileByPath(mContext, list.get(position).getAbsolutePath());
            }
        });
        return convertView;
    }
}
