/*
 * Serializable, mutable triple of key, label and value strings, built empty or in one step through
 * the three-argument constructor in that order.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;

public class OATeaResult implements Serializable {
    private String key;
    private String label;
    private String value;

    public OATeaResult() {
    }

    /**
     * The arguments are stored as given, so null is allowed for any of the three.
     */
    public OATeaResult(String key, String label, String value) {
        this.key = key;
        this.label = label;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
