/*
 * Holds a resultCode, a description and a list of tests, each with a numeric id and a name; only
 * getters exist.
 */
package net.obbelor.boedutea.bean.marking;

import java.util.List;

public class LinkInfo {
    private String resultCode;
    private String description;
    private List<DataBean> data;

    public static class DataBean {
        /**
         * A primitive int, so an entry with no id reads as 0.
         */
        private int id;
        private String testName;

        public int getId() {
            return id;
        }

        public String getTestName() {
            return testName;
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getDescription() {
        return description;
    }

    public List<DataBean> getData() {
        return data;
    }
}
