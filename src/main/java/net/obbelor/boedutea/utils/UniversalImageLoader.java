package net.obbelor.boedutea.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import miky.android.common.util.ContextUtil;

/**
 * The app's Universal Image Loader, set up on first use, and the display options of its lists.
 */
public class UniversalImageLoader {

	private static UniversalImageLoader sInstance;

	/**
	 * synchronized, so two threads on first use cannot create two instances.
	 */
	public static synchronized UniversalImageLoader getInstance() {
		if (sInstance == null) {
			sInstance = new UniversalImageLoader();
		}
		return sInstance;
	}

	/**
	 * The image loader, initialised with the application context when nothing did so before.
	 */
	public ImageLoader getImageLoader() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Only the first call initialises the shared loader. Later calls reuse its configuration.
		if (!imageLoader.isInited()) {
			// The application context is used because the loader lives as long as the process.
			imageLoader.init(ImageLoaderConfiguration.createDefault(ContextUtil.getInstance().getApplicationContext()));
		}
		return imageLoader;
	}

	/**
	 * Options showing loadingRes while loading, emptyRes for an empty address and failRes when
	 * loading fails, cached in memory and on disk, with corners rounded by roundPixels.
	 */
	public DisplayImageOptions displayOption(int loadingRes, int emptyRes, int failRes, int roundPixels) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(roundPixels))
				.build();
	}
}
