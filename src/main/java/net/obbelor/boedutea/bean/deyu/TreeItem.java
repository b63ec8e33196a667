/*
 * Subclasses must supply getLayoutId and onBindViewHolder; getSpanSize and getItemOffsets have
 * defaults that a subclass overrides only when it needs a different span or spacing.
 */
package net.obbelor.boedutea.bean.deyu;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import net.obbelor.boedutea.adapter.base.ViewHolder;

/**
 * 树形列表的一行:持有本行的数据和上级分组,决定布局、绑定视图、所占列数和间距。
 * 由ItemHelperFactory按数据类上@TreeDataType指定的类创建。
 */
public abstract class TreeItem<D> {

    protected D data;

    /**
     * Null until setParentItem is called; it is a raw TreeItemGroup, so the parent's data type
     * isn't checked at compile time.
     */
    private TreeItemGroup parentItem;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    /**
     * 本行的布局(R.layout.id)
     */
    public abstract int getLayoutId();

    /**
     * 在网格中所占的列数,0为占满一行
     */
    public int getSpanSize(int position) {
        return 0;
    }

    public abstract void onBindViewHolder(ViewHolder holder);

    /**
     * 本行的间距,默认没有
     */
    public void getItemOffsets(Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }
}
