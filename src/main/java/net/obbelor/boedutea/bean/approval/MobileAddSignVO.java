/*
 * Serializable, mutable holder of baseId, requestId and a free-text remark. All three are strings
 * that start null and are set one by one through setters, with no checks on content.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;

public class MobileAddSignVO implements Serializable {
    private String baseId;
    private String requestId;
    private String remark;

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
