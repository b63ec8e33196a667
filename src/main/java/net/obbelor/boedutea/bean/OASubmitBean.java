/*
 * Builds a submission from a base id, a request id and a remark, plus a list of keyed form fields
 * and a list of nodes that each name selected users. Every level has a no-argument constructor and
 * setters, and the nested types also have constructors that fill all their fields at once, so a
 * caller can build the tree either way. Each list is stored by reference, not copied.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class OASubmitBean implements Serializable {
    private String baseId;
    private String requestId;
    private String remark;
    /**
     * Entries stay in the order the list holds them, and nothing here rejects duplicate keys.
     */
    private List<FormdataBean> formdata;
    private List<Notes> notesList;

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<FormdataBean> getFormdata() {
        return formdata;
    }

    public void setFormdata(List<FormdataBean> formdata) {
        this.formdata = formdata;
    }

    public List<Notes> getNotesList() {
        return notesList;
    }

    public void setNotesList(List<Notes> notesList) {
        this.notesList = notesList;
    }

    public static class FormdataBean implements Serializable {
        private String fieldKey;
        /**
         * fieldVal is typed as Object, so it can hold any value; if the bean is written with Java
         * serialization, that value must itself be Serializable or writeObject throws
         * NotSerializableException.
         */
        private Object fieldVal;

        public FormdataBean() {
        }

        /**
         * For example, new FormdataBean("amount", 120) stores the key and an Integer boxed from
         * 120.
         */
        public FormdataBean(String fieldKey, Object fieldVal) {
            this.fieldKey = fieldKey;
            this.fieldVal = fieldVal;
        }

        public String getFieldKey() {
            return fieldKey;
        }

        public void setFieldKey(String fieldKey) {
            this.fieldKey = fieldKey;
        }

        public Object getFieldVal() {
            return fieldVal;
        }

        public void setFieldVal(Object fieldVal) {
            this.fieldVal = fieldVal;
        }
    }

    public static class Notes implements Serializable {
        /**
         * copyUser is a primitive boolean, so it is false unless set and cannot express an unknown
         * state.
         */
        private boolean copyUser;
        private String uuid;
        private String nodeType;
        private List<SelDataUserBean> selDataUser;

        public Notes() {
        }

        /**
         * The constructor keeps the given list itself, so later changes to that list are visible
         * through getSelDataUser.
         */
        public Notes(boolean copyUser, String uuid, String nodeType, List<SelDataUserBean> selDataUser) {
            this.copyUser = copyUser;
            this.uuid = uuid;
            this.nodeType = nodeType;
            this.selDataUser = selDataUser;
        }

        public boolean isCopyUser() {
            return copyUser;
        }

        public void setCopyUser(boolean copyUser) {
            this.copyUser = copyUser;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getNodeType() {
            return nodeType;
        }

        public void setNodeType(String nodeType) {
            this.nodeType = nodeType;
        }

        public List<SelDataUserBean> getSelDataUser() {
            return selDataUser;
        }

        public void setSelDataUser(List<SelDataUserBean> selDataUser) {
            this.selDataUser = selDataUser;
        }

        /**
         * Each selected user is three strings: label, value and key. The no-argument constructor
         * leaves all three null.
         */
        public static class SelDataUserBean implements Serializable {
            private String label;
            private String value;
            private String key;

            public SelDataUserBean() {
            }

            public SelDataUserBean(String label, String value, String key) {
                this.label = label;
                this.value = value;
                this.key = key;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }
    }
}
