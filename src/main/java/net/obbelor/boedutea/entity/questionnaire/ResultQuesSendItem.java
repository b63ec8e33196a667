/*
 * Unlike its sibling result types, data here is a List of QuesSendItem directly rather than a
 * wrapper object; it stays null until set.
 */
package net.obbelor.boedutea.entity.questionnaire;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultQuesSendItem extends BaseAsynResult {
    private static final long serialVersionUID=1L;

    private List<QuesSendItem> data;

    public List<QuesSendItem> getData() {
        return data;
    }

    public void setData(List<QuesSendItem> data) {
        this.data = data;
    }
}
