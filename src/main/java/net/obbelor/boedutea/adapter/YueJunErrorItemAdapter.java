/*
 * Lists subject-type entries for the wrong-question preview as centered rows in the stjc_history
 * layout, each showing the entry's name. getCourseCode and getName let callers read an entry's
 * code and name by position without going through getItem.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanErrorItemBean;

/**
 * 任务:阅卷-错题预览中科目类型的Adapter
 */

public class YueJunErrorItemAdapter extends BaseAdapter {

    private List<YueJuanErrorItemBean> items;
    private Context mContext;

    public YueJunErrorItemAdapter(Context context, List<YueJuanErrorItemBean> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count covers every entry; a null list would throw here rather than show an empty
        // list.
        return items.size();
    }

    @Override
    public YueJuanErrorItemBean getItem(int position) {
        return items.get(position);
    }

    public String getCourseCode(int position){
        // Concatenating with an empty string turns the code into text, so a code of 3 becomes "3".
        return items.get(position).getCode()+"";
    }
    public String getName(int position){
        // Returns the same name that getView displays for that position.
        return items.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise the holder is taken
        // from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stjc_history, null);
            holder = new ViewHolder();
            holder.stjcLiciName = (TextView) convertView.findViewById(R.id.stjc_lici_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Gravity is set again on every bind, so a recycled row is centered as well.
        holder.stjcLiciName.setGravity(Gravity.CENTER);
        holder.stjcLiciName.setText(items.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        private TextView stjcLiciName;
    }
}
