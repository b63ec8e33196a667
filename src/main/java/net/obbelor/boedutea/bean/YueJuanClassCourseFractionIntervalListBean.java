/*
 * Holds a response made of an int state, an errorMessage string and a single ResultBean, not a
 * list. The ResultBean pairs a courseCode with a list of FractionIntervalListBean entries, each
 * made of three strings. All access goes through plain getters and setters that keep references as
 * given.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassCourseFractionIntervalListBean {


    private int state;
    private String errorMessage;
    /**
     * A single object, so an absent result shows up as null rather than as an empty list.
     */
    private ResultBean result;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String courseCode;
        private List<FractionIntervalListBean> fractionIntervalList;

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public List<FractionIntervalListBean> getFractionIntervalList() {
            return fractionIntervalList;
        }

        public void setFractionIntervalList(List<FractionIntervalListBean> fractionIntervalList) {
            this.fractionIntervalList = fractionIntervalList;
        }

        /**
         * Has only rangeLabel, rangeNum and rangePercent, with no type field. It is a separate
         * type from the nested class of the same name in YueJuanClassCourseFractionIntervalBean.
         */
        public static class FractionIntervalListBean {

            private String rangeLabel;
            private String rangeNum;
            private String rangePercent;

            public String getRangeLabel() {
                return rangeLabel;
            }

            public void setRangeLabel(String rangeLabel) {
                this.rangeLabel = rangeLabel;
            }

            public String getRangeNum() {
                return rangeNum;
            }

            public void setRangeNum(String rangeNum) {
                this.rangeNum = rangeNum;
            }

            public String getRangePercent() {
                return rangePercent;
            }

            public void setRangePercent(String rangePercent) {
                this.rangePercent = rangePercent;
            }
        }
    }
}
