/*
 * Serializable request bean of two strings, gradename and stuid; its accessors come before the
 * field declarations, which Java permits, and both fields are null until set.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestSubjectItem implements Serializable {
    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    private String gradename;
    private String stuid;
    private static final long serialVersionUID = 1L;
}
