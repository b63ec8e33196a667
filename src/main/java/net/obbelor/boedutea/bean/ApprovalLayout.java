package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Holds a reply with an int status, a message and a list of DataBean entries, each a field with
 * dbname, title, current value, a map of extra attributes and three int type codes. The outer
 * class and its entries are Serializable, so the list can be written out whole.
 */
public class ApprovalLayout implements Serializable {
    /**
     * Primitive int, so 0 until set.
     */
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String dbname;
        private String title;
        private String value;
        /**
         * Java serialization of an entry succeeds only if the map and every value in it are
         * Serializable; any other value throws NotSerializableException.
         */
        private Map<String,Object> fieldMap;
        /**
         * Like requireType and viewType, 0 until set, so an unset code reads the same as a code of
         * 0.
         */
        private int parentType;
        private int requireType;
        private int viewType;

        public String getDbname() {
            return dbname;
        }

        public void setDbname(String dbname) {
            this.dbname = dbname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Map<String,Object> getFieldMap() {
            return fieldMap;
        }

        public void setFieldMap(Map<String,Object> fieldMap) {
            this.fieldMap = fieldMap;
        }

        public int getParentType() {
            return parentType;
        }

        public void setParentType(int parentType) {
            this.parentType = parentType;
        }

        public int getRequireType() {
            return requireType;
        }

        public void setRequireType(int requireType) {
            this.requireType = requireType;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
