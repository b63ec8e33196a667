/*
 * Carries a list of WJDCItem in data beside BaseAsynResult; getData returns the stored reference,
 * or null if unset.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultWJDCTeacher extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<WJDCItem> data;

    public List<WJDCItem> getData() {
        return data;
    }

    public void setData(List<WJDCItem> data) {
        this.data = data;
    }
}
