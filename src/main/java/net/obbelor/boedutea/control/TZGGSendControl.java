/*
 * Drives a screen for composing a notice: the user picks recipients, enters a title and content,
 * optionally attaches one image, and sends the notice either as published (isDraft 0) or as a
 * draft (isDraft 1). Recipient choices arrive as a map through an EventBus SendObjectAdd event,
 * and onResume turns that map into display text and a comma-terminated id list. A picked image is
 * uploaded in three asynchronous steps: first a Qiniu token is fetched from the server, then the
 * file is uploaded with it, and then a Handler message on the control's thread shows the uploaded
 * key. Server calls share one callback and are told apart by integer flags. After a successful
 * send, the form is reset and the notice list is requested again for the same isDraft value, and
 * the result is broadcast as a NoticeAddList event.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXActivity;
import net.obbelor.boedutea.activity.FSDXListActivity;
import net.obbelor.boedutea.activity.FSDXPersonActivity;
import net.obbelor.boedutea.adapter.FuJianListAdapter;
import net.obbelor.boedutea.bean.jspj.StuInfoBean;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.PersonParItem;
import net.obbelor.boedutea.entity.PersonStuItem;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestRYQEntity;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.entity.ResultTZGG;
import net.obbelor.boedutea.entity.TZGGRequestParam;
import net.obbelor.boedutea.entity.TZGGSendParam;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.url.UrlTool;
import net.obbelor.boedutea.utils.GallerySelectUtils;
import net.obbelor.boedutea.utils.QiNiuImageUtil;
import net.obbelor.boedutea.utils.UniversalImageLoader;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * <p>
 * 类说明 通知发布Control
 * </p>
 */
public class TZGGSendControl extends BaseControl implements View.OnClickListener, View.OnHoverListener {

    /**
     * Recipient selection taken from the last SendObjectAdd event, with keys "type", "objecttype",
     * "value", "classindex" and "classcode"; it is null until an event arrives and again after a
     * successful send.
     */
    private Map<String, Object> map;
    /**
     * Holds the uploaded attachment key; the handler replaces its contents, so it has at most one
     * entry, and it is null after recycling.
     */
    private List<String> sendList;

    private ImageView tzgg_add_object;//添加对象
    private ImageView tzgg_send_fujian_del;//取消
    private ImageView tzgg_send_fujian_img;//附件 显示 图片
    private EditText tzgg_send_title_txt;//标题
    private EditText tzgg_send_content_txt;//内容
    private TextView tzgg_send_input_object_txt;//显示选中对象
    private TextView tzgg_fujian_txt;
    private TextView tzgg_send_fujian_txt;//显示附件名称路径
    private Button tzgg_send_ok_btn;//发布
    private Button tzgg_send_canel_btn;//草稿箱
    private LinearLayout tzgg_fujian_img;//没有附件时
    private LinearLayout tzgg_send_fujian_layout;//有附件时的布局

    private FuJianListAdapter mFJAdapter;
    /**
     * Filled by onResume as ids each followed by a comma, for example "c1,c2,"; only whitespace is
     * trimmed before it is sent.
     */
    private String tzgg_send_object_id = "";//对象id
    /**
     * Set only for a personal ("type" 2) selection and reset to empty on every onResume.
     */
    private String classcode;//选中的班级

    private String fjStrName = "";
    /**
     * Attachment metadata for the send request; its file name stays empty until the upload
     * succeeds, so sending earlier omits the attachment.
     */
    private RequestRYQEntity photoItem;// 添加图片时信息
    /**
     * The four flags tag requests so the shared callback in postServer(AsynEntity) can route
     * loading, errors and results.
     */
    private final int server_flag = 17;// 发送发布通知的接口flag
    private int flag_qiniu_token = 18;
    private int flag_upload_img = 19;
    private int flag_tzgglist = 20;//通知列表
    private ListView mlv;

    /**
     * Kept after the send button is pressed so the success handler and getTZGGList can tell
     * publish (0) from draft (1).
     */
    private int isDraft;
    /**
     * Volatile so a path written in the gallery callback is visible when the upload reads it on
     * the token callback's thread.
     */
    private volatile String mImgPath;
    private CreateAlbumWindow mWindow;
    private ProgressBar progressBar;
    private final String DEFAULT = "-1";
    /**
     * Polled by the upload through isCancelled(); the shown code only reads it.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this control, so upload
     * results are applied to views on that thread.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A null sendList means the control was recycled, so a late upload result is dropped.
            if (msg.what == 0 && sendList != null) {// 上传成功，显示
                String tempPath = (String) msg.obj;
                // Clearing first keeps only the newest uploaded key, which updateAdapter shows as
                // item 0.
                sendList.clear();
                sendList.add(tempPath);
                updateAdapter(sendList);
            }
        }
    };

    /**
     * EventBus接受通知
     *
     * @param object
     */
    @Override
    public void onEventMainThread(Object object) {
        // Only SendObjectAdd events are handled; the map is stored and read later by onResume and
        // by the send and selection paths.
        if (object instanceof SimpleEvent) {
            SimpleEvent event = (SimpleEvent) object;
            if (event.getCode() == SimpleEvent.UserEventType.SendObjectAdd) {
                // The cast is unchecked, so the event payload must be a Map with String keys.
                map = (Map<String, Object>) event.getMsg();
            }
        }
    }

    /**
     * 回收
     */
    @Override
    protected void onUserRecycle() {
        // Releases lists, the selection map, attachment data and view references when the control
        // is recycled.
        if (sendList != null) {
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

    /**
     * 初始化方法
     */
    @Override
    protected void onUserInit(View view) {
        // initContent must run before initView and the request, because it binds the views and the
        // list adapter; initView creates sendList, which the handler needs before any upload
        // message.
        initContent();
        initView();
        getDepartmentData();
        getAllTeaData();
    }
    private void getAllTeaData() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    /**
     * <p>
     * 方法功能说明：初始化变量
     * </p>
     * 
     */
    public void initContent() {
        // Looks up the form views in mRootView, registers this control as their click listener,
        // and attaches a new FuJianListAdapter to the attachment list.
        tzgg_send_input_object_txt = (TextView) mRootView
                .findViewById(R.id.tzgg_send_input_object_txt);
        tzgg_send_input_object_txt.setOnClickListener(this);
        tzgg_send_input_object_txt.setOnHoverListener(this);

        tzgg_send_title_txt = (EditText) mRootView
                .findViewById(R.id.tzgg_send_title_txt);

        tzgg_send_content_txt = (EditText) mRootView
                .findViewById(R.id.tzgg_send_content_txt);

        tzgg_fujian_img = (LinearLayout) mRootView
                .findViewById(R.id.tzgg_fujian_img);
        tzgg_fujian_img.setOnClickListener(this);
        tzgg_fujian_txt = (TextView) mRootView
                .findViewById(R.id.tzgg_fujian_txt);
        tzgg_fujian_txt.setOnClickListener(this);

        tzgg_send_ok_btn = (Button) mRootView
                .findViewById(R.id.tzgg_send_ok_btn);
        tzgg_send_ok_btn.setOnClickListener(this);

        tzgg_send_canel_btn = (Button) mRootView
                .findViewById(R.id.tzgg_send_canel_btn);
        tzgg_send_canel_btn.setOnClickListener(this);

        tzgg_add_object = (ImageView) mRootView
                .findViewById(R.id.tzgg_add_object);
        tzgg_add_object.setOnClickListener(this);

        mlv = (ListView) mRootView.findViewById(R.id.tzgg_send_fujian_list);
        mFJAdapter = new FuJianListAdapter(mBaseActivity);
        mlv.setAdapter(mFJAdapter);

    }

    public void initView() {
        sendList = new ArrayList<String>();
        tzgg_send_fujian_layout = (LinearLayout) mRootView
                .findViewById(R.id.tzgg_send_fujian_layout);
        tzgg_send_fujian_del = (ImageView) mRootView
                .findViewById(R.id.tzgg_send_fujian_del);
        tzgg_send_fujian_del.setOnClickListener(this);
        tzgg_send_fujian_img = (ImageView) mRootView
                .findViewById(R.id.tzgg_send_fujian_img);
        tzgg_send_fujian_txt = (TextView) mRootView
                .findViewById(R.id.tzgg_send_fujian_txt);
    }
    /**
     * Requests the department tree with OkHttp while a loading indicator is shown; the callbacks
     * run on OkHttp's thread, so toasts and view work are posted to the UI thread.
     */
    private void getDepartmentData() {

        showLoading(null, R.string.loadingtext_prompt);
        final UrlTool urlTool = new UrlTool();
        String qj_url = urlTool.getQj_url();

        // The organisation id is fixed here and sent as the orguuid query parameter.
        String orguuid = "8773860645f744368b5e";
        String url_address = qj_url + "bicp/api/bacs/queryDepartmentInfoTree.action?orguuid=" + orguuid;
        System.out.print("getDepartmentData:" + url_address);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url_address).build();
        okhttp3.Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mBaseActivity, "查询部门信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread before switching threads, because the
                // response object is then used only for its status.
                final String string = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            StuInfoBean stuInfoBean = gson.fromJson(string, StuInfoBean.class);
                            String status = stuInfoBean.getStatus();
                            // Only failure cases show a toast: an HTTP error, a status other than
                            // "SUCCESS", or a null result; a SUCCESS with a result only hides the
                            // loading indicator.
                            if (status.equals("SUCCESS")) {
                                if (stuInfoBean.getResult() == null) {
                                    Toast.makeText(mBaseActivity, "查询部门信息失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mBaseActivity, "查询部门信息失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mBaseActivity, "查询部门信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 响应用户事件
     */
    public void onClick(View view) {
        // Routes taps by view id; both attachment views open the same gallery picker, and both
        // send buttons run the same checks and differ only in the isDraft value.
        switch (view.getId()) {
            case R.id.tzgg_send_input_object_txt:
                intentSelectFragment();// 选择对象
                break;

            case R.id.tzgg_add_object:
                showDialog();
                break;

            case R.id.tzgg_fujian_img:
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;

            case R.id.tzgg_fujian_txt:
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;

            case R.id.tzgg_send_ok_btn:
                // isDraft is set before validation, so it keeps its new value even when a check
                // stops the send.
                isDraft = 0;
                if (tzgg_send_input_object_txt.getText().toString() == null || "".equals(tzgg_send_input_object_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qxzfsdx),Toast.LENGTH_SHORT).show();
                }else if (tzgg_send_title_txt.getText().toString() == null || "".equals(tzgg_send_title_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrtzggbt),Toast.LENGTH_SHORT).show();
                }else if (tzgg_send_content_txt.getText().toString() == null || "".equals(tzgg_send_content_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrtzggnr),Toast.LENGTH_SHORT).show();
                }else {
                    // Checks run in order (recipients, title, content), and only the first empty
                    // field gets a toast; postServer runs only when all three have text.
                    postServer(DEFAULT, isDraft);
                }
                break;

            case R.id.tzgg_send_canel_btn:
                // Same path as publishing, with isDraft 1 so the server stores the notice as a
                // draft.
                isDraft = 1;
                if (tzgg_send_input_object_txt.getText().toString() == null || "".equals(tzgg_send_input_object_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qxzfsdx),Toast.LENGTH_SHORT).show();
                }else if (tzgg_send_title_txt.getText().toString() == null || "".equals(tzgg_send_title_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrtzggbt),Toast.LENGTH_SHORT).show();
                }else if (tzgg_send_content_txt.getText().toString() == null || "".equals(tzgg_send_content_txt.getText().toString())){
                    Toast.makeText(mBaseActivity,mBaseActivity.getResources().getString(R.string.qsrtzggnr),Toast.LENGTH_SHORT).show();
                }else {
                    postServer(DEFAULT, isDraft);
                }
                break;

            case R.id.tzgg_send_fujian_del:
                // Dropping photoItem makes postServer send empty file fields, and an upload still
                // running finds photoItem null and discards its result; sendList is left
                // unchanged.
                photoItem = null;
                tzgg_send_fujian_txt.setText("");
                tzgg_send_fujian_img
                        .setImageResource(R.drawable.signin_local_gallry);
                tzgg_send_fujian_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 对选中对象进行弹框
     */
    public void showDialog() {
        // The dialog is shown before its window gets the custom layout; the two rows then open
        // either the student/parent picker or the teacher list and dismiss the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity)
                .create();
        alertDialog.show();
        Window window = alertDialog.getWindow();

        window.setContentView(R.layout.dialog_change_notification);
        TextView stuParent = (TextView) window
                .findViewById(R.id.id_send_stu_parent);
        stuParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentSelectFragment();
                alertDialog.dismiss();
            }
        });
        TextView teacher = (TextView) window.findViewById(R.id.id_send_teacher);
        teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The teacher list always gets key "notice"; its "value" is the current selection
                // or an empty list when nothing has been chosen.
                Intent intent = new Intent(mBaseActivity, FSDXListActivity.class);
                if (map != null)
                {
                    intent.putExtra("value", (Serializable) map.get("value"));
                    intent.putExtra("key", "notice");
                }
                else
                {
                    intent.putExtra("value", (Serializable) new ArrayList<>());
                    intent.putExtra("key", "notice");
                }
                mBaseActivity.startActivity(intent);
                alertDialog.dismiss();
            }
        });

    }

    /** 进入选择对象 */
    public void intentSelectFragment() {
        // With no stored selection or empty recipient text, the picker opens fresh with an empty
        // key; otherwise the previous choice is passed back so it can be shown again.
        if (map == null || TextUtils.isEmpty(tzgg_send_input_object_txt.getText().toString())) {
            Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
            intent.putExtra("key", "");
            intent.putExtra("isupdate", "-1");
            mBaseActivity.startActivity(intent);
        } else {
            // Type "1" is a class selection and reopens FSDXActivity; type "2" is a personal
            // selection and opens FSDXPersonActivity.
            if ("1".equals(map.get("type").toString())) {
                Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
                intent.putExtra("key", map.get("objecttype").toString());
                intent.putExtra("value", (Serializable) map.get("value"));
                intent.putExtra("isupdate", "-1");
                mBaseActivity.startActivity(intent);
            } else if ("2".equals(map.get("type").toString())) {
                Intent intent = new Intent(mBaseActivity,
                        FSDXPersonActivity.class);
                intent.putExtra("key", map.get("objecttype").toString());
                intent.putExtra("isupdate", "-1");
                // classindex and value are added only for objecttype "1" or "2"; any other
                // objecttype opens the person picker with just key and isupdate.
                if ("1".equals(map.get("objecttype").toString())) {
                    intent.putExtra("classindex", map.get("classindex")
                            .toString());
                    intent.putExtra("value", (Serializable) map.get("value"));
                } else if ("2".equals(map.get("objecttype").toString())) {
                    intent.putExtra("classindex", map.get("classindex")
                            .toString());
                    intent.putExtra("value", (Serializable) map.get("value"));
                }
                mBaseActivity.startActivity(intent);
            }
        }
    }

    /** 传值 */
    public void postServer(String sendid, int isDraft) {
        // Builds the send request from the form and the stored map, so map must be non-null; the
        // click checks rely on onResume leaving the recipient text empty whenever map is null.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010085");
        entity.setProtocolCode("0001");

        TZGGSendParam param = new TZGGSendParam();
        // The sendid argument is not read; the request always carries an empty sendid.
        param.setSendid(""); // *
        // A missing "type" or "objecttype" key would throw here, because toString is called on the
        // map value.
        param.setSendtype(map.get("type").toString()); // *type=1, 班级 2,个人
        param.setSendobjecttype(map.get("objecttype").toString());
        // sendobjecttype=1,2,3
        // 表示家长，学生，家长和学生
        param.setGrouptype("2");
        // objectid is the comma-terminated list built in onResume, such as "c1,c2,"; trim removes
        // only surrounding whitespace.
        param.setObjectid(tzgg_send_object_id.trim());
        param.setObjectname(tzgg_send_input_object_txt.getText().toString());
        // classcode is empty for class selections and comes from the map for personal selections.
        param.setSelectclass(classcode);
        param.setMsgid(""); // *
        param.setNoticetype("1");
        param.setNoticetitle(tzgg_send_title_txt.getText().toString());//标题
        param.setNoticecontent(tzgg_send_content_txt.getText().toString());//内容
        param.setIsable("0");
        // 是否为草稿0 发布， 1草稿
        param.setIsdraft(isDraft + "");
        // The attachment is included only after an upload has set the file name to its storage
        // key; savepath gets the same key.
        if (photoItem != null && !TextUtils.isEmpty(photoItem.getFileName())) {
            param.setNoticefile("1");
            param.setFilename(photoItem.getFileName());
            param.setFilesize(photoItem.getFileSize());
            param.setFiletype(photoItem.getFiletype());
            param.setSavepath(photoItem.getFileName());
        } else {
            param.setNoticefile("");
            param.setFilename("");
            param.setFilesize("");
            param.setFiletype("");
            param.setSavepath("");
        }
        param.setFlag("add");

        entity.setUserValue(param);
        // Flag 17 tells the shared callback to show loading and to reset the form on success.
        entity.setFlag(server_flag);
        postServer(entity);
    }
    /**请求通知列表*/
    public void getTZGGList() {
        // Requests the notice list for the current isDraft value with msgid "-1" and an empty
        // title filter, tagged with flag 20.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultTZGG.class);
        entity.setBussinessCode("00010089");
        entity.setProtocolCode("0001");

        TZGGRequestParam param = new TZGGRequestParam();

        param.setMsgid("-1");
        param.setLoginId(UserInfoCache.getInstance().getLOGINID());
        // Uses the isDraft value of the last send, so after a draft is saved the draft list is
        // refreshed.
        param.setIsdraft(isDraft+"");// 0为发布，1的草稿箱
        param.setNoticeTitle("");//按标题查询通知

        entity.setUserValue(param);
        entity.setFlag(flag_tzgglist);
        postServer(entity);
    }

    /**
     * Sends any prepared entity through AsynServerManager with one callback that branches on the
     * entity's flag.
     */
    public void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                // Loading and error prompts are shown only for send, token and image-record
                // requests (17, 18, 19); a list refresh (20) runs without an indicator.
                if (server_flag == flag || flag_upload_img == flag
                        || flag_qiniu_token == flag) {
                    TZGGSendControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void hiddenLoading(int flag) {
                if (server_flag == flag || flag_upload_img == flag
                        || flag_qiniu_token == flag) {
                    TZGGSendControl.this.hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (server_flag == flag || flag_upload_img == flag
                        || flag_qiniu_token == flag) {
                    TZGGSendControl.this.hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerSuc(Object returnObj, int flag) {
                // The success toast depends on isDraft, and any other value shows none.
                if (server_flag == flag) {
                    if (isDraft == 0)
                    {
                        ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.tzggfbcg));
                    }else if (1==isDraft) {
                        ToastUtils.show(mBaseActivity,mBaseActivity.getResources().getString(R.string.tzggcgfbcg));
                    }
                    // Resets the form so the next notice starts empty; clearing map also makes
                    // onResume blank the recipient text.
                    tzgg_send_input_object_txt.setText("");
                    tzgg_send_title_txt.setText("");
                    tzgg_send_content_txt.setText("");
                    tzgg_send_fujian_txt.setText("");
                    tzgg_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
                    tzgg_send_fujian_layout.setVisibility(View.GONE);
                    photoItem = null;
                    if (map != null) {
                        map.clear();
                        map = null;
                    }
                    //刷新界面
                    getTZGGList();
                } else if (flag == flag_upload_img) {
                    // 图片信息上传完成后无需处理
                } else if (flag == flag_qiniu_token) {
                    // Uses the first token in the returned data list, then starts the file upload
                    // with it.
                    QiNiuToken token = ((ResultQiNiuToken) returnObj).getData().get(0);
                    uploadToQNByTask(token);
                }
                else if(flag==flag_tzgglist)
                {
                    // Wraps the list with its isDraft value as a string key, for example
                    // {"key":"1","value":data} for drafts, and broadcasts it as NoticeAddList for
                    // listening screens.
                    ResultTZGG resultTZGG=(ResultTZGG)returnObj;
                    Map<String,Object> obj=new HashMap<>();
                    obj.put("key",isDraft+"");
                    obj.put("value",resultTZGG.getData());
                    SimpleEvent event=new SimpleEvent();
                    event.setCode(SimpleEvent.UserEventType.NoticeAddList);
                    event.setMsg(obj);
                    EventBus.getDefault().post(event);

                }
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) {
            }
        });
    }

    /**
     * Packs the activity result into an ActivityResult and hands it to onControlResult for the
     * gallery helper.
     */
    public void onChildrenResult(int requestCode, int resultCode, Intent intent) {
        ActivityResult result = new ActivityResult();
        result.setIntent(intent);
        result.setRequestCode(requestCode);
        result.setResultCode(resultCode);
        onControlResult(result);
    }

    private void onControlResult(ActivityResult result) {
        // The gallery helper handles the result and calls showPath with the chosen image's path.
        GallerySelectUtils.getInstance().onActivityResult(null,
                result.getRequestCode(), result.getResultCode(),
                result.getIntent(), mBaseActivity,
                new GallerySelectUtils.PhotoCB() {

                    @Override
                    public void showPath(String path) {
                        // A new photoItem replaces any earlier one, with an empty file name until
                        // the upload finishes.
                        mImgPath = path;
                        photoItem = new RequestRYQEntity();
                        photoItem.setFileName("");
                        File photo = new File(mImgPath);
                        photoItem.setFileSize("" + photo.length());
                        // Takes the text after the last dot as the type, for example "IMG_01.jpg"
                        // gives ".jpg" and then "jpg"; a name with no dot makes lastIndexOf return
                        // -1 and substring throw.
                        String photoExtName = photo.getName().substring(
                                photo.getName().lastIndexOf("."));
                        photoExtName = photoExtName.substring(1);
                        photoItem.setFiletype(photoExtName);

                        // Uploading can start only after the token request (flag 18) succeeds; its
                        // callback calls uploadToQNByTask.
                        getServerQNToken();
                    }
                });
    }

    /**
     * Requests an upload token with no parameters; its result is handled in the flag 18 branch of
     * the shared callback.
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

    /************************************** 七牛相关 使用异步 ***********************************/
    protected void uploadToQNByTask(final QiNiuToken token) {
        // Uses the first supported suffix the path ends with, or the first entry of
        // SUPPORT_IMG_TYPE1 when none match.
        String suffix = AppConsts.SUPPORT_IMG_TYPE1[0];
        for (String type : AppConsts.SUPPORT_IMG_TYPE1) {
            if (mImgPath.endsWith(type)) {
                suffix = type;
                break;
            }
        }

        // The storage key joins the account, the current time in milliseconds and the suffix, so
        // two uploads by one account get different keys unless they start in the same millisecond.
        final String temp = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + suffix;

        // The Qiniu callbacks may run off the UI thread, so success goes through myHandler and
        // failure through runOnUiThread.
        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, temp,
                String.valueOf(token.getPhotoToken()), new QiNiuManager.QiNiuCB() {

                    @Override
                    public void progress(String key, final double percent) {
                        // percent is a fraction, so 0.42 shows as 42 on the progress bar.
                        progressBar.setProgress((int) (percent * 100));
                    }

                    @Override
                    public boolean isProgress() {
                        // The progress bar is found and shown lazily on the first progress check
                        // and kept afterwards; updateAdapter or a failure hides it again.
                        if (progressBar == null) {
                            progressBar = (ProgressBar) mBaseActivity
                                    .findViewById(R.id.tzgg_send_progress);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }

                    @Override
                    public boolean isCancelled() {
                        return mIsCancelQINiu.get();
                    }

                    @Override
                    public void complete(String key, final ResponseInfo info,
                                         JSONObject response) {
                        // A successful upload stores the key in photoItem, which marks the
                        // attachment for postServer, and sends message 0 so the handler shows it.
                        if (info.isOK()) {
                            RequestRYQEntity item = photoItem;
                            // photoItem is read into a local once, because the delete button or a
                            // finished send can set the field to null at any time.
                            if (item == null) {
                                return;
                            }
                            item.setFileName(key);
                            Message msg = new Message();
                            msg.obj = key;
                            msg.what = 0;
                            myHandler.sendMessage(msg);
                        } else {
                            // On failure, the upload error text is shown as a toast and the
                            // progress bar is hidden; photoItem keeps an empty file name, so a
                            // send goes without the attachment.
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
                    public boolean isUpCompletion() {
                        return true;
                    }
                });

    }

    /**
     * Sets the key as both save path and file name on photoItem, shows it through the handler, and
     * posts the item with flag 19, whose success branch does nothing; photoItem must be non-null
     * here.
     */
    protected void uploadImgKey(final QiNiuToken token, String imgKey) {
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

    /************************************** 七牛相关 使用异步 ***********************************/

    private void updateAdapter(List<String> list) {
        // Only a non-empty list changes the views: it shows the attachment layout and the key
        // text, loads a thumbnail from the fujian_address string plus the key, and hides the
        // progress bar.
        if (list != null && list.size() > 0) {
            if (tzgg_send_fujian_layout != null) {
                tzgg_send_fujian_layout.setVisibility(View.VISIBLE);
            }
            if (tzgg_send_fujian_txt != null) {
                tzgg_send_fujian_txt.setText(list.get(0));
            }
            if (mBaseActivity != null) {
                String ns = mBaseActivity.getString(R.string.fujian_address);
                loadImg(QiNiuImageUtil.getThumbnail(ns + list.get(0)), tzgg_send_fujian_img);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing for an empty URL; the same gallery drawable is used as the placeholder for
     * loading, empty URI and failure.
     */
    public void loadImg(String url, ImageView iv) {
        if (!TextUtils.isEmpty(url)) {
            UniversalImageLoader.getInstance().getImageLoader().displayImage(url, iv,
                    UniversalImageLoader.getInstance()
                            .displayOption(R.drawable.signin_local_gallry, R.drawable.signin_local_gallry,
                                    R.drawable.signin_local_gallry, 60), null);
        }
    }

    public void onResume() {
        // With no selection, the recipient text and classcode are cleared, which makes the send
        // checks stop at the first field.
        if (map == null) {
            tzgg_send_input_object_txt.setText("");
            classcode = "";
        } else {
            tzgg_send_object_id = "";
            classcode = "";
            String str = "";
            // The values are cast straight to String and parsed as int, so "type" and "objecttype"
            // must be stored as numeric strings.
            String selectedType = (String) map.get("type");
            if ("1".equals(selectedType)/**班级*/) {
                List<ClassItem> cList = (List<ClassItem>) map.get("value");
                // objecttype 1, 2 or 3 picks the label added to each class; any other value leaves
                // the label empty.
                int objecttype = Integer.parseInt((String) map.get("objecttype"));
                String temp = "";
                switch (objecttype) {
                    case 1:
                        temp = mBaseActivity.getResources().getString(R.string.jz);
                        break;
                    case 2:
                        temp = mBaseActivity.getResources().getString(R.string.xs);
                        break;
                    case 3:
                        temp = mBaseActivity.getResources().getString(R.string.jzandxs);
                        break;
                }
                for (int i = 0; i < cList.size(); i++) {
                    ClassItem item = cList.get(i);
                    if (item.isSelect()) {
                        // Each selected item adds its text plus ",  " (a comma and two spaces),
                        // for example "G1C1 label,  G1C2 label,  "; the last three characters are
                        // cut after the loop, giving "G1C1 label,  G1C2 label".
                        str += item.getGradename() + item.getClassname() + " " + temp + ",  ";

                        tzgg_send_object_id += item.getClasscode() + ",";
                    }
                }
            } else {
                if ("2".equals(selectedType)/**个人*/) {
                    int objecttype = Integer.parseInt((String) map.get("objecttype"));
                    // For personal selections the class code comes from the map and is sent with
                    // the notice.
                    classcode = (String) map.get("classcode");
                    Resources res = null;
                    switch (objecttype) {
                        case 1:
                            res = mBaseActivity.getResources();
                            String jz = res.getString(R.string.jz);
                            List<PersonParItem> parentList = (List<PersonParItem>) map.get("value");
                            // Only items marked selected add their name and login id; if none are
                            // selected, both the text and the id list stay empty.
                            for (int i = 0; i < parentList.size(); i++) {
                                PersonParItem item = parentList.get(i);
                                if (item.isSelect()) {
                                    str += item.getRealName() + ",  ";
                                    tzgg_send_object_id += item.getLoginID() + ",";
                                }
                            }
                            break;
                        case 2:
                            res = mBaseActivity.getResources();
                            String xs = res.getString(R.string.xs);
                            List<PersonStuItem> stuList = (List<PersonStuItem>) map.get("value");
                            // Same selection rule as for parents, using each student's name and
                            // id.
                            for (int i = 0; i < stuList.size(); i++) {
                                PersonStuItem item = stuList.get(i);
                                if (item.isSelect()) {
                                    str += item.getStuname() + ",  ";
                                    tzgg_send_object_id += item.getStuid() + ",";
                                }
                            }
                            break;
                    }
                }
            }
            // 去掉末尾的 ",  " 分隔符
            tzgg_send_input_object_txt.setText(str.length() >= 3 ? str.substring(0, str.length() - 3) : str);
        }
    }

    /**
     * Returns true for every hover event on the recipient text, so the listener consumes them all.
     */
    @Override
    public boolean onHover(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

        }
        return true;
    }
}
