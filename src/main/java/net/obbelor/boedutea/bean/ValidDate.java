/*
 * Wraps one date kept as a string; no format is checked, so any text, including null, is accepted.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class ValidDate implements Serializable {
    private static final long serialVersionUID = 1L;
    private String validDate;

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
