/*
 * Holds a string code and a list of records, each with int id, submitState, healthColor and
 * isCheck fields plus temperature, remarks and picture as text.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/health/queryTeacherHealthState: the teacher's morning, noon and evening checks of
 * one day, in that order.
 */
public class TeaHealthStateBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only DataBean is Serializable and the outer class is not, so single records can be
     * serialized but the whole reply cannot.
     */
    public static class DataBean implements Serializable {
        /**
         * The int fields default to 0 when never set, so a 0 cannot be told apart from a missing
         * value.
         */
        private int id;
        private int submitState;
        private int healthColor;
        /**
         * Temperature stays text, so compare it only after parsing.
         */
        private String temperature;
        private String remarks;
        private int isCheck;
        private String picture;

        public int getId() {
            return id;
        }

        public int getSubmitState() {
            return submitState;
        }

        public int getHealthColor() {
            return healthColor;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public String getPicture() {
            return picture;
        }
    }
}
