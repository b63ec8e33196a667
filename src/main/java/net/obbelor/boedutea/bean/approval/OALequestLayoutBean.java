/*
 * Serializable, mutable reply of status, message and a list of DataBean entries. Each entry holds
 * string dbname, title, parentType, requireType and viewType fields, an untyped value and a
 * fieldMap of string-keyed Objects.
 */
package net.obbelor.boedutea.bean.approval;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OALequestLayoutBean implements Serializable {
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
        private String parentType;
        private String requireType;
        /**
         * parentType, requireType and viewType are free strings, and no enum or check limits which
         * values they hold.
         */
        private String viewType;
        /**
         * value is declared Object, so it may hold a String, a number, a list, a map or null.
         * Readers must check its type before casting.
         */
        private Object value;
        /**
         * fieldMap may be null. Although the class declares Serializable, serialization succeeds
         * only if the map and every Object in value and fieldMap are serializable too; otherwise
         * ObjectOutputStream throws NotSerializableException.
         */
        private Map<String,Object> fieldMap;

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

        public String getParentType() {
            return parentType;
        }

        public void setParentType(String parentType) {
            this.parentType = parentType;
        }

        public String getRequireType() {
            return requireType;
        }

        public void setRequireType(String requireType) {
            this.requireType = requireType;
        }

        public String getViewType() {
            return viewType;
        }

        public void setViewType(String viewType) {
            this.viewType = viewType;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public Map<String,Object> getFieldMap() {
            return fieldMap;
        }

        public void setFieldMap(Map<String,Object> fieldMap) {
            this.fieldMap = fieldMap;
        }
    }
}
