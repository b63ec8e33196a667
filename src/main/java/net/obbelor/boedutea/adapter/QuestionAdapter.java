/*
 * Lists BasicInfoModelForWeb entries in a ListView, with one TextView per row holding the entry's
 * major question name. The inflater is built once in the constructor, and rows are reused through
 * a ViewHolder stored in the view's tag.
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
import net.obbelor.boedutea.entity.wangshangyuejuan.BasicInfoModelForWeb;

public class QuestionAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<BasicInfoModelForWeb> lxrs;
    private Context ctx;

    public QuestionAdapter(Context ctx, List<BasicInfoModelForWeb> lxrs) {
        super();
        this.ctx = ctx;
        this.lxrs = lxrs;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return lxrs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model at that index; the item id is simply the position.
        return lxrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        BasicInfoModelForWeb lxrsbean = lxrs.get(position);
        // Only a fresh row is inflated and has its name view looked up; a recycled row brings its
        // holder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.question_name, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView
                    .findViewById(R.id.text_questionname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(lxrsbean.getMajorQuestionName());
        return convertView;
    }

    static class ViewHolder {
        public TextView name;
    }
}
