/*
 * Adds an IconDisplayItem payload to BaseAsynResult; data stays null until setData runs, so
 * callers reading it must allow for null.
 */
package net.obbelor.boedutea.entity.icondisplay;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultIconDisplay extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private IconDisplayItem data;

    public IconDisplayItem getData() {
        return data;
    }
    public void setData(IconDisplayItem data) {
        this.data = data;
    }
}
