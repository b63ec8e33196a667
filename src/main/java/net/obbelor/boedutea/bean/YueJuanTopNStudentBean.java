/*
 * Holds a reply with an int state and a list of ResultBean rows, each giving a student's name,
 * class name, class type, score and rank.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanTopNStudentBean {
    /**
     * No setter or constructor exists, so state and result stay 0 and null unless written from
     * outside these methods.
     */
    private int state;
    private List<ResultBean> result;

    public static class ResultBean {
        private int classType;
        private String studentName;
        private double score;
        private int rank;
        private String className;

        public int getClassType() {
            return classType;
        }

        public String getStudentName() {
            return studentName;
        }

        public double getScore() {
            return score;
        }

        public int getRank() {
            return rank;
        }

        public String getClassName() {
            return className;
        }
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
