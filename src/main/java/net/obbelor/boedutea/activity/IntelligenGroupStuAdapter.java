/*
 * Adapter over a list of class students in which entries marked as groups show their name with the
 * select button hidden and ignore taps. Any other row toggles its selected flag on tap and
 * redraws. getSelected collects the selected rows that are not groups. The list is taken in the
 * constructor and read directly, so changes made to it by the caller show up on the next refresh.
 */
package net.obbelor.boedutea.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.AllClassBean.DataBean.ClassListBean.StuListBean;

class IntelligenGroupStuAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<StuListBean> items;
	ViewHolder vh = null;

	
	public IntelligenGroupStuAdapter(Context c, List<StuListBean> items) {
		this.mContext=c;
		this.items=items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public StuListBean getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Group rows are skipped even if their selected flag is set, so only selectable students are
	 * returned.
	 */
	public List<StuListBean> getSelected(){
		List<StuListBean> li=new ArrayList<StuListBean>();
		for(int i=0;i<items.size();i++){
			if(!items.get(i).isGroup()&&items.get(i).isSelected()){
				li.add(items.get(i));
			}
		}
		return li;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if(view==null ){
			view=LayoutInflater.from(mContext).inflate(R.layout.item_subject_select_class,
					null);
			vh=new ViewHolder();
			vh.subjectClassName=(TextView) view.findViewById(R.id.subject_class_name);
			vh.classSelectBtn=(TextView) view.findViewById(R.id.class_select_btn);
			view.setTag(vh);
		}else{
			vh=(ViewHolder) view.getTag();
		}
		vh.subjectClassName.setText(items.get(position).getStuname());
		// A recycled row may have had its button hidden, so the button is made visible again for
		// every non-group row.
		if(items.get(position).isGroup()){
			vh.classSelectBtn.setVisibility(View.GONE);
		}else{
			vh.classSelectBtn.setVisibility(View.VISIBLE);
			if(items.get(position).isSelected()){
				vh.classSelectBtn.setBackgroundResource(R.drawable.tzgg_selected);
			}else{
				vh.classSelectBtn.setBackgroundResource(R.drawable.tzgg_unselect);	
			}
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps on group rows are ignored, so their selected flag never changes here.
				if(!items.get(position).isGroup()){
					items.get(position).setSelected(!(items.get(position).isSelected()));
					
					notifyDataSetChanged();
				}
			}
		});
		
		return view;
	}
    
    class  ViewHolder{
    	private TextView subjectClassName;
    	private TextView classSelectBtn;
    }

}
