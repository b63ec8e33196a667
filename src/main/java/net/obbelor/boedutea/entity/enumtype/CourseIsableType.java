package net.obbelor.boedutea.entity.enumtype;

/**
 * course IsableType state 0 not disable 1 disable
 */
public enum CourseIsableType {
    /**
     * Note the inverted sense: 0 means usable and 1 means unusable, so value() cannot be read as a
     * boolean "disabled" flag without care.
     */
    Enable(0),//可以用
    Unable(1);//不可用

    private int value = 0;

    CourseIsableType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

}
