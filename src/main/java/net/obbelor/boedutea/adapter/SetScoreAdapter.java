/*
 * Shows a list of score options, drawing each one white with blue text when its item is selected
 * and transparent with white text otherwise.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.wangshangyuejuan.ScoreReset;

public class SetScoreAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * The same list is returned by getData and read on every getView, so flags changed on its
	 * items show after the next refresh.
	 */
	private List<ScoreReset> reset;

	public SetScoreAdapter(Context context,List<ScoreReset> reset) {
		this.context = context;
		this.reset = reset;
		
	}
	
	@Override
	public int getCount() {
		return reset.size();
	}

	@Override
	public Object getItem(int arg0) {
		return reset.get(arg0);	
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports the same id, 0.
		return 0;
	}
	
	public List<ScoreReset> getData(){
		return reset;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		TextView item;
		// A fresh holder is made on every call but used only when a new view is inflated. A
		// recycled view uses the holder from its tag.
		ViewHolder holder = new ViewHolder();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_setscore, null);
			item = (TextView) view.findViewById(R.id.item_score);
			holder.item = item;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
			item = holder.item;
		}
		ScoreReset resets = reset.get(position);
		
		// Text and background colors are set in both branches, so a recycled view never keeps the
		// previous row's highlight.
		if (resets.isSelected()) {
			item.setBackgroundResource(R.color.white);
			item.setTextColor(context.getResources().getColor(R.color.common_blue));
		} else {
			item.setBackgroundResource(R.color.transparent);
			item.setTextColor(Color.parseColor("#ffffff"));
		}
		item.setText(resets.getData());
		return view;
	}
	
	class ViewHolder {
		TextView item;
	}
}
