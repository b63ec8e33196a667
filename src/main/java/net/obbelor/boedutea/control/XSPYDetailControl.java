/*
 * Shows one record handed over in the launching Intent under "activity_params", then refreshes it
 * from the server. onUserInit builds the title bar, fills the text views from that XSPYItem, and
 * posts a request keyed by the item's seid. When the response with flag server_flag arrives, the
 * first XSPJItem in the result overwrites the title, creator and time, and its seComment value is
 * loaded into the WebView as a URL. onUserRecycle releases the title holder and nulls the view
 * fields, and updateInfo checks mContent, so a response arriving after recycling changes nothing.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynEntity.LoadingType;
import net.obbelor.boedutea.data.server.AsynEntity.PromptType;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultXSPJ;
import net.obbelor.boedutea.entity.XSPJItem;
import net.obbelor.boedutea.entity.XSPYItem;
import net.obbelor.boedutea.entity.XSPYItem1;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * 详细页面
 */
public class XSPYDetailControl extends BaseControl {

    /**
     * 通过参数的key来区分唯一一个数据请求时间返回
     */
    private final int server_flag = 17;
    /**
     * title
     */
    private CommonTitleHolder mCommonTitle;
    /**
     * 内容.
     */
    private WebView mContent;
    /**
     * 内容标题
     */
    private TextView mTitle;
    /**
     * 内容创建人
     */
    private TextView mCreater;
    /**
     * 内容创建时间
     */
    private TextView mCreatTime;
    /**
     * 学生姓名
     */
    private TextView mStuName;

    public XSPYDetailControl() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEventMainThread(Object obj) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserRecycle() {
        // 回收标题
        recycleTitle();
        // 回收View
        recycleView();
    }

    /**
     * 回收View
     */
    private void recycleView() {
        // Dropping the view references lets the views be collected after the page closes;
        // updateInfo reads mContent being null as the sign that the page is gone.
        mContent = null;
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
        mStuName = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserInit(View view) {
        // 初始化标题
        initTitle();
        // 初始化View
        initView();
        // 请求数据
        postServer();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The caller must put an XSPYItem under "activity_params"; if it is absent, item is null
        // and the setText calls below throw a NullPointerException.
        Intent intent = mBaseActivity.getIntent();
        XSPYItem item = (XSPYItem) intent.getSerializableExtra("activity_params");

        // 内容部分
        mContent = (WebView) mRootView.findViewById(R.id.xspjdetail_content);
        // 标题
        mTitle = (TextView) mRootView.findViewById(R.id.xspjdetail_title);
        // 创建人
        mCreater = (TextView) mRootView.findViewById(R.id.xspjdetail_creater);
        // 创建时间
        mCreatTime = (TextView) mRootView.findViewById(R.id.xspjdetail_createtime);
        // 学生姓名
        mStuName = (TextView) mRootView.findViewById(R.id.xspjdetail_stuname);
        mTitle.setText(item.getSetitle());
        // The student name is followed by a suffix string resource, and the creation time is
        // preceded by a prefix string resource.
        mStuName.setText(item.getStuName() + mBaseActivity.getString(R.string.xspjlist_call));
        mCreater.setText(item.getRealName());
        mCreatTime.setText(mBaseActivity.getString(R.string.xspjlist_timeprex) + item.getCreatetime());
    }

    /**
     * 更新显示信息.
     * 
     */
    private void updateInfo(XSPJItem item) {
        // Skips the update when the response has no item or after onUserRecycle; all the view
        // fields are cleared together, so checking mContent covers the text views as well.
        if (item != null && mContent != null) {
            // title
            mTitle.setText(item.getSeTitle());
            // 创建人
            mCreater.setText(item.getCreater());
            // 创建时间
            mCreatTime.setText(mBaseActivity.getString(R.string.xspjlist_timeprex) + item.getSendDateTime());
	    	//设置WebView属性
			WebSettings webSettings = mContent.getSettings();
			// JavaScript runs in the loaded page, while all three kinds of local file access stay
			// switched off.
			webSettings.setJavaScriptEnabled(true);				//设置可以运行JS脚本
			webSettings.setAllowFileAccess(false);				//设置不可访问本地文件
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			webSettings.setBuiltInZoomControls(true);			//设置支持缩放
			// The comment field is used as an address to load, not as text to show; the plain
			// WebViewClient set next keeps followed links inside this WebView.
			mContent.loadUrl(item.getSeComment());
			//点击webView中的链接时,覆盖webView在自在浏览器中打开的默认实现
			mContent.setWebViewClient(new WebViewClient());
			//设置可进行进度显示
			mContent.setWebChromeClient(new WebChromeClient(){
				//加载进度
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
				}
			});
		}
    }

    /**
     * 请求数据
     */
    private void postServer() {
        // The result is parsed as ResultXSPJ, and server_flag marks which callbacks belong to this
        // request.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(LoadingType.User);
        entity.setBackType(ResultXSPJ.class);
        entity.setBussinessCode("00010041");
        entity.setProtocolCode("0001");

        // The Intent is read again here rather than kept from initView; the seid is turned into
        // text by concatenation, so seid 42 is sent as "42".
        Intent intent = mBaseActivity.getIntent();
        XSPYItem item = (XSPYItem) intent.getSerializableExtra("activity_params");
        
        XSPYItem1 userValue = new XSPYItem1();
        userValue.setSeid(item.getSeid()+ "");
        entity.setUserValue(userValue);

        entity.setFlag(server_flag);

        postServer(entity);
    }

    /**
     * 请求数据
     * 
     * @param entity
     */
    private void postServer(AsynEntity entity) {
        // The manager passes each request's flag back to every callback, so each callback acts
        // only when the flag equals server_flag.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {

                if (flag == server_flag) {
                    XSPYDetailControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    ResultXSPJ entity = (ResultXSPJ) result;
                    // Only the first entry of the data list is shown, so the list has to hold at
                    // least one item at this point.
                    XSPJItem item = entity.getData().get(0);

                    // 更新显示信息
                    updateInfo(item);
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public PromptType onException(int flag) {
                // Default is returned in every case; for this request the exception layout is
                // hidden first.
                PromptType type = PromptType.Default;
                if (flag == server_flag) {
                    hiddenException();
                    type = PromptType.Default;
                }
                return type;
            }

            @Override
            public PromptType onEmpty(int flag) {
                // An empty response always gets the default prompt and leaves the fields as
                // initView set them.
                return PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag) {
                    hideLoading();
                }
            }

        });
    }

    /**
     * 回收标题栏
     */
    private void recycleTitle() {
        // The null check lets recycling run more than once without error.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The title bar is built only on the first init; the right button does nothing, and the
        // left button closes the page through scrollToFinishActivity.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.xspjdetail_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View view) {
                }

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
