/*
 * Drives the notice list screen: onUserInit binds the search bar and publish menu, sets up a
 * pull-to-refresh list with its adapter, then requests the first page. Page loads and title
 * searches build an AsynEntity for the same business code and differ only by flag and title
 * filter. The shared callback uses the flag to choose between replacing and appending rows and to
 * decide whether to end the refresh animation. mCurId carries the paging cursor from request to
 * callback, with "-1" meaning the first page. The publish menu opens XXFBActivity with the chosen
 * position as its "NOTICE" extra.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.XXFBActivity;
import net.obbelor.boedutea.activity.XXTZDetailActivity;
import net.obbelor.boedutea.adapter.XXTZListAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultXXTZ;
import net.obbelor.boedutea.entity.TZGGRequestParam;
import net.obbelor.boedutea.entity.XXTZItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.view.EditChangedListener;
import net.obbelor.boedutea.view.MenuWritePopWindow;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshListView;

/**
 * 通知公告列表
 *
 */
public class XXTZControl extends BaseControl implements View.OnClickListener {

	/**
	 * These flags let the shared callback tell a page load from a search; callbacks with any other
	 * flag only get the default prompt type.
	 */
	private final int server_flag = 0x11;
	private final int search_server_flag = 0x12;
	/**
	 * Cursor value for the first page: requests carrying it replace the list, and any other cursor
	 * appends.
	 */
	private final String DEFAULT = "-1";

	private Button tzgg_search_btn;
	private EditText tzgg_input_txt;
	private ImageView tzgg_clear_txt;
	/**
	 * Written only by postServer(String), so a search leaves the last page cursor in place.
	 */
	private String mCurId;
	private PullToRefreshListView tzgg_list;
	private PopupWindow popMenu;
	private MenuWritePopWindow.MenuWritePopWindowAdapter lvadapter;
	private DisplayMetrics dm;
	private ImageView tzgg_title_back;
	private MenuWritePopWindow menuMore_PopupWindow;
	private TextView fbxx;
	private XXTZListAdapter mAdapter;
	@Override
	public void onEventMainThread(Object object) {
		// Expects a TZGGList event's message to be an Integer list position and marks that row as
		// read; the null check skips the update after recycle.
		if (object instanceof SimpleEvent) {
			SimpleEvent event = (SimpleEvent) object;
			if (event.getCode() == SimpleEvent.UserEventType.TZGGList) {
				int position = (Integer) event.getMsg();
				if (null != mAdapter)
					mAdapter.updateReadFlag(position, true);
			}
		}
	}

	@Override
	protected void onUserRecycle() {
		recycleList();
	}

	@Override
	protected void onUserInit(View view) {
		// Order matters: initContent fills dm and the input field that initList's adapter and
		// refresh handlers use, and the request from initView relies on mAdapter from initList
		// when its result arrives.
		initContent();
		initList();
		initView();
	}

	/***
	 * 初始化控件和发布菜单
	 */
	public void initContent() {
		dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		tzgg_input_txt = (EditText) mRootView.findViewById(R.id.tzgg_input_txt);
		tzgg_clear_txt = (ImageView) mRootView.findViewById(R.id.tzgg_clear_txt);
		tzgg_title_back = (ImageView) mRootView.findViewById(R.id.tzgg_title_back);

		tzgg_clear_txt.setOnClickListener(this);
		tzgg_title_back.setOnClickListener(this);

		tzgg_input_txt.addTextChangedListener(new EditChangedListener(tzgg_clear_txt, tzgg_input_txt));
		tzgg_search_btn = (Button) mRootView.findViewById(R.id.tzgg_search_btn);
		tzgg_search_btn.setOnClickListener(this);
		fbxx = (TextView) mRootView.findViewById(R.id.fbxx);
		fbxx.setOnClickListener(this);
		List<String> data = new ArrayList<>();
		data.add("发布通知");
		data.add("发布作业");
		data.add("发布答案");
		data.add("发布评语");
		menuMore_PopupWindow = new MenuWritePopWindow(mBaseActivity);
        lvadapter = new MenuWritePopWindow.MenuWritePopWindowAdapter(data);
        // Menu rows are the four publish kinds, in the order 0 to 3 that XXFBControl reads from
        // the NOTICE extra.
        lvadapter.setFlag(1);
		menuMore_PopupWindow.lv.setAdapter(lvadapter);
	}

	/***
	 * 请求第一页数据
	 */
	public void initView() {

		postServer(DEFAULT);
	}


	public void recycleList() {
		if (null != tzgg_list) {
			// Detaches the adapter and listeners while keeping the list view reference.
			tzgg_list.getRefreshableView().setAdapter(null);
			tzgg_list.getRefreshableView().setOnItemClickListener(null);
			tzgg_list.setOnLastItemVisibleListener(null);
		}
		if (null != mAdapter) {
			mAdapter = null;
		}

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tzgg_clear_txt:
				tzgg_input_txt.setText("");
				break;
			case R.id.fbxx:
				// The full-screen transparent popup is shown first, then the dropdown menu on top
				// of it beside the tapped label, offset by the label's width.
				showPopupMenu();
				menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(
						R.drawable.bg_xialakuang));
				menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
				menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
						Intent intent = new Intent(mBaseActivity, XXFBActivity.class);
						// The clicked row index, 0 to 3, becomes the NOTICE extra; both popups are
						// dismissed after the activity starts.
						intent.putExtra("NOTICE",position);
						mBaseActivity.startActivity(intent);
						menuMore_PopupWindow.dismiss();
						popMenu.dismiss();
					}
				});
				// Closing the dropdown by any route also closes the backdrop popup, which is
				// null-checked.
				menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						if (popMenu != null) {
							popMenu.dismiss();
						}
					}
				});
				break;
			case R.id.tzgg_search_btn:
				// Empty input reloads the first page without a filter; otherwise a title search
				// starts from the first-page cursor.
				if (TextUtils.isEmpty(tzgg_input_txt.getText().toString())) {
					postServer(DEFAULT);
				} else {
					postSearchServer(DEFAULT);
				}
				break;

			case R.id.tzgg_title_back:
				mBaseActivity.finish();
				break;
			default:
				break;
		}
	}

	/***
	 * 初始化listView
	 */
	public void initList() {
		if (null == tzgg_list) {
			tzgg_list = (PullToRefreshListView) mRootView.findViewById(R.id.tzgg_list);
			tzgg_list.setVisibility(View.VISIBLE);

			tzgg_list.setMode(PullToRefreshBase.Mode.BOTH);
			tzgg_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Both pulls clear the search text, so refreshing and paging always run
					// without a filter.
					tzgg_input_txt.setText("");
					postServer(DEFAULT);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					tzgg_input_txt.setText("");
					// Pull-up sends the msgId of the last row as the cursor, or "-1" when the list
					// is empty; with 20 rows, item 19's msgId is sent and the reply is appended.
					postServer(mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(((XXTZItem) mAdapter.getItem(
							mAdapter.getCount() - 1)).getMsgId()));
				}
			});

			tzgg_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

				// 空实现，翻页由上拉刷新处理
				@Override
				public void onLastItemVisible() {
				}
			});
			if (null == mAdapter) {
				mAdapter = new XXTZListAdapter(mBaseActivity, dm.widthPixels);
			}
			ListView list = tzgg_list.getRefreshableView();
			list.setAdapter(mAdapter);
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
					// Returning true marks long presses as handled so they do nothing else.
					return true;
				}
			});
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					if (null != mAdapter) {
						Intent myIntent = new Intent(mBaseActivity, XXTZDetailActivity.class);
						// 减去列表头部占用的位置
						myIntent.putExtra("activity_params", (XXTZItem) mAdapter.getItem(position - 1));
						mBaseActivity.startActivity(myIntent);
					}
				}

			});
		}
	}

	public void postServer(String curId) {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultXXTZ.class);
		asynEntity.setBussinessCode("00010028");
		asynEntity.setProtocolCode("0001");

		TZGGRequestParam param = new TZGGRequestParam();
		// The assignment records the cursor in mCurId so onServerSuc and onEmpty can tell a
		// first-page load from a later page.
		param.setMsgid(mCurId = curId);

		asynEntity.setUserValue(param);
		asynEntity.setFlag(server_flag);
		postServer(asynEntity);
	}

	public void postSearchServer(String curId) {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultXXTZ.class);
		asynEntity.setBussinessCode("00010028");
		asynEntity.setProtocolCode("0001");

		TZGGRequestParam param = new TZGGRequestParam();
		param.setMsgid(curId);
		// The search sends the typed text as the notice title along with the cursor.
		param.setNoticeTitle(tzgg_input_txt.getText().toString());

		asynEntity.setUserValue(param);
		asynEntity.setFlag(search_server_flag);
		postServer(asynEntity);
	}

	public void postServer(AsynEntity asynEntity) {

		AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				// Each callback checks the flag, so only this screen's two request kinds drive its
				// loading view.
				if (flag == server_flag || flag == search_server_flag) {
					XXTZControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object object, int flag) {
				if (flag == server_flag) {
					// Page loads go through updateAdapter with the stored cursor; search results
					// always replace the list.
					updateAdapter((ResultXXTZ) object, mCurId);
				} else if (flag == search_server_flag) {
					mAdapter.resetList(((ResultXXTZ) object).getData(), true);
				}
			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == server_flag) {
					// Only page loads end the pull-to-refresh animation; searches are started from
					// the button, not from a pull.
					tzgg_list.onRefreshComplete();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				if (flag == server_flag || flag == search_server_flag) {
					XXTZControl.this.hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				// An empty first page adds the error layout once over the list root and returns
				// User; an empty later page or any empty search returns Default.
				if (flag == server_flag && DEFAULT.equals(mCurId)) {
					if (!XXTZControl.this.hasErrorLayout()) {
						XXTZControl.this.addErrorLayout(mRootView.findViewById(R.id.tzgg_pullroot),
								new ErrorHolder.ExceptionCB() {

									@Override
									public void onClickNet() {
										// Tapping the retry area only hides the error layout; no
										// request is sent again.
										XXTZControl.this.hiddenException();
									}

									@Override
									public void onClickEmpty() {
									}
								});
					}

					return AsynEntity.PromptType.User;
				}

				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
				if (flag == server_flag || flag == search_server_flag) {
					XXTZControl.this.hideLoading();
				}
			}
		});

	}

	/**
	 * The parameter shadows the field; a "-1" cursor replaces the list, any other cursor appends,
	 * and nothing happens once the adapter has been recycled.
	 */
	private void updateAdapter(ResultXXTZ result, String mCurId) {
		if (null != mAdapter) {
			if (DEFAULT.equals(mCurId)) {
				mAdapter.resetList(result.getData(), false);
			} else {
				mAdapter.appendList(result.getData());
			}
		}
	}

	/**
	 * 显示PopupMenu
	 * 
	 */
	public void showPopupMenu() {
		View contentView = LayoutInflater.from(mBaseActivity).inflate(R.layout.window_fill_parent, null);
		// A full-screen, focusable PopupWindow serves as a backdrop behind the dropdown menu.
		popMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popMenu.setTouchable(true);
		popMenu.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				popMenu.dismiss();
				// The backdrop is dismissed on any touch before the event goes on.
				return false;
			}
		});
		// A transparent background, so the full-screen backdrop does not hide the
		// screen.
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		popMenu.setBackgroundDrawable(cd);
		// Shown centred over mRootView with no offset; onClick then places the dropdown above it.
		popMenu.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
	}
}
