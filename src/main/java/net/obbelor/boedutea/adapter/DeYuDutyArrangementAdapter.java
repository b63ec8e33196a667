/*
 * Lists duty plan entries for a duty arrangement screen, one row per plan, resolving each plan's
 * user uuid to a teacher record through the shared map to show the name. Each row has three
 * controls: a toggle that flips the plan's send-notify flag in place, a phone label that opens the
 * dialer for that teacher, and a change label that starts DeYuArrangementChangeActivity with the
 * teacher map and the plan. sendTeaList reads back the flags set by the toggle, so it reflects the
 * selection at the moment it is called.
 */
package net.obbelor.boedutea.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.DeYuArrangementChangeActivity;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuAllDutyPlansBean;

public class DeYuDutyArrangementAdapter extends BaseAdapter {
    private Activity mContext;
    private List<DeYuAllDutyPlansBean.DataBean> items;
    private  Map<String,AllTeachersBean.DataBean> allTeachersMap;
    /**
     * Request code passed with the CALL_PHONE request made in getPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    public DeYuDutyArrangementAdapter(Activity context, List<DeYuAllDutyPlansBean.DataBean> items, Map<String, AllTeachersBean.DataBean> map) {
        this.items = items;
        this.mContext = context;
        this.allTeachersMap = map;
    }
/**
 * Collects the plans whose send-notify flag is true, in list order, into a new list on each call,
 * so changes to the returned list do not touch the adapter's items. When nothing is selected it
 * returns an empty list.
 */
public List<DeYuAllDutyPlansBean.DataBean> sendTeaList(){
List<DeYuAllDutyPlansBean.DataBean> list = new ArrayList<>();
   for(int i=0;i<items.size();i++){
       if(items.get(i).isSendNotify() == true){
           list.add(items.get(i));
       }
   }
    return list;
}
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_group, null);
            viewHolder = new ViewHolder();
            viewHolder.dateLy = (LinearLayout)view.findViewById(R.id.date_ly);
            viewHolder.dyDate = (TextView)view.findViewById(R.id.dy_date);
            viewHolder.personLy = (LinearLayout)view.findViewById(R.id.person_ly);
            viewHolder.personSlecte = (ImageView)view.findViewById(R.id.person_slecte);
            viewHolder.personName = (TextView)view.findViewById(R.id.person_name);
            viewHolder.personPhone = (TextView)view.findViewById(R.id.person_phone);
            viewHolder.personChange = (TextView)view.findViewById(R.id.person_change);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every row hides the date section and shows the person section, because the layout holds
        // both and a recycled view must be reset on each bind.
        viewHolder.dateLy.setVisibility(View.GONE);
        viewHolder.personLy.setVisibility(View.VISIBLE);
        // The teacher is looked up by the plan's user uuid, and the name is read from the result
        // without a check, so the map must hold an entry for every plan.
        AllTeachersBean.DataBean dataItem = allTeachersMap.get(items.get(i).getUserUuid());
        viewHolder.personName.setText(dataItem.getName());
        // A plan with a proxy shows the proxy teacher's name in grey in place of the change label.
        // Without a proxy it shows the blue 调整 label.
        DeYuAllDutyPlansBean.DataBean.ProxyBean proxyItem = items.get(i).getProxy();
        if(proxyItem != null){
            AllTeachersBean.DataBean dataItem1= allTeachersMap.get(proxyItem.getDutyOnUser());
            viewHolder.personChange.setText(dataItem1.getName());
            viewHolder.personChange.setTextColor(Color.parseColor("#727272"));
        }else {
            viewHolder.personChange.setText("调整");
            viewHolder.personChange.setTextColor(Color.parseColor("#5278F4"));
        }
        // The selection image is set from the send-notify flag on every bind, so a recycled row
        // shows the current item's state rather than the previous one.
        if(items.get(i).isSendNotify() == true){
            viewHolder.personSlecte.setBackgroundResource(R.drawable.dy_selected);
        }else{
            viewHolder.personSlecte.setBackgroundResource(R.drawable.dy_select);
        }
        // The position goes into the view tag so the listener reads it back on click. Listeners
        // are replaced on every bind, so tag and listener match the row currently shown.
        viewHolder.personSlecte.setTag(i);
        viewHolder.personSlecte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                // Flips the flag on the shared item and redraws the list, which rebinds the toggle
                // image. sendTeaList sees the change on its next call.
                items.get(tag).setSendNotify(!items.get(tag).isSendNotify());
                notifyDataSetChanged();
            }
        });
        viewHolder.personPhone.setTag(i);
        viewHolder.personPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without CALL_PHONE this click also asks for the permission; the dialer opens
                // either way, as it needs none.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    getPermission();
                }
                int tag = (int) view.getTag();
                // The number comes from the teacher mapped to the plan's own user, not from the
                // proxy.
                AllTeachersBean.DataBean data = allTeachersMap.get(items.get(tag).getUserUuid());
                Intent intent = new Intent(Intent.ACTION_DIAL);
                String phone = data.getPhone();
                // ACTION_DIAL with a tel: URI only fills in the number in the dialer; the user
                // still places the call.
                intent.setData(Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
            }
        });
        viewHolder.personChange.setTag(i);
        viewHolder.personChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other two listeners, this one uses the captured position i rather
                // than the tag. The whole teacher map and the plan travel as Serializable extras,
                // so the casts only succeed if the map instance and the plan bean are
                // serializable.
                Intent intent = new Intent(mContext, DeYuArrangementChangeActivity.class);
                intent.putExtra("AllTeacher", (Serializable) allTeachersMap);
                intent.putExtra("TeacherChange", (Serializable) items.get(i));
                mContext.startActivity(intent);
            }
        });
        return view;
    }
    class ViewHolder {
        private LinearLayout dateLy;
        private TextView dyDate;
        private LinearLayout personLy;
        private ImageView personSlecte;
        private TextView personName;
        private TextView personPhone;
        private TextView personChange;
    }
    /**
     * Requests CALL_PHONE only while it is not granted. Both branches make the same request, so
     * the rationale check does not change what happens.
     */
    public void getPermission(){
        if(ContextCompat.checkSelfPermission(mContext,Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
            if(ActivityCompat.shouldShowRequestPermissionRationale(mContext,Manifest.permission.CALL_PHONE)){
                ActivityCompat.requestPermissions(mContext,new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }else{
                ActivityCompat.requestPermissions(mContext,new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        }
    }

}
