/*
 * Carries only the status string of a reply, both readable and settable; no message or result is
 * kept.
 */
package net.obbelor.boedutea.bean.jstk;

import java.io.Serializable;

public class AdajustKuMuBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
