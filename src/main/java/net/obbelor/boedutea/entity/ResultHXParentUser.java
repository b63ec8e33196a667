/*
 * Adds one JXGTParentItem payload to BaseAsynResult; data is a single object, not a list, and is
 * null until set.
 */
package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultHXParentUser extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private JXGTParentItem data;

    public JXGTParentItem getData() {
        return data;
    }

    public void setData(JXGTParentItem data) {
        this.data = data;
    }
}
