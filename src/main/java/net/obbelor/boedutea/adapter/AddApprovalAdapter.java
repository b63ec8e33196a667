/*
 * Lists approval groups, one row per group: a title plus a nested grid whose own adapter shows
 * that group's form entries. Rows reuse views through a ViewHolder kept in the view tag.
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
import net.obbelor.boedutea.bean.approval.ApprovalHome;
import net.obbelor.boedutea.view.MyGridView;

public class AddApprovalAdapter extends BaseAdapter{

	private List<ApprovalHome.DataBean> items;
	private Context mContext;
	public AddApprovalAdapter(Context mContext,List<ApprovalHome.DataBean> items){
		this.items=items;
		this.mContext=mContext;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ApprovalHome.DataBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView==null){
			// Inflated with a null parent, so the layout's root layout params are not applied from
			// a parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_oa_item, null);
			viewHolder=new ViewHolder();

			viewHolder.homeIconTitle=(TextView)convertView.findViewById(R.id.home_icon_title);
			viewHolder.oaGridview=(MyGridView)convertView.findViewById(R.id.oa_gridview);

			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}

		viewHolder.homeIconTitle.setText(items.get(position).getGroupName());
		// A new grid adapter is built on every bind, so a recycled row always shows the current
		// group's form data rather than the previous one.
		OAIconAdapter oaAdapter=new OAIconAdapter(mContext,items.get(position).getFormData());
		viewHolder.oaGridview.setAdapter(oaAdapter);
		return convertView;
	}

	class ViewHolder{
		private TextView homeIconTitle;
		private MyGridView oaGridview; //应用条目Gridview
	}
}
