/*
 * Holds a response made of a code string, a message of any type and a list of DataBean entries,
 * through plain getters and setters. Each DataBean carries an id, a name, a long time value, a
 * keMuName string, a double progress value and two Object-typed fields, all stored exactly as
 * given.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class STJCYueJuanListBean {


    private String code;
    /**
     * Typed as Object, so it can hold a string, a number or null; readers must check its runtime
     * type before casting.
     */
    private Object message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String stjcId;
        private String stjcName;
        /**
         * A long with no unit or epoch fixed by this class; it reads 0 when never set.
         */
        private long createTime;
        /**
         * answerCardConut and className are Object-typed, so each value may arrive as any type and
         * must be checked with instanceof before use.
         */
        private Object answerCardConut;
        private Object className;
        private String keMuName;
        /**
         * A plain double with no range check, so any value, including NaN, is kept as given.
         */
        private double scoringProgress;

        public String getStjcId() {
            return stjcId;
        }

        public void setStjcId(String stjcId) {
            this.stjcId = stjcId;
        }

        public String getStjcName() {
            return stjcName;
        }

        public void setStjcName(String stjcName) {
            this.stjcName = stjcName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Object getAnswerCardConut() {
            return answerCardConut;
        }

        public void setAnswerCardConut(Object answerCardConut) {
            this.answerCardConut = answerCardConut;
        }

        public Object getClassName() {
            return className;
        }

        public void setClassName(Object className) {
            this.className = className;
        }

        public String getKeMuName() {
            return keMuName;
        }

        public void setKeMuName(String keMuName) {
            this.keMuName = keMuName;
        }

        public double getScoringProgress() {
            return scoringProgress;
        }

        public void setScoringProgress(double scoringProgress) {
            this.scoringProgress = scoringProgress;
        }
    }
}
