/*
 * Holds two ints, count and currentPost, each 0 until set; nothing keeps currentPost within count.
 */
package net.obbelor.boedutea.bean;

public class ExamImageBean {
    private int count;
    private int currentPost;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurrentPost() {
        return currentPost;
    }

    public void setCurrentPost(int currentPost) {
        this.currentPost = currentPost;
    }
}
