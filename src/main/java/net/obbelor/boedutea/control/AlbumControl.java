/*
 * Runs a class-album screen: it reads the class code and head-teacher flag from the launching
 * intent, builds a title bar whose right button opens a create-album dialog, and shows albums in a
 * two-column pull-to-refresh grid. Every server request is an AsynEntity tagged with an integer
 * flag and sent through postServer, whose single shared callback branches on that flag to show or
 * hide loading, fill the grid or show a toast. Create, modify and delete successes each reload the
 * list from the start. Paging state lives in mCurLastId, which getAlumList sets before posting and
 * the callbacks read to decide between replacing and appending.
 */
package net.obbelor.boedutea.control;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.AlbumPhotoActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.ClassAlbumAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynEntity.PromptType;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.BJXCItemTopAndDelParam;
import net.obbelor.boedutea.entity.ClassAlbumItem;
import net.obbelor.boedutea.entity.RequestAlbumItem;
import net.obbelor.boedutea.entity.RequestClassAlbum;
import net.obbelor.boedutea.entity.ResultClassAlbums;
import net.obbelor.boedutea.function.error.ErrorHolder.ExceptionCB;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase.Mode;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshGridView;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;
import net.obbelor.boedutea.view.window.CreateAlbumWindow.CreateAlbumWindowCB;
import net.obbelor.boedutea.view.window.SelectTitleWindow;

public class AlbumControl extends BaseControl {
	private PullToRefreshGridView ptrView;
	private DisplayMetrics dm;
	private CommonTitleHolder mCommonTitle;
	private GridView mGridView;
	private ClassAlbumAdapter mAdapter;
	/**
	 * Album id sent as the paging cursor by the most recent list request; DEFAULT means a
	 * first-page load, any other value a load-more.
	 */
	private int mCurLastId;
	private String classcode;
	/**
	 * Read from the intent with default 0; the value 1 lets a long press edit or delete any album,
	 * otherwise only the album's creator may.
	 */
	private int isheadteacher;
	private int mCurSelPosition;

	/**
	 * Create or modify dialog; a new instance replaces this reference each time one is opened.
	 */
	private CreateAlbumWindow mWindow;
	/**
	 * Page marker meaning "load from the start".
	 */
	private final int DEFAULT = -1;

	/**
	 * Request tags carried on each AsynEntity and handed back to every callback method, so they
	 * must stay distinct for the routing in postServer to work.
	 */
	private int flag_server = 17;
	private int flag_create_album = 18;
	private int flag_mod_album = 19;
	private int flag_del_album = 20;

	@Override
	protected void onUserInit(View contentView) {
		classcode = mBaseActivity.getIntent().getStringExtra("classcode");
		isheadteacher = mBaseActivity.getIntent().getIntExtra("isheadteacher",
				0);
		initTitle();
		initGridView();
	}

	// 获取相册列表
	public void getAlumList() {
		getAlumList(DEFAULT);
	}

	private void initTitle() {
		if (null == mCommonTitle) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.album_title);
			mCommonTitle.getRight().setText(R.string.album_add);
			mCommonTitle.getRight().setVisibility(View.VISIBLE);

			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

				@Override
				public void clickRight(View v) {
					mWindow = new CreateAlbumWindow(mBaseActivity,
							new CreateAlbumWindowCB() {

								@Override
								public void onClickRight(Dialog dialog,
										String... vals) {
									// vals[0] is the name and vals[1] the description, matching
									// the hint order given to setStr; an empty name shows a toast
									// and returns before dismiss, so the dialog stays open for
									// correction.
									if ("".equals(vals[0])) {
										ToastUtils
												.show(mBaseActivity,
														mBaseActivity
																.getResources()
																.getString(
																		R.string.qsrxcmc));
										return;
									}
									RequestClassAlbum mRequestClassAlbum = new RequestClassAlbum();
									mRequestClassAlbum.setAlbumname(vals[0]);
									mRequestClassAlbum
											.setAlbumdescription(vals[1]);
									// The album id stays null here, while the modify path in
									// popAlert fills it with the selected album's id.
									mRequestClassAlbum.setAlbumid(null);
									mRequestClassAlbum.setClassid(classcode);
									createAlbum(mRequestClassAlbum);
									dialog.dismiss();
								}

								@Override
								public void onClickLeft(Dialog dialog,
										String... vals) {
									dialog.dismiss();
								}
							});
					mWindow.setStr(R.string.window_cancel,
							R.string.window_submit, R.string.album_input_name,
							R.string.album_input_desc, R.string.album_add);
					mWindow.show();
				}

				@Override
				public void clickLeft(View v) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}

	// 创建相册
	private void createAlbum(RequestClassAlbum mRequestClassAlbum) {

		// The reply is parsed as a plain BaseAsynResult, and the flag makes onServerSuc show the
		// created toast and reload from the first page.
		AsynEntity mEntity = new AsynEntity();
		mEntity.setCurAct(mBaseActivity);
		mEntity.setLoadType(AsynEntity.LoadingType.User);
		mEntity.setBackType(BaseAsynResult.class);
		mEntity.setBussinessCode("00010036");
		mEntity.setProtocolCode("0001");
		mEntity.setUserValue(mRequestClassAlbum);
		mEntity.setFlag(flag_create_album);
		this.postServer(mEntity);
	}

	private void initGridView() {

		dm = new DisplayMetrics();
		mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (null == ptrView) {
			ptrView = (PullToRefreshGridView) mRootView
					.findViewById(R.id.imagegrid_photos);

			// BOTH enables pull-down (reload from start) and pull-up (load more) gestures.
			ptrView.setMode(Mode.BOTH);
			ptrView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<GridView> refreshView) {
					getAlumList(DEFAULT);
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<GridView> refreshView) {
					// The cursor is the id of the last loaded album: with 10 albums whose last id
					// is 57 the request sends "57"; an empty grid falls back to DEFAULT and sends
					// "-1".
					getAlumList(mAdapter.getCount() <= 0 ? DEFAULT : mAdapter
							.getItem(mAdapter.getCount() - 1).getAlbumId());
				}
			});
			mGridView = ptrView.getRefreshableView();
			// An adapter that already exists is reused rather than replaced.
			if (null == mAdapter) {
				mAdapter = new ClassAlbumAdapter(mBaseActivity, mGridView);
			}
			mGridView.setAdapter(mAdapter);
			mGridView.setSelector(R.drawable.common_status);
			mGridView.setNumColumns(2);
			mGridView.setVerticalSpacing(15);
			mGridView.setHorizontalSpacing(15);
			mGridView.setGravity(Gravity.CENTER);
			mGridView.setVerticalScrollBarEnabled(false);
			mGridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(mBaseActivity,
							AlbumPhotoActivity.class);
					// The whole ClassAlbumItem at the tapped position travels as an extra to the
					// photo screen, together with the head-teacher flag.
					intent.putExtra("activity_params",
							mAdapter.getItem(position));
					intent.putExtra("isheadteacher", isheadteacher);
					mBaseActivity.startActivity(intent);
				}
			});
			// 长按事件
			mGridView
					.setOnItemLongClickListener(new OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, final int position, long id) {
							mCurSelPosition = position;
							// Head teachers and the album's creator both get the update/delete
							// menu; everyone else only sees a toast.
							if (1 == isheadteacher) { // 班主任
								popAlert(position, mBaseActivity,
										R.string.alert_title,
										R.string.alert_content,
										R.string.alert_photo_update,
										R.string.alert_photo_del);
							} else if (isAuthority(position)) // 相册创建者本人
							{
								popAlert(position, mBaseActivity,
										R.string.alert_title,
										R.string.alert_content,
										R.string.alert_photo_update,
										R.string.alert_photo_del);
							} else {

								ToastUtils
										.show(mBaseActivity,
												mBaseActivity
														.getResources()
														.getString(
																R.string.fbrcjwqxcz));
							}

							// Returning true consumes the long press so the item-click listener
							// does not also open the album.
							return true;
						}
					});
		}
	}

	private void popAlert(final int position, final Context context,
			int title, int msg, int confirm, int delete) {

		// Item 1 deletes the album, item 2 opens a prefilled modify dialog, and item 3 does
		// nothing.
		final SelectTitleWindow window = new SelectTitleWindow(context,
				new SelectTitleWindow.ConfirmWindowCB() {

					@Override
					public void onClickItem3() {

					}

					@Override
					public void onClickItem2() {
						{
							mWindow = new CreateAlbumWindow(context,
									new CreateAlbumWindowCB() {

										@Override
										public void onClickRight(
												Dialog dialog, String... vals) {
											if ("".equals(vals[0])) {
												ToastUtils
														.show(mBaseActivity,
																mBaseActivity
																		.getResources()
																		.getString(
																				R.string.qsrxcmc));
												return;
											}
											RequestClassAlbum mRequestClassAlbum = new RequestClassAlbum();
											mRequestClassAlbum
													.setAlbumname(vals[0]);
											mRequestClassAlbum
													.setAlbumdescription(vals[1]);
											// The album id is converted to a string by
											// concatenation, e.g. 57 becomes "57".
											mRequestClassAlbum.setAlbumid(mAdapter
													.getItem(position)
													.getAlbumId() + "");
											// The request is only sent when the name or
											// description changed, but the dialog is dismissed
											// either way.
											if (canModAlubm(position, vals)) {
												modifyAlbum(mRequestClassAlbum);
											}
											dialog.dismiss();
										}

										@Override
										public void onClickLeft(Dialog dialog,
												String... vals) {
											dialog.dismiss();
										}
									});
							mWindow.setStr(R.string.window_cancel,
									R.string.window_submit,
									R.string.album_input_name,
									R.string.album_input_desc,
									R.string.album_mod);
							// Prefills the dialog with the album's current name and description so
							// the user edits rather than retypes them.
							mWindow.setAlbumInfo(mAdapter.getItem(position)
									.getAlbumName(), mAdapter.getItem(position)
									.getAlbumDescription());
							mWindow.show();

						}
					}

					@Override
					public void onClickItem1() {
						delAlbum(position);
					}
				});
		// The delete label goes first and the update label second; 0 is passed as the third
		// argument.
		window.setStr(delete, confirm, 0);
		window.show();
	}

	/**
	 *
	 * 根据登录ID判定用户是否为相册创建者，从而能够修改相册
	 *
	 * @param position
	 */
	public boolean isAuthority(int position) {

		// True only when the album has a non-empty creator equal to the cached login id; a null or
		// empty creator always yields false.
		if (mAdapter.getItem(position).getCreater() != null
				&& !"".equals(mAdapter.getItem(position).getCreater())
				&& UserInfoCache.getInstance().getLOGINID()
						.equals(mAdapter.getItem(position).getCreater())) {
			return true;
		}
		return false;
	}

	/**
	 * Stores lastId in mCurLastId before posting, because onServerSuc and onEmpty read that field
	 * to tell a first-page load from a load-more.
	 */
	private void getAlumList(int lastId) {

		AsynEntity mEntity = new AsynEntity();
		mEntity.setCurAct(mBaseActivity);
		mEntity.setLoadType(AsynEntity.LoadingType.User);
		mEntity.setBackType(ResultClassAlbums.class);
		mEntity.setBussinessCode("00010105");
		mEntity.setProtocolCode("0001");
		RequestAlbumItem mAlbumItem = new RequestAlbumItem();
		mCurLastId = lastId;
		mAlbumItem.setAlbumid(mCurLastId + "");
		mAlbumItem.setClassId(classcode);
		mEntity.setUserValue(mAlbumItem);
		mEntity.setFlag(flag_server);
		this.postServer(mEntity);
	}

	private void postServer(AsynEntity mEntity) {
		AsynServerManager.getInstance().postServer(mEntity,
				new AsynCallBack() {

					@Override
					public void showLoading(int flag) {
						// All four request kinds share the same loading prompt.
						if (flag == flag_server || flag == flag_create_album
								|| flag == flag_mod_album
								|| flag == flag_del_album) {
							AlbumControl.this.showLoading(null,
									R.string.loadingtext_prompt);
						}
					}

					@Override
					public void onServerSuc(Object result, int flag) {
						// A list reply replaces or appends data through updateAdapter; on a
						// first-page load it also hides any empty-state layout left from before.
						if (flag == flag_server) {
							updateAdapter((ResultClassAlbums) result,
									mCurLastId);
							if (DEFAULT == mCurLastId) {
								AlbumControl.this.hiddenException();
							}

						} else if (flag == flag_create_album) {
							ToastUtils.show(mBaseActivity,
									mBaseActivity.getResources().getString(
											R.string.bjxccjcg));
							// A full reload from DEFAULT brings the new album into the grid in the
							// server's order.
							getAlumList(DEFAULT);
						} else if (flag == flag_mod_album) {
							ToastUtils.show(mBaseActivity,
									mBaseActivity.getResources().getString(
											R.string.bjxcxgcg));
							getAlumList(DEFAULT);
						} else if (flag == flag_del_album) {
							ToastUtils.show(mBaseActivity,
									mBaseActivity.getResources().getString(
											R.string.bjxcsccg));
							getAlumList(DEFAULT);
						}

					}

					@Override
					public void onServerComplete(int flag) {

						if (flag == flag_server) {
							// Only list requests stop the pull-to-refresh indicator, since both
							// pull gestures issue list requests only.
							ptrView.onRefreshComplete();
						}
					}

					@Override
					public PromptType onException(int flag) {

						// Any failure of the four requests hides the exception layout and leaves
						// the default prompt to the request manager.
						if (flag == flag_server || flag == flag_create_album
								|| flag == flag_mod_album
								|| flag == flag_del_album) {
							AlbumControl.this.hiddenException();
						}
						return PromptType.Default;
					}

					@Override
					public PromptType onEmpty(int flag) {
						if (flag == flag_server) {
							// An empty first page clears the grid and adds the error layout once,
							// guarded by hasErrorLayout, returning PromptType.User; an empty
							// load-more page returns Default and leaves the loaded albums
							// untouched.
							if (DEFAULT == mCurLastId && null != mAdapter) {
								mAdapter.clearList();
								if (!hasErrorLayout()) {
									addErrorLayout(
											mRootView
													.findViewById(R.id.imagegrid_contentlayout),
											new ExceptionCB() {
												@Override
												public void onClickNet() {
													// The network retry button only hides the layout; it
													// starts no new request.
													AlbumControl.this
															.hiddenException();
												}

												@Override
												public void onClickEmpty() {

												}
											});
								}
								return PromptType.User;
							}
						}
						return PromptType.Default;
					}

					@Override
					public void hiddenLoading(int flag) {
						if (flag == flag_server || flag == flag_create_album
								|| flag == flag_mod_album
								|| flag == flag_del_album) {
							AlbumControl.this.hideLoading();
						}
					}
				});
	}

	@Override
	protected void onUserRecycle() {
		recycleTitle();
		recycltContent();
	}

	/**
	 * Detaches the adapter and click listener and drops the adapter, so a reply arriving
	 * afterwards skips updateAdapter through its null check.
	 */
	private void recycltContent() {
		if (null != ptrView) {
			ptrView.getRefreshableView().setAdapter(null);
			ptrView.getRefreshableView().setOnItemClickListener(null);
		}
		mAdapter = null;
	}

	private void recycleTitle() {
		if (null != mCommonTitle) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	@Override
	public void onEventMainThread(Object event) {

	}

	/**
	 * A first-page result replaces the data and sets the adapter on the grid again; any other
	 * cursor appends the new page after the albums already loaded.
	 */
	protected void updateAdapter(ResultClassAlbums result, int lastId) {
		if (null != mAdapter) {
			if (lastId == DEFAULT) {
				mAdapter.resetData(result.getData());
				mGridView.setAdapter(mAdapter);
			} else {
				mAdapter.appendData(result.getData());
			}
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {}

	/**
	 * Sends the id of the album at position in the current adapter; a successful delete triggers a
	 * toast and a reload from the first page.
	 */
	public void delAlbum(int position) {

		AsynEntity mEntity = new AsynEntity();
		mEntity.setCurAct(mBaseActivity);
		mEntity.setLoadType(AsynEntity.LoadingType.User);
		mEntity.setBackType(BaseAsynResult.class);
		mEntity.setBussinessCode("00010039");
		mEntity.setProtocolCode("0001");
		BJXCItemTopAndDelParam mParam = new BJXCItemTopAndDelParam();
		mParam.setAlbumid(mAdapter.getItem(position).getAlbumId() + "");
		mEntity.setUserValue(mParam);
		mEntity.setFlag(flag_del_album);
		this.postServer(mEntity);

	}

	/**
	 * Rejects the edit with a toast only when both the name and the description equal the album's
	 * current values; changing either one is enough to allow it.
	 */
	protected boolean canModAlubm(int mCurSelPosition, String... vals) {

		ClassAlbumItem mAlbumItem = mAdapter.getItem(mCurSelPosition);
		if (vals[0].equals(mAlbumItem.getAlbumName())
				&& vals[1].equals(mAlbumItem.getAlbumDescription())) {
			ToastUtils.show(mBaseActivity, R.string.album_mod_err);
			return false;
		}
		return true;
	}

	protected void modifyAlbum(RequestClassAlbum mRequestClassAlbum) {
		AsynEntity mEntity = new AsynEntity();
		mEntity.setCurAct(mBaseActivity);
		mEntity.setLoadType(AsynEntity.LoadingType.User);
		mEntity.setBackType(BaseAsynResult.class);
		mEntity.setBussinessCode("00010037");
		mEntity.setProtocolCode("0001");
		mEntity.setUserValue(mRequestClassAlbum);
		mEntity.setFlag(flag_mod_album);
		this.postServer(mEntity);
	}

	/**
	 * Compares the album's creator with the cached account name, whereas isAuthority compares it
	 * with the login id.
	 */
	private boolean userCanDelAlbum() {

		if (mAdapter.getItem(mCurSelPosition).getCreater()
				.equals(UserInfoCache.getInstance().getAccount())) // 直接比对登录用户名
		{
			return true;
		}
		return false;
	}

}
