/*
 * Drives a single-subject ranking ListView. Each row shows a zero-padded serial number, the
 * student name, the score, and grade and class ranks that are each followed by a change value with
 * an up or down icon. Column widths are computed once per inflated row from the screen width read
 * in the constructor. resetList refills the adapter's list from a caller's list, dropping
 * duplicates and then emptying that list; clearList empties it. getList exposes the live instance,
 * so a caller that edits it must call notifyDataSetChanged itself.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanClassSingleCourseStudentScoreListBean;
import net.obbelor.boedutea.utils.ScreenUtils;

/**
 * 任务:单科排名Adapter
 */

public class YueJuanRankShowAdapter extends BaseAdapter {
    private List<YueJuanClassSingleCourseStudentScoreListBean.ResultBean> mList;
    /**
     * Screen width from ScreenUtils, read once at construction and used for every column width.
     */
    private int mScreentWidth;
    private Context mContext;

    public YueJuanRankShowAdapter(Context context, List<YueJuanClassSingleCourseStudentScoreListBean.ResultBean> list) {
        this.mContext = context;
        this.mScreentWidth = ScreenUtils.getScreenWidth(mContext);
        this.mList = list;
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it change what the
     * ListView shows.
     */
    public List<YueJuanClassSingleCourseStudentScoreListBean.ResultBean> getList(){
        return mList;
    }
    /**
     * 方法作用：
     * @param list 该方法用来重置AdapterList,用来刷新列表
     */
    public void resetList(List<YueJuanClassSingleCourseStudentScoreListBean.ResultBean> list) {
        // A null or empty argument leaves the current rows untouched; only notifyDataSetChanged
        // runs.
        if (null != list && list.size() > 0) {
            mList.clear();
            addNewData(mList,list);
            // The caller's list is emptied after its elements are moved, so it no longer holds the
            // data afterwards.
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 方法作用：
     * @param targetList 目标集合
     * @param sourceList 需加入的集合
     * @param <T> 实体类
     * @return targetList
     * 该方法用来将sourceList中的元素加入到targetList的前方
     */
    private <T> List<T> addNewData(List<T> targetList, List<T>sourceList) {
        // Inserts each source element at its own index i, which keeps the source order because
        // resetList empties the target first. When an element is already present by equals, it is
        // removed from the source and i steps back, so the element that slides into slot i is not
        // skipped. Example: with an empty target and source [a, b, a], a goes to index 0, b goes
        // to index 1, and the second a is found and removed. The result is target [a, b] and
        // source [a, b].
        for (int i = 0; i < sourceList.size(); i++) {
            if (targetList.contains(sourceList.get(i))){
                sourceList.remove(i);
                i--;
            }else {
                targetList.add(i, sourceList.get(i));

            }
        }
        return targetList;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public YueJuanClassSingleCourseStudentScoreListBean.ResultBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rank_show_list_item, parent, false);
            holder = new ViewHolder();
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.rank_show_list_item_layout);
            holder.mGradeRank_layout = (LinearLayout) convertView.findViewById(R.id.rank_show_list_item_graderank_layout);
            holder.mClassRank_layout = (LinearLayout) convertView.findViewById(R.id.rank_show_list_item_classrank_layout);
            holder.mNumber = (TextView) convertView.findViewById(R.id.rank_show_list_item_number);
            holder.mName = (TextView) convertView.findViewById(R.id.rank_show_list_item_name);
            holder.mResult = (TextView) convertView.findViewById(R.id.rank_show_list_item_result);
            holder.mGradeRank = (TextView) convertView.findViewById(R.id.rank_show_list_item_graderank);
            holder.mGradeRank_pre = (TextView) convertView.findViewById(R.id.rank_show_list_item_graderank_pre);
            holder.mClassRank = (TextView) convertView.findViewById(R.id.rank_show_list_item_classrank);
            holder.mClassRank_pre = (TextView) convertView.findViewById(R.id.rank_show_list_item_classrank_pre);
            holder.mGradeRank_icon = (ImageView) convertView.findViewById(R.id.rank_show_list_item_graderank_icon);
            holder.mClassRank_icon = (ImageView) convertView.findViewById(R.id.rank_show_list_item_classrank_icon);
            convertView.setTag(holder);
            /** 设置各个控件的布局参数 **/
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    (int) ((mScreentWidth / 20)*3.5), LinearLayout.LayoutParams.WRAP_CONTENT);
            // One column unit is mScreentWidth / 20 in integer division, times 3.5. With width
            // 1080 that gives 54 * 3.5 = 189 for each of the number, name and score columns. These
            // params are set only at inflation, and recycled rows keep them.
            holder.mNumber.setLayoutParams(nameParams);
            LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(
                    (int) ((mScreentWidth / 20)*3.5), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.mName.setLayoutParams(numberParams);
            LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(
                    (int) (((mScreentWidth / 20))*3.5), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.mResult.setLayoutParams(resultParams);
            LinearLayout.LayoutParams gradeRankParams = new LinearLayout.LayoutParams(
                    (int)(mScreentWidth-(((mScreentWidth / 20))*3.5)*3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The two rank columns split what remains: (int)(1080 - 189 * 3) = 513, and integer
            // division by 2 gives 256 each.
            holder.mGradeRank_layout.setLayoutParams(gradeRankParams);
            LinearLayout.LayoutParams classRankParams = new LinearLayout.LayoutParams(
                    (int)(mScreentWidth-(((mScreentWidth / 20))*3.5)*3)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.mClassRank_layout.setLayoutParams(classRankParams);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YueJuanClassSingleCourseStudentScoreListBean.ResultBean rankListItem = mList.get(position);
        if (rankListItem == null) {
            return convertView;
        }
        /** 设置信息 **/
        /* 设置序号 */
        if (position < 9) {
            // Serial numbers come from position + 1, padded to three digits. Position 0 shows 001,
            // position 9 shows 010 and position 98 shows 099. Position 99 and later show 100 and
            // up with no padding.
            holder.mNumber.setText("00" + (position + 1));
        } else if (position >= 9 && position < 99) {
            holder.mNumber.setText("0" + (position + 1));
        } else if (position >= 99) {
            holder.mNumber.setText((position + 1) + "");
        }

        // The rankListItem null test is already settled by the early return above. A null or empty
        // name is passed to setText as it is.
        if (null==rankListItem||null== rankListItem.getStudentName()||0 == rankListItem.getStudentName().length()){
            holder.mName.setText(rankListItem.getStudentName());
        }else{
           // Only two-character names are spread out, with four spaces between the first and
           // second characters, so "AB" becomes "A    B". Names of one character, or of three or
           // more, are shown as given.
           if (rankListItem.getStudentName().length() < 3 && rankListItem.getStudentName().length() > 1) {
               String name = (rankListItem.getStudentName());
               name = name.substring(0, 1) + "    " + name.substring(1, 2);
               holder.mName.setText(name);
           }else{
               holder.mName.setText(rankListItem.getStudentName());

           }
    }


        /* 年纪进退*/
        if (!TextUtils.isEmpty(rankListItem.getGradeRankChange())) {
            String gradeChange = rankListItem.getGradeRankChange();
            // The change string is compared as text. "0" shows " - )" with no icon, any string
            // containing a minus sign gets rank_tuibu, and everything else gets rank_jinbu. The
            // rank text set below ends in "(", so a rank of 12 with change "-3" reads "12("
            // followed by "-3)".
            if (gradeChange.equals("0")) {
                holder.mGradeRank_pre.setText(" - )");
                holder.mGradeRank_icon.setVisibility(View.GONE);
            } else {
                holder.mGradeRank_icon.setVisibility(View.VISIBLE);
                if (gradeChange.contains("-")) {
                    holder.mGradeRank_icon.setImageResource(R.drawable.rank_tuibu);
                    holder.mGradeRank_pre.setText(gradeChange + ")");
                } else {
                    holder.mGradeRank_icon.setImageResource(R.drawable.rank_jinbu);
                    holder.mGradeRank_pre.setText(gradeChange + ")");
                }

            }
        } else {
            // A null or empty change clears the text and hides the icon, so a recycled row shows
            // no earlier student's change.
            holder.mGradeRank_pre.setText("");
            holder.mGradeRank_icon.setVisibility(View.GONE);
        }
         /* 班级进退*/
        if (!TextUtils.isEmpty(rankListItem.getClassRankChange())) {
            String classChange = rankListItem.getClassRankChange();
            // The same text rules as the grade change, applied to the class rank fields.
            if (classChange.equals("0")) {
                holder.mClassRank_pre.setText(" - )");
                holder.mClassRank_icon.setVisibility(View.GONE);
            } else {
                holder.mClassRank_icon.setVisibility(View.VISIBLE);
                if (classChange.contains("-")) {
                    holder.mClassRank_icon.setImageResource(R.drawable.rank_tuibu);
                    holder.mClassRank_pre.setText(classChange + ")");
                } else {
                    holder.mClassRank_icon.setImageResource(R.drawable.rank_jinbu);
                    holder.mClassRank_pre.setText(classChange + ")");
                }

            }
        } else {
            holder.mClassRank_pre.setText("");
            holder.mClassRank_icon.setVisibility(View.GONE);
        }
        // Odd positions get xtdfxd_list_row and even ones common_bgcolor, applied to the inner
        // layout rather than to the row view.
        if (position % 2 != 0) {
            holder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.xtdfxd_list_row));
        } else {
            holder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_bgcolor));
        }
        holder.mGradeRank.setText(rankListItem.getGradeRank() + "(");
        holder.mClassRank.setText(rankListItem.getClassRank() + "(");
        holder.mResult.setText(rankListItem.getScore() + "");
        return convertView;
    }
    /**
     * Empties the adapter's list and refreshes. A list obtained earlier through getList is the
     * same object, so it becomes empty too.
     */
    public  void clearList(){
        mList.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        LinearLayout mLayout;
        LinearLayout mGradeRank_layout;
        LinearLayout mClassRank_layout;
        TextView mNumber;
        TextView mName;
        TextView mResult;
        TextView mGradeRank;
        TextView mGradeRank_pre;
        TextView mClassRank;
        TextView mClassRank_pre;
        ImageView mGradeRank_icon;
        ImageView mClassRank_icon;
    }





}
