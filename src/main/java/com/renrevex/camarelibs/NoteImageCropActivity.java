/*
 * Lets the user crop an image given by file path and returns the saved result path. onCreate reads
 * KEY_IMAGE_PATH, chooses a portrait or landscape layout from the image's proportions and loads a
 * scaled bitmap into the cropper library's CropImageView. The crop button saves the selection as a
 * timestamped JPEG and returns its path under the same key with RESULT_OK; close finishes without
 * a result, and rotate turns the image 90 degrees.
 */
package com.renrevex.camarelibs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import com.renrevex.androidlib.R;
import com.renrevex.camarelibs.utils.LftBitmapUtil;
import com.edmodo.cropper.CropImageView;

import java.io.File;

/**
 * 这是一个基于Cropper的图片裁剪Activity.
 */

public class NoteImageCropActivity extends Activity {
	CropImageView mCropImageView = null;
	public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";
	public static final String FILE_PATH = "/DXHCropImage/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        String imgPath = data.getStringExtra(KEY_IMAGE_PATH);
        // 得到图片的宽度和高度
        Point p = LftBitmapUtil.getBitmapWidthHeight(imgPath);
		int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		int layout = R.layout.lftcamare_note_image_crop_activity_port;
        // Only an image wider than it is tall switches to landscape; square images stay portrait.
        if(p.x>p.y){
        	screenOrientation =ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        	layout = R.layout.lftcamare_note_image_crop_activity_land;
        }
		setRequestedOrientation(screenOrientation);
        setContentView(layout);
        mCropImageView = (CropImageView)findViewById(R.id.NoteCropImageView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 预览界面显示的宽度和高度基本上就是屏幕的宽度或高度. 这里进行适当的缩放
        int width = dm.widthPixels>dm.heightPixels?dm.widthPixels:dm.heightPixels;
        int height = width;
        Bitmap bitmap = LftBitmapUtil.getBitmapFromFile(imgPath, width, height);
        mCropImageView.setImageBitmap(bitmap);
        mCropImageView.setCropPaddingRatio(0);
    }

    /**
     * 将CropImageView中的图片裁剪后保存
     */
    private void crop(){
    	String path = "";
    	if(Environment.getExternalStorageState()==android.os.Environment.MEDIA_MOUNTED){
    		path = Environment.getExternalStorageDirectory().getAbsolutePath();
    	}else{
    		path = getFilesDir().getAbsolutePath();
    	}
        path += FILE_PATH;
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();

        // Names the file by the current millisecond, e.g. ".../DXHCropImage/<millis>.jpg".
        path = path + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = mCropImageView.getCroppedImage();
        boolean sSaved = LftBitmapUtil.saveBitmap2JPEG(bitmap, path);
        // When saving fails, no result is set, so the caller receives RESULT_CANCELED; the
        // activity finishes either way.
        if (sSaved){
            Intent it = new Intent();
            it.putExtra(KEY_IMAGE_PATH, path);
            setResult(RESULT_OK, it);
        }
        finish();
    }

    /**
     * Dispatches by view id between crop, close and a 90-degree rotation.
     */
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.btn_crop){
            crop();
        }else if (id == R.id.btn_close){
            finish();
        }else if (id == R.id.btn_roate){
            mCropImageView.rotateImage(90);
        }
    }
}
