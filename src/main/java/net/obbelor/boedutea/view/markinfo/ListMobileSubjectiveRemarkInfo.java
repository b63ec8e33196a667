/*
 * Serializable read-only record of one remark. It names the sheet picture by code and the block by
 * id, and the question by major and minor id. It holds the draw type and the remark value as raw
 * strings for the caller to interpret.
 */
package net.obbelor.boedutea.view.markinfo;

import java.io.Serializable;

/**
 * A marker's remark on a subjective question: its draw type and the remark's marks (remarkValue).
 */
public class ListMobileSubjectiveRemarkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String testImageCode;

    private String testImageBlockID;

    private String majorQuestionID;

    private String minorQuestionID;

    private String drawTypeID;

    private String remarkValue;

    public String getTestImageCode() {
        return testImageCode;
    }

    public String getTestImageBlockID() {
        return testImageBlockID;
    }

    public String getMajorQuestionID() {
        return majorQuestionID;
    }

    public String getMinorQuestionID() {
        return minorQuestionID;
    }

    public String getDrawTypeID() {
        return drawTypeID;
    }

    public String getRemarkValue() {
        return remarkValue;
    }
}
