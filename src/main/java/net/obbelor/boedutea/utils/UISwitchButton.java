/*
 * Adds no behaviour to CheckBox: both constructors pass straight through, so the look and state
 * come from the layout's attributes and style.
 */
package net.obbelor.boedutea.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * An on/off switch (checked = on).
 */
public class UISwitchButton extends CheckBox {

    public UISwitchButton(Context context) {
        super(context);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
