package net.obbelor.boedutea.entity;

/** Request for the advice list: the id of the last advice shown (the paging key). */
public class RequestAdviceList {
    /**
     * Kept as text and not parsed. Unlike most entities here, this class is not Serializable.
     */
    private String sugid;

    public String getSugid() {
        return sugid;
    }

    public void setSugid(String sugid) {
        this.sugid = sugid;
    }
}
