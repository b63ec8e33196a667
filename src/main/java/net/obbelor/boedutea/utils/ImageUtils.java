package net.obbelor.boedutea.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageUtils {

	/**
	 * Loads the picture at url into the view; an empty address leaves the view as it is.
	 */
	public static void loadImage(Context context, String url, ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Picasso.get().load(url).into(imageView);
	}
}
