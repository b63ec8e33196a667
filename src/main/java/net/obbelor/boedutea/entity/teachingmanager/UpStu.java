/*
 * Class entry for improving students, carrying a class name and code and nesting further UpStu
 * entries in upList, so entries form a tree whose depth the producer decides.
 */
package net.obbelor.boedutea.entity.teachingmanager;

import java.util.List;

public class UpStu {
    private String className;
    private String classCode;
    private List<UpStu> upList;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<UpStu> getUpList() {
        return upList;
    }

    /**
     * upList is written through this method, whose name differs from the field's.
     */
    public void setRangeList(List<UpStu> upList) {
        this.upList = upList;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
