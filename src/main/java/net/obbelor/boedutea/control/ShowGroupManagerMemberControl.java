/*
 * Shows the members of one chat group and lets the current user leave it, with the button and
 * dialog wording switched when that user created the group. Init reads the group id from the
 * "activity_params" extra, binds the views, sets up a four-column grid, and looks up the local
 * EMGroup. If that group is missing, init shows a toast and closes the screen. It then requests
 * the group detail, whose answer fills the grid and header and writes the members into the local
 * EMGroup. The cancel button opens a confirm dialog whose OK sends a delete request for the user's
 * own chat account. Success posts two EventBus events and finishes. Both requests share one
 * callback and are told apart by flag.
 */
package net.obbelor.boedutea.control;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ShowGroupManagerMemberActivity;
import net.obbelor.boedutea.adapter.GroupManagerMemberAdaper;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.JXGTParentItem;
import net.obbelor.boedutea.entity.RequestFSDXListItem;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.groupmanager.GroupManagerDetailItem;
import net.obbelor.boedutea.entity.groupmanager.RequestGroupItem;
import net.obbelor.boedutea.entity.groupmanager.ResultGroupManagerDetail;
import net.obbelor.boedutea.function.easemob.db.HXDBManager;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;
import net.obbelor.boedutea.view.CustomDialog;
import net.obbelor.boedutea.view.GroupMemberGridView;

public class ShowGroupManagerMemberControl extends BaseControl implements
        View.OnClickListener {

    private ImageView group_manage_add_back;
    private ImageView group_manage_add_persons, group_manage_add_img;
    private TextView group_manage_add_name, group_manage_add_txt;
    private Button group_manage_add_ok_btn, group_manage_add_canel_btn;
    private TextView group_manage_add_show_name;

    private GroupMemberGridView mGridView;
    private GroupManagerMemberAdaper mAdapter;
    private String chatGroupId;
    private EMGroup group;

    /**
     * The two flags tag the delete and detail requests so the shared callback in postServer can
     * tell their results apart.
     */
    private final int del_server_flag = 16;
    private final int get_server_flag = 17;
    /**
     * Set only when the group detail arrives; until then it is null and clearGroupWindow treats
     * the user as a plain member.
     */
    private String creater;

    @Override
    public void onClick(View v) {
        // Only back and cancel do anything; the other views given this listener in initContent
        // fall through with no case.
        switch (v.getId()) {
            case R.id.group_manage_add_back:
                mBaseActivity.finish();
                break;

            case R.id.group_manage_add_canel_btn:
                clearGroupWindow();
                break;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        // The order matters: initContent sets chatGroupId and the views, and initTitle sets group
        // before initView sends the request whose result calls group.addMember.
        initContent();
        initGridView();
        initTitle();
        initView();
    }

    public void initTitle() {
        // Reads the group from the local chat SDK store, not from the server.
        group = EMGroupManager.getInstance().getGroup(chatGroupId);
        if (group != null) {
            group_manage_add_show_name.setText(group.getGroupName());
        } else {
            ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), R.string.jzq_group_nomember);
            ((ShowGroupManagerMemberActivity) mBaseActivity).scrollToFinishActivity();
        }
    }

    public void initContent() {
        chatGroupId = mBaseActivity.getIntent().getStringExtra("activity_params");
        group_manage_add_back = (ImageView) mRootView.findViewById(R.id.group_manage_add_back);
        group_manage_add_persons = (ImageView) mRootView.findViewById(R.id.group_manage_add_persons);
        group_manage_add_img = (ImageView) mRootView.findViewById(R.id.group_manage_add_img);
        group_manage_add_name = (TextView) mRootView.findViewById(R.id.group_manage_add_name);
        group_manage_add_txt = (TextView) mRootView.findViewById(R.id.group_manage_add_txt);
        group_manage_add_ok_btn = (Button) mRootView.findViewById(R.id.group_manage_add_ok_btn);
        group_manage_add_canel_btn = (Button) mRootView.findViewById(R.id.group_manage_add_canel_btn);
        group_manage_add_show_name = (TextView) mRootView.findViewById(R.id.group_manage_add_show_name);

        // The confirm button and the add-persons icon are hidden; the cancel button starts with
        // the leave text and is relabelled if the detail shows the user is the creator.
        group_manage_add_ok_btn.setVisibility(View.GONE);
        group_manage_add_persons.setVisibility(View.GONE);

        // 设置监听
        group_manage_add_back.setOnClickListener(this);
        group_manage_add_persons.setOnClickListener(this);
        group_manage_add_img.setOnClickListener(this);
        group_manage_add_ok_btn.setOnClickListener(this);
        group_manage_add_canel_btn.setOnClickListener(this);

        group_manage_add_canel_btn.setText(mBaseActivity.getResources().getString(R.string.scbtc));
    }

    public void initGridView() {
        mGridView = (GroupMemberGridView) mRootView.findViewById(R.id.group_manage_add_photos);
        // Keeps an existing adapter so a repeated init does not replace it.
        if (null == mAdapter) {
            mAdapter = new GroupManagerMemberAdaper(mBaseActivity);
        }
        mGridView.setAdapter(mAdapter);
        // 设置gridview全透明
        mGridView.setSelector(R.drawable.common_status);
        // Four columns with 15-pixel gaps both ways.
        mGridView.setNumColumns(4);
        mGridView.setVerticalSpacing(15);
        mGridView.setHorizontalSpacing(15);
        // 设置 gridview 居中
        mGridView.setGravity(Gravity.CENTER);
        // 去除mGridView的滚动条
        mGridView.setVerticalScrollBarEnabled(false);
    }


    public void initView() {
        postGetServer(chatGroupId);
    }

    public void loadImg(String httpUrl, ImageView tipImg) {
        // A null or empty address skips loading, so the view keeps whatever image it already
        // shows.
        if (!StringUtils.isEmpty(httpUrl)) {
            UniversalImageLoader.getInstance()
                    .getImageLoader()
                    .displayImage(
                            httpUrl,
                            tipImg,
                            UniversalImageLoader.getInstance()
                                    .displayOption(
                                            R.drawable.signin_local_gallry,
                                            R.drawable.signin_local_gallry,
                                            R.drawable.signin_local_gallry, 60),
                            null);
        }
    }

    /**
     * 方法描述:发送服务
     *
     * @param chatGroupId
     * @method postGetServer
     */
    public void postGetServer(String chatGroupId) {
        // The detail reply is parsed into ResultGroupManagerDetail and comes back under
        // get_server_flag.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this.mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultGroupManagerDetail.class);
        asynEntity.setBussinessCode("00010135");
        asynEntity.setProtocolCode("0001");

        RequestGroupItem item = new RequestGroupItem();
        item.setChatGroupCode(chatGroupId);
        asynEntity.setUserValue(item);
        asynEntity.setFlag(get_server_flag);
        postServer(asynEntity);
    }

    /**
     * 方法描述:发送服务
     *
     * @param chatGroupId
     * @method postDelServer
     */
    public void postDelServer(String chatGroupId, String userChatCode) {
        // The delete reply needs only the base result fields, so it is parsed as BaseAsynResult;
        // the request carries both the group code and the member's chat code.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this.mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010130");
        asynEntity.setProtocolCode("0001");

        RequestGroupItem item = new RequestGroupItem();
        item.setChatGroupCode(chatGroupId);
        item.setUserChatCode(userChatCode);
        asynEntity.setUserValue(item);
        asynEntity.setFlag(del_server_flag);
        postServer(asynEntity);
    }


    /**
     * 方法描述:发送服务
     *
     * @method postServer
     */
    public void postServer(AsynEntity asynEntity) {

        // One callback serves both requests; loading, exception and hide steps act only for the
        // two flags this class sets.
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == del_server_flag || flag == get_server_flag)
                    ShowGroupManagerMemberControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object result, int flag) {

                // After a successful leave, ExitChat is posted before GroupManagerDelItemComplete,
                // and then the screen closes.
                if (flag == del_server_flag) {
                    ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.qtccg));

                    SimpleEvent exit = new SimpleEvent();
                    exit.setCode(SimpleEvent.UserEventType.ExitChat);
                    EventBus.getDefault().post(exit);

                    SimpleEvent simpleEvent = new SimpleEvent();
                    simpleEvent.setCode(SimpleEvent.UserEventType.GroupManagerDelItemComplete);
                    EventBus.getDefault().post(simpleEvent);
                    mBaseActivity.finish();
                } else if (flag == get_server_flag) {
                    updateAdapter((ResultGroupManagerDetail) result);
                    // When the creator matches the logged-in id, the cancel button switches to the
                    // dissolve wording; creater is stored afterwards for the dialog.
                    if (((ResultGroupManagerDetail) result).getData().getMobileChatGroupAndMembers().getCreater().equals(UserInfoCache.getInstance().getLOGINID())) {
                        group_manage_add_canel_btn.setText(mBaseActivity.getResources().getString(R.string.jsbtc));
                    }
                    creater= ((ResultGroupManagerDetail) result).getData().getMobileChatGroupAndMembers().getCreater();
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Hides the exception view and leaves the prompt style to the default.
                if (flag == del_server_flag || flag == get_server_flag)
                    ShowGroupManagerMemberControl.this.hiddenException();

                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {

                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == del_server_flag || flag == get_server_flag)
                    ShowGroupManagerMemberControl.this.hideLoading();
            }
        });
    }

    public void updateAdapter(ResultGroupManagerDetail result) {
        // Turns the detail result into grid rows and also mirrors the member list into the local
        // chat group.
        GroupManagerDetailItem mobileChatGroup = result.getData().getMobileChatGroupAndMembers();
        List<RequestFSDXListItem> members = mobileChatGroup.getMobileChatGroupMemberList();
        List<JXGTParentItem> groupChatMembers = new ArrayList<JXGTParentItem>();

        // Marks the first getChatGroupUserCount() entries as selected; for example, a count of 3
        // marks indexes 0, 1 and 2.
        for (int i = 0; i < mobileChatGroup.getChatGroupUserCount(); i++) {
            members.get(i).setSelect(true);
        }
        mAdapter.resetList(members);

        group_manage_add_name.setText(mobileChatGroup.getChatGroupName());
        group_manage_add_txt.setText(mobileChatGroup.getComment());
        loadImg(mobileChatGroup.getPicUrl(), group_manage_add_img);

        HXDBManager.getInstance();

        //添加群用户信息
        JXGTParentItem groupMemberItem;
        // Each member becomes a JXGTParentItem built from its chat id, and that chat id is added
        // to the local EMGroup.
        for (int i = 0; i < members.size(); i++) {
            groupMemberItem = new JXGTParentItem(members.get(i).getChatId());
            groupMemberItem.setPortrait(members.get(i).getPortrait());
            groupMemberItem.setRealName(members.get(i).getRealName());
            group.addMember(groupMemberItem.getChatID());
            groupChatMembers.add(groupMemberItem);
        }

        // The updated group is saved locally first and then all groups are reloaded, so later
        // lookups see the new members.
        EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
        EMGroupManager.getInstance().loadAllGroups();
    }


    public void clearGroupWindow() {
        // Picks the dissolve title and message when the loaded creator is the logged-in id, and
        // the leave wording otherwise.
        final CustomDialog.Builder builder = new CustomDialog.Builder(mBaseActivity);
        // creater is only known once the group detail has been loaded
        if (creater != null && creater.equals(UserInfoCache.getInstance().getLOGINID())) {
            builder.setMessage(mBaseActivity.getResources().getString(R.string.jsqts));
            builder.setTitle(mBaseActivity.getResources().getString(R.string.jsq));
        } else {
            builder.setMessage(mBaseActivity.getResources().getString(R.string.tcqts));
            builder.setTitle(mBaseActivity.getResources().getString(R.string.tcq));
        }
        builder.setPositiveButton(mBaseActivity.getResources().getString(R.string.ok),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the delete with the user's own chat account, so confirming removes
                        // the current user from this group.
                        postDelServer(chatGroupId, UserInfoCache.getInstance().getHXAccount());
                    }
                });

        builder.setNegativeButton(mBaseActivity.getResources().getString(R.string.qxx),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    @Override
    protected void onUserRecycle() {

    }
}
