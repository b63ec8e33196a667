/*
 * Backs the review screen's score list, where each row shows an original score and a revised
 * score. The revised score is either an editable field or a label, depending on edit mode. Typing
 * in a row's EditText goes through ScoreTextWatcher straight into the revised bean at the position
 * held in the field's tag. When reportStatus is 0, tapping the label flips that bean's flag and
 * calls the activity's refresh. getItems and getSubmitData rewrite the revised score strings in
 * place on the same beans the rows edit, and notifyDataSetChanged(int) rebinds a single visible
 * row.
 */
package net.obbelor.boedutea.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.DeYuDutyAuditingActivity;
import net.obbelor.boedutea.bean.deyu.DeYuAutingReportsBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.bean.deyu.DeYuWeeklyReportBean;

/**
 * 复核页数据报表adapter
 */
public class DeYuFinalAuditingReportAdapter extends BaseAdapter {

    /**
     * Kept as passed in, so the caller's list and these beans are what the rows, the watcher and
     * both submit methods read and change.
     */
    private List<DeYuAutingReportsBean> items;
    private List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classesBeanList;
    private DeYuDutyAuditingActivity mContext;
    /**
     * Chooses between the EditText and the label in getView, so a change through setEdit only
     * shows once rows are bound again.
     */
    private boolean isEdit;
    private int reportStatus;

    /**
     * Used only by notifyDataSetChanged(int) to find the child view of a visible position.
     */
    private ListView listView;

    public DeYuFinalAuditingReportAdapter(DeYuDutyAuditingActivity mContext, boolean isEdit, List<DeYuAutingReportsBean> list,
                                          List<DeYuGradesAndClassesBean.DataBean.ClassesBean> beanList, ListView listView,int reportStatus) {
        this.items = list;
        this.mContext = mContext;
        this.classesBeanList = beanList;
        this.isEdit = isEdit;
        this.listView = listView;
        this.reportStatus=reportStatus;
    }

    public List<DeYuGradesAndClassesBean.DataBean.ClassesBean> getClassesBeanList() {
        return classesBeanList;
    }

    /**
     * Normalises each revised score before returning the list. Empty, null, "+" or "-" becomes
     * "0", every "+" is removed, then the text is parsed as an int and written back, so "+05"
     * becomes "05" and then "5".
     */
    public List<DeYuAutingReportsBean> getItems() {
        for (int i = 0; i < items.size(); i++) {
            DeYuWeeklyReportBean.DataBean.RevisedReportsBean reportsBean = items.get(i).getRevisedReportsBean();
            if (TextUtils.isEmpty(reportsBean.getScore())||reportsBean.getScore().equals("+")||reportsBean.getScore().equals("-")) {
                reportsBean.setScore("0");
            }
            if (reportsBean.getScore().contains("+")){
                reportsBean.setScore(reportsBean.getScore().replace("+",""));
            }
            // Text that is not a whole number, such as "1.5", fails to parse; the stack trace is
            // printed and the string is left as it was.
            try {
                int value= Integer.parseInt(reportsBean.getScore());
                reportsBean.setScore(value+"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Groups revised beans for submission. Unlike getItems, it turns only empty or "+" scores into
     * "0", strips "+", and does no integer parsing.
     */
    public List<List<DeYuWeeklyReportBean.DataBean.RevisedReportsBean>> getSubmitData(String gradeUuid, List<DeYuGradesAndClassesBean.DataBean> beanList) {
        List<List<DeYuWeeklyReportBean.DataBean.RevisedReportsBean>> lists = new ArrayList<>();
        // A specific grade gives one list holding every row, whatever each row's own gradeUuid is.
        if (!gradeUuid.equals("all")) {
            List<DeYuWeeklyReportBean.DataBean.RevisedReportsBean> reportlist = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                DeYuWeeklyReportBean.DataBean.RevisedReportsBean reportsBean = items.get(i).getRevisedReportsBean();
                if (TextUtils.isEmpty(reportsBean.getScore())||reportsBean.getScore().equals("+")) {
                    reportsBean.setScore("0");
                }
                if (reportsBean.getScore().contains("+")){
                    reportsBean.setScore(reportsBean.getScore().replace("+",""));
                }
                reportlist.add(reportsBean);
            }
            lists.add(reportlist);
        } else {
            // For "all", j stops before the last entry of beanList. With three entries, lists are
            // built only for j = 0 and 1, each holding the rows whose gradeUuid equals that
            // entry's uuid.
            for (int j = 0; j < beanList.size() - 1; j++) {
                List<DeYuWeeklyReportBean.DataBean.RevisedReportsBean> reportlist = new ArrayList<>();
                for (int l = 0; l < items.size(); l++) {
                    if (items.get(l).getGradeUuid().equals(beanList.get(j).getUuid())) {
                        DeYuWeeklyReportBean.DataBean.RevisedReportsBean reportsBean = items.get(l).getRevisedReportsBean();
                        if (TextUtils.isEmpty(reportsBean.getScore())||reportsBean.getScore().equals("+")) {
                            reportsBean.setScore("0");
                        }
                        if (reportsBean.getScore().contains("+")){
                            reportsBean.setScore(reportsBean.getScore().replace("+",""));
                        }
                        reportlist.add(reportsBean);
                    }
                }
                lists.add(reportlist);
            }
        }
        return lists;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are inflated once and then rebound with the data of the current position on
        // every call, including when a recycled convertView is passed in.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_check_type, null);
            holder = new ViewHolder(convertView,i);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The EditText keeps the current position as its tag, so edits are written to the item
        // the row is showing now.
        holder.teaItem.setTag(i);
        holder.className.setText(items.get(i).getOriginalReportsBean().getScore()+"");
        if (isEdit) {
            holder.teaItem.setVisibility(View.VISIBLE);
            holder.itemName.setVisibility(View.GONE);
            // setText fires the row's watcher, which writes this same text back into the bean at
            // the tag's position. The tag must therefore be set first, or the new text would land
            // in the item the row showed before.
            holder.teaItem.setText(items.get(i).getRevisedReportsBean().getScore()+"");
        } else {
            holder.teaItem.setVisibility(View.GONE);
            holder.itemName.setVisibility(View.VISIBLE);
        }
        // Only in status 0 does the label get a click listener that toggles the flag.
        if(reportStatus==0) {
            holder.itemName.setTag(i);
            holder.itemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the tag at click time, not from the captured i, so
                    // it follows the row's current binding.
                    int position = (int) view.getTag();
                    items.get(position).getRevisedReportsBean().setFlag(!items.get(position).getRevisedReportsBean().isFlag());
                    mContext.refresh();
                }
            });
        }
        holder.itemName.setText(items.get(i).getRevisedReportsBean().getScore()+"");
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous item's highlight.
        if(items.get(i).getRevisedReportsBean().isFlag()){
            holder.itemName.setBackgroundResource(R.drawable.dy_hq);
            holder.itemName.setTextColor(Color.parseColor("#ffffff"));
        }else{
            holder.itemName.setTextColor(Color.parseColor("#5278F4"));
            holder.itemName.setBackground(null);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView className;
        private EditText teaItem;
        private TextView itemName;

        /**
         * Looks up the three views once per inflated row and attaches one watcher bound to this
         * holder.
         */
        public ViewHolder(View convertView,int i) {
            className=(TextView)convertView.findViewById(R.id.grade_name);
            teaItem = (EditText)convertView.findViewById(R.id.class_name);
            itemName = (TextView)convertView.findViewById(R.id.item_name);
            teaItem.setTag(i);
            teaItem.addTextChangedListener(new ScoreTextWatcher(this));
        }
    }

    /**
     * EditText文本改变监听器
     */
    class ScoreTextWatcher implements TextWatcher {

        /**
         * Lets the watcher read the current tag of its own row's EditText on each change.
         */
        private ViewHolder mHolder;

        public ScoreTextWatcher(ViewHolder holder){
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The whole current text, not just the change, is stored on every keystroke, including
            // changes made by setText in getView.
            int currentTag = (int) mHolder.teaItem.getTag();

            Log.d("currentTag",currentTag+"__" +s.toString());

                items.get(currentTag).getRevisedReportsBean().setScore(s.toString());//设置给对应位置的数据

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }



    /**
     * Rebinds one row in place if it is on screen. With the first visible position 5 and position
     * 7, child 2 is rebound; a position outside the visible range is skipped and gets bound when
     * it scrolls into view.
     */
    public void notifyDataSetChanged(int position) {
        //表示可视区域的第一个item(TextView)
        int visiblePosition = listView.getFirstVisiblePosition();
        //表示可视区域的最后一个item
        int last = listView.getLastVisiblePosition();
        //如果所要更新的item在可视区域内，更新单独一个item
        if (position >= visiblePosition && position <= last) {
            View view = listView.getChildAt(position - visiblePosition);
            // getView reuses the existing row and re-applies the data of this position.
            getView(position, view, listView);
        }
    }
}
