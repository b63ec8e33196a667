/*
 * Lists the superiors who will approve a request, and converts them into ApprovalBean entries for
 * submission. Each row shows the user's name. Users of type 1 also get a level label (stored level
 * plus one) and an arrow on every row after the first. Users of type 2 get no label, and their
 * arrow is hidden but still takes up space. getApprovalInfo copies the same list, in order, into
 * new beans carrying the level as a string, the user's uuid and name.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.jspj.ApprovalBean;
import net.obbelor.boedutea.leave.SuperiorTeacherBean;

/**
 * 审批老师的适配器
 */

public class ApproveTeacherAdapter extends BaseAdapter {

	private Activity mContext;
	/**
	 * Superiors in display order; getCount, getView and getApprovalInfo all read it directly.
	 */
	private List<SuperiorTeacherBean.ResultBean.SuperiorBean> superiorBean;
	private int timeValue;

	public ApproveTeacherAdapter(Activity mContext, List<SuperiorTeacherBean.ResultBean.SuperiorBean> superiorBean) {
		this.mContext = mContext;
		this.superiorBean = superiorBean;
	}

	/**
	 * Sets only the context, leaving the list unassigned.
	 */
	public ApproveTeacherAdapter(Activity mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return superiorBean.size();
	}

	@Override
	public SuperiorTeacherBean.ResultBean.SuperiorBean getItem(int position) {
		return superiorBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	public void getTimeValue (int timeValue) {
		this.timeValue = timeValue;
	}

	/**
	 * Builds a new list each call, so changes to the returned beans do not touch the adapter's
	 * data. The level is turned into text with +"", so level 2 becomes "2".
	 */
	public List<ApprovalBean> getApprovalInfo () {
		List<ApprovalBean> mApprovalBeanList = new ArrayList<>();
		for (SuperiorTeacherBean.ResultBean.SuperiorBean teaInfo : superiorBean) {
			ApprovalBean bean = new ApprovalBean();
			bean.setPersonLeave(teaInfo.getPersonLeave()+"");
			bean.setApproverUuid(teaInfo.getUserUuid());
			bean.setApproverName(teaInfo.getUserName());
			mApprovalBeanList.add(bean);
		}
		return mApprovalBeanList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approve_tea, null);
			viewHolder = new ViewHolder();
			viewHolder.nextImg = convertView.findViewById(R.id.next_img);
			viewHolder.teacherName = convertView.findViewById(R.id.teacher_name);
			viewHolder.teacherType = convertView.findViewById(R.id.teacher_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SuperiorTeacherBean.ResultBean.SuperiorBean superiorBean = this.superiorBean.get(position);
		viewHolder.teacherName.setText(superiorBean.getUserName());
		// A user type other than 1 or 2 sets neither view, so a recycled row keeps the visibility
		// and text left from its previous binding.
		if (superiorBean.getUserType() == 1) {
			String level = superiorBean.getPersonLeave() + 1 + "级主管";
			viewHolder.teacherType.setVisibility(View.VISIBLE);
			viewHolder.teacherType.setText(level);
			// Since position is always below size, this hides the arrow only on the first row.
			if (position != 0 && position != this.superiorBean.size()) {
				viewHolder.nextImg.setVisibility(View.VISIBLE);
			} else {
				viewHolder.nextImg.setVisibility(View.GONE);
			}
		} else if (superiorBean.getUserType() == 2) {
			viewHolder.teacherType.setVisibility(View.GONE);
			// INVISIBLE keeps the arrow's space in the layout, unlike GONE, so names of type 2
			// users stay aligned with the others.
			viewHolder.nextImg.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}


	class ViewHolder {
		private ImageView nextImg;
		private TextView teacherName;
		private TextView teacherType;
	}
}
