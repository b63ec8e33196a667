/*
 * Wraps a single client id string with a getter and a setter; it stays null until set and is not
 * validated.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestSerialNumberItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
