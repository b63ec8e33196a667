/*
 * Renders the approval requests of one tab as rows and opens the detail screen on a tap. getView
 * fills each row from a MyToDoBean list item: title, formatted start time, the remark fields as
 * text lines, submitter and a colour-coded status. The click handler starts
 * OAApprovaledDetailActivity through the owning fragment.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.ParseException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.OAApprovaledDetailActivity;
import net.obbelor.boedutea.activity.fragment.ApprovaledFragment;
import net.obbelor.boedutea.bean.approval.MyToDoBean;
import net.obbelor.boedutea.interfaces.CallBackValue;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * One tab of 审批 (tab 1 待处理, 2 已处理, 3 抄送): each row opens the request's detail screen with
 * its baseId, requestId and the tab it came from.
 */
public class ApprovaledAdapter extends BaseAdapter {
    private ApprovaledFragment fragment;
    private Activity activity;
    private List<MyToDoBean.DataBean.ListBean> resultItemList;
    private int tab;
    private TitleAnLoading titleAnLoading;
    private RadioButton countButton;
    private CallBackValue callBackValue;

    public ApprovaledAdapter(ApprovaledFragment fragment, Activity activity, List<MyToDoBean.DataBean.ListBean> resultItemList, int tab, TitleAnLoading titleAnLoading) {
        this.fragment = fragment;
        this.activity = activity;
        this.resultItemList = resultItemList;
        this.tab = tab;
        this.titleAnLoading = titleAnLoading;
    }

    public int getTab() {
        return tab;
    }

    /** The 待处理 tab button and the activity's badge callback (tab 1 only). */
    public void setCountButton(RadioButton countButton) {
        this.countButton = countButton;
    }

    public void setCallBack(CallBackValue callBackValue) {
        this.callBackValue = callBackValue;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be set before data arrives.
        return resultItemList == null ? 0 : resultItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_oa_approvaled, null);
        }
        final MyToDoBean.DataBean.ListBean item = resultItemList.get(position);
        ((TextView) convertView.findViewById(R.id.role_type)).setText(item.getTitle());
        TextView time = (TextView) convertView.findViewById(R.id.leave_status);
        try {
            // Falls back to the raw start time when it cannot be parsed, so the row still shows
            // something.
            time.setText(TimeAndDateUtils.format(item.getStartTime()));
        } catch (ParseException e) {
            time.setText(item.getStartTime());
        }
        List<MyToDoBean.DataBean.ListBean.RemarkBean> remark = item.getRemark();
        String text = "";
        if (remark != null) {
            for (int i = 0; i < remark.size(); i++) {
                // Each remark becomes one line, subject : value; string concatenation writes null
                // fields as the text null, which the replaceAll below strips, so subject 请假类型 with
                // value null shows as 请假类型 : .
                text = text + remark.get(i).getFieldSubject() + " : " + remark.get(i).getVal() + "\n";
            }
        }
        ((TextView) convertView.findViewById(R.id.leave_type)).setText(text.replaceAll("null", ""));
        ((TextView) convertView.findViewById(R.id.submit_per)).setText("由" + item.getUserName() + "提交");
        TextView status = (TextView) convertView.findViewById(R.id.approval_status);
        // A null status becomes empty text and so takes the orange colour.
        String state = item.getStatus() == null ? "" : item.getStatus();
        status.setText(state);
        // Checked in order: a status containing 通过 is green, else one containing 拒绝 or 退回 is red,
        // and anything else, empty included, is orange; e.g. 已退回 is red.
        status.setTextColor(Color.parseColor(state.contains("通过") ? "#49AB00" : state.contains("拒绝") || state.contains("退回") ? "#FF0000" : "#fbac3b"));
        // Set on every bind, so a reused row never shows it.
        convertView.findViewById(R.id.repair_button).setVisibility(View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OAApprovaledDetailActivity.class);
                // Passes baseId, the item's uuid as requestId, this adapter's tab, the raw status
                // (null if absent) and the title as baseName.
                intent.putExtra("baseId", item.getBaseId());
                intent.putExtra("requestId", item.getUuid());
                intent.putExtra("tab", tab);
                intent.putExtra("status", item.getStatus());
                intent.putExtra("baseName", item.getTitle());
                // Launched through the fragment, which must be attached at click time.
                fragment.startActivity(intent);
            }
        });
        return convertView;
    }
}
