package net.obbelor.boedutea.utils;

/**
 * Addresses of thumbnails the Qiniu image service makes from a stored picture.
 */
public class QiNiuImageUtil {

	private static final int DEFAULT_SIZE = 200;

	/**
	 * A 200 x 200 thumbnail of the picture.
	 */
	public static String getThumbnail(String url) {
		return getThumbnail(url, DEFAULT_SIZE, DEFAULT_SIZE);
	}

	/**
	 * A thumbnail of the picture cut to width x height ("imageView2" mode 1); null stays null.
	 */
	public static String getThumbnail(String url, int width, int height) {
		if (url == null) {
			return null;
		}
		return url + (url.contains("?") ? "&" : "?") + "imageView2/1/w/" + width + "/h/" + height;
	}
}
