/*
 * Serializable, mutable pair of a dbName and a list of image strings, made empty or filled in one
 * step by the two-argument constructor.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;

public class OAImageBean implements Serializable {
    private String dbName;
    /**
     * The list is stored by reference, with no null check or copy.
     */
    private List<String> imageList;

    public OAImageBean() {
    }

    public OAImageBean(String dbName, List<String> imageList) {
        this.dbName = dbName;
        this.imageList = imageList;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
