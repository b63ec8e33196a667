package net.obbelor.boedutea.bean;

/** One row of the salary sheet: an item's name and its amount. */
public class SalaryListBean {
    private String name;
    /**
     * Kept as text, exactly as sent; no arithmetic or rounding happens here.
     */
    private String salary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }
}
