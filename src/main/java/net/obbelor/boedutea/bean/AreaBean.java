package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * 省市区列表 (area/find): code 0 with the areas (code, name); 40001 carries a message in msg.
 */
public class AreaBean {
    /**
     * An int here, so codes such as 0 and 40001 compare as numbers, not text.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The area code is a String, unlike the int reply code above.
         */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
