/*
 * Counts and rates of excellent, good and passing results for one class, together with its teacher
 * and the number of tests counted. Each count sits beside its rate as an int and float pair, and
 * the type never derives one from the other.
 */
package net.obbelor.boedutea.entity.teachingmanager;

/**
 * [班级优良及及格数量比率]
 *
 */
public class ClassThreeRate {
    private String className;
    private String teacherName;
    /**
     * Number of tests behind these figures; stored independently of the counts below.
     */
    private int testCount;
    private int excelNum;//优率
    /**
     * Rate paired with excelNum. It is set on its own, so it matches the count only when the
     * producer sets both together; the same holds for goodRate and passRate.
     */
    private float excelRate;
    private int goodNum;//良率
    private float goodRate;
    private int passNum;//及格率
    private float passRate;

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

    public int getExcelNum() {
        return excelNum;
    }

    public void setExcelNum(int excelNum) {
        this.excelNum = excelNum;
    }

    public float getExcelRate() {
        return excelRate;
    }

    public void setExcelRate(float excelRate) {
        this.excelRate = excelRate;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public float getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(float goodRate) {
        this.goodRate = goodRate;
    }

    public int getPassNum() {
        return passNum;
    }

    public void setPassNum(int passNum) {
        this.passNum = passNum;
    }

    public float getPassRate() {
        return passRate;
    }

    public void setPassRate(float passRate) {
        this.passRate = passRate;
    }
}
