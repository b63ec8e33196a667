/*
 * Renders one task row per entry and gives the row's three buttons the click listeners stored on
 * that entry. What the progress, review-back and read buttons do is decided by whoever builds the
 * entries, not by this adapter.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.corpaper.CorPaperEntity;

/**
 * 阅卷任务列表：每行的查看进度、回评、阅卷按钮接到该项的点击处理
 */
public class CorPaperMainListAdapter extends BaseAdapter {
    private Context context;
    private List<CorPaperEntity> list;

    public CorPaperMainListAdapter(Context context, List<CorPaperEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return list.size();
    }

    @Override
    public CorPaperEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_corpaper_main, parent, false);
        }
        CorPaperEntity entity = list.get(position);
        // The listeners are reassigned on every call, recycled rows included, so a reused row
        // never keeps the previous entry's handlers. A null listener from the entry clears that
        // button's handler.
        convertView.findViewById(R.id.corpaper_item_progress).setOnClickListener(entity.getCheckProgress());
        convertView.findViewById(R.id.corpaper_item_back).setOnClickListener(entity.getBack());
        convertView.findViewById(R.id.corpaper_item_read).setOnClickListener(entity.getRead());
        return convertView;
    }
}
