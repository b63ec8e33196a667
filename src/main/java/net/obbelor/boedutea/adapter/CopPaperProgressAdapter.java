/*
 * Backs a progress list with one row per progress entry, inflated from item_corpaper_progress.
 * Rows are recycled through convertView, and getItem returns the typed entry.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.corpaper.CorPaperProgressEntity;

/**
 * 阅卷进度列表：每项一行
 */
public class CopPaperProgressAdapter extends BaseAdapter {
    private Context context;
    private List<CorPaperProgressEntity> list;

    public CopPaperProgressAdapter(Context context, List<CorPaperProgressEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return list.size();
    }

    @Override
    public CorPaperProgressEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but not attaching applies the parent's layout params. A
            // recycled row is returned as it is.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_corpaper_progress, parent, false);
        }
        return convertView;
    }
}
