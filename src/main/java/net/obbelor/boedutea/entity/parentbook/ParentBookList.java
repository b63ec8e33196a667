/*
 * Carries the ParentBookItem list that ResultParentBook exposes as its data; the list reference is
 * stored and returned unchanged, so changes made through either side are seen by both.
 */
package net.obbelor.boedutea.entity.parentbook;

import java.io.Serializable;
import java.util.List;

/**
 * 联系本
 */

public class ParentBookList implements Serializable {

    private List<ParentBookItem> userParentContactMessageList;

    public List<ParentBookItem> getUserParentContactMessageList() {
        return userParentContactMessageList;
    }

    public void setUserParentContactMessageList(List<ParentBookItem> userParentContactMessageList) {
        this.userParentContactMessageList = userParentContactMessageList;
    }
}
