/*
 * Holds a single serviceType string, which its getter and setter store and return unchanged.
 */
package net.obbelor.boedutea.entity.consultancy;

import java.io.Serializable;

public class RequestPermission implements Serializable {
    private static final long serialVersionUID = 1L;
    private String serviceType;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
