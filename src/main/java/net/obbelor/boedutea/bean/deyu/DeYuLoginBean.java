/*
 * Holds a login reply whose data carries a token, with getters only. Neither class implements
 * Serializable, so Java serialization of it throws NotSerializableException.
 */
package net.obbelor.boedutea.bean.deyu;

/**
 * 德育系统登录: code "0" with the token in data.
 */
public class DeYuLoginBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
