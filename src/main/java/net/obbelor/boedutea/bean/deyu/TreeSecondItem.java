/*
 * Second-level tree row that shows a class bean's name and total score with the item_two layout,
 * and builds its child rows from that bean's reports list through ItemHelperFactory.
 */
package net.obbelor.boedutea.bean.deyu;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.base.ViewHolder;
import net.obbelor.boedutea.factory.ItemHelperFactory;

/*
* 二级菜单
* */
public class TreeSecondItem extends TreeItemGroup<DeYuClassReportBean.DataBean.ClassesBean> {

    @Override
    public List<TreeItem> initChild(DeYuClassReportBean.DataBean.ClassesBean data) {
        return ItemHelperFactory.createItems(data.getReports(), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.tv_content, data.getName());
        // The score is wrapped in full-width brackets with a 分 suffix, so 85 shows as （ 85分 ）.
        holder.setText(R.id.tv_score,"（ "+ data.getTotleScore()+"分 ）");
    }

    @Override
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
        super.getItemOffsets(outRect, layoutParams, position);
        // Overwrites whatever top offset super set with 1 pixel, leaving the other sides as super
        // left them.
        outRect.top = 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_two;
    }
}
