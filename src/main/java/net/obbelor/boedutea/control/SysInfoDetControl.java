/*
 * Shows one system message in detail. It reads a message id from the launching Intent, requests
 * that message from the server, and fills four text views with its title, creation time, summary
 * and sender name. The request is built in postServer(), sent through postServer(AsynEntity), and
 * its success callback hands the returned item to updateInfo. The title bar's left button closes
 * the screen, and its right button does nothing. onUserRecycle releases the title holder and
 * clears the text view references.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.sysinfo.RequestSysInfoDetail;
import net.obbelor.boedutea.entity.sysinfo.ResultSysInfoDetail;
import net.obbelor.boedutea.entity.sysinfo.SysInfoDetailItem;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class SysInfoDetControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;

    protected void onUserInit(View view) {
        // The message id arrives as the int extra "value". A missing extra yields 0, which is
        // still sent as the id.
        msgId = mBaseActivity.getIntent().getIntExtra("value", 0);
        initView();
        // The request goes out only after initView, so the text views exist by the time updateInfo
        // runs.
        postServer();
    }

    protected void onUserConfigChanged(Configuration configuration) {
    }

    protected void onUserRecycle() {
        recycleView();
    }

    private void recycleView() {
        recycleTitle();
        recycleContent();
    }

    private void recycleContent() {
        tvContent = null;
        tvDate = null;
        tvTitle = null;
        tvName = null;
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    public void onEventMainThread(Object obj) {
    }

    private void initView() {
        initTitle();
        initContent();
    }

    private TextView tvContent;
    private TextView tvDate;
    private TextView tvTitle;
    private TextView tvName;

    private void initContent() {
        tvContent = (TextView) mRootView.findViewById(R.id.sysoinfodet_content);
        tvDate = (TextView) mRootView.findViewById(R.id.sysoinfodet_date);
        tvTitle = (TextView) mRootView.findViewById(R.id.sysoinfodet_title);
        tvName = (TextView) mRootView.findViewById(R.id.sysoinfodet_name);
    }

    private void initTitle() {
        // This guard stops a repeated initTitle from creating a second holder. recycleTitle nulls
        // the field, so a later init can build a fresh one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.sysinfodet_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    //region 与后台通信逻辑
    private final int server_flag = 17;
    /**
     * Set once in onUserInit and read when the request is built.
     */
    private int msgId;
    private void postServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultSysInfoDetail.class);
        entity.setBussinessCode("00010166");
        entity.setProtocolCode("0001");
        RequestSysInfoDetail requestSysInfo = new RequestSysInfoDetail();
        // The request carries the id as a string, so an id of 42 is sent as "42".
        requestSysInfo.setMsgid(msgId+"");
        entity.setUserValue(requestSysInfo);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag)
                    SysInfoDetControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object obj, int flag) {
                // Every callback checks server_flag, so only this screen's detail request drives
                // the loading dialog and the view update.
                if (flag == server_flag) {
                    ResultSysInfoDetail result = (ResultSysInfoDetail) obj;
                    SysInfoDetailItem item = result.getData();
                    updateInfo(item);
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_flag) {
                    // On failure the inherited hiddenException is called for this request, and the
                    // default prompt type is still returned.
                    SysInfoDetControl.this.hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag)
                    SysInfoDetControl.this.hideLoading();
            }
        });
    }

    /**
     * Maps msgTitle to the title view, createTime to the date view, msgSummary to the content view
     * and realName to the name view.
     */
    private void updateInfo(SysInfoDetailItem item) {
        tvTitle.setText(item.getMsgTitle());
        tvDate.setText(item.getCreateTime());
        tvContent.setText(item.getMsgSummary());
        tvName.setText(item.getRealName());
    }
    //endregion
}
