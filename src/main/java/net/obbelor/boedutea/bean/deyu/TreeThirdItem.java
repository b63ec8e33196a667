/*
 * Third-level leaf row that shows one report's check type name and total score with the item_three
 * layout.
 */
package net.obbelor.boedutea.bean.deyu;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.base.ViewHolder;

/*
* 三级菜单
* */
public class TreeThirdItem extends TreeItem<DeYuClassReportBean.DataBean.ClassesBean.ReportsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_three;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.tv_content, data.getCheckTypeName());
        // Unlike the second level, no 分 suffix is added, so a score of 12 shows as （ 12 ）.
        holder.setText(R.id.tv_score,"（ "+ data.getTotalScore()+" ）");
    }

    /**
     * Each item takes a single span, whatever its position.
     */
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
