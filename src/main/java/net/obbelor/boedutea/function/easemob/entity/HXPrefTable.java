/*
 * Database entity that annotations from com.miky.db map to the table HXPrefTable. Each row holds
 * an auto-increment id and two strings, one for disabled groups and one for disabled ids. A
 * constructor sets all three fields, and plain getters and setters follow.
 */
package net.obbelor.boedutea.function.easemob.entity;

import com.miky.db.annotations.Id;
import com.miky.db.annotations.Table;

@Table(name = "HXPrefTable")
public class HXPrefTable {

	@Id(autoIncrement = true)
    int id;
	String disabled_groups;
	String disabled_ids;

    public HXPrefTable(int id, String disabled_groups, String disabled_ids) {
        this.id = id;
        this.disabled_groups = disabled_groups;
        this.disabled_ids = disabled_ids;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisabled_groups() {
        return disabled_groups;
    }

    public void setDisabled_groups(String disabled_groups) {
        this.disabled_groups = disabled_groups;
    }

    public String getDisabled_ids() {
        return disabled_ids;
    }

    public void setDisabled_ids(String disabled_ids) {
        this.disabled_ids = disabled_ids;
    }
}
