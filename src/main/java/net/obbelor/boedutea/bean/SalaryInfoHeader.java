package net.obbelor.boedutea.bean;

import java.util.List;

/** Answer of api/salaryInfo/getSalaryInfoHeader: the names of the salary sheet's columns. */
public class SalaryInfoHeader {
    private String code;
    /**
     * A List, so the column order is kept as received.
     */
    private List<String> data;

    public String getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
