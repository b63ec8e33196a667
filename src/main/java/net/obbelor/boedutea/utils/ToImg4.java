package net.obbelor.boedutea.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture as a PNG file.
 */
public class ToImg4 {

	/**
	 * Writes the bitmap under the name in the temporary folder (the app's cache on a device) and
	 * returns the file.
	 */
	public static File saveFile(Bitmap bitmap, String fileName) throws IOException {
		File dir = new File(System.getProperty("java.io.tmpdir"), "photos");
		// exists() is checked first because mkdirs() also returns false when the folder is already
		// there.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// A file of the same name is overwritten.
		File file = new File(dir, fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		return file;
	}
}
