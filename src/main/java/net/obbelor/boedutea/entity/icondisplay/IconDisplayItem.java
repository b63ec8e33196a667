package net.obbelor.boedutea.entity.icondisplay;

import java.io.Serializable;

/**
 * Carries the icon display flags for the mobile UI; implements Serializable but declares no
 * serialVersionUID, so the JVM derives one from the class shape.
 */
public class IconDisplayItem implements Serializable {

    /**
     * 图标显示标记，某个字节值为0则不显示对应图标
     */

    private String mobileUiDisplays;


    /**
     * Returns the raw flag string as set, possibly null; callers test each character for zero
     * themselves.
     */
    public String getMobileUiDisplays() {
        return mobileUiDisplays;
    }

    public void setMobileUiDisplays(String mobileUiDisplays) {
        this.mobileUiDisplays = mobileUiDisplays;
    }
}
