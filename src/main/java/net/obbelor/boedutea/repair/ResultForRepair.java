/*
 * Carries an orgUUID, a uuid and an int isWorker, all settable. isWorker reads 0 when never set.
 * serialVersionUID is fixed at 1L, as in RepairModel, so serialized copies stay readable.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;

public class ResultForRepair implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orgUUID;
    private String uuid;
    private int isWorker;

    public String getOrgUUID() {
        return orgUUID;
    }

    public void setOrgUUID(String orgUUID) {
        this.orgUUID = orgUUID;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getIsWorker() {
        return isWorker;
    }

    public void setIsWorker(int isWorker) {
        this.isWorker = isWorker;
    }
}
