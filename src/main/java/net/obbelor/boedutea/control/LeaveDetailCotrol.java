/*
 * Shows one leave record passed under the intent extra "Leave_detail": its times, duration,
 * content, the approval list and up to three photos. The approval state is taken from the approval
 * entry with the highest level, and it decides whether the revoke button and the revocation or
 * refusal reason rows are shown. The revoke button opens a confirmation dialog; confirming opens
 * LeaveDeleteResonActivity with the record and finishes this screen. The title's back action opens
 * LeaveMainActivity with the CHANGE extra. imageHeight is set in initView before the photos load,
 * and getPic uses it as the thumbnail size.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LeaveDeleteResonActivity;
import net.obbelor.boedutea.activity.LeaveMainActivity;
import net.obbelor.boedutea.activity.PictureActivity;
import net.obbelor.boedutea.adapter.ApprovalStatusAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveListBean;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.leave.ReaultRequestBean;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.MyListView;

public class LeaveDetailCotrol extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    private TextView leaveStuName;
    private TextView leaveTime;
    private TextView leaveRecordNum;
    private TextView leaveType;
    private TextView neaginTime;
    private TextView ecdTime;
    private TextView startTime;
    private TextView leaveReson;
    private ImageView headteacher;
    private TextView headerTeacher;
    private TextView status;
    private Button leaveDeleteBtn;
    private TextView commonRightaction;
    private TextView agreeTime;
    private ImageButton tvBaoxiuDetailImg1;
    private ImageButton tvBaoxiuDetailImg2;
    private ImageButton tvBaoxiuDetailImg3;
    private LinearLayout approvalLy;
    private MyListView mylistview;
    private LinearLayout refuseLy;
    private TextView leaveRefuse;
    private LinearLayout deleteLy;
    private TextView leaveDelete;
    private ReaultRequestBean repairType;
    /**
     * Side length in pixels of the square photo thumbnails. It is set in initView before
     * showLeavePic runs.
     */
    private int imageHeight;
    private List<?> phoneList;

    @Override
    protected void onUserRecycle() {
        if (null != mCommonTitle){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Only initView runs here. The title is built inside initView, because it needs the teacher
     * name from the record.
     */
    @Override
    protected void onUserInit(View view) {
        initView(view);
    }

    private void initView(View view) {
        commonRightaction = (TextView) view.findViewById(R.id.common_rightaction);
        leaveStuName = (TextView) view.findViewById(R.id.leave_stu_name);
        leaveTime = (TextView) view.findViewById(R.id.leave_time);
        leaveRecordNum = (TextView) view.findViewById(R.id.leave_record_num);
        leaveType = (TextView) view.findViewById(R.id.leave_type);
        neaginTime = (TextView) view.findViewById(R.id.neagin_time);
        ecdTime = (TextView) view.findViewById(R.id.ecd_time);
        startTime = (TextView) view.findViewById(R.id.start_time);
        leaveReson = (TextView) view.findViewById(R.id.leave_reson);
        headteacher = (ImageView) view.findViewById(R.id.headteacher);
        headerTeacher = (TextView) view.findViewById(R.id.header_teacher);
        status = (TextView) view.findViewById(R.id.status);
        leaveDeleteBtn = (Button) view.findViewById(R.id.leave_delete_btn);
        agreeTime = (TextView) view.findViewById(R.id.agree_time);
        leaveRefuse = (TextView) view.findViewById(R.id.leave_refuse);
        refuseLy = (LinearLayout) view.findViewById(R.id.refuse_ly);
        deleteLy = (LinearLayout) view.findViewById(R.id.delete_ly);
        leaveDelete = (TextView) view.findViewById(R.id.leave_delete);
        tvBaoxiuDetailImg1 = (ImageButton) view.findViewById(R.id.tv_baoxiu_detail_img1);
        tvBaoxiuDetailImg2 = (ImageButton) view.findViewById(R.id.tv_baoxiu_detail_img2);
        tvBaoxiuDetailImg3 = (ImageButton) view.findViewById(R.id.tv_baoxiu_detail_img3);
        approvalLy = (LinearLayout) view.findViewById(R.id.approval_ly);
        mylistview = (MyListView) view.findViewById(R.id.mylistview);

        Intent intent = mBaseActivity.getIntent();
        // Every field below reads from this record, so the extra has to be present when the screen
        // starts.
        final LeaveListBean.ResultBean stuLeaveList = (LeaveListBean.ResultBean) intent.getSerializableExtra("Leave_detail");
        String neagin = transferLongToDate("yyyy-MM-dd HH:mm", stuLeaveList.getBeginTime());
        String ecd = transferLongToDate("yyyy-MM-dd HH:mm", stuLeaveList.getEndTime());
        String initiatorTime = transferLongToDate("yyyy-MM-dd HH:mm", stuLeaveList.getInitiatorTime());
        leaveType.setText(stuLeaveList.getLeaveTypeValue());
        // The duration is the end time minus the begin time, in milliseconds, formatted by
        // formatDuring.
        String format = formatDuring(stuLeaveList.getEndTime() - stuLeaveList.getBeginTime());
        startTime.setText(format);
        leaveStuName.setText(stuLeaveList.getTeaName());
        leaveTime.setText(initiatorTime);
        leaveRecordNum.setText(stuLeaveList.getLeaveRecordNum());
        neaginTime.setText(neagin);
        ecdTime.setText(ecd);
        leaveReson.setText(stuLeaveList.getLeaveContent());
        // The approval list is bound only for records that are not revoked (delFlag other than 1).
        if (stuLeaveList.getDelFlag()!=1){
            ApprovalStatusAdapter adapter = new ApprovalStatusAdapter(mBaseActivity,stuLeaveList.getApprovals());
            mylistview.setAdapter(adapter);

        }
        initTitle(stuLeaveList.getTeaName());
        leaveDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(stuLeaveList);
            }
        });


        //判断是否显示审批状态
        List<LeaveListBean.ResultBean.ApprovalsBean> approvals = stuLeaveList.getApprovals();
        // The approval state is taken from the entry with the highest approverLeave.
        // An empty list leaves fag at -1, and approvals is iterated without a null check.
        List<Integer> orders = new ArrayList<>();
        for (LeaveListBean.ResultBean.ApprovalsBean order : approvals){
            int approverLeave = order.getApproverLeave();
            orders.add(approverLeave);
        }
        // For example, entries with levels 1, 2 and 2 give max = 2. Because the loop below
        // overwrites fag, the last entry at that level supplies the flag.
        int max = orders.isEmpty() ? -1 : Collections.max(orders);
        int fag = -1;
        for (LeaveListBean.ResultBean.ApprovalsBean order : approvals) {
            if (order.getApproverLeave() == max){
                fag = order.getApproverFlag();
            }
        }

        //判断是否已撤销 撤销理由  初审理由
        if (stuLeaveList.getDelFlag()==1){
            leaveDeleteBtn.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(stuLeaveList.getDelContent())){
                deleteLy.setVisibility(View.VISIBLE);
                leaveDelete.setText(stuLeaveList.getDelContent());
            }
        }else if (fag == 0 && stuLeaveList.getDelFlag()!=1){//审批中可撤销
            leaveDeleteBtn.setVisibility(View.VISIBLE);
        }else if (fag == 3 && stuLeaveList.getDelFlag()!=1){//已通过不可撤销
            leaveDeleteBtn.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(stuLeaveList.getDelContent())){
                deleteLy.setVisibility(View.VISIBLE);
                leaveDelete.setText(stuLeaveList.getDelContent());
            }
        }else if (fag == 1 && stuLeaveList.getDelFlag()!=1){//初审通过可撤销
            leaveDeleteBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(stuLeaveList.getDelContent())){
                deleteLy.setVisibility(View.VISIBLE);
                leaveDelete.setText(stuLeaveList.getDelContent());
            }
        }else if (fag == 2 && stuLeaveList.getDelFlag()!=1){
            leaveDeleteBtn.setVisibility(View.INVISIBLE);
            if (approvals != null && approvals.size() > 0){
                // The refusal comment is taken from the first approval entry, not from the
                // highest-level entry that set fag.
                if (!TextUtils.isEmpty(approvals.get(0).getNotThroughComment())){
                    refuseLy.setVisibility(View.VISIBLE);
                    leaveRefuse.setText(approvals.get(0).getNotThroughComment());
                }
            }
            if (!TextUtils.isEmpty(stuLeaveList.getDelContent())){
                deleteLy.setVisibility(View.VISIBLE);
                leaveDelete.setText(stuLeaveList.getDelContent());
            }
        }


        phoneList = stuLeaveList.getPhotos();
        int imgWidth = ScreenUtils.getScreenWidth(mBaseActivity);
        // For example, a 1080 px wide screen gives 360 per column and thumbnails of 260 × 260.
        int itemWidth = imgWidth / 3;
        imageHeight = itemWidth - 100;

        // The loading indicator is hidden right after showLeavePic returns. Picasso loads
        // asynchronously, so the images may still be arriving. Any exception from showLeavePic,
        // including a null photo list, is swallowed here.
        showLoading(null, R.string.loadingtext_prompt);
        try {
            showLeavePic(phoneList);
        } catch (Exception e) {

        }
        hideLoading();

    }

    /**
     * An empty list returns at once. Only indices 0, 1 and 2 have a button, so any later entries
     * are skipped. Each element's toString() is used as its image path.
     */
    public void showLeavePic(List<?> list) {
        if (list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            String pathname = obj.toString();
            System.out.print("返回图片：" + pathname);
            // Each of the three branches applies the same URL rule and differs only in the target
            // button.
            if (i == 0) {
                String encode = pathname;
                // Paths that are not absolute http or https URLs are encoded and routed through the
                // server's showImg endpoint. If encoding fails, the raw path is loaded as is.
                if (!TextUtils.isEmpty(pathname) && !pathname.contains("http://") && !pathname.contains("https://")){
                    try {
                        encode = URLEncoder.encode(pathname, "UTF-8");
                        encode = (new LeaveUrl().getLeave_url()) + "api/commons/showImg?imgUrl=" + encode;
                    } catch (Exception e) {

                    }
                }
                getPic(encode, tvBaoxiuDetailImg1);
            }

            if (i == 1) {
                String encode = pathname;
                if (!TextUtils.isEmpty(pathname) && !pathname.contains("http://") && !pathname.contains("https://")){
                    try {
                        encode = URLEncoder.encode(pathname, "UTF-8");

                        encode = (new LeaveUrl().getLeave_url()) + "api/commons/showImg?imgUrl=" + encode;
                    } catch (Exception e) {

                    }
                }
                getPic(encode, tvBaoxiuDetailImg2);
            }

            if (i == 2) {
                String encode = pathname;
                if (!TextUtils.isEmpty(pathname) && !pathname.contains("http://") && !pathname.contains("https://")){
                    try {
                        encode = URLEncoder.encode(pathname, "UTF-8");

                        encode = (new LeaveUrl().getLeave_url()) + "api/commons/showImg?imgUrl=" + encode;
                    } catch (Exception e) {

                    }
                }
                getPic(encode, tvBaoxiuDetailImg3);
            }
        }
    }

    /**
     * Loads the image as a centered square crop of imageHeight, showing a placeholder meanwhile.
     * It then reveals the button, which starts hidden, and makes a click open PictureActivity with
     * the same URL under the extra "PictureActivity".
     */
    private void getPic(final String s, final ImageView img) {
        Picasso.get()
                .load(s)
                .resize(imageHeight,imageHeight)
                .centerCrop()
                .placeholder(R.drawable.img_loading)
                .into(img);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mBaseActivity, PictureActivity.class);
                intent.putExtra("PictureActivity",s);
                mBaseActivity.startActivity(intent);

            }
        });
    }

    AlertDialog alertDialog;
    /**
     * The custom layout is set on the window after show(), so the dialog's content is replaced by
     * that layout. The dialog window is flagged not focusable and closes on a touch outside it.
     */
    public void showDeleteDialog(final LeaveListBean.ResultBean model){
        alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.leave_cancle_item);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView tvDelete = (TextView)window.findViewById(R.id.tv_delete);
        TextView tvCancl = (TextView)window.findViewById(R.id.cancle_delelte);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming dismisses the dialog and passes the record to the reason screen under
                // the extra key that screen reads ("Leave_detele"). It then finishes this screen.
                alertDialog.dismiss();
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mBaseActivity, LeaveDeleteResonActivity.class);
                        intent.putExtra("Leave_detele", model);
                        mBaseActivity.startActivity(intent);
                        mBaseActivity.finish();
                    }
                }).start();

            }
        });

        tvCancl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only dismisses the dialog. The record and the screen are left
                // unchanged.
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Splits milliseconds into whole days, hours and minutes using truncating division. For
     * example, 90,000,000 ms gives "1 天 1 小时 0 分 ". The remaining seconds do not appear in the
     * result.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + " 天 " + hours + " 小时 "
                + minutes + " 分 ";
    }


    /**
     * Formats the time in the default time zone and locale. A null millSec throws when it is
     * unboxed.
     */
    public  String transferLongToDate(String dateFormat,Long millSec){
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        Date date= new Date(millSec);
        return sdf.format(date);
    }


    /**
     * Built once, using the record's teacher name plus "的请假" as the title text.
     */
    private void initTitle(String string){

        if (null == mCommonTitle){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setStringTitle(string+"的请假");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    // Back goes to the main leave screen with the CHANGE extra and finishes this
                    // screen, instead of just closing it.
                    Intent intent = new Intent(mBaseActivity, LeaveMainActivity.class);
                    intent.putExtra("CHANGE","change");
                    mBaseActivity.startActivity(intent);
                    mBaseActivity.finish();

                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    /**
     * Message 0 shows repairType's result text and returns to the main leave screen with CHANGE.
     * Message 1 shows a failure toast. Both hide the loading indicator.
     */
    public Handler imageHandle =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                Toast.makeText(mBaseActivity, repairType.getResult(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mBaseActivity, LeaveMainActivity.class);
                intent.putExtra("CHANGE","change");
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();
            }
            if (msg.what == 1){
                Toast.makeText(mBaseActivity, "撤销请假失败", Toast.LENGTH_SHORT).show();
            }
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
