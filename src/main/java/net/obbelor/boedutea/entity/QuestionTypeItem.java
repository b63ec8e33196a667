/*
 * Serializable holder of one string stored in questionTypesList but exposed through its accessors
 * as the property questionTypes; it holds a single string, not a list.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class QuestionTypeItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String questionTypesList;

    public String getQuestionTypes() {
        return questionTypesList;
    }

    public void setQuestionTypes(String questionTypesList) {
        this.questionTypesList = questionTypesList;
    }
}
