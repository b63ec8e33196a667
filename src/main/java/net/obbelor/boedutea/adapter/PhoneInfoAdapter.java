/*
 * Lists teachers' phone entries, each row showing the name followed by the number in parentheses:
 * name N and phone P give "N(P)". The list passed to the constructor is held as is, so changes to
 * it show after notifyDataSetChanged.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.TeaPhoneInfo;

/**
 * 老师电话列表
 */
public class PhoneInfoAdapter extends BaseAdapter {

    /** 检查拨打电话权限*/
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

	private List<TeaPhoneInfo> phoneInfos;

	private Activity mContext;

	public PhoneInfoAdapter(Activity context, List<TeaPhoneInfo> phoneInfos) {
		this.phoneInfos = phoneInfos;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return phoneInfos.size();
	}

	@Override
	public TeaPhoneInfo getItem(int position) {
		return phoneInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
        /**老师电话*/
        private TextView teaPhone;
    }

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_phone, null);
			viewHolder = new ViewHolder();
            viewHolder.teaPhone = (TextView) convertView.findViewById(R.id.tea_phone);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        // String concatenation turns a null name or phone into the text "null".
        viewHolder.teaPhone.setText(phoneInfos.get(position).getName() + "(" + phoneInfos.get(position).getPhone() + ")");

		return convertView;
	}
}
