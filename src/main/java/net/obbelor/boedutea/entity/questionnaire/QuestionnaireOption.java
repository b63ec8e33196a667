/*
 * Holds one answer option of a questionnaire topic for display: its title, whether it is currently
 * selected, and how many times it has been selected.
 */
package net.obbelor.boedutea.entity.questionnaire;

import java.io.Serializable;

/**
 * 问卷选项 (界面用)
 */
public class QuestionnaireOption implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private boolean selected;
    /**
     * Plain int counter that starts at 0 and changes only through setSelectedCount.
     */
    private int selectedCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
