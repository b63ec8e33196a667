/*
 * Shows an approval chain as rows, each with the approver's name and a level label made from the
 * approver's stored level plus one. An arrow image appears on every row after the first.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.leave.LeaveListBean;

/**
 * 审批老师的适配器
 */

public class ApproveEditAdapter extends BaseAdapter {
   /**
    * Inflation context for the row layout.
    */
   private Activity mContext;
   /**
    * Approvers in display order; getCount and getView read straight from this list.
    */
   private List<LeaveListBean.ResultBean.ApprovalsBean> superiorBean;
   private int timeValue;

   public ApproveEditAdapter(Activity mContext, List<LeaveListBean.ResultBean.ApprovalsBean> superiorBean) {
      this.mContext = mContext;
      this.superiorBean = superiorBean;
   }

   @Override
   public int getCount() {
      return superiorBean.size();
   }

   @Override
   public LeaveListBean.ResultBean.ApprovalsBean getItem(int position) {
      return superiorBean.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   /**
    * Stores the value in timeValue; getView does not read it.
    */
   public void getTimeValue(int timeValue) {
      this.timeValue = timeValue;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      if (convertView == null) {
         convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approve_tea, null);
         viewHolder = new ViewHolder();
         viewHolder.nextImg = (ImageView) convertView.findViewById(R.id.next_img);
         viewHolder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
         viewHolder.teacherType = (TextView) convertView.findViewById(R.id.teacher_type);
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) convertView.getTag();
      }
      LeaveListBean.ResultBean.ApprovalsBean superiorBean = this.superiorBean.get(position);
      viewHolder.teacherName.setText(superiorBean.getApproverName());
      // With a numeric level, the addition happens before the string concatenation. For example,
      // level 0 gives "1级主管", not "01级主管".
      String level = superiorBean.getApproverLeave() + 1 + "级主管";
      viewHolder.teacherType.setText(level);

      // Positions run from 0 to size-1, so the second check always holds and only the first row
      // hides its arrow.
      if (position != 0 && position != this.superiorBean.size()) {
         viewHolder.nextImg.setVisibility(View.VISIBLE);
      } else {
         viewHolder.nextImg.setVisibility(View.GONE);
      }

      return convertView;
   }


   /**
    * Caches the three views of one inflated row so recycled views skip findViewById.
    */
   class ViewHolder {
      private ImageView nextImg;
      private TextView teacherName;
      private TextView teacherType;
   }
}
