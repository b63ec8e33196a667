/*
 * Shows question names in a ListView, giving selected items a highlight background with black text
 * and all others a transparent background with white text. Selection lives in each QuestionItem's
 * flag, not in the adapter. Callers reach the same list through getQuestionList, change the flags,
 * and then call refresh to redraw.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.wangshangyuejuan.QuestionItem;

public class QuestionNameListAdapter extends BaseAdapter {
    private List<QuestionItem> questionList;

    public List<QuestionItem> getQuestionList() {
        return questionList;
    }

    private Context context;

    public QuestionNameListAdapter(Context context, List<QuestionItem> questionList) {
        this.questionList = questionList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int defItem = 0;

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This new holder is used only for a freshly inflated row; a recycled row replaces it with
        // the holder from its tag.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_parent_item,null);
            viewHolder.item1 = (TextView) convertView.findViewById(R.id.item1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        QuestionItem item = questionList.get(position);

        // Both branches set the background and the text color, so a recycled row never keeps the
        // look of its previous item.
        if (item.isSelected()){
            convertView.setBackgroundResource(R.drawable.item_click);
            viewHolder.item1.setTextColor(Color.parseColor("#000000"));
        }else {
            convertView.setBackgroundResource(android.R.color.transparent);
            viewHolder.item1.setTextColor(Color.parseColor("#ffffff"));
        }
        viewHolder.item1.setText(item.getQuestionName());

        return convertView;
    }

    class ViewHolder {
        TextView item1;
    }

}
