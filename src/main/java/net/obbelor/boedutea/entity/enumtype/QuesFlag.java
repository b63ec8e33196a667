/*
 * Encodes a yes-or-no flag as integers, NO being 0 and YES 1, returned by value().
 */
package net.obbelor.boedutea.entity.enumtype;

/**
 * 点完成是是否有问题
 */
public enum QuesFlag {
    /**
     * 无
     */
    NO(0),
    /**
     * 有
     */
    YES(1);
    private int value = 0;

    QuesFlag(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
