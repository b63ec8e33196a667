/*
 * Serializable holder for RankShowItem entries, kept in whatever order the supplied list has; the
 * same list reference is returned, and null before the setter runs.
 */
package net.obbelor.boedutea.entity.singlerank;

import java.io.Serializable;
import java.util.List;

/**
 * 成绩排名列表
 */

public class RankShowList implements Serializable {
    private List<RankShowItem> mobileScoreRankList;

    public List<RankShowItem> getMobileScoreRankList() {
        return mobileScoreRankList;
    }

    public void setMobileScoreRankList(List<RankShowItem> mobileScoreRankList) {
        this.mobileScoreRankList = mobileScoreRankList;
    }
}
