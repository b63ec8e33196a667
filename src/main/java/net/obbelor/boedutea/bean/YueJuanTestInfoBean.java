/*
 * Holds an int state, an error message and a list of tests, each with testCode, testName and
 * gradeName strings, all read-only through getters.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanTestInfoBean {
    private int state;
    private String errorMessage;
    /**
     * result is null when never set, so check it before iterating.
     */
    private List<ResultBean> result;

    public static class ResultBean {
        private String testCode;
        private String testName;
        private String gradeName;

        public String getTestCode() {
            return testCode;
        }

        public String getTestName() {
            return testName;
        }

        public String getGradeName() {
            return gradeName;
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
