/*
 * Serializable read-only record that locates a question's block on a sheet picture. The block is
 * found by picture code and block id, and the question by major and minor id. It carries left, top
 * and right coordinates but no bottom.
 */
package net.obbelor.boedutea.view.markinfo;

import java.io.Serializable;

/**
 * Where a subjective question's block lies on a sheet picture (fault-tolerant item).
 */
public class ListMobileSubjectiveSubItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String testImageCode;

    private String testImageBlockID;

    private String majorQuestionID;

    private String minorQuestionID;

    private double coordLeft;

    private double coordTop;

    private double coordRight;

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

    public double getCoordLeft() {
        return coordLeft;
    }

    public double getCoordTop() {
        return coordTop;
    }

    public double getCoordRight() {
        return coordRight;
    }
}
