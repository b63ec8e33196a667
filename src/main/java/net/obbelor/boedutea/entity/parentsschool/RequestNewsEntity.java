package net.obbelor.boedutea.entity.parentsschool;

/** Request naming a news item: the paging key of the list, or the item read. */
public class RequestNewsEntity {
    /**
     * A String here, unlike the int newsId of NewsEntity.
     */
    private String newsId;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
