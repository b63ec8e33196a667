/*
 * Shows one answer entry. The item passed in the intent fills the title, creator and time at once,
 * then a server request built from that item's answer id fetches the full record. On success,
 * updateInfo rewrites the title and creator, builds an attachment link or hides it, and loads the
 * answer body into the WebView as a URL. server_flag tags the request so each callback acts only
 * on replies to it. onUserInit runs title setup, view lookup and the request in that order, since
 * the callbacks write into views that initView must already have found.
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
import net.obbelor.boedutea.entity.DACXItem;
import net.obbelor.boedutea.entity.DACXItem1;
import net.obbelor.boedutea.entity.KSDAItem;
import net.obbelor.boedutea.entity.ResultDACX;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

import org.jsoup.helper.StringUtil;

public class DACXDetailControl extends BaseControl{

    /**
     * Request tag; the loading, success, exception and hidden-loading callbacks compare the
     * incoming flag with it and ignore other values.
     */
    private final int server_flag = 17;
    private TextView mTitle;
    private TextView mCreater;
    private TextView mCreatTime;
    private TextView mDownload;
    private WebView mContent;

    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
    }

    private void recycleView(){
        mContent=null;
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
        mDownload = null;
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserInit(View rootView) {

        initTitle();
        initView();
        postServer();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    private void initView() {
        // The "activity_params" extra is the DACXItem the list put there; if it is missing, the
        // calls below throw a NullPointerException.
        DACXItem item = (DACXItem)mBaseActivity.getIntent().getSerializableExtra("activity_params");
        mContent = (WebView)mRootView.findViewById(R.id.dacxdetail_content);
        mTitle = (TextView)mRootView.findViewById(R.id.dacxdetail_title);
        mCreater = (TextView)mRootView.findViewById(R.id.dacxdetail_creater);
        mCreatTime = (TextView)mRootView.findViewById(R.id.dacxdetail_createtime);
        mDownload = (TextView)mRootView.findViewById(R.id.ksdadetail_fujian_download);

        mTitle.setText(item.getAnswerTitle());
        mCreater.setText(item.getCreater());
        // The time is set only here; updateInfo later replaces the title and creator but leaves
        // this text unchanged.
        mCreatTime.setText(mBaseActivity.getString(R.string.dacxlist_timeprex)+item.getCreatetime());
    }
    private void updateInfo(final DACXItem item){
        if(item!=null) {
            mTitle.setText(item.getAnswerTitle());
            mCreater.setText(item.getCreater());
            // The link text prefers the attachment name. Without one it uses the part of the path
            // after the last "/", so "files/2/plan.doc" gives "plan.doc". A path ending in "/"
            // leaves nothing, and then the field is hidden.
            if (item.getAttachPath() != null && !"".equals(item.getAttachPath())) {
                if(!StringUtil.isBlank(item.getAttachName())) {
                    mDownload.setText(Html.fromHtml("<a href=" + item.getAttachPath() + ">附件:" + item.getAttachName() + "</a>"));
                }
                else{
                    if(!StringUtil.isBlank(item.getAttachPath().substring(item.getAttachPath().lastIndexOf("/")+1)))
                        mDownload.setText(Html.fromHtml("<a href=" + item.getAttachPath() + ">附件:" + item.getAttachPath().substring(item.getAttachPath().lastIndexOf("/")+1) + "</a>"));
                    else
                        mDownload.setVisibility(View.GONE);
                }
            } else {
                mDownload.setVisibility(View.GONE);
            }
            // LinkMovementMethod makes the anchor built above respond to taps; Html.fromHtml alone
            // only styles it.
            mDownload.setMovementMethod(LinkMovementMethod.getInstance());
            WebSettings settings = mContent.getSettings();
            // JavaScript is on for the loaded page, while access to file-scheme content is turned
            // off.
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setBuiltInZoomControls(true);
            // getAnswerComment is loaded as a URL, not as HTML text, so the record must carry an
            // address in this field.
            mContent.loadUrl(item.getAnswerComment());
            // With a plain WebViewClient, link clicks inside the page load in this WebView rather
            // than being handed to an outside browser.
            mContent.setWebViewClient(new WebViewClient());
            mContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view,int newProgress) {
                }
            });
        }
    }
    private void postServer(){
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultDACX.class);
        entity.setBussinessCode("00010035");
        entity.setProtocolCode("0001");
        // The intent item is read again here only for its answer id, which becomes the one field
        // set on the request body.
        DACXItem item = (DACXItem)mBaseActivity.getIntent().getSerializableExtra("activity_params");
        DACXItem1 mItem = new DACXItem1();
        mItem.setAnswerid(String.valueOf(item.getAnswerId()));
        entity.setUserValue(mItem);
        entity.setFlag(server_flag);
        postServer(entity);
    }
    private void postServer(AsynEntity entity){
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    DACXDetailControl.this.showLoading(null,R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object userTrans, int flag) {
                // Only the first element of the reply data is used, so the reply must carry at
                // least one item.
                if (flag == server_flag) {
                    ResultDACX result = (ResultDACX) userTrans;
                    updateInfo(result.getData().get(0));
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag) {
                    // On a failure of this request the control's exception view is hidden, and the
                    // default prompt type is returned.
                    DACXDetailControl.this.hiddenException();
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
                    DACXDetailControl.this.hideLoading();
                }
            }

            @Override
            public void onServerComplete(int flag) {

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
        // Builds the title bar once; the left button calls scrollToFinishActivity and the right
        // button does nothing.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.dacxdetail_title);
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

}
