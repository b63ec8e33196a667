/*
 * Ties a Bitmap to an int pageNumber, a path and a testCode, with plain getters and setters and no
 * logic.
 */
package net.obbelor.boedutea.bean;

import android.graphics.Bitmap;

public class ImageBitmapBean {
    /**
     * pageNumber starts at 0 when never set; nothing here fixes whether numbering begins at 0 or
     * 1.
     */
    private int pageNumber;
    private String path;
    private String testCode;
    private Bitmap bitmap;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
