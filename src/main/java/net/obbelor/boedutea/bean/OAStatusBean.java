/*
 * Pairs an integer code with a status string. The two-argument constructor fills both fields; the
 * no-argument one leaves code at 0 and status null.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class OAStatusBean implements Serializable {
    private int code;
    private String status;

    public OAStatusBean() {
    }

    public OAStatusBean(int code, String status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
