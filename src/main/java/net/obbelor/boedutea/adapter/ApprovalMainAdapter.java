/*
 * Lists teacher leave requests waiting for this user's approval, with one row per TeaVosBean, and
 * lets the approver accept, reject or open each request. Each row shows the name, the status, the
 * leave type and three timestamps. The approve button opens a confirmation dialog. The reject
 * button and the row itself start other activities, carrying the bean and role 2. Confirming the
 * dialog runs requestApprovalPendingList on a new worker thread, which posts the approval, stores
 * the server's message in resultMsg and signals imageHandle with what 0 or 1. imageHandle shows a
 * toast and, on success, asks ApprovalPendingControl to reload the pending lists.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ApprovaDetailActivity;
import net.obbelor.boedutea.activity.RefuseApproveActivity;
import net.obbelor.boedutea.control.ApprovalPendingControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.leave.ApprovePendingBean;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.leave.ReaultRequestBean;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.loading.LoadingView;

/**
 * Reads the caller's list by position in getCount, getItem, getView and every click handler, so
 * positions stay valid only while that list is unchanged or the adapter is told of changes.
 */
public class ApprovalMainAdapter extends BaseAdapter {

    /**
     * Kept as the caller's own list reference, so items the caller adds or removes appear after
     * notifyDataSetChanged.
     */
    private List<ApprovePendingBean.ResultBean.TeaVosBean> resultItemList;
    private int flag_approval =0;
    private Activity context;
    private ApprovalPendingControl approvalPendingControl;
    /**
     * Created on the first showLoading call and reused after that; hideLoading does nothing until
     * it exists.
     */
    private LoadingHolder mLoadingHolder;
    public ApprovalMainAdapter(Activity context, List<ApprovePendingBean.ResultBean.TeaVosBean> resultItemList, ApprovalPendingControl approvalPendingControl){
        this.context = context;
        this.resultItemList = resultItemList;
        this.approvalPendingControl = approvalPendingControl;

    }

    /**
     * 展示加载动画
     */

    protected final void showLoading(LoadingView.LoadingCB lc, int resId) {
        if (null == mLoadingHolder) {
            mLoadingHolder=new LoadingHolder();
        }
        mLoadingHolder.showLoading(lc, resId,context);
    }
    /**
     * 取消动画
     */

    protected final void hideLoading() {
        if (null != mLoadingHolder) {
            mLoadingHolder.hideLoading();
        }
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
        return 0;
    }

    @Override
    public View getView(final int currentPos, View convertView , ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its child views are cached in a ViewHolder stored as the tag; recycled rows reuse
        // that holder and skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.approve_item, null);
            holder = new ViewHolder();
            holder.leaveStuName = (TextView) convertView.findViewById(R.id.leave_stu_name);
            holder.leaveStatus = (TextView) convertView.findViewById(R.id.leave_status);
            holder.leaveType = (TextView) convertView.findViewById(R.id.leave_type);
            holder.bneaginTime = (TextView) convertView.findViewById(R.id.neagin_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.ecd_time);
            holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            holder.leaveEdit = (Button) convertView.findViewById(R.id.leave_edit);
            holder.leaveDelete = (Button) convertView.findViewById(R.id.leave_delete);
            holder.repairButton = (LinearLayout) convertView.findViewById(R.id.repair_button);
            holder.imageView = (ImageView) convertView.findViewById(R.id.status_iamge);//显示状态的图片
            holder.roleType = (TextView) convertView.findViewById(R.id.role_type); //判断审批人是学生还是老师

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.leaveStuName.setText(resultItemList.get(currentPos).getTeaName());
        // Approver flag 0 with delete flag 0 shows the row as waiting for approval, and flag 3
        // with delete flag 0 as a revocation waiting for approval; both show the action buttons
        // and hide the status image.
        if (resultItemList.get(currentPos).getApproverFlag() == 0 && resultItemList.get(currentPos).getDelFlag() == 0) {
            holder.leaveStatus.setText("等待审批");
            holder.leaveStatus.setTextColor(Color.parseColor("#00b9ff"));
            holder.repairButton.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        } else if (resultItemList.get(currentPos).getApproverFlag() == 3 && resultItemList.get(currentPos).getDelFlag() == 0) {
            holder.leaveStatus.setText("撤销待审批");
            holder.leaveStatus.setTextColor(Color.parseColor("#00b9ff"));
            holder.repairButton.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }
        holder.leaveType.setText(resultItemList.get(currentPos).getLeaveTypeValue());
        // Fixed label marking these rows as teacher requests.
        holder.roleType.setText("( 教师 )");

        // All three times are epoch milliseconds, rendered with the same pattern in the device's
        // default time zone.
        final String bneaginTime = transferLongToDate("yyyy-MM-dd HH:mm:ss", resultItemList.get(currentPos).getBeginTime());
        final String endTime = transferLongToDate("yyyy-MM-dd HH:mm:ss", resultItemList.get(currentPos).getEndTime());
        final String startTime = transferLongToDate("yyyy-MM-dd HH:mm:ss", resultItemList.get(currentPos).getInitiatorTime());

        holder.bneaginTime.setText(bneaginTime);
        holder.endTime.setText(endTime);
        holder.startTime.setText(startTime);

        // The position is written to the button's tag on every bind, so a recycled button reports
        // the row it currently shows rather than the row it was created for.
        holder.leaveEdit.setTag(currentPos);
        holder.leaveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                String leaveRecordNum = resultItemList.get(pos).getLeaveRecordNum();
                showDeleteDialog(leaveRecordNum,pos);
            }
        });

        // Reject path: opens RefuseApproveActivity with the whole bean under "Approval_detail" and
        // role 2, the value this adapter uses for teacher requests.
        holder.leaveDelete.setTag(currentPos);
        holder.leaveDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                ApprovePendingBean.ResultBean.TeaVosBean approvalDetail = resultItemList.get(pos);
                Intent intent = new Intent(context,RefuseApproveActivity.class);
                intent.putExtra("Approval_detail",approvalDetail);
                intent.putExtra("role",2);
                context.startActivity(intent);
            }
        });

        // Tapping elsewhere on the row opens the detail screen with the same extras; the listener
        // can capture currentPos directly because a new listener is set on every bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApprovaDetailActivity.class);
                intent.putExtra("Approval_detail",(Serializable) resultItemList.get(currentPos));
                intent.putExtra("role",2);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Cached child views of one approve_item row, held as the row's tag so that rebinding avoids
     * findViewById.
     */
    static class ViewHolder {
        private TextView leaveStuName;
        private TextView leaveStatus;
        private TextView leaveType;
        private TextView bneaginTime;
        private TextView endTime;
        private TextView startTime;
        private Button leaveEdit;
        private Button leaveDelete;
        private LinearLayout repairButton;
        private TextView roleType;
        private ImageView imageView;

    }
    //转换日期格式
    public String transferLongToDate(String dateFormat, Long millSec){
        // millSec is unboxed, so a null value throws NullPointerException. A new formatter is
        // built per call and uses the default locale and time zone; for example, 86400000 with
        // yyyy-MM-dd HH:mm:ss gives 1970-01-02 00:00:00 when that zone is UTC.
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);

        Date date= new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Holds the most recent confirmation dialog so its button listeners can dismiss it.
     */
    AlertDialog alertDialog;//暂存dialog
    public void showDeleteDialog(final String id, final int  currentPos) {
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown; replacing the window content afterwards puts the custom cancel/agree layout
        // in its place.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        // Touches outside the dialog leave it open; the cancel and confirm views are the ones that
        // dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tv_cancel=(TextView)window.findViewById(R.id.cancle_leave);
        TextView tv_confirm=(TextView)window.findViewById(R.id.agree_leave);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; the request then runs on its own thread, so this click
                // returns at once.
                alertDialog.dismiss();
                requestApprovalPendingList(id);
            }
        });
    }
    /**
     * Written by the worker thread and read by imageHandle; it keeps the last server message until
     * a later successful response replaces it.
     */
    private String resultMsg;
    /**
     * Sends an approval for one leave record with approverFlag=1, the URL-encoded approval text
     * and the current teacher UUID from UserInfoCache. The network call runs on a fresh thread,
     * and the outcome comes back through imageHandle.
     */
    public void requestApprovalPendingList(final String leaveRecordNum){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String requestName = "审批通过";
                // If encoding throws, the unencoded text is sent as it is.
                try {
                    requestName = URLEncoder.encode(requestName, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Query parameters are joined by plain concatenation; only approverValue is
                // URL-encoded.
                String url = new LeaveUrl().getLeave_url()+"bglm/mobile/api/approval/update/leaveRecord?leaveRecordNum="+
                        leaveRecordNum+"&approverFlag="+1+"&approverValue="+requestName+"&approvalUuid="+UserInfoCache.getInstance().getYunSchoolTeaUuid();
                RequestResult requestResult = LeaveRequestHelper.request(url, null, "POST", "",false);
                // Success needs a non-null result, HTTP 200 and an errorCode of "200"; anything
                // else sends message 1 and leaves resultMsg unchanged.
                if(requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")){
                    String responseText = requestResult.getResponseText();
                    Gson gson = new Gson();
                    // The response body is parsed as a ReaultRequestBean, and its result text
                    // becomes the toast message.
                    ReaultRequestBean reaultRequestBean = gson.fromJson(responseText, ReaultRequestBean.class);
                    resultMsg =  reaultRequestBean.getResult();
                    imageHandle.sendEmptyMessage(0);
                }
                else {
                    imageHandle.sendEmptyMessage(1);
                }
            }
        }).start();

    }
    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the adapter,
     * and handleMessage runs there rather than on the worker thread.
     */
    public Handler imageHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if( msg.what == 0){
                Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();
                // On success (what 0) the server message is shown, the loading indicator is raised
                // and the pending lists are requested again.
                showLoading(null,R.string.loadingtext_prompt);
                // A head-teacher value of "true" reloads both the student and teacher pending
                // lists; any other non-empty value reloads only the teacher list; an empty or null
                // value reloads neither.
                String headerTeacher = UserInfoCache.getInstance().getHeaderTeacher();
                if(!TextUtils.isEmpty(headerTeacher)){
                    if(TextUtils.equals(headerTeacher, "true")){
                        approvalPendingControl.requestStuApprovalPendingList();
                        approvalPendingControl.requestTeaApprovalPendingList();
                    }else{
                        approvalPendingControl.requestTeaApprovalPendingList();
                    }
                }
                ApprovalMainAdapter.this.notifyDataSetChanged();
            }
            else{
                // On failure the last stored server message is shown if there is one; otherwise a
                // fixed "approval failed" text is shown.
                if(!TextUtils.isEmpty(resultMsg)){
                    Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, "审批通过失败", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after both branches and does nothing if showLoading was never called.
            hideLoading();
            super.handleMessage(msg);
        }
    };
}
