/*
 * Holds an int state, an error message and a list of results; ResultBean declares no fields, so
 * each entry carries no data of its own.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanTestClassBean {
    private int state;
    private String errorMessage;
    private List<ResultBean> result;

    public static class ResultBean implements java.io.Serializable {
    }

    public int getState() {
        return state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
