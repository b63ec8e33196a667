/*
 * Holds an int state and a list of per-class entries with class name and number, subject and head
 * teacher names, an int rankChange and an int classType.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassRankChangeBean {
    private int state;
    private List<ResultBean> result;

    public static class ResultBean {
        private String className;
        private String classNumber;
        private String subjectTeacherName;
        private String headTeacherName;
        /**
         * rankChange is the only field with a setter, so outside code can overwrite it after the
         * object is filled; it defaults to 0 when never set.
         */
        private int rankChange;
        /**
         * classType is an int code whose values are not defined here.
         */
        private int classType;

        public String getClassName() {
            return className;
        }

        public String getClassNumber() {
            return classNumber;
        }

        public String getSubjectTeacherName() {
            return subjectTeacherName;
        }

        public String getHeadTeacherName() {
            return headTeacherName;
        }

        public int getRankChange() {
            return rankChange;
        }

        public void setRankChange(int rankChange) {
            this.rankChange = rankChange;
        }

        public int getClassType() {
            return classType;
        }
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
