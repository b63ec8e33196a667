/*
 * Serializable pair of baseId and uuid strings, built either empty for the setters or filled in
 * one step by the two-argument constructor.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;

public class BackOutBean implements Serializable {
    private String baseId;
    private String uuid;

    public BackOutBean() {
    }

    /**
     * Both arguments are stored as given, with no null check.
     */
    public BackOutBean(String baseId, String uuid) {
        this.baseId = baseId;
        this.uuid = uuid;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
