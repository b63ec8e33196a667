/*
 * Binds leave requests to list rows, each showing the teacher name, leave type, three formatted
 * timestamps and a status. The status comes from the delete flag and from the approval entry with
 * the highest approval level. Three actions lead to other screens: the edit button opens the edit
 * screen, the delete button opens a confirmation dialog leading to the delete-reason screen, and
 * tapping the row opens the detail screen. Each action passes the item as a Serializable extra and
 * finishes the current activity. showLoading and hideLoading share one lazily created
 * LoadingHolder.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LeaveContentEditActivity;
import net.obbelor.boedutea.activity.LeaveDeleteResonActivity;
import net.obbelor.boedutea.activity.LeaveDetailActivity;
import net.obbelor.boedutea.control.LeaveListCotrol;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.leave.LeaveListBean;
import net.obbelor.boedutea.leave.ReaultRequestBean;
import net.obbelor.boedutea.view.loading.LoadingView;

public class StuLeaveListAdapter extends BaseAdapter {

    private Activity context;
    private List<LeaveListBean.ResultBean> resultItemList;
    private ReaultRequestBean repairType;
    private LeaveListCotrol mCotrol;
    private LoadingHolder mLoadingHolder;
    /**
     * The holder is created on the first call and reused after that, so repeated calls go through
     * one holder.
     */
    protected final void showLoading(LoadingView.LoadingCB loadingCB, int loadingType) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(loadingCB, loadingType, context);
    }

    /**
     * Before any showLoading call the holder is null, and this does nothing.
     */
    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }


    public StuLeaveListAdapter(Activity context, List<LeaveListBean.ResultBean> resultItemList, LeaveListCotrol mCotrol) {
        this.context = context;
        this.resultItemList = resultItemList;
        this.mCotrol = mCotrol;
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
    public View getView(final int currentPos, View convertView, ViewGroup parent) {
        final LeaveListBean.ResultBean leaveList = resultItemList.get(currentPos);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_leave_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.leaveStuName = convertView.findViewById(R.id.leave_stu_name);
            viewHolder.leaveStatus = convertView.findViewById(R.id.leave_status);
            viewHolder.leaveType = convertView.findViewById(R.id.leave_type);
            viewHolder.bneaginTime = convertView.findViewById(R.id.neagin_time);
            viewHolder.endTime = convertView.findViewById(R.id.ecd_time);
            viewHolder.startTime = convertView.findViewById(R.id.start_time);
            viewHolder.leaveEdit = convertView.findViewById(R.id.leave_edit);
            viewHolder.leaveDelete = convertView.findViewById(R.id.leave_delete);
            viewHolder.repairButton = convertView.findViewById(R.id.repair_button);
            viewHolder.leavelistStatusIamge = convertView.findViewById(R.id.leavelist_status_iamge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.leaveStuName.setText(leaveList.getTeaName());
        // An item without approvals leaves the flag at -1.
        List<LeaveListBean.ResultBean.ApprovalsBean> approvals = leaveList.getApprovals();
        // The approval levels are gathered first so that the highest one can be found before
        // choosing a flag.
        List<Integer> integerList = new ArrayList<>();
        for (LeaveListBean.ResultBean.ApprovalsBean beans : approvals) {
            integerList.add(beans.getApproverLeave());
        }
        // the status shown is the flag of the highest approval level
        int maxAppoverLeave = integerList.isEmpty() ? -1 : Collections.max(integerList);
        int appoverFlagInt = -1;
        // The loop never breaks, so when several approvals share the top level the last one in
        // list order wins. For example, levels [1,2,2] with flags [1,0,3] give max 2 and flag 3,
        // which selects the flag-3 branch.
        for (LeaveListBean.ResultBean.ApprovalsBean beans : approvals) {
            if (beans.getApproverLeave() == maxAppoverLeave) {
                appoverFlagInt = beans.getApproverFlag();
            }
        }
        // Only the flag-1 branch hides edit, so it is made visible here first so that a recycled
        // row does not stay hidden.
        viewHolder.leaveEdit.setVisibility(View.VISIBLE);
        // Delete flag 1 is checked first and wins over any approval flag. A flag outside 0 to 3,
        // including the -1 left when there are no approvals, matches no branch, so the status
        // text, colour and visibilities stay as the recycled view last had them.
        if (leaveList.getDelFlag() == 1) {
            viewHolder.leaveStatus.setText("已撤销");
            viewHolder.leaveStatus.setTextColor(Color.parseColor("#e14242"));
            viewHolder.repairButton.setVisibility(View.GONE);
            viewHolder.leaveDelete.setVisibility(View.GONE);
            viewHolder.leavelistStatusIamge.setVisibility(View.VISIBLE);
            viewHolder.leavelistStatusIamge.setBackgroundResource(R.drawable.yichexioa);
        } else if (appoverFlagInt == 0 && leaveList.getDelFlag() != 1) {
            viewHolder.leaveStatus.setText("等待审批");
            viewHolder.leaveStatus.setTextColor(Color.parseColor("#00b9ff"));
            viewHolder.repairButton.setVisibility(View.VISIBLE);
            viewHolder.leaveDelete.setVisibility(View.VISIBLE);
            viewHolder.leavelistStatusIamge.setVisibility(View.GONE);

        } else if (appoverFlagInt == 3 && leaveList.getDelFlag() != 1) {
            viewHolder.leaveStatus.setText("撤销待审批");
            viewHolder.leaveStatus.setTextColor(Color.parseColor("#00b9ff"));
            viewHolder.repairButton.setVisibility(View.VISIBLE);
            viewHolder.leaveDelete.setVisibility(View.GONE);
            viewHolder.leavelistStatusIamge.setVisibility(View.GONE);

        } else if (appoverFlagInt == 1 && leaveList.getDelFlag() != 1) {
            viewHolder.leaveStatus.setText("审批通过");
            viewHolder.leaveEdit.setVisibility(View.GONE);
            viewHolder.repairButton.setVisibility(View.VISIBLE);
            viewHolder.leavelistStatusIamge.setVisibility(View.VISIBLE);
            viewHolder.leaveDelete.setVisibility(View.VISIBLE);
            viewHolder.leavelistStatusIamge.setBackgroundResource(R.drawable.yitongguo);
            viewHolder.leaveStatus.setTextColor(Color.parseColor("#2BC653"));
        } else if (appoverFlagInt == 2 && leaveList.getDelFlag() != 1) {
            viewHolder.leaveStatus.setText("审批拒绝");
            viewHolder.leaveDelete.setVisibility(View.GONE);
            viewHolder.repairButton.setVisibility(View.GONE);
            viewHolder.repairButton.setVisibility(View.VISIBLE);
            viewHolder.leavelistStatusIamge.setVisibility(View.VISIBLE);
            viewHolder.leaveStatus.setTextColor(Color.parseColor("#DC4136"));
            viewHolder.leavelistStatusIamge.setBackgroundResource(R.drawable.yijujue);
        }
        viewHolder.leaveType.setText(leaveList.getLeaveTypeValue());
        // The three times are epoch milliseconds, formatted in the device's default time zone.
        String startTime = transferLongToDate("yyyy-MM-dd HH:mm:ss", leaveList.getBeginTime());
        String endTime = transferLongToDate("yyyy-MM-dd HH:mm:ss", leaveList.getEndTime());
        String strTime1 = transferLongToDate("yyyy-MM-dd HH:mm:ss", leaveList.getInitiatorTime());
        viewHolder.bneaginTime.setText(startTime);
        viewHolder.endTime.setText(endTime);
        viewHolder.startTime.setText(strTime1);
        // The position is stored on the button and read back on click, so the listener uses the
        // row this view was last bound to.
        viewHolder.leaveEdit.setTag(currentPos);
        viewHolder.leaveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int leaveListBean = (Integer) view.getTag();
                LeaveListBean.ResultBean leaveListItem=resultItemList.get(leaveListBean);
                Intent intent = new Intent(context, LeaveContentEditActivity.class);
                // The cast needs ResultBean to implement Serializable, or it throws
                // ClassCastException before the activity starts.
                intent.putExtra("Leave_detail", (Serializable) leaveListItem);
                context.startActivity(intent);
                // finish() removes this list screen, so it is not on the back stack beneath the
                // edit screen.
                context.finish();
            }
        });
        viewHolder.leaveDelete.setTag(currentPos);
        viewHolder.leaveDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int leaveListBean = (Integer) view.getTag();
                LeaveListBean.ResultBean leaveListItem=resultItemList.get(leaveListBean);
                showDeleteDialog(leaveListItem);
            }
        });

        // The row listener is replaced on each bind and captures the final currentPos, so a
        // recycled view opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LeaveDetailActivity.class);
                intent.putExtra("Leave_detail", (Serializable) resultItemList.get(currentPos));
                context.startActivity(intent);
                context.finish();
            }
        });
        return convertView;
    }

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
        private ImageView leavelistStatusIamge;
    }

    /**
     * Creates a new SimpleDateFormat on each call. A null millSec throws NullPointerException when
     * unboxed. With the device in UTC, 0 gives "1970-01-01 00:00:00".
     */
    public String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * This holds the most recent dialog, and each showDeleteDialog call replaces it. The button
     * listeners read the field at click time, so they dismiss whichever dialog it then refers to.
     */
    AlertDialog alertDialog;
    public void showDeleteDialog(final LeaveListBean.ResultBean leaveListItem) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is put on the window after show(), replacing the dialog's default
        // content, and the button lookups below depend on that layout.
        window.setContentView(R.layout.repair_delete);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        final TextView deletebutton = (TextView) window.findViewById(R.id.tv_delete);
        final TextView cancelButton = (TextView) window.findViewById(R.id.cancle_delelte);
        final TextView message = (TextView) window.findViewById(R.id.dialog_message);
        message.setText("确认撤销该条请假吗？");
        // Confirming does not revoke anything here; it dismisses the dialog and hands the item to
        // the delete-reason screen under the "Leave_detele" key.
        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(context, LeaveDeleteResonActivity.class);
                intent.putExtra("Leave_detele", (Serializable) leaveListItem);
                context.startActivity(intent);
                context.finish();
            }
        });
        // Cancel only dismisses the dialog and leaves the list screen open.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
