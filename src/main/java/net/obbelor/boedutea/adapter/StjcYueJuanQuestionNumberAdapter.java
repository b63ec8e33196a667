/*
 * Shows one row per subject, with its subject number in white and a highlighted background when
 * the subject is flagged selected. The adapter keeps the list reference it was given, and
 * getSubjectList hands back that same list. getNumber flattens every subject into one comma-joined
 * string of subject number and student score.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.STJCYueJuanData;

public class StjcYueJuanQuestionNumberAdapter extends BaseAdapter {
    private Activity context;
    private List<STJCYueJuanData.DataBean.SubjectListBean> detailDataBeans;

    public StjcYueJuanQuestionNumberAdapter(Activity context, List<STJCYueJuanData.DataBean.SubjectListBean> detailDataBeans) {
        this.context = context;
        this.detailDataBeans = detailDataBeans;
    }

    public List<STJCYueJuanData.DataBean.SubjectListBean> getSubjectList() {
        return detailDataBeans;
    }

    @Override
    public int getCount() {
        return detailDataBeans.size();
    }

    @Override
    public STJCYueJuanData.DataBean.SubjectListBean getItem(int position) {
        return detailDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds "number-score" pairs in list order. For example, subjects 1 and 2 scoring 3 and 5
     * give "1-3,2-5", and an empty list gives an empty string.
     */
    public String getNumber() {
        String number = "";
        for (int i = 0; i < detailDataBeans.size(); i++) {
            // The comma goes in only once text has built up, so the result never starts with a
            // separator.
            if (TextUtils.isEmpty(number)) {
                number = detailDataBeans.get(i).getSubjectNumber() + "-" + detailDataBeans.get(i).getStuScore();
            } else {
                number = number + "," + detailDataBeans.get(i).getSubjectNumber() + "-" + detailDataBeans.get(i).getStuScore();
            }
        }
        return number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StjcYueJuanQuestionNumberAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_parent_item, null);
            viewHolder = new StjcYueJuanQuestionNumberAdapter.ViewHolder();
            viewHolder.item1 = (TextView) convertView.findViewById(R.id.item1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StjcYueJuanQuestionNumberAdapter.ViewHolder) convertView.getTag();
        }
        // The text colour is set on every bind because rows are recycled and each bind must fully
        // restyle the view.
        viewHolder.item1.setTextColor(Color.parseColor("#ffffff"));

        // Both branches set a background so that a recycled row does not keep the highlight of the
        // subject it showed before.
        if (detailDataBeans.get(position).isSelected()) {

            convertView.setBackgroundResource(R.drawable.item_click);
        } else {
            convertView.setBackgroundResource(android.R.color.transparent);
        }
        // Concatenating makes a string, so setText gets the text overload whatever type the
        // subject number has.
        viewHolder.item1.setText("" + detailDataBeans.get(position).getSubjectNumber());

        return convertView;
    }

    static class ViewHolder {
        private TextView item1;
    }

}
