/*
 * Serializable single-field bean carrying an honorid string, set and read through plain accessors.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RYQItemTopAndDelParam implements Serializable {
    private String honorid;

    public String getHonorid() {
        return honorid;
    }

    public void setHonorid(String honorid) {
        this.honorid = honorid;
    }
}
