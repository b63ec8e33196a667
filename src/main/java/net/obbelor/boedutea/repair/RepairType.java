/*
 * Wraps an answer of a status, a message and a list of ResultRepairType options; all three are
 * plain settable fields, so result stays null until setResult is called.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;
import java.util.List;

public class RepairType implements Serializable {
    private String status;
    private String message;
    private List<ResultRepairType> result;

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

    public List<ResultRepairType> getResult() {
        return result;
    }

    public void setResult(List<ResultRepairType> result) {
        this.result = result;
    }
}
