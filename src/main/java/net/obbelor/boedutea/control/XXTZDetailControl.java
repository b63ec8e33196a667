/*
 * Shows the detail of one notice: the list item passed in the activity intent fills the title,
 * author and time at once, then a server request fetches the full detail and refreshes the page.
 * The base class calls onUserInit, which builds the title bar, binds the views and reads the item
 * before postServer runs, so the item is set before the request uses its id. The async callback is
 * keyed by server_flag and drives the loading indicator. It feeds the first result record to
 * updateInfo and then posts two bus events, one carrying the notice id. onUserRecycle releases the
 * title holder and the view references.
 */
package net.obbelor.boedutea.control;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.TZGGDetailItem;
import net.obbelor.boedutea.entity.TZGGRequestParam;
import net.obbelor.boedutea.entity.XXTZItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

import org.jsoup.helper.StringUtil;

/**
 * 通知公告详情界面控制器
 */
public class XXTZDetailControl extends BaseControl {
    /**
     * Tag attached to this request; the callbacks below act only when the flag they get equals 17,
     * except onEmpty, which does not check it.
     */
    private final int server_flag = 17;
    private CommonTitleHolder mCommonTitle;
    private TextView          mTitle;
    private TextView          mCreater;
    private TextView          mCreatTime;
    private TextView mDownload;
    private WebView mContent;
    /**
     * List item read from the intent extra "activity_params"; its id keys the detail request and
     * the first posted event.
     */
    private XXTZItem item;

    @Override
    protected void onUserInit(View rootView) {
        // Order matters: initView must run before postServer, because postServer reads
        // item.getMsgId().
        initTitle();
        initView();
        postServer();
    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    private void recycleView(){
        mContent = null;
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
        mDownload = null;
    }

    /**
     * 初始化界面
     */
    private void initView(){
        // The extra is cast to XXTZItem, and its fields fill the header so it is filled before the
        // request returns.
        item = (XXTZItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        mContent=(WebView)mRootView.findViewById(R.id.tzggdetail_content);
        mTitle = (TextView)mRootView.findViewById(R.id.tzggdetail_title);
        mCreater = (TextView)mRootView.findViewById(R.id.tzggdetail_creater);
        mCreatTime = (TextView)mRootView.findViewById(R.id.tzggdetail_createtime);
        mDownload = (TextView)mRootView.findViewById(R.id.tzggdetail_fujian_download);
        mTitle.setText(item.getNoticeTitle());
        mCreater.setText(item.getCreater());
        // The time text is the tzgglist_timeprex string followed directly by the create time, with
        // no separator added.
        mCreatTime.setText(mBaseActivity.getString(R.string.tzgglist_timeprex)+item.getCreateTime());
    }

    /**
     * 更新界面
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void updateInfo(TZGGDetailItem data){
        if(item!=null){
            // The header fields are overwritten with the server copy, replacing the values set
            // from the intent item.
            mTitle.setText(data.getNoticeTitle());
            mCreater.setText(data.getCreater());
            mCreatTime.setText(mBaseActivity.getString(R.string.tzgglist_timeprex)+data.getCreateTime());
            // Attachment link: hidden when the path is null or empty; otherwise labelled with
            // attachName, or with the last path segment when the name is blank.
            if(data.getAttachPath()==null || "".equals(data.getAttachPath())){
                mDownload.setVisibility(View.GONE);
            } else {
                if(!StringUtil.isBlank(data.getAttachName())){
                    mDownload.setText(Html.fromHtml("<a href="+ data.getAttachPath() +">附件:"+data.getAttachName()+"</a>"));
                } else {
                    // Example: path "/files/a.doc" gives "a.doc"; a path ending in "/" gives an
                    // empty segment, so the link is hidden. With no slash, lastIndexOf returns -1
                    // and the whole path becomes the segment.
                    if(!StringUtil.isBlank(data.getAttachPath().substring(data.getAttachPath().lastIndexOf("/") + 1))) {
                        mDownload.setText(Html.fromHtml("<a href=" + data.getAttachPath() + ">附件:" + data.getAttachPath().substring(data.getAttachPath().lastIndexOf("/") + 1) + "</a>"));
                    } else {
                        mDownload.setVisibility(View.GONE);
                    }
                }
            }
            // LinkMovementMethod lets the anchor span built by Html.fromHtml respond to taps; it
            // is set even when the view is hidden.
            mDownload.setMovementMethod(LinkMovementMethod.getInstance());
            WebSettings set = mContent.getSettings();
            // JavaScript is on for the loaded page, while file access and cross-origin access from
            // file URLs stay off.
            set.setJavaScriptEnabled(true);
            set.setAllowFileAccess (false);
            set.setAllowFileAccessFromFileURLs(false);
            set.setAllowUniversalAccessFromFileURLs(false);
            set.setBuiltInZoomControls (true);
            set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
            mContent.loadUrl(data.getNoticeContent());//加载通知内容地址
            mContent.setWebViewClient(new WebViewClient());//设置不用系统浏览器打开,直接显示在当前WebView

            // The empty progress handler means load progress is not shown anywhere.
            mContent.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {

                }
            });
        }
    }

    /**
     * 网络交互-获取资源
     */
    private void postServer() {
        // Builds a request whose response is parsed into ResultTZGGDetail and whose callbacks
        // carry server_flag so they can be told apart.
        AsynEntity asyn = new AsynEntity();
        asyn.setCurAct(mBaseActivity);
        asyn.setLoadType(AsynEntity.LoadingType.User);

        asyn.setBackType(ResultTZGGDetail.class);
        asyn.setBussinessCode("00010029");
        asyn.setProtocolCode("0001");

        TZGGRequestParam param = new TZGGRequestParam();
        // Concatenating with "" converts the id to its string form for the request parameter.
        param.setMsgid(item.getMsgId()+"");
        asyn.setUserValue(param);
        asyn.setFlag(server_flag);

        postServer(asyn);
    }

    /**
     * 网络交互-获取资源
     * @param asyn
     */
    private void postServer(AsynEntity asyn) {
        AsynServerManager.getInstance().postServer(asyn,new AsynCallBack() {
            @Override
            public AsynEntity.PromptType onException(int flag) {
                // On failure of this request, hides the error view if one was added; the default
                // prompt is returned either way.
                if (flag == server_flag){
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if(flag==server_flag){
                    ResultTZGGDetail data = (ResultTZGGDetail)result;
                    // Only the first record of the returned list is shown.
                    updateInfo(data.getData().get(0));
                    // After the page updates, a TZGGList event carries the notice id and a
                    // HomeUnReadNum event carries no message; both go out on the default EventBus.
                    SimpleEvent event=new SimpleEvent();
                    event.setCode(SimpleEvent.UserEventType.TZGGList);
                    event.setMsg(item.getMsgId());
                    EventBus.getDefault().post(event);

                    SimpleEvent event2 = new SimpleEvent();
                    event2.setCode(SimpleEvent.UserEventType.HomeUnReadNum);
                    EventBus.getDefault().post(event2);
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public void showLoading(int flag) {
                if(flag==server_flag){
                    // A null LoadingCB means nothing is called back when the loading view is
                    // dismissed.
                    XXTZDetailControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void hiddenLoading(int flag) {
                if(flag==server_flag){
                    XXTZDetailControl.this.hideLoading();
                }

            }
        });
    }

    /**
     * 回收标题控件
     */
    private void recycleTitle(){
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle(){
        // The null check keeps an existing holder on repeated calls; recycleTitle resets it to
        // null, so the next init builds a new one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.tzggdetail_title);
            // The left button closes the activity through scrollToFinishActivity; the right button
            // does nothing.
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB(){

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }


    /**
     * initRootView registers this control on EventBus, but it handles no event.
     */
    @Override
    public void onEventMainThread(Object object) {

    }
}
