/*
 * Serializable wrapper around a list of LXXXSendParam under the property contactSchools; the
 * setter stores the list reference and the getter returns that same reference.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class LXXXSendParamList implements Serializable {
    private List<LXXXSendParam> contactSchools;

    public List<LXXXSendParam> getContactSchools() {
        return contactSchools;
    }

    public void setContactSchools(List<LXXXSendParam> contactSchools) {
        this.contactSchools = contactSchools;
    }
}
