/*
 * Holds an int state, an error message and a list of course groups, each with a courseName and a
 * list of students with school number, name and an advanceRetreatStep string.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassStudentAdvanceRetreatStepBean {
    private int state;
    private String errorMessage;
    private List<ResultBean> result;

    public static class ResultBean {
        private String courseName;
        private List<StudentInfoListBean> studentInfoList;

        public static class StudentInfoListBean {
            private String schoolNumber;
            private String studentName;
            /**
             * The step is text, so parse it before comparing sizes.
             */
            private String advanceRetreatStep;
            /**
             * Each student has its own courseName, separate from the enclosing group's; it starts
             * null and changes only through setCourseName or deserialization, and nothing in this
             * class copies the group's name onto it.
             */
            private String courseName;

            public String getSchoolNumber() {
                return schoolNumber;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getAdvanceRetreatStep() {
                return advanceRetreatStep;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
        }

        public String getCourseName() {
            return courseName;
        }

        public List<StudentInfoListBean> getStudentInfoList() {
            return studentInfoList;
        }
    }

    public int getState() {
        return state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
