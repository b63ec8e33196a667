/*
 * Read-only answer holding a code text, a message and a DataBean. The DataBean holds an stjcId and
 * a list of ClassDataBean entries, each with a classId and a className. No level has setters, so
 * values arrive only by writing the fields directly. The nested beans are Serializable, but
 * InitBaseBean itself is not.
 */
package net.obbelor.boedutea.stjc;

import java.util.List;

public class InitBaseBean {
    private String code;
    /**
     * The message is typed Object, so callers must check its runtime type before casting it.
     */
    private Object message;
    private DataBean data;

    /**
     * getData, getClassData and the entries in that list can each be null, so read them step by
     * step.
     */
    public static class DataBean implements java.io.Serializable {
        private String stjcId;
        private List<ClassDataBean> classData;

        public static class ClassDataBean implements java.io.Serializable {
            private String classId;
            private String className;

            public String getClassId() {
                return classId;
            }

            public String getClassName() {
                return className;
            }
        }

        public String getStjcId() {
            return stjcId;
        }

        public List<ClassDataBean> getClassData() {
            return classData;
        }
    }

    public String getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }
}
