/*
 * Maps unread and read states to 0 and 1, exposed through value().
 */
package net.obbelor.boedutea.entity.enumtype;

public enum HWReadType {
    UnReaded(0),
    Readed(1);

    private int value = 0;

    HWReadType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
