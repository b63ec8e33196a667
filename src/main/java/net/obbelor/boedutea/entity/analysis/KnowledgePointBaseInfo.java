/*
 * Holds a single knowledge point name as a string, with a plain getter and setter.
 */
package net.obbelor.boedutea.entity.analysis;

import java.io.Serializable;

public class KnowledgePointBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String kpName;

    public String getKpName() {
        return kpName;
    }

    public void setKpName(String kpName) {
        this.kpName = kpName;
    }
}
