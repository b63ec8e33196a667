/*
 * Holds an int state and a list of per-class entries: classNumber, className, a double
 * classAvgScore and an int classRank, all read-only through getters.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassRankListBean {
    private int state;
    private List<ResultBean> result;

    public static class ResultBean {
        private String classNumber;
        private String className;
        private double classAvgScore;
        /**
         * classRank is kept as given; nothing here ties the list order to it.
         */
        private int classRank;

        public String getClassNumber() {
            return classNumber;
        }

        public String getClassName() {
            return className;
        }

        public double getClassAvgScore() {
            return classAvgScore;
        }

        public int getClassRank() {
            return classRank;
        }
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
