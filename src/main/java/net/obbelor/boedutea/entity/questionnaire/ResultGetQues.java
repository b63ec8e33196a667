/*
 * Adds a QuesItem payload to BaseAsynResult; getData returns null until setData is called.
 */
package net.obbelor.boedutea.entity.questionnaire;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultGetQues extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private QuesItem data;
    public QuesItem getData() {
        return data;
    }
    public void setData(QuesItem data) {
        this.data = data;
    }
}
