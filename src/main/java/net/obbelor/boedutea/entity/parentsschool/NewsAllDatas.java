/*
 * Holds the NewsEntity list read from ResultNewsAllEntity's data; the list is kept by reference
 * and is null if never set.
 */
package net.obbelor.boedutea.entity.parentsschool;

import java.util.List;

public class NewsAllDatas {
    private List<NewsEntity> mobileNewList;

    public List<NewsEntity> getMobileNewList() {
        return mobileNewList;
    }

    public void setMobileNewList(List<NewsEntity> mobileNewList) {
        this.mobileNewList = mobileNewList;
    }
}
