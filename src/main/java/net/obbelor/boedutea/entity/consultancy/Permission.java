/*
 * Carries one isable value as text; nothing here checks what values it takes.
 */
package net.obbelor.boedutea.entity.consultancy;

import java.io.Serializable;

public class Permission implements Serializable {
    private static final long serialVersionUID = 1L;
    private String isable;

    public String getIsable() {
        return isable;
    }

    public void setIsable(String isable) {
        this.isable = isable;
    }
}
