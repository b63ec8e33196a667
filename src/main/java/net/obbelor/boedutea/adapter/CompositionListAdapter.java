/*
 * Binds composition-title entries to rows of a list and sends each row's actions back to the
 * hosting CompositionActivity. Edit opens CompositionPublishActivity with termUuid and the entry.
 * Delete and share each show a confirmation dialog whose agree button calls deleteComposition or
 * sharedComposition on the activity. Tapping the remark view opens CompositionDetailActivity, or
 * first offers to share when the entry is unshared and at least two days old. Every clickable view
 * carries its row position as a tag set in getView, and listeners read that tag back to index
 * mList when tapped. All three dialogs reuse the same layout and its cancel, agree and tips views.
 */
package net.obbelor.boedutea.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CompositionActivity;
import net.obbelor.boedutea.activity.CompositionDetailActivity;
import net.obbelor.boedutea.activity.CompositionPublishActivity;
import net.obbelor.boedutea.bean.CompostionTitleInfoBean;

public class CompositionListAdapter extends BaseAdapter {

    /**
     * Kept as the caller's own list rather than a copy, so changes the caller makes to it show up
     * the next time rows are bound.
     */
    private List<CompostionTitleInfoBean.DataBean> mList;
    /**
     * Typed as CompositionActivity because dialog buttons call its deleteComposition and
     * sharedComposition methods.
     */
    private CompositionActivity mContext;
    /**
     * Only forwarded to CompositionPublishActivity when a row's edit view is tapped.
     */
    private String termUuid;

    public CompositionListAdapter(CompositionActivity context,
                                  List<CompostionTitleInfoBean.DataBean> list, String termUuid) {
        this.mContext = context;
        this.mList = list;
        this.termUuid = termUuid;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its views looked up once, then the holder is stored in the
        // row's tag. A recycled row skips the lookups and gets its holder back from the tag.
        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_composition, viewGroup, false);
            holder = new ViewHolder();
            holder.compositionIcon = view.findViewById(R.id.composition_icon);
            holder.compositionTitleLy = (LinearLayout)view.findViewById(R.id.composition_title_ly);
            holder.compositionTitle = (TextView) view.findViewById(R.id.composition_title);
            holder.compositionDate = (TextView) view.findViewById(R.id.composition_date);
            holder.compositionRemark = (TextView) view.findViewById(R.id.composition_remark);
            holder.compositionProgress = (TextView) view.findViewById(R.id.composition_progress);
            holder.compositionEdit = (TextView) view.findViewById(R.id.composition_edit);
            holder.compositionDelete = (TextView) view.findViewById(R.id.composition_delete);
            holder.compositionPublic = (TextView) view.findViewById(R.id.composition_public);
            holder.compositionSubCount = (TextView) view.findViewById(R.id.composition_sub_count);
            holder.compositionShare = (TextView) view.findViewById(R.id.composition_share);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        holder.compositionTitle.setText(mList.get(i).getTitleName());
        holder.compositionDate.setText("发布时间:" + mList.get(i).getCreateTime());
        // When the submit count is empty, the two count views are left alone and a recycled row
        // keeps the previous item's numbers. A value without "/" leaves the total view empty.
        // For example, "12/40" shows "12 / " and "40".
        if (!TextUtils.isEmpty(mList.get(i).getSubmitCount())){
            // submit count comes as "submitted/total"
            String [] temp = mList.get(i).getSubmitCount().split("/");

            holder.compositionSubCount.setText(temp[0] + " / ");
            holder.compositionProgress.setText(temp.length > 1 ? temp[1] : "");
        }

        // A share state of 0 counts as unshared, and any other value counts as shared.
        if (mList.get(i).getShareState() == 0){
            holder.compositionPublic.setTextColor(Color.parseColor("#60000000"));
            holder.compositionPublic.setText("未共享");
            holder.compositionShare.setBackgroundResource(R.drawable.composition_public);
        }else {
            holder.compositionPublic.setTextColor(Color.parseColor("#1CCF77"));
            holder.compositionPublic.setText("已共享");
            holder.compositionShare.setBackgroundResource(R.drawable.composition_shared);
        }

        // The position goes into the tag on every bind. The listener reads the tag when clicked,
        // so a recycled view acts on the row it is currently showing.
        holder.compositionEdit.setTag(i);
        holder.compositionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();

                Intent intent = new Intent(mContext,CompositionPublishActivity.class);
                intent.putExtra("termUuid",termUuid);
                intent.putExtra("CompositionTitleInfo",(Serializable)mList.get(position));
                mContext.startActivity(intent);
            }
        });

        holder.compositionDelete.setTag(i);
        holder.compositionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();

                showDeleteDialog(mList.get(position).getTitleId(),position);
            }
        });

        holder.compositionPublic.setTag(i);
        holder.compositionPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // The current share state is passed so the dialog asks to share (state 0) or to
                // stop sharing (any other state).
                showPublicDialog(mList.get(position).getTitleId(),position,mList.get(position).getShareState());
            }
        });

        holder.compositionRemark.setTag(i);
        holder.compositionRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // There are three outcomes. A submitted count of 0 shows a toast. An unshared
                // entry created at least 2 days ago opens the share prompt. Anything else opens
                // the detail screen. For example, "5/40" with share state 0 and an entry 3 days
                // old leads to showPublicTipsDialog.
                if (getSubmitCount(position) == 0){
                    ToastUtils.show(mContext,"暂无学生提交作文");
                }else if(mList.get(position).getShareState() == 0){
                    if (getDays(mList.get(position).getCreateTime()) >= 2){
                        showPublicTipsDialog(mList.get(position).getTitleId(),position,mList.get(position).getShareState());
                    }else {
                        setCompositionRemark(position);
                    }
                }else {
                    setCompositionRemark(position);
                }
            }
        });

        return view;
    }

    /**
     * Returns whole days between now and creatTime, read as "yyyy-MM-dd HH:mm". The current time
     * is formatted and parsed back so both sides are cut to the minute before subtracting. Integer
     * division rounds down, so 47h59m gives 1. A parse failure leaves 0, and the remark handler
     * then opens the detail screen directly.
     */
    private long getDays(String creatTime) {
        Date nowDate = new Date(System.currentTimeMillis()) ;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String now = df.format(nowDate);

        long day = 0;
        try {
            Date date = df.parse(now);
            Date mDate = df.parse(creatTime);

            long diff = date.getTime() - mDate.getTime();

            // Milliseconds in one day: 86,400,000.
            long min =1000 * 60 * 60 * 24;
            day = diff/min;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Opens the detail screen for row i. The remark handler and the tips dialog's cancel button
     * both end here.
     */
    public void setCompositionRemark(int i) {
        Intent intent = new Intent(mContext, CompositionDetailActivity.class);
        intent.putExtra("CompositionTitleInfo",mList.get(i));
        mContext.startActivity(intent);
    }

    /**
     * Dialog shown when an old, unshared entry is tapped. Cancel still opens the detail screen.
     * Agree toggles the share state and calls sharedComposition with 0 as the last argument, where
     * showPublicDialog passes 1.
     */
    public void showPublicTipsDialog(int id,int position,int state) {
        final AlertDialog dialog = new AlertDialog.Builder(
                mContext).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // The transparent window background lets only the custom layout's own background appear.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // With this off, only the two buttons (or the back key) close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        TextView concal = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agree = (TextView) window.findViewById(R.id.agree_leave);
        TextView content = (TextView) window.findViewById(R.id.dialog_tips);
        content.setText("该篇作文发布时间已超过两天，是否开启共享？");

        concal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                setCompositionRemark(position);
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Toggles the state: 0 becomes 1, and any other value becomes 0.
                int shareState = 0;
                if (state == 0){
                    shareState = 1;
                }
                mContext.sharedComposition(id,shareState,position,0);
            }
        });
    }

    /**
     * Parses the part of the submit count before "/", so "12/40" gives 12. A null value, a value
     * without "/" (substring with index -1 throws) or non-numeric text all give 0. The remark
     * handler treats that 0 as "no submissions".
     */
    private int getSubmitCount(int i) {
        int res = 0;
         try {
             res = Integer.parseInt(mList.get(i).getSubmitCount().substring(0,mList.get(i).getSubmitCount().indexOf("/")));
         }catch (Exception e){
             e.printStackTrace();
         }
         return res;
    }

    /**
     * Agree hands the id and position to the activity's deleteComposition. Cancel only closes the
     * dialog.
     */
    public void showDeleteDialog(int id,int postion) {
        final AlertDialog dialog = new AlertDialog.Builder(
                mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(false);
        TextView concal = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agree = (TextView) window.findViewById(R.id.agree_leave);
        TextView content = (TextView) window.findViewById(R.id.dialog_tips);
        content.setText("确认删除?");

        concal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mContext.deleteComposition(id,postion);
            }
        });
    }

    /**
     * Confirmation for turning sharing on or off. The prompt text and the new state both come from
     * state.
     */
    public void showPublicDialog(int id,int position,int state) {
        final AlertDialog dialog = new AlertDialog.Builder(
                mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(false);
        TextView concal = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agree = (TextView) window.findViewById(R.id.agree_leave);
        TextView content = (TextView) window.findViewById(R.id.dialog_tips);
        if (state == 0){
            content.setText("确认共享?");
        }else {
            content.setText("确认取消共享?");
        }

        concal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int shareState = 0;
                if (state == 0){
                    shareState = 1;
                }
                mContext.sharedComposition(id, shareState, position, 1);
            }
        });
    }

    /**
     * Holds the views found in one inflated row, so recycled rows need no repeated findViewById
     * calls.
     */
    class ViewHolder{

        private TextView compositionEdit;
        private TextView compositionDelete;
        private TextView compositionPublic;
        private TextView compositionRemark;
        private TextView compositionSubCount;
        private TextView compositionDate;
        private TextView compositionTitle;
        private TextView compositionProgress;
        private TextView compositionShare;

        private LinearLayout compositionTitleLy;

        private ImageView compositionIcon;
    }
}
