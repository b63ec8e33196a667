/*
 * Keeps a list of children and an expand state alongside the data inherited from TreeItem.
 */
package net.obbelor.boedutea.bean.deyu;

import java.util.List;

/**
 * 可展开的树形行:设置数据时由initChild建出下级各行。
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {

    private List<TreeItem> child;

    private boolean isExpand;

    @Override
    public void setData(D data) {
        super.setData(data);
        // Runs after super.setData, so the data field is already set when initChild runs. Each
        // call replaces the child list, and child stays null until the first call.
        child = initChild(data);
    }

    /**
     * 由本行的数据建出下级各行
     */
    public abstract List<TreeItem> initChild(D data);

    public List<TreeItem> getChild() {
        return child;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
