package net.obbelor.boedutea.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Small helpers of the screens: dp to px, coloured part of a text, toasts, taking a photo.
 */
public class Util {

	/**
	 * Request code the camera answers with in onActivityResult.
	 */
	public static final int REQUEST_CODE_CAMERA = 10002;

	/**
	 * File the last photo taken with selectPicFromCamera is written to.
	 */
	public static File cameraFile;

	/**
	 * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Shows text in the view with the first occurrence of part in the given colour.
	 */
	public static void setCharAndColorByIndex(TextView view, String text, String part, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// Only the first occurrence is coloured. An empty part would match at 0, so it is skipped
		// as well.
		int start = text.indexOf(part);
		if (start >= 0 && part.length() > 0) {
			builder.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(builder);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the camera to take a photo into a new file (cameraFile); the result comes back with
	 * REQUEST_CODE_CAMERA.
	 */
	public static void selectPicFromCamera(Activity activity) {
		// getExternalFilesDir gives null when shared storage is unavailable; the internal files
		// folder is used then.
		File dir = activity.getExternalFilesDir("camera");
		if (dir == null) {
			dir = new File(activity.getFilesDir(), "camera");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// cameraFile is static, so a later call replaces the file an earlier one is waiting for.
		cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
		// The authority must match a FileProvider whose paths cover this folder, or getUriForFile
		// throws IllegalArgumentException.
		Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The camera app writes through the content address, so it needs the write grant.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}
}
