/*
 * Builds a dialog for entering an album's name and description, with left and right buttons, an
 * optional delete button and an optional thumbnail. Callers set texts, existing values, size,
 * thumbnail path and the delete callback before showing. initUserView finds the views and sets the
 * title and button texts, while show sizes the window and fills the two fields, the delete button
 * and the thumbnail. Button clicks pass the dialog and the current name and description to the
 * callbacks; only the left button, when a callback is set, dismisses the dialog.
 */
package net.obbelor.boedutea.view.window;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.utils.UniversalImageLoader;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/**
 * 创建相册的窗口
 * 
 */
public class CreateAlbumWindow extends BaseUserDialog implements View.OnClickListener
{
    /** 窗口的宽 */
    private int WINDOWWIDTH = 250;

    /** 窗口的高 */
    private int WINDOWHEIGHT = 250;

    private Button mRight;

    private String mRightStr;

    private Button mLeft;

    private String mLeftStr;

    private EditText mName;

    private String mNameStr;

    private EditText mDesc;

    private String mDescStr;

    private TextView mTitle;

    private String mTitleStr;

    /**
     * 是否允许空白点击取消
     */
    private boolean mCancelable = true;

    /** 回调接口 */
    private CreateAlbumWindowCB mCB;
    
    /** 删除回调接口 */
    private CreateAlbumWindowDelCB mDCB;

    /**
     * Existing name to prefill; null or empty clears the field on each show.
     */
    private String mNameInfo;

    private String mDescInfo;
    
    private Button mDel;
    private ImageView ivThumb;
    private String mThumbPath;

	/**
	 * From onClick both methods receive the dialog and exactly two strings: the name text, then
	 * the description text.
	 */
	public interface CreateAlbumWindowCB {
		/**
		 * 
		 * @param dialog
		 * @param result 名称和描述
		 */
		void onClickLeft(Dialog dialog, String... result);

		/**
		 * 
		 * @param dialog
		 * @param result 名称和描述
		 */
		void onClickRight(Dialog dialog, String... result);
	}
    
	public interface CreateAlbumWindowDelCB {
		/**
		 * 
		 * @param dialog
		 */
		void onClickDel(Dialog dialog);
	}
    
    public CreateAlbumWindow(Context context, CreateAlbumWindowCB cb)
    {
        super(context, R.style.CircleDialog);
        mCB = cb;
    }

    public void hasCancelable(boolean cancelable)
    {
        mCancelable = cancelable;
    }
    
    public void setCreateAlbumWindowDelCB(CreateAlbumWindowDelCB cb){
    	mDCB = cb;
    }

    /**
     * Argument order is left text, right text, name hint, description hint, title; the int
     * overload below uses the same order.
     */
    public void setStr(String str1, String str2, String str3, String str4, String str5)
    {
        mRightStr = str2;
        mLeftStr = str1;
        mNameStr = str3;
        mDescStr = str4;
        mTitleStr = str5;
    }

    public void setStr(int res1, int res2, int res3, int res4, int res5)
    {
        mLeftStr = getContext().getString(res1);
        mRightStr = getContext().getString(res2);
        mNameStr = getContext().getString(res3);
        mDescStr = getContext().getString(res4);
        mTitleStr = getContext().getString(res5);
    }

    /**
     * These values are copied into the fields in show, so calling this before each show refreshes
     * them.
     */
    public void setAlbumInfo(String name, String desc)
    {
        mNameInfo = name;
        mDescInfo = desc;
    }
    
    public void setThumb(String imgUrl)
    {
        mThumbPath = imgUrl;
    }

	/**
	 * Only the title and button texts are set here; hints, field values, the delete button and the
	 * thumbnail wait for show.
	 */
	@Override
	public void initUserView(View view) {
		mRight = (Button) view.findViewById(R.id.windowalbumcrt_right);
		mLeft = (Button) view.findViewById(R.id.windowalbumcrt_left);
		mName = (EditText) view.findViewById(R.id.windowalbumcrt_name);
		mDesc = (EditText) view.findViewById(R.id.windowalbumcrt_description);
		mTitle = (TextView) view.findViewById(R.id.windowalbumcrt_title);
		mDel = (Button) view.findViewById(R.id.windowalbumcrt_del);
		ivThumb = (ImageView) view.findViewById(R.id.windowalbumcrt_thumb);
		mTitle.setText(mTitleStr);
		mRight.setText(mRightStr);
		mLeft.setText(mLeftStr);

		mRight.setOnClickListener(this);
		mLeft.setOnClickListener(this);
		mDel.setOnClickListener(this);
    }

    /**
     * Drops the callback and the two button listeners; after this, left and right clicks call
     * nothing.
     */
    @Override
    public void recycleView()
    {
        mCB = null;
        if (mRight != null)
        {
            mRight.setOnClickListener(null);
            mRight = null;
        }

        if (mLeft != null)
        {
            mLeft.setOnClickListener(null);
            mLeft = null;
        }
    }

    @Override
    public boolean canCancel()
    {
        return mCancelable;
    }

    @Override
    public WindowLayout getWindowAttr()
    {
        WindowLayout layout = new WindowLayout();
        layout.mHeight = WINDOWHEIGHT;
        layout.mWidth = WINDOWWIDTH;
        return layout;
    }
    
    /**
     * Changes the size used by getWindowAttr and show; call it before show for the new size to
     * apply.
     */
    public void setWindowWidth(int width)
    {
        WINDOWWIDTH = width;
    }
    
    public void setWindowHeight(int height)
    {
        WINDOWHEIGHT = height;
    }

    /**
     * Height is converted from dp to pixels using the display density; for example, 250 dp at
     * density 1.5 gives 375 px.
     */
    @Override
    public void show()
    {
        getWindow().getAttributes().height =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WINDOWHEIGHT,
                		getContext().getResources().getDisplayMetrics());
        super.show();

        // The null checks skip filling when show runs before initUserView has found the fields.
        if (mName != null)
        {
            mName.setHint(mNameStr);
            if (TextUtils.isEmpty(mNameInfo))
            {
                mName.setText("");
            }
            else
            {
                mName.setText(mNameInfo);
            }
        }

        if (mDesc != null)
        {
            mDesc.setHint(mDescStr);
            if (TextUtils.isEmpty(mDescInfo))
            {
                mDesc.setText("");
            }
            else
            {
                mDesc.setText(mDescInfo);
            }
        }
        
        // The delete button is only ever made visible here, once a delete callback has been set.
        if(null!=mDCB){
        	mDel.setVisibility(View.VISIBLE);
        }
        
        if(null!=mThumbPath){
        	ivThumb.setVisibility(View.VISIBLE);
        	loadImg("file://"+mThumbPath, ivThumb);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.windowalbumcrt_left:
                if (mCB != null)
                {
                    // The left button dismisses only when a callback exists; with none, the click
                    // does nothing.
                    mCB.onClickLeft(this, mName.getText().toString(), mDesc.getText()
                            .toString());
                    dismiss();
                }
                break;
            // The right button leaves the dialog showing; the callback gets the dialog and can
            // dismiss it itself.
            case R.id.windowalbumcrt_right:
                if (mCB != null)
                {
                    mCB.onClickRight(this, mName.getText().toString(), mDesc.getText()
                            .toString());
                }
                break;
            case R.id.windowalbumcrt_del:
            	if (mDCB != null)
                {
                    mDCB.onClickDel(this);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Passes the URL to the shared image loader with display options built from one drawable used
     * three times; an empty URL loads nothing.
     */
    private void loadImg(String imgUrl, ImageView icon0)
	{
		if (!TextUtils.isEmpty(imgUrl))
		{
			UniversalImageLoader.getInstance().getImageLoader()
					.displayImage(imgUrl, icon0,
							            UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry,
																			             R.drawable.signin_local_gallry,
																			             R.drawable.signin_local_gallry, 60), 
							            null);
		}
	}
    
    /**
     * Hides only the description field; onClick still reads its text, which is whatever show put
     * there.
     */
    public void hideView()
    {
        mDesc.setVisibility(View.GONE);
    }

	@Override
	public int addUserLayout() {
		return R.layout.window_albumcrt;
	}
}
