/*
 * Describes one row of a detail table: a view type and a background colour as ints, a pinned
 * marker, and seven column strings. Each field has a plain getter and setter.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class XTDFXDDetailRowItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * viewType is an int with no range check; a row that was never set reports 0.
     */
    private int viewType;
    /**
     * pinned is a String, not a boolean, so whoever fills it decides which values it takes.
     */
    private String pinned;
    /**
     * col1 to col7 are fixed slots. A row with fewer columns leaves the rest null, and more than
     * seven values cannot fit.
     */
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5;
    private String col6;
    private String col7;
    private int bgColor;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getPinned() {
        return pinned;
    }

    public void setPinned(String pinned) {
        this.pinned = pinned;
    }

    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public String getCol2() {
        return col2;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public String getCol3() {
        return col3;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public String getCol4() {
        return col4;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
    }

    public String getCol5() {
        return col5;
    }

    public void setCol5(String col5) {
        this.col5 = col5;
    }

    public String getCol6() {
        return col6;
    }

    public void setCol6(String col6) {
        this.col6 = col6;
    }

    public String getCol7() {
        return col7;
    }

    public void setCol7(String col7) {
        this.col7 = col7;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
