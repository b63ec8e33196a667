package net.obbelor.boedutea.bean;

import java.util.List;

/**
 * 首页模块权限: code "0" with each module's name and whether the user may use it.
 */
public class SecuritysBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String modelName;
        /**
         * False when the field is missing, so a module without it reads as not allowed.
         */
        private boolean security;

        public String getModelName() {
            return modelName;
        }

        public boolean isSecurity() {
            return security;
        }
    }
}
