package net.obbelor.boedutea.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import miky.android.common.util.ToastUtils;
import net.obbelor.boedutea.R;

/**
 * The menu a long press on a shown picture opens: saves the picture to the phone's gallery.
 */
public class LocalObtainPictureUtil {

	private static LocalObtainPictureUtil sInstance;

	public static synchronized LocalObtainPictureUtil getInstance() {
		if (sInstance == null) {
			sInstance = new LocalObtainPictureUtil();
		}
		return sInstance;
	}

	public void showWindow(final Context context, final ImageView imageView) {
		new AlertDialog.Builder(context)
				.setItems(new CharSequence[] { context.getString(R.string.picture_save) }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						savePicture(context, imageView);
					}
				}).show();
	}

	private void savePicture(Context context, ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		if (bitmap == null && drawable != null) {
			bitmap = Bitmap.createBitmap(drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
			drawable.draw(new Canvas(bitmap));
		}
		String uri = null;
		if (bitmap != null) {
			uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
					"IMG_" + System.currentTimeMillis(), null);
		}
		ToastUtils.show(context, uri != null ? R.string.picture_save_ok : R.string.picture_save_fail);
	}
}
