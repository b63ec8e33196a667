package net.obbelor.boedutea.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file behind a picture's address.
 */
public class UriUtils {

	/**
	 * The path of a file: address, the file a media address names, or else a copy of the content
	 * in the app's cache; null when it cannot be read.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file: address already carries the path.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			// Providers without a DATA column may return no row, index -1 or throw. All of these
			// end in the copy below.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				if (index >= 0) {
					path = cursor.getString(index);
				}
			}
		} catch (RuntimeException e) {
			path = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// A DATA path can exist and still not be readable by the app. In that case the content is
		// copied instead.
		if (path != null && new File(path).canRead()) {
			return path;
		}
		return copyToCache(context, uri);
	}

	private static String copyToCache(Context context, Uri uri) {
		// The time in the name keeps copies apart, so each call leaves a new file in the cache.
		// The .jpg suffix is used whatever the content is.
		File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + ".jpg");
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
		} catch (IOException | SecurityException e) {
			return null;
		}
	}
}
