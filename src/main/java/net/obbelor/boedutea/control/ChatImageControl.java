/*
 * Shows one chat image full screen. onUserInit runs three steps in a fixed order: it reads a local
 * Uri and a remote URL string from the launching Intent, builds a black title bar whose left
 * button scroll-finishes the activity, then fills the PhotoView. The Intent must be read first,
 * because initView chooses its image source from those two fields. A long press on the image opens
 * LocalObtainPictureUtil's window, and onUserRecycle releases the title holder.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.LocalObtainPictureUtil;

public class ChatImageControl extends BaseControl {

    private Uri localUrl;
    private String remoteUrl;

    private CommonTitleHolder mCommonTitle;

    private PhotoView mPhoto;

    @Override
    protected void onUserInit(View rootView) {

        //1.获取请求的参数
        getRequestData();

        //2.初始化标题
        initTitle();

        //3.初始化数据
        initView();


    }

    private void getRequestData() {
        // Both keys are optional; a missing extra leaves the field null, and initView handles each
        // null case.
        localUrl = mBaseActivity.getIntent().getParcelableExtra("activity_params");

        remoteUrl = mBaseActivity.getIntent().getStringExtra("activity_params1");

    }

    private void initView() {
        mPhoto = (PhotoView) mRootView.findViewById(R.id.chativ_view);

        // A local Uri with a non-empty path wins and is set directly. A local Uri with an empty
        // path, or no Uri at all, falls back to the remote URL loaded with Picasso. If both are
        // empty, nothing is displayed.
        if (localUrl != null){
            if(!TextUtils.isEmpty(localUrl.getPath())){

                mPhoto.setImageURI(localUrl);
            }else{
                if (!TextUtils.isEmpty(remoteUrl)){
                    Picasso.get().load(remoteUrl).into(mPhoto);
                }
            }
        }else{
            if (!TextUtils.isEmpty(remoteUrl)){
                Picasso.get().load(remoteUrl).into(mPhoto);
            }
        }

        mPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LocalObtainPictureUtil.getInstance().showWindow(mBaseActivity, mPhoto);
                // Returning true consumes the long press, so no ordinary click is delivered after
                // the window opens.
                return true;
            }
        });

    }

    //region 标题初始化与回收
    private void initTitle() {
        // This guard makes initTitle idempotent: another holder is only built after recycleTitle
        // has set the field back to null.
        if (mCommonTitle != null)
            return;
        mCommonTitle = new CommonTitleHolder();
        mCommonTitle.init(mRootView);
        mCommonTitle.setTitleBackgroundResource(R.color.common_black);
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View v) {
                ((BaseActivity)mBaseActivity).scrollToFinishActivity();
            }

            @Override
            public void clickRight(View v) {

            }
        });
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            // recycle is called before the reference is dropped, so a later initTitle starts from
            // a fresh holder.
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }
    //endregion

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    @Override
    public void onEventMainThread(Object event) {

    }

}
