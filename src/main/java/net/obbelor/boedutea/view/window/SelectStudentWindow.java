/*
 * Lists the two fixed labels in arr, each with a check icon, marks one row as current and
 * dismisses on any row tap. Window height is one 50 dp row per label, capped at MAX rows, so the
 * two labels give 100 dp. A tap closes the dialog without calling back through SelectStudentCB,
 * which declares no methods.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/** 选项列表窗口 */
public class SelectStudentWindow extends BaseUserDialog {
	private ListView mList;
	/**
	 * Stays -1 until show runs the search below.
	 */
	private int mCurSelectIndex = -1;
	private SelectStudentCB mCB;
	private ListAdapter mListAdapter;
	private final int EDITWIDTH = 250;
	private final int EDITHEIGHT = 50;
	/**
	 * Both the row count and the marked row are derived from this array.
	 */
	private String[] arr = { "置顶", "删除" };
	// 列表高度最多按此行数计算
	private final int MAX = 5;

	public SelectStudentWindow(Context context, SelectStudentCB cb) {
		super(context, R.style.CircleDialog);
		mCB = cb;
	}

	@Override
	public void initUserView(View view) {
		mList = (ListView) view.findViewById(R.id.selectstudent_list);
		mListAdapter = new ListAdapter();
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
			}
		});
		mList.setAdapter(mListAdapter);
	}

	@Override
	public void recycleView() {
		mCB = null;
		if (mList != null) {
			mList.setOnItemClickListener(null);
			mList.setAdapter(null);
			mList = null;
		}
		mListAdapter = null;
	}

	@Override
	public int addUserLayout() {
		return R.layout.window_selectstudent;
	}

	@Override
	public boolean canCancel() {
		return true;
	}

	@Override
	public WindowLayout getWindowAttr() {
		WindowLayout layout = new WindowLayout();
		int length = arr.length;
		// With two labels, length is below MAX, so the height is 2 × 50 = 100 dp.
		layout.mHeight = length >= MAX ? EDITHEIGHT * MAX : EDITHEIGHT * length;
		layout.mWidth = EDITWIDTH;
		return layout;
	}

	@Override
	public void show() {
		super.show();
		int length = arr.length;
		// The loop stops at the first entry equal to either label; with arr as declared that is
		// index 0, so the first row is always the one marked.
		for (int i = 0; i < length; i++) {
			if ("置顶".equals(arr[i])) {
				mCurSelectIndex = i;
				break;
			} else if ("删除".equals(arr[i])) {
				mCurSelectIndex = i;
				break;
			}
		}
		// Unlike the other windows here, the height is written into the window attributes after
		// super.show rather than before it.
		LayoutParams lp = getWindow().getAttributes();
		lp.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, length >= MAX ? EDITHEIGHT * MAX : EDITHEIGHT * length, getContext()
						.getResources().getDisplayMetrics());
		// Rebinds the rows so the chosen index is drawn; mListAdapter exists only between
		// initUserView and recycleView.
		mListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** ListView nested stuff */
	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return arr.length;
		}

		@Override
		public Object getItem(int position) {
			return arr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				convertView = inflater.inflate(R.layout.selectstudent_item, null, false);
			}
			TextView title = (TextView) ViewHolderUtils.get(convertView, R.id.selectstudent_item1);
			title.setText(arr[position]);
			View box = ViewHolderUtils.get(convertView, R.id.selectstudent_item2);
			// The marked row gets icon_duihao1 and every other row gets icon_duihao; unlike the
			// single-item window, -1 has no transparent case.
			if (mCurSelectIndex == position) {
				box.setBackgroundResource(R.drawable.icon_duihao1);
			} else {
				box.setBackgroundResource(R.drawable.icon_duihao);
			}
			return convertView;
		}
	}

	public interface SelectStudentCB {
	}
}
