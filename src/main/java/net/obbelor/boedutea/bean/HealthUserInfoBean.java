package net.obbelor.boedutea.bean;

/** Reply of api/health/queryUserInfo: the day to report on (yyyyMMdd) and its weekday. */
public class HealthUserInfoBean {
    /**
     * No setters anywhere here; code and data stay null unless set reflectively, so check data
     * before reading dayTime.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dayTime;
        private String weekday;

        public String getDayTime() {
            return dayTime;
        }

        public String getWeekday() {
            return weekday;
        }
    }
}
