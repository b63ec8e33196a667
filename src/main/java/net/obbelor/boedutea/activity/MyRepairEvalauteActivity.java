/*
 * Lets the user rate a finished repair with one to five stars and a text comment, then posts the
 * rating to the repair server. The report number, message and times come from intent extras and
 * are only displayed. Star taps set startNum, and submit validates the input before running
 * postForEvauteMsg on a new thread. That method builds the request URL, parses the reply into item
 * and signals imageHandle. The handler runs on the main thread, shows a toast, and either finishes
 * or opens BXOrderDetailActivity depending on the "form" extra. The item field is written on the
 * worker thread and read only after message 0 arrives.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.PostSucceedModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.RequestResult;

public class MyRepairEvalauteActivity extends Activity {
    private TextView numTv;
    private TextView errorTv;
    private TextView reportTime;
    private TextView finishTime;
    private TextView finishTv;
    private EditText evalauate;
    private Button submitBtn;
    private RatingBar ratingBar;
    /**
     * Number of stars chosen. It stays 0 until a star is tapped, and submit refuses to send while
     * it is 0.
     */
    private int startNum = 0;
    private TextView startTV1;
    private TextView startTV2;
    private TextView startTV3;
    private TextView startTV4;
    private TextView startTV5;
    /**
     * The "form" extra. When it is null, a successful submit just closes the screen; when it is
     * non-null, the order detail screen is opened instead.
     */
    private String form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.myrepair_evaluate);
        form = getIntent().getStringExtra("form");

        numTv = ((TextView) findViewById(R.id.textView_num));
        errorTv = ((TextView) findViewById(R.id.errorMessage));
        reportTime = ((TextView) findViewById(R.id.report_time));
        finishTime = ((TextView) findViewById(R.id.finish_time));
        finishTv = ((TextView) findViewById(R.id.repair_pingjia));
        evalauate = ((EditText) findViewById(R.id.evlauate));
        submitBtn = ((Button) findViewById(R.id.evlauate_submit));
        ratingBar = ((RatingBar) findViewById(R.id.ratingBar));
        startTV1 = (TextView) findViewById(R.id.start1);
        startTV2 = (TextView) findViewById(R.id.start2);
        startTV3 = (TextView) findViewById(R.id.start3);
        startTV4 = (TextView) findViewById(R.id.start4);
        startTV5 = (TextView) findViewById(R.id.start5);

         // Each star handler paints stars 1 to n red, paints the rest gray and sets startNum to n.
         // For example, tapping star 3 gives red, red, red, gray, gray and startNum 3. Tapping the
         // same star again changes nothing.
         startTV1.setOnClickListener(new OnClickListener() {
             @Override
             public void onClick(View v) {
                 startTV1.setBackgroundResource(R.drawable.red_start);

                 startTV2.setBackgroundResource(R.drawable.gray_start);
                 startTV3.setBackgroundResource(R.drawable.gray_start);
                 startTV4.setBackgroundResource(R.drawable.gray_start);
                 startTV5.setBackgroundResource(R.drawable.gray_start);
                 startNum = 1;
             }
         });
        startTV2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startTV1.setBackgroundResource(R.drawable.red_start);
                startTV2.setBackgroundResource(R.drawable.red_start);
                startTV3.setBackgroundResource(R.drawable.gray_start);
                startTV4.setBackgroundResource(R.drawable.gray_start);
                startTV5.setBackgroundResource(R.drawable.gray_start);
                startNum = 2;
            }
        });
        startTV3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startTV1.setBackgroundResource(R.drawable.red_start);
                startTV2.setBackgroundResource(R.drawable.red_start);
                startTV3.setBackgroundResource(R.drawable.red_start);
                startTV4.setBackgroundResource(R.drawable.gray_start);
                startTV5.setBackgroundResource(R.drawable.gray_start);
                startNum = 3;
            }
        });
        startTV4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startTV1.setBackgroundResource(R.drawable.red_start);
                startTV2.setBackgroundResource(R.drawable.red_start);
                startTV3.setBackgroundResource(R.drawable.red_start);
                startTV4.setBackgroundResource(R.drawable.red_start);
                startTV5.setBackgroundResource(R.drawable.gray_start);
                startNum = 4;
            }
        });
        startTV5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startTV1.setBackgroundResource(R.drawable.red_start);
                startTV2.setBackgroundResource(R.drawable.red_start);
                startTV3.setBackgroundResource(R.drawable.red_start);
                startTV4.setBackgroundResource(R.drawable.red_start);
                startTV5.setBackgroundResource(R.drawable.red_start);
                startNum = 5;
            }
        });
        Intent intent = getIntent();
        String number = intent.getStringExtra("number");
        String message = intent.getStringExtra("message");
        String reportTime1 = intent.getStringExtra("reportTime");
        String finishTime1 = intent.getStringExtra("finishTime");
        numTv.setText(number);
        errorTv.setText(message);
        reportTime.setText(reportTime1);
        finishTime.setText(finishTime1);
        // This text view works as a back control: it closes the screen without submitting.
        finishTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is rejected with a toast and nothing is sent when no star is chosen or
                // the comment is empty. A comment of only spaces still passes.
                final String msg = evalauate.getText().toString();
                if (startNum==0||"".equals(msg)||msg==null){
                    Toast.makeText(MyRepairEvalauteActivity.this, "请完善评价信息", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // The request runs on a new thread because Android forbids network access on
                    // the main thread. Each accepted tap starts its own thread, so a second tap
                    // before the screen closes sends a second request.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            postForEvauteMsg(startNum,msg);
                        }
                    }).start();
                }
            }
        });

    }
    /**
     * Runs on the worker thread. It sends the rating as query parameters and reports the outcome
     * through imageHandle: 0 means a parsed 200 reply, 1 means anything else.
     */
    public void postForEvauteMsg(int startNum, String msg) {
        String msgs = msg;
        try {
            // Encoding keeps characters such as '&', '=' and spaces from breaking the query
            // string. If encoding throws, the raw text is sent instead.
            msgs = URLEncoder.encode(msg,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String UUId = UserInfoCache.getInstance().getUuID();
        String evaluationUrl = "bems/mobile/report/evaluation?";
        String systemCode = "systemCode=bems";
        // repairId defaults to 0 when the extra is absent.
        int id = getIntent().getIntExtra("repairId", 0);
        String idUUId = "&id=" + id + "&sysUserUuid=" + UUId;
        String evelate = "&evaluationLevel=" + startNum + "&evaluation=" + msgs;
        RepairUrl repairUrl = new RepairUrl();
        String urls = repairUrl.getUrl();
        // The base URL is joined with no separator added. For example, id 7 and 3 stars with
        // comment "ok" give base +
        // "bems/mobile/report/evaluation?systemCode=bems&id=7&sysUserUuid=<uuid>&evaluationLevel=3&evaluation=ok".
        String urll = urls + evaluationUrl + systemCode + idUUId + evelate;
        RequestResult result = RequestHelperRepair.request(urll, null, "POST",
                "" ,false);
        // Only status 200 counts as success. A null result or any other status sends message 1.
        if (result != null && result.getStatusCode() == 200) {
            String json = result.getResponseText();
            Gson gson = new Gson();
            // item is assigned before the message is sent, so the handler sees the reply to this
            // request.
            item = gson.fromJson(json, PostSucceedModel.class);
            imageHandle.sendEmptyMessage(0);
        }else{
            imageHandle.sendEmptyMessage(1);
        }
    }
    PostSucceedModel item;
    /**
     * This Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there, where toasts and starting activities are allowed.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Success is decided by an exact match on the server's message text. A 200 reply
                // with any other message shows nothing and leaves the screen open.
                if (("修改报修记录成功").equals(item.getMessage())) {
                    Toast.makeText(MyRepairEvalauteActivity.this, item.getMessage(), Toast.LENGTH_SHORT).show();
                    if (form == null){
                        finish();
                    }else{
                        // When opened with "form", success passes the server message under
                        // "evaulte" to the order detail screen and closes this one.
                        Intent intent = new Intent(MyRepairEvalauteActivity.this,
                                BXOrderDetailActivity.class);
                        intent.putExtra("evaulte",item.getMessage());
                        MyRepairEvalauteActivity.this.startActivity(intent);
                        MyRepairEvalauteActivity.this.finish();
                    }

                }

            }
            // Message 1 covers both a failed request and a non-200 status.
            if (msg.what == 1){
                Toast.makeText(MyRepairEvalauteActivity.this, "修改报修记录失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

}
