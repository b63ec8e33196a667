/*
 * Holds one address entry as a mutable bean: an int id, a complete place name and a level text,
 * each read and written through a plain getter and setter pair, with no checks on any value.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;

public class AddressLevelOne implements Serializable {
    private int id;
    private String completePlaceName;
    private String level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompletePlaceName() {
        return completePlaceName;
    }

    public void setCompletePlaceName(String completePlaceName) {
        this.completePlaceName = completePlaceName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
