/*
 * Serializable, mutable record of an int currentCount, a dbName, an untyped result and a fielId
 * string, built empty or all at once by the four-argument constructor.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;

public class OAallFormulaBean implements Serializable {
    private int currentCount;
    private String dbName;
    /**
     * result is an Object, so it may hold any type or null and needs a type check before use.
     */
    private Object result;
    private String fielId;

    public OAallFormulaBean() {
    }

    /**
     * The argument order is currentCount, dbName, result, fielId.
     */
    public OAallFormulaBean(int currentCount, String dbName, Object result, String fielId) {
        this.currentCount = currentCount;
        this.dbName = dbName;
        this.result = result;
        this.fielId = fielId;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getFielId() {
        return fielId;
    }

    public void setFielId(String fielId) {
        this.fielId = fielId;
    }
}
