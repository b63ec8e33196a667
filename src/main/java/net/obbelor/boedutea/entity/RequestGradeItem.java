/*
 * Wraps one student id string, null until setStuid is called, with a fixed serialVersionUID.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestGradeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stuid;

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }
}
