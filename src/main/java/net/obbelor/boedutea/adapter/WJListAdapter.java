/*
 * Shows questionnaires with the title, a "start ~ end" span and a status word taken from the
 * wj_status string array. The list is held by reference, and null shows as empty.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.QuestionList;

/**
 * 云校园 问卷列表: title, time span and the status the list screen worked out.
 */
public class WJListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<QuestionList.DataBean> mList;

    public WJListAdapter(Context context, List<QuestionList.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wj_list, parent, false);
        }
        QuestionList.DataBean bean = mList.get(position);
        ((TextView) ViewHolderUtils.get(convertView, R.id.wj_item_title)).setText(bean.getTitle());
        ((TextView) ViewHolderUtils.get(convertView, R.id.wj_item_time))
                .setText(bean.getStartDate() + " ~ " + bean.getEndDate());
        // The array is read on every bind, and it needs at least four entries for status 3.
        String[] states = mContext.getResources().getStringArray(R.array.wj_status);
        TextView status = ViewHolderUtils.get(convertView, R.id.wj_item_status);
        // A one-character status 0 to 3 maps to that array index; for example, "2" gives index 2
        // and states[2]. "12" gives index 1 but fails the length check. An empty status gives
        // index 0 and also fails it. Any other value gives -1. All these cases show empty text.
        int index = bean.getStatus() == null ? -1 : "0123".indexOf(bean.getStatus());
        status.setText(index >= 0 && bean.getStatus().length() == 1 ? states[index] : "");
        return convertView;
    }
}
