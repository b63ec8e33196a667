/*
 * Shows one approval request read only and lets the approver agree to it or refuse it. Requests
 * run in a fixed chain: onCreate fetches the form layout, and showLayout builds the fields and
 * only then fetches the flow map. Each response comes back through Answer on the main thread. The
 * agree and refuse buttons appear only on tab 1; their dialog stores the remark in
 * mobileAddSignVO, whose baseId and requestId were set in onCreate, and send posts that object as
 * JSON, closing the screen on success.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;

import miky.android.common.util.ToastUtils;
import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.approval.FlowMapBean;
import net.obbelor.boedutea.bean.approval.MobileAddSignVO;
import net.obbelor.boedutea.bean.approval.OAAddSuccessBean;
import net.obbelor.boedutea.bean.approval.OALequestLayoutBean;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.ApprovalView;
import net.obbelor.boedutea.view.TitleAnLoading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 审批详情: the filled form of one request (read only) and its flow. Opened from the approval lists
 * with baseId, requestId, tab (1 待处理, 2 已处理, 3 抄送, 4 我发起的), status and baseName; on the
 * 待处理 tab the approver agrees or refuses with a remark.
 */
public class OAApprovaledDetailActivity extends Activity implements View.OnClickListener {
    private ApprovalView approvalView;
    private TitleAnLoading titleAnLoading;
    private MobileAddSignVO mobileAddSignVO;
    /**
     * One client serves every call this screen makes; calls are enqueued, so their callbacks
     * arrive off the main thread.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_leave_detail);
        titleAnLoading = new TitleAnLoading(this, "审批详情");
        titleAnLoading.initTitle();
        ((TextView) findViewById(R.id.oa_title)).setText(getIntent().getStringExtra("baseName"));
        ((TextView) findViewById(R.id.oa_school)).setText(UserInfoCache.getInstance().getSCHOOLNAME());
        ((TextView) findViewById(R.id.oa_approval)).setText(getIntent().getStringExtra("status"));
        findViewById(R.id.btn_finish).setVisibility(View.GONE);
        approvalView = new ApprovalView(this, (LinearLayout) findViewById(R.id.approval_ly), 1);
        approvalView.setChanged(false);
        // Tab 1 is the pending tab; any other tab, or a missing extra read as 0, hides the agree
        // and refuse buttons.
        boolean pending = getIntent().getIntExtra("tab", 0) == 1;
        findViewById(R.id.approval_btn_ly).setVisibility(pending ? View.VISIBLE : View.GONE);
        ((Button) findViewById(R.id.btn_approval)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_refuse)).setOnClickListener(this);
        mobileAddSignVO = new MobileAddSignVO();
        mobileAddSignVO.setBaseId(getIntent().getStringExtra("baseId"));
        mobileAddSignVO.setRequestId(getIntent().getStringExtra("requestId"));
        get(AppConsts.OA_URL_RequestLayout, true);
    }

    /**
     * The layout flag picks how the body is read: true parses an OALequestLayoutBean for the form,
     * false a FlowMapBean for the flow. The URL is base + path + requestId, and every call carries
     * the cached approval token as Authorization.
     */
    private void get(String path, final boolean layout) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        Request request = new Request.Builder()
                .url(new YunSchoolUrl().getYunSchoolUrl() + path + getIntent().getStringExtra("requestId"))
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .build();
        client.newCall(request).enqueue(new Answer() {
            @Override
            void onAnswer(String body) {
                if (layout) {
                    showLayout(new Gson().fromJson(body, OALequestLayoutBean.class));
                } else {
                    FlowMapBean flowMapBean = new Gson().fromJson(body, FlowMapBean.class);
                    // A 200 status without nodes draws no flow and shows nothing; only a non-200
                    // status shows the server's message.
                    if (flowMapBean.getStatus() == 200 && flowMapBean.getData() != null && flowMapBean.getData().getNodes() != null) {
                        approvalView.setProcess(flowMapBean.getData().getNodes(), 1);
                    } else if (flowMapBean.getStatus() != 200) {
                        ToastUtils.show(OAApprovaledDetailActivity.this, flowMapBean.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread from Answer. A non-200 status shows the server's message and a null
     * data list stops silently; in both cases the flow map is never requested.
     */
    private void showLayout(OALequestLayoutBean bean) {
        if (bean.getStatus() != 200) {
            ToastUtils.show(this, bean.getMessage());
            return;
        }
        if (bean.getData() == null) {
            return;
        }
        approvalView.setRequestLayoutData(bean.getData());
        for (int i = 0; i < bean.getData().size(); i++) {
            OALequestLayoutBean.DataBean row = bean.getData().get(i);
            // viewType, parentType and requireType arrive as strings and must hold integers, since
            // Integer.parseInt throws on anything else; i is the field's position in the form.
            approvalView.initlayout(Integer.parseInt(row.getViewType()), Integer.parseInt(row.getParentType()),
                    Integer.parseInt(row.getRequireType()), row.getTitle(), row.getFieldMap(), row.getValue(),
                    i, row.getDbname(), null, 0);
        }
        get(AppConsts.OA_URL_RequestFlowMap, false);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler: btn_approval agrees, and any other clicked view
        // refuses.
        final boolean approve = v.getId() == R.id.btn_approval;
        final EditText remark = new EditText(this);
        remark.setHint(approve ? "审批意见（选填）" : "请输入拒绝理由");
        new AlertDialog.Builder(this)
                .setTitle(approve ? "同意" : "拒绝")
                .setView(remark)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = remark.getText().toString().trim();
                        // A refusal needs a reason, while an approval may leave the remark blank;
                        // the dialog still closes after this return, so the user must tap refuse
                        // again.
                        if (!approve && text.isEmpty()) {
                            ToastUtils.show(OAApprovaledDetailActivity.this, "请输入拒绝理由");
                            return;
                        }
                        // The remark is written just before sending, so the posted object always
                        // carries the text from this dialog.
                        mobileAddSignVO.setRemark(text);
                        send(approve ? AppConsts.OA_URL_Approval : AppConsts.OA_URL_Refuse);
                    }
                }).show();
    }

    /**
     * Posts mobileAddSignVO as UTF-8 JSON to the agree or refuse path. A 200 status in the reply
     * closes the screen; anything else shows the server's message and leaves the screen open for
     * another try.
     */
    private void send(String path) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        Request request = new Request.Builder()
                .url(new YunSchoolUrl().getYunSchoolUrl() + path)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken())
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(mobileAddSignVO)))
                .build();
        client.newCall(request).enqueue(new Answer() {
            @Override
            void onAnswer(String body) {
                OAAddSuccessBean bean = new Gson().fromJson(body, OAAddSuccessBean.class);
                if (bean.getStatus() == 200) {
                    Toast.makeText(OAApprovaledDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ToastUtils.show(OAApprovaledDetailActivity.this, bean.getMessage());
                }
            }
        });
    }

    /** Hands a successful body to the main thread; a failure only shows the usual message. */
    private abstract class Answer implements Callback {
        /**
         * Called on the main thread with the body of a 2xx response, after the loading indicator
         * is hidden.
         */
        abstract void onAnswer(String body);

        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleAnLoading.hideLoading();
                    Toast.makeText(OAApprovaledDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, final Response response) throws IOException {
            // The body is read here on the OkHttp callback thread, because reading it is blocking
            // I/O, and only the resulting string is handed to the main thread.
            final String body = response.body().string();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleAnLoading.hideLoading();
                    // Non-2xx HTTP answers get the same toast as failures and never reach
                    // onAnswer.
                    if (response.isSuccessful()) {
                        onAnswer(body);
                    } else {
                        Toast.makeText(OAApprovaledDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
