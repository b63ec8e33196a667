/*
 * A serializable wrapper whose single result holds counts as string-to-integer maps, two text
 * totals and two int totals; every member is a plain field with a getter and setter.
 */
package net.obbelor.boedutea.leave;

import java.io.Serializable;
import java.util.Map;

public class LeaveCountBean implements Serializable {
    /**
     * Null until set, so callers reading the totals check it first.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Map values are boxed Integers, so looking up a missing key gives null, and unboxing that
         * to an int throws a NullPointerException.
         */
        private Map<String,Integer> stuDetails;
        private Map<String,Integer> stuCount;
        /**
         * timeSum and dayNum are strings, kept as given rather than parsed.
         */
        private String timeSum;
        private String dayNum;
        private int stuSum;
        private int countSum;

        public Map<String,Integer> getStuDetails() {
            return stuDetails;
        }

        public void setStuDetails(Map<String,Integer> stuDetails) {
            this.stuDetails = stuDetails;
        }

        public Map<String,Integer> getStuCount() {
            return stuCount;
        }

        public void setStuCount(Map<String,Integer> stuCount) {
            this.stuCount = stuCount;
        }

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

        public int getStuSum() {
            return stuSum;
        }

        public void setStuSum(int stuSum) {
            this.stuSum = stuSum;
        }

        public int getCountSum() {
            return countSum;
        }

        public void setCountSum(int countSum) {
            this.countSum = countSum;
        }
    }
}
