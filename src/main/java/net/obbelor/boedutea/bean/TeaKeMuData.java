/*
 * Holds a string code, a message of any type and a list of keMuId and keMuName pairs; there are no
 * setters, so outside code can fill the fields only by reflection.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class TeaKeMuData {
    private String code;
    /**
     * Typed as Object, so callers must check its runtime type before casting.
     */
    private Object message;
    private List<DataBean> data;

    public static class DataBean {
        private String keMuId;
        private String keMuName;

        public String getKeMuId() {
            return keMuId;
        }

        public String getKeMuName() {
            return keMuName;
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
