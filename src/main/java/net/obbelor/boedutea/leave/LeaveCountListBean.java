/*
 * A name and count pair, both strings, so the count is stored and returned as text and must be
 * parsed for arithmetic.
 */
package net.obbelor.boedutea.leave;

import java.io.Serializable;

public class LeaveCountListBean implements Serializable {
    private String name;
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
