/*
 * Sends one typed text message through the chat SDK to each username passed in the "SpeakAll"
 * intent extra, one receiver at a time, and shows progress in a ProgressInfoWindow. onClick resets
 * the counters and calls sendMessages. That method either sends to the name at currentSend or,
 * once successNum plus failingNum reaches the list size, shows the final state. Each send callback
 * moves to the UI thread, advances currentSend and one counter, and calls sendMessages again, so
 * only one message is in flight at a time. Failed names collect in resendUsernames, which the
 * window's positive button can resend, and sendCancel makes late callbacks do nothing.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MultitudeMessageSendActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.window.ProgressInfoWindow;

/**
 * 群体发短信
 */
public class MultitudeMessageSendControl extends BaseControl implements View
        .OnClickListener {

    /**
     * 内容
     */
    private EditText mMessage;
    /**
     * 顶部标题
     */
    private CommonTitleHolder mCommonTitle;
    /**
     * 发送list集合
     */
    private ArrayList<String> usernames;
    /**
     * 发送失败的用户名
     */
    private ArrayList<String> resendUsernames;
    /**
     * 发送按钮
     */
    private Button submit;
    /**
     * 当前发送条数
     */
    private int currentSend = 0;
    /**
     * 发送成功的数量
     */
    private int successNum = 0;
    /**
     * 发送失败的数量
     */
    private int failingNum = 0;
    /**
     * 弹出窗
     */
    private ProgressInfoWindow mWindow;
    /**
     * 是否已取消发送
     */
    private boolean sendCancel = false;

    @Override
    protected void onUserInit(View view) {
        // The receiver list must be read before initTitle, because the title shows its size.
        usernames = mBaseActivity.getIntent().getStringArrayListExtra
                ("SpeakAll");
        initTitle();
        initContent();
        cleanParentAdapter();
    }

    /**
     * 通知群发主界面清空adapter
     */
    private void cleanParentAdapter() {
        // The event carries the CleanParentAdapter code with true as its payload, and it is posted
        // once per init on the default EventBus.
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.CleanParentAdapter);
        event.setMsg(true);
        EventBus.getDefault().post(event);
    }

    /**
     * 发送文本框
     */
    private void initContent() {
        mMessage = mRootView.findViewById(R.id.feedback_content);
        mMessage.setHint("");
        submit = mRootView.findViewById(R.id.feedback_submit);
        submit.setText(mBaseActivity.getResources().getString(R.string.fs));
        submit.setOnClickListener(this);
    }

    /**
     * 返回标题栏
     */
    private void initTitle() {
        // The null check keeps the title holder from being built and bound a second time if
        // initTitle runs again.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            // The title shows the receiver count in parentheses, so three names give the qf text
            // followed by "(3)"; the resend path rewrites it with the smaller count.
            mCommonTitle.setTitle(mBaseActivity.getResources().getString(R
                    .string.qf) + "(" + usernames.size() + ")");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    ((MultitudeMessageSendActivity) mBaseActivity)
                            .scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {
                }
            });
        }
    }

    @Override
    public void onEventMainThread(Object object) {

    }

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    @Override
    protected void onUserRecycle() {
        if (submit != null) {
            // Detaching the listener means the button no longer calls back into this control after
            // it is recycled.
            submit.setOnClickListener(null);
            submit = null;
        }
        mMessage = null;
    }

    @Override
    public void onClick(View view) {
        // Counters are cleared on every press, before the text is checked, so a new run always
        // starts from the first name.
        currentSend = 0;
        successNum = 0;
        failingNum = 0;
        // An empty text only shows a toast; the second check below then skips sending, so no
        // window opens.
        if (TextUtils.isEmpty(mMessage.getText().toString())) {
            ToastUtils.show(mBaseActivity, mBaseActivity.getResources()
                    .getString(R.string.xxbnwk));
        }
        /**
         * 发送的内容不能为空
         */
        if (!TextUtils.isEmpty(mMessage.getText().toString())) {
            /**
             * 显示提示框
             */
            mWindow = new ProgressInfoWindow(mBaseActivity,
                    new ProgressInfoWindow.ProgressInfoWindowCB() {
                        // The positive button is hidden while sending, and each path that shows it
                        // also sets its Boolean tag, so the cast below always finds a tag. False
                        // means failures are waiting to be resent; true means there is nothing to
                        // resend, because all were sent or the server was not connected.
                        @Override
                        public void onPositiveClick() {

                            /**
                             * 点击其他按钮的时候(除了取消和重试按钮)，不 执行操作
                             */
                            if (!(boolean) mWindow.getPositiveButton()
                                    .getTag()) {

                                /**
                                 * 重发信息
                                 */
                                if (resendUsernames != null &&
                                        resendUsernames.size
                                                () > 0) {
                                    // Only the failed names are sent again, and the title count
                                    // shrinks to match. The counters restart from zero, and the
                                    // failure list is emptied to collect this run's failures.
                                    usernames = new ArrayList<>(resendUsernames);
                                    resendUsernames.clear();
                                    currentSend = 0;
                                    successNum = 0;
                                    failingNum = 0;
                                    mCommonTitle.setTitle(mBaseActivity
                                            .getResources().getString
                                                    (R
                                                            .string.qf) + "(" +
                                            usernames
                                                    .size() + ")");
                                    // Hidden again so a resend run cannot be restarted until it
                                    // reaches its own end state.
                                    mWindow.getPositiveButton()
                                            .setVisibility(View.GONE);
                                    sendMessages(mMessage.getText().toString());
                                }
                            }
                            // Reached on both branches, so the window closes and the typed text is
                            // cleared whether or not a resend was started.
                            mWindow.dismiss();
                            mMessage.setText("");
                        }

                        @Override
                        public void onNegativeClick() {
                            // Setting the flag before closing makes any success or failure
                            // callback that arrives afterwards return early, instead of advancing
                            // the counters or sending the next message.
                            sendCancel = true;
                            mWindow.dismiss();
                            mBaseActivity.finish();
                        }
                    });

            mWindow.setTitle(mBaseActivity.getResources().getString(R.string
                    .xxfs));
            // Gives the window its first progress text, "1/N" for N receivers, before anything is
            // sent; sendMessages replaces it right away with the fuller text.
            mWindow.setContent(mBaseActivity.getResources().getString(R
                    .string.xxfsz) + (currentSend + 1)
                    + "/" + usernames.size());
            mWindow.show();
            // The positive button stays hidden while messages go out; sendMessages shows it only
            // once the run ends.
            mWindow.getPositiveButton().setVisibility(View.GONE);
            sendMessages(mMessage.getText().toString());
        }
    }

    /**
     * 群发方法
     *
     * @param text
     */
    private void sendMessages(String text) {
        // Progress text shows position currentSend + 1 of the total, then the success and failure
        // counts. With 3 receivers, after the first succeeds it reads 2/3, 1 and 0. On the final
        // call the position reads one past the total, such as 4/3, but one of the end-state
        // branches below always overwrites it.
        mWindow.getContent().setText(mBaseActivity.getResources().getString(R
                .string.xxfsz) + (currentSend + 1)
                + "/" + usernames.size() + "\n" + mBaseActivity.getResources()
                .getString(R.string.cg) + successNum + "\n"
                + mBaseActivity.getResources().getString(R.string.sb) +
                failingNum);
        /**
         * 所有的数据发送完了
         */
        if (successNum + failingNum == usernames.size()) {
            // Example: 3 receivers where the second fails end with successNum 2 and failingNum 1,
            // so this branch offers a resend with tag false. With an empty list, 0 + 0 equals the
            // size at once and failingNum is 0, so the all-sent branch is shown without any send.
            if (failingNum > 0) {
                mWindow.getContent().setText(mBaseActivity.getResources()
                        .getString(R.string
                                .fswc));
                mWindow.getContent().setGravity(Gravity.CENTER);
                mWindow.getPositiveButton().setVisibility(View.VISIBLE);
                mWindow.getPositiveButton().setText(mBaseActivity.getResources
                        ().getString(R.string.sbcf));
                mWindow.getPositiveButton().setTag(false);

            } else if (successNum == usernames.size()) {
                mWindow.getContent().setText(mBaseActivity.getResources()
                        .getString(R.string
                                .fswc));
                mWindow.getContent().setGravity(Gravity.CENTER);
                mWindow.getPositiveButton().setVisibility(View.VISIBLE);
                mWindow.getPositiveButton().setText(mBaseActivity.getResources
                        ().getString(R.string.jxfs));
                mWindow.getPositiveButton().setTag(true);
            }
            // In either end state only the negative button's label changes; pressing it still runs
            // onNegativeClick, which marks the run cancelled and finishes the activity.
            mWindow.getNegativeButton().setText(mBaseActivity.getResources()
                    .getString(R.string.ok));
            return;
        } else {
            // currentSend always equals successNum plus failingNum, because each callback raises
            // it together with exactly one counter, so here it is below the size and indexes the
            // next unsent name.
            sendMessage(text, usernames.get(currentSend));
        }
    }

    private void sendMessage(final String text, final String receipt) {
        // The message is added to the receiver's local conversation before the send, whatever the
        // send result turns out to be.
        EMConversation conversation = EMChatManager
                .getInstance().getConversation(receipt);
        //创建一条文本消息
        final EMMessage message = EMMessage
                .createSendMessage(EMMessage.Type.TXT);

        //设置消息body
        message.addBody(new TextMessageBody(text));
        //设置要发给谁,用户username或者群聊groupid
        message.setReceipt(receipt);
        // The extra attributes travel with the message: the send time as a millisecond string, the
        // sender's name and icon from UserInfoCache, and a userType of "0".
        message.setAttribute("sendTime",
                String.valueOf(System.currentTimeMillis()));//消息发送时间
        message.setAttribute("realName",
                UserInfoCache.getInstance().getUserName());
        message.setAttribute("portrait",
                UserInfoCache.getInstance().getUserIcon());
        message.setAttribute("userType",
                "0");
        //把消息加入到此会话对象中
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message,
                new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // The counter changes and the next send are posted to the UI thread, so
                        // they run in order with the view updates in sendMessages.
                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sendCancel) {
                                    return;
                                }
                                // Logged before the increment, so it names the receiver just sent
                                // to.
                                Log.i("消息发送成功", usernames.get
                                        (currentSend));
                                ++currentSend;
                                ++successNum;
                                sendMessages(text);
                            }
                        });
                    }

                    @Override
                    public void onError(int i, final String errorMsg) {
                        Log.i("error = ", errorMsg);
                        // Only an error message exactly equal to this not-connected text takes
                        // this path; any other text counts as an ordinary failure.
                        if (errorMsg.equals("java.lang" +
                                ".IllegalStateException:" +
                                " Not connected to server.")) {
                            mBaseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The chain stops here: no counter moves, the name is not
                                    // added to the resend list, and the positive button gets tag
                                    // true, so pressing it only closes the window.
                                    mWindow.getContent().setText(mBaseActivity
                                            .getResources().getString(R
                                                    .string
                                                    .fwqdk));
                                    mWindow.getPositiveButton().setVisibility
                                            (View.VISIBLE);
                                    mWindow.getPositiveButton().setText
                                            (mBaseActivity.getResources()
                                                    .getString(R
                                                            .string.lj));
                                    mWindow.getPositiveButton().setTag(true);

                                }
                            });
                            return;
                        }

                        mBaseActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sendCancel) {
                                    return;
                                }
                                // The list is created on the first failure and kept across runs;
                                // the resend path copies it and then clears it.
                                if (resendUsernames == null) {

                                    resendUsernames = new ArrayList<>();

                                }

                                resendUsernames.add(usernames.get
                                        (currentSend));
                                ++currentSend;
                                ++failingNum;
                                // The index has already moved, hence currentSend - 1 to name the
                                // receiver that failed.
                                Log.i("消息发送失败", usernames.get
                                        (currentSend - 1));
                                sendMessages(text);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
    }
}
