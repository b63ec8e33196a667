package net.obbelor.boedutea.bean;

import java.util.List;
import java.util.Map;

/** Answer of api/salaryInfo/querySalaryInfo: records of column name to amount. */
public class SalaryInfo {
    private String code;
    /**
     * Map makes no order promise. Take the column order from SalaryInfoHeader's list, and check
     * each value's type, since values are Object.
     */
    private List<Map<String, Object>> data;

    public String getCode() {
        return code;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }
}
