/*
 * Read-only answer made of a code, a msg and a DataBean that holds token and stjcUrl. getData may
 * return null, so check it before reading either value. Neither class is Serializable.
 */
package net.obbelor.boedutea.stjc;

/**
 * 随堂检测登录信息: code "0" with the token and the 随堂检测 server address.
 */
public class STJCInfoBean {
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
        private String stjcUrl;

        public String getToken() {
            return token;
        }

        public String getStjcUrl() {
            return stjcUrl;
        }
    }
}
