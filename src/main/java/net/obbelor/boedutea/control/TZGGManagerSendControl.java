/*
 * Drives a notice-composing screen: the user picks recipients, types a title and body, may attach
 * one image, then publishes the notice or saves it as a draft. Recipients come back from the
 * selection activity as an event whose map is stored, then turned into comma-joined ids and names
 * in onResume. An attachment goes from the gallery result to a token request, then to a Qiniu
 * upload whose completion writes the upload key into photoItem and, through myHandler, shows the
 * key and a thumbnail. Every server request goes through postServer(AsynEntity), whose one
 * callback tells responses apart by the integer flag set on the entity. A successful submit clears
 * the form and fetches the notice list, which is broadcast on the EventBus.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXListActivity;
import net.obbelor.boedutea.adapter.FuJianListAdapter;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestFSDXListItem;
import net.obbelor.boedutea.entity.RequestRYQEntity;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.entity.ResultTZGG;
import net.obbelor.boedutea.entity.TZGGRequestParam;
import net.obbelor.boedutea.entity.TZGGSendParam;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.utils.GallerySelectUtils;
import net.obbelor.boedutea.utils.QiNiuImageUtil;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import org.json.JSONObject;

/**
 * Listens for clicks on the buttons and attachment views and for hover on the recipient text; the
 * isDraft value set by the last button press is read again when the submit response and the list
 * request arrive.
 */
public class TZGGManagerSendControl extends BaseControl implements
        View.OnClickListener, View.OnHoverListener {
    private EditText tzgg_send_title_txt;// 标题
    private EditText tzgg_send_content_txt;// 内容
    private TextView tzgg_send_input_object_txt;// 发送对象
    private TextView tzgg_fujian_txt;// 附件
    private Button tzgg_send_ok_btn;// 提交
    private Button tzgg_send_canel_btn;// 保存草稿
    private ImageView tzgg_add_object;// 添加发送对象 +图 片
    private LinearLayout tzgg_fujian_img;
    // 附件列表
    private ListView mlv;
    private FuJianListAdapter mFJAdapter;
    // 发送对象-Fragment
    private String tzgg_send_object_id = "";
    /**
     * Last selection map received with SendNoticeObjectAddList. Its "value" entry is a list of
     * RequestFSDXListItem that onResume reads and intentSelectFragment hands back to the selection
     * screen. It is null until the first such event and again after recycle.
     */
    private Map<String, Object> map;
    private ProgressBar progressBar;
    /**
     * Holds at most one upload key, since myHandler clears it before each add; it is null after
     * recycle, which makes myHandler ignore late messages.
     */
    private List<String> sendList;//已上传文件
    private LinearLayout tzgg_send_fujian_layout;//已添加上传文件布局
    private ImageView tzgg_send_fujian_del;//删除文件
    private ImageView tzgg_send_fujian_img;//预览图
    private TextView tzgg_send_fujian_txt;//文件名称

    private CreateAlbumWindow mWindow;

    /**
     * 0 for publish, 1 for draft; written on each button press before validation, so it changes
     * even when validation then stops the request.
     */
    private int isDraft;
    private int mCurSelPosition;

    /**
     * Only SendNoticeObjectAddList events are kept; the map replaces any earlier selection, and
     * the recipient text is rebuilt from it only when onResume runs.
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            SimpleEvent simpleEvent = (SimpleEvent) event;
            if (simpleEvent.getCode() == SimpleEvent.UserEventType.SendNoticeObjectAddList) {
                map = (Map) simpleEvent.getMsg();
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        // Setting the cancel flag first makes isCancelled return true for an upload still in
        // flight, and the null photoItem makes a late completion return early.
        mIsCancelQINiu.set(true);
        if (sendList!=null){
            sendList.clear();
            sendList = null;
        }
        if (photoItem != null) {
            photoItem = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        tzgg_add_object = null;
        tzgg_send_fujian_del = null;
        tzgg_send_fujian_img = null;
        tzgg_send_title_txt = null;
        tzgg_send_content_txt = null;
        tzgg_send_input_object_txt = null;
        tzgg_fujian_txt = null;
        tzgg_send_fujian_txt = null;
        tzgg_send_ok_btn = null;
        tzgg_send_canel_btn = null;
        tzgg_fujian_img = null;
        tzgg_send_fujian_layout = null;
        mFJAdapter = null;
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserInit(View view) {
        // Cleared on each init so that a control recycled earlier can upload again.
        mIsCancelQINiu.set(false);
        initContent();
        initView();
    }

    /**
     * Looks up every view under mRootView, so it must run after the root view exists; onUserInit
     * calls it before initView.
     */
    public void initContent() {
        // 发送对象
        tzgg_send_input_object_txt = (TextView) mRootView
                .findViewById(R.id.tzgg_send_input_object_txt);
        tzgg_send_input_object_txt.setOnClickListener(this);
        tzgg_send_input_object_txt.setOnHoverListener(this);

        // 主题标题
        tzgg_send_title_txt = (EditText) mRootView
                .findViewById(R.id.tzgg_send_title_txt);
        // 内容
        tzgg_send_content_txt = (EditText) mRootView
                .findViewById(R.id.tzgg_send_content_txt);
        // 附件
        tzgg_fujian_img = (LinearLayout) mRootView
                .findViewById(R.id.tzgg_fujian_img);
        // The attachment icon and its label open the same gallery picker.
        tzgg_fujian_img.setOnClickListener(this);
        tzgg_fujian_txt = (TextView) mRootView.findViewById(R.id.tzgg_fujian_txt);
        tzgg_fujian_txt.setOnClickListener(this);
        // 提交
        tzgg_send_ok_btn = (Button) mRootView.findViewById(R.id.tzgg_send_ok_btn);
        tzgg_send_ok_btn.setOnClickListener(this);
        // 保存草稿
        tzgg_send_canel_btn = (Button) mRootView.findViewById(R.id.tzgg_send_canel_btn);
        tzgg_send_canel_btn.setOnClickListener(this);
        // 添加发送对象
        tzgg_add_object = (ImageView) mRootView.findViewById(R.id.tzgg_add_object);
        tzgg_add_object.setOnClickListener(this);

        mlv = (ListView) mRootView.findViewById(R.id.tzgg_send_fujian_list);
        // 设置适配器
        mFJAdapter = new FuJianListAdapter(mBaseActivity);
        mlv.setAdapter(mFJAdapter);
    }

    public void initView() {
        // Allocated here and nulled in onUserRecycle; myHandler checks for null before touching
        // it.
        sendList = new ArrayList<>();
        tzgg_send_fujian_layout = (LinearLayout) mRootView.findViewById(R.id.tzgg_send_fujian_layout);
        tzgg_send_fujian_del = (ImageView) mRootView.findViewById(R.id.tzgg_send_fujian_del);
        tzgg_send_fujian_del.setOnClickListener(this);
        tzgg_send_fujian_img = (ImageView) mRootView.findViewById(R.id.tzgg_send_fujian_img);
        tzgg_send_fujian_txt = (TextView) mRootView.findViewById(R.id.tzgg_send_fujian_txt);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tzgg_add_object://+ 号
                intentSelectFragment();
                break;
            case R.id.tzgg_fujian_img: //添加附件 图片
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;
            case R.id.tzgg_fujian_txt://添加附件 文字
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;
            case R.id.tzgg_send_canel_btn://保存草稿
                isDraft = 1;
                // Checks run in the order recipients, title, content; the first empty one shows
                // its toast and returns with no request sent. A title of only spaces counts as
                // filled, since nothing is trimmed.
                if (this.tzgg_send_input_object_txt.getText().toString() == null ||
                        "".equals(this.tzgg_send_input_object_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.tzgg_send_title_txt.getText().toString() == null ||
                        "".equals(this.tzgg_send_title_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggbt), Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.tzgg_send_content_txt.getText().toString() == null ||
                        "".equals(this.tzgg_send_content_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggnr), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The response arrives under server_flag, where onServerSuc reads isDraft to pick
                // the draft toast.
                postServer("-1", isDraft);
                break;
            case R.id.tzgg_send_fujian_del://删除附件
                // Drops the pending attachment so the next submit sends empty file fields; if an
                // upload is still running, its complete callback finds photoItem null and discards
                // the key.
                photoItem = null;
                tzgg_send_fujian_txt.setText("");
                tzgg_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
                tzgg_send_fujian_layout.setVisibility(View.GONE);
                break;
            case R.id.tzgg_send_input_object_txt://跳转对象
                intentSelectFragment();
                break;
            case R.id.tzgg_send_ok_btn://直接发布
                // Same validation as the draft branch, but with isDraft set to 0.
                isDraft = 0;
                if (this.tzgg_send_input_object_txt.getText().toString() == null ||
                        "".equals(this.tzgg_send_input_object_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.tzgg_send_title_txt.getText().toString() == null ||
                        "".equals(this.tzgg_send_title_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggbt), Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.tzgg_send_content_txt.getText().toString() == null ||
                        "".equals(this.tzgg_send_content_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrtzggnr), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //直接发布
                    postServer("-1", isDraft);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the recipient list with the current selection under "value", or an empty list when
     * nothing was chosen yet, and "notice" under "key". It is started without a result request; in
     * this control the selection comes back only through onEventMainThread.
     */
    public void intentSelectFragment() {
        Intent intent = new Intent(mBaseActivity, FSDXListActivity.class);
        if (map != null) {
            intent.putExtra("value", (Serializable) map.get("value"));
            intent.putExtra("key", "notice");
        } else {
            intent.putExtra("value", (Serializable) new ArrayList());
            intent.putExtra("key", "notice");
        }
        mBaseActivity.startActivity(intent);
    }

    /**
     * Request ids for the shared callback in postServer(AsynEntity): 17 submit, 18 upload token,
     * 19 upload-key record, 20 notice list. Loading and error handling apply to 17, 18 and 19
     * only.
     */
    private final int server_flag = 17;
    private int flag_qiniu_token = 18;
    private int flag_upload_img = 19;
    private int flag_tzgglist = 20;

    /**
     * Builds the add request from the current form fields and the pending attachment, then sends
     * it under server_flag.
     */
    public void postServer(String id, int isDraft) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010085");
        entity.setProtocolCode("0001");

        TZGGSendParam sendparam = new TZGGSendParam();
        sendparam.setSendid("");
        sendparam.setSendtype("2");
        sendparam.setSendobjecttype("5");
        sendparam.setGrouptype("2");
        // tzgg_send_object_id is set only in onResume, for example "11,33," for two chosen users,
        // and is "" before any selection; trim leaves the trailing comma.
        sendparam.setObjectid(tzgg_send_object_id.trim());
        sendparam.setObjectname(this.tzgg_send_input_object_txt.getText().toString());
        sendparam.setSelectclass("");
        sendparam.setMsgid("");
        sendparam.setNoticetype("1");
        sendparam.setNoticetitle(this.tzgg_send_title_txt.getText().toString());
        sendparam.setNoticecontent(this.tzgg_send_content_txt.getText().toString());
        sendparam.setIsable("0");
        // 0 publishes, 1 saves a draft.
        sendparam.setIsdraft(isDraft + "");

        // With an attachment, its file name is also sent as the save path; after a completed
        // upload both hold the upload key. Without one, or before its upload completes, every
        // file field is sent as an empty string.
        if (photoItem != null && !StringUtils.isEmpty(photoItem.getFileName())) {
            sendparam.setNoticefile("1");
            sendparam.setFilename(photoItem.getFileName());
            sendparam.setFilesize(photoItem.getFileSize());
            sendparam.setFiletype(photoItem.getFiletype());
            sendparam.setSavepath(photoItem.getFileName());
        } else {
            sendparam.setNoticefile("");
            sendparam.setFilename("");
            sendparam.setFilesize("");
            sendparam.setFiletype("");
            sendparam.setSavepath("");
        }
        sendparam.setFlag("add");
        entity.setUserValue(sendparam);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    /**
     * Asks for the logged-in user's notices with msgid "-1", an empty title and the isDraft of the
     * last submit; the result is not shown here but broadcast from onServerSuc.
     */
    public void getTZGGList() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultTZGG.class);
        entity.setBussinessCode("00010089");
        entity.setProtocolCode("0001");
        TZGGRequestParam param = new TZGGRequestParam();
        param.setMsgid("-1");
        param.setLoginId(UserInfoCache.getInstance().getLOGINID());
        param.setIsdraft(isDraft + "");
        param.setNoticeTitle("");
        entity.setUserValue(param);

        entity.setFlag(flag_tzgglist);
        postServer(entity);
    }

    /**
     * All requests share this callback; each method compares asynType with the flag set on the
     * entity to decide what to do.
     */
    public void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity,
                new AsynCallBack() {

                    @Override
                    public void showLoading(int asynType) {
                        // The list request (flag 20) shows no loading dialog.
                        if (asynType == server_flag ||
                                asynType == flag_upload_img ||
                                asynType == flag_qiniu_token) {
                            TZGGManagerSendControl.this.showLoading(null, R.string.loadingtext_prompt);
                        }
                    }

                    @Override
                    public void onServerSuc(Object data, int asynType) {
                        if (server_flag == asynType) {
                            // The toast depends on isDraft as it stands when the response arrives:
                            // 0 for published, 1 for draft.
                            if (isDraft == 0) {
                                ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.tzggfbcg));
                            } else if (1 == isDraft) {
                                ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.tzggcgfbcg));
                            }
                            // Clears the form and the attachment preview. The recipient text is
                            // cleared, but map and tzgg_send_object_id keep the old selection, so
                            // the next onResume fills the text in again.
                            tzgg_send_input_object_txt.setText("");
                            tzgg_send_title_txt.setText("");
                            tzgg_send_content_txt.setText("");
                            tzgg_send_fujian_txt.setText("");
                            tzgg_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
                            tzgg_send_fujian_layout.setVisibility(View.GONE);
                            photoItem = null;
                            // The list refresh runs only after a successful submit.
                            getTZGGList();

                        } else if (asynType == flag_upload_img) {

                        } else if(asynType == flag_qiniu_token){
                            // Only the first token in the returned list is used.
                            ResultQiNiuToken tag = (ResultQiNiuToken)data;
                            uploadToQNByTask(tag.getData().get(0));
                        }else if (asynType == flag_tzgglist) {
                            // Broadcasts NoticeAddList with key "0" or "1" taken from isDraft and
                            // value the returned list; this control handles only
                            // SendNoticeObjectAddList, not this event.
                            ResultTZGG entity = (ResultTZGG) data;
                            Map<String, Object> map = new HashMap<>();
                            map.put("key", "" + isDraft);
                            map.put("value", entity.getData());
                            SimpleEvent simpleEvent = new SimpleEvent();
                            simpleEvent.setCode(SimpleEvent.UserEventType.NoticeAddList);
                            simpleEvent.setMsg(map);
                            EventBus.getDefault().post(simpleEvent);
                        }
                    }

                    @Override
                    public void onServerComplete(int asynType) {
                    }

                    @Override
                    public void hiddenLoading(int asynType) {
                        if (asynType == server_flag ||
                                asynType == flag_upload_img
                                || asynType == flag_qiniu_token) {
                            hideLoading();
                        }

                    }

                    @Override
                    public AsynEntity.PromptType onException(int asynType) {
                        // Calls hiddenException for flags 17 to 19; every flag gets the Default
                        // prompt.
                        if (asynType == server_flag ||
                                asynType == flag_upload_img
                                || asynType == flag_qiniu_token) {
                            hiddenException();
                        }
                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public AsynEntity.PromptType onEmpty(int asynType) {
                        return AsynEntity.PromptType.Default;
                    }

                });
    }

    /**
     * Packs the three activity-result values into an ActivityResult and passes them to
     * onControlResult, which hands them to the gallery helper.
     */
    public void onChildrenResult(int requestCode, int resultCode, Intent intent) {
        ActivityResult result = new ActivityResult();
        result.setIntent(intent);
        result.setRequestCode(requestCode);
        result.setResultCode(resultCode);
        onControlResult(result);
    }

    /**
     * The pending attachment. Its file name stays empty until an upload completes, and postServer
     * sends the file fields only when that name is non-empty.
     */
    private RequestRYQEntity photoItem;
    private volatile String mImgPath;

    /**
     * The helper's showPath callback receives the chosen image path; the attachment entry is then
     * built and an upload token requested.
     */
    private void onControlResult(ActivityResult result) {
        GallerySelectUtils.getInstance().onActivityResult(null,result.getRequestCode(), result.getResultCode(), result.getIntent(), mBaseActivity, new GallerySelectUtils.PhotoCB() {
            @Override
            public void showPath(String path) {
                mImgPath = path;
                // A new selection replaces any earlier attachment entry.
                photoItem = new RequestRYQEntity();

                photoItem.setFileName("");
                File file = new File(mImgPath);
                // File.length() gives 0 for a path that does not exist, so the size is then sent
                // as "0".
                photoItem.setFileSize("" + file.length());
                // The type is the text after the last dot of the file name, e.g. "IMG_1.jpeg"
                // gives "jpeg"; a name without a dot gives "".
                photoItem.setFiletype(file.getName().lastIndexOf(".") < 0 ? "" : file.getName()
                        .substring(file.getName().lastIndexOf(".")).substring(1));

                // 获取上传token
                getServerQNToken();
            }
        });
    }

    /**
     * The token reply comes back under flag_qiniu_token, and onServerSuc then starts
     * uploadToQNByTask with it.
     */
    private void getServerQNToken() {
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
     * 记录已上传图片的key并提交给服务器
     *
     */
    protected void uploadImgKey(QiNiuToken token, final String imgKey) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010108");
        entity.setProtocolCode("0001");
        photoItem.setSavePath(imgKey);
        photoItem.setFileName(imgKey);

        Message msg = new Message();
        msg.obj = imgKey;
        msg.what = 0;
        myHandler.sendMessage(msg);

        entity.setUserValue(photoItem);
        entity.setFlag(flag_upload_img);
        postServer(entity);
    }

    /**
     * Shared between the upload callback and the lifecycle: onUserInit sets it to false,
     * onUserRecycle to true.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

    /**
     * Called from onServerSuc with the first returned token; it reads mImgPath as set by showPath.
     */
    protected void uploadToQNByTask(QiNiuToken token) {
        // 设置默认后缀
        String imgKey;
        // The suffix defaults to the first supported type; the loop takes the first entry that
        // mImgPath ends with.
        String suffix = AppConsts.SUPPORT_IMG_TYPE1[0];
        for (String temp : AppConsts.SUPPORT_IMG_TYPE1) {
            if (mImgPath.endsWith(temp)) {
                suffix = temp;
                break;
            }
        }
        // The key is the account, then the current milliseconds, then the suffix, e.g. account
        // "t1", time 1234 and suffix ".png" give "t11234.png".
        imgKey = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + suffix;

        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, imgKey,
                String.valueOf(token.getPhotoToken()), new QiNiuManager.QiNiuCB() {
                    @Override
                    public boolean isUpCompletion() {
                        return true;
                    }

                    @Override
                    public void progress(String key, double percent) {
                        // Scales percent by 100 and truncates it, so 0.456 becomes 45.
                        progressBar.setProgress((int) (percent * 100));
                    }

                    @Override
                    public void complete(final String key, ResponseInfo info, JSONObject response) {
                        // On success the key is stored as the file name, which makes the next
                        // submit include the attachment, and is shown through myHandler; on
                        // failure the error is toasted and the bar hidden on the UI thread.
                        if (info.isOK()) {
                            // photoItem is null when the attachment was deleted or the control
                            // recycled during the upload; the key is then dropped.
                            if (photoItem == null) {
                                return;
                            }
                            photoItem.setFileName(key);
                            // A message with what 0 carries the key to myHandler, which does the
                            // view updates.
                            Message msg = new Message();
                            msg.obj = key;
                            msg.what = 0;
                            myHandler.sendMessage(msg);
                        } else {
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(mBaseActivity, info.error);
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public boolean isProgress() {
                        // The bar is looked up in the activity and made visible only while
                        // progressBar is still null.
                        if (progressBar == null) {
                            progressBar = (ProgressBar) mBaseActivity.findViewById(R.id.tzgg_send_progress);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }

                    @Override
                    public boolean isCancelled() {
                        // Cancellation depends only on this flag. It is set to true when the
                        // control is recycled.
                        return mIsCancelQINiu.get();
                    }
                });
    }

    private final String DEFAULT = "-1";
    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the Looper of the
     * thread that creates this control; only what 0 is handled.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // sendList is null after recycle, so a late message does nothing.
            if (msg.what == 0 && sendList != null) {
                String urls = (String) msg.obj;
                // Cleared first so that the list holds just the newest key.
                sendList.clear();
                sendList.add(urls);
                updateAdapter( sendList);
            }
        };
    };

    /**
     * 更新附件显示
     *
     * @param datas
     */
    private void updateAdapter(List<String> datas) {
        // A null or empty list leaves the preview untouched.
        if (datas != null && datas.size() > 0) {
            if (tzgg_send_fujian_layout != null) {
                tzgg_send_fujian_layout.setVisibility(View.VISIBLE);
            }
            if (tzgg_send_fujian_txt != null) {
                tzgg_send_fujian_txt.setText(datas.get(0));
            }
            if(mBaseActivity != null){
                // The thumbnail URL is the fujian_address string followed by the key, passed
                // through QiNiuImageUtil.getThumbnail.
                loadImg(QiNiuImageUtil.getThumbnail(mBaseActivity.getString(R.string.fujian_address) +datas.get(0)),tzgg_send_fujian_img);
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads url into iv with the signin_local_gallry drawable in all three placeholder slots; an
     * empty url leaves iv as it is.
     */
    public void loadImg(String url, ImageView iv) {
        if (!StringUtils.isEmpty(url)) {
            UniversalImageLoader.getInstance().getImageLoader()
                    .displayImage(url,iv,UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry,
                            R.drawable.signin_local_gallry,R.drawable.signin_local_gallry,60),
                            null);
        }
    }

    /**
     * Rebuilds the recipient fields from map each time; with no map the text is emptied.
     */
    public void onResume() {
        if (map == null) {
            this.tzgg_send_input_object_txt.setText("");
        } else {
            // Reset first so that ids from an earlier selection do not pile up.
            tzgg_send_object_id = "";
            String SendObject = "";
            List<RequestFSDXListItem> selectList = (List<RequestFSDXListItem>) map.get("value");
            for (int i = 0; i < selectList.size(); i++) {
                RequestFSDXListItem item = selectList.get(i);
                // Only selected items count. With A (id 11, Ann) selected, B unselected and C (id
                // 33, Cy) selected, the ids become "11,33," and the text "Ann,Cy".
                if (item.isSelect()) {
                    tzgg_send_object_id += item.getLoginId() + ",";
                    SendObject += item.getRealName() + ",";
                }
            }
            // 去掉末尾的逗号
            this.tzgg_send_input_object_txt.setText(SendObject.isEmpty() ? "" : SendObject.substring(0,
                    SendObject.length() - 1));
        }
    }

    /**
     * Consumes every hover event on the recipient text by returning true; enter and exit do
     * nothing.
     */
    @Override
    public boolean onHover(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                break;
        }
        return true;
    }
}
