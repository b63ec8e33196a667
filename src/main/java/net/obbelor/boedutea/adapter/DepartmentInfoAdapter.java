/*
 * Backs a list that runs in one of two modes fixed by the flag given to the constructor: 1 shows
 * departments from DepartmentInfo, 2 shows teacher contacts from AddressBook, and any other value
 * shows no rows. The data for the active mode must be set through its setter before the list first
 * asks for a count, since getCount reads that list directly. Each row's call button opens a
 * confirmation dialog that then starts the phone dialer. In department mode, the check button
 * opens DepartmentMemberActivity for that department.
 */
package net.obbelor.boedutea.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.DepartmentMemberActivity;
import net.obbelor.boedutea.bean.AddressBook;
import net.obbelor.boedutea.bean.DepartmentInfo;

public class DepartmentInfoAdapter extends BaseAdapter {

    private List<DepartmentInfo.DataBean> data;
    private List<AddressBook.DataBean> dataBeans;
    private Activity mContext;
    /**
     * Request code handed to requestPermissions; the permission result is delivered to the
     * activity with this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * 1 selects department data and 2 teacher contact data; each adapter method branches on it.
     */
    private int flag=0;

    public DepartmentInfoAdapter(Activity mContext, int flag) {
        this.mContext = mContext;
        this.flag = flag;
    }


    public void setDepartmentData(List<DepartmentInfo.DataBean> data) {
        this.data = data;
    }

    public void setTeacherPhoneData(List<AddressBook.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    @Override
    public int getCount() {
        if(flag==1){
            return data.size();
        }else if(flag==2){
            return dataBeans.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if(flag==1){
            return data.get(position);
        }else if(flag==2){
            return dataBeans.get(position);
        }else {
            // Other flags have no data; with getCount at 0 the list itself has no position to ask
            // for.
            return "";
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_department, null);

            viewHolder = new ViewHolder();
            viewHolder.departmentName = convertView.findViewById(R.id.department_name);
            viewHolder.departmentPhone = convertView.findViewById(R.id.department_phone);
            viewHolder.phoneCheck = convertView.findViewById(R.id.phone_check);
            viewHolder.phoneCall = convertView.findViewById(R.id.phone_call);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions are stored on both buttons so the click handlers can read the row they belong
        // to.
        viewHolder.phoneCheck.setTag(position);
        viewHolder.phoneCall.setTag(position);
        if (flag==1) {

            // Row 0 in department mode has its phone and call button hidden. Visibility is set in
            // both branches because a recycled row may come from either kind.
            if (position == 0) {
                viewHolder.phoneCall.setVisibility(View.GONE);
                viewHolder.departmentPhone.setVisibility(View.GONE);
            } else {
                viewHolder.phoneCall.setVisibility(View.VISIBLE);
                viewHolder.departmentPhone.setVisibility(View.VISIBLE);
            }

            // Empty names and phones are shown as empty text, so a recycled view is cleared.
            if (!TextUtils.isEmpty(data.get(position).getDptName())) {
                viewHolder.departmentName.setText(data.get(position).getDptName());
            } else {
                viewHolder.departmentName.setText("");
            }
            if (!TextUtils.isEmpty(data.get(position).getDptTelephone())) {
                viewHolder.departmentPhone.setText(data.get(position).getDptTelephone());
            } else {
                viewHolder.departmentPhone.setText("");
            }
        }else if(flag==2){
            // In contact mode the check button is always hidden, so only calling is offered.
            viewHolder.phoneCheck.setVisibility(View.GONE);
            // With a department, the text reads department, three spaces, then the teacher's name;
            // department "A" and name "B" give "A   B". Otherwise only the name is shown.
            if (!TextUtils.isEmpty(dataBeans.get(position).getDepartmentName())) {
                viewHolder.departmentName.setText(dataBeans.get(position).getDepartmentName()+"   "+dataBeans.get(position).getName());
            }else {
                viewHolder.departmentName.setText(dataBeans.get(position).getName());
            }

            viewHolder.departmentPhone.setText(dataBeans.get(position).getMobile());
        }

        viewHolder.phoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = "";
                String name = "";
                // Row 0 of department mode leaves phone and name empty, but its call button is
                // hidden there.
                if (flag==1&&position!=0) {
                    int postion = (int) v.getTag();
                    phone = data.get(postion).getDptTelephone();
                    name = data.get(postion).getDptName();
                }else if(flag==2){
                    int postion=(int) v.getTag();
                    phone=dataBeans.get(postion).getMobile();
                    name=dataBeans.get(postion).getName();
                }
                showPhoneCallDialog("(" + name + ") " + phone, phone);
            }
        });
        viewHolder.phoneCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uuid = "";
                // Row 0 sends an empty uuid; other rows send their department's uuid under the key
                // "departmentUUid".
                if (position != 0) {
                    int postion = (int) v.getTag();
                    uuid = data.get(postion).getUuid();
                }
                Intent intent = new Intent(mContext, DepartmentMemberActivity.class);
                intent.putExtra("departmentUUid", uuid);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView departmentName;
        private TextView departmentPhone;
        private TextView phoneCheck;
        private TextView phoneCall;
    }

    public void showPhoneCallDialog(String what, final String phone) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Touching outside closes this dialog, and FLAG_NOT_FOCUSABLE keeps its window from taking
        // input focus.
        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView deleteTV = window.findViewById(R.id.tv_delete);
        TextView cancelTV = window.findViewById(R.id.cancle_delelte);
        TextView dialogMessageTV = window.findViewById(R.id.dialog_message);
        dialogMessageTV.setText("是否拨打" + what + "?");

        // The view with id tv_delete serves as the confirm action in this dialog.
        deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                //拨打电话权限
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.CALL_PHONE)) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    } else {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                }
                // The dialer is started right away, whether or not the request has been answered.
                // ACTION_DIAL opens it with the number filled in and does not place the call
                // itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                mContext.startActivity(intent);
            }
        });

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
