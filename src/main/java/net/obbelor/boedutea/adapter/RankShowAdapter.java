/*
 * Shows a score ranking list in which each row has a zero-padded rank number, the student name,
 * the subject score, and the grade and class ranks with their change since the previous ranking.
 * resetList loads new rows through addNewData, which removes duplicates. getView sizes columns
 * once, from the screen width passed in at construction, when a row is inflated, and fills in the
 * values on every bind. Rows alternate between two background colours.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.singlerank.RankShowItem;

public class RankShowAdapter extends BaseAdapter {
	private Context mContext;
	private List<RankShowItem> mList;
	// 屏幕的宽度
	private int mScreentWidth;

	public RankShowAdapter(Context mContext, int screenWidth) {
		this.mContext = mContext;
		this.mScreentWidth = screenWidth;
		mList = new ArrayList<RankShowItem>();
	}

	public List<RankShowItem> getList() {
		return mList;
	}

	/**
	 * 列表重置
	 * 
	 * @param list
	 */
	public void resetList(List<RankShowItem> list) {

		// A null or empty list keeps the current rows. Otherwise rows are replaced, duplicates are
		// dropped, and the caller's list is emptied.
		if (list != null && list.size() > 0) {
			mList.clear();

			addNewData(mList, list);

			list.clear();
		}

		notifyDataSetChanged();
	}

	/**
	 * 只显示列表当中不存在的内容
	 * 
	 * @param reference
	 * @param datas
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private <T> List<T> addNewData(List<T> reference, List<T> datas) {

		// Because resetList clears reference first, reference always holds exactly i elements
		// here, so add(i, ...) appends. Example: datas [X, Y, X] yields [X, Y] and the second X is
		// removed from datas.
		for (int i = 0; i < datas.size(); i++) {
			if (reference.contains(datas.get(i))) {
				datas.remove(i);
				i--;
			} else {
				reference.add(i, datas.get(i));
			}
		}

		return reference;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public RankShowItem getItem(int position) {

		// Unlike getItemId, returns the actual row object.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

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

			// Number, name and score columns each get (width / 20) * 3.5 pixels, with integer
			// division first: 1080 gives 54 * 3.5 = 189, and 1070 gives 53 * 3.5 = 185.5,
			// truncated to 185.
			LinearLayout.LayoutParams no_name_params = new LinearLayout.LayoutParams((int) (mScreentWidth / 20 *(3.5)), LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.mNumber.setLayoutParams(no_name_params);

			LinearLayout.LayoutParams name_params = new LinearLayout.LayoutParams((int) (mScreentWidth / 20 *(3.5)), LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.mName.setLayoutParams(name_params);

			LinearLayout.LayoutParams result_params = new LinearLayout.LayoutParams((int) (mScreentWidth / 20 * (3.5)), LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.mResult.setLayoutParams(result_params);

			// The two rank blocks split what remains equally: for 1080, (1080 - 567) = 513, then
			// 513 / 2 = 256 by integer division.
			LinearLayout.LayoutParams gradeRank_layout_params = new LinearLayout.LayoutParams((int) (mScreentWidth - (mScreentWidth / 20 *(3.5)*3)) / 2,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.mGradeRank_layout.setLayoutParams(gradeRank_layout_params);

			LinearLayout.LayoutParams classRank_layout_params = new LinearLayout.LayoutParams((int) (mScreentWidth - (mScreentWidth / 20 *(3.5)*3)) / 2,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.mClassRank_layout.setLayoutParams(classRank_layout_params);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RankShowItem item = mList.get(position);

		// A null item returns the view unchanged, so a recycled row keeps showing whatever it was
		// last bound to.
		if (item == null)
			return convertView;

		// Pads the 1-based number to three digits: position 0 gives "001", 9 gives "010", and 99
		// or more gives the plain number ("100").
		if (position < 9) {
			holder.mNumber.setText("00" + (position + 1));

		} else if (position >= 9 && position < 99) {
			holder.mNumber.setText("0" + (position + 1));

		} else if (position >= 99) {
			holder.mNumber.setText((position + 1) + "");

		}

		// 设置名字

		if (item != null && item.getStuName() != null && item.getStuName().length() != 0
				&& item.getStuName().length() < 3 && item.getStuName().length() > 2) {
			holder.mName.setText(item.getStuName().substring(0, 1) + "    " + item.getStuName().substring(1, 2));
		} else {
			holder.mName.setText(item.getStuName());
		}

		// The ratio must be an integer string; anything else throws from parseInt. If it is null
		// or empty, the icon is hidden and the change text is left empty.
		if (!(item.getGradeRelativeRatio() == null || "".equals(item.getGradeRelativeRatio()))) {
			// 年级排名前移
			if (Integer.parseInt(item.getGradeRelativeRatio()) > 0) {
				holder.mGradeRank_icon.setVisibility(View.VISIBLE);
				holder.mGradeRank_icon.setImageResource(R.drawable.rank_jinbu);
				holder.mGradeRank_pre.setText(item.getGradeRelativeRatio() + ")");
			}
			// 年级排名后移

			else if (Integer.parseInt(item.getGradeRelativeRatio()) < 0) {

				holder.mGradeRank_icon.setVisibility(View.VISIBLE);
				holder.mGradeRank_icon.setImageResource(R.drawable.rank_tuibu);
				// A negative change shows the down icon and drops the leading minus sign: "-3"
				// becomes "3)".
				holder.mGradeRank_pre.setText(item.getGradeRelativeRatio().substring(1, item.getGradeRelativeRatio().length()) + ")");
			}
			// 年级排名位置不变
			else if (Integer.parseInt(item.getGradeRelativeRatio()) == 0) {
				holder.mGradeRank_icon.setVisibility(View.GONE);
				// No change hides the icon and shows a dash in place of a number.
				holder.mGradeRank_pre.setText(" - )");
			}
		} else {
			holder.mGradeRank_icon.setVisibility(View.GONE);
			holder.mGradeRank_pre.setText("");
		}
		// 班级排名变化不为空
		if (!(item.getClassRelativeRatio() == null || "".equals(item.getClassRelativeRatio()))) {
			// 班级排名前移
			if (Integer.parseInt(item.getClassRelativeRatio()) > 0) {
				holder.mClassRank_icon.setVisibility(View.VISIBLE);
				holder.mClassRank_icon.setImageResource(R.drawable.rank_jinbu);
				holder.mClassRank_pre.setText(item.getClassRelativeRatio() + ")");

			}
			// 班级排名后移
			else if (Integer.parseInt(item.getClassRelativeRatio()) < 0) {
				holder.mClassRank_icon.setVisibility(View.VISIBLE);
				holder.mClassRank_icon.setImageResource(R.drawable.rank_tuibu);
				holder.mClassRank_pre.setText(item.getClassRelativeRatio().substring(1, item.getClassRelativeRatio().length()) + ")");
			}
			// 班级排名未发生变化
			else if (Integer.parseInt(item.getClassRelativeRatio()) == 0) {
				holder.mClassRank_icon.setVisibility(View.GONE);
				holder.mClassRank_pre.setText(" - )");
			}
		} else {
			holder.mClassRank_icon.setVisibility(View.GONE);
			holder.mClassRank_pre.setText("");
		}

		// Odd positions use the list-row colour and even positions the common background, giving
		// alternating stripes.
		if ((position % 2) != 0) {
			holder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.xtdfxd_list_row));

		} else {
			holder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_bgcolor));

		}
		// The opening parenthesis here pairs with the ")" added to the change text, so the row
		// reads as rank(change), e.g. "12(" then "3)".
		holder.mGradeRank.setText(item.getGradeRank() + "(");
		holder.mClassRank.setText(item.getClassRank() + "(");
		holder.mResult.setText(item.getSubjectScore());

		return convertView;
	}

	class ViewHolder {
		TextView mNumber;
		TextView mName;
		TextView mResult;
		LinearLayout mLayout;

		LinearLayout mGradeRank_layout;
		LinearLayout mClassRank_layout;
		
		TextView mGradeRank;
		// 排名变化幅度
		TextView mGradeRank_pre;
		TextView mClassRank;
		// 排名变化幅度
		TextView mClassRank_pre;
		ImageView mGradeRank_icon;
		ImageView mClassRank_icon;

	}

	/**
	 * 清除listview显示内容
	 */
	public void clearList() {

		// Unlike resetList, this empties the rows unconditionally before refreshing.
		mList.clear();
		notifyDataSetChanged();
	}

}
