/*
 * Lets a user edit an existing homework entry that arrives in the launching intent under
 * "activity_params": it pre-fills the course, recipients, title, content and any image attachment,
 * then sends the changes either as a published entry or as a draft. Start-up runs initContent,
 * then initView, then requestCourse, and the course reply fills the drop-down popup that
 * initContent built. A recipient selection arrives as a map through EventBus and is turned into
 * display text and an id list in onResume; postServer reads that map, or falls back to the item's
 * stored recipients when no selection has arrived. Picking an image sets photoItem, requests an
 * upload token and then uploads through QiNiuManager, whose completion posts the key to myHandler
 * to show the thumbnail. Every request goes through postServer(AsynEntity), whose single callback
 * branches on the integer flag set on each request.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import net.obbelor.boedutea.activity.FSDXActivity;
import net.obbelor.boedutea.activity.FSDXPersonActivity;
import net.obbelor.boedutea.activity.JTZYActivity;
import net.obbelor.boedutea.adapter.FuJianListAdapter;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ActivityResult;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.JTZYItem;
import net.obbelor.boedutea.entity.JTZYItem1;
import net.obbelor.boedutea.entity.JTZYItemDelAndCancelParam;
import net.obbelor.boedutea.entity.JTZYSendParam;
import net.obbelor.boedutea.entity.PersonParItem;
import net.obbelor.boedutea.entity.PersonStuItem;
import net.obbelor.boedutea.entity.QiNiuToken;
import net.obbelor.boedutea.entity.RequestRYQEntity;
import net.obbelor.boedutea.entity.ResultCourseList;
import net.obbelor.boedutea.entity.ResultJTZY;
import net.obbelor.boedutea.entity.ResultQiNiuToken;
import net.obbelor.boedutea.entity.ThecherCourseItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.qiniu.QiNiuManager;
import net.obbelor.boedutea.utils.GallerySelectUtils;
import net.obbelor.boedutea.utils.QiNiuImageUtil;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import org.json.JSONObject;

/**
 * 家庭作业修改
 */
public class JTZYUpdateControl extends BaseControl implements View.OnClickListener {

    private ImageView titleBack;
    //课程名列表
    private List<ThecherCourseItem> courseItems;
    /**
     * Position picked in the course popup, or -1 when nothing was picked on this screen; in that
     * case postServer sends the item's original course id only if it still appears in the loaded
     * course list.
     */
    private int mCourseIndex = -1;

    //作业内容
    private JTZYItem item;
    /**
     * Attachment that will be sent: when it is non-null, postServer sends hwfile "1" with its
     * name, size and type. It is built from the existing attachment in initView, replaced when a
     * new image is picked, and set to null by the delete button and after a successful send.
     */
    private RequestRYQEntity photoItem;

    /**
     * 发送对象、课程相关控件
     */
    private ImageView jtzy_add_object;    //增加发送对象
    private ImageView jtzy_send_course_img;   //选择课程下拉压缩图标
    private TextView jtzy_send_course_txt;   //课程
    private TextView jtzy_send_input_object_txt;   //发送对象
    private EditText jtzy_send_title_txt;  //作业标题
    private EditText jtzy_send_content_txt; //作业内容
    private LinearLayout jtzy_send_fujian_layout;

    /**
     * 图片对象
     */
    private ImageView jtzy_send_fujian_del;
    private ImageView jtzy_send_fujian_img;
    private TextView jtzy_send_fujian_txt;
    private TextView jtzy_fujian_txt;                   //添加填充图片附件
    private LinearLayout jtzy_fujian_img;               //添加填充图片附件

    //发布、取消按钮
    private Button jtzy_send_ok_btn;       //发布
    private Button jtzy_send_canel_btn;    //取消
    private ListView mlv;
    private FuJianListAdapter mFJAdapter;

    //课程下拉列表
    private MenuMore_PopupWindow menuMore_PopupWindow = null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter = null;

    //附件名称
    private String fjStrName = "";
    //发送对象ID
    private String jtzy_send_object_id = "";
    // 向服务器传送数据标志位
    private final int server_flag = 17;
    /**
     * Request flags that tell replies apart in the shared callback; the loading overlay and
     * exception hiding react only to server_flag, flag_upload_img and flag_qiniu_token, so the
     * course, list and delete requests run without the overlay.
     */
    private int get_course_flag = 18;
    private int flag_qiniu_token = 19;
    private int flag_upload_img = 20;
    private int flag_jtzylist = 21;
    private int del_flag = 22;

    /**
     * Upload keys appended by myHandler; updateAdapter always shows entry 0, so only the first key
     * appended is ever displayed.
     */
    private List<String> sendList;//附件List
    /**
     * Recipient selection from the SendObjectUpdate event, read under "type" ("1" class, "2"
     * person), "objecttype", "value", "classindex" and "classcode"; while it is null, postServer
     * uses the recipients stored in item.
     */
    private Map<String, Object> map; // 传递值
    private String classcode;
    private CreateAlbumWindow mWindow;

    // 默认hwid
    private final String DEFAULT = "-1";

    /**
     * Set by the publish or draft button before validation, then read again by the send reply to
     * choose its toast and by getJTZYList as its draft filter.
     */
    private int isDraft;            //0为发布，1为草稿
    private ProgressBar progressBar;

    /**
     * Path of the last picked image, written in showPath and read later in uploadToQNByTask after
     * the token reply comes back.
     */
    private volatile String mImgPath;
    /**
     * Polled by the uploader through isCancelled; a true value asks QiNiuManager to stop the
     * upload.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);
    private int mCurSelPosition;
    /**
     * Handler tied to the looper of the thread that creates this control; a message with what 0
     * carries an upload key, which is appended to sendList and then displayed, so the upload
     * completion work runs on that thread.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String c = (String) msg.obj;
                sendList.add(c);
                updateAdapter(sendList);
            }
        }
    };

    /**
     * EventBus calls this on the main thread; only a SimpleEvent with code SendObjectUpdate is
     * kept, and the stored map is read when onResume and postServer run next.
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            SimpleEvent obj = (SimpleEvent) event;
            if (obj.getCode() == SimpleEvent.UserEventType.SendObjectUpdate) {
                //发送对象的Map集合
                map = (Map<String, Object>) obj.getMsg();
            }
        }
    }

    /**
     * Clears and drops the collections, popup, adapters and view references at teardown; item,
     * myHandler and progressBar are left as they are.
     */
    @Override
    protected void onUserRecycle() {
        if (sendList != null) {
            sendList.clear();
            sendList = null;
        }
        if (photoItem != null) {
            photoItem = null;
        }
        if (courseItems != null) {
            courseItems.clear();
            courseItems = null;
        }
        if (map != null) {
            map.clear();
            map = null;
        }
        if (menuMore_PopupWindow != null) {
            menuMore_PopupWindow = null;
        }
        if (lvadapter != null) {
            lvadapter = null;
        }
        jtzy_add_object = null;
        jtzy_send_course_img = null;
        jtzy_send_fujian_del = null;
        jtzy_send_fujian_img = null;
        jtzy_send_title_txt = null;
        jtzy_send_content_txt = null;
        jtzy_send_ok_btn = null;
        jtzy_send_canel_btn = null;
        jtzy_send_input_object_txt = null;
        jtzy_send_course_txt = null;
        jtzy_fujian_txt = null;
        jtzy_send_fujian_txt = null;
        jtzy_fujian_img = null;
        jtzy_send_fujian_layout = null;
        mFJAdapter = null;
    }

    @Override
    protected void onUserInit(View rootView) {
        // Must come first: initView reads item, and the course reply sets an adapter on the popup
        // created in initContent.
        initContent();//内容
        initView();//附件
        requestCourse();
    }

    public void initContent() {
        // Without an item the method returns before any view is looked up or any listener is set.
        item = (JTZYItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        if (item == null) {
            return;
        }

        /*获取控件*/
        titleBack = (ImageView) mRootView.findViewById(R.id.jtzy_title_back);//返回按钮
        titleBack.setOnClickListener(this);
        jtzy_add_object = (ImageView) mRootView.findViewById(R.id.jtzy_add_object);//增加发送对象
        jtzy_add_object.setOnClickListener(this);

        jtzy_send_course_img = (ImageView) mRootView.findViewById(R.id.jtzy_send_course_img);//获取下拉图片
        jtzy_send_course_img.setOnClickListener(this);

        jtzy_send_course_txt = (TextView) mRootView.findViewById(R.id.jtzy_send_course_txt);//获取课程txt
        jtzy_send_course_txt.setOnClickListener(this);

        jtzy_send_input_object_txt = (TextView) mRootView.findViewById(R.id.jtzy_send_input_object_txt);//获取发送对象txt
        jtzy_send_input_object_txt.setOnClickListener(this);

        jtzy_send_title_txt = (EditText) mRootView.findViewById(R.id.jtzy_send_title_txt);//获取标题txt
        jtzy_send_content_txt = (EditText) mRootView.findViewById(R.id.jtzy_send_content_txt);//获取内容txt
        jtzy_fujian_img = (LinearLayout) mRootView.findViewById(R.id.jtzy_fujian_img);//图片附件按钮
        jtzy_fujian_img.setOnClickListener(this);
        jtzy_fujian_txt = (TextView) mRootView.findViewById(R.id.jtzy_fujian_txt);//图片附件按钮文字
        jtzy_fujian_txt.setOnClickListener(this);

        jtzy_send_ok_btn = (Button) mRootView.findViewById(R.id.jtzy_send_ok_btn);//发布
        jtzy_send_ok_btn.setOnClickListener(this);

        jtzy_send_canel_btn = (Button) mRootView.findViewById(R.id.jtzy_send_canel_btn);//草稿
        jtzy_send_canel_btn.setOnClickListener(this);

        // Created before requestCourse runs so the course reply has a popup list to fill.
        menuMore_PopupWindow = new MenuMore_PopupWindow(this.mBaseActivity);

        //附件列表
        mlv = (ListView) mRootView.findViewById(R.id.jtzy_send_fujian_list);
        mFJAdapter = new FuJianListAdapter(this.mBaseActivity);
        mlv.setAdapter(mFJAdapter);
        /*……获取控件在*/

        /*……填充数据*/
        jtzy_send_course_txt.setText(item.getHwcoursename());
        jtzy_send_input_object_txt.setText(item.getSendObjectName());
        jtzy_send_title_txt.setText(item.getHwtitle());
        jtzy_send_content_txt.setText(item.getHwcomment());
        /* ……填充数据在*/
    }

    /**
     * 功能描述: 初始化附件显示，已有图片附件时显示该附件</br>
     */
    public void initView() {
        // Created here so myHandler always has a list to append upload keys to.
        sendList = new ArrayList<String>();
        /*附件 显示图片列表*/
        jtzy_send_fujian_layout = (LinearLayout) mRootView.findViewById(R.id.jtzy_send_fujian_layout);
        jtzy_send_fujian_del = (ImageView) mRootView.findViewById(R.id.jtzy_send_fujian_del);
        jtzy_send_fujian_del.setOnClickListener(this);

        jtzy_send_fujian_img = (ImageView) mRootView.findViewById(R.id.jtzy_send_fujian_img);
        jtzy_send_fujian_txt = (TextView) mRootView.findViewById(R.id.jtzy_send_fujian_txt);
        /*附件 显示图片列表在*/
        if (!"".equals(item.getHwfile()) && !"0".equals(item.getHwfile()) && item.getFileType() != null && !"".equals(item.getFileType())) {
            if (AppConsts.SUPPORT_IMG_TYPE[0].equals(item.getFileType()) || AppConsts.SUPPORT_IMG_TYPE[1].equals(item.getFileType())
                    || AppConsts.SUPPORT_IMG_TYPE[2].equals(item.getFileType()) || AppConsts.SUPPORT_IMG_TYPE[3].equals(item.getFileType())) {
                jtzy_send_fujian_layout.setVisibility(View.VISIBLE);
                jtzy_send_fujian_txt.setText(item.getAttachName());
                loadImg(item.getAttachPath(), jtzy_send_fujian_img);
                photoItem = new RequestRYQEntity();
                photoItem.setFileName(item.getAttachName());
                photoItem.setFiletype(item.getFileType());
                photoItem.setSavePath(item.getAttachName());
                // File.length returns 0 when the path is not an existing local file, such as a
                // remote address, so the size string then becomes "0".
                File file = new File(item.getAttachPath());
                photoItem.setFileSize(file.length() + "");
            }
        }
    }

    //课程list格式设置
    public List<String> setListCourse(List<ThecherCourseItem> course) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < course.size(); i++) {
            list.add(course.get(i).getSubjectname());
        }
        return list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.jtzy_title_back:
                mBaseActivity.finish();
                break;

            // 发布
            case R.id.jtzy_send_ok_btn:
                // 发送家庭作业内容
                isDraft = 0;
                if (jtzy_send_input_object_txt.getText().toString() == null || "".equals(jtzy_send_input_object_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    if (jtzy_send_course_txt.getText().toString() == null || "".equals(jtzy_send_course_txt.getText().toString())) {
                        Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzkm), Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (jtzy_send_title_txt.getText().toString() == null || "".equals(jtzy_send_title_txt.getText().toString())) {
                            Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrjtzybt), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            if (jtzy_send_content_txt.getText().toString() == null || "".equals(jtzy_send_content_txt.getText().toString())) {
                                Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrjtzynr), Toast.LENGTH_SHORT).show();
                                break;
                            } else {
                                postServer(DEFAULT, isDraft);
                                break;
                            }
                        }
                    }
                }

            // 取消按钮（保存为草稿）
            case R.id.jtzy_send_canel_btn:
                // Same checks as publish, but with isDraft 1, so the entry is saved as a draft and
                // the list fetched afterwards is the draft list.
                isDraft = 1;
                if (jtzy_send_input_object_txt.getText().toString() == null || "".equals(jtzy_send_input_object_txt.getText().toString())) {
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    if (jtzy_send_course_txt.getText().toString() == null || "".equals(jtzy_send_course_txt.getText().toString())) {
                        Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzkm), Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (jtzy_send_title_txt.getText().toString() == null || "".equals(jtzy_send_title_txt.getText().toString())) {
                            Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrjtzybt), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            if (jtzy_send_content_txt.getText().toString() == null || "".equals(jtzy_send_content_txt.getText().toString())) {
                                Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrjtzynr), Toast.LENGTH_SHORT).show();
                                break;
                            } else {
                                postServer(DEFAULT, isDraft);
                                break;
                            }
                        }
                    }
                }
            // 课程下拉框
            case R.id.jtzy_send_course_img:
                // The popup list was filled by the course reply; if that reply was empty, onEmpty
                // hid the list and set the popup to zero width and height.
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(
                        R.drawable.popupwindow));
                //设置PopupWindow的弹出和消失效果
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                //下拉列表item点击事件
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Remembers the position so that postServer sends
                        // courseItems.get(position)'s subject id instead of the original course.
                        mCourseIndex = position;
                        jtzy_send_course_txt.setText(courseItems.get(position).getSubjectname());
                        menuMore_PopupWindow.dismiss();
                    }
                });
                break;
            // 课程下拉框
            case R.id.jtzy_send_course_txt:
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(
                        R.drawable.popupwindow));
                //设置PopupWindow的弹出和消失效果
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                //下拉列表item点击事件
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mCourseIndex = position;
                        jtzy_send_course_txt.setText(courseItems.get(position).getSubjectname());
                        menuMore_PopupWindow.dismiss();
                    }
                });
                break;
            // 增加发送对象按钮
            case R.id.jtzy_add_object:
                // Both recipient controls open the selector, which reports back through the
                // SendObjectUpdate event.
                intentSelectFragment();
                break;
            // 填写发送对象
            case R.id.jtzy_send_input_object_txt:
                intentSelectFragment();
                break;
            // 增加附件
            case R.id.jtzy_fujian_txt:
                // The chosen image comes back through onChildrenResult, which starts the token
                // request and upload.
                GallerySelectUtils.getInstance().showSelectPhoto(this.mBaseActivity);
                break;
            // 增加附件的按钮
            case R.id.jtzy_fujian_img:
                GallerySelectUtils.getInstance().showSelectPhoto(this.mBaseActivity);
                break;
            //删除附件
            case R.id.jtzy_send_fujian_del:
                // With photoItem null, postServer passes item's hwfile through unchanged and sends
                // empty name, size, type and save path.
                photoItem = null;
                jtzy_send_fujian_txt.setText("");
                jtzy_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);//添加图片
                jtzy_send_fujian_layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 跳转到发送对象选择界面
     */
    public void intentSelectFragment() {
        // The selector is reopened with the previous selection only when a map exists and the
        // recipient text is not empty. Type "1" opens the class selector with objecttype and the
        // class list; type "2" opens the person selector and adds classindex and the list when
        // objecttype is "1" or "2". Every path marks the launch with isupdate "1".
        if (map != null && !TextUtils.isEmpty(jtzy_send_input_object_txt.getText().toString())) {
            //班级
            if ("1".equals(map.get("type").toString())) {
                Intent intentF = new Intent(this.mBaseActivity, FSDXActivity.class);
                intentF.putExtra("key", map.get("objecttype").toString());//存入按数据
                intentF.putExtra("value", (Serializable) (List<?>) map.get("value"));//存入值
                intentF.putExtra("isupdate", "1");
                mBaseActivity.startActivity(intentF);
            }
            //个人
            else if ("2".equals(map.get("type").toString())) {
                Intent intentP = new Intent(this.mBaseActivity, FSDXPersonActivity.class);
                intentP.putExtra("key", map.get("objecttype").toString());//存入按数据
                intentP.putExtra("isupdate", "1");

                if ("1".equals(map.get("objecttype").toString())) {
                    intentP.putExtra("classindex", map.get("classindex").toString());//存入年级
                    intentP.putExtra("value", (Serializable) (List<?>) map.get("value"));//存入值
                } else if ("2".equals(map.get("objecttype").toString())) {
                    intentP.putExtra("classindex", map.get("classindex").toString());//存入年级
                    intentP.putExtra("value", (Serializable) (List<?>) map.get("value"));//存入值
                }
                mBaseActivity.startActivity(intentP);
            }
        } else {
            // No earlier selection to restore, so the class selector starts with an empty key.
            Intent intentFS = new Intent(this.mBaseActivity, FSDXActivity.class);
            intentFS.putExtra("key", "");//存入按数据
            intentFS.putExtra("isupdate", "1");
            mBaseActivity.startActivity(intentFS);
        }
    }

    /**
     * 请求服务器数据
     */
    public void postServer(String hwid, int isDraft) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this.mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010086");
        asynEntity.setProtocolCode("0001");
        JTZYSendParam body = new JTZYSendParam();
        // Both branches set the same id and flag "update", so publishing and saving as a draft
        // both overwrite the existing entry; the separate isdraft field tells them apart.
        if (isDraft == 0) {
            body.setHwid(item.getHwid() + "");
            body.setFlag("update");
        } else if (1 == isDraft) {
            body.setHwid(item.getHwid() + "");
            body.setFlag("update");
        }
        //发送id
        body.setSendid("");

        //发送对象类型
        if (map == null) {
            jtzy_send_object_id = item.getObjectID();
            body.setSendtype(item.getSendType());
            body.setSendobjecttype(item.getSendObjectType());
            classcode = item.getSelectClass();
        } else {
            body.setSendtype(map.get("type").toString());
            body.setSendobjecttype(map.get("objecttype").toString());
        }

        //分项还是汇总
        body.setGrouptype("2");//2为不是分项  1为分项
        //发送对象ID  发送班级id或者个人id
        body.setObjectid(jtzy_send_object_id.trim());
        //发送对象名字
        body.setObjectname(jtzy_send_input_object_txt.getText().toString());
        //当前班级ID
        body.setSelectclass(classcode);
        //课程名
        if (mCourseIndex < 0) {
            for (int i = 0; courseItems != null && i < courseItems.size(); i++) {
                if (item.getHwcourse().equals(courseItems.get(i).getSubjectid())) {
                    body.setHwcourse(item.getHwcourse());
                    break;
                }
            }
        } else {
            body.setHwcourse(courseItems.get(mCourseIndex).getSubjectid());
        }

        //家庭作业标题
        body.setHwtitle(jtzy_send_title_txt.getText().toString());
        //家庭作业内容
        body.setHwcomment(jtzy_send_content_txt.getText().toString());
        //是否添加成功后就有效
        body.setIsable("0");
        //是否是草稿
        body.setIsdraft(isDraft + "");
        //附件
        if (photoItem != null) {
            body.setHwfile("1");
            body.setFilename(photoItem.getFileName());
            body.setFilesize(photoItem.getFileSize());
            body.setFiletype(photoItem.getFiletype());
            body.setSavepath(photoItem.getFileName());
        } else {
            // A null or empty hwfile on the item is sent as "", any other value is passed through,
            // and the file details stay empty in both cases.
            if (item.getHwfile() == null || "".equals(item.getHwfile())) {
                body.setHwfile("");
                body.setFilename("");
                body.setFilesize("");
                body.setFiletype("");
                body.setSavepath("");
            } else {
                body.setHwfile(item.getHwfile());
                body.setFilename("");
                body.setFilesize("");
                body.setFiletype("");
                body.setSavepath("");
            }
        }

        asynEntity.setUserValue(body);
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
    }

    /**
     * 获取家庭作业列表
     * 发送成功后返回当前List
     */
    public void getJTZYList() {
        // Runs after a successful send: it fetches the list for the current login with hwid "-1",
        // empty title and course filters, and the same isDraft, so the returned list matches the
        // state the entry was saved in.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this.mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultJTZY.class);
        asynEntity.setBussinessCode("00010090");
        asynEntity.setProtocolCode("0001");
        JTZYItem1 body = new JTZYItem1();
        body.setHwid("-1");
        body.setLoginId(UserInfoCache.getInstance().getLOGINID());
        body.setIsdraft(isDraft + "");
        body.setHwtitle("");
        body.setHwcoursename("");
        asynEntity.setUserValue(body);
        asynEntity.setFlag(flag_jtzylist);
        postServer(asynEntity);
    }

    /**
     * 删除草稿
     */
    public void delJTZYDraft() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this.mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010102");
        asynEntity.setProtocolCode("0001");

        JTZYItemDelAndCancelParam body = new JTZYItemDelAndCancelParam();
        // The id is followed by ";" in the hwIDS field; the reply starts JTZYActivity and finishes
        // this screen.
        body.setHwIDS(item.getHwid() + ";");
        asynEntity.setUserValue(body);
        asynEntity.setFlag(del_flag);
        postServer(asynEntity);
    }

    /**
     * 功能描述:获取课程列表</br>
     */
    public void requestCourse() {
        // Sends no user value; the reply stores courseItems and builds the popup adapter from
        // their names.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this.mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultCourseList.class);
        asynEntity.setBussinessCode("00010094");
        asynEntity.setProtocolCode("0001");
        asynEntity.setFlag(get_course_flag);
        postServer(asynEntity);
    }

    /**
     * 功能描述:请求服务器数据</br>
     *
     * @param asynEntity :{@link AsynEntity} 异步网络请动实体；
     */
    public void postServer(AsynEntity asynEntity) {
        // One callback serves every request, and each method branches on the flag the request
        // carried.
        AsynServerManager.getInstance().postServer(asynEntity,
                new AsynCallBack() {

                    @Override
                    public void showLoading(int flag) {
                        // The overlay is shown for the send, upload and token requests only.
                        if (server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag) {
                            JTZYUpdateControl.this.showLoading(null, R.string.loadingtext_prompt);
                        }
                    }

                    @Override
                    public void onServerSuc(Object data, int flag) {
                        if (get_course_flag == flag) {
                            // Stores the list so that popup positions and postServer's course
                            // lookup index into the same items.
                            ResultCourseList courseList = (ResultCourseList) data;
                            courseItems = courseList.getData();
                            lvadapter = new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListCourse(courseItems));
                            menuMore_PopupWindow.lv.setAdapter(lvadapter);
                        } else if (server_flag == flag) {
                            // Clears the form and the attachment, shows the publish or draft
                            // toast, then fetches the list; the screen finishes only when the list
                            // reply arrives.
                            jtzy_send_input_object_txt.setText("");
                            jtzy_send_title_txt.setText("");
                            jtzy_send_content_txt.setText("");
                            jtzy_send_fujian_txt.setText("");
                            jtzy_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);//添加图片
                            jtzy_send_fujian_layout.setVisibility(View.GONE);
                            jtzy_send_course_txt.setText("");
                            photoItem = null;
                            if (isDraft == 0) {
                                ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.jtzyfbcg));
                            } else if (1 == isDraft) {
                                ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.jtzycgbccg));
                            }
                            getJTZYList();
                        } else if (flag == flag_upload_img) {
                        } else if (flag == flag_qiniu_token) {
                            ResultQiNiuToken resultQiNiuToken = (ResultQiNiuToken) data;
                            // Only the first token returned is used to start the upload.
                            QiNiuToken qiNiuToken = resultQiNiuToken.getData().get(0);
                            uploadToQNByTask(qiNiuToken);
                        } else if (flag == flag_jtzylist) {
                            //家庭作业列表
                            ResultJTZY jtzy = (ResultJTZY) data;
                            // The event map carries "key" as the isDraft string and "value" as the
                            // fetched entries, so the receiver can tell which list was refreshed;
                            // the screen finishes right after posting.
                            Map<String, Object> list = new HashMap<>();
                            list.put("key", isDraft + "");
                            list.put("value", jtzy.getData());
                            SimpleEvent event = new SimpleEvent();
                            event.setCode(SimpleEvent.UserEventType.HomeworkAddList);
                            event.setMsg(list);
                            EventBus.getDefault().post(event);
                            mBaseActivity.finish();
                        } else if (flag == del_flag) {
                            mBaseActivity.startActivity(new Intent(mBaseActivity, JTZYActivity.class));
                            mBaseActivity.finish();
                        }
                    }

                    @Override
                    public AsynEntity.PromptType onException(int flag) {
                        // Exception hiding is limited to the three flags that show the overlay;
                        // every flag returns the default prompt.
                        if (server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag) {
                            hiddenException();
                        }
                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public AsynEntity.PromptType onEmpty(int flag) {
                        // An empty course list hides the popup list, shrinks the popup to 0×0 and
                        // writes the "no course" text into the course field. Since that field is
                        // then non-empty, validation passes, and because courseItems stays unset
                        // postServer sends no course id.
                        if (get_course_flag == flag) {
                            menuMore_PopupWindow.lv.setVisibility(View.GONE);
                            menuMore_PopupWindow.setWidth(0);
                            menuMore_PopupWindow.setHeight(0);
                            jtzy_send_course_txt.setText(mBaseActivity.getResources().getString(R.string.zwkmsj));
                        }

                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public void hiddenLoading(int flag) {
                        // Mirrors showLoading, so only the requests that showed the overlay hide
                        // it.
                        if (server_flag == flag || flag_upload_img == flag || flag_qiniu_token == flag) {
                            hideLoading();
                        }
                    }


                    @Override
                    public void onServerComplete(int flag) {
                    }

                });
    }

    /**
     * 功能描述: 处理选择图片的返回结果</br>
     */
    public void onChildrenResult(int requestCode, int resultCode, Intent data) {

        // Packs the three activity-result values so onControlResult can hand them to
        // GallerySelectUtils.
        ActivityResult activityResult = new ActivityResult();
        activityResult.setIntent(data);
        activityResult.setRequestCode(requestCode);
        activityResult.setResultCode(resultCode);
        onControlResult(activityResult);
    }

    /**
     * 处理图片/摄像
     *
     * @param activityResult
     */
    private void onControlResult(ActivityResult activityResult) {
        // GallerySelectUtils reads the picker result and reports the local file path through
        // showPath.
        GallerySelectUtils.getInstance().onActivityResult(null,
                activityResult.getRequestCode(), activityResult.getResultCode(),
                activityResult.getIntent(), this.mBaseActivity, new GallerySelectUtils.PhotoCB() {
                    @Override
                    public void showPath(String path) {
                        // Replaces any earlier attachment. The size comes from the file length and
                        // the type is the text after the last dot, so "pic.jpg" gives "jpg" and
                        // "pic" gives "". The upload starts only when the token reply arrives.
                        mImgPath = path;
                        photoItem = new RequestRYQEntity();
                        File file = new File(mImgPath);
                        photoItem.setFileSize(file.length() + "");
                        int dot = file.getName().lastIndexOf(".");
                        photoItem.setFiletype(dot < 0 ? "" : file.getName().substring(dot + 1));
                        getServerQNToken();
                    }
                });
    }

    /**
     * 功能描述:请求七牛Token</br>
     */
    private void getServerQNToken() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this.mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultQiNiuToken.class);
        asynEntity.setBussinessCode("00010013");
        asynEntity.setProtocolCode("0001");
        asynEntity.setUserValue(null);
        asynEntity.setFlag(flag_qiniu_token);
        postServer(asynEntity);
    }

    /**
     * 功能描述: 异步加载上传七牛数据</br>
     * 附件
     *
     * @param qiNiuToken :{@link QiNiuToken} 七牛token返回数据对象；
     */
    protected void uploadToQNByTask(QiNiuToken qiNiuToken) {
        // Uses the first SUPPORT_IMG_TYPE1 entry that the path ends with, or entry 0 when none
        // match. The key is account + current millis + suffix, so account "t01" at millis 1234
        // with suffix s gives "t011234" + s.
        String[] supportTypes = AppConsts.SUPPORT_IMG_TYPE1;
        String thisImgtype = supportTypes[0];
        for (String type : supportTypes) {
            if (mImgPath.endsWith(type)) {
                thisImgtype = type;
                break;
            }
        }
        // 组成：账户+系统时间+后缀名
        String fileKey = UserInfoCache.getInstance().getAccount()
                + System.currentTimeMillis() + thisImgtype;
        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, fileKey,
                String.valueOf(qiNiuToken.getPhotoToken()),
                new QiNiuManager.QiNiuCB() {
                    @Override
                    public void progress(String key, double percent) {
                        // percent is a fraction, so 0.42 sets 42; this relies on isProgress having
                        // already looked up progressBar.
                        progressBar.setProgress((int) (percent * 100));
                    }

                    @Override
                    public boolean isProgress() {
                        // Finds the bar in the activity layout on first use and shows it, and
                        // always reports that progress should be tracked.
                        if (progressBar == null) {
                            progressBar = (ProgressBar) mBaseActivity.findViewById(R.id.jtzy_send_progress);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }

                    @Override
                    public boolean isCancelled() {
                        return mIsCancelQINiu.get();
                    }

                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject response) {
                        // On success the key becomes photoItem's file name, and the key is posted
                        // to myHandler so the list update and display run there. On failure, the
                        // error toast and hiding the bar are moved onto the UI thread.
                        if (info.isOK()) {
                            // 上传成功,把KEY值赋给photoItem
                            photoItem.setFileName(key);
                            android.os.Message msg = new android.os.Message();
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
                    public boolean isUpCompletion() {
                        return true;
                    }
                });
    }

    /**
     * 功能描述:获取图片地址，提交给服务器</br>
     *
     * @param qiNiuToken :{@link QiNiuToken} 七牛token对象；
     * @param key:String 图片key；
     */
    protected void uploadImgKey(QiNiuToken qiNiuToken, String key) {
        // Stores the key as both save path and file name, posts it to myHandler for display, and
        // then sends photoItem under flag_upload_img, whose success branch does nothing.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this.mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010108");
        asynEntity.setProtocolCode("0001");
        photoItem.setSavePath(key);
        photoItem.setFileName(key);
        android.os.Message msg = new android.os.Message();
        msg.obj = key;
        msg.what = 0;
        myHandler.sendMessage(msg);
        asynEntity.setUserValue(photoItem);
        asynEntity.setFlag(flag_upload_img);
        postServer(asynEntity);
    }

    /**
     * 功能描述: 图片路径适配器</br>
     *
     * @param data: List<String>
     */
    private void updateAdapter(List<String> data) {
        // Does nothing for null or empty data. Otherwise it shows the attachment row with key 0 as
        // its name, loads a thumbnail built from the fujian_address string plus that key, and
        // hides the progress bar; each view is null-checked first.
        if (data != null) {
            if (data.size() > 0) {
                if (jtzy_send_fujian_layout != null) {
                    jtzy_send_fujian_layout.setVisibility(View.VISIBLE);
                }
                if (jtzy_send_fujian_txt != null) {
                    jtzy_send_fujian_txt.setText(data.get(0));
                }
                if (mBaseActivity != null) {
                    loadImg(QiNiuImageUtil.getThumbnail(
                            mBaseActivity.getString(R.string.fujian_address) +
                                    data.get(0)),
                            jtzy_send_fujian_img);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 功能描述: [加载网络图片显示到ImageView]</br>
     *
     * @param filePath  图片路径
     * @param imageView ImageView
     */
    public void loadImg(String filePath, ImageView imageView) {
        // An empty path loads nothing and the view keeps its current image; the same placeholder
        // drawable is used for the loading, empty and failure states.
        if (!StringUtils.isEmpty(filePath)) {
            UniversalImageLoader.getInstance().getImageLoader().displayImage(filePath,
                    imageView,
                    UniversalImageLoader.getInstance()
                            .displayOption(R.drawable.signin_local_gallry,
                                    R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, 60),
                    null);
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Rebuilds the recipient text and the id list from map on each resume. The ids and classcode
     * are reset first, so repeated resumes do not append the same recipients twice.
     */
    public void onResume() {
        if (map != null) {
            jtzy_send_object_id = "";
            classcode = "";
            String inputObject = "";
            String type = (String) map.get("type");
            //班级
            if ("1".equals(type)) {
                List<ClassItem> classItemList = (List<ClassItem>) map.get("value");//存入数据
                // Integer.parseInt throws NumberFormatException if objecttype is not numeric;
                // values 1, 2 and 3 pick the audience label, and any other value leaves it empty.
                int index = Integer.parseInt((String) map.get("objecttype"));
                String title = "";//年级
                switch (index) {
                    case 1:
                        title = mBaseActivity.getResources().getString(R.string.jz);
                        break;
                    case 2:
                        title = mBaseActivity.getResources().getString(R.string.xs);
                        break;
                    case 3:
                        title = mBaseActivity.getResources().getString(R.string.jzandxs);
                        break;
                }
                // For class recipients classcode stays "", so postServer sends an empty
                // selectclass.
                classcode = "";
                for (int i = 0; i < classItemList.size(); i++) {
                    ClassItem classItem = classItemList.get(i);
                    if (classItem.isSelect()) {
                        // Each selected class adds "grade+class label,  " to the text and
                        // "classcode," to the ids; two selected classes c1 and c2 give ids
                        // "c1,c2,".
                        inputObject += classItem.getGradename() + classItem.getClassname() + " " + title + ",  ";
                        jtzy_send_object_id += classItem.getClasscode() + ",";
                    }
                }
            }
            //个人
            else if ("2".equals(type)) {
                // For person recipients, objecttype 1 collects selected parents by real name and
                // login id, objecttype 2 collects selected students by name and id, and classcode
                // is taken from the map.
                int index = Integer.parseInt((String) map.get("objecttype"));
                classcode = (String) map.get("classcode");//保存班级
                switch (index) {
                    case 1:
                        String title = mBaseActivity.getResources().getString(R.string.jz);
                        List<PersonParItem> parItemList = (List<PersonParItem>) map.get("value");//存入数据
                        for (int i = 0; i < parItemList.size(); i++) {
                            PersonParItem parItem = parItemList.get(i);
                            if (parItem.isSelect()) {
                                inputObject += parItem.getRealName() + ",  ";
                                jtzy_send_object_id += parItem.getLoginID() + ",";
                            }
                        }
                        break;
                    case 2:
                        String titles = mBaseActivity.getResources().getString(R.string.xs);
                        List<PersonStuItem> stuItemList = (List<PersonStuItem>) map.get("value");//存入数据
                        for (int i = 0; i < stuItemList.size(); i++) {
                            PersonStuItem stuItem = stuItemList.get(i);
                            if (stuItem.isSelect()) {
                                inputObject += stuItem.getStuname() + ",  ";
                                jtzy_send_object_id += stuItem.getStuid() + ",";
                            }
                        }
                        break;
                }
            }
            // Removes the three-character ",  " tail, so "A,  B,  " is shown as "A,  B"; text
            // without that tail, including "", is shown unchanged.
            jtzy_send_input_object_txt.setText(inputObject.endsWith(",  ") ? inputObject.substring(0, inputObject.length() - 3) : inputObject);
        }
    }
}
