/*
 * Holds a RecyclerView row and keeps a reference to its jxzd_ly LinearLayout for binding.
 */
package net.obbelor.boedutea.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import net.obbelor.boedutea.R;

class SpeedHourHolder extends RecyclerView.ViewHolder {
    public LinearLayout jxzdStep;
    // 每个item的个性化定制 布局UI
    public SpeedHourHolder(View itemView) {
        super(itemView);
        jxzdStep=itemView.findViewById(R.id.jxzd_ly);
    }
}
