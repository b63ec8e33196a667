package net.obbelor.boedutea.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import net.obbelor.boedutea.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one from the gallery, and hands back the picture's file path
 * when the screen's onActivityResult passes the answer on.
 */
public class GallerySelectUtils {

	public static final int REQUEST_CODE_CAMERA = 7001;
	public static final int REQUEST_CODE_GALLERY = 7002;

	public interface PhotoCB {
		void showPath(String path);
	}

	private static GallerySelectUtils sInstance;
	private File mCameraFile;

	public static synchronized GallerySelectUtils getInstance() {
		if (sInstance == null) {
			sInstance = new GallerySelectUtils();
		}
		return sInstance;
	}

	/**
	 * Asks whether to take a photo or choose one from the gallery, then opens that app.
	 */
	public void showSelectPhoto(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setItems(R.array.gallery_select_ways, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == 0) {
							takePhoto(activity);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
						}
					}
				}).show();
	}

	private void takePhoto(Activity activity) {
		File dir = new File(activity.getCacheDir(), "camera");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mCameraFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/**
	 * Hands the path of the photo taken or picked to the callback. Answers to other requests,
	 * cancelled ones and pictures that cannot be read are left alone.
	 *
	 * @param fragment the fragment that asked, or null when the activity did
	 */
	public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data, Activity activity,
			PhotoCB callBack) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Context context = fragment != null && fragment.getActivity() != null ? fragment.getActivity() : activity;
		if (requestCode == REQUEST_CODE_CAMERA) {
			if (mCameraFile != null && mCameraFile.exists()) {
				callBack.showPath(mCameraFile.getAbsolutePath());
			}
		} else if (requestCode == REQUEST_CODE_GALLERY && data != null && data.getData() != null) {
			String path = copyToCache(context, data.getData());
			if (path != null) {
				callBack.showPath(path);
			}
		}
	}

	private static String copyToCache(Context context, Uri uri) {
		File dir = new File(context.getCacheDir(), "gallery");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}
}
