/*
 * Wraps an answer of a status, a message and one RepairDetailModel result; all three are plain
 * settable fields, so result stays null until setResult is called.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;

public class RepairDetail implements Serializable {
    private String status;
    private String message;
    private RepairDetailModel result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RepairDetailModel getResult() {
        return result;
    }

    public void setResult(RepairDetailModel result) {
        this.result = result;
    }
}
