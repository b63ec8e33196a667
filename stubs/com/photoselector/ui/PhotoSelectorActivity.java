// Stand-in for photoselector's PhotoSelectorActivity (not served): what this app starts it for.
// Shows the device's pictures in a grid; the user picks up to "key_max" of them (those in the
// "selected" list start picked) and "完成" returns them as the "photos" extra.
package com.photoselector.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoSelectorActivity extends Activity {
    private final List<PhotoModel> mPhotos = new ArrayList<>();
    private final ExecutorService mLoader = Executors.newSingleThreadExecutor();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private int mMax;
    private Button mDone;

    /** The picture at path, scaled down to about size pixels on its shorter side. */
    static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Shows the picture at path in the view, decoded off the main thread. */
    static void show(final ImageView view, final String path, final int size, ExecutorService loader, final Handler main) {
        view.setTag(path);
        view.setImageDrawable(null);
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, size);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(view.getTag())) view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra("key_max", 9);
        List<String> picked = new ArrayList<>();
        ArrayList<PhotoModel> selected = getIntent().getParcelableArrayListExtra("selected");
        if (selected != null) for (PhotoModel p : selected) picked.add(p.getOriginalPath());
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                PhotoModel photo = new PhotoModel();
                photo.setOriginalPath(cursor.getString(0));
                photo.setChecked(picked.contains(photo.getOriginalPath()));
                mPhotos.add(photo);
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "无法读取相册", Toast.LENGTH_SHORT).show();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<PhotoModel> result = new ArrayList<>();
                for (PhotoModel p : mPhotos) if (p.isChecked()) result.add(p);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", result);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParams.gravity = Gravity.END;
        root.addView(mDone, doneParams);
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public Object getItem(int position) {
                return mPhotos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = (FrameLayout) convertView;
                if (frame == null) {
                    frame = new FrameLayout(PhotoSelectorActivity.this);
                    frame.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(PhotoSelectorActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    frame.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    CheckBox check = new CheckBox(PhotoSelectorActivity.this);
                    check.setClickable(false);
                    check.setFocusable(false);
                    frame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                PhotoModel photo = mPhotos.get(position);
                show((ImageView) frame.getChildAt(0), photo.getOriginalPath(), cell, mLoader, mMain);
                ((CheckBox) frame.getChildAt(1)).setChecked(photo.isChecked());
                return frame;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoModel photo = mPhotos.get(position);
                if (!photo.isChecked() && pickedCount() >= mMax) {
                    Toast.makeText(PhotoSelectorActivity.this, "最多选择" + mMax + "张", Toast.LENGTH_SHORT).show();
                    return;
                }
                photo.setChecked(!photo.isChecked());
                ((CheckBox) ((ViewGroup) view).getChildAt(1)).setChecked(photo.isChecked());
                updateDone();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDone();
    }

    private int pickedCount() {
        int count = 0;
        for (PhotoModel p : mPhotos) if (p.isChecked()) count++;
        return count;
    }

    private void updateDone() {
        mDone.setText("完成(" + pickedCount() + "/" + mMax + ")");
    }

    @Override
    protected void onDestroy() {
        mLoader.shutdownNow();
        super.onDestroy();
    }
}
