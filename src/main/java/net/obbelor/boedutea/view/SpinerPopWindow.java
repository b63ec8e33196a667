package net.obbelor.boedutea.view;

import android.widget.PopupWindow;

/**
 * 下拉选择弹窗
 */
public class SpinerPopWindow<T> extends PopupWindow {
}
