/*
 * Runs a form for sending one item to chosen recipients. The item has a course, a title, a content
 * text and at most one uploaded picture, and it is posted either as sent (isDraft 0) or as a draft
 * (isDraft 1). The recipient choice arrives as a Map in a SendObjectAdd event, and onResume turns
 * it into the recipient text and an id string. A picked picture goes through a token request and a
 * Qiniu upload, and the returned key ends up in photoItem and in the attachment preview. Every
 * server request goes through postServer(AsynEntity), whose one callback tells the replies apart
 * by the integer flag set on each request. A successful post clears the form, then requests the
 * list again and broadcasts it over EventBus.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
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

import miky.android.common.util.StringUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.FSDXActivity;
import net.obbelor.boedutea.activity.FSDXPersonActivity;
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
import net.obbelor.boedutea.entity.JTZYItem1;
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
import net.obbelor.boedutea.utils.UniversalImageLoader;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import org.json.JSONObject;

public class JTZYSendControl extends BaseControl implements View.OnClickListener{
    private ImageView jtzy_add_object;
    /**
     * Rebuilt in onResume from the selected entries, each id followed by a comma (for example
     * "c1,c2,"), and sent as objectid.
     */
    private String jtzy_send_object_id="";
    private TextView jtzy_send_course_txt;
    private ImageView jtzy_send_course_img;
    private TextView jtzy_send_input_object_txt;
    private EditText jtzy_send_title_txt;
    private EditText jtzy_send_content_txt;
    private LinearLayout jtzy_fujian_img;
    private TextView jtzy_fujian_txt;
    private Button jtzy_send_ok_btn;
    private Button jtzy_send_canel_btn;
    /**
     * Last recipient choice from the SendObjectAdd event, or null when there is none. The code
     * reads its keys type, objecttype, value, classindex and classcode.
     */
    private  Map<String, Object> map;
    private MenuMore_PopupWindow menuMore_PopupWindow=null;
    private MenuMore_PopupWindow.MenuMore_PopupWindowAdapter lvadapter=null;
    private List<ThecherCourseItem> courseItems;
    /**
     * The request flags 17 to 21 tell the shared callback in postServer(AsynEntity) which request
     * a reply belongs to, so they must stay distinct. None of them is reassigned in this class.
     */
    private final int server_flag = 17;
    private int get_course_flag=18;
    /**
     * Position chosen in the course popup. It indexes courseItems because the popup adapter is
     * built from that list in the same order.
     */
    private int mCourseIndex;
    /**
     * Filled only for a person-type selection in onResume, otherwise reset to "".
     */
    private String classcode;
    /**
     * Set by the send (0) or draft (1) button before posting. The callbacks read it again to pick
     * the toast and to filter the list request, so it reflects the latest click.
     */
    private int isDraft;
    private TextView jtzy_send_fujian_txt;
    private ImageView jtzy_send_fujian_img;
    private LinearLayout jtzy_send_fujian_layout;
    private int mCurSelPosition;
    private ImageView jtzy_send_fujian_del;
    /**
     * Looked up lazily inside the upload callback the first time progress is queried.
     */
    private ProgressBar progressBar;
    private int flag_qiniu_token=19;
    private int flag_upload_img=20;
    private int flag_jtzylist=21;
    private FuJianListAdapter mFJAdapter;
    private ListView mlv;
    /**
     * Created in initView. The handler keeps exactly one entry in it, the latest uploaded key.
     */
    private List<String> sendList;
    /**
     * Current attachment, null when there is none. An empty file name means the upload has not
     * finished yet.
     */
    private RequestRYQEntity photoItem;
    private String fjStrName="";
    private CreateAlbumWindow mWindow;
    private static final String DEFAULT = "-1";
    /**
     * Written by the gallery callback and read when the upload starts; volatile makes that write
     * visible to whichever thread runs the upload.
     */
    private volatile String mImgPath;
    /**
     * Polled by the upload through isCancelled. The value true asks the upload to stop.
     */
    private AtomicBoolean mIsCancelQINiu = new AtomicBoolean(false);

    /**
     * Only SendObjectAdd events are kept, and each one replaces the earlier selection. The text
     * field shows the new selection only at the next onResume.
     */
    @Override
    public void onEventMainThread(Object event){
        if (event instanceof SimpleEvent) {
            SimpleEvent ev = (SimpleEvent)event;
            if(ev.getCode()== SimpleEvent.UserEventType.SendObjectAdd){
                map =  (Map<String, Object>)ev.getMsg();
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        if(sendList!=null){
            sendList.clear();
            sendList=null;
        }
        if(photoItem!=null){
            photoItem=null;
        }
        if (courseItems!=null) {
            courseItems.clear();
            courseItems=null;
        }
        if (map!=null) {
            // clear() empties the map object that came in the event, not just this field.
            map.clear();
            map=null;
        }
        if (menuMore_PopupWindow!=null) {
            menuMore_PopupWindow=null;
        }
        if (lvadapter!=null) {
            lvadapter=null;
        }
        jtzy_add_object=null;
        jtzy_send_course_img=null;
        jtzy_send_fujian_del=null;
        jtzy_send_fujian_img=null;
        jtzy_send_title_txt=null;
        jtzy_send_content_txt=null;
        jtzy_send_ok_btn=null;
        jtzy_send_canel_btn=null;
        jtzy_send_input_object_txt=null;
        jtzy_send_course_txt=null;
        jtzy_fujian_txt=null;
        jtzy_send_fujian_txt=null;
        jtzy_fujian_img=null;
        jtzy_send_fujian_layout=null;
        mFJAdapter=null;
    }

    /**
     * initContent must come before requestCourse, because the course reply sets an adapter on the
     * popup created there.
     */
    @Override
    protected void onUserInit(View view) {
        initContent();
        initView();
        requestCourse();
    }

    //控件初始化
    public void initContent(){
        // Binds the form views and registers this class as their click listener. It also creates
        // the course popup and the attachment list adapter.
        jtzy_add_object = (ImageView) mRootView.findViewById(R.id.jtzy_add_object);
        jtzy_add_object.setOnClickListener(this);
        jtzy_send_course_txt = (TextView) mRootView.findViewById(R.id.jtzy_send_course_txt);
        jtzy_send_course_txt.setOnClickListener(this);
        jtzy_send_course_img= (ImageView)mRootView.findViewById(R.id.jtzy_send_course_img);
        jtzy_send_course_img.setOnClickListener(this);
        jtzy_send_input_object_txt =(TextView) mRootView.findViewById(R.id.jtzy_send_input_object_txt);
        jtzy_send_input_object_txt.setOnClickListener(this);
        jtzy_send_title_txt=(EditText) mRootView.findViewById(R.id.jtzy_send_title_txt);
        jtzy_send_content_txt= (EditText) mRootView.findViewById(R.id.jtzy_send_content_txt);
        jtzy_fujian_img=(LinearLayout) mRootView.findViewById(R.id.jtzy_fujian_img);
        jtzy_fujian_img.setOnClickListener(this);
        jtzy_fujian_txt=(TextView)mRootView.findViewById(R.id.jtzy_fujian_txt);
        jtzy_fujian_txt.setOnClickListener(this);
        jtzy_send_ok_btn=(Button) mRootView.findViewById(R.id.jtzy_send_ok_btn);
        jtzy_send_ok_btn.setOnClickListener(this);
        jtzy_send_canel_btn=(Button) mRootView.findViewById(R.id.jtzy_send_canel_btn);
        jtzy_send_canel_btn.setOnClickListener(this);
        menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
        mlv = (ListView) mRootView.findViewById(R.id.jtzy_send_fujian_list);
        mFJAdapter = new FuJianListAdapter(mBaseActivity);
        mlv.setAdapter(mFJAdapter);

    }

    //控件初始化
    public void initView() {
        // sendList is created here, and myHandler depends on it to record upload keys.
        sendList= new ArrayList<>();
        jtzy_send_fujian_layout = (LinearLayout)mRootView.findViewById(R.id.jtzy_send_fujian_layout);
        jtzy_send_fujian_del = (ImageView) mRootView.findViewById(R.id.jtzy_send_fujian_del);
        jtzy_send_fujian_del.setOnClickListener(this);
        jtzy_send_fujian_img = (ImageView)mRootView.findViewById(R.id.jtzy_send_fujian_img);
        jtzy_send_fujian_txt = (TextView)mRootView.findViewById(R.id.jtzy_send_fujian_txt);
    }

    //将集合展示到自定义列表中
    public List<String> setListCourse(List<ThecherCourseItem> courseItemList) {
        // Maps each course to its subject name, in order, so a popup position equals a courseItems
        // index. An empty list gives an empty menu.
        List<String> contentList= new ArrayList<String>();
        for (int i = 0; i < courseItemList.size(); i++) {
            contentList.add(courseItemList.get(i).getSubjectname());
        }
        return contentList;
    }

    /**
     * All taps are dispatched by view id. The text and the image for one action share the same
     * handling.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.jtzy_fujian_txt://添加附件
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;
            case R.id.jtzy_fujian_img://添加附件
                GallerySelectUtils.getInstance().showSelectPhoto(mBaseActivity);
                break;
            case R.id.jtzy_add_object://添加发送对象
                intentSelectFragment();
                break;
            case R.id.jtzy_send_input_object_txt://输入发送对象
                intentSelectFragment();
                break;
            // The item listener is installed again on each opening of the popup. It stores the
            // position and shows the chosen subject name in the course field.
            case R.id.jtzy_send_course_img://科目
                //设置背景
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                //设置菜单点击区域大小
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // 设置item监听
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                        mCourseIndex=position;
                        jtzy_send_course_txt.setText(courseItems.get(position).getSubjectname());
                        menuMore_PopupWindow.dismiss();
                    }
                });
                break;
            case R.id.jtzy_send_course_txt://科目
                //设置背景
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                //设置菜单点击区域大小
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // 设置item监听
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                        mCourseIndex=position;
                        jtzy_send_course_txt.setText(courseItems.get(position).getSubjectname());
                        menuMore_PopupWindow.dismiss();
                    }
                });
                break;
            // Dropping photoItem also makes a running upload discard its result, since its
            // complete callback compares its own item with the current photoItem.
            case R.id.jtzy_send_fujian_del://删除附件
                photoItem = null;
                jtzy_send_fujian_txt.setText("");
                jtzy_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
                jtzy_send_fujian_layout.setVisibility(View.GONE);
                break;
            // The fields are checked in order: recipients, course, title, then content. The first
            // empty one shows its toast and stops. isDraft is set before the checks, so it changes
            // even when a check fails.
            case R.id.jtzy_send_ok_btn://确认发送
                isDraft=0;

                if(jtzy_send_input_object_txt.getText().toString()==null|| "".equals(jtzy_send_input_object_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jtzy_send_course_txt.getText().toString()==null|| "".equals(jtzy_send_course_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzkm), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jtzy_send_title_txt.getText().toString()==null|| "".equals(jtzy_send_title_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrjtzybt), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jtzy_send_content_txt.getText().toString()==null|| "".equals(jtzy_send_content_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrjtzynr), Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    postServer(DEFAULT, isDraft);
                }
                break;
            // Uses the same checks as the send button, differing only in isDraft = 1.
            case R.id.jtzy_send_canel_btn://存为草稿
                isDraft=1;
                if(jtzy_send_input_object_txt.getText().toString()==null|| "".equals(jtzy_send_input_object_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzfsdx), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jtzy_send_course_txt.getText().toString()==null|| "".equals(jtzy_send_course_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzkm), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jtzy_send_title_txt.getText().toString()==null|| "".equals(jtzy_send_title_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrjtzybt), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(jtzy_send_content_txt.getText().toString()==null|| "".equals(jtzy_send_content_txt.getText().toString())){
                    Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qsrjtzynr), Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    postServer(DEFAULT, isDraft);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With no stored selection, or an empty recipient field, this opens FSDXActivity with an empty
     * key. Otherwise it reopens the screen that matches the stored type ("1" group, "2" person)
     * and passes back the earlier objecttype and value.
     */
    public void intentSelectFragment(){

        if(map==null||TextUtils.isEmpty(jtzy_send_input_object_txt.getText().toString())){
            Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
            intent.putExtra("key", "");
            intent.putExtra("isupdate", "-1");
            mBaseActivity.startActivity(intent);
        }else{
            if("1".equals(map.get("type").toString())) {
                //分组选择
                Intent intent = new Intent(mBaseActivity, FSDXActivity.class);
                intent.putExtra("key", map.get("objecttype").toString());
                intent.putExtra("isupdate", "-1");
                intent.putExtra("value", (Serializable)map.get("value"));
                mBaseActivity.startActivity(intent);
            }else if("2".equals(map.get("type").toString())){
                //个人选择
                Intent intent = new Intent(mBaseActivity, FSDXPersonActivity.class);
                intent.putExtra("key", map.get("objecttype").toString());
                intent.putExtra("isupdate", "-1");
                // classindex and value are added only for objecttype "1" or "2". Any other
                // objecttype sends just key and isupdate.
                if("1".equals(map.get("objecttype").toString())){//家长
                    intent.putExtra("classindex", map.get("classindex").toString());
                    intent.putExtra("value", (Serializable)map.get("value"));
                }else if("2".equals(map.get("objecttype").toString())){//学生
                    intent.putExtra("classindex", map.get("classindex").toString());
                    intent.putExtra("value", (Serializable)map.get("value"));
                }
                mBaseActivity.startActivity(intent);
            }
        }

    }


    //发送作业信息服务
    public void postServer(String hwid, int isDraft){
        // The request is refused until the course list has arrived. It is also refused while a
        // chosen picture has no file name yet, that is, while its upload is still running.
        if(courseItems==null){
            Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.qxzkm), Toast.LENGTH_SHORT).show();
            return;
        }
        if(photoItem!=null&&TextUtils.isEmpty(photoItem.getFileName())){
            Toast.makeText(mBaseActivity, mBaseActivity.getResources().getString(R.string.loadingtext_prompt), Toast.LENGTH_SHORT).show();
            return;
        }
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010086");
        asynEntity.setProtocolCode("0001");
        JTZYSendParam entity = new JTZYSendParam();

        entity.setSendid("");
        // sendtype and sendobjecttype are copied from the last recipient selection held in map.
        entity.setSendtype(map.get("type").toString());
        entity.setSendobjecttype(map.get("objecttype").toString());
        entity.setGrouptype("2");
        // trim() removes only whitespace, so the id list is sent with its trailing comma as built
        // in onResume.
        entity.setObjectid(jtzy_send_object_id.trim());
        entity.setObjectname(jtzy_send_input_object_txt.getText().toString());
        entity.setSelectclass(classcode);
        entity.setHwid("");
        // mCourseIndex defaults to 0, so if the user never opens the course menu the first course
        // is sent. If the course list was empty, the check at the top of this method stops the
        // send.
        entity.setHwcourse(courseItems.get(mCourseIndex).getSubjectid());
        entity.setHwtitle(jtzy_send_title_txt.getText().toString());
        entity.setHwcomment(jtzy_send_content_txt.getText().toString());
        entity.setIsable("0");
        entity.setIsdraft(""+isDraft);

        // photoItem exists as soon as a picture is picked, before the upload finishes; the check
        // at the top of this method holds the send until the file name is set.
        if(photoItem!=null){
            // savepath repeats the file name, which for an uploaded picture is the key returned by
            // Qiniu.
            entity.setHwfile("1");
            entity.setFilename(photoItem.getFileName());
            entity.setFilesize(photoItem.getFileSize());
            entity.setFiletype(photoItem.getFiletype());
            entity.setSavepath(photoItem.getFileName());
        }else{
            entity.setHwfile("");
            entity.setFilename("");
            entity.setFilesize("");
            entity.setFiletype("");
            entity.setSavepath("");
        }


        entity.setFlag("add");
        asynEntity.setUserValue(entity);

        // server_flag routes the reply to the branch in postServer(AsynEntity) that shows the
        // toast and resets the form.
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
    }
    
    /**
     * Requests the list filtered by the current isDraft, so it matches what was just posted. The
     * reply is forwarded as an event rather than shown here.
     */
    public void getJTZYList() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultJTZY.class);
        asynEntity.setBussinessCode("00010090");
        asynEntity.setProtocolCode("0001");

        JTZYItem1 entity = new JTZYItem1();
        entity.setHwid("-1");
        entity.setLoginId(UserInfoCache.getInstance().getLOGINID());
        entity.setIsdraft(isDraft + "");
        entity.setHwtitle("");
        entity.setHwcoursename("");
        asynEntity.setUserValue(entity);
        asynEntity.setFlag(flag_jtzylist);
        postServer(asynEntity);
    }

    //请求课程信息
    public void requestCourse(){
        // The request carries no user value. Its reply fills courseItems and the popup, and an
        // empty reply replaces the course text with a placeholder.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultCourseList.class);
        entity.setBussinessCode("00010094");
        entity.setProtocolCode("0001");

        entity.setFlag(get_course_flag);
        postServer(entity);
    }

    //请求服务器
    public void postServer(AsynEntity entity){
        // Every request of this control shares this callback, and each method branches on the flag
        // set on the entity.
        AsynServerManager.getInstance().postServer(entity,new AsynCallBack() {

            @Override
            public void onServerSuc(Object result, int flag) {
                // Keeps the courses and builds the popup adapter from their names, in the same
                // order as courseItems.
                if(get_course_flag==flag){
                    ResultCourseList resultCourseList = (ResultCourseList)result;
                    courseItems=resultCourseList.getData();
                    lvadapter= new MenuMore_PopupWindow.MenuMore_PopupWindowAdapter(setListCourse(courseItems));
                    menuMore_PopupWindow.lv.setAdapter(lvadapter);
                }else if(server_flag==flag){
                    if (isDraft == 0) {
                        ToastUtils.show(mBaseActivity,
                                mBaseActivity.getResources().getString(R.string.jtzyfbcg));
                    } else if (1 == isDraft) {
                        ToastUtils.show(mBaseActivity,
                                mBaseActivity.getResources().getString(R.string.jtzycgbccg));
                    }

                    jtzy_send_input_object_txt.setText("");
                    jtzy_send_title_txt.setText("");
                    jtzy_send_content_txt.setText("");
                    jtzy_send_course_txt.setText("");
                    jtzy_send_fujian_txt.setText("");
                    jtzy_send_fujian_img.setImageResource(R.drawable.signin_local_gallry);
                    jtzy_send_fujian_layout.setVisibility(View.GONE);
                    photoItem=null;
                    if (map!=null) {
                        map.clear();
                        map=null;
                    }
                    getJTZYList();
                }else if(flag==flag_upload_img){
                }else if (flag == flag_qiniu_token) {
                    // Only the first token in the reply is used to start the upload.
                    uploadToQNByTask(((ResultQiNiuToken)result).getData().get(0));
                }else if(flag==flag_jtzylist){
                    // The broadcast map pairs key, the isDraft value as a string (a draft gives
                    // "1"), with value, the returned list. HomeworkAddList subscribers receive it.
                    ResultJTZY jtzy_result = (ResultJTZY) result;
                    Map<String, Object> maplist =  new HashMap<String, Object>();
                    maplist.put("key", "" + isDraft);
                    maplist.put("value",jtzy_result.getData());
                    SimpleEvent event = new SimpleEvent();
                    event.setCode(SimpleEvent.UserEventType.HomeworkAddList);
                    event.setMsg(maplist);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Only the send, upload and token requests call hiddenException. Course and list
                // failures fall through to the Default prompt.
                if(server_flag==flag||flag==flag_upload_img||flag == flag_qiniu_token){
                    hiddenException();
                }
                // Without a token no upload starts, so the picked picture is dropped, as on a
                // failed upload, and a later send carries no attachment.
                if (flag == flag_qiniu_token) {
                    photoItem = null;
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                if (flag == flag_qiniu_token) {
                    photoItem = null;
                }
                if(get_course_flag==flag){
                    menuMore_PopupWindow.lv.setVisibility(View.GONE);
                    menuMore_PopupWindow.setWidth(0);
                    menuMore_PopupWindow.setHeight(0);
                    jtzy_send_course_txt.setText(  mBaseActivity.getResources().getString(R.string.zwkmsj));
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if(server_flag==flag ||flag==flag_upload_img || flag == flag_qiniu_token){
                    hideLoading();
                }
            }

            @Override
            public void showLoading(int flag) {
                if(server_flag==flag ||flag==flag_upload_img || flag == flag_qiniu_token){
                    JTZYSendControl.this.showLoading(null, R.string.loadingtext_prompt);
                }

            }

            @Override
            public void onServerComplete(int flag) {}
        });
    }

    /**
     * Entry point for activity results forwarded by the host. It wraps them in an ActivityResult
     * before passing them to the gallery helper.
     */
    public void onChildrenResult(int requestCode, int resultCode, Intent data){
        ActivityResult result = new ActivityResult();
        result.setIntent(data);
        result.setRequestCode(requestCode);
        result.setResultCode(resultCode);
        onControlResult(result);
    }

    /**
     * For a picked file, a fresh photoItem gets its size and extension but no file name. That
     * empty name keeps postServer waiting until the upload sets it, and the token request then
     * starts the upload.
     */
    private void onControlResult(ActivityResult result) {
        GallerySelectUtils.getInstance().onActivityResult(null,result.getRequestCode(), result.getResultCode(),
                result.getIntent(), mBaseActivity, new GallerySelectUtils.PhotoCB() {
                    @Override
                    public void showPath(String filePath) {
                        mImgPath = filePath;
                        photoItem = new RequestRYQEntity();
                        File file = new File(mImgPath);
                        photoItem.setFileSize(file.length() + "");
                        //提取附件后缀名称
                        int dot = file.getName().lastIndexOf(".");
                        // Text after the last dot: "a.b.jpg" has its dot at index 3, giving "jpg".
                        // A name without a dot gives "".
                        String fileTail = dot < 0 ? "" : file.getName().substring(dot + 1);
                        photoItem.setFiletype(fileTail);
                        getServerQNToken();
                    }
                });
    }

    /**
     * 请求七牛Token
     */
    private void getServerQNToken() {

        // The request carries no user value. Its reply, under flag_qiniu_token, starts
        // uploadToQNByTask.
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
     * 请求得到七牛token后开始后台异步上传七牛处理
     */
    protected void uploadToQNByTask(final QiNiuToken qiNiuToken) {

        //获取图片类型
        String endWith = AppConsts.SUPPORT_IMG_TYPE1[0];
        // The first entry of SUPPORT_IMG_TYPE1 that the path ends with is chosen, compared
        // case-sensitively, with the first entry as the fallback. The save key is account +
        // current milliseconds + suffix, so account t1 at 1234 ms gives t11234 followed by the
        // suffix.
        for (String s : AppConsts.SUPPORT_IMG_TYPE1) {
            if (mImgPath.endsWith(s)) {
                endWith = s;
                break;
            }
        }
        //图片名称规则:账号+时间戳+文件后缀
        String saveKey = UserInfoCache.getInstance().getAccount() + System.currentTimeMillis() + endWith;
        // Captures the attachment this upload belongs to, so a result that arrives after the
        // picture was removed or replaced is ignored.
        final RequestRYQEntity item = photoItem;

        // The token's photoToken is passed as a string. Progress, cancellation and the final
        // result all come back through the callback object below.
        QiNiuManager.getInstance().uploadSimpleFile(mImgPath, saveKey, String.valueOf((qiNiuToken.getPhotoToken())), new QiNiuManager.QiNiuCB() {

            @Override
            public void progress(String key, double percent) {
                // The fraction is scaled by 100, so 0.42 sets the bar to 42.
                progressBar.setProgress((int) (percent * 100));
            }

            @Override
            public boolean isProgress() {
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
            public void complete(final String fileKey, final ResponseInfo info, JSONObject response) {

                // On success the key becomes the file name, which lets postServer proceed. The key
                // also goes to myHandler, which refreshes the preview on the thread that created
                // this control.
                if (info.isOK()) {
                    if (item == null || item != photoItem) {
                        return;
                    }
                    item.setFileName(fileKey);

                    Message message = new Message();
                    message.obj = fileKey;
                    message.what = 0;
                    myHandler.sendMessage(message);
                } else {
                    // Failure hides the progress bar on the UI thread and drops the failed
                    // picture, so a later send carries no attachment.
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (photoItem == item) {
                                photoItem = null;
                            }
                            ToastUtils.show(mBaseActivity, info.error);
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }

            // Always returns true to the upload manager.
            @Override
            public boolean isUpCompletion() {
                return true;
            }
        });
    }
    //七牛服务器返回的key 请求网络通用接口上传
    protected void uploadImgKey(QiNiuToken qiNiuToken, String key) {


        // Stores the key as both save path and file name, then refreshes the preview through
        // myHandler. It then posts photoItem with flag_upload_img, whose success branch is empty.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010108");
        entity.setProtocolCode("0001");

        photoItem.setSavePath(key);
        photoItem.setFileName(key);
        Message message = new Message();
        message.obj = key;
        message.what = 0;
        myHandler.sendMessage(message);

        entity.setUserValue(photoItem);
        entity.setFlag(flag_upload_img);
        postServer(entity);
    }
    /**
     * A message with what 0 carries an upload key. It replaces the single entry of sendList and
     * redraws the attachment preview.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String key = (String) msg.obj;
                sendList.clear();
                sendList.add(key);
                updateAdapter(sendList);
            }
        }
    };
    /**
     * A null or empty list leaves the view as it is. Otherwise it shows the first key, loads its
     * thumbnail from the fujian_address prefix plus the key, and hides the progress bar.
     */
    private void updateAdapter(List<String> hwmessagesList) {
        if (hwmessagesList != null && hwmessagesList.size() > 0) {
            if (null != jtzy_send_fujian_layout) {
                jtzy_send_fujian_layout.setVisibility(View.VISIBLE);
            }

            if (null != jtzy_send_fujian_txt) {
                jtzy_send_fujian_txt.setText(hwmessagesList.get(0));
            }

            if (mBaseActivity != null) {
                //附件缩略图
                String address = QiNiuImageUtil.getThumbnail(mBaseActivity.getString(R.string.fujian_address) + hwmessagesList.get(0));
                loadImg(address, jtzy_send_fujian_img);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty URL loads nothing. The same gallery drawable fills all three placeholder slots of
     * the display option.
     */
    public void loadImg(String imgurl, ImageView iv_loadImg) {
        if (!StringUtils.isEmpty(imgurl)) {
            UniversalImageLoader.getInstance().getImageLoader()
                    .displayImage(imgurl, iv_loadImg,
                            UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry,
                                    R.drawable.signin_local_gallry, R.drawable.signin_local_gallry, 60),
                            null);
        }
    }

    /**
     * Rebuilds the recipient text and ids from map on every resume. The ids and classcode are
     * reset first, so repeated resumes do not append twice.
     */
    public void onResume() {
        if(map==null){
            jtzy_send_input_object_txt.setText("");
            classcode="";
        }else{
            String classtypename = "";
            String pervalue = "";
            String name="";
            jtzy_send_object_id="";
            classcode="";
            // Group selection: objecttype 1, 2 or 3 picks the label, and each selected class adds
            // its grade and class name plus the label to the text and its class code to the ids.
            if ("1".equals((String) map.get("type"))) {
                //分组选择
                List<ClassItem> lv = (List<ClassItem>) map.get("value");
                // objecttype must hold a decimal number, because parseInt rejects anything else.
                int type = Integer.parseInt((String) map.get("objecttype"));
                switch (type) {
                    case 1:
                        classtypename = mBaseActivity.getResources().getString(R.string.jz);
                        break;
                    case 2:
                        classtypename = mBaseActivity.getResources().getString(R.string.xs);
                        break;
                    case 3:
                        classtypename = mBaseActivity.getResources().getString(R.string.jzandxs);
                        break;
                }

                // Two selected classes A1 and B2 with label L give "A1 L,  B2 L,  " and ids
                // "c1,c2,". The display then drops the last separator, leaving "A1 L,  B2 L".
                for (int i=0;i<lv.size();i++) {
                    ClassItem item =  lv.get(i);
                    if(item.isSelect()){
                        name+=item.getGradename()+item.getClassname()+" "+classtypename+",  ";
                        jtzy_send_object_id+=item.getClasscode()+",";
                    }

                }

            } else if ("2".equals((String) map.get("type"))) {
                //个人选择
                int type = Integer.parseInt((String) map.get("objecttype"));
                // Person selection: classcode comes from the map. Parents add real names and login
                // ids, students add names and student ids, each only when selected.
                classcode=(String) map.get("classcode");

                switch (type) {
                    case 1:
                        pervalue = mBaseActivity.getResources().getString(R.string.jz);
                        List<PersonParItem> lv = (List<PersonParItem>) map.get("value");

                        for (int i=0;i<lv.size();i++) {
                            PersonParItem item =  lv.get(i);
                            if(item.isSelect()){
                                name+=item.getRealName()+",  ";
                                jtzy_send_object_id+=item.getLoginID()+",";
                            }
                        }
                        break;
                    case 2:
                        pervalue = mBaseActivity.getResources().getString(R.string.xs);
                        List<PersonStuItem> lv1=(List<PersonStuItem>) map.get("value");

                        for (int i=0;i<lv1.size();i++) {
                            PersonStuItem item =  lv1.get(i);
                            if(item.isSelect()){
                                name+=item.getStuname()+",  ";
                                jtzy_send_object_id+=item.getStuid()+",";
                            }
                        }
                        break;
                }
            }
            // Trims the trailing ",  " separator (3 characters) that each selected item appends.
            // If nothing is selected, or the type matches no branch, name is empty and is shown
            // as it is.
            jtzy_send_input_object_txt.setText(name.endsWith(",  ") ? name.substring(0,name.length()-3) : name);


        }
    }
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {}

}
