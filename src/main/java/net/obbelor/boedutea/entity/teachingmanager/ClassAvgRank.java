/*
 * Plain data holder for one row of a class average-score ranking. Each instance carries a class
 * and its teacher, how many organized tests were counted, the class average, the gap to a
 * reference average, and how far the class moved up in rank, both as a number of places and as a
 * proportion. The type computes nothing, so every value must be filled in through the setters by
 * whoever builds the row; unset numbers stay 0 and unset names stay null.
 */
package net.obbelor.boedutea.entity.teachingmanager;

/**
 * [班级平均分排名]
 *
 */
public class ClassAvgRank {
    private String className;//班级
    private String teacherName;//	教师
    private int testCount;//	组考数量
    private float classAvgScore;//班级平均分
    private float avgScoreGap;//平均分差距
    private int forwardNum;//班级前进名次
    private float forwardPercent;//班级前进比例

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public float getClassAvgScore() {
        return classAvgScore;
    }

    public void setClassAvgScore(float classAvgScore) {
        this.classAvgScore = classAvgScore;
    }

    public float getAvgScoreGap() {
        return avgScoreGap;
    }

    public void setAvgScoreGap(float avgScoreGap) {
        this.avgScoreGap = avgScoreGap;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public float getForwardPercent() {
        return forwardPercent;
    }

    public void setForwardPercent(float forwardPercent) {
        this.forwardPercent = forwardPercent;
    }
}
