/*
 * Binds one RecyclerView row per ResultBean. Each row is a container that is emptied and then
 * refilled with one inflated item_jxgl_text cell per StepBean. Row 0 acts as a header whose cells
 * show course names. Later rows show each step's rank, and the highest rank is marked. setList
 * swaps the whole list and triggers a full rebind.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.ClassCourseDivergeListBean;

/**
 * 任务:阅卷-教学诊断-步数图的Adapter
 */

public class YueJuaStepAdapter extends RecyclerView.Adapter<SpeedHourHolder> {

    // 数据集合
    private List<ClassCourseDivergeListBean.ResultBean> specailList;

    // 上下文
    private Context mContext = null;

    //layoutInflater
    private LayoutInflater mInflater;

    public OnItemClickListener mOnItemClickListener;

    public YueJuaStepAdapter(Context context, List<ClassCourseDivergeListBean.ResultBean> specialInfoBeanList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        specailList = specialInfoBeanList;
    }

    /**
     * The caller's list object is kept directly, so later changes to it appear on the next bind.
     */
    public void setList(List<ClassCourseDivergeListBean.ResultBean> list) {
        this.specailList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public SpeedHourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_jxzd, parent, false);
        return new SpeedHourHolder(view);
    }

    @Override
    public void onBindViewHolder(SpeedHourHolder holder, int position) {
         //赋值
        List<ClassCourseDivergeListBean.StepBean> stepBeen = specailList.get(position).getStepList();
        // 复用的holder需先清除上次添加的视图
        holder.jxzdStep.removeAllViews();
        // A null or empty step list leaves the row with no cells, because the container was
        // already cleared above.
        if (null != stepBeen && stepBeen.size() > 0) {
            // Computed once per row. A rank equal to this value gets the yellow background and red
            // text, but only when the value exceeds 3. Example: if getMax returns 5, every cell
            // ranked 5 is highlighted; if it returns 3, no cell is.
            int max = getMax(stepBeen);
            for (int i = 0; i < stepBeen.size(); i++) {
                // Each cell is inflated without a parent and then added to the row's container, so
                // every bind creates fresh cell views.
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_jxgl_text, null);
                TextView stepText = (TextView) v.findViewById(R.id.jxgl_text);
                if (position == 0) {
                    stepText.setText(stepBeen.get(i).getCourseName());
                    stepText.setBackgroundResource(R.drawable.bg_tm_circular_flesh);
                } else {
                    stepText.setText((stepBeen.get(i).getRank()) + "" );
                    if ((stepBeen.get(i).getRank()) == max && max > 3) {
                        stepText.setBackgroundResource(R.drawable.bg_tm_circular_yellow);
                        stepText.setTextColor(Color.rgb(216, 59, 59));
                    }else {
                        stepText.setBackgroundResource(R.drawable.bg_tm_circular_write);
                    }
                }
                holder.jxzdStep.addView(v);
            }
        }
    }

    /**
     * Picks the largest StepBean by its Comparable ordering and returns that element's rank. The
     * list must be non-empty, because Collections.max throws on an empty collection.
     */
    private int getMax(List<ClassCourseDivergeListBean.StepBean> stepBeanList){
        return Collections.max(stepBeanList).getRank();
    }

    @Override
    public int getItemCount() {
        return specailList.size();
    }


    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

}
