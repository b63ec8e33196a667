/*
 * Holds an int state, an error message and one result object holding three student lists: the
 * class's top and back entries and the grade's top entries.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassTopNStudentListBean {
    private int state;
    private String errorMessage;
    /**
     * result is a single object here rather than a list, so read the three lists through it
     * directly.
     */
    private ResultBean result;

    public static class ResultBean {
        private List<TopNStudentListBean> topNStudentList;
        /**
         * Any of the three lists is null when never set, so check each before iterating.
         */
        private List<BackNStudentListBean> backNStudentList;
        private List<GradeTopNStudentListBean> gradeTopNStudentList;

        /**
         * The three entry types have identical fields but are separate classes, so an entry from
         * one list cannot be added to another without copying its fields.
         */
        public static class TopNStudentListBean {
            private String studentName;
            private double score;
            /**
             * rank is text while score is a double, so ordering by rank needs parsing but ordering
             * by score does not.
             */
            private String rank;

            public String getStudentName() {
                return studentName;
            }

            public double getScore() {
                return score;
            }

            public String getRank() {
                return rank;
            }
        }

        public static class BackNStudentListBean {
            private String studentName;
            private double score;
            private String rank;

            public String getStudentName() {
                return studentName;
            }

            public double getScore() {
                return score;
            }

            public String getRank() {
                return rank;
            }
        }

        public static class GradeTopNStudentListBean {
            private String studentName;
            private double score;
            private String rank;

            public String getStudentName() {
                return studentName;
            }

            public double getScore() {
                return score;
            }

            public String getRank() {
                return rank;
            }
        }

        public List<TopNStudentListBean> getTopNStudentList() {
            return topNStudentList;
        }

        public List<BackNStudentListBean> getBackNStudentList() {
            return backNStudentList;
        }

        public List<GradeTopNStudentListBean> getGradeTopNStudentList() {
            return gradeTopNStudentList;
        }
    }

    public int getState() {
        return state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ResultBean getResult() {
        return result;
    }
}
