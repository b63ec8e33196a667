/*
 * Holds three references fixed at construction: a list of maps, a LinearLayout and a dbName. The
 * class has getters only and no setters.
 */
package net.obbelor.boedutea.bean.approval;

import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/** One added sub-form (动态加减布局): its rows, the layout holding them and the form's dbName. */
public class OAFormListBean {
    private List<Map<String, Object>> list;
    private LinearLayout linearLayout;
    private String dbName;

    public OAFormListBean(List<Map<String, Object>> list, LinearLayout linearLayout, String dbName) {
        this.list = list;
        this.linearLayout = linearLayout;
        this.dbName = dbName;
    }

    /**
     * This returns the same list object, so rows can still be added or removed through it even
     * though the reference itself cannot be replaced.
     */
    public List<Map<String, Object>> getList() {
        return list;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public String getDbName() {
        return dbName;
    }
}
