/*
 * Shows the device's JPEG and PNG images in a grid, newest first, and lets the user pick up to
 * requireImageCount of them, which is 3 when the caller passes no count. The MediaStore query runs
 * on a background thread that fills list and photoList in step. It then posts to handler, which
 * attaches the adapter on the main thread. Each tap on a cell toggles that image's PhotoList flag
 * and adds or removes its path in chooseImageList. The done button returns that list to the caller
 * under EXTRA_RESULT with RESULT_OK.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.utils.ScreenUtils;

public class XCAlbumActivity extends Activity implements View.OnClickListener {

	private GridView gridView;
	private TextView tvDown;
	private ImageView ivBack;
	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	/**
	 * Image paths in the same order as photoList. The adapter loads pictures from here and reads
	 * selection state from photoList, so the two lists must stay index-aligned.
	 */
	private List<String> list;
	private List<PhotoList> photoList;
	/**
	 * Paths picked so far, in tap order; its size is what both the cap and the done label are
	 * based on.
	 */
	private List<String> chooseImageList;
	private final int CHOICE_SUCCESS = 291;
	public static final String SELECT_IMAGE_COUNT = "select_image_count";
	public static final String EXTRA_RESULT = "select_result";
	// 需要选择几张图片
	int requireImageCount = 0;
	Context context;
	int count;
	int wdith;
	int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chose_image);
		context = this;
		requireImageCount = getIntent().getIntExtra(SELECT_IMAGE_COUNT, 3);
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		init();
		initData();
	}

	// 初始化
	private void init() {

		ivBack = getView(R.id.subject_title_back);
		ivBack.setOnClickListener(this);
		tvDown = getView(R.id.subject_title_tv_down);
		tvDown.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.my_listview);
		list = new ArrayList<String>();
		photoList = new ArrayList<XCAlbumActivity.PhotoList>();
		chooseImageList = new ArrayList<String>();
	}

	// 初始化数据
	private void initData() {
		wdith = ScreenUtils.getScreenWidth(context);
		height = ScreenUtils.getScreenHeight(context);
		listAlldir();
	}

	// 查询系统相册
	public void listAlldir() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				requireAlbum();
			}
		}).start();
	}

	private void requireAlbum() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		// 只查询jpeg和png格式照片以及内容
		ContentResolver mContentResolver = context.getContentResolver();
		// Rows come back matching either MIME type, sorted by modification date, oldest first.
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {
						"image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);
		// 循环获取图片的路径
		while (mCursor.moveToNext()) {
			// 获取图片的路径
			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			list.add(path);
			PhotoList photo = new PhotoList();
			photo.setPath(path);
			photoList.add(photo);
		}
		mCursor.close();
		
		// 倒序，让最新添加的图片排在前面
		Collections.reverse(photoList);
		Collections.reverse(list);

		handler.sendEmptyMessage(CHOICE_SUCCESS);
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and may touch the
	 * GridView; it does not inspect the message code.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			gridView.setAdapter(new MyAdapter());
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.subject_title_back:
				finish();
				break;
			case R.id.subject_title_tv_down:
				Intent it = getIntent();
				it.putIntegerArrayListExtra(EXTRA_RESULT,
						(ArrayList) chooseImageList);
				setResult(RESULT_OK, it);
				finish();

				break;

		}
	}

	/**
	 * Unchecked cast whose type is inferred from the assignment target, so a mismatched view fails
	 * at that assignment with ClassCastException.
	 */
	private <T extends View> T getView(int id) {
		return (T) findViewById(id);
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public PhotoList getItem(int position) {
			return photoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ViewHolder holder;
			// A recycled cell reuses its stored holder instead of looking up its child views
			// again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.gridview_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				holder.checkBox = (ImageView) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The check state is set on every bind because a recycled cell may still show another
			// image's state.
			if (photoList.get(position).isSelected) {
				holder.checkBox.setBackgroundResource(R.drawable.selector_radio_check);
			} else {
				holder.checkBox.setBackgroundResource(R.drawable.selector_radio);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Example with requireImageCount 3 and two picks: surplus is 1, so tapping an
					// unselected image selects it and the label reads 3/3. A further tap on an
					// unselected image is stopped by the cap check, while tapping a selected image
					// goes to the else branch and removes it.
					int surplus = requireImageCount - chooseImageList.size();
					if(chooseImageList.size() >= requireImageCount && !photoList.get(position).isSelected) {
						Toast.makeText(context, "你选择的照片，已达到上限",Toast.LENGTH_SHORT).show();
						return;
					}
					if (surplus > 0
							&& !photoList.get(position).isSelected) {
						photoList.get(position).setSelected(true);
						chooseImageList.add(photoList.get(position).getPath());
						tvDown.setText("完成(" + chooseImageList.size() + "/"
								+ requireImageCount + ")");
					} else {
						// Finds the tapped image's path by value, drops it and clears the image's
						// flag.
						for (int i = 0; i < chooseImageList.size(); i++) {
							String path = photoList.get(position).getPath();
							if (chooseImageList.get(i).equals(path)) {
								chooseImageList.remove(i);
								photoList.get(position).setSelected(false);
							}
						}
						tvDown.setText("完成(" + chooseImageList.size() + "/"
								+ requireImageCount + ")");
					}
					// Redraws the visible cells so their check backgrounds follow the new flags.
					MyAdapter.this.notifyDataSetChanged();
				}
			});
			// Decodes each file as a square a quarter of the screen width on a side, cropped to
			// fill it; on a screen 1080 pixels wide that is 270 pixels.
			Picasso.get().load(
					new File(list.get(position))).resize(wdith/4, wdith/4).centerCrop().into(holder.imageView);
			return convertView;
		}

	}

	class ViewHolder {
		ImageView imageView;
		ImageView checkBox;
	}

	class PhotoList {
		private String path;
		boolean isSelected;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
