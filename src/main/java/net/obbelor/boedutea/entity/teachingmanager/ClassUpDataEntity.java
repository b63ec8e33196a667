/*
 * Per-course rank comparison for the progress analysis, with the same four fields and the same
 * course-name equality as ClassDataEntity. Objects of the two types never compare equal, because
 * each equals accepts only its own class.
 */
package net.obbelor.boedutea.entity.teachingmanager;

public class ClassUpDataEntity {
    private String courseName;
    private int lastClassRank;
    private int classRank;
    private int rankGap;

    public int getRankGap() {
        return rankGap;
    }

    public void setRankGap(int rankGap) {
        this.rankGap = rankGap;
    }

    public int getClassRank() {
        return classRank;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public int getLastClassRank() {
        return lastClassRank;
    }

    public void setLastClassRank(int lastClassRank) {
        this.lastClassRank = lastClassRank;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * A null or foreign argument yields false. Matching course names yield true even when the
     * ranks differ, and a null course name on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClassUpDataEntity))
            return false;
        return getCourseName().equals(((ClassUpDataEntity) obj).getCourseName());
    }
}
