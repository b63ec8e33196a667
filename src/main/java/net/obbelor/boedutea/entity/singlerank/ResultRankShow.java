/*
 * Extends BaseAsynResult with a RankShowList payload; getData returns null until setData runs, so
 * callers should check it before reading the rank entries.
 */
package net.obbelor.boedutea.entity.singlerank;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 成绩排名返回结果
 */

public class ResultRankShow extends BaseAsynResult {

    private static final long serialVersionUID = 1L;
    private RankShowList data;

    public RankShowList getData() {
        return data;
    }

    public void setData(RankShowList data) {
        this.data = data;
    }
}
