/*
 * Pairs a name with an amount held as a String; both fields can be changed.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;

public class OAAmountOfMoneyBean implements Serializable {
    private String name;
    /**
     * The amount is text, so arithmetic needs parsing, and a null or non-numeric value must be
     * handled first.
     */
    private String money;

    /**
     * Leaves both fields null until the setters are called.
     */
    public OAAmountOfMoneyBean() {
    }

    public OAAmountOfMoneyBean(String name, String money) {
        this.name = name;
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
