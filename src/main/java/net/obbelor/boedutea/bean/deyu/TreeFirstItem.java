/*
 * Binds a DeYuClassReportBean.DataBean as an expandable row whose children come from its classes
 * list.
 */
package net.obbelor.boedutea.bean.deyu;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.base.ViewHolder;
import net.obbelor.boedutea.factory.ItemHelperFactory;

/*
 * 一级菜单:年级,下级为各班级
 */
public class TreeFirstItem extends TreeItemGroup<DeYuClassReportBean.DataBean> {

    @Override
    public List<TreeItem> initChild(DeYuClassReportBean.DataBean data) {
        // Passes itself as the parent argument; this runs from TreeItemGroup.setData, so the
        // children are rebuilt each time data is set.
        return ItemHelperFactory.createItems(data.getClasses(), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        holder.setText(R.id.tv_content, data.getName());
        holder.setText(R.id.tv_score, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_two;
    }
}
