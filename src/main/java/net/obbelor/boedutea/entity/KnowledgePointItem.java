/*
 * Serializable holder of one string; the field is named knowledgePoints, but its accessors expose
 * it as the bean property knowledgePoint.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class KnowledgePointItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String knowledgePoints;

    public String getKnowledgePoint() {
        return knowledgePoints;
    }

    public void setKnowledgePoint(String knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }
}
