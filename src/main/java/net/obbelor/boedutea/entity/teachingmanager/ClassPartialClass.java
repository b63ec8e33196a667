/*
 * Row of the school-exam class ranking for the partial-subject view: a class name, its rank and an
 * int partial flag. Nothing here limits the flag's values, and it reads 0 until set.
 */
package net.obbelor.boedutea.entity.teachingmanager;

/**
 * 校考班级排名偏科
 */
public class ClassPartialClass {
    private String className;
    private int classRank;
    private int isPartial;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public int getIsPartial() {
        return isPartial;
    }

    public void setIsPartial(int isPartial) {
        this.isPartial = isPartial;
    }
}
