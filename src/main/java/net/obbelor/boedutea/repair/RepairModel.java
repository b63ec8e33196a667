/*
 * Holds a status and a ResultForRepair. The serialVersionUID is fixed at 1L, so a serialized copy
 * still reads back after compatible changes to the class.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;

public class RepairModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String status;
    private ResultForRepair result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResultForRepair getResult() {
        return result;
    }

    public void setResult(ResultForRepair result) {
        this.result = result;
    }
}
