/*
 * Runs a two-column grid of honor-wall photos. It loads the photos from the server in pages, lets
 * a head teacher pin or delete a photo from a long-press menu, and uploads a picked gallery image.
 * An upload takes three async steps: fetch a Qiniu token, upload the file to Qiniu, then register
 * the returned key with the server. Every request goes through the private postServer(AsynEntity),
 * whose one callback routes each response by the flag set on the request. The fields honorid,
 * photoItem and mImgPath carry state between those async steps.
 */
package net.obbelor.boedutea.control;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MulGalleryUploadActivity;
import net.obbelor.boedutea.activity.PhotoDetailsActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.GloryWallAdapter;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.AlbumClassItem;
import net.obbelor.boedutea.entity.GloryPhoto;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RYQItemTopAndDelParam;
import net.obbelor.boedutea.entity.RequestRYQEntity;
import net.obbelor.boedutea.entity.ResultGloryUrls;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.function.error.ErrorHolder;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.GallerySelectUtils;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedutea.view.pulltorefresh.PullToRefreshGridView;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;
import net.obbelor.boedutea.view.window.SelectTitleWindow;

import org.json.JSONObject;

/**
 * Description :荣誉墙
 */
public class GloryWallControl extends BaseControl {
    //-------------成员变量定义------------------
    private PullToRefreshGridView gvGlory;
    /**
     * Inner GridView taken from gvGlory; the adapter, layout settings and click listeners are all
     * set on it, not on the pull-to-refresh wrapper.
     */
    private GridView mGlory;
    private GloryWallAdapter mAdapter;
    private CommonTitleHolder mCommonTitle;
    /**
     * The paging cursor. -1 means the next list response replaces the whole list; any other value
     * is the honor id of the last loaded item, and the response is appended.
     */
    private int honorid = -1;
    private String classcode;
    /**
     * Read from the launching Intent, defaulting to 0. Only the value 1 shows the add button and
     * allows the long-press pin/delete menu.
     */
    private int isheadteacher;
    /**
     * Request tags 17 to 21. The shared callback tells responses apart only by these values, so
     * all five must stay distinct.
     */
    private int flag_server = 17;
    private int flag_qiniu_token = 18;
    private int flag_upload_img = 19;
    /**
     * Parses to -1 in postServer(String), which selects the full reload path.
     */
    private final String DEFAULT = "-1";
    private final int top_flag = 20;
    private final int del_flag = 21;
    private CreateAlbumWindow mWindow;
    /**
     * Set when a picture is picked. It is read later, when the naming dialog is submitted and
     * again in uploadToQNByTask, which runs from a server callback.
     */
    private volatile String mImgPath;

    /**
     * Releases the title holder first, then drops the grid and adapter references.
     */
    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycltContent();
    }

    private void recycleTitle() {
        if (null != mCommonTitle) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Detaches the item-click listener before dropping the GridView reference.
     */
    private void recycltContent() {
        gvGlory = null;
        if (null != mGlory) {
            mGlory.setOnItemClickListener(null);
            mGlory = null;
        }
        mAdapter = null;
    }

    @Override
    protected void onUserInit(View rootView) {
        initContent();
        initTitle();
    }

    /**
     * The first load always starts from the top of the list.
     */
    public void initView() {
        postServer(DEFAULT);
    }

    /**
     * Parses the cursor before the request is built, so a non-numeric string throws
     * NumberFormatException and nothing is sent. For example, "-1" sets honorid to -1 and the list
     * is reloaded; "37" sets 37 and the page is appended. The request entity gets the original
     * string.
     */
    public void postServer(String honorid) {
        this.honorid = Integer.parseInt(honorid);
        AsynEntity o = new AsynEntity();
        o.setCurAct(mBaseActivity);
        o.setLoadType(AsynEntity.LoadingType.User);
        o.setBackType(ResultGloryUrls.class);
        o.setBussinessCode("00010107");
        o.setProtocolCode("0001");
        AlbumClassItem entity = new AlbumClassItem();
        entity.setClasscode(classcode);
        entity.setHonorid(honorid);
        o.setUserValue(entity);
        // flag_server routes the response to the list-update branch of the shared callback.
        o.setFlag(flag_server);
        postServer(o);
    }

    /**
     * The null check builds the title only once until recycleTitle clears it. It reads
     * isheadteacher, so it must run after initContent.
     */
    private void initTitle() {
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.glorywall_title);
            mCommonTitle.getRight().setText(R.string.album_photo_add);
            if (1 == isheadteacher)
                mCommonTitle.getRight().setVisibility(View.VISIBLE);
            else
                mCommonTitle.getRight().setVisibility(View.GONE);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    // The add button passes classcode to the upload screen under
                    // "activity_params".
                    Intent intent = new Intent(mBaseActivity, MulGalleryUploadActivity.class);
                    intent.putExtra("activity_params", classcode);
                    mBaseActivity.startActivity(intent);
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    /**
     * Reads classcode and isheadteacher from the Intent, sets up the pull-to-refresh grid and
     * wires click and long-click handling.
     */
    private void initContent() {
        DisplayMetrics dm = new DisplayMetrics();
        mBaseActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        classcode = mBaseActivity.getIntent().getStringExtra("classcode");
        isheadteacher = mBaseActivity.getIntent().getIntExtra("isheadteacher", 0);
        gvGlory = (PullToRefreshGridView) mRootView.findViewById(R.id.imagegrid_photos);
        // BOTH turns on pull-down, which reloads from the start, and pull-up, which loads the next
        // page.
        gvGlory.setMode(PullToRefreshBase.Mode.BOTH);
        gvGlory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                postServer(DEFAULT);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<GridView> refreshView) {
                // Uses the last item's honor id as the cursor. For example, with 6 items where the
                // last has id 37, this calls postServer("37") and the results are appended. With
                // an empty adapter it falls back to a full reload.
                postServer(mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(mAdapter.getItem(mAdapter.getCount() - 1).getHonorId()));
            }
        });
        mGlory = gvGlory.getRefreshableView();
        // Keeps an existing adapter, so its data is kept if the content is set up again.
        if (null == mAdapter)
            mAdapter = new GloryWallAdapter(mBaseActivity, mGlory);
        mGlory.setAdapter(mAdapter);
        mGlory.setSelector(R.drawable.common_status);
        mGlory.setNumColumns(2);
        mGlory.setVerticalScrollBarEnabled(false);
        mGlory.setPadding(5, 5, 5, 5);
        mGlory.setHorizontalSpacing(15);
        mGlory.setVerticalSpacing(15);
        mGlory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mBaseActivity, PhotoDetailsActivity.class);
                intent.putExtra("activity_params", position);
                // Sends the tapped position together with the whole list. The cast needs the list
                // from getAllData to be Serializable at runtime.
                intent.putExtra("activity_params1", (Serializable) mAdapter.getAllData());
                mBaseActivity.startActivity(intent);
            }
        });
        mGlory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Head teachers get a menu for this item's honor id; anyone else gets only the
                // fbbbzr toast. Returning true consumes the long press, so no item click follows
                // it.
                if (1 == isheadteacher) {
                    popAlert(String.valueOf(mAdapter.getItem(position).getHonorId()), R.string.alert_photo_top, R.string.alert_photo_del);
                } else {
                    ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.fbbbzr));
                }
                return true;
            }
        });
    }

    /**
     * Menu item 1 pins the photo and item 2 deletes it; item 3 does nothing.
     */
    private void popAlert(String id, int top, int del) {
        final String honorId = id;
        SelectTitleWindow windowDialog = new SelectTitleWindow(mBaseActivity, new SelectTitleWindow.ConfirmWindowCB() {
            @Override
            public void onClickItem3() {

            }

            @Override
            public void onClickItem2() {
                postDelServer(honorId);
            }

            @Override
            public void onClickItem1() {
                postTopServer(honorId);
            }
        });
        // The third label is given as 0, next to the pin and delete string ids.
        windowDialog.setStr(top, del, 0);
        windowDialog.show();
    }

    /**
     * Deletes one honor photo by id. When it succeeds, the callback shows a toast and reloads the
     * list from the start.
     */
    public void postDelServer(String honorid) {
        AsynEntity o = new AsynEntity();
        o.setCurAct(mBaseActivity);
        o.setLoadType(AsynEntity.LoadingType.User);
        o.setBackType(BaseAsynResult.class);
        o.setBussinessCode("00010110");
        o.setProtocolCode("0001");
        RYQItemTopAndDelParam entity = new RYQItemTopAndDelParam();
        entity.setHonorid(honorid);
        o.setUserValue(entity);
        o.setFlag(del_flag);
        postServer(o);
    }

    /**
     * Pins one honor photo by id. When it succeeds, the list is reloaded from the start so the new
     * order shows.
     */
    public void postTopServer(String honorid) {
        AsynEntity o = new AsynEntity();
        o.setCurAct(mBaseActivity);
        o.setLoadType(AsynEntity.LoadingType.User);
        o.setBackType(BaseAsynResult.class);
        o.setBussinessCode("00010111");
        o.setProtocolCode("0001");
        RYQItemTopAndDelParam entity = new RYQItemTopAndDelParam();
        entity.setHonorid(honorid);
        o.setUserValue(entity);
        o.setFlag(top_flag);
        postServer(o);
    }

    /**
     * Every request shares this callback. Each method checks the flag, so a response carrying an
     * unknown flag has no effect. The loading prompt is shown and hidden for all five flags.
     */
    private void postServer(AsynEntity o) {
        AsynServerManager.getInstance().postServer(o, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == flag_server || flag == flag_qiniu_token || flag == top_flag || flag == del_flag || flag == flag_upload_img) {
                    GloryWallControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == flag_server) {
                    // A result of any other type leaves the adapter unchanged.
                    if (result instanceof ResultGloryUrls) {
                        List<GloryPhoto> reslt = ((ResultGloryUrls) result).getData();
                        // Branching here reads the field honorid, which postServer(String) sets
                        // from its argument. While the field is -1 the result replaces the list
                        // and the adapter is set again. Any other value appends the result to the
                        // current list.
                        if (honorid == -1) {
                            mAdapter.refreshData(reslt);
                            mGlory.setAdapter(mAdapter);
                        } else {
                            mAdapter.addData(reslt);
                        }
                    }
                    // Only a full reload hides the error layout, which a previous empty reload may
                    // have added.
                    if (-1 == honorid)
                        hiddenException();
                } else if (flag == flag_upload_img) {
                    ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.ryqsccg));
                    // The photo is registered, so the list is reloaded from the start and the new
                    // photo appears.
                    postServer(DEFAULT);
                } else if (flag == flag_qiniu_token) {
                    // Only the first token in the returned list is used to start the Qiniu upload.
                    QiNiuToken entity = ((ResultQiNiuToken) result).getData().get(0);
                    uploadToQNByTask(entity);
                } else if (flag == top_flag) {
                    ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.ryqzdcg));
                    postServer(DEFAULT);
                } else if (flag == del_flag) {
                    ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.ryqscccg));
                    postServer(DEFAULT);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                // Ends the pull-to-refresh animation for every flag except the token request; the
                // upload flag still ends it after the token step.
                if (flag == flag_server || flag == top_flag || flag == del_flag
                        || flag == flag_upload_img) {
                    gvGlory.onRefreshComplete();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Any failed request hides the error layout and leaves the default prompt handling
                // in place.
                hiddenException();
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // An empty result counts as "no photos" only on a full reload. It clears the list,
                // adds the error layout only if none exists, and returns User. An empty next page
                // keeps the list as it is and returns Default.
                if (flag == flag_server && -1 == honorid) {
                    mAdapter.clearList();
                    if (!hasErrorLayout())
                        addErrorLayout(mRootView.findViewById(R.id.imagegrid_contentlayout),
                                new ErrorHolder.ExceptionCB() {
                                    @Override
                                    public void onClickNet() {
                                        hiddenException();
                                    }

                                    @Override
                                    public void onClickEmpty() {

                                    }
                                });
                    return AsynEntity.PromptType.User;
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == flag_server || flag == flag_qiniu_token || flag == top_flag || flag == del_flag
                        || flag == flag_upload_img) {
                    hideLoading();
                }
            }
        });
    }

    //图片处理

    public void onChildrenResult(int requestCode, int resultCode, Intent data) {
        // Wraps the activity result into an ActivityResult so it can go through the gallery
        // helper.
        ActivityResult entity = new ActivityResult();
        entity.setIntent(data);
        entity.setRequestCode(requestCode);
        entity.setResultCode(resultCode);
        onControlResult(entity);
    }

    private void onControlResult(ActivityResult entity) {
        // GallerySelectUtils turns the activity result into a file path. Its showPath callback
        // stores the path and opens the naming dialog.
        GallerySelectUtils.getInstance().onActivityResult(null, entity.getRequestCode(), entity
                .getResultCode(), entity.getIntent(), mBaseActivity, new GallerySelectUtils.PhotoCB() {
            @Override
            public void showPath(String path) {
                mImgPath = path;
                mWindow = new CreateAlbumWindow(mBaseActivity, new CreateAlbumWindow.CreateAlbumWindowCB() {
                    @Override
                    public void onClickRight(Dialog dialog, String... args) {
                        // An empty name keeps the dialog open and shows a toast. Otherwise
                        // photoItem is built from the name, the local path, the file size in bytes
                        // as text, and classcode, and the token request starts.
                        if ("".equals(args[0])) {
                            ToastUtils.show(mBaseActivity, "请输入荣誉墙图片名称");
                        } else {
                            photoItem = new RequestRYQEntity();
                            photoItem.setFileName(args[0]);
                            photoItem.setSavePath(mImgPath);
                            File file = new File(mImgPath);
                            // File.length() returns 0 when the file does not exist, so a missing
                            // file is sent as size "0".
                            photoItem.setFileSize(file.length() + "");
                            photoItem.setClasscode(classcode);
                            getServerQNToken();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onClickLeft(Dialog dialog, String... args) {
                        dialog.dismiss();
                    }
                });
                // The dialog is fixed at height 350 and shows a thumbnail of the picked image.
                mWindow.setWindowHeight(350);
                mWindow.setThumb(path);
                mWindow.setStr(R.string.window_cancel, R.string.window_submit,
                        R.string.photo_input_name, R.string.photo_input_desc, R.string.photo_upload);
                mWindow.show();
            }
        });

    }

    @Override
    public void onEventMainThread(Object event) {
    }


    @Override
    protected void onUserConfigChanged(Configuration config) {//界面转屏
    }

    /**
     * Holds the pending upload from the dialog through the token request, the Qiniu upload and the
     * final registration.
     */
    private RequestRYQEntity photoItem;

    /**
     * Sends no user value. The response, tagged flag_qiniu_token, leads to uploadToQNByTask.
     */
    private void getServerQNToken() {
        AsynEntity asyn = new AsynEntity();
        asyn.setCurAct(mBaseActivity);
        asyn.setLoadType(AsynEntity.LoadingType.User);
        asyn.setBackType(ResultQiNiuToken.class);
        asyn.setBussinessCode("00010013");
        asyn.setProtocolCode("0001");
        asyn.setUserValue(null);
        asyn.setFlag(flag_qiniu_token);
        postServer(asyn);
    }

    protected void uploadToQNByTask(final QiNiuToken token) {
        // Takes the first supported type that the local path ends with; if none matches, it uses
        // the first entry. The match is case-sensitive.
        String suffix = AppConsts.SUPPORT_IMG_TYPE1[0];
        for (String type : AppConsts.SUPPORT_IMG_TYPE1) {
            if (mImgPath.endsWith(type)) {
                suffix = type;
                break;
            }
        }
        // The remote key is the account, then the current time in milliseconds, then the suffix.
        // For example, account "a", time 1000 and ".jpg" give "a1000.jpg".
        String fileName = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + suffix;
        //上传到七牛
        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, fileName, String.valueOf(token.getPhotoToken()),
                new QiNiuManager.QiNiuCB() {
                    @Override
                    public boolean isCancelled() {
                        // The upload checks this flag to decide whether to cancel.
                        return mIsCancelQINiu.get();
                    }

                    @Override
                    public void progress(final String key, final double percent) {

                    }

                    @Override
                    public boolean isProgress() {
                        // Progress reporting is turned off, so the progress callback above does
                        // nothing.
                        return false;
                    }

                    @Override
                    public void complete(String key, final ResponseInfo info,
                                         JSONObject object) {
                        // The key returned by Qiniu becomes the save path sent to the server, in
                        // place of the local path.
                        String savePath = key;
                        if (info.isOK()) {//上传成功
                            uploadImgKey(token, savePath);
                        } else {
                            // The error toast is posted with runOnUiThread, so it shows on the UI
                            // thread whichever thread complete runs on.
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(mBaseActivity, info.error);
                                }
                            });

                        }
                    }

                    @Override
                    public boolean isUpCompletion() {
                        return true;
                    }
                });
    }

    /**
     * Starts as false and is read only through isCancelled during the Qiniu upload.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

    /**
     * Needs photoItem from the naming dialog. It replaces photoItem's local path with the Qiniu
     * key, and success under flag_upload_img shows a toast and reloads the list.
     */
    protected void uploadImgKey(QiNiuToken token, String savePath) {
        AsynEntity asyn = new AsynEntity();
        asyn.setCurAct(mBaseActivity);
        asyn.setLoadType(AsynEntity.LoadingType.User);
        asyn.setBackType(BaseAsynResult.class);
        asyn.setBussinessCode("00010108");
        asyn.setProtocolCode("0001");
        photoItem.setSavePath(savePath);
        asyn.setUserValue(photoItem);
        asyn.setFlag(flag_upload_img);
        postServer(asyn);
    }
}
