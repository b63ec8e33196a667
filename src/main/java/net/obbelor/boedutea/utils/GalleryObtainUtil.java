/*
 * One shared instance carries the state of a two-step pick. showWindow remembers the activity and,
 * for the camera, the file the photo goes to; startCrop remembers the file the crop screen writes.
 * The host activity must pass its onActivityResult calls through onActivityResult here. That
 * method moves a camera or gallery answer on to the crop screen and hands the crop answer to the
 * listener. Files reach other apps as FileProvider content URIs with read and write grants.
 */
package net.obbelor.boedutea.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import net.obbelor.boedutea.R;

import java.io.File;

/**
 * Gets a square picture (the user's head photo): a photo taken or picked from the gallery is cut
 * to a square by the phone's crop screen, whose answer (REQUEST_CODE_CROP) carries the finished
 * file's path.
 */
public class GalleryObtainUtil {

	public static final int REQUEST_CODE_CAMERA = 0xA002;
	public static final int REQUEST_CODE_GALLERY = 0xA003;
	/** 40964: the answer holding the finished picture. */
	public static final int REQUEST_CODE_CROP = 0xA004;

	public interface OnMediaDecoderListener {
		void resultOk(Context mContext, String imgPath);

		void resultCanceled(Context mContext);
	}

	/**
	 * A process-wide singleton, so only the latest pick is tracked. A second showWindow before the
	 * first finishes replaces the remembered activity and files.
	 */
	private static GalleryObtainUtil sInstance;
	private Activity mActivity;
	private File mCameraFile;
	private File mCropFile;

	public static synchronized GalleryObtainUtil getInstance() {
		if (sInstance == null) {
			sInstance = new GalleryObtainUtil();
		}
		return sInstance;
	}

	/**
	 * Asks whether to take a photo or choose one from the gallery, then opens that app.
	 */
	public void showWindow(final Activity activity) {
		mActivity = activity;
		new AlertDialog.Builder(activity)
				.setItems(R.array.gallery_select_ways, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Item 0 of gallery_select_ways opens the camera; any other item opens the
						// gallery.
						if (which == 0) {
							mCameraFile = newFile(activity, "camera");
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera app writes straight into mCameraFile, so its answer
							// carries no picture and onActivityResult goes back to this file.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, mCameraFile));
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
						}
					}
				}).show();
	}

	private static File newFile(Context context, String name) {
		File dir = new File(context.getCacheDir(), "avatar");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond time keeps names unique, such as camera_ followed by the time and .jpg,
		// in the cache's avatar folder.
		return new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
	}

	private static Uri uriOf(Context context, File file) {
		// The authority is the package name plus .fileprovider, so a FileProvider must be declared
		// under that authority or this call throws.
		return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	/**
	 * Moves the picture on: a photo taken or picked goes to the crop screen; the crop screen's
	 * answer gives resultOk with the finished file. A cancelled step gives resultCanceled.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, OnMediaDecoderListener listener) {
		Activity activity = mActivity;
		// Without an earlier showWindow there is no activity, and nothing is reported, not even a
		// cancel.
		if (activity == null) {
			return;
		}
		// Checked before the request code, so a non-OK result for any request reports
		// resultCanceled. This includes requests this class did not start.
		if (resultCode != Activity.RESULT_OK) {
			listener.resultCanceled(activity);
			return;
		}
		if (requestCode == REQUEST_CODE_CAMERA && mCameraFile != null) {
			startCrop(activity, uriOf(activity, mCameraFile));
		} else if (requestCode == REQUEST_CODE_GALLERY && data != null && data.getData() != null) {
			startCrop(activity, data.getData());
		} else if (requestCode == REQUEST_CODE_CROP && mCropFile != null && mCropFile.exists()) {
			listener.resultOk(activity, mCropFile.getAbsolutePath());
		}
	}

	private void startCrop(Activity activity, Uri source) {
		mCropFile = newFile(activity, "crop");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		// Asks for a 1:1 crop scaled to 300 by 300. With return-data false, the result goes into
		// the output file rather than into the answer Intent.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, mCropFile));
		// The output URI is also set as ClipData so the read and write grant flags cover it, not
		// only the source data URI.
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uriOf(activity, mCropFile)));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CODE_CROP);
	}
}
