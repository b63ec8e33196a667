/*
 * Pairs a subject string with one SAReportItem. Both are mutable and start null, and nothing links
 * the item's content to the subject.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class SAReportData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subject;
    private SAReportItem item;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public SAReportItem getItem() {
        return item;
    }

    public void setItem(SAReportItem item) {
        this.item = item;
    }
}
