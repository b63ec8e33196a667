/*
 * Holds one book id, one page id and the picked question strings, and is Serializable so it can be
 * written into an Intent extra or a Bundle.
 */
package net.obbelor.boedutea.activity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 布置作业: the questions picked on one page of one book.
 */
public class HomeWorkBaseInfo implements Serializable {
    /**
     * Fixed at 1 so serialized instances still read back while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private int bookId;
    private int pageId;
    private ArrayList<String> queList;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setQueList is called.
     */
    public ArrayList<String> getQueList() {
        return queList;
    }

    public void setQueList(ArrayList<String> queList) {
        this.queList = queList;
    }
}
