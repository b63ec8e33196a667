/*
 * Wraps the MobileUiDisplay list that ResultIconDisplay carries as its data; the setter keeps the
 * caller's list reference and the getter returns that same list.
 */
package net.obbelor.boedutea.entity.icondisplay;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.entity.MobileUiDisplay;

public class IconDisplayItem implements Serializable {

    /**
     * 图标显示标记: each module and whether its icon is shown
     */

    private List<MobileUiDisplay> mobileUiDisplays;


    public List<MobileUiDisplay> getMobileUiDisplays() {
        return mobileUiDisplays;
    }

    public void setMobileUiDisplays(List<MobileUiDisplay> mobileUiDisplays) {
        this.mobileUiDisplays = mobileUiDisplays;
    }
}
