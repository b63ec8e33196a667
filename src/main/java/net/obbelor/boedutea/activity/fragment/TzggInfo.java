/*
 * No constructor or setter assigns these fields, so they carry only what a reflection-based JSON
 * mapper sets; keys absent from the reply leave them null, data included, so callers must check
 * getData before looping.
 */
package net.obbelor.boedutea.activity.fragment;

import java.util.List;

/**
 * 首页通知公告 (business code 00010201): result code, description and the notices (title, date,
 * link).
 */
public class TzggInfo {
    private String resultCode;
    private String description;
    private List<DataBean> data;

    public String getResultCode() {
        return resultCode;
    }

    public String getDescription() {
        return description;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String date;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getLink() {
            return link;
        }
    }
}
