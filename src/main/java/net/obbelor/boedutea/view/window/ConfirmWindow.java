/*
 * Builds a confirm dialog with up to two buttons and a message that is either plain text or, in
 * upgrade mode, a page loaded from a URL into a WebView. Callers set strings and flags through
 * setStr, setStr1, hasCancelable and hasUpgrade before initUserView reads them. initUserView picks
 * the content view, hides the first button when its text is empty and wires both buttons. A button
 * click calls the matching callback and then dismisses, and the upgrade flag also selects the
 * taller height in getWindowAttr and show.
 */
package net.obbelor.boedutea.view.window;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.view.window.base.BaseUserDialog;

/**
 * 确认窗口
 * 
 */
public class ConfirmWindow extends BaseUserDialog implements View.OnClickListener
{
    /** 窗口的宽 */
    private final int EDITWIDTH = 250;

    /** 窗口的最小高 */
    private final int EDITHEIGHT = 150;

    /** 窗口的最大高 */
    private final int EDITHEIGHT1 = 300;

    private Button mItem1;

    private String mItem1Str;

    private Button mItem2;

    private String mItem2Str;

    private WebView mContent;
    
    private TextView mContent1;

    private String mContentStr;

    private View mView;

    /** 回调接口 */
    private ConfirmWindowCB mCB;
    /**
     * 是否允许空白点击取消
     */
    private boolean mCancelable = true;

    /**
     * Whatever this holds is what canCancel returns at the time it is asked.
     */
    public void hasCancelable(boolean cancelable)
    {
        mCancelable = cancelable;
    }
    
    /**
     * When true, initUserView loads mContentStr as a URL and hides the text view, and the height
     * becomes 300 instead of 150; it must be set before initUserView to change the content.
     */
    private boolean mIsUpgrade = false;

    public void hasUpgrade(boolean upgrade)
    {
        mIsUpgrade = upgrade;
    }

    public ConfirmWindow(Context context, ConfirmWindowCB cb)
    {
        super(context, R.style.CircleDialog);
        mCB = cb;
    }

    /**
     * Uses mItem1 and mView, which are found in initUserView, so it only works after that has run.
     */
    public void setVisibility()
    {
        mItem1.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
    }

    public void setStr(String str1, String str2, String str3)
    {
        mItem1Str = str1;
        mItem2Str = str2;
        mContentStr = str3;
    }

    /**
     * Leaves mItem1Str as it was, so if that was never set, initUserView hides the first button
     * and the divider.
     */
    public void setStr1(String str1, String str2)
    {
        mItem2Str = str1;
        mContentStr = str2;
    }

    /**
     * Resolves all three string resources through the dialog's context, in the same order as the
     * String overload.
     */
    public void setStr(int res1, int res2, int res3)
    {
        mItem1Str = getContext().getString(res1);
        mItem2Str = getContext().getString(res2);
        mContentStr = getContext().getString(res3);
    }

    @Override
    public void initUserView(View view)
    {
        mItem1 = (Button) view.findViewById(R.id.windowconfirm_item1);
        mItem2 = (Button) view.findViewById(R.id.windowconfirm_item2);
        mView = view.findViewById(R.id.windowconfirm_line);
        mContent = (WebView) view.findViewById(R.id.windowconfirm_content);
        mContent1 = (TextView) view.findViewById(R.id.windowconfirm_content1);
        // In upgrade mode mContentStr is treated as a URL, not as text to display.
        if(mIsUpgrade){
        	mContent1.setVisibility(View.GONE);
        	WebSettings webSettings = mContent.getSettings();  //获得WebSettings对象
        	// 支持js
        	webSettings.setJavaScriptEnabled(true);
        	// 支持文件访问
        	webSettings.setAllowFileAccess(true);
        	// 支持启用缩放
        	webSettings.setBuiltInZoomControls(true);
        	// 加载页面
        	mContent.loadUrl(mContentStr);
        	
        	// 设置使页面响应链接
        	mContent.setWebViewClient(new WebViewClient());
        	
        	// 加载进度回调，不做处理
        	mContent.setWebChromeClient(new WebChromeClient() {
        		@Override
        		public void onProgressChanged(WebView view, int newProgress) {
        		}
        	} );
        }else{
        	mContent.setVisibility(View.GONE);
        	mContent1.setText(mContentStr);
        }
        mItem1.setText(mItem1Str);
        mItem2.setText(mItem2Str);
        // isEmpty is true for null or "", so a dialog given only a second-button string shows a
        // single button with no divider.
        if (TextUtils.isEmpty(mItem1Str)) {
			mItem1.setVisibility(View.GONE);
			mView.setVisibility(View.GONE);
		}

        mItem1.setOnClickListener(this);
        mItem2.setOnClickListener(this);
    }

    @Override
    public void recycleView()
    {
        // Clearing mCB makes any later click only dismiss.
        mCB = null;
        if (mItem1 != null)
        {
            mItem1.setOnClickListener(null);
            mItem1 = null;
        }

        if (mItem2 != null)
        {
            mItem2.setOnClickListener(null);
            mItem2 = null;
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
        layout.mHeight = mIsUpgrade ? EDITHEIGHT1 : EDITHEIGHT;
        layout.mWidth = EDITWIDTH;
        return layout;
    }

    @Override
    public void show()
    {
        // Converts the same height from dp to pixels with the display density before showing; for
        // example, 150 dp at density 2.0 becomes 300 px. Only the height is written here.
        getWindow().getAttributes().height =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                		mIsUpgrade ? EDITHEIGHT1 : EDITHEIGHT, getContext().getResources().getDisplayMetrics());
        super.show();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Every click ends in dismiss, after the matching callback if one is set.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.windowconfirm_item1:
                if (mCB != null)
                {
                    mCB.onClickItem1();
                }
                break;
            case R.id.windowconfirm_item2:
                if (mCB != null)
                {
                    mCB.onClickItem2();
                }
                break;
            default:
                break;
        }
        dismiss();
    }

	@Override
	public int addUserLayout() {
		return R.layout.window_confirm;
	}

    public interface ConfirmWindowCB
    {
        /**
         * 第一个按钮点击
         */
        void onClickItem1();

        /**
         * 第二个按钮点击
         */
        void onClickItem2();
    }
}
