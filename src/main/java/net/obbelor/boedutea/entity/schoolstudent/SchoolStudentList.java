/*
 * Holds the SchoolStudentItem list that ResultSchoolStudent exposes as data; the setter keeps the
 * caller's list reference, so later edits to that list show here.
 */
package net.obbelor.boedutea.entity.schoolstudent;

import java.io.Serializable;
import java.util.List;

public class SchoolStudentList implements Serializable {

    private List<SchoolStudentItem> mobileStudentUserList;

    public List<SchoolStudentItem> getMobileStudentUserList() {
        return mobileStudentUserList;
    }

    public void setMobileStudentUserList(List<SchoolStudentItem> mobileStudentUserList) {
        this.mobileStudentUserList = mobileStudentUserList;
    }
}
