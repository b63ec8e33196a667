package net.obbelor.boedutea.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Sets up the Universal Image Loader with its disk cache in the given folder.
 */
public class ImageLoaderConfig {

	public static void initImageLoader(Context context, String cacheDir) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			return;
		}
		File dir = new File(cacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory();
		if (dir.isDirectory() && dir.canWrite()) {
			builder.diskCache(new UnlimitedDiskCache(dir));
		}
		imageLoader.init(builder.build());
	}
}
