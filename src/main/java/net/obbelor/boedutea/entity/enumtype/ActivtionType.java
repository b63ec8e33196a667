/*
 * Maps the two usage states to the integers 0 and 1, read back through value().
 */
package net.obbelor.boedutea.entity.enumtype;

/**
 * 文件的使用状态
 */
public enum ActivtionType {
    /** 未使用 */
    UnAct(0),
    /** 已使用 */
    Act(1);

    private int value = 0;

    ActivtionType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
