package miky.android.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lets go of what a view tree holds (backgrounds, images, listeners, children) so it can be
 * collected once its screen is gone.
 */
public class GcMemoryUtil {

	public static void clearMemorys(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			// Clearing the drawable's callback stops it keeping a reference back to the view.
			view.getBackground().setCallback(null);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				clearMemorys(group.getChildAt(i));
			}
			// AdapterView throws on removeAllViews, so its children are cleared but stay attached.
			if (!(view instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
	}
}
