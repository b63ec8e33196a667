/*
 * Drives a screen where the user picks photos from the gallery or the camera into a grid and
 * uploads them one after another to an album. The grid's backing list `selected` always ends with
 * a placeholder model whose path is "default", drawn as the add tile, so the number of real photos
 * is its size minus one. Each upload is a chain: a token request to the app server, a file upload
 * through QiNiuManager, then a second server request that records the returned key. Every success
 * or failure bumps the counters and calls sendMessages, which either starts the next photo or ends
 * the batch. Failed photos are gathered so that the progress window can offer to send just those
 * again.
 */
package net.obbelor.boedutea.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;
import com.qiniu.android.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.GdAdapter;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ClassAlbumItem;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestPhotoEntity;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.utils.ImageLoaderConfig;
import net.obbelor.boedutea.utils.Util;
import net.obbelor.boedutea.view.window.ProgressInfoWindow;

import org.json.JSONObject;

/**
 * Acts both as the controller for the activity held in mBaseActivity and as the grid's item click
 * listener.
 */
public class MulPhotoUploadControl extends BaseControl implements
        AdapterView.OnItemClickListener {

    private GridView mGridView;
    private GdAdapter adapter;
    /**
     * Picked photos plus the trailing placeholder. Every path that rebuilds this list appends a
     * fresh placeholder last, and onItemClick, enterChoosePhoto and the camera branch rely on it
     * being in that position.
     */
    private List<PhotoModel> selected;
    private Dialog dialog_choose_img_way;
    /**
     * Request code for the gallery picker, matched again in onActivityResult.
     */
    private final int SELECT_IMAGE_CODE = 0x3E9;
    private String str_choosed_img = "";
    /**
     * Used both as the picker's limit and in the camera check, where the count includes the
     * placeholder.
     */
    private final int MAX_PHOTOS = 100;
    private Button photo_upload_btn;
    /**
     * Index into selected of the photo now being uploaded; it only moves forward, once per
     * finished photo, whether it succeeded or failed.
     */
    private int currentSend = 0;
    /**
     * Finished-upload counts; a batch ends when success plus failure equals the real photo count,
     * selected.size() - 1.
     */
    private int successNum = 0;
    private int failingNum = 0;
    /**
     * Set when the user cancels from the progress window; pending callbacks check it and return
     * without continuing the chain.
     */
    private boolean sendCancel = false;
    private EditText photo_add_name;
    private EditText photo_add_remark;
    private ImageView photo_title_back;
    private ProgressInfoWindow mWindow;
    private ClassAlbumItem album;

    /**
     * Flags tag each request so that the shared callback in postServer can tell a token reply from
     * an album-record reply.
     */
    private int flag_qiniu_token = 18;
    private int flag_upload_img = 19;
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);
    // 需要重新发送的文件
    private ArrayList<PhotoModel> resendUsernames;

    @Override
    protected void onUserInit(View view) {
        // The image loader is set up here, before initView creates the grid adapter.
        ImageLoaderConfig.initImageLoader(mBaseActivity, AppConsts.BASE_IMAGE_CACHE);

        // The target album comes from the launching intent; uploadImgKey reads its id for every
        // photo.
        album = (ClassAlbumItem) mBaseActivity.getIntent().getSerializableExtra(
                "activity_params");
        initView();
    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    private void initView() {
        mGridView = (GridView) mBaseActivity.findViewById(R.id.gd);
        photo_add_name = (EditText) mBaseActivity.findViewById(R.id.photo_add_name);
        photo_add_remark = (EditText) mBaseActivity.findViewById(R.id.photo_add_remark);
        photo_upload_btn = (Button) mBaseActivity.findViewById(R.id.photo_upload_btn);
        photo_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least one real photo besides the placeholder. Counters and the
                // resend list are reset so that an earlier batch does not carry over.
                if (selected.size() > 1) {
                    currentSend = 0;
                    successNum = 0;
                    failingNum = 0;
                    resendUsernames = null;
                    mWindow = new ProgressInfoWindow(mBaseActivity, new ProgressInfoWindow.ProgressInfoWindowCB() {
                        @Override
                        public void onPositiveClick() {
                            // The tag is false only after a batch with failures. In that case the
                            // failed photos replace the grid contents, with a new placeholder, and
                            // the chain restarts at index 0. Otherwise the click just dismisses
                            // the window.
                            if (!((boolean) mWindow.getPositiveButton().getTag())) {
                                if (resendUsernames != null && resendUsernames.size() > 0) {
                                    //重新发送上传图片
                                    selected.clear();
                                    selected.addAll(resendUsernames);
                                    PhotoModel placeholder = new PhotoModel();
                                    placeholder.setOriginalPath("default");
                                    selected.add(placeholder);
                                    adapter.notifyDataSetChanged();
                                    resendUsernames = null;
                                    currentSend = 0;
                                    successNum = 0;
                                    failingNum = 0;
                                    mWindow.getPositiveButton().setVisibility(View.GONE);
                                    sendMessages();
                                    // The window closes itself after this click, so it is shown
                                    // again for the resend.
                                    mWindow.getContent().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWindow.show();
                                        }
                                    });
                                    // Returning here keeps the dismiss below from running for the
                                    // resend.
                                    return;
                                }
                            }
                            mWindow.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            // Cancel marks the batch so that in-flight callbacks return early,
                            // then closes the screen.
                            sendCancel = true;
                            mWindow.dismiss();
                            mBaseActivity.finish();
                        }
                    });
                    mWindow.setTitle(mBaseActivity.getResources().getString(R.string.tpsc));
                    // This first text counts the placeholder in the total, but sendMessages below
                    // replaces it at once with the real total.
                    mWindow.setContent(mBaseActivity.getResources().getString(R.string.tpscz) + (currentSend + 1) + "/" + selected.size());
                    mWindow.show();
                    // The positive button stays hidden until sendMessages finishes the batch.
                    mWindow.getPositiveButton().setVisibility(View.GONE);
                    sendMessages();
                } else {
                    ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.xctpwk));
                }
            }
        });
        photo_title_back = (ImageView) mBaseActivity.findViewById(R.id.photo_title_back);
        photo_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseActivity.finish();
            }
        });
        selected = new ArrayList<>();
        PhotoModel photoModel = new PhotoModel();
        photoModel.setOriginalPath("default");
        selected.add(photoModel);
        adapter = new GdAdapter(mBaseActivity, selected);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
    }

    /**
     * Shows progress, then decides what to do next. While finished uploads are fewer than the real
     * photos, it requests a token for the photo at currentSend; once they match, it shows the
     * finished message. Example with three photos (size 4): after two successes and one failure, 2
     * + 1 == 3 and failingNum > 0, so the button offers a resend with tag false.
     */
    private void sendMessages() {
        mWindow.getContent().setText(mBaseActivity.getResources().getString(R.string.tpscz) + (currentSend + 1) + "/" + (selected.size() - 1) + "\n" + mBaseActivity.getResources().getString(R.string.cg) + successNum + "\n" + mBaseActivity.getResources().getString(R.string.sb) + failingNum);
        if ((successNum + failingNum) == (selected.size() - 1)) {
            if (failingNum > 0) {
                mWindow.getContent().setText(mBaseActivity.getResources().getString(R.string.scwc));
                mWindow.getContent().setGravity(Gravity.CENTER);
                mWindow.getPositiveButton().setVisibility(View.VISIBLE);
                mWindow.getPositiveButton().setText(mBaseActivity.getResources().getString(R.string.sbcxsc));
                mWindow.getPositiveButton().setTag(false);
            } else if (successNum == (selected.size() - 1)) {
                mWindow.getContent().setText(mBaseActivity.getResources().getString(R.string.scwc));
                mWindow.getContent().setGravity(Gravity.CENTER);
                mWindow.getPositiveButton().setVisibility(View.VISIBLE);
                mWindow.getPositiveButton().setText(mBaseActivity.getResources().getString(R.string.jxsc));
                mWindow.getPositiveButton().setTag(true);
            }
            // In both end states the negative button is relabelled, but its click still cancels
            // and finishes the screen.
            mWindow.getNegativeButton().setText(mBaseActivity.getResources().getString(R.string.ok));
        } else {
            getServerQNToken();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 如果点击的是最后一个"＋"，即添加按钮
        if (position == selected.size() - 1) {
            showChooseIMG_WAYDialog();
        } else {
            // 如果点击的是选择项，则Intent至PhotoPreviewActivity进行预览

            List<PhotoModel> photos = new ArrayList<PhotoModel>();
            photos.addAll(selected);

            // remove the last selector button.
            photos.remove(photos.size() - 1);

            // The preview receives only the real photos, without the placeholder.
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", (Serializable) photos);

            CommonUtils.launchActivity(mBaseActivity,
                    PhotoPreviewActivity.class, bundle);
        }
    }

    private void enterChoosePhoto() {
        List<PhotoModel> photos = new ArrayList<PhotoModel>();
        // This guard keeps remove from failing on an empty list.
        if (selected.size() > 0) {
            photos.addAll(selected);
            photos.remove(photos.size() - 1);
        }

        Intent intent = new Intent(mBaseActivity, PhotoSelectorActivity.class);

        // 最大图片选择数
        intent.putExtra("key_max", MAX_PHOTOS);
        Bundle bundle = new Bundle();
        // 默认选择图片集
        bundle.putParcelableArrayList("selected",
                (ArrayList<? extends Parcelable>) (ArrayList) photos);
        intent.putExtras(bundle);
        // The same list is passed twice: as a parcelable list under "selected" and as a
        // serializable extra under "value".
        intent.putExtra("value", (Serializable) photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mBaseActivity.startActivityForResult(intent, SELECT_IMAGE_CODE);
    }

    private void showChooseIMG_WAYDialog() {
        // A fresh dialog is built on every tap of the add tile. Tapping outside, the cancel button
        // or either choice closes it.
        dialog_choose_img_way = new Dialog(mBaseActivity,
                R.style.MyDialogStyle);
        dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
        dialog_choose_img_way.setCanceledOnTouchOutside(true);
        dialog_choose_img_way.findViewById(R.id.other_view)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_choose_img_way.cancel();
                    }
                });
        dialog_choose_img_way.findViewById(R.id.dialog_cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_choose_img_way.cancel();
                    }
                });
        dialog_choose_img_way.findViewById(R.id.choose_by_camera)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_choose_img_way.cancel();
                        // The size includes the placeholder. With 100 real photos (size 101) the
                        // camera is refused, while 99 (size 100) still allows one more, reaching
                        // 100.
                        if (selected.size() > MAX_PHOTOS) {
                            Toast.makeText(
                                    mBaseActivity,
                                    mBaseActivity
                                            .getResources()
                                            .getString(
                                                    R.string.zdsc)
                                            + MAX_PHOTOS
                                            + mBaseActivity.getResources().getString(R.string.z),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Util.selectPicFromCamera(mBaseActivity);
                        }
                    }
                });
        dialog_choose_img_way.findViewById(R.id.choose_by_local)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_choose_img_way.cancel();
                        enterChoosePhoto();
                    }
                });
        dialog_choose_img_way.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply changes the picks.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_IMAGE_CODE:
                    // The picker returns the full new selection, so the list is replaced rather
                    // than appended to, and then the placeholder is added back at the end.
                    List<PhotoModel> photos = (List<PhotoModel>) data
                            .getExtras().getSerializable("photos");
                    selected.clear();
                    adapter.notifyDataSetChanged();
                    selected.addAll(photos);
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setOriginalPath("default");
                    selected.add(photoModel);
                    adapter.notifyDataSetChanged();
                    break;
                case Util.REQUEST_CODE_CAMERA:
                    // The camera writes to Util.cameraFile. The new photo goes before the add
                    // tile: the old placeholder is removed, the photo is appended, and a fresh
                    // placeholder follows it.
                    if (Util.cameraFile != null && Util.cameraFile.exists()) {
                        str_choosed_img = Util.cameraFile.getAbsolutePath();

                        PhotoModel pModel = new PhotoModel();
                        pModel.setChecked(true);
                        pModel.setOriginalPath(str_choosed_img);

                        if (selected.size() > 0) selected.remove(selected.size() - 1);
                        selected.add(pModel);
                        PhotoModel photoModel1 = new PhotoModel();
                        photoModel1.setChecked(false);
                        photoModel1.setOriginalPath("default");
                        selected.add(photoModel1);
                        adapter.notifyDataSetChanged();

                        //通知相册刷新
                        MediaScannerConnection.scanFile(mBaseActivity,
                                new String[]{str_choosed_img}, null, null);
                    } else {
                        Util.showToast(mBaseActivity, mBaseActivity.getResources()
                                .getString(R.string.hqzpsb));
                    }
                    break;
                default:
                    break;
            }

        } else if (selected.isEmpty()) {
            // A canceled or failed result keeps the current picks; only an empty list is given
            // the placeholder again.
            selected.clear();
            adapter.notifyDataSetChanged();
            PhotoModel photoModel = new PhotoModel();
            photoModel.setOriginalPath("default");
            selected.add(photoModel);
            adapter.notifyDataSetChanged();
        }
    }

    private void getServerQNToken() {
        // Asks the app server for an upload token. The reply arrives in postServer's callback
        // under flag_qiniu_token, which then starts the upload of the photo at currentSend.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultQiNiuToken.class);
        entity.setBussinessCode("00010013");
        entity.setProtocolCode("0001");
        entity.setUserValue(null);
        entity.setFlag(flag_qiniu_token);
        postServer(entity);
    }

    /**
     * 上传图片的线程
     *
     * @param qiNiuToken
     */

    protected void uploadToQNByTask(final QiNiuToken qiNiuToken) {
        // The extension defaults to the first supported type and is replaced by the first entry
        // that the path ends with. endsWith is case sensitive, so a suffix in other letter case
        // falls back to the default.
        String extName = AppConsts.SUPPORT_IMG_TYPE1[0];
        for (String suffixType : AppConsts.SUPPORT_IMG_TYPE1) {
            if (selected.get(currentSend).getOriginalPath().endsWith(suffixType)) {
                extName = suffixType;
                break;
            }
        }
        // The remote name joins the account, the current time in milliseconds and the extension.
        // Two uploads by the same account get different names unless they start in the same
        // millisecond.
        final String fileName = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + extName;
        // The token's photo value is turned into a string for the upload call. The callback below
        // receives the key under which the file was stored.
        QiNiuManager.getInstance().uploadSimpleFile(selected.get(currentSend).getOriginalPath(), fileName, String.valueOf(qiNiuToken.getPhotoToken()), new QiNiuManager.QiNiuCB() {
            @Override
            public boolean isCancelled() {
                return mIsCancelQINiu.get();
            }

            @Override
            public void complete(String key, ResponseInfo info,
                                 JSONObject response) {
                // On success the returned key is recorded on the app server. On failure the photo
                // is queued for resend and the chain moves on, with that work posted to the UI
                // thread.
                if (info.isOK()) {
                    if (sendCancel) return;
                    uploadImgKey(qiNiuToken, key);
                } else {
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sendCancel) return;
                            if (resendUsernames == null)
                                resendUsernames = new ArrayList<>();
                            // currentSend is read before it is incremented, so the failed photo
                            // itself is queued.
                            resendUsernames.add(selected.get(currentSend));
                            currentSend++;
                            failingNum++;
                            //继续上传另外的图片
                            sendMessages();
                        }
                    });
                }
            }

            // Progress reporting is turned off, which leaves progress empty.
            @Override
            public boolean isUpCompletion() {
                return true;
            }

            @Override
            public void progress(String key, double percent) {
            }

            @Override
            public boolean isProgress() {
                return false;
            }

        });
    }

    /**
     * Records the uploaded file on the app server. It sends the key as the save path, the name and
     * remark from the two text fields (the same for every photo in the batch), and the album id. A
     * success reply under flag_upload_img advances the batch.
     */
    protected void uploadImgKey(QiNiuToken qiNiuToken, String key) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010073");
        entity.setProtocolCode("0001");

        RequestPhotoEntity photoEntity = new RequestPhotoEntity();
        //将savePath 作为key给后台
        photoEntity.setSavepath(key);
        photoEntity.setFilename(photo_add_name.getText().toString());
        photoEntity.setPhotodescription(photo_add_remark.getText().toString());
        photoEntity.setAlbumid(album.getAlbumId());
        entity.setUserValue(photoEntity);
        entity.setFlag(flag_upload_img);
        postServer(entity);
    }

    /**
     * 网络请求
     *
     * @param entity 请求的做数据
     */
    private void postServer(AsynEntity entity) {
        // All requests share this callback. The flag stored in each entity routes the reply to the
        // token step or the record step.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {

            }

            @Override
            public void hiddenLoading(int flag) {

            }

            @Override
            public void onServerSuc(Object obj, int flag) {
                if (flag == flag_qiniu_token) {
                    //请求七牛token
                    ResultQiNiuToken mResultQiNiuToken = (ResultQiNiuToken) obj;
                    // Only the first token in the reply's data list is used.
                    QiNiuToken mQiNiuToken = mResultQiNiuToken.getData().get(0);
                    //获取七牛token成功，开始上传图片的任务(异步)
                    uploadToQNByTask(mQiNiuToken);
                } else if (flag == flag_upload_img) {
                    //上传图片服务器成功
                    currentSend++;
                    successNum++;
                    sendMessages();
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // A failure of either request counts the current photo as failed and moves on, so
                // one bad photo does not stop the rest of the batch.
                if (flag == flag_qiniu_token || flag == flag_upload_img) {
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sendCancel) return;
                            if (resendUsernames == null)
                                resendUsernames = new ArrayList<>();
                            resendUsernames.add(selected.get(currentSend));
                            currentSend++;
                            failingNum++;
                            sendMessages();
                        }
                    });
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // An empty reply is handled exactly like an exception, including the resend
                // queueing.
                return onException(flag);
            }
        });
    }

    /**
     * Reattaches the existing adapter to the grid; the list itself stays as it is.
     */
    public void setAdapter() {
        mGridView.setAdapter(adapter);
    }

}
