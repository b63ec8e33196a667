/*
 * Holds a resultCode, a description and a list of entries, each naming a grade and a course with a
 * netAddress. Only getters exist, so the values are read as supplied.
 */
package net.obbelor.boedutea.bean.marking;

import java.util.List;

public class LinkCourseInfo {
    private String resultCode;
    private String description;
    private List<DataBean> data;

    public static class DataBean {
        private String gradeName;
        private String courseName;
        private String netAddress;

        public String getGradeName() {
            return gradeName;
        }

        public String getCourseName() {
            return courseName;
        }

        /**
         * netAddress is a plain String; nothing here checks that it is a usable address.
         */
        public String getNetAddress() {
            return netAddress;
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
