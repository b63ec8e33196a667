/*
 * Serializable, mutable option entry of a value string, a key string and a selected flag, built
 * empty or in one step by the three-argument constructor.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;

public class OAMultileBean implements Serializable {
    private String value;
    private String key;
    private boolean selected;

    public OAMultileBean() {
    }

    /**
     * The arguments go in the order value, key, selected. Because the first two are both strings,
     * swapping them by mistake still compiles.
     */
    public OAMultileBean(String value, String key, boolean selected) {
        this.value = value;
        this.key = key;
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
