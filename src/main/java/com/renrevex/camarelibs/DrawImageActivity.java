/*
 * Crop screen that loads a picture from the source named in the launching intent, shows it in a
 * 1:1 crop frame, and returns the crop as a JPEG file path. onCreate decodes the image and wires
 * the cancel, rotate and crop buttons. Crop runs upload either directly or after the hint dialog;
 * upload may turn the image, getPicPath writes it, and the activity finishes with RESULT_OK.
 * onDestroy frees the bitmap and deletes the source file for img_path input.
 */
package com.renrevex.camarelibs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrevex.androidlib.R;
import com.renrevex.camarelibs.utils.LftBitmapUtil;
import com.renrevex.camarelibs.widget.CropHintDialog;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DrawImageActivity extends Activity {

	private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
	private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 1;
	/**
	 * Height-to-width ratio at or above which upload turns a cropped image by 90 degrees.
	 */
	private static final float RATIO_VALUE = 1.5f;
	/**
	 * 完成
	 */
	private ImageView cropButton;
	private ImageView rotateButton;
	/**
	 * 取消
	 */
	private ImageView quxiao;
	private CropHintDialog mCropHintDialog;

	private static final int ROTATE_NINETY_DEGREES = 90;
	/**
	 * These values are kept in saved instance state so they survive recreation; onCreate itself
	 * sets the crop view to the default 1:1.
	 */
	private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
	private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
		outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
		mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
	}

	CropImageView cropImageView;
	Bitmap croppedImage;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Landscape is requested before super.onCreate and the layout, so the screen is built in
		// that orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lftcamare_corper_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);

		// param_type picks the source: img_path decodes a file, obj_bitmap decodes bytes carried
		// in the extras, and obj_bitmap_path reads a file whole into bytes. The extra must be
		// present.
		String type = getIntent().getStringExtra("param_type");

		if (type.equalsIgnoreCase("img_path")) {
			boolean bFromAlbum = getIntent().getBooleanExtra("KEY_PIC_FROM", false);
			image_path = getIntent().getStringExtra("imagePath");
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			Bitmap resizedBmp = null;
			int size = 0;
			// The longer screen side bounds album pictures in both directions, while camera
			// pictures are fitted to the exact screen width and height.
			if (dm.widthPixels > dm.heightPixels) {
				size = dm.widthPixels;
			} else
				size = dm.heightPixels;
			if (bFromAlbum) {

				resizedBmp = LftBitmapUtil.getBitmapFromFile(image_path, size,
						size);
			} else {
				resizedBmp = resizeImage(image_path, dm.widthPixels,
						dm.heightPixels);
			}

			// A failed decode cancels the screen with RESULT_CANCELED and returns before any
			// buttons are wired.
			if (resizedBmp == null) {
				Toast.makeText(DrawImageActivity.this, "图片处理有误",
						Toast.LENGTH_SHORT).show();

				Intent intent = new Intent();
				DrawImageActivity.this.setResult(Activity.RESULT_CANCELED,
						intent);
				DrawImageActivity.this.finish();
				return;
			}

			cropImageView.setImageBitmap(resizedBmp);
		}
		if (type.equalsIgnoreCase("obj_bitmap")) {

			byte[] bis = getIntent().getExtras().getByteArray("imageBitmapData");

			if (bis != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0,
						bis.length, null);
				cropImageView.setImageBitmap(bitmap);
			}

		}
		if (type.equalsIgnoreCase("obj_bitmap_path")) {
			String path = getIntent().getStringExtra("imagePath");

			try {
				FileInputStream fis = new FileInputStream(path);

				// available() sizes the buffer so that one read takes the whole file; any I/O
				// failure is printed and the crop view stays empty.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				fis.close();
				if (buffer != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0,
							buffer.length, null);
					cropImageView.setImageBitmap(bitmap);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		System.gc();

		quxiao = (ImageView) findViewById(R.id.Button_quxiao);
		quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rotateButton = (ImageView) findViewById(R.id.Button_rotate);
		rotateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation_rota();
				cropImageView.rotateImage(ROTATE_NINETY_DEGREES);

			}
		});

		cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,
				DEFAULT_ASPECT_RATIO_VALUES);

		cropButton = (ImageView) findViewById(R.id.Button_crop);
		cropButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the crop frame was never moved, the hint dialog asks first, and its upload
				// button finishes the same way.
				if (cropImageView.getIsMove()) {
					upload();
				} else {
					mCropHintDialog.show();
				}
			}
		});

		// The dialog is built after the crop listener is set; that works because the listener only
		// reads the field when clicked.
		mCropHintDialog = new CropHintDialog(DrawImageActivity.this, R.style.lftcamera_hint_dialog);
		mCropHintDialog.setOnUploadClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});

	}

	/**
	 * 是否需要旋转裁剪后的图片
	 */
	private boolean isRotate(Bitmap bitmap) {
		final int w = bitmap.getWidth();
		final int h = bitmap.getHeight();
		final float ratio = (float) h / w;
		// For example, a 400x600 crop gives 1.5 and is rotated, while 400x580 gives 1.45 and is
		// kept.
		if (ratio >= RATIO_VALUE) {
			return true;
		} else {
			return false;
		}
	}

	private void upload() {
		// The crop is written to a file and only its path goes back to the caller, under
		// imagePath. getPicPath recycles the bitmap, so croppedImage then points at a recycled
		// bitmap.
		croppedImage = cropImageView.getCroppedImage();
		if (isRotate(croppedImage)) {
			croppedImage = LftBitmapUtil.rotate(croppedImage, 90f);
		}
		Intent intent = new Intent();
		intent.putExtra("imagePath", getPicPath(croppedImage));
		DrawImageActivity.this.setResult(RESULT_OK, intent);
		DrawImageActivity.this.finish();
	}

	/**
	 * 获取裁剪后的图片路径
	 * 
	 * @param bitmap
	 *            裁剪后的图片
	 * @return 图片路径
	 */
	private String getPicPath(final Bitmap bitmap) {
		// Storage falls back in order: the lftcamare folder on mounted external storage, then the
		// cache dir, then the files dir.
		File sdcardDir = null;
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdcardExist) // 如果SD卡存在，则获取跟目录
		{
			sdcardDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/lftcamare/");
			if (!sdcardDir.exists()) {
				sdcardDir.mkdir();
			}
		}
		String filepath = "";
		try {
			if (null == sdcardDir || !sdcardDir.exists()) {
				sdcardDir = getCacheDir();
				if (null == sdcardDir || !sdcardDir.exists()) {
					sdcardDir = getFilesDir();
				}
			}
			// One fixed file name is reused, so each crop replaces the last; an empty string is
			// returned when writing fails.
			filepath = sdcardDir.getAbsolutePath() + "/lftCamareCropTemp.jpg";
			File tempFile = new File(filepath);
			if (tempFile.exists()) {
				tempFile.delete();
			}
			FileOutputStream out = new FileOutputStream(tempFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			filepath = "";
			e.printStackTrace();
		}
		return filepath;

	}

	public void Animation_rota() {

		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.lftcamera_image_animation);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the button spinning at constant speed.
		operatingAnim.setInterpolator(lin);
		if (operatingAnim != null) {
			rotateButton.startAnimation(operatingAnim);
		}

	}

	String image_path = null;

	/**
	 * Scales both axes by width over current width so the aspect ratio holds; the source is
	 * recycled only when a new bitmap is made.
	 */
	private Bitmap resizeWidth(Bitmap map, int width) {
		if (width != map.getWidth()) {
			float scale = (float) width / map.getWidth();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			Bitmap newBitmap = Bitmap.createBitmap(map, 0, 0, map.getWidth(),
					map.getHeight(), matrix, false);
			map.recycle();
			return newBitmap;
		} else
			return map;
	}

	/**
	 * Same as resizeWidth but matched on height; for example, a target of 1080 and a map height of
	 * 540 give scale 2.
	 */
	private Bitmap resizeHeight(Bitmap map, int height) {
		if (height != map.getHeight()) {
			float scale = (float) height / map.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			Bitmap newBitmap = Bitmap.createBitmap(map, 0, 0, map.getWidth(),
					map.getHeight(), matrix, false);
			map.recycle();
			return newBitmap;
		} else
			return map;

	}

	/**
	 * Decodes with subsampling, then fits to height, then to width, so the width ends exact and
	 * the height follows the aspect ratio. A 4000x3000 file on a 1920x1080 screen gets sample 2
	 * for 2000x1500, then 1440x1080 after the height step and 1920x1440 after the width step. Any
	 * exception yields null, which the caller treats as failure.
	 */
	private Bitmap resizeImage(String path, int width, int height) {
		try {
			Bitmap bmp = resizeImage2(path, width, height);
			bmp = resizeHeight(bmp, height);
			bmp = resizeWidth(bmp, width);
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	@SuppressWarnings("unused")
	public Bitmap rorateImage(String path, int width, int height) {

		BitmapFactory.Options options = new Options();
		options.inJustDecodeBounds = true;
		Bitmap bmpEffect = BitmapFactory.decodeFile(path, options);
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		return null;

	}

	public Bitmap resizeImage2(String path, int width, int height) {

		BitmapFactory.Options options = new Options();
		// The first pass reads only dimensions. The sample size is the whole-number ratio of image
		// height to requested height, so 3000/1080 gives 2; width is not considered.
		options.inJustDecodeBounds = true;
		Bitmap bmpEffect = BitmapFactory.decodeFile(path, options);
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		float requestedHeight = (float) height;
		float requestedWidth = (float) width;
		int sampleSize = 1;
		if (outHeight > requestedHeight) {
			sampleSize = (int) (options.outHeight / requestedHeight);
		}
		if (sampleSize <= 0)
			sampleSize = 1;
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		// If the file cannot be decoded this returns null, so the resize steps that follow throw
		// and resizeImage returns null.
		return (bmpEffect = BitmapFactory.decodeFile(path, options));

	}

	/**
	 * Writes croppedImage at JPEG quality 50 to a fixed path under external storage, then recycles
	 * and clears it. It needs croppedImage set by a crop and returns null on failure.
	 */
	public String getCurrectPicturePath() {
		FileOutputStream out;
		String filepath;
		try {
			filepath = Environment.getExternalStorageDirectory()
					+ "/lftcamarelibs/temp.jpg";
			out = new FileOutputStream(new File(filepath));

			croppedImage.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
			out.close();
			if ((croppedImage != null) && (!croppedImage.isRecycled())) {
				croppedImage.recycle();
				croppedImage = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			filepath = null;
		}
		return filepath;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {

		// Recycles the cropped bitmap if getPicPath has not already done so, and stops the rotate
		// animation.
		if ((croppedImage != null) && (!croppedImage.isRecycled())) {
			croppedImage.recycle();

		}
		if (rotateButton != null) {
			rotateButton.clearAnimation();
		}
		System.gc();

		try {

			// image_path is set only in img_path mode, so only then is the source picture file
			// deleted when the screen closes.
			if (image_path != null && image_path.length() > 0) {
				File pFile = new File(image_path);
				if (pFile.exists()) {
					pFile.delete();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();

	}

}
