/*
 * Lists remark entries: question number, student name, score, time, maximum score and student
 * number. Tapping a row starts STJCYueJuanRemarkDetailActivity with the whole list and the tapped
 * index, then closes the current activity. Rows are reused through a ViewHolder stored in the
 * view's tag.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.STJCYueJuanRemarkDetailActivity;
import net.obbelor.boedutea.bean.STJCYueJuanReMarkBean;

public class STJCYueJuanRemarkListAdapter extends BaseAdapter {
    private Activity context;
    /**
     * The same list is both shown here and passed whole to the detail screen on a click.
     */
    private List<STJCYueJuanReMarkBean.DataBeanX.DataBean> detailDataBeans;

    public STJCYueJuanRemarkListAdapter(Activity context, List<STJCYueJuanReMarkBean.DataBeanX.DataBean> detailDataBeans) {
        this.context = context;
        this.detailDataBeans = detailDataBeans;
    }

    @Override
    public int getCount() {
        return detailDataBeans.size();
    }

    @Override
    public STJCYueJuanReMarkBean.DataBeanX.DataBean getItem(int i) {
        return detailDataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_stjc_yuejuan_remark, null);
            holder = new ViewHolder();
            holder.stjcRemarkQuestionNum = (TextView) view.findViewById(R.id.stjc_remark_question_num);
            holder.stjcRemarkStu = (TextView) view.findViewById(R.id.stjc_remark_stu);
            holder.stjcRemarkScore = (TextView) view.findViewById(R.id.stjc_remark_score);
            holder.stjcRemarkTime = (TextView) view.findViewById(R.id.stjc_remark_time);
            holder.stjcRemarkMaxScore = (TextView) view.findViewById(R.id.stjc_remark_max_score);
            holder.stjcRemarkNumber = (TextView) view.findViewById(R.id.stjc_remark_number);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Concatenating with "" turns the value into a String, so the CharSequence overload of
        // setText is used; an int argument would instead select the overload that expects a string
        // resource id.
        holder.stjcRemarkQuestionNum.setText(detailDataBeans.get(i).getSubjectNumber()+"");

        holder.stjcRemarkStu.setText(detailDataBeans.get(i).getStudentName());
        holder.stjcRemarkScore.setText(detailDataBeans.get(i).getScore() + "");
        // The creation time is shown exactly as the bean returns it, without any formatting here.
        holder.stjcRemarkTime.setText(detailDataBeans.get(i).getCreateTime());
        holder.stjcRemarkMaxScore.setText(detailDataBeans.get(i).getMaxScore() + "");
        holder.stjcRemarkNumber.setText(detailDataBeans.get(i).getStudentNumber()+"");
        // The listener captures this bind's final position i and is replaced on each bind, so a
        // recycled row always opens its current entry.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, STJCYueJuanRemarkDetailActivity.class);
                // The cast only succeeds if the runtime list implementation is Serializable;
                // otherwise it throws ClassCastException before the activity starts.
                intent.putExtra("RemarkData",(Serializable)detailDataBeans);
                intent.putExtra("index",i);
                context.startActivity(intent);
                // Finishing after the launch removes this list from the back stack, so going back
                // from the detail screen does not return here.
                context.finish();
            }
        });
        return view;
    }


    static class ViewHolder {
        private TextView stjcRemarkQuestionNum;
        private TextView stjcRemarkStu;
        private TextView stjcRemarkScore;
        private TextView stjcRemarkTime;
        private TextView stjcRemarkMaxScore;
        private TextView stjcRemarkNumber;
    }
}
