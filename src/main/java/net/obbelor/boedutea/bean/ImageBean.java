/*
 * Groups a question's name, two path strings, an int status and a testName with an in-memory
 * Bitmap, all set and read through plain accessors.
 */
package net.obbelor.boedutea.bean;

import android.graphics.Bitmap;

public class ImageBean {
    private String questionName;
    private String questionPath;
    private String questionStandardPath;
    /**
     * status is a bare int that starts at 0; no constants or checks here limit its values.
     */
    private int status;
    private String testName;
    /**
     * Holds a strong reference, so the pixel data stays reachable for as long as this bean does;
     * the class does not implement Serializable.
     */
    private Bitmap bitmap;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionPath() {
        return questionPath;
    }

    public void setQuestionPath(String questionPath) {
        this.questionPath = questionPath;
    }

    public String getQuestionStandardPath() {
        return questionStandardPath;
    }

    public void setQuestionStandardPath(String questionStandardPath) {
        this.questionStandardPath = questionStandardPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
