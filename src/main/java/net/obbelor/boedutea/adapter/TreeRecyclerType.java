/*
 * Display modes for the tree list; SHOW_EXPAND is the only one.
 */
package net.obbelor.boedutea.adapter;

/**
 * 树形列表的显示方式:SHOW_EXPAND 先显示顶层各行,点击分组展开或收起它的下级。
 */
public enum TreeRecyclerType {
    SHOW_EXPAND
}
