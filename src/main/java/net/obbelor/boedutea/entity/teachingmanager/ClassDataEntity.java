/*
 * Per-course rank comparison for one class: the previous rank, the current rank and a stored gap
 * between them, which is set separately rather than derived here. Entries are identified by course
 * name alone.
 */
package net.obbelor.boedutea.entity.teachingmanager;

public class ClassDataEntity {
    private String courseName;// 科目名称
    private int lastClassRank;// 上次班级排名
    private int classRank;// 班级排名
    private int rankGap;// 排名差距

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
     * Two entries are equal whenever their course names match, whatever their ranks, so
     * List.contains or indexOf finds the row for a course. A null or non-ClassDataEntity argument
     * gives false, and a null course name on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClassDataEntity))
            return false;
        return getCourseName().equals(((ClassDataEntity) obj).getCourseName());
    }
}
