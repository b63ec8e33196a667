/*
 * Holds a status string and one ResultBean with a class name and an int totalStuNums.
 */
package net.obbelor.boedutea.bean.jspj;

import java.io.Serializable;

public class ClassInfoBean implements Serializable {
    private String status;
    /**
     * Null until setResult is called, so calling getResult().getClassName() on an unset object
     * throws NullPointerException.
     */
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String className;
        /**
         * Reads 0 when unset, which looks the same as a real count of 0.
         */
        private int totalStuNums;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getTotalStuNums() {
            return totalStuNums;
        }

        public void setTotalStuNums(int totalStuNums) {
            this.totalStuNums = totalStuNums;
        }
    }
}
