/*
 * Recursive tree node in which each node has a value, a label and a children list of the same
 * type, so the tree depth has no fixed bound.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;

public class OACascadeBean implements Serializable {
    private String value;
    private String label;
    /**
     * children may be null or empty, and the setter keeps the list reference exactly as given.
     */
    private List<OACascadeBean> children;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<OACascadeBean> getChildren() {
        return children;
    }

    public void setChildren(List<OACascadeBean> children) {
        this.children = children;
    }
}
