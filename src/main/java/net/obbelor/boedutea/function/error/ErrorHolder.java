/*
 * Adds a full-size error overlay to a host layout and reports taps on it as an empty-data or
 * network retry. onUserInit must run first: it inflates the overlay once, attaches it and sets the
 * holder as its click listener. showError and hiddenError then toggle its visibility, and the
 * stored type decides which callback a tap reaches. onUserRecycle drops every reference, after
 * which another onUserInit builds a new overlay.
 */
package net.obbelor.boedutea.function.error;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.security.InvalidParameterException;

import miky.android.common.util.GcMemoryUtil;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.function.CommonHolderCB;

public class ErrorHolder implements CommonHolderCB {

	/**错误view*/
	private View mErrorLayout;
	/**错误的图片*/
	private View mImgView;
	/**错误的文字*/
	private TextView mTextView;
	/**现在不同的类型,默认空数据error*/
	private int mType = ExceptionType.Empty.ordinal();
	
	/**监听错误的回调*/
	private ExceptionCB mExceptionCB;
	
	public enum ExceptionType{
		Empty, Net;
	}

	public interface ExceptionCB {
		void onClickEmpty();
		void onClickNet();
	}
	
	@Override
	public void onUserInit(View userRootView) {

		// Repeat calls are ignored while the overlay exists, so it is never added twice.
		if (mErrorLayout == null) {
			mErrorLayout = LayoutInflater.from(userRootView.getContext()).inflate(R.layout.common_error, null);

			if (userRootView instanceof RelativeLayout) {
				RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				((RelativeLayout) userRootView).addView(mErrorLayout, mLayoutParams);
			} else if (userRootView instanceof FrameLayout) {
				FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				((FrameLayout) userRootView).addView(mErrorLayout, mLayoutParams);
			} else {
				// Only these two parent types get MATCH_PARENT params here, and any other root
				// type stops initialization.
				throw new InvalidParameterException(
						"can not add exception layout. the userRootView must is a RelativeLayout or FrameLayout type...");
			}

			initView(mErrorLayout);
			mErrorLayout.setOnClickListener(this);
		}
	}
	
	public void registExceptionCB(ExceptionCB cb) {
		this.mExceptionCB = cb;
	}

	/**
	 * 显示错误
	 * @param errorType
	 */
	public void showError(int errorType) {
		setExceptionType(errorType);
		// Throws a NullPointerException if onUserInit has not run or the holder was recycled.
		if (mErrorLayout.getVisibility() != View.VISIBLE) {
			mErrorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏错误
	 */
	public void hiddenError() {
		if (mErrorLayout.getVisibility() != View.GONE) {
			mErrorLayout.setVisibility(View.GONE);
		}
	}
	
	public View getImgView() {
		return mImgView;
	}

	public TextView getTextView() {
		return mTextView;
	}
	
	private void initView(View errorView) {
		mImgView = errorView.findViewById(R.id.common_errorimg);
		mTextView = (TextView) errorView.findViewById(R.id.common_errortext);
	}

	public void setExceptionType(int type) {
		this.mType = type;
	}

	public void updateRes(int imgId, int textId) {
		// The null checks make this a no-op before init or after recycle.
		if (mImgView != null) {
			mImgView.setBackgroundResource(imgId);
		}
		if (mTextView != null) {
			mTextView.setText(textId);
		}
	}

	@Override
	public void onUserRecycle() {
		mExceptionCB = null;
		mImgView = null;
		mTextView = null;
		if (mErrorLayout != null) {
			mErrorLayout.setOnClickListener(null);
			GcMemoryUtil.clearMemorys(mErrorLayout);
			mErrorLayout = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (mExceptionCB == null)
			return;
		// Only the view with id common_errorlayout dispatches, and a type that matches neither
		// ordinal makes a tap do nothing.
		if (v.getId() == R.id.common_errorlayout) {

			if (mType == ExceptionType.Empty.ordinal()) {
				mExceptionCB.onClickEmpty();
			} else if (mType == ExceptionType.Net.ordinal()) {
				mExceptionCB.onClickNet();
			}

		}
	}

}
