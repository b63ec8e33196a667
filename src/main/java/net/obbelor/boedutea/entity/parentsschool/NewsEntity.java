/*
 * Holds one news item as read-only fields: an int id, and strings for the title, subheading, time
 * and two addresses.
 */
package net.obbelor.boedutea.entity.parentsschool;

/** One news item of the parents' school list. */
public class NewsEntity {
    /**
     * newsId is an int here, while RequestNewsEntity carries it as a String, so a value moving
     * between them must be converted.
     */
    private int newsId;
    private String title;
    private String subheading;
    private String createTime;
    private String imageUrl;
    private String newsUrl;

    public int getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }
}
