/*
 * Shows one notice in detail. Init sets up the title bar, reads the notice passed in the intent,
 * fills title, creator and time from it at once, and then posts a detail request keyed by its
 * message id. When the reply arrives, its first record overwrites those fields, sets the
 * attachment link and loads the notice content into the WebView as a URL. Callbacks check the
 * request flag. The order init title, init view, post matters because the request reads the intent
 * item.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.TZGGDetailItem;
import net.obbelor.boedutea.entity.TZGGRequestParam;
import net.obbelor.boedutea.entity.TZGGSendItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

import org.jsoup.helper.StringUtil;

public class TZGGDetailControl extends BaseControl {

    /**
     * Tags the detail request; each callback acts only when handed this flag.
     */
    private final int server_flag = 0x11;
    private WebView mContent;
    private TextView mTitle;
    private TextView mCreater;
    private TextView mCreatTime;
    private TextView mDownload;
    private TZGGSendItem item;
    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
    }

    /**
     * Drops the intent item and view references on recycle; the title holder is released first in
     * onUserRecycle.
     */
    private void recycleView() {
        if (item != null) {
            item = null;
        }
        if (mContent != null) {
            mContent = null;
        }
        if (mTitle != null) {
            mTitle = null;
        }
        if (mCreater != null) {
            mCreater = null;
        }
        if (mCreatTime != null) {
            mCreatTime = null;
        }
        if(mDownload!=null){
            mDownload = null;
        }
    }

    @Override
    protected void onUserInit(View view) {
        initTitle();
        initView();
        postServer();
    }

    private void initView() {
        // The intent must carry a TZGGSendItem under activity_params; its fields give a first
        // display before the server reply arrives.
        item = (TZGGSendItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        mContent = (WebView) mRootView.findViewById(R.id.tzggdetail_content);
        mTitle = (TextView) mRootView.findViewById(R.id.tzggdetail_title);
        mCreater = (TextView) mRootView.findViewById(R.id.tzggdetail_creater);
        mCreatTime = (TextView) mRootView.findViewById(R.id.tzggdetail_createtime);
        mDownload = (TextView) mRootView.findViewById(R.id.tzggdetail_fujian_download);
        mTitle.setText(item.getNoticeTitle());
        mCreater.setText(item.getCreater());
        // The time line is the prefix string followed directly by createTime.
        mCreatTime.setText(mBaseActivity.getString(R.string.tzgglist_timeprex)+item.getCreateTime());
    }

    /**
     * The parameter shadows the intent item field; a null reply record leaves the screen as
     * initView filled it.
     */
    private void updateInfo(TZGGDetailItem item) {
        if (item != null) {
            mTitle.setText(item.getNoticeTitle());
            mCreater.setText(item.getCreater());
            mCreatTime.setText(mBaseActivity.getString(R.string.tzgglist_timeprex)+item.getCreateTime());
            // An attachment path that is null or empty hides the download line.
            if (item.getAttachPath()==null||"".equals(item.getAttachPath())) {
                mDownload.setVisibility(View.GONE);
            } else {
                if(!StringUtil.isBlank(item.getAttachName())) {
                    String linkdown = "<a href=" + item.getAttachPath() + ">附件:" + item.getAttachName() + "</a>";
                    mDownload.setText(Html.fromHtml(linkdown));
                }else{
                    // Fall back to the file name taken from the attachment path
                    if(!StringUtil.isBlank(item.getAttachPath().substring(item.getAttachPath().lastIndexOf("/")+1))) {
                        // For the path /upload/a.doc the last slash is at index 7, so the name is
                        // a.doc and the link reads 附件:a.doc. A path ending in a slash gives an
                        // empty name, and the line is hidden.
                        String linkdown = "<a href=" + item.getAttachPath() + ">附件:" +item.getAttachPath().substring(item.getAttachPath().lastIndexOf("/")+1) + "</a>";
                        mDownload.setText(Html.fromHtml(linkdown));
                    }else{
                        mDownload.setVisibility(View.GONE);
                    }
                }
            }
            // Makes the anchor built by Html.fromHtml respond to taps by opening its href.
            mDownload.setMovementMethod(LinkMovementMethod.getInstance());
            WebSettings settings = mContent.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // The notice content is used as an address to load, not as markup. JavaScript is on
            // and file access stays off, both set before loading.
            mContent.loadUrl(item.getNoticeContent());
            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // it to another app.
            mContent.setWebViewClient(new WebViewClient());
            mContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
        }
    }

    private void postServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultTZGGDetail.class);
        entity.setBussinessCode("00010029");
        entity.setProtocolCode("0001");
        TZGGRequestParam value = new TZGGRequestParam();
        // Concatenating with an empty string turns the message id into the string the parameter
        // takes.
        value.setMsgid(item.getMsgID()+"");
        entity.setUserValue(value);
        entity.setFlag(server_flag);
        postServer(entity);
    }
    private void postServer(AsynEntity entity) {

        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    TZGGDetailControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    ResultTZGGDetail resultTZGGDetail = (ResultTZGGDetail) result;
                    // Only the first record of the reply's data list is shown.
                    TZGGDetailItem tzggDetailItem = resultTZGGDetail.getData().get(0);
                    updateInfo(tzggDetailItem);
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag) {

                    // On error the exception layout is hidden and the default prompt is used.
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag) {
                    // Loading is shown and hidden only for this request's flag.
                    hideLoading();
                }
            }
        });

    }
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.tzggdetail_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                }
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }
    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
