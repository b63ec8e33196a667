/*
 * Wraps a single student name with a getter and a setter; the name is null until set.
 */
package net.obbelor.boedutea.entity.teachdiagnose;

import java.io.Serializable;

public class ProgressStu implements Serializable {
    private static final long serialVersionUID = 1L;
    private String stuName;

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }
}
