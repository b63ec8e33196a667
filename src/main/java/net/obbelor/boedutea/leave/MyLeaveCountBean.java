/*
 * A serializable wrapper around one result holding two text totals, an int total and a list of
 * name-count pairs; the nested types only store and return values.
 */
package net.obbelor.boedutea.leave;

import java.io.Serializable;
import java.util.List;

public class MyLeaveCountBean implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String timeSum;
        private String dayNum;
        /**
         * A primitive, so it reads 0 when never set, unlike the string totals, which stay null.
         */
        private int countSum;
        /**
         * Unlike the stuCount map in LeaveCountBean, these counts are a list of StuCountBean
         * entries, so their order is kept and names may repeat.
         */
        private List<StuCountBean> stuCount;

        public String getTimeSum() {
            return timeSum;
        }

        public void setTimeSum(String timeSum) {
            this.timeSum = timeSum;
        }

        public String getDayNum() {
            return dayNum;
        }

        public void setDayNum(String dayNum) {
            this.dayNum = dayNum;
        }

        public int getCountSum() {
            return countSum;
        }

        public void setCountSum(int countSum) {
            this.countSum = countSum;
        }

        public List<StuCountBean> getStuCount() {
            return stuCount;
        }

        public void setStuCount(List<StuCountBean> stuCount) {
            this.stuCount = stuCount;
        }

        public static class StuCountBean implements Serializable {
            private String name;
            /**
             * A string, so it must be parsed before summing; parsing a non-numeric value throws
             * NumberFormatException.
             */
            private String count;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
