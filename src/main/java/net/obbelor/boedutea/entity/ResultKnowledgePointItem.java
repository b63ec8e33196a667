/*
 * Adds a list of strings to BaseAsynResult as the payload. The list stays null unless it is set,
 * so readers should check it before iterating.
 */
package net.obbelor.boedutea.entity;

import java.util.List;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultKnowledgePointItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
