/*
 * Presents teacher questionnaires as swipeable rows. Each row's content is stretched to the given
 * pixel width inside a HorizontalScrollView, so the cancel and delete buttons sit off to the right
 * until the row is dragged. On release the row snaps open or shut, and mOpenPosition with
 * setHSViewMove keeps one row open at a time. The buttons call postServer, whose callback shows a
 * toast and, after a cancel, records the question ID so that row's cancel button stays hidden.
 * Tapping the content opens WJDCDetailActivity with the item.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.WJDCDetailActivity;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.WJDCItem;
import net.obbelor.boedutea.entity.WJDCItemDelAndCancelParam;
import net.obbelor.boedutea.entity.enumtype.ReadType;

public class WJDCTeacherListAdapter extends BaseAdapter {
	private List<WJDCItem> mList;

	/**
	 * Holds the scroll views of bound rows so that setHSViewMove can close every row except the
	 * one just opened.
	 */
	private List<HorizontalScrollView> hsvList = new ArrayList<HorizontalScrollView>();

	private Context mContext;

	/**
	 * Pixel width given to each row's content so that the action buttons start outside the visible
	 * part.
	 */
	private int mScreentWidth;

	/**
	 * Position of the row left open, or -1 when no row is open.
	 */
	private int mOpenPosition = -1;
	/**
	 * These flags are sent with each request and come back as arg1 in onServerSuc to tell a cancel
	 * from a delete.
	 */
	private final int cancel_flag = 17;
	private final int del_flag = 18;

	public WJDCTeacherListAdapter(FragmentActivity context, int widthPixels) {
		mList = new ArrayList<WJDCItem>();
		mContext = context;
		mScreentWidth = widthPixels;
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.wjdc_list_fragment_item, parent, false);
			viewHolder = new ViewHolder();
            viewHolder.hSView = (HorizontalScrollView) view
					.findViewById(R.id.wjdc_list_item_hsv);
            viewHolder.action = view
					.findViewById(R.id.wjdc_list_item_layout_action);
            viewHolder.btOne = (Button) view
					.findViewById(R.id.wjdc_list_item_layout_action_canel);
            viewHolder.btTwo = (Button) view
					.findViewById(R.id.wjdc_list_item_layout_action_del);
            viewHolder.btOne.setTag(position);
            viewHolder.btTwo.setTag(position);

            viewHolder.tvname = (TextView) view
					.findViewById(R.id.wjdc_list_item_layout_txt_name);
            viewHolder.tvtitle = (TextView) view
					.findViewById(R.id.wjdc_list_item_layout_txt_title);

            viewHolder.tvdate = (TextView) view
					.findViewById(R.id.wjdc_list_item_layout_txt_date);
            viewHolder.tvisfinish = (TextView) view
					.findViewById(R.id.wjdc_list_item_layout_txt_isfinish);
            viewHolder.tvred = view
					.findViewById(R.id.wjdc_list_item_layout_txt_red);
            viewHolder.tvjiantou = view
					.findViewById(R.id.wjdc_list_item_layout_txt_jiantou);
            viewHolder.content = view
					.findViewById(R.id.wjdc_list_item_layout_content);
            viewHolder.content.setTag(position);

			// The content is widened to the given width, so the action buttons start beyond it and
			// come into view only when the row is scrolled.
			ViewGroup.LayoutParams lp = viewHolder.content.getLayoutParams();
			lp.width = mScreentWidth;

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// A fresh touch listener is set on every bind and captures this position for
		// mOpenPosition.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					ViewHolder viewHolder = (ViewHolder) v.getTag();
					int scrollX = viewHolder.hSView.getScrollX();
					int actionW = viewHolder.action.getWidth();
					// Snap rule: with an action width of 200, a release at scrollX 90 (below 100)
					// closes the row, while 130 scrolls it fully open to 200 and closes the
					// others.
					if (scrollX < actionW / 2) {
						viewHolder.hSView.smoothScrollTo(0, 0);
					} else {
						viewHolder.hSView.smoothScrollTo(actionW, 0);
						mOpenPosition = position;
						setHSViewMove(viewHolder.hSView);
					}
					// Only ACTION_UP is consumed; every other action returns false so normal
					// handling continues.
					return true;

				}
				return false;
			}
		});

		// A recycled row starts closed unless it is bound to the open position.
		if (position != mOpenPosition && viewHolder.hSView.getScrollX() != 0) {
            viewHolder.hSView.scrollTo(0, 0);
		}
        // Every bind appends this row's scroll view to hsvList.
        hsvList.add(viewHolder.hSView);

		// Once a questionnaire's cancel has succeeded, the cancel button is hidden on its row only.
        viewHolder.btOne.setVisibility(mCanceledIds.contains(mList.get(position).getQuesid() + ";")
                ? View.GONE : View.VISIBLE);

		if (mList.size() == 0 && mList.size() <= 0) {
            viewHolder.tvname.setText("");
            viewHolder.tvtitle.setText("");
            viewHolder.tvdate.setText("");
		} else {
			WJDCItem item = mList.get(position);
            viewHolder.tvname.setText(item.getRealName());
            viewHolder.tvtitle.setText(item.getQuestitle());
            viewHolder.tvdate.setText(item.getEndtime());
			// isable 1 and 0 pick the two finish-state strings; any other value leaves the
			// previous text.
			if (1 == item.getIsable()) {
                viewHolder.tvisfinish.setText(mContext.getResources()
						.getString(R.string.ydtt));
			} else if (0 == item.getIsable()) {
                viewHolder.tvisfinish.setText(mContext.getResources()
						.getString(R.string.wdt));
			}
		}

        viewHolder.btOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The business code string goes into the request unchanged. This redraw runs
				// before the server answers, so the button is hidden later, from the success
				// callback.
				postServer(cancel_flag, position, "00010100");
				notifyDataSetChanged();
			}
		});

        viewHolder.btTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// postServer must run before the removal, because it reads the question ID from
				// mList at this position.
				postServer(del_flag, position, "00010104");
				mList.remove(position);
				// The removal shifts later rows up, so the open position is reset to none.
				mOpenPosition = -1;
				notifyDataSetChanged();
			}
		});

        viewHolder.content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, WJDCDetailActivity.class);
				// The item is passed as a Serializable extra under activity_params, so the cast
				// requires WJDCItem to be serializable.
				in.putExtra("activity_params", (Serializable) mList.get(position));
				mContext.startActivity(in);
			}
		});

		return view;
	}

	/**
	 * Holds the question ID strings, in the quesid-plus-semicolon form used for requests, of
	 * questionnaires whose cancel succeeded; getView checks membership to hide the cancel button.
	 */
	private List<String> mCanceledIds = new ArrayList<String>();

	/**
	 * Closes every tracked row other than the one just opened, when v has been scrolled. Then it
	 * refreshes.
	 */
	public void setHSViewMove(HorizontalScrollView v) {
		// A scroll view that is not in hsvList is ignored entirely, with no redraw.
		if (hsvList.contains(v)) {
			if (v.getScrollX() != 0) {
				for (HorizontalScrollView hsv1 : hsvList) {
					if (hsv1 != v) hsv1.scrollTo(0, 0);
				}
			}
			notifyDataSetChanged();

		}
	}

	public List<WJDCItem> getList() {
		return mList;
	}

	/**
	 * Sets ReadType Readed or UnReaded on every item with this quesid, then redraws.
	 */
	public void updateReadFlag(int quesId, boolean isRead) {
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				WJDCItem view = mList.get(i);

				if (quesId == view.getQuesid()) {
					view.setReadFlag(isRead ? ReadType.Readed.value()
							: ReadType.UnReaded.value());
					mList.set(i, view);
				}
			}
		}

		this.notifyDataSetChanged();
	}

	public void appendList(List<WJDCItem> list) {
		if (list != null && list.size() > 0) {
			for (WJDCItem item : list) {
				mList.add(item);
			}
			list.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * When isclick is true the list is cleared first, giving a full replace; otherwise new entries
	 * merge in front. In either case a null or empty list clears everything. Example: isclick
	 * false, mList [A,B] and list [C] give [C,A,B].
	 */
	public void resetList(List<WJDCItem> list, boolean isclick) {
		if (isclick) {
			mList.clear();
		}
		if (list != null && list.size() > 0) {
			addNewData(mList, list);

			list.clear();
		} else {
			mList.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Inserts each entry not already in oldList (by equals) at its index among the kept new
	 * entries. Duplicates are removed from newList, and the index steps back so the shifted
	 * element is not skipped.
	 */
	private <T> List<T> addNewData(List<T> oldList, List<T> newList) {
		for (int i = 0; i < newList.size(); i++) {
			T o = newList.get(i);
			if (oldList.contains(o)) {
				newList.remove(i);
				i--;
			} else {
				oldList.add(i, newList.get(i));
			}

		}
		return oldList;
	}

	/**
	 * Builds a request for the item at position. The context must be a FragmentActivity, the
	 * single question ID is sent as quesid followed by a semicolon, and flag is carried along so
	 * the callback can tell which action finished.
	 */
	public void postServer(int flag, final int position, String bussinesscode) {
		AsynEntity mAsynEntity = new AsynEntity();

		mAsynEntity.setCurAct((FragmentActivity) mContext);
		mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
		mAsynEntity.setBackType(BaseAsynResult.class);
		mAsynEntity.setBussinessCode(bussinesscode);
		mAsynEntity.setProtocolCode("0001");

        WJDCItemDelAndCancelParam param = new WJDCItemDelAndCancelParam();
		param.setQuestionIDS(mList.get(position).getQuesid() + ";");
		mAsynEntity.setUserValue(param);
		mAsynEntity.setFlag(flag);

		// Hands off to the overload that registers the result callback.
		postServer(mAsynEntity);
	}

	public void postServer(final AsynEntity aEntity) {
		AsynServerManager.getInstance().postServer(aEntity, new AsynCallBack() {

			@Override
			public void showLoading(int arg0) {

			}

			@Override
			public void onServerSuc(Object arg0, int arg1) {
				// A successful cancel stores the exact ID string that was sent, which is the form
				// getView looks up, then redraws to hide that row's cancel button.
				if (cancel_flag == arg1) {
					Toast.makeText(
							mContext,
							mContext.getResources()
									.getString(R.string.wjdcchcg),
							Toast.LENGTH_SHORT).show();
					mCanceledIds.add(((WJDCItemDelAndCancelParam) aEntity.getUserValue()).getQuestionIDS());
					notifyDataSetChanged();
				} else if (del_flag == arg1) {
					Toast.makeText(
							mContext,
							mContext.getResources()
									.getString(R.string.wjdcsccg),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int arg0) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int arg0) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void onServerComplete(int arg0) {
			}

			@Override
			public void hiddenLoading(int arg0) {
			}
		});
	}

	/**
	 * Holds row views looked up once at inflate and stored as the row's tag; the touch listener
	 * reads the holder back from the row to reach the scroll view and action area.
	 */
	class ViewHolder {
		public HorizontalScrollView hSView;

		public TextView tvname, tvtitle, tvdate, tvisfinish;
		public View action;
		public Button btOne;
		public Button btTwo;
		public View tvred;
		public View tvjiantou;
		public View content;
	}
}
