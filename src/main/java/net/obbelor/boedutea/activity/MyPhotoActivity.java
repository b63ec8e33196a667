/*
 * Shows the signed-in user's photos in a grid, lets them add one from an album screen or change
 * them on an edit screen, and uploads the chosen set. The server list is fetched on create and on
 * most returns to the screen, each entry is turned into a proxied image URL, and initAdapter
 * rebuilds the grid from allImagePathList; album and edit results feed the same list. Upload runs
 * off the main thread: submit splits the adapter's data into remote URLs and local files, remote
 * images are downloaded one after another into imageString, then submitResult compresses every
 * file and posts them in one request. The outcome reaches the UI through imageHandle, and
 * clickStatus coordinates onStart with the album picker.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyPhotoAdapter;
import net.obbelor.boedutea.bean.PhotoInfoBean;
import net.obbelor.boedutea.bean.PhotosForTeaOrStuBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.utils.ToImg3;
import net.obbelor.boedutea.utils.ToImg4;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyPhotoActivity extends Activity implements View.OnClickListener{
	private CommonTitleHolder mCommonTitle;
	MyPhotoAdapter myPhotoAdapter;
	int screeWidth;
	int screeHeight;

	/**
	 * Request code for the edit screen; its reply is recognised in onActivityResult by result code
	 * 123 rather than RESULT_OK.
	 */
	private final int REQUESTCODE = 1;
	private int REQUESTCODE_BT_ALBUM = 291;
	private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
	private RelativeLayout photoRy, photoBtn;
	private LinearLayout photoLy;
	private ImageView photoTips;
	private TextView selectBtn;
	private GridView dutyGirdview;
	private String imagePath;	//拍照的图片路径
	/**
	 * Paths returned by the album screen under "select_result"; only read inside onActivityResult.
	 */
	private ArrayList<String> mSelectPath;
	/**
	 * Source list for the grid; initAdapter copies it into photoList, so changes here show only
	 * after initAdapter runs again.
	 */
	private List<PhotoInfoBean> allImagePathList;	//选择的全部图片地址集合
	private List<PhotoInfoBean> photoList;
	/**
	 * Files gathered for one upload; worker threads append to it while downloading remote photos,
	 * and submitResult reads it afterwards.
	 */
	private List<File> imageString;
	private Uri imageUri;
	private String TAG = MyPhotoActivity.class.getSimpleName();
	/**
	 * 1 while the album picker is open, otherwise 0; see onStart.
	 */
	private int clickStatus = 0;

	/**
	 * Built with the no-argument Handler constructor on the main thread, so worker threads can
	 * post upload results here and they are handled on the UI thread. what 0 reports success and
	 * closes the screen, what 1 reports failure; both then call hideLoading.
	 */
	public Handler imageHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				ToastUtils.show(MyPhotoActivity.this, "上传照片成功");
				finish();
			}
			if (msg.what == 1) {
				Toast.makeText(MyPhotoActivity.this, "上传照片失败", Toast.LENGTH_SHORT).show();
			}

			new TitleAnLoading(MyPhotoActivity.this, "").hideLoading();
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_photo);

		initTitle();
		screeWidth = ScreenUtils.getScreenWidth(this);
		screeHeight = ScreenUtils.getScreenHeight(this);
		photoRy = findViewById(R.id.photo_ry);
		photoLy = findViewById(R.id.photo_ly);
		photoTips = findViewById(R.id.photo_tips);
		dutyGirdview = findViewById(R.id.duty_girdview);
		photoBtn = findViewById(R.id.photo_btn);
		selectBtn = findViewById(R.id.select_btn);
		photoBtn.setOnClickListener(this);
		allImagePathList = new ArrayList<>();
		// Fetches the current server photos as soon as the views are bound; until the reply
		// arrives the grid keeps its layout default.
		queryPhotosForTeaOrStu();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// clickStatus is set to 1 when the album picker is opened. That skips one server
		// reload on return, so the freshly picked local photos are not replaced by the server list, and the
		// flag is then cleared.
		if (clickStatus==0){
			queryPhotosForTeaOrStu();
		}
		if (clickStatus==1){
			clickStatus=0;
		}
	}

	/**
	 * Fetches this user's photos on an OkHttp thread and switches to the UI thread to touch views.
	 * When the HTTP status is successful, code is "0" and data is non-null, allImagePathList is
	 * replaced by one entry per server photo, each pointing at the showImg endpoint with the file
	 * URL encoded as UTF-8, and the first entry is marked selected. A body Gson cannot parse
	 * leaves stuInfo null, so the resulting exception is caught after the list has been emptied
	 * and the grid is left as it was.
	 */
	private void queryPhotosForTeaOrStu(){
		String netUrl = new YunSchoolUrl().getYunSchoolUrl();
		String url = netUrl+"api/app/queryPhotosForTeaOrStu?userUuid="+ UserInfoCache.getInstance().getYunSchoolTeaUuid();
		Log.d(TAG, "url:" + url);
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder()
				.get()
				.url(url)
				.build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MyPhotoActivity.this, "查询学生照片失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read here, on the network thread, because a response body may only
				// be consumed once and not on the UI thread.
				String body = response.body().string();
				Gson gson = new Gson();
				PhotosForTeaOrStuBean parsed = null;
				try {
					parsed = gson.fromJson(body, PhotosForTeaOrStuBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final PhotosForTeaOrStuBean stuInfo = parsed;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response.isSuccessful()){
							try {
								allImagePathList = new ArrayList<>();
								String code = stuInfo.getCode();
								if (code.equals("0") && stuInfo.getData()!=null) {
									List<PhotosForTeaOrStuBean.DataBean> dataBeans = stuInfo.getData();

									for (int i = 0; i < dataBeans.size(); i++) {
										PhotoInfoBean photoInfoBean = new PhotoInfoBean();
										if (i == 0){
											photoInfoBean.setSelected(true);
										}
										String netUrl = new YunSchoolUrl().getYunSchoolUrl();
										String url = netUrl + "api/commons/showImg?imgUrl=" + URLEncoder.encode(dataBeans.get(i).getFileUrl(), "UTF-8");
										Log.d("PATH_TEA", url);
										photoInfoBean.setPhotoPath(url);
										photoInfoBean.setPicId(dataBeans.get(i).getId());
										photoInfoBean.setExamineState(dataBeans.get(i).getExamineState());
										allImagePathList.add(photoInfoBean);
									}
									initAdapter();
								}
							} catch (Exception e){
								e.printStackTrace();
							}
						}
					}
				});
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.photo_btn:
				if (allImagePathList!=null && allImagePathList.size()>0) {
					new TitleAnLoading(this, "").showLoading(null, R.string.loadingtext_prompt);
					new Thread(new Runnable() {
						@Override
						public void run() {
							submit();
						}
					}).start();
				} else {

					if (TextUtils.equals(selectBtn.getText().toString(), "上传照片")) {
						ToastUtils.show(this, "请选择照片");
					} else {
						getPermissions();
					}
				}
				break;
		}
	}

	/**
	 * Only the camera permission is checked; when it is missing, camera and storage are requested
	 * together with request code 1, which onRequestPermissionsResult matches. When already granted
	 * it goes straight to the album picker.
	 */
	private void getPermissions() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}else{
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		}else{
			pickImage();
		}
	}

	/**
	 * Runs on a worker thread. Entries whose path contains "http" come from the server and must be
	 * downloaded first; the "path" placeholder that initAdapter adds to an empty grid is skipped;
	 * everything else is treated as a local file path. Resetting count here makes getImageFile
	 * start from the first URL. Returns silently if the grid was never built.
	 */
	private void submit() {
		imageString = new ArrayList<>();
		count = 0;
		if (myPhotoAdapter==null){
			return;
		}
		List<PhotoInfoBean> resultData = myPhotoAdapter.getResultData();
		List<String> bitmapList = new ArrayList<>();
		//网络图片先下载，本地图片直接加入上传列表
		if (resultData!=null){
			for (int i=0; i<resultData.size(); i++){
				String photoPath = resultData.get(i).getPhotoPath();
				if (photoPath.contains("http")){
					bitmapList.add(photoPath);
				} else if (!photoPath.equals("path") && !photoPath.contains("http")){
					File file = new File(photoPath);
					imageString.add(file);
					Log.d("imageString", file.getPath());
				}
			}
		}

		if (bitmapList.size()==0){
			submitResult();
		} else {
			getImageFile(bitmapList);
		}

	}

	/**
	 * Blocking upload, so it must be called off the main thread, either from submit's thread or
	 * from the last download thread. It only sends a request when at least one file was collected.
	 */
	private void submitResult() {
		String netUrl = new YunSchoolUrl().getYunSchoolUrl();
		String path = netUrl + "api/app/addTeaOrStuPhotos" + "?userUuid="
				+ UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&orgUuid="
				+ UserInfoCache.getInstance().getYunSchoolOrgUuid() + "&userType=1&fileType=1";
		Log.e(TAG, "path:" + path);
		
		if (imageString.size()>0){
			//处理图片，生成本地新图片文件
			List<File> list = new ArrayList<File>();
			//压缩图片大小
			if (imageString!=null){
				try{
					for (int i=0; i<imageString.size(); i++){
						// Each image is decoded, passed to ImageHelper.compressImage with a 700 by
						// 700 target and written back out by ImageHelper.saveBitmap; the saved
						// copy, not the original, is what gets uploaded. Any exception stops the
						// loop, and only the files converted so far are sent.
						Bitmap bitmapFromFile = BitmapFactory.decodeFile(imageString.get(i).getAbsolutePath());
						float width = 700;
						float height = 700;
						bitmapFromFile = ImageHelper.compressImage(bitmapFromFile, width, height);
						String s = ImageHelper.saveBitmap(bitmapFromFile);
						File sFile = new File(s);
						Log.d("我的照片——图片大小", ImageHelper.toFileSize(ImageHelper.getFileSize(sFile)));
						Log.d("我的照片——图片名称", s);
						list.add(sFile);
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			}
			// One multipart request carries every collected file; an empty result is treated as
			// failure.
			String result = RequestHelperRepair.uploadFile(list, path);
			Log.d("RequestHelperRepair", result);
			// Success is a reply that says 成功 or whose code is 0, e.g. {"code":"0",...}.
			if (TextUtils.isEmpty(result)) {
				imageHandle.sendEmptyMessage(1);
			} else if (result.contains("成功") || result.matches("(?s).*\"code\"\\s*:\\s*\"?0\"?\\s*[,}].*")) {
				imageHandle.sendEmptyMessage(0);
			} else {
				imageHandle.sendEmptyMessage(1);
			}
		}
	}

	public void getImageFile(List<String> imageUrlList){
		// count is an instance field that submit resets before each upload, so every upload
		// starts from the first URL.
		if (count < imageUrlList.size()){
			String path = imageUrlList.get(count);
			getFile(path, imageUrlList);
		} else {
			submitResult();
		}
	}

	int count = 0;
	/**
	 * Downloads one remote photo per thread, then chains to the next URL from inside that thread,
	 * so downloads run strictly one after another and submitResult runs on the last worker thread.
	 * An IOException stops the chain and reports a failed upload, which hides the loading indicator.
	 */
	private void getFile(final String path, final List<String> urlList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The remote image is fetched as a bitmap and saved under a millisecond
					// timestamp name, e.g. 1700000000000.png, so each download gets its own file
					// name.
					Bitmap bitmap = ToImg3.returnBitMap(path);
					String imageName = System.currentTimeMillis()+".png";
					Log.d("imageName", "imageName:"+imageName);
					File file = ToImg4.saveFile(bitmap, imageName);
					imageString.add(file);
					Log.d("imageString", file.getPath());
					count++;
					if (count < urlList.size()){
						String s = urlList.get(count);
						getFile(s, urlList);
					} else {
						submitResult();
					}
				} catch (IOException e) {
					e.printStackTrace();
					imageHandle.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.log_D("MyPhotoActivity", "onActivityResult: " + resultCode);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUESTCODE_BT_ALBUM) {
				//从相册数据返回
				mSelectPath =  data.getStringArrayListExtra("select_result");
				if(mSelectPath==null){
					return;
				}

				for (int i=0; i<mSelectPath.size(); i++) {
					PhotoInfoBean photoInfoBean = new PhotoInfoBean();
					photoInfoBean.setPhotoPath(mSelectPath.get(i));
					allImagePathList.add(photoInfoBean);
				}
				initAdapter();

		}
		} else if (requestCode == REQUESTCODE && resultCode == 123) {
			Bundle bundle = data.getBundleExtra("PHOTO_LIST");
			if (bundle != null) {
				ArrayList<PhotoInfoBean> photoList = (ArrayList<PhotoInfoBean>) bundle.getSerializable("RESULT_PHOTO");
				allImagePathList = new ArrayList<>();
				if (photoList == null) {
					initAdapter();
					return;
				}
				for (int i = 0; i < photoList.size(); i++) {
					allImagePathList.add(photoList.get(i));
				}
				initAdapter();
			}
		}
	}

	/**
	 * Copies path, id and examine state of each entry into a fresh photoList for the adapter; the
	 * selected flag is not copied, so every rebuilt item starts unselected. An empty source
	 * becomes one "path" placeholder that opens the picker when tapped. More than three entries
	 * loses only the last one, e.g. five entries show four.
	 */
	private void initAdapter() {
		photoList = new ArrayList<>();

		if (allImagePathList!=null && allImagePathList.size()>=0) {
			for (int i = 0; i < allImagePathList.size(); i++) {
				PhotoInfoBean photoInfoBean = new PhotoInfoBean();
				photoInfoBean.setPhotoPath(allImagePathList.get(i).getPhotoPath());
				photoInfoBean.setPicId(allImagePathList.get(i).getPicId());
				photoInfoBean.setExamineState(allImagePathList.get(i).getExamineState());
				photoList.add(photoInfoBean);
			}
			if (photoList.size() < 1) {
				PhotoInfoBean photoInfoBean = new PhotoInfoBean();
				photoInfoBean.setPhotoPath("path");
				photoList.add(photoInfoBean);
			} else if (photoList.size()>3){
				photoList.remove(photoList.size()-1);
			}
		}
		selectBtn.setText("上传照片");
		photoLy.setVisibility(View.GONE);
		dutyGirdview.setVisibility(View.VISIBLE);
		myPhotoAdapter = new MyPhotoAdapter(this, photoList);
		dutyGirdview.setAdapter(myPhotoAdapter);
		myPhotoAdapter.notifyDataSetChanged();
		dutyGirdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a real photo makes it the single selected item; tapping the placeholder
				// opens the album picker instead.
				if ((!TextUtils.equals(photoList.get(position).getPhotoPath(), "path"))) {
					//点击照片选择
					for (int i=0; i< photoList.size(); i++){
						if (i==position){
							photoList.get(i).setSelected(true);
						} else {
							photoList.get(i).setSelected(false);
						}
					}
				}else {
					pickImage();
				}

				myPhotoAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 权限
	 * @param requestCode 请求权限的标识
	 * @param permissions 请求权限的列表
	 * @param grantResults 存放权限请求结果的数组，0代表允许，-1代表拒绝
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Granting both permissions only shows a toast; the picker is not opened until the button
		// is pressed again. On denial the loop runs once per requested permission, so with two
		// permissions the request may be repeated, or a settings hint shown, up to twice.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				//用户赋予了全部权限
				Toast.makeText(this,"获取权限成功",Toast.LENGTH_SHORT).show();
			} else{
				for (String x : permissions) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, x)) {
						//用户需要再次得到提示
						if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
							getPermissions();
						} else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
							getPermissions();
						}
					} else {
						//用户第一次拒绝权限或者用户拒绝并选择了不在提示，都会进入这里
						if (grantResults.length > 0
								&& grantResults[0] != PackageManager.PERMISSION_GRANTED) {
							Toast.makeText(this,"请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ",Toast.LENGTH_SHORT).show();
						} else if (grantResults.length > 0
								&& grantResults[1] != PackageManager.PERMISSION_GRANTED) {
							Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(this,"请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ",Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a bottom sheet from dialog_chose_photo. The window content is set after the first
	 * show, and the second setAttributes overrides the earlier WRAP_CONTENT height with a quarter
	 * of the screen, e.g. 1920 / 4 = 480 pixels. FLAG_NOT_TOUCH_MODAL lets touches outside the
	 * dialog reach the screen behind it.
	 */
	private void showDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_chose_photo);
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.BOTTOM);

		//设置窗体宽度高度
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		dialog.setCanceledOnTouchOutside(true);

		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, screeHeight / 4);
		lp.width = layoutParams.width;
		lp.height = layoutParams.height;
		window.setAttributes(lp);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dilogControlClick(dialog, window);
	}

	/**
	 * Binds the three sheet buttons; each one dismisses the dialog after acting, guarded by
	 * isShowing so an already closed dialog is not dismissed twice.
	 */
	private void dilogControlClick(final AlertDialog dialog, Window window) {

		window.findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pickImage();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		window.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//创建file对象，用于存储拍照后的图片.指定存放路径为手机SD卡的根目录
				String executePath = Environment.getExternalStorageDirectory().getPath();
				File outputImage = new File(executePath + "/" + System.currentTimeMillis() + ".jpg");
				imagePath = outputImage.getAbsolutePath();
				//创建Intent对象，用于启动手机的相机应用程序
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					imageUri = FileProvider.getUriForFile(MyPhotoActivity.this, "net.obbelor.boedutea.fileprovider", outputImage);
					//添加权限
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					imageUri = Uri.fromFile(outputImage);
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Asks the album screen for 1 minus the photos already listed, so an empty list allows one
	 * pick and one existing photo allows zero. Setting clickStatus before starting stops onStart
	 * from reloading the server list over the picked photos.
	 */
	private void pickImage() {
		Intent intent = new Intent(MyPhotoActivity.this, ChoseAlbumActivity.class);
		int selectedNum = 1;
		if (allImagePathList!=null){
			selectedNum = 1 - allImagePathList.size();
		}
		Log.d("selectedNum", selectedNum+"");
		intent.putExtra("select_image_count", selectedNum);
		clickStatus = 1;
		startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
	}

	/**
	 * Creates the title bar only once. The right button sends a copy of the adapter's current data
	 * to the edit screen as an ArrayList extra, since the intent needs a serializable list, and
	 * its reply is handled in onActivityResult; the left button closes the screen.
	 */
	public void initTitle(){
		if(null == mCommonTitle){
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.initTitle(this);
			mCommonTitle.setTitle("我的照片");
			mCommonTitle.setRight("编辑");
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    Intent intent = new Intent(MyPhotoActivity.this, MyPhotoEditActivity.class);
                    if (myPhotoAdapter == null || myPhotoAdapter.getResultData() == null) {
						ToastUtils.show(MyPhotoActivity.this, "暂无可编辑的照片");
                    } else {
                        List<PhotoInfoBean> resultData = myPhotoAdapter.getResultData();
                        List<PhotoInfoBean> data = new ArrayList<>();
                        data.addAll(resultData);
                        intent.putExtra("PHOTO", (ArrayList<PhotoInfoBean>) data);
                        startActivityForResult(intent, REQUESTCODE);
                    }
                }

                @Override
                public void clickLeft(View view) {
                    finish();
                }
            });
		}
	}
}
