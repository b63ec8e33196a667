/*
 * Serializable container that groups three lists from one result: seriesValue of
 * GZFXResultSeriesItem, stuCogList of RZResultListItem, and allTestName of GZFXAllTestNameItem.
 * The setters keep the caller's list references and the getters return them, so changes made to a
 * list elsewhere show through. Nothing here relates the lists' lengths or order to each other.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;
import java.util.List;

public class RZResultDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<GZFXResultSeriesItem> seriesValue;
    private List<RZResultListItem> stuCogList;
    private List<GZFXAllTestNameItem> allTestName;

    public List<GZFXResultSeriesItem> getSeriesValue() {
        return seriesValue;
    }

    public void setSeriesValue(List<GZFXResultSeriesItem> seriesValue) {
        this.seriesValue = seriesValue;
    }

    public List<RZResultListItem> getStuCogList() {
        return stuCogList;
    }

    public void setStuCogList(List<RZResultListItem> stuCogList) {
        this.stuCogList = stuCogList;
    }

    public List<GZFXAllTestNameItem> getAllTestName() {
        return allTestName;
    }

    public void setAllTestName(List<GZFXAllTestNameItem> allTestName) {
        this.allTestName = allTestName;
    }
}
