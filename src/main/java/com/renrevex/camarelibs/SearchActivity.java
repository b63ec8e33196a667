/*
 * Shows the image whose file path arrives in the intent extra "imagePath", shrunk to the screen
 * width by zoomImgByScreenSize, and then animates it once the view has been laid out. The layout
 * callback removes itself and calls animationImg with the view's measured size. animationImg runs
 * a rotation and a slide together. The end callback of the listener passed to it makes the web
 * view visible. That web view loads a fixed page and keeps every clicked link inside itself.
 */
package com.renrevex.camarelibs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.renrevex.androidlib.R;

public class SearchActivity extends Activity  {
	private ImageView mIv 								= null;
	/**
	 * Assigned in onCreate after the layout listener is registered; the listener reads it only in
	 * a later callback, by which time it is set.
	 */
	private WebView mWebView							= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lftcamare_search_activity);
		mIv = (ImageView) findViewById(R.id.image);
		
		// decodeFile returns null for a missing or unreadable path; the image is then left empty.
		String fileName = getIntent().getStringExtra("imagePath");
		Bitmap bm = BitmapFactory.decodeFile(fileName);
		if (bm != null)
			mIv.setImageBitmap(SearchActivity.zoomImgByScreenSize(bm, this));

		// Width and height are zero until the first layout pass, so the animation waits for the
		// global-layout callback, which unregisters itself so the animation starts only once.
		ViewTreeObserver vto2 = mIv.getViewTreeObserver(); 
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		    @Override
		    public void onGlobalLayout() { 
		        mIv.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		        Log.d("wh",mIv.getHeight() + "," + mIv.getWidth());
		        animationImg(mIv, mIv.getWidth(), mIv.getHeight(), new Animation.AnimationListener(){
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						mWebView.setVisibility(View.VISIBLE);
					}
		        });
		    } 
		}); 
		
        mWebView = (WebView) findViewById(R.id.web_search);  
        mWebView.loadUrl("http://www.163.com");
        // Loading each clicked URL into the same view and returning true keeps navigation inside
        // this WebView instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient(){  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                view.loadUrl(url);  
                return true;
            }  
          
        });  
	}

  
    /**
     * Shrinks bm so its longer side fits the screen width, keeping the aspect ratio; if the longer
     * side already fits, bm comes back unchanged. On a 1080-pixel-wide screen a 2000x1000 image
     * gets scale 0.54 and becomes 1080x540, and a 1000x2000 image becomes 540x1080. context must
     * be an Activity because of the cast below.
     */
    public static Bitmap zoomImgByScreenSize(Bitmap bm, Context context){
    	int width = bm.getWidth();
    	int height = bm.getHeight();
    	float scaleWidth = 1;
    	float scaleHeight = 1;
    	
        DisplayMetrics outMetrics = new DisplayMetrics();  
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);  
        
        // A square image takes this first branch; in both branches the ratio is screen width over
        // the longer side.
        if(width >= height){
        	//横向
        	if ( width > outMetrics.widthPixels  )
        		scaleHeight = scaleWidth = ((float)outMetrics.widthPixels)/width;
        	else
        		return bm;
        }else{
        	//竖向
        	if ( height > outMetrics.widthPixels )
        		scaleWidth = scaleHeight = outMetrics.widthPixels / ((float)height);
        	else
        		return bm;
        }
        
    	int dstWidth = outMetrics.widthPixels  ;
    	
        Matrix matrix = new Matrix();  
        matrix.postScale(scaleWidth, scaleHeight); 
        
        // Once a scaled copy exists the source is recycled, so callers must not touch bm after a
        // scaled result is returned; when no scaling is needed the original is returned and not
        // recycled.
        Bitmap newbm = Bitmap.createBitmap(bm , 0, 0, width, height, matrix, true);
        if ( newbm != null )
        	bm.recycle();
        
    	return newbm;
    }
    
    /**
     * Scales bm to newWidth; a newHeight of 0 reuses the width ratio to keep the aspect ratio, so
     * 400x200 with newWidth 200 and newHeight 0 gives 200x100. The source bitmap is not recycled
     * here.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight){  
        // 获得图片的宽高  
        int width = bm.getWidth();  
        int height = bm.getHeight();  
        // 计算缩放比例  
        float scaleWidth = ((float) newWidth) / width;  
        float scaleHeight = scaleWidth;
        
        if ( newHeight != 0 )
        	scaleHeight = ((float) newHeight) / height;  
        else{ 
        	newHeight = (int) (height * scaleHeight);
        }
        // 取得想要缩放的matrix参数  
        Matrix matrix = new Matrix();  
        matrix.postScale(scaleWidth, scaleHeight);  
        // 得到新的图片  
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);  
    }
    
    /**
     * Plays a rotation and a slide from a pixel offset derived from the screen size and the given
     * w and h. On a 1080x1920 screen with w 1000 and h 600, offsetY is (1920-1000)/2 = 460 and
     * offsetX is (1080-600)/2 + 600 = 840. The listener is attached to the slide.
     */
    private void animationImg(View v,int w,int h, Animation.AnimationListener listener){
    	DisplayMetrics outMetrics = new DisplayMetrics();  
    	getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    	int offsetY = (outMetrics.heightPixels -w)/2;
    	int offsetX = (outMetrics.widthPixels -h)/2 + h;
    	
    	AnimationSet set = new AnimationSet(true);
    	
    	Animation rotaAnim = getRotateAnimation();
    	set.addAnimation(rotaAnim);
    	
    	Animation translateAnim = getTranslateAnimation(offsetX,offsetY);
    	set.addAnimation(translateAnim);
    	
    	getScaleAnimation();
    	
    	rotaAnim.setStartOffset(0);
    	// The slide starts 100 ms after the rotation, so the two one-second animations overlap for
    	// most of their run.
    	translateAnim.setStartOffset(100);
    	translateAnim.setAnimationListener(listener);
    	v.startAnimation(set);;
    }
    
    public void imageClick(View v) {
	}
    
    public Animation getAlphaAnimation() {
		AlphaAnimation a = new AlphaAnimation(1.0f, 0.8f);
		a.setInterpolator(new DecelerateInterpolator());
		a.setDuration(1000);
		return (a);
	}
    
    public Animation getScaleAnimation() {
		// Scales X from 1.2 and Y from 2.0 down to normal size over five seconds, pivoting at the
		// view's top-left corner.
		ScaleAnimation s = new ScaleAnimation(1.2f, 1.0f, 2.0f, 1.0f);
		s.setInterpolator(new DecelerateInterpolator());
		s.setDuration(5000);
		return (s);
	}
    
    public Animation getRotateAnimation() {
		// Turns from 90 degrees back to 0 over one second around the top-left corner, the default
		// pivot.
		RotateAnimation r = new RotateAnimation(90, 0);
		r.setInterpolator(new DecelerateInterpolator());
		r.setDuration(1000);
		return (r);
	}
    
    public Animation getTranslateAnimation(int xTo,int yTo) {
    	Animation t = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        
    	// Plain pixel deltas: the view starts shifted by (xTo, yTo) and slides back to its
    	// laid-out position.
    	t = new TranslateAnimation(
    			xTo, 0, 
    			yTo, 0);
    	
		t.setInterpolator(new DecelerateInterpolator());
		t.setDuration(1000);
		return (t);
    }
}
