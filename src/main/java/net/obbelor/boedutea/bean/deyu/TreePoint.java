/*
 * Holds only a parent id string, which can be read but has no setter here.
 */
package net.obbelor.boedutea.bean.deyu;

import java.io.Serializable;

/**
 * 树的一个节点:父节点ID为"0"的是顶层节点
 */
public class TreePoint implements Serializable {
    private String PARENTID;

    public String getPARENTID() {
        return PARENTID;
    }
}
