/*
 * One repair type option holding an id and a typeName, both settable. Unlike AddressLevelOne, the
 * id here is a String.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;

public class ResultRepairType implements Serializable {
    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
