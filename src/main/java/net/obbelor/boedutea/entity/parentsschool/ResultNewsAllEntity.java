/*
 * Extends BaseAsynResult with a NewsAllDatas payload, read through getData().getMobileNewList();
 * either step can yield null when unset.
 */
package net.obbelor.boedutea.entity.parentsschool;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultNewsAllEntity extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private NewsAllDatas data;
    public NewsAllDatas getData() {
        return data;
    }
    public void setData(NewsAllDatas data) {
        this.data = data;
    }
}
