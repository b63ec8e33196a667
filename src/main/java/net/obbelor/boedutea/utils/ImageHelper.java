package net.obbelor.boedutea.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Shrinks photos before upload and saves them as JPEG files.
 */
public class ImageHelper {

	/**
	 * The bitmap scaled down, keeping its proportions, to fit in maxWidth x maxHeight; a bitmap
	 * that already fits is returned as it is.
	 */
	public static Bitmap compressImage(Bitmap bitmap, float maxWidth, float maxHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scale = Math.min(maxWidth / width, maxHeight / height);
		if (scale >= 1f) {
			return bitmap;
		}
		int newWidth = Math.max(1, Math.round(width * scale));
		int newHeight = Math.max(1, Math.round(height * scale));
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}

	/**
	 * Writes the bitmap as a JPEG file in the temporary folder (the app's cache on a device) and
	 * returns its path.
	 */
	public static String saveBitmap(Bitmap bitmap) throws IOException {
		File dir = new File(System.getProperty("java.io.tmpdir"), "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Size of the file in bytes, 0 when it does not exist.
	 */
	public static long getFileSize(File file) {
		return file.exists() ? file.length() : 0;
	}

	/**
	 * A byte count as text: "512B", "1.50KB", "2.00MB", "1.00GB".
	 */
	public static String toFileSize(float size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return (int) size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024 * 1024)) + "MB";
		}
		return df.format(size / (1024 * 1024 * 1024)) + "GB";
	}
}
