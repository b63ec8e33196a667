/*
 * Bundles one check type id, one grade uuid and a list of class uuids into a single Serializable
 * value built through its constructor.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;
import java.util.List;

public class DeYuAllWeekFlagBean implements Serializable {
    private int checkTypeId;
    private String gradeUuid;
    private List<String> classUuid;

    /**
     * This is the only constructor, so every instance receives all three values at creation. The
     * list is stored by reference, so later changes to the caller's list show through
     * getClassUuid.
     */
    public DeYuAllWeekFlagBean(int checkTypeId, String gradeUuid, List<String> classUuid) {
        this.checkTypeId = checkTypeId;
        this.gradeUuid = gradeUuid;
        this.classUuid = classUuid;
    }

    public int getCheckTypeId() {
        return checkTypeId;
    }

    public void setCheckTypeId(int checkTypeId) {
        this.checkTypeId = checkTypeId;
    }

    public String getGradeUuid() {
        return gradeUuid;
    }

    public void setGradeUuid(String gradeUuid) {
        this.gradeUuid = gradeUuid;
    }

    public List<String> getClassUuid() {
        return classUuid;
    }

    public void setClassUuid(List<String> classUuid) {
        this.classUuid = classUuid;
    }
}
