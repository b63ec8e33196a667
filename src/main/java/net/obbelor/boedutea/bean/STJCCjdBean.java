/*
 * Nests a record of class name, student name and score two levels deep; the outer and middle
 * classes declare no members of their own.
 */
package net.obbelor.boedutea.bean;

public class STJCCjdBean {

    public static class MegMapBean {

        public static class DataBean {
            private String className;
            private String studentName;
            /**
             * studentScore is a double, so a score such as 87.5 keeps its fraction.
             */
            private double studentScore;

            public String getClassName() {
                return className;
            }

            public String getStudentName() {
                return studentName;
            }

            public double getStudentScore() {
                return studentScore;
            }
        }
    }
}
