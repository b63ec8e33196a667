/*
 * Holds an int state and a list of labelled groups, each with a lableType, an int count and a list
 * of student-name objects.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassStudentAdvanceRetreatStepDetailsBean {
    private int state;
    private List<ResultBean> result;

    public static class ResultBean {
        private String lableType;
        private int count;
        /**
         * Names come wrapped in StudentNameListBean objects, not as bare strings, so reading one
         * needs getStudentName; count is stored separately from this list's size.
         */
        private List<StudentNameListBean> studentNameList;

        public static class StudentNameListBean {
            private String studentName;

            public String getStudentName() {
                return studentName;
            }
        }

        public String getLableType() {
            return lableType;
        }

        public int getCount() {
            return count;
        }

        public List<StudentNameListBean> getStudentNameList() {
            return studentNameList;
        }
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
