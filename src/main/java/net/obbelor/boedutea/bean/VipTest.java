/*
 * Holds a test's code and name as strings, set and read through plain accessors; the fixed
 * serialVersionUID keeps serialized copies readable after compatible class edits.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class VipTest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testCode;
    private String testName;

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
