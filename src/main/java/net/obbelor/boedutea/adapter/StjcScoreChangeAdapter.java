/*
 * Lists score strings one per row in a single text view. getScore returns the same string that
 * getItem returns, already typed as String.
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

public class StjcScoreChangeAdapter extends BaseAdapter {
	private Context context ;
	private List<String> data;
	private int selectedStatus;
	 
	public StjcScoreChangeAdapter(Context context,List<String> data,int scoreStatus){
		this.context = context;
		this.data = data;
		this.selectedStatus = scoreStatus;
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}
	/**
	 * The same lookup as getItem, but typed as a String. It throws for a position outside the
	 * list.
	 */
	public String getScore(int position) {
		
		return data.get(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is replaced by the tagged one when the view is recycled.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.question_scorename, null);
			holder.text = (TextView) convertView.findViewById(R.id.itemes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(data.get(position));
		return convertView;
	}  
	class ViewHolder {
		TextView text;
	}
}
