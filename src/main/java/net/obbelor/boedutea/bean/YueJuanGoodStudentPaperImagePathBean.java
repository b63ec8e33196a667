/*
 * Holds an int state and a list of results, each carrying its own list of image path strings, so
 * collecting all paths means walking every result in turn.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanGoodStudentPaperImagePathBean {
    private int state;
    private List<ResultBean> result;

    public static class ResultBean {
        private List<String> imagePathList;

        public List<String> getImagePathList() {
            return imagePathList;
        }
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
