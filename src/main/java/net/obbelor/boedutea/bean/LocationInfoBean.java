/*
 * Holds a String code, a message and a list of locations, each an integer id with a name; every
 * field has a getter and a setter.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class LocationInfoBean implements Serializable {
    private String code;
    private String msg;
    /**
     * setData stores the caller's list itself rather than a copy, so later changes to that list
     * show through getData.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The id defaults to 0, so an id that was never set looks the same as a real id of 0.
         */
        private int id;
        private String locationName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }
    }
}
