/*
 * Carries a list of KSDAItem in data alongside BaseAsynResult; getData returns the stored
 * reference, or null if never set.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultKSDA extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<KSDAItem> data;

    public List<KSDAItem> getData() {
        return data;
    }

    public void setData(List<KSDAItem> data) {
        this.data = data;
    }
}
