/*
 * Renders score choices, showing each SetScoreItem in a question_scorename row with its own
 * display text and colour.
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
import net.obbelor.boedutea.entity.wangshangyuejuan.SetScoreItem;

/**
 * 阅卷给分列表：每行一个可点的分数，用该项自己的颜色显示
 */
public class ScoreChangeAdapter extends BaseAdapter {
    private Context context;
    private List<SetScoreItem> data;

    public ScoreChangeAdapter(Context context, List<SetScoreItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // There is no null guard here, so data must be non-null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent and then reused. Text and colour are reset on
            // every bind so recycled rows match their item.
            convertView = LayoutInflater.from(context).inflate(R.layout.question_scorename, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.itemes);
        SetScoreItem item = data.get(position);
        text.setText(item.getDisplayScore());
        // setTextColor takes the colour value itself, so getColor must return a resolved ARGB int,
        // not a resource id.
        text.setTextColor(item.getColor());
        return convertView;
    }
}
