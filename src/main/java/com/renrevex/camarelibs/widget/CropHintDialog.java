/*
 * Hint dialog sized to 80% of the screen width and 90% of its height, with an upload button and a
 * crop button. Both buttons dismiss the dialog, and upload then forwards the click to the listener
 * given to setOnUploadClickListener. When the dialog is shown, a hand image starts a slide. The
 * slide's end listener uses the shared handler to start the slide again 100 ms later, so the
 * gesture repeats. mDialog is set to this dialog in onCreate, and the click handler depends on it.
 */
package com.renrevex.camarelibs.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.androidlib.R;

public class CropHintDialog extends Dialog {
	private Context			mContext 						= null;
	private ImageView 		mIVHand							= null;
	private Dialog 			mDialog 						= null;
	private View.OnClickListener mUploadClickListener		= null;
	/**
	 * Dismissing comes before forwarding, so the outside upload listener runs while the dialog is
	 * already closing.
	 */
	private View.OnClickListener mOnClickListener			= new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			if ( vid == R.id.btn_upload ){ 
				mDialog.dismiss();
				if ( mUploadClickListener != null )
					mUploadClickListener.onClick(v);
			}else if ( vid == R.id.btn_crop ) {  
				mDialog.dismiss();
			}
		}
	};
	
	/**
	 * Clears the finished slide and schedules the next one 100 ms later, which turns the single
	 * slide into a loop.
	 */
	private Animation.AnimationListener mTransAnimationListener 		= new Animation.AnimationListener(){
		@Override
		public void onAnimationStart(Animation animation) {}
		@Override
		public void onAnimationRepeat(Animation animation) {}
		@Override
		public void onAnimationEnd(Animation animation) {
			mIVHand.clearAnimation();
			mHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					loadHandAnimation();
				}
			}, 100);
		}
	};
	
	private Animation.AnimationListener mAlphAnimationListener 		= new Animation.AnimationListener(){
		@Override
		public void onAnimationStart(Animation animation) {}
		@Override
		public void onAnimationRepeat(Animation animation) {}
		@Override
		public void onAnimationEnd(Animation animation) {
			mIVHand.clearAnimation();
			loadHandAnimation();
		}
	};
	
	/**
	 * Bound to the looper of the thread that constructs the dialog; it only carries the delayed
	 * restart above.
	 */
	private Handler mHandler								= new Handler(){
	};
	
	public CropHintDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public CropHintDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialog = this;
		setContentView(R.layout.lftcamare_corperhint_dialog);
		
		mIVHand = (ImageView) findViewById(R.id.iv_hand);  
		TextView tvUpload = (TextView) findViewById(R.id.btn_upload);
		tvUpload.setOnClickListener(mOnClickListener);
		TextView tvCrop = (TextView) findViewById(R.id.btn_crop);
		tvCrop.setOnClickListener(mOnClickListener);
		
		// The context is cast to Activity, so both constructors need an Activity. On a 1080x1920
		// display the window becomes 864 wide and 1728 tall.
		WindowManager m = ((Activity) mContext).getWindowManager();  
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
        Window dialogWindow = getWindow();  
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值  
        p.height = (int) (d.getHeight() * 0.9);   //高度设置为屏幕的0.9  
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8  
        dialogWindow.setAttributes(p);
        
        //加载手势动画
        mDialog.setOnShowListener(new OnShowListener(){
			@Override
			public void onShow(DialogInterface dialog) {
				loadHandAnimation();
			}
        });
        
        // Touches outside the window no longer cancel the dialog; it closes through its buttons or
        // the back key.
        mDialog.setCanceledOnTouchOutside(false);
	}
	
	public void setOnUploadClickListener(View.OnClickListener onClickListener){
		mUploadClickListener = onClickListener;
	}
	
	/**
	 * Each pass moves the hand 50 pixels right and down over 1.5 seconds; clearing first drops any
	 * animation still attached to the view.
	 */
	private void loadHandAnimation(){
		mIVHand.clearAnimation();
		TranslateAnimation animation = new TranslateAnimation(0,50,0,50);
        animation.setDuration(1500);// 设置动画持续时间  
        animation.setAnimationListener(mTransAnimationListener);
        mIVHand.setAnimation(animation);
	}
	
	private void loadAlphaHandAnimation(){
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);// 设置动画持续时间  
        animation.setAnimationListener(this.mAlphAnimationListener);
        mIVHand.setAnimation(animation);
	}
	
}
