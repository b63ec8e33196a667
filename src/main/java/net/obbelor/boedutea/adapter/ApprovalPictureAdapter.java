/*
 * Lists approval photo entries as plain text rows that show each student's name. Rows are reused
 * through a view holder stored in the row's tag, so the layout is inflated and its view looked up
 * only for new rows.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.ApprovalPicBean;

/**
 * 审批照片adapter
 * 展示学生姓名

 */

public class ApprovalPictureAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference; getCount reads its size on each call, so the caller must call
     * notifyDataSetChanged after changing the list.
     */
    private List<ApprovalPicBean.DataBean> adviceItems;


    public ApprovalPictureAdapter(Context mContext, List<ApprovalPicBean.DataBean> adviceItems) {
        this.mContext = mContext;
        this.adviceItems = adviceItems;
    }

    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public ApprovalPicBean.DataBean getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic_stu,
                    null);
            viewHolder = new ViewHolder();


            viewHolder.picStuName = convertView.findViewById(R.id.pic_stu_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // The name is set on every bind, so a recycled row always shows the current item's name.
        viewHolder.picStuName.setText(adviceItems.get(position).getName() );
        return convertView;
    }
    class ViewHolder {
        private TextView picStuName;


    }
}
