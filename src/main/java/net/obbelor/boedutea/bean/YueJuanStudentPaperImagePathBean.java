/*
 * Holds an int state and one result with a list of image path strings; in
 * YueJuanGoodStudentPaperImagePathBean the result is a list instead.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanStudentPaperImagePathBean {
    private int state;
    private ResultBean result;

    public static class ResultBean {
        private List<String> imagePathList;

        public List<String> getImagePathList() {
            return imagePathList;
        }
    }

    public int getState() {
        return state;
    }

    public ResultBean getResult() {
        return result;
    }
}
