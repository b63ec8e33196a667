/*
 * Lists locations by name, one row each. Tapping a row opens the camera-address screen with that
 * location's id and name. Item ids are the row positions.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.CamaraAdressActivity;
import net.obbelor.boedutea.bean.LocationInfoBean;

public class StudentClassAdressAdapter extends BaseAdapter {
    private Context mContext;
    private List<LocationInfoBean.DataBean> items;

    public StudentClassAdressAdapter(Context context, List<LocationInfoBean.DataBean> dataBeanList) {
        mContext = context;
        items = dataBeanList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LocationInfoBean.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stjc_history, null);
            viewHolder = new ViewHolder();
            viewHolder.stjcLiciName = convertView.findViewById(R.id.stjc_lici_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.stjcLiciName.setText(items.get(position).getLocationName());
        // A new listener is set on each bind and captures the final position, so a recycled row
        // opens the location it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CamaraAdressActivity.class);
                // The id is concatenated into a String, so the receiving screen must read the
                // "CamaraId" extra as a string.
                intent.putExtra("CamaraId", "" + items.get(position).getId());
                intent.putExtra("CamaraAdress", items.get(position).getLocationName());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView stjcLiciName;
    }
}
