/*
 * Holds an int state, an error message and a list of labelled groups, each with lableName, a
 * countRate string, a studentCount and the names of the students in it.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassCousreMinorQueFracBean {
    private int state;
    private String errorMessage;
    private List<ResultBean> result;

    public static class ResultBean {
        private String lableName;
        private String countRate;
        /**
         * studentCount is stored apart from studentNameList, and nothing here keeps the two in
         * step.
         */
        private int studentCount;
        private List<String> studentNameList;

        public String getLableName() {
            return lableName;
        }

        public String getCountRate() {
            return countRate;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public List<String> getStudentNameList() {
            return studentNameList;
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
