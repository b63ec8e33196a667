/*
 * Renders a list of approval requests as rows and lets the user open, edit or withdraw each one.
 * getView fills each row with the title, the formatted start time, the remark fields, the
 * submitter, and a status whose colour depends on keywords in the status text. Clicking a row
 * opens the detail screen through the hosting fragment. The edit button opens a confirmation
 * dialog that leads to the edit screen. The withdraw button opens a second dialog that posts a
 * backout request, and a successful reply asks the fragment to reload through getMyDown(true). The
 * list is held by reference and shared with the caller, so rows show whatever the caller has put
 * in it by the next notifyDataSetChanged.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.OAApprovaledDetailActivity;
import net.obbelor.boedutea.activity.OAApprovaledDetailEditActivity;
import net.obbelor.boedutea.activity.fragment.ApprovalCopyFragment;
import net.obbelor.boedutea.bean.approval.BackOutBean;
import net.obbelor.boedutea.bean.approval.OAAddSuccessBean;
import net.obbelor.boedutea.bean.approval.OAMyDoneBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApprovaledMyDownAdapter extends BaseAdapter {

    /**
     * Row data shared with the caller. Every position used by getView and by both dialogs indexes
     * into this list, so it must not shrink between binding a row and clicking on it.
     */
    private List<OAMyDoneBean.DataBean.ListBean> resultItemList;
    /**
     * Fragment that starts every activity launched from here and reloads the list after a
     * withdrawal succeeds.
     */
    private ApprovalCopyFragment context;
    /**
     * Holds the most recent withdraw dialog. Its buttons dismiss through this field at click time,
     * not through a local copy.
     */
    AlertDialog alertDialog;
    private Activity activity;
    /**
     * Loading indicator shown while the backout request is in flight and hidden by both callbacks.
     */
    private TitleAnLoading titleAnLoading;

    public ApprovaledMyDownAdapter(Activity activity, ApprovalCopyFragment context, List<OAMyDoneBean.DataBean.ListBean> resultItemList,TitleAnLoading titleAnLoading) {
        this.context = context;
        this.resultItemList = resultItemList;
        this.titleAnLoading = titleAnLoading;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return resultItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A view is inflated and searched once; the ViewHolder stored in its tag lets recycled
        // views skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_oa_approvaled, null);
            viewHolder = new ViewHolder();
            viewHolder.leaveStatus = (TextView) convertView.findViewById(R.id.leave_status);
            viewHolder.leaveType = (TextView) convertView.findViewById(R.id.leave_type);
            viewHolder.leaveEdit = (Button) convertView.findViewById(R.id.leave_edit);
            viewHolder.leaveDelete = (Button) convertView.findViewById(R.id.leave_delete);
            viewHolder.repairButton = (LinearLayout) convertView.findViewById(R.id.repair_button);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.status_iamge);
            viewHolder.roleType = (TextView) convertView.findViewById(R.id.role_type);
            viewHolder.approvalStatus = (TextView) convertView.findViewById(R.id.approval_status);
            viewHolder.leaveBack = (Button) convertView.findViewById(R.id.leave_back);
            viewHolder.submitPer = (TextView) convertView.findViewById(R.id.submit_per);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The back button is hidden again on every bind because a recycled view may carry another
        // row's visibility.
        viewHolder.leaveBack.setVisibility(View.GONE);
        viewHolder.roleType.setText(resultItemList.get(position).getTitle());

        // Log.d throws if the message is null, so the done time is passed through String.valueOf
        // to keep a row without one rendering.
        Log.d("shijian", String.valueOf(resultItemList.get(position).getDoneTime()));


        // If parsing throws, setText is skipped and a recycled view keeps the previous row's time.
        try {
            viewHolder.leaveStatus.setText(TimeAndDateUtils.format(resultItemList.get(position).getStartTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.imageView.setVisibility(View.VISIBLE);
        viewHolder.repairButton.setVisibility(View.VISIBLE);
        viewHolder.approvalStatus.setText(resultItemList.get(position).getStatus());

        // Builds one "subject : value" line per remark and then strips every "null" substring. For
        // example, subject "Reason" with a null value gives "Reason : null\n", which becomes
        // "Reason : \n". When remark is null, the text view keeps whatever it showed before.
        List<OAMyDoneBean.DataBean.ListBean.RemarkBean> remark = resultItemList.get(position).getRemark();
        if (remark != null) {
            String text = "";
            for (int i = 0; i < remark.size(); i++) {
                String content = remark.get(i).getFieldSubject() + " : " + remark.get(i).getVal();
                text = text + content + "\n";
            }
            String oatext = text.replaceAll("null", "");
            viewHolder.leaveType.setText(oatext);
        }

        // Edit and withdraw are offered only when the status contains 处理中 or 退回; otherwise both
        // buttons are removed from the layout.
        if (resultItemList.get(position).getStatus().contains("处理中") || resultItemList.get(position).getStatus().contains("退回")) {
            viewHolder.leaveEdit.setVisibility(View.VISIBLE);
            viewHolder.leaveDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.leaveEdit.setVisibility(View.GONE);
            viewHolder.leaveDelete.setVisibility(View.GONE);
        }

        viewHolder.submitPer.setText("由" + resultItemList.get(position).getUserName() + "提交");

        // Keywords are checked in order 通过, 拒绝, 撤销, 退回, and the first match picks the colour. A
        // status that matches none is replaced with 处理中, overriding the text set earlier. For
        // example, a status of "已退回" fails the first three checks and is shown unchanged in the 退回
        // colour.
        if (resultItemList.get(position).getStatus().contains("通过")) {
            viewHolder.approvalStatus.setText(resultItemList.get(position).getStatus());
            viewHolder.approvalStatus.setTextColor(Color.parseColor("#49AB00"));
        } else if (resultItemList.get(position).getStatus().contains("拒绝")) {
            viewHolder.approvalStatus.setText(resultItemList.get(position).getStatus());
            viewHolder.approvalStatus.setTextColor(Color.parseColor("#FF0000"));

        } else if (resultItemList.get(position).getStatus().contains("撤销")) {
            viewHolder.approvalStatus.setText(resultItemList.get(position).getStatus());
            viewHolder.approvalStatus.setTextColor(Color.parseColor("#9B9B9B"));

        }else if (resultItemList.get(position).getStatus().contains("退回")) {
            viewHolder.approvalStatus.setText(resultItemList.get(position).getStatus());
            viewHolder.approvalStatus.setTextColor(Color.parseColor("#FF0000"));

        } else {
            viewHolder.approvalStatus.setText("处理中");
            viewHolder.approvalStatus.setTextColor(Color.parseColor("#fbac3b"));

        }

        viewHolder.leaveEdit.setText("修改");
        // The position is stored on the button so the listener reads the row this view is bound to
        // now, not one from an earlier bind.
        viewHolder.leaveEdit.setTag(position);
        viewHolder.leaveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog((int) v.getTag());
            }
        });

        viewHolder.leaveDelete.setText("撤销");
        viewHolder.leaveDelete.setTag(position);
        viewHolder.leaveDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 selects the withdraw branch of showDeleteDialog rather than the
                // confirm-edit branch.
                showDeleteDialog(1, (int) v.getTag());
            }
        });

        // Replaced on every bind; the captured final position always belongs to the current row.
        // Tab 4 is passed along with the request identifiers and status.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OAApprovaledDetailActivity.class);
                intent.putExtra("baseId", resultItemList.get(position).getBaseId());
                intent.putExtra("requestId", resultItemList.get(position).getUuid());
                intent.putExtra("tab", 4);
                intent.putExtra("status", resultItemList.get(position).getStatus());
                intent.putExtra("baseName", resultItemList.get(position).getTitle());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Confirmation dialog shown before editing: its tip says that editing withdraws the current
     * request and starts a new one. Confirming dismisses the dialog and opens the edit screen for
     * the row at position.
     */
    public void showEditDialog(final int position) {
        final AlertDialog alertCustomDialog = new AlertDialog.Builder(activity).create();
        // An AlertDialog built this way sets up its own content when first shown, so show() must
        // run before setContentView, or the custom layout would be replaced.
        alertCustomDialog.show();
        Window window = alertCustomDialog.getWindow();
        // 设置布局
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touching outside closes this dialog, which counts as cancelling.
        alertCustomDialog.setCanceledOnTouchOutside(true);
        TextView cancleButton = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agreeButton = (TextView) window.findViewById(R.id.agree_leave);

        TextView dialogTips = (TextView) window.findViewById(R.id.dialog_tips);
        dialogTips.setText("修改会撤回当前审批单，并发起新的审批单。");
        // 设置控件的点击事件
        cancleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertCustomDialog.dismiss();
            }
        });
        agreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertCustomDialog.dismiss();
                Intent intent = new Intent(activity, OAApprovaledDetailEditActivity.class);
                intent.putExtra("baseId", resultItemList.get(position).getBaseId());
                intent.putExtra("requestId", resultItemList.get(position).getUuid());
                intent.putExtra("baseName", resultItemList.get(position).getTitle());
                intent.putExtra("status", resultItemList.get(position).getStatus());
                context.startActivity(intent);
            }
        });
        // Clearing this flag allows the dialog window to take focus for the soft keyboard.
        alertCustomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shares the layout of the edit dialog. Flag 0 asks to confirm an edit and opens the detail
     * screen; any other flag asks to confirm a withdrawal and sends the backout request.
     */
    public void showDeleteDialog(final int flag, final int position) {
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 设置布局
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width and height changes take effect only once the attributes are written back here.
        window.setAttributes(lp);

        // Touching outside does not close this dialog, so the user must pick one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView cancleButton = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agreeButton = (TextView) window.findViewById(R.id.agree_leave);
        TextView dialogTips = (TextView) window.findViewById(R.id.dialog_tips);
        if (flag == 0) {
            dialogTips.setText("确认修改该申请？");
        } else {
            dialogTips.setText("确认撤销该申请？");
        }

        // 设置控件的点击事件
        cancleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        agreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (flag == 0) {
                    Intent intent = new Intent(activity, OAApprovaledDetailActivity.class);
                    intent.putExtra("baseId", resultItemList.get(position).getBaseId());
                    intent.putExtra("requestId", resultItemList.get(position).getUuid());
                    intent.putExtra("tab", 4);
                    intent.putExtra("status", resultItemList.get(position).getStatus());
                    context.startActivity(intent);
                } else {
                    // The withdrawal is identified by the row's baseId and uuid, which are
                    // serialised as the request body.
                    BackOutBean backOutBean = new BackOutBean(resultItemList.get(position).getBaseId(), resultItemList.get(position).getUuid());
                    getBackOut(backOutBean);
                }
            }
        });
    }

    /**
     * Shows the loading indicator, then asynchronously posts the JSON body to the base URL plus
     * "bwfs/mobile/backout" with the cached approval token as Authorization. OkHttp runs both
     * callbacks on a background thread, so all UI work is posted through runOnUiThread.
     */
    private void getBackOut(BackOutBean backOutBean) {
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "bwfs/mobile/backout";
        Log.d("submit_URL", url);
        // A new client is built for each call, with 50-second connect, write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(50, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(50, TimeUnit.SECONDS)//设置读取数据超时时间
                .build();
        RequestBody body = getRequestBody(backOutBean);

        Request request = new Request.Builder().url(url).header("Authorization", UserInfoCache.getInstance().getApprovalToken()).post(body).build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(activity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread because string() does blocking
                // I/O and the body can be consumed only once.
                final String responseStr = response.body().string();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("submit_responseStr", responseStr);
                        // A 2xx reply is parsed, and the app-level status decides the outcome: 200
                        // means the withdrawal succeeded; any other value shows the server's
                        // message. A non-2xx reply shows a generic failure toast without parsing.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            OAAddSuccessBean oaAddSuccessBean = gson.fromJson(responseStr, OAAddSuccessBean.class);
                            if (oaAddSuccessBean.getStatus() == 200) {
                                Toast.makeText(activity, "撤销成功", Toast.LENGTH_SHORT).show();
                                // The fragment reloads the list, then the adapter redraws from the
                                // list it shares with the caller.
                                context.getMyDown(true);
                                notifyDataSetChanged();
                            } else {
                                ToastUtils.show(activity, oaAddSuccessBean.getMessage());
                            }
                        } else {
                            Toast.makeText(activity, "撤销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Serialises the bean with Gson and wraps it as a UTF-8 JSON request body.
     */
    private RequestBody getRequestBody(BackOutBean backOutBean) {
        Gson gson = new Gson();
        String json = gson.toJson(backOutBean);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return body;
    }

    /**
     * Caches the views of one inflated row so getView can rebind without searching the layout
     * again.
     */
    static class ViewHolder {
        private ImageView viewStatus;

        private TextView leaveStatus;
        private TextView leaveStuName;

        private TextView leaveType;

        private TextView startTime;
        private TextView endTime;
        private TextView bneaginTime;

        private Button leaveEdit;
        private Button leaveDelete;
        private Button leaveBack;
        private ImageView imageView;

        private LinearLayout repairButton;

        private TextView roleType;
        private TextView approvalStatus;
        private TextView submitPer;
    }
}
