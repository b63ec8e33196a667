/*
 * Shows a list of bitmaps, each scaled to a fixed width derived from the screen width while
 * keeping its aspect ratio. The width is computed once in the constructor, and getView sizes the
 * image view from it for every row.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.wy.BaseViewHolder;
import net.obbelor.boedutea.utils.ScreenUtils;

public class StjcYueJuanImageAdapter extends BaseAdapter {
	/**
	 * Each instance keeps its own inflater, taken from the activity it was created with.
	 */
	private LayoutInflater inflater = null;
	private Activity activity;
	private List<Bitmap> data;
	/**
	 * Screen width minus 300 pixels, set once at construction. Rotation does not update it.
	 */
	private int defaultWidth = 0;

	public StjcYueJuanImageAdapter(Activity a,List<Bitmap> data) {
		activity = a;
		this.data = data;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		defaultWidth = ScreenUtils.getScreenWidth(activity)-300;
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position, not the bitmap.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (convertView == null)
			v = inflater.inflate(R.layout.item_image,
					null);

		ImageView list_image = BaseViewHolder.get(v,
				R.id.list_image);

		try {
			Bitmap item = data.get(position);
			float imageHeight = item.getHeight();
			float imageWidth = item.getWidth();
			// Int divided by float gives a float ratio. Example: defaultWidth 780 and a 390x600
			// bitmap give a ratio of 2.0, so the view is sized 780x1200.
			float radio = defaultWidth/imageWidth;
			int width = defaultWidth;
			int height = Math.round(imageHeight*radio);
			
			// Changes the existing params and sets them back, so the view lays out again with the
			// new size.
			ViewGroup.LayoutParams imagepara = list_image.getLayoutParams();
			imagepara.width = width;
			imagepara.height = height;
			list_image.setLayoutParams(imagepara);
			list_image.setImageBitmap(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
}
