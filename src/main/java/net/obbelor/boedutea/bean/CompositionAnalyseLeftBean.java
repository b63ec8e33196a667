/*
 * Pairs a display name with a code, both given to the constructor and changeable through setters;
 * Serializable.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class CompositionAnalyseLeftBean implements Serializable {
    private String name;
    private String code;

    /**
     * With no no-arg constructor, every instance starts with both values supplied, though either
     * may be null.
     */
    public CompositionAnalyseLeftBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
