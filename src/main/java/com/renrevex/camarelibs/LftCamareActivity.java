/*
 * Runs a landscape camera screen and hands each captured or picked image on to DrawImageActivity
 * for cropping. onCreate wires the sensors, the orientation listener and the hint views, then adds
 * the Preview 20 ms later, so `preview` is null until that post runs. The resume, pause and save
 * callbacks forward to the preview once it exists, and they pair sensor registration with
 * unregistration. Both the camera path and the gallery path end in one of the onPictureTaken*
 * launches under REQUEST_CODE_CORP. A successful crop result is returned unchanged as this
 * activity's own result, and the activity then finishes.
 */
package com.renrevex.camarelibs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.androidlib.R;
import com.renrevex.camarelibs.utils.Utils;
import com.renrevex.camarelibs.view.FocusImageView;
import com.renrevex.camarelibs.view.Preview;
import com.renrevex.camarelibs.widget.PhotoHintDialog;

import java.io.File;
import java.util.List;

public class LftCamareActivity extends Activity{
    private static final String TAG = "MainActivity";
    /**
     * Intent extra keys shared with DrawImageActivity: KEY_TYPE holds TYPE_PATH, TYPE_BITMAP or
     * TYPE_BITMAP_PATH, which tells the receiver whether to read KEY_IMG_PATH_NAME or
     * KEY_IMG_DATA.
     */
    public static final String KEY_TYPE = "param_type";
    public static final String TYPE_PATH = "img_path";
    public static final String TYPE_BITMAP = "obj_bitmap";
    public static final String KEY_IMG_PATH_NAME = "imagePath";
    public static final String KEY_PIC_FROM = "KEY_PIC_FROM";
	public static final String TYPE_BITMAP_PATH = "obj_bitmap_path";
	public static final String KEY_IMG_DATA = "imageBitmapData";
	
    private SensorManager mSensorManager = null;
    private Sensor mSensorAccelerometer = null; 
    private Preview preview = null;
    /**
     * Last device tilt snapped to 0, 90, 180 or 270 degrees; onOrientationChanged writes it and
     * layoutUI reads it.
     */
    private int current_orientation = 0;
    private OrientationEventListener orientationEventListener = null;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public Bitmap gallery_bitmap = null;
    private TextView  mTVHorHint = null;
    private TextView mTVBottomHint = null;
    /**
     * The seven audio streams that setMuteAll mutes or restores together.
     */
    int []streams = new int[]{
    		AudioManager.STREAM_ALARM,
    		AudioManager.STREAM_DTMF,
    		AudioManager.STREAM_MUSIC,
    		AudioManager.STREAM_NOTIFICATION,
    		AudioManager.STREAM_RING,
    		AudioManager.STREAM_SYSTEM,
    		AudioManager.STREAM_VOICE_CALL
    };
    
    /**
     * Request codes that let onActivityResult tell a returning crop apart from a gallery pick.
     */
    private static final int REQUEST_CODE_CORP = 256;
	private static final int REQUEST_CODE_PIC_PHOTO = 257;
	/**
	 * Makes sure showViews runs the hint animation and the first-use check only once per activity
	 * instance.
	 */
	private boolean mHadShowView = false;

	private ImageView mImageViewScreeShot;

	private LinearLayout mLayoutScreeShot;

	/**
	 * Inflated on the first showScreenShot call and set to null afterwards, so null here means the
	 * screenshot layout already exists.
	 */
	private ViewStub mViewStubSreenShot;

	private RelativeLayout mLayoutControll;

	private FocusImageView mFocusImageView;

    @Override
    protected void onCreate(
    		final Bundle savedInstanceState) {
    	// The screen is locked to landscape, so physical rotation is tracked through
    	// orientationEventListener rather than through configuration changes.
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lftcamare_main_activity);
        
        // With readAgain false, the XML defaults are written only if they have not been applied
        // before, so values the user has changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.lftcamera_perference_data, false);
        
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Devices without an accelerometer leave mSensorAccelerometer null.
        if( mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null ) {
	        mSensorAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
		mFocusImageView = (FocusImageView) findViewById(R.id.focusImageView);
        mTVHorHint = (TextView)findViewById(R.id.tv_hor_hint);
        mTVBottomHint = (TextView)findViewById(R.id.tv_bottom_hint);
        mViewStubSreenShot = (ViewStub) findViewById(R.id.vs_iv_screenshot);
		mLayoutControll = (RelativeLayout) findViewById(R.id.rl_controll);
        
  
        // Forwards raw tilt angles to the private onOrientationChanged; it is enabled in onResume
        // and disabled in onPause.
        orientationEventListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int orientation) {
				LftCamareActivity.this.onOrientationChanged(orientation);
			}
		};
        
        // The Preview is built on the main thread after a 20 ms delay and receives the saved state
        // that Preview.onSaveInstanceState filled in; code that runs before then sees preview as
        // null.
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				preview = new Preview(LftCamareActivity.this, savedInstanceState);
			        ((ViewGroup) findViewById(R.id.lftcamera_preview)).addView(preview);
			        
			}
		}, 20);
    }
    
    
	private void showControlls(boolean show) {
		// GONE also removes the views from layout, not just from sight.
		int vis = show?View.VISIBLE:View.GONE;
		mLayoutControll.setVisibility(vis);
		mTVBottomHint.setVisibility(vis);
	}


	/**
	 * Returns the application label, or an empty string if the lookup throws.
	 */
	public String getAppName(){
       String name = "";
        PackageManager pm  = getApplicationContext().getPackageManager();
        String packagename = getPackageName();
        try{
            ApplicationInfo ai = pm.getApplicationInfo(packagename, 0);
            name = (String)pm.getApplicationLabel(ai);
        }catch(Exception ex){
            
        }
        return name;
    }
	/**
	 *  显示摄像头控件UI
	 */
	public void showViews() {
		// The "keyFirstEnter" flag reads false on the very first use, so the first use only
		// records the flag; every later use goes on to showHintDialog.
		if (!mHadShowView) {
			mHadShowView = true;
			hintTextAnimation();
			
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			boolean first = sharedPreferences.getBoolean(
					"keyFirstEnter", false);
			if (!first) {
				// 若用户是首次使用
				Editor editor = sharedPreferences.edit();
				editor.putBoolean("keyFirstEnter", true);
				editor.apply();
			}else{
				showHintDialog();
			}
		}
	}


	private void showHintDialog() {
		final SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean konw = sharedPreferences.getBoolean(
				"keyKnowPhotoHint", false);
		// The dialog keeps reappearing on later uses until its sure button is tapped, which stores
		// "keyKnowPhotoHint" as true.
		if(!konw){	
			PhotoHintDialog photoHintDialog = new PhotoHintDialog(this, R.style.lftcamera_hint_dialog);
			photoHintDialog.setOnSureClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Editor editor = sharedPreferences.edit();
					editor.putBoolean("keyKnowPhotoHint", true);
					editor.apply();
				}
			});
			photoHintDialog.show();
		}
	}


	/**
	 *  设置所有音频流的静音状态
	 */
	public void setMuteAll(boolean mute)
    {
        AudioManager audio = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        // Each stream is first muted or unmuted, then its volume is forced as well.
        for(int i=0;i<streams.length;i++)
        {
            audio.setStreamMute(streams[i],mute);
            // Muting sets volume 0 and unmuting sets 100;
            // the platform clamps 100 to the stream maximum.
            if(mute)audio.setStreamVolume(streams[i], 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            else audio.setStreamVolume(streams[i], 100, AudioManager.FLAG_ALLOW_RINGER_MODES);
        }
    }
	
    /**
     * "mute" silences the music and system streams and restores their earlier levels 5 s later;
     * "unmute" raises the music stream to its maximum if it was 0, otherwise raises the system
     * stream if that was 0, and never raises both. Example: music 0 and system 0 raises only
     * music. Any other string does nothing.
     */
    private void muteCamare(String muteMode){
		final AudioManager manager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
		int maxMusicVolumn = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int maxSystemVolumn = manager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		final int musicVolumnBeforeTaken  = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
		final int systemVolumnBeforeTaken  = manager.getStreamVolume(AudioManager.STREAM_SYSTEM);
		if(TextUtils.equals(muteMode, "mute"))
		{
			manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			manager.setStreamVolume(AudioManager.STREAM_SYSTEM,0,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			// 5秒后恢复原音量
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// The wait runs on its own thread so the UI thread is not blocked; if the
						// thread is interrupted, the earlier volumes are not restored.
						Thread.sleep(5000);
						manager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolumnBeforeTaken, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
						manager.setStreamVolume(AudioManager.STREAM_SYSTEM,systemVolumnBeforeTaken,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					} catch (Exception e) {
						Log.e(TAG, "静音计时线程被中断。", e);
					}
				}
			}).start();
		}
		else if(TextUtils.equals(muteMode, "unmute")) 
		{
			if(musicVolumnBeforeTaken == 0)manager.setStreamVolume(AudioManager.STREAM_MUSIC, maxMusicVolumn, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			else if(systemVolumnBeforeTaken == 0)manager.setStreamVolume(AudioManager.STREAM_SYSTEM,maxSystemVolumn,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning true without adding items yields an empty options menu.
    	return true;
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed here, so it triggers no default handling.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        // Accelerometer events arrive at game rate only while the activity is resumed.
        mSensorManager.registerListener(accelerometerListener, mSensorAccelerometer, SensorManager.SENSOR_DELAY_GAME);
        orientationEventListener.enable();
        if( preview != null ) {
        	Log.d(TAG, "onresume");
            preview.onResume();
        }
    }
    
    /**
     * 拍照成功后显示裁剪页面并进行处理
     *
     * @param strImagePath
     * @param bFromAlbum
     */
    public void onPictureTakenByPath(String strImagePath, boolean bFromAlbum) {
        // Sends the image as a file path together with whether it came from the album; the crop
        // result returns under REQUEST_CODE_CORP. If no activity can be started, the exception is
        // swallowed and nothing happens.
        Intent intent = new Intent();
        intent.setClass(this, DrawImageActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_PATH);
        intent.putExtra(KEY_IMG_PATH_NAME, strImagePath);
        intent.putExtra(KEY_PIC_FROM, bFromAlbum);

        try {
        	startActivityForResult(intent, REQUEST_CODE_CORP);
        } catch (Exception e) {
            e.toString();
        }
    }
    /** 跳转裁剪页面,图片数据通过文件路径传递
     * @param imagePath
     */
    public void onPictureTakenByBitmapDataPath(
    		String imagePath) {
    	// Same launch as onPictureTakenByPath, but tagged TYPE_BITMAP_PATH and without the album
    	// flag.
    	Intent intent = new Intent();
        intent.setClass(this, DrawImageActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_BITMAP_PATH);
        intent.putExtra(KEY_IMG_PATH_NAME, imagePath);

        try {
        	startActivityForResult(intent, REQUEST_CODE_CORP);
        } catch (Exception e) {
            e.toString();
        }
    }
    /** 跳转裁剪页面,图片数据直接放入Intent传递
     * @param bmpData
     */
    public void onPictureTakenByBitmapData(
    		byte[] bmpData) {
    	// Puts the whole encoded image inside the intent's extras instead of a path, tagged
    	// TYPE_BITMAP.
    	Intent intent = new Intent();
        intent.setClass(this, DrawImageActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_BITMAP);
        Bundle data = new Bundle();
        data.putByteArray(KEY_IMG_DATA, bmpData);
        intent.putExtras(data);

        try {
        	startActivityForResult(intent, REQUEST_CODE_CORP);
        } catch (Exception e) {
            e.toString();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop with data closes this screen; a cancelled crop leaves the camera
        // open.
        if (requestCode == REQUEST_CODE_CORP
                && resultCode == RESULT_OK
                && data != null) {
            setResult(resultCode, data);
            finish();
        }

        // Resolves the picked URI to a file path, copies that file over the fixed temporary file
        // and sends it on as an album image; an unresolved path does nothing.
        if (REQUEST_CODE_PIC_PHOTO == requestCode
                && data != null) {
            Uri selectedImage = data.getData();
            String filePath = Utils.getRealFilePath(
            		this,
                    selectedImage);

            if (filePath != null) {
                File picFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);

                Utils.copyFile(filePath, picFile.getAbsolutePath());

                onPictureTakenByPath(picFile.getAbsolutePath(), true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops accelerometer and orientation updates while paused, matching onResume.
        mSensorManager.unregisterListener(accelerometerListener);
        orientationEventListener.disable();
        if( preview != null ) {
            preview.onPause();
        }
    }
 

    /**
     * Combines display rotation with device tilt. Example: current_orientation 270 and ROTATION_90
     * give (270+90)%360 = 0, so ui_rotation is 0; current_orientation 90 with ROTATION_90 gives
     * 180 and ui_rotation 180.
     */
    public void layoutUI() {
        int degrees = 0;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
        case Surface.ROTATION_0:
            degrees = 0;
            break;
        case Surface.ROTATION_90:
            degrees = 90;
            break;
        case Surface.ROTATION_180:
            degrees = 180;
            break;
        case Surface.ROTATION_270:
            degrees = 270;
            break;
        default: break;
        }
        int relative_orientation = (current_orientation + degrees) % 360;
        int ui_rotation = (360 - relative_orientation) % 360;
    }

    /*
     * 根据设备倾斜角度更新当前方向(取90°的倍数)。
     */
    private void onOrientationChanged(int orientation) {
        // The listener reports ORIENTATION_UNKNOWN when the device lies flat.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            // 如果无法准确识别方向，请忽略。
            return;
        }

        // Takes the shorter way round the circle, e.g. orientation 350 against current 0 gives
        // 350, which becomes 10.
        int diff = Math.abs(orientation - current_orientation);
        if (diff > 180) {
            diff = 360 - diff;
        }

        // 偏差超过60度时才更新方向,并四舍五入到90°的倍数
        if (diff > 60) {
            orientation = (orientation + 45) / 90 * 90 % 360;
            if (orientation != current_orientation) {
                current_orientation = orientation;
            }
        }
    }

    /**
     * Passes every accelerometer event to the preview once it exists.
     */
    private SensorEventListener accelerometerListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            if(  preview != null)
                preview.onAccelerometerSensorChanged(event);
        }
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Lets the user pick any image; the result comes back under REQUEST_CODE_PIC_PHOTO.
     */
    public void clickedChosePhoto(View button) {
		// 打开图库
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PIC_PHOTO);
    }

    
    public void clickedClose(View button) {
    	finish();
    }

    public void clickedTakePhoto(View button) {
        takePicture();
    }

    public void clickedSwitchCamera(View button) {
        preview.switchCamera();
    }

    public void clickedFlash(View button) {
        if (preview != null) {
        preview.cycleFlash();
        }
    }
    
	// 对焦模式
    public void clickedFocusMode(View button) {
        preview.cycleFocusMode();
    }
    /** 对焦
     */
	public void startFocusView(Point p) {
		mFocusImageView.startFocus(p);
	}
	
	public void onFocusSuccess() {
		mFocusImageView.onFocusSuccess();

	}

	public void onFocusFailed() {
		mFocusImageView.onFocusFailed();
	}
    
    class Media {
        public long id;
        public boolean video;
        public Uri uri;
        public long date;
        public int orientation;

        Media(long id,
        		boolean video,
        		Uri uri,
        		long date,
        		int orientation) {
            this.id = id;
            this.video = video;
            this.uri = uri;
            this.date = date;
            this.orientation = orientation;
        }
    }

    /**
     * Copies the list into a String[] extra in iteration order; a null list leaves the intent
     * unchanged, and an empty list stores an empty array.
     */
    private static void putIntentExtra(Intent intent, String key, List<String> values) {
        if( values != null ) {
            String [] values_arr = new String[values.size()];
            int i=0;
            for(String value : values) {
                values_arr[i] = value;
                i++;
            }
            intent.putExtra(key, values_arr);
        }
    }

    private void takePicture() {
    	// A press before the delayed Preview creation is ignored.
    	if (preview != null) {
    		preview.takePicturePressed();
    	}
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // The preview writes into the same Bundle that onCreate later hands to the Preview
        // constructor.
        if( preview != null ) {
            preview.onSaveInstanceState(state);
        }
    }

    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both branches only break, so every key event still reaches the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_2:
				break;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}


	/**
	 * Asks the media scanner to index a single file so it shows up in the media store; directories
	 * are skipped.
	 */
	public void broadcastFile(File file) {
        if( file.isDirectory() ) {
            // do nothing - we don't broadcast directories
        }
        else {
            MediaScannerConnection.scanFile(this, new String[] { file.getAbsolutePath() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }
    }
	
	 /**
	  * Creates a "lftcamare" directory on external storage when storage is mounted or
	  * non-removable, ignoring failures, but always returns the app cache directory.
	  */
	 public File getImageFolder() {
        File file = getCacheDir();
        if ("mounted".equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            try {
                File d = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lftcamare/");
                if (!d.exists()){
                    d.mkdir();
                }
            }catch (Exception e){

            }
        }
        return file;
    }
	 
    @SuppressLint("SimpleDateFormat")
	public File getOutputMediaFile(int type) {
    	File mediaStorageDir = getImageFolder();
		// Falls back to internal files storage if the folder is missing.
		if(mediaStorageDir == null || !mediaStorageDir.exists())mediaStorageDir = getFilesDir();
		// The file name is fixed, so each call deletes any previous image and only one temporary
		// picture exists at a time.
		File mediaFile  = new File(mediaStorageDir.getAbsolutePath() + "/lft_tmp_camare.jpg");
		if (mediaFile.exists()) {
			mediaFile.delete();
		}
		return mediaFile;
    }



    /*
     * 以MB为单位返回可用空间,失败时返回-1
     */
    public long freeMemory() {
        try {
            File image_folder = getImageFolder();

            StatFs statFs = new StatFs(image_folder.getAbsolutePath());
            long blocks = statFs.getAvailableBlocks();
            long size = statFs.getBlockSize();
            // Dividing by 1048576 (1024×1024) turns bytes into whole MB. Example: 1000 blocks ×
            // 4096 bytes = 4,096,000 bytes, which gives 3.
            return (blocks * size) / 1048576;
        } catch (IllegalArgumentException e) {

        }

        return -1;
    }
    public static String getDonateLink() {
        return "https://play.google.com/store/apps/details?id=org.example.donation";
    }
    
    /**
     * Null until the delayed creation in onCreate has run.
     */
    public Preview getPreview() {
        return preview;
    }


	/**
	 * Showing hides the controls, inflates the stub the first time and reuses the layout
	 * afterwards, then shrinks a fresh screenshot to 90% about its centre over 200 ms and reports
	 * to the caller's listener. Hiding needs an earlier show call, since only that sets
	 * mLayoutScreeShot.
	 */
	public void showScreenShot(final boolean show,AnimationListener animationListener) {
		showControlls(!show);
		if(show){
			if(mViewStubSreenShot !=null){
				View v =mViewStubSreenShot.inflate();
				
				mLayoutScreeShot  = (LinearLayout) findViewById(R.id.ll_screenshot);
				mImageViewScreeShot = (ImageView) v.findViewById(R.id.iv_screenshot);
				mViewStubSreenShot = null;
			}else{
				mLayoutScreeShot.setVisibility(View.VISIBLE);
			}
			Bitmap bmp = Utils.takeScreenShot(this);
			mImageViewScreeShot.setImageBitmap(bmp);
			Animation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new DecelerateInterpolator());
			animation.setDuration(200);
			animation.setAnimationListener(animationListener);
			mImageViewScreeShot.setAnimation(animation);
		}else{
			mLayoutScreeShot.setVisibility(View.GONE);
		}
		
	}
	
	

	/**
	 * Starts a three-step hint chain: the horizontal hint rotates from -90 to 0 degrees after a
	 * 300 ms delay over 600 ms; mRotaListener then fades it to 10% over 1 s; mAlphaHintListener
	 * then hides it and fades the bottom hint in over 1 s.
	 */
	private void hintTextAnimation() {
		mTVHorHint.setVisibility(View.VISIBLE);
		RotateAnimation ranim = new RotateAnimation(-90f, 0f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		ranim.setStartOffset(300);
		ranim.setDuration(600);
		ranim.setAnimationListener(mRotaListener);
		mTVHorHint.setAnimation(ranim);
	}
	
	private Animation.AnimationListener mRotaListener = new Animation.AnimationListener() {

		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// The finished rotation is cleared before the fade is attached to the same view.
			mTVHorHint.clearAnimation();
			 Animation an = new AlphaAnimation(1F, 0.1F); 
			 an.setInterpolator(new DecelerateInterpolator());
        	 an.setDuration(1000); 
        	 an.setAnimationListener(mAlphaHintListener);  
        	 mTVHorHint.setAnimation(an); 
		}
	}; 
	 private Animation.AnimationListener mAlphaHintListener = new Animation.AnimationListener() {

		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// Only the bottom hint stays visible when the chain ends.
			mTVHorHint.setVisibility(View.GONE);
			mTVBottomHint.setVisibility(View.VISIBLE);
			 Animation an = new AlphaAnimation(0.1F,1F); 
			 an.setInterpolator(new DecelerateInterpolator());
        	 an.setDuration(1000); 
        	 mTVBottomHint.setAnimation(an); 
		}
	}; 


	
}
