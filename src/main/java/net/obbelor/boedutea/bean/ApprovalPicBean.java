/*
 * Holds a code and a list of uuid/name pairs; both classes are Serializable, so the whole reply
 * can be written out with Java serialization. It has no message field.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class ApprovalPicBean implements Serializable {
    private String code;
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String uuid;
        private String name;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
