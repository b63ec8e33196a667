/*
 * Serializable read-only record that places a subjective question, identified by major and minor
 * id, under a question group code. All values are strings.
 */
package net.obbelor.boedutea.view.markinfo;

import java.io.Serializable;

/**
 * A subjective question's place in its group.
 */
public class ListMobileSubjectiveItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String questionGroupCode;

    private String majorQuestionID;

    private String minorQuestionID;

    public String getQuestionGroupCode() {
        return questionGroupCode;
    }

    public String getMajorQuestionID() {
        return majorQuestionID;
    }

    public String getMinorQuestionID() {
        return minorQuestionID;
    }
}
