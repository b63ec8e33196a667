/*
 * Wraps an answer of a status, a message and a list of AddressLevelOne entries; all three are
 * plain settable fields with no defaults, so result stays null until setResult is called.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;
import java.util.List;

public class ModelForAdress implements Serializable {
    private String status;
    private String message;
    private List<AddressLevelOne> result;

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

    public List<AddressLevelOne> getResult() {
        return result;
    }

    public void setResult(List<AddressLevelOne> result) {
        this.result = result;
    }
}
