/*
 * Lets the user gather photos from the gallery picker or the camera into a grid and upload them
 * one at a time. Every list state the code builds ends with a "default" placeholder model, which
 * the grid treats as the add button and which counts exclude. An upload asks the server for a
 * Qiniu token, sends the file to Qiniu, then reports the returned key to the server. Each success
 * or failure moves currentSend forward and calls sendMessages, which updates the progress window
 * and either starts the next photo or ends the run. Failed photos are collected so the finish
 * button can upload them again.
 */
package net.obbelor.boedutea.control;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;
import com.qiniu.android.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.GdAdapter;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestRYQEntity;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.utils.ImageLoaderConfig;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.window.ProgressInfoWindow;

import org.json.JSONObject;

/**
 * Screen controller that also handles grid taps; the hosting activity has to pass its results to
 * onActivityResult for picks and photos to show up.
 */
public class MulGalleryUploadControl extends BaseControl implements
		AdapterView.OnItemClickListener {

	private GridView mGridView;
	/**
	 * Request code for the gallery picker, checked again in onActivityResult.
	 */
	private final int SELECT_IMAGE_CODE = 1001;
	private ImageView photo_title_back;
	private Button photo_upload_btn;
	private EditText photo_add_name;
	private EditText photo_add_remark;
	private Dialog dialog_choose_img_way; // 选择图片方式对话框
	/**
	 * Holds the path of the last camera shot.
	 */
	private String str_choosed_img = "";

	/**
	 * Real photos followed by the placeholder, so the photo count is size() - 1; currentSend
	 * indexes this list.
	 */
	private List<PhotoModel> selected; // gd的数据源
	private GdAdapter adapter;

	/**
	 * Passed to the picker as its limit and checked before the camera is opened.
	 */
	private final int MAX_PHOTOS = 100;

	private ProgressInfoWindow mWindow; // 进度条弹窗
	/**
	 * Index into selected of the photo being uploaded; it rises once per finished photo, success
	 * or failure.
	 */
	private int currentSend = 0; // 当前正在发送的第几个
	private int successNum = 0;
	private int failingNum = 0;
	/**
	 * Set when the user cancels, so late upload or server callbacks return instead of advancing
	 * the chain.
	 */
	private boolean sendCancel = false; // 是否取消后续的图片发送

	private String classcode;
	/**
	 * Flags tag each server request so the shared callback in postServer can tell a token reply
	 * from an upload-report reply.
	 */
	private int flag_qiniu_token = 18;
	private int flag_upload_img = 19;
	private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

	@Override
	protected void onUserInit(View view) {
		ImageLoaderConfig.initImageLoader(mBaseActivity,
				AppConsts.BASE_IMAGE_CACHE);
		Intent mIntent = mBaseActivity.getIntent();
		// Class code from the launching intent, later sent with every uploaded photo.
		classcode = mIntent.getStringExtra("activity_params");
		initView();
	}

	private void initView() {
		mGridView = (GridView) mBaseActivity.findViewById(R.id.gd);
		// 名称
		photo_add_name = (EditText) mBaseActivity
				.findViewById(R.id.photo_add_name);
		photo_add_remark = (EditText) mBaseActivity
				.findViewById(R.id.photo_add_remark);

		photo_upload_btn = (Button) mBaseActivity
				.findViewById(R.id.photo_upload_btn);
		photo_upload_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// More than one entry means at least one real photo besides the placeholder;
				// otherwise a toast is shown and nothing is sent.
				if(selected.size()>1){
					currentSend = 0;
					successNum = 0;
					failingNum = 0;
					resendUsernames = null;
					// The positive button stays hidden until sendMessages ends the run and gives
					// it a Boolean tag: false means there were failures and it resends them, true
					// means it only closes the window.
					mWindow = new ProgressInfoWindow(mBaseActivity,
							new ProgressInfoWindow.ProgressInfoWindowCB() {
								@Override
								public void onPositiveClick() {
									if (!(Boolean) mWindow
											.getPositiveButton().getTag()) {
										if (resendUsernames != null
												&& resendUsernames.size() > 0) {
											// The failed photos become the new list, with a
											// placeholder appended so size() - 1 is still the
											// photo count; for example, 2 failures give a list of
											// 3 and a total of 2.
											selected = resendUsernames;
											resendUsernames = null;
											PhotoModel def = new PhotoModel();
											def.setOriginalPath("default");
											selected.add(def);
											currentSend = 0;
											successNum = 0;
											failingNum = 0;
											mWindow.getPositiveButton()
													.setVisibility(
															View.GONE);
											sendMessages();
											// The window closes itself after this click, so it is
											// shown again for the resend.
											mWindow.getContent().post(new Runnable() {
												@Override
												public void run() {
													mWindow.show();
												}
											});
											return;
										}
									}
									// Reached when every photo succeeded or there was nothing to
									// resend.
									mWindow.dismiss();
								}
		
								@Override
								public void onNegativeClick() {
									// After a finished run the negative button reads "ok", so this
									// path also closes the screen.
									sendCancel = true; // 取消发送
									mWindow.dismiss();
									
									mBaseActivity.finish();
								}
							});
					mWindow
					.setTitle(mBaseActivity.getResources().getString(
							R.string.tpsc));
					// This text lasts only until sendMessages rewrites it with the photo count and
					// results.
					mWindow.setContent(mBaseActivity.getResources().getString(
							R.string.tpscz)+ (currentSend + 1) + "/"
							+ selected.size());
					mWindow.show();
					mWindow.getPositiveButton().setVisibility(View.GONE);
					

					// 发送第一张图片
					sendMessages();
				}else{
					ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(
							R.string.ryqtpwk));
				}
			}
			
		});
		photo_title_back = (ImageView) mBaseActivity
				.findViewById(R.id.photo_title_back);
		photo_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBaseActivity.finish();
			}
		});

		// The grid starts with only the placeholder, so position 0 is the add button.
		selected = new ArrayList<PhotoModel>();
		PhotoModel p = new PhotoModel();
		p.setOriginalPath("default");
		selected.add(p);

		adapter = new GdAdapter(mBaseActivity, selected);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserRecycle() {

	}

	private ArrayList<PhotoModel> resendUsernames;

	/**
	 * Progress step after each finished photo and at the start: it shows counts against size() -
	 * 1, then either ends the run or requests a token for selected[currentSend]. With 3 photos
	 * (list size 4), the run ends once successNum + failingNum reaches 3.
	 */
	private void sendMessages() {
		mWindow.getContent().setText(
				mBaseActivity.getResources().getString(R.string.tpscz)
						+ (currentSend + 1) + "/" + (selected.size()-1) + "\n"
						+ mBaseActivity.getResources().getString(R.string.cg)+ successNum
						+ "\n"
						+ mBaseActivity.getResources().getString(R.string.sb)
						+ failingNum);

		if ((successNum + failingNum) == (selected.size()-1)) {
			// Any failure switches the positive button to resend mode, with tag false.
			if (failingNum > 0) {
				mWindow.getContent().setText(
						mBaseActivity.getResources().getString(R.string.scwc));
				mWindow.getContent().setGravity(Gravity.CENTER);
				mWindow.getPositiveButton().setVisibility(View.VISIBLE);
				mWindow.getPositiveButton().setText(
						mBaseActivity.getResources().getString(R.string.sbcxsc));
				mWindow.getPositiveButton().setTag(false);
			} else if ((successNum) == (selected.size()-1)) {
				mWindow.getContent().setText(
						mBaseActivity.getResources().getString(R.string.scwc));
				mWindow.getContent().setGravity(Gravity.CENTER);
				mWindow.getPositiveButton().setVisibility(View.VISIBLE);
				mWindow.getPositiveButton().setText(
						mBaseActivity.getResources().getString(R.string.jxsc));
				mWindow.getPositiveButton().setTag(true);
			}
			// The negative button now only leaves the screen, since nothing remains in flight.
			mWindow.getNegativeButton().setText(mBaseActivity.getResources().getString(R.string.ok));

		} else {
			// Each photo needs its own token request; the chain goes on through postServer's
			// callback.
			getServerQNToken();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last cell is the placeholder, so a tap there opens the source dialog.
		if (position == selected.size() - 1) {
			// "添加" 按钮
			showChooseIMG_WAYDialog();
		} else {
			List<PhotoModel> photos = new ArrayList<PhotoModel>();
			photos.addAll(selected);
			// Drops the placeholder so the preview gets only real photos.
			photos.remove(photos.size() - 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("photos", (Serializable) photos);
			CommonUtils.launchActivity(mBaseActivity,
					PhotoPreviewActivity.class, bundle);

		}
	}

	private void enterChoosePhoto() {
		// The picker gets the current photos without the placeholder, so it can show them as
		// already chosen.
		List<PhotoModel> paths = new ArrayList<PhotoModel>();
		if (selected.size() > 0) {
			paths.addAll(selected);
			paths.remove(paths.size() - 1);
		}

		Intent intent = new Intent(mBaseActivity, PhotoSelectorActivity.class);
		intent.putExtra("key_max", MAX_PHOTOS);

		Bundle bundleCurrent = new Bundle();
		bundleCurrent.putParcelableArrayList("selected",
				(ArrayList<PhotoModel>) paths);

		intent.putExtras(bundleCurrent);
		// The same list is sent both as a parcelable list and as a serializable extra.
		intent.putExtra("value", (Serializable) paths);

		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mBaseActivity.startActivityForResult(intent, SELECT_IMAGE_CODE);
	}

	private void showChooseIMG_WAYDialog() { // 选择图片方式对话框
		dialog_choose_img_way = new Dialog(mBaseActivity, R.style.MyDialogStyle);
		dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
		dialog_choose_img_way.setCanceledOnTouchOutside(true);
		dialog_choose_img_way.findViewById(R.id.other_view)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
					}
				});
		dialog_choose_img_way.findViewById(R.id.dialog_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
					}
				});
		dialog_choose_img_way.findViewById(R.id.choose_by_camera)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						// The placeholder makes size() one larger than the photo count: 100 photos
						// give 101 and are refused, while 99 give 100 and one more shot is
						// allowed.
						if(selected.size()>MAX_PHOTOS){
							Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(
									R.string.zdsc) + MAX_PHOTOS + mBaseActivity.getResources().getString(
									R.string.z), Toast.LENGTH_SHORT).show();
						}else{
							Util.selectPicFromCamera(mBaseActivity);
						}
					
					}
				});
		dialog_choose_img_way.findViewById(R.id.choose_by_local)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_choose_img_way.cancel();
						enterChoosePhoto();
					}
				});
		dialog_choose_img_way.show();
	}

	@SuppressWarnings("unchecked")
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Other result codes and unknown request codes leave the list untouched unless it is
		// empty.
		if (resultCode == mBaseActivity.RESULT_OK) {
			switch (requestCode) {
			case SELECT_IMAGE_CODE:
				Bundle extras = data.getExtras();
				List<PhotoModel> photos = (List<PhotoModel>) extras.getSerializable("photos");
				// The picker returns the whole selection, so it replaces the list instead of
				// adding to it.
				selected.clear();
				adapter.notifyDataSetChanged();
				selected.addAll(photos);
				PhotoModel p2 = new PhotoModel();
				p2.setOriginalPath("default");
				selected.add(p2);
				adapter.notifyDataSetChanged();
				break;
			case Util.REQUEST_CODE_CAMERA: // 拍照返回
				if (Util.cameraFile != null && Util.cameraFile.exists()) {
					str_choosed_img = Util.cameraFile.getAbsolutePath();

					PhotoModel p = new PhotoModel();
					p.setChecked(true);
					p.setOriginalPath(str_choosed_img);

					// The placeholder is removed and added back after the new photo, so the add
					// cell stays last.
					if (selected.size() > 0) {
						selected.remove(selected.size() - 1);
					}
					selected.add(p);

					PhotoModel addButton = new PhotoModel();
					addButton.setChecked(false);
					addButton.setOriginalPath("default");
					selected.add(addButton);
					adapter.notifyDataSetChanged();

					// Lets the media store index the new camera file.
					MediaScannerConnection.scanFile(mBaseActivity,
							new String[] { str_choosed_img }, null, null);
				} else {
					Util.showToast(mBaseActivity, mBaseActivity.getResources().getString(
							R.string.hqzpsb));
				}
				break;
			}
		} else if (selected.isEmpty()) {
			// A cancelled result keeps the current picks; only an empty list is given the
			// placeholder again.
			selected.clear();
			adapter.notifyDataSetChanged();
			PhotoModel p2 = new PhotoModel();
			p2.setOriginalPath("default");
			selected.add(p2);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Asks the server for a Qiniu token; the reply arrives in postServer's onServerSuc under
	 * flag_qiniu_token.
	 */
	private void getServerQNToken(){
		AsynEntity mEntity = new AsynEntity();
		mEntity.setCurAct(mBaseActivity);
		mEntity.setLoadType(AsynEntity.LoadingType.User);
		mEntity.setBackType(ResultQiNiuToken.class);
		mEntity.setBussinessCode("00010013");
		mEntity.setProtocolCode("0001");
		mEntity.setUserValue(null);
		mEntity.setFlag(flag_qiniu_token);
		postServer(mEntity);
	}
	
	/**
	 * Uploads selected[currentSend] to Qiniu under a fresh key; success goes on to uploadImgKey,
	 * failure is recorded on the UI thread.
	 */
	protected void uploadToQNByTask(final QiNiuToken qiNiuToken) {
		
		// The suffix defaults to the first supported type and is replaced by the first type the
		// path ends with.
		String suffix = AppConsts.SUPPORT_IMG_TYPE1[0];
		for(String element :AppConsts.SUPPORT_IMG_TYPE1){
			if (selected.get(currentSend).getOriginalPath().endsWith(element)) {
				suffix=element;
				break;
			}
		}
		// The key is account + current milliseconds + suffix, so two uploads by one account get
		// different names unless they start in the same millisecond.
		String fileName = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + suffix;
		
		QiNiuManager.getInstance().uploadSimpleFile(
				selected.get(currentSend).getOriginalPath(), fileName,
				String.valueOf(qiNiuToken.getPhotoToken()),
				new QiNiuManager.QiNiuCB() {

					@Override
					public void progress(String key, double percent) {
					}
					
					
					@Override
					public boolean isUpCompletion() {
						return true;
					}
					
					
					@Override
					public boolean isProgress() {
						return false;
					}
					
					
					// The upload keeps running while this flag is false.
					@Override
					public boolean isCancelled() {
						return mIsCancelQINiu.get();
					}
					
					
					@Override
					public void complete(String key, ResponseInfo resInfo, JSONObject response) {
						if (resInfo.isOK()) {
							// After a cancel the server is not told about the file, and the
							// counters stop.
							if (sendCancel) // 取消发送
								return;
							uploadImgKey(qiNiuToken,key);
						} else {
							// The failure bookkeeping runs on the UI thread because it updates the
							// progress window.
							mBaseActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (sendCancel) // 取消发送
										return;

									if (resendUsernames == null) {
										resendUsernames = new ArrayList<PhotoModel>();
									}
									// The failed photo is kept for the resend button, then the
									// chain goes on with the next photo or ends the run.
									resendUsernames.add(selected.get(currentSend));
									currentSend = currentSend + 1;
									failingNum = failingNum + 1;
									sendMessages();
								}
							});
						}
					}
				});
	}
	
	/**
	 * Reports an uploaded Qiniu key to the server; a successful reply counts the photo as sent.
	 */
	protected void uploadImgKey(QiNiuToken qiNiuToken,String savePath) {
		AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010108");
        asynEntity.setProtocolCode("0001");
        RequestRYQEntity mRequestRYQEntity = new RequestRYQEntity();
        mRequestRYQEntity.setSavePath(savePath);
        // Every photo in a run is reported with the same name typed in the name field.
        mRequestRYQEntity.setFileName(photo_add_name.getText().toString());
        mRequestRYQEntity.setFileSize("91150");
        mRequestRYQEntity.setClasscode(classcode);
        asynEntity.setUserValue(mRequestRYQEntity);
        asynEntity.setFlag(flag_upload_img);
        postServer(asynEntity);
	}
	
	/**
	 * Sends a request and sends its reply back by flag: a token reply starts the Qiniu upload, and
	 * an upload-report reply counts a success and moves to the next photo.
	 */
	private void postServer(final AsynEntity mAsynEntity) {
		AsynServerManager.getInstance().postServer(mAsynEntity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {

			}

			@Override
			public void onServerSuc(Object asynResult, int flag) {

				if (flag == flag_qiniu_token) {
					ResultQiNiuToken resultQiNiuToken = (ResultQiNiuToken) asynResult;
					// Only the first token in the reply is used.
					QiNiuToken qiNiuToken = resultQiNiuToken.getData().get(0);
					uploadToQNByTask(qiNiuToken);
				}else if(flag == flag_upload_img){
					currentSend = currentSend + 1;
					successNum = successNum + 1;
					sendMessages();
				}
			}

			@Override
			public void onServerComplete(int flag) {

			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				// An error or empty reply for either step counts the current photo as failed, so
				// one photo never stalls the chain.
				if (flag == flag_qiniu_token || flag == flag_upload_img) {
					onSendFailed();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				if (flag == flag_qiniu_token || flag == flag_upload_img) {
					onSendFailed();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
			}
		});
	}
	
	/**
	 * Records selected[currentSend] for resending, counts a failure and continues, so the run
	 * still ends once every photo is accounted for.
	 */
	private void onSendFailed() {
		if (sendCancel) // 取消发送
			return;
		if (resendUsernames == null) {
			resendUsernames = new ArrayList<PhotoModel>();
		}
		resendUsernames.add(selected.get(currentSend));
		currentSend = currentSend + 1;
		failingNum = failingNum + 1;
		sendMessages();
	}

	/**
	 * Attaches the grid's adapter again, with the list reference it was built with.
	 */
	public void setAdapter() {
		mGridView.setAdapter(adapter);
	}
	
	/**
	 * No events are handled here.
	 */
	@Override
	public void onEventMainThread(Object event) {
		
	}

}
