/*
 * Wraps an answer of a status, a message and a list of AddressModel entries; all three are plain
 * settable fields with no defaults, so result stays null until setResult is called.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;
import java.util.List;

public class NomalAddressModel implements Serializable {
    private String status;
    private String message;
    private List<AddressModel> result;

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

    public List<AddressModel> getResult() {
        return result;
    }

    public void setResult(List<AddressModel> result) {
        this.result = result;
    }
}
