/*
 * Holds an int state and a list of ResultBean rows, each a class with its type, name, number,
 * course, rank and a list of StepBean entries; only className and stepList have setters. StepBean
 * orders itself by rank, so a sorted step list runs from lowest rank to highest.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class ClassCourseDivergeListBean {
    private int state;
    private List<ResultBean> result;

    public static class ResultBean {
        private int classType;
        private String className;
        private String classNumber;
        private String courseCode;
        private String courseName;
        private int classRank;
        private List<StepBean> stepList;

        public int getClassType() {
            return classType;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassNumber() {
            return classNumber;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getClassRank() {
            return classRank;
        }

        public List<StepBean> getStepList() {
            return stepList;
        }

        public void setStepList(List<StepBean> stepList) {
            this.stepList = stepList;
        }
    }

    /**
     * compareTo returns 0 for equal ranks while equals is not overridden, so a TreeSet of steps
     * keeps only one step per rank.
     */
    public static class StepBean implements Comparable<StepBean> {
        private String courseName;
        private int rank;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        @Override
        public int compareTo(StepBean another) {
            // Integer.compare, unlike subtracting, keeps the order right at extreme values; e.g.
            // ranks 3, 1, 2 sort to 1, 2, 3.
            return Integer.compare(rank, another.rank);
        }
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
