/*
 * Lets a teacher enter an optional reason and revoke the leave record passed in under the intent
 * extra "Leave_detele". onUserInit sets up the input field and the button, then the title. A
 * button click shows a loading indicator and starts a worker thread that calls
 * postForRepairDelete. postForRepairDelete sends a GET with the record number and the URL-encoded
 * reason, stores the parsed reply in repairType and posts message 0 or 1 to imageHandle. On the
 * main thread, imageHandle reports the outcome and hides the loading indicator.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LeaveMainActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveListBean;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.leave.ReaultRequestBean;
import net.obbelor.boedutea.url.RequestResult;

public class LeaveDeleteResonControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    private EditText inputResons;
    private Button refuseBtn;
    private TextView msgText;
    /**
     * Written on the worker thread before message 0 is sent, and read by imageHandle only for that
     * message.
     */
    private ReaultRequestBean repairType;
    private String resultMsg;

    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    /**
     * Clearing the field after recycle lets a later initTitle build a fresh holder.
     */
    private void recycleTitle(){
        if (null != mCommonTitle){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle(){

        // The null check keeps repeated init calls from creating and wiring a second title holder.
        if (null == mCommonTitle){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.leave_refuse);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    @Override
    protected void onUserInit(View view) {
        initView(view);
        initTitle();
    }

    private void initView(View view) {
        inputResons = (EditText) view.findViewById(R.id.input_resons);
        refuseBtn = (Button) view.findViewById(R.id.refuse_btn);
        msgText = (TextView) view.findViewById(R.id.text_msg);
        msgText.setText("撤销理由");
        // Each edit passes the emoji filter first and then LengthFilter(12), so accepted text
        // never grows past 12 chars.
        inputResons.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(12)});
        inputResons.setHint("请输入撤销理由（非必填）");
        Intent intent = mBaseActivity.getIntent();
        // The record is read once at init and captured by the click listener, which later takes
        // its record number from it.
        final LeaveListBean.ResultBean item = (LeaveListBean.ResultBean) intent.getSerializableExtra("Leave_detele");
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String leaveRecordNum = item.getLeaveRecordNum();
                        final String s = inputResons.getText().toString();
                        postForRepairDelete(leaveRecordNum,s);
                    }
                }).start();

            }
        });
    }

    // 判断输入表情
    InputFilter inputFilter = new InputFilter() {
        // Matches surrogate pairs whose high surrogate is D83C or D83D, plus single BMP chars from
        // U+2600 to U+27FF.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // The matcher scans the whole source, so one emoji rejects the entire insertion:
            // pasting "ab😀" inserts nothing. Returning "" drops the input, and returning null
            // keeps it unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(mBaseActivity, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }
    };


    /**
     * Runs on the worker thread. The network call blocks here, and the result reaches the UI only
     * through imageHandle.
     */
    private void postForRepairDelete(String leaveRecordNum, String content) {
        String leave_url = new LeaveUrl().getLeave_url();
        if (content != null) {
            try {
                // For example, "a b" becomes "a+b". If encoding throws, the raw text is sent as
                // is.
                content = URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // leaveRecordNum is appended without encoding, while the reason goes in encoded.
        RequestResult request = LeaveRequestHelper.request((leave_url) + "bglm/mobile/api/tea/del/leaveRecord?leaveRecordNum=" + leaveRecordNum + "&delContent=" + content, null, "GET", null, false);

        // Success needs a non-null result, HTTP 200 and an error code of "200". Anything else
        // posts message 1.
        if (request != null && request.getStatusCode() == 200&&request.getErrorCode().equals("200")) {
            String str = request.getResponseText();
            Gson gson = new Gson();
            repairType = gson.fromJson(str, ReaultRequestBean.class);
            imageHandle.sendEmptyMessage(0);
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs this control, so
     * handleMessage runs there and not on the worker thread.
     */
    public Handler imageHandle =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                // Shows the server's result text, reopens the main leave screen with the EDIT
                // extra and finishes this one.
                Toast.makeText(mBaseActivity, repairType.getResult(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mBaseActivity, LeaveMainActivity.class);
                intent.putExtra("EDIT","edit");
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();
            }
            if (msg.what == 1){
                Toast.makeText(mBaseActivity, "撤销请假失败", Toast.LENGTH_SHORT).show();
            }
            // Runs for both message kinds, so the loading indicator shown on click is always
            // hidden.
            hideLoading();
            super.handleMessage(msg);
        }
    };


    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
