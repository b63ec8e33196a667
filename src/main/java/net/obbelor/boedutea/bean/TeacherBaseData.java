/*
 * Holds a string code, a message of any type and a list of gradeId and gradeName pairs, readable
 * only through getters.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class TeacherBaseData {
    private String code;
    /**
     * Object-typed, so its runtime type must be checked before any cast.
     */
    private Object message;
    private List<DataBean> data;

    public static class DataBean {
        private String gradeId;
        private String gradeName;

        public String getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }
    }

    public String getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }
}
