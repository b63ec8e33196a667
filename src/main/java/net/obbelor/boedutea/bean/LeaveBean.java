/*
 * Holds a response made of a code string, a msg string and a list of DataBean entries, through
 * plain getters and setters with no checks. Each DataBean is a flat record of time strings, names,
 * ids, a photo string, one int count and five URL strings. Every field stays null, or 0 for the
 * count, until its setter is called.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class LeaveBean {


    /**
     * code and msg are plain strings with no check, and nothing here links a code value to whether
     * data has been filled.
     */
    private String code;
    private String msg;

    /**
     * setData stores the given list as is and getData returns that same reference, so changes made
     * through either side show up in the bean; it is null until set.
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

    /**
     * One entry of the data list. Every value is kept exactly as given: the begin and end times
     * are strings, not parsed dates, so any comparing or formatting of them is left to the code
     * that reads them.
     */
    public static class DataBean {
        private String beginLiveTime;
        private String endLiveTime;
        private String liveName;
        private String liveUserName;
        private String liveUserUuid;
        private String matchedOrgName;
        private String matchedOrgUuid;
        private String photo;
        /**
         * This is the only primitive field in the entry, so it reads 0 rather than null when never
         * set, and a real 0 cannot be told apart from an unset value.
         */
        private int playOnLineNum;
        /**
         * The four play URLs and the push URL are independent strings; setting one does not fill,
         * derive or check any of the others.
         */
        private String playUrlFlv;
        private String playUrlM3u8;
        private String playUrlRtmp;
        private String playUrlUdp;
        private String pushUrl;
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getLiveUserUuid() {
            return liveUserUuid;
        }

        public void setLiveUserUuid(String liveUserUuid) {
            this.liveUserUuid = liveUserUuid;
        }

        public String getLiveUserName() {
            return liveUserName;
        }

        public void setLiveUserName(String liveUserName) {
            this.liveUserName = liveUserName;
        }

        public String getLiveName() {
            return liveName;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getPlayUrlRtmp() {
            return playUrlRtmp;
        }

        public void setPlayUrlRtmp(String playUrlRtmp) {
            this.playUrlRtmp = playUrlRtmp;
        }

        public String getPlayUrlFlv() {
            return playUrlFlv;
        }

        public void setPlayUrlFlv(String playUrlFlv) {
            this.playUrlFlv = playUrlFlv;
        }

        public String getPlayUrlM3u8() {
            return playUrlM3u8;
        }

        public void setPlayUrlM3u8(String playUrlM3u8) {
            this.playUrlM3u8 = playUrlM3u8;
        }

        public String getPlayUrlUdp() {
            return playUrlUdp;
        }

        public void setPlayUrlUdp(String playUrlUdp) {
            this.playUrlUdp = playUrlUdp;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getBeginLiveTime() {
            return beginLiveTime;
        }

        public void setBeginLiveTime(String beginLiveTime) {
            this.beginLiveTime = beginLiveTime;
        }

        public String getEndLiveTime() {
            return endLiveTime;
        }

        public void setEndLiveTime(String endLiveTime) {
            this.endLiveTime = endLiveTime;
        }

        public String getMatchedOrgUuid() {
            return matchedOrgUuid;
        }

        public void setMatchedOrgUuid(String matchedOrgUuid) {
            this.matchedOrgUuid = matchedOrgUuid;
        }

        public String getMatchedOrgName() {
            return matchedOrgName;
        }

        public void setMatchedOrgName(String matchedOrgName) {
            this.matchedOrgName = matchedOrgName;
        }

        public int getPlayOnLineNum() {
            return playOnLineNum;
        }

        public void setPlayOnLineNum(int playOnLineNum) {
            this.playOnLineNum = playOnLineNum;
        }
    }
}
