/*
 * Serializable read-only record of one subjective question's final score, keyed by major and minor
 * question id. The score is a string, so the caller must parse it before doing arithmetic.
 */
package net.obbelor.boedutea.view.markinfo;

import java.io.Serializable;

/**
 * The score given to one subjective question.
 */
public class ListMobileSubjectiveScoreInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String majorQuestionID;

    private String minorQuestionID;

    private String finalScore;

    public String getMajorQuestionID() {
        return majorQuestionID;
    }

    public String getMinorQuestionID() {
        return minorQuestionID;
    }

    public String getFinalScore() {
        return finalScore;
    }
}
