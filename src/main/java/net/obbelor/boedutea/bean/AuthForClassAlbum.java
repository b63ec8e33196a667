/*
 * Wraps a reply code, a message and a DataBean whose single boolean is read through isInsert.
 */
package net.obbelor.boedutea.bean;

/**
 * Reply of api/albumImage/class/checkAuthForClassAlbum: whether the teacher may add and delete albums of the class.
 */
public class AuthForClassAlbum {
    private String code;
    private String msg;
    /**
     * Null until set, so getData().isInsert() throws NullPointerException on a reply that carries
     * no data.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive boolean, false until set.
         */
        private boolean insert;

        public boolean isInsert() {
            return insert;
        }

        public void setInsert(boolean insert) {
            this.insert = insert;
        }
    }
}
