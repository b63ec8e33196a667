/*
 * Holds a string code, a message of any type and a list of classId and className pairs, readable
 * only through getters.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class StjcXqClassBean {
    private String code;
    /**
     * Typed as Object, so callers must check its runtime type before casting.
     */
    private Object message;
    private List<DataBean> data;

    public static class DataBean {
        private String classId;
        private String className;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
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
