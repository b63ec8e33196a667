/*
 * A serializable holder of a single result string, null until set.
 */
package net.obbelor.boedutea.leave;

import java.io.Serializable;

public class ReaultRequestBean implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
