/*
 * Collects a contact name, phone number, remark and a read/unread choice, then posts them as an
 * LXXXSendParam through AsynServerManager. The OK button checks the name and then the phone, and
 * sends only when both are filled in. A single callback serves two requests and tells them apart
 * only by the integer flag. When the send succeeds, it shows the server's description, clears the
 * form and requests the contact list with a second flag. That list result is then posted on the
 * default EventBus as a SimpleEvent. initContent must run (through onUserInit) before any click,
 * because it binds every view the other methods read.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.LXXXSendParam;
import net.obbelor.boedutea.entity.ResultContactSchool;
import net.obbelor.boedutea.entity.event.SimpleEvent;

public class LXXXSendControl extends BaseControl implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText lxxx_send_contact_name_txt;//联系人
    private EditText lxxx_send_contact_phone_txt;// 手机号码
    private EditText lxxx_send_contact_remark_txt;// 备注信息
    private Button lxxx_send_ok_btn;//确定
    private Button lxxx_send_canel_btn;//取消
    private RadioGroup rgSelector;
    private ImageView mBack;
    /**
     * 0 while the left radio button is checked and 1 for the right one; it starts at 0, so a send
     * made without touching the group carries "0".
     */
    private int isRead = 0;
    /**
     * Request flags set to 0x11 (send) and 0x12 (list) in the constructor; the shared callback
     * routes each result by comparing against them, so the two values must stay distinct.
     */
    private final int server_flag;
    private final int flag_lxxxlist;
    /**
     * Set to "-1" in the constructor and passed as the argument of postServer(String) by the OK
     * button.
     */
    private final String DEFAULT;

    public LXXXSendControl() {
        server_flag = 0x11;
        flag_lxxxlist = 0x12;
        DEFAULT = "-1";
    }

    @Override
    protected void onUserInit(View mRootView) {
        initContent();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object obj) {

    }

    @Override
    protected void onUserRecycle() {

    }


    /**
     * 初始化界面
     */
    public void initContent() {
        // Looks the views up inside mRootView, so the root must already be set; the OK, cancel and
        // back views all use this class as click listener and onClick dispatches on the view id.
        lxxx_send_contact_name_txt = (EditText) mRootView.findViewById(R.id.lxxx_send_contact_name_txt);
        lxxx_send_contact_phone_txt = (EditText) mRootView.findViewById(R.id.lxxx_send_contact_phone_txt);
        lxxx_send_contact_remark_txt = (EditText) mRootView.findViewById(R.id.lxxx_send_contact_remark_txt);
        lxxx_send_ok_btn = (Button) mRootView.findViewById(R.id.lxxx_send_ok_btn);
        lxxx_send_ok_btn.setOnClickListener(this);
        lxxx_send_canel_btn = (Button) mRootView.findViewById(R.id.lxxx_send_canel_btn);
        lxxx_send_canel_btn.setOnClickListener(this);
        mBack = (ImageView) mRootView.findViewById(R.id.lxxx_title_back);
        mBack.setOnClickListener(this);
        rgSelector = (RadioGroup) mRootView.findViewById(R.id.lxxx_radiogroup);
        rgSelector.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The name is checked before the phone, so one toast at most appears; e.g. a filled
            // name with an empty phone shows the qsrlxrdh message and nothing is sent. The remark
            // may be empty.
            case R.id.lxxx_send_ok_btn:
                // 发送留言
                if (lxxx_send_contact_name_txt.getText().toString() == null
                        || "".equals(lxxx_send_contact_name_txt.getText()
                        .toString())) {
                    Toast.makeText(mBaseActivity,
                            mBaseActivity.getResources().getString(R.string.qsrlxr),
                            Toast.LENGTH_SHORT)
                            .show();
                } else if (lxxx_send_contact_phone_txt.getText().toString() == null
                        || "".equals(lxxx_send_contact_phone_txt.getText()
                        .toString())) {
                    Toast.makeText(mBaseActivity,
                            mBaseActivity.getResources().getString(R.string.qsrlxrdh),
                            Toast.LENGTH_SHORT)
                            .show();
                } else
                    postServer(DEFAULT);
                break;
            // Cancel and back both finish the activity, so text typed but not sent is dropped.
            case R.id.lxxx_send_canel_btn:
                //点击取消
                mBaseActivity.finish();
                break;
            case R.id.lxxx_title_back:
                //点击返回
                mBaseActivity.finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checkedId matching neither button leaves isRead at its previous value.
        switch (checkedId) {
            case R.id.lxxx_radiobtn_left:
                isRead = 0;
                break;
            case R.id.lxxx_radiobtn_right:
                isRead = 1;
                break;
        }
    }

    /**
     * 发送联系学校
     */
    public void postServer(String flag) {
        // Builds the send request with a loading dialog and BaseAsynResult as the reply type;
        // every form field is read at call time, not cached.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);//显示加载框
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010109");
        asynEntity.setProtocolCode("0001");
        LXXXSendParam lxxxSendParam = new LXXXSendParam();
        lxxxSendParam.setContactname(lxxx_send_contact_name_txt.getText().toString());
        lxxxSendParam.setContacttel(lxxx_send_contact_phone_txt.getText().toString());
        lxxxSendParam.setContactcomment(lxxx_send_contact_remark_txt.getText().toString());
        // The school code comes from the UserInfoCache singleton, so it reflects whatever user is
        // cached when OK is pressed.
        lxxxSendParam.setSchoolcode(UserInfoCache.getInstance().getSCHOOLCODE());
        // Concatenation turns isRead into the string "0" or "1".
        lxxxSendParam.setIsRead(isRead + "");
        asynEntity.setUserValue(lxxxSendParam);
        // Tagging with server_flag makes the callback take the toast, clear and list-refresh
        // branch on success.
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
    }


    /**
     * 获取联系我的列表
     */
    public void getLXXXList() {
        // Requests the list with no user value and ResultContactSchool as the reply type;
        // flag_lxxxlist routes its result to the EventBus branch.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);//显示加载框
        asynEntity.setBackType(ResultContactSchool.class);
        asynEntity.setBussinessCode("00010038");
        asynEntity.setProtocolCode("0001");
        asynEntity.setUserValue(null);
        asynEntity.setFlag(flag_lxxxlist);
        postServer(asynEntity);
    }

    /**
     * 根据当前输入生成请求参数列表
     *
     * @return
     */
    public List<LXXXSendParam> postRequestParamList() {
        // Builds the same LXXXSendParam as postServer(String) from the current input, wrapped in a
        // one-element list; nothing here sends it.
        List<LXXXSendParam> requestParam = new ArrayList<LXXXSendParam>();
        LXXXSendParam lxxxSendParam = new LXXXSendParam();
        lxxxSendParam.setContactname(lxxx_send_contact_name_txt.getText().toString());
        lxxxSendParam.setContacttel(lxxx_send_contact_phone_txt.getText().toString());
        lxxxSendParam.setContactcomment(lxxx_send_contact_remark_txt.getText().toString());
        lxxxSendParam.setSchoolcode(UserInfoCache.getInstance().getSCHOOLCODE());
        lxxxSendParam.setIsRead(isRead + "");
        requestParam.add(lxxxSendParam);
        return requestParam;

    }

    public void postServer(AsynEntity asynEntity) {
        // A new anonymous callback is created per request; it reads the control's fields, so
        // results update the live form views.
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void onServerSuc(Object object, int flag) {
                // Only a successful send clears the three fields, and the list refresh starts
                // after the clearing, never before.
                if (server_flag == flag) {
                    BaseAsynResult baseAsynResult = (BaseAsynResult) object;
                    Toast.makeText(mBaseActivity, baseAsynResult.getDescription(), Toast.LENGTH_SHORT).show();
                    lxxx_send_contact_name_txt.setText("");//联系人
                    lxxx_send_contact_phone_txt.setText("");// 手机号码
                    lxxx_send_contact_remark_txt.setText("");// 备注信息
                    getLXXXList();
                } else if (flag == flag_lxxxlist) {
                    // 获取联系列表
                    ResultContactSchool resultContactSchool = (ResultContactSchool) object;
                    SimpleEvent simpleEvent = new SimpleEvent();
                    simpleEvent.setCode(SimpleEvent.UserEventType.SendLxxxList);
                    simpleEvent.setMsg(resultContactSchool);
                    // Subscribers receive the ResultContactSchool as the event message; this
                    // control's own onEventMainThread does nothing with it.
                    EventBus.getDefault().post(simpleEvent);
                }
            }

            @Override
            public void showLoading(int flag) {
                // Loading UI is shown and hidden only for the send request, so the list request
                // starts no dialog from this callback.
                if (flag == server_flag) {
                    LXXXSendControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag) {
                    hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag) {
                    // Only the send flag clears the exception view; both flags get
                    // PromptType.Default returned.
                    hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }
        });
    }
}
