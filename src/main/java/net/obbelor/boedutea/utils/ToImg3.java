/*
 * Fetches an image over HTTP, allowing 10 s to connect and 30 s to read, and decodes it into a
 * Bitmap. The nested finally blocks close the stream and drop the connection on success and on
 * every failure.
 */
package net.obbelor.boedutea.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture.
 */
public class ToImg3 {

	/**
	 * The picture at the address; IOException when it cannot be fetched or read.
	 */
	public static Bitmap returnBitMap(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoInput(true);
		try {
			InputStream is = conn.getInputStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				// decodeStream returns null for data it cannot decode, so a response that is not
				// an image ends as an IOException rather than a null result.
				if (bitmap == null) {
					throw new IOException("not a picture: " + url);
				}
				return bitmap;
			} finally {
				is.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
