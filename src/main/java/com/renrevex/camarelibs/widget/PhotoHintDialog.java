/*
 * Hint dialog, sized to 80% of the screen width and 90% of its height, with one confirm button.
 * The button's handler is built and attached on the first show. It dismisses the dialog and then
 * calls whatever listener setOnSureClickListener last stored. The context must be an Activity
 * because of the cast used for sizing.
 */
package com.renrevex.camarelibs.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renrevex.androidlib.R;

public class PhotoHintDialog extends Dialog {

	private Context			mContext 						= null;
	private Dialog 			mDialog 						= null;
	private View.OnClickListener mOuterSureClickListener	= null;
	private View.OnClickListener mInnerSureClickListener	= null;
	
	public PhotoHintDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public PhotoHintDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDialog = this;
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lftcamare_photohint_dialog);
		
		//设置对话框大小
		WindowManager m = ((Activity) mContext).getWindowManager();  
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
        Window dialogWindow = getWindow();  
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值  
        p.height = (int) (d.getHeight() * 0.9);   //高度设置为屏幕的0.9  
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8  
        dialogWindow.setAttributes(p);  
        
        mDialog.setOnShowListener(new OnShowListener(){
			@Override
			public void onShow(DialogInterface dialog) {
				// The null check means the handler is built and attached only on the first show;
				// later shows reuse it.
				if ( mInnerSureClickListener == null ){
					mInnerSureClickListener = new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
							if ( mOuterSureClickListener != null )
		        				mOuterSureClickListener.onClick(v);
						}
					};
					
					TextView tvSure = (TextView) findViewById(R.id.btn_photo_sure);
					tvSure.setOnClickListener(mInnerSureClickListener);
				}
			}
        	
        });
        
        mDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The listener is read at click time, so it may be set before or after the dialog is shown.
	 */
	public void setOnSureClickListener(View.OnClickListener onClickListener){
		mOuterSureClickListener = onClickListener;
	}
}
