/*
 * Shows advice records, each row with its message, creation time and reply status. The list passed
 * to the constructor is held as is, so changes to it appear after notifyDataSetChanged. Tapping a
 * row opens AdviceListDetailActivity with that record and the flag given at construction. The
 * activity is started for a result with request code 1, so the hosting Activity receives the
 * result.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.AdviceListDetailActivity;
import net.obbelor.boedutea.bean.QueryMessageRecord;

@SuppressWarnings("ALL")
public class ParAdviceListAdapter extends BaseAdapter {
	private List<QueryMessageRecord.ResultBean> adviceItems;
	
	private Activity mContext;
	/**
	 * Only passed on to the detail screen as the "adviceType" extra.
	 */
	private int flag;

	public ParAdviceListAdapter(Activity context, List<QueryMessageRecord.ResultBean> adviceItems, int flag) {
		this.adviceItems = adviceItems;
		this.mContext = context;
		this.flag = flag;
	}

	
	@Override
	public int getCount() {
		return adviceItems.size();
	}

	@Override
	public QueryMessageRecord.ResultBean getItem(int position) {
		return adviceItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
        /**创建时间*/
        private TextView adviceTime;
        /**意见内容*/
        private TextView adviceContent;
        /**是否已回复*/
        private TextView adviceStatus;
    }



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// The holder comes from a new inflation or from the recycled view's tag, so its text views
		// always belong to this row.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_advice, null);
			viewHolder = new ViewHolder();
            viewHolder.adviceContent = (TextView) convertView.findViewById(R.id.advice_content);
            viewHolder.adviceTime = (TextView) convertView.findViewById(R.id.advice_time);
            viewHolder.adviceStatus=(TextView) convertView.findViewById(R.id.advice_status);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        viewHolder.adviceContent.setText(adviceItems.get(position).getProposalMessage());
        viewHolder.adviceTime.setText(adviceItems.get(position).getCreateTime());

		// Reply state "0" gives the not-replied label and "1" the replied label, each with its own
		// text color. A null or empty state clears the text. Any other value sets neither text nor
		// color.
		if(!TextUtils.isEmpty(adviceItems.get(position).getReplyState())){
			if(TextUtils.equals(adviceItems.get(position).getReplyState(),"0")){
				viewHolder.adviceStatus.setText("未回复");
				viewHolder.adviceStatus.setTextColor(Color.parseColor("#D83B3B"));
			}else if(TextUtils.equals(adviceItems.get(position).getReplyState(),"1")){
				viewHolder.adviceStatus.setText("已回复");
				viewHolder.adviceStatus.setTextColor(Color.parseColor("#5278F4"));
			}
		}else{
			viewHolder.adviceStatus.setText("");
		}
		
		//查看详细的意见箱内容
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, AdviceListDetailActivity.class);
				// The cast throws a ClassCastException at click time unless ResultBean implements
				// Serializable.
				intent.putExtra("adviceDetail", (Serializable) adviceItems.get(position));
				intent.putExtra("adviceType", flag);
				// The result for request code 1 goes to the Activity held in mContext, which is
				// why the field is typed Activity.
				mContext.startActivityForResult(intent, 1);
			}
		});

		return convertView;
	}
}
