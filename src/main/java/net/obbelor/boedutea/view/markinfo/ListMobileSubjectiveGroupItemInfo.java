/*
 * Serializable record with no setters or constructor, so its values come only from
 * deserialization. It ties a group code and a picture order, kept as a string, to a left and top
 * coordinate.
 */
package net.obbelor.boedutea.view.markinfo;

import java.io.Serializable;

/**
 * Where one sub-question or scoring point lies on a sheet picture.
 */
public class ListMobileSubjectiveGroupItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String questionGroupCode;

    private String imageOrder;

    /**
     * Coordinates are doubles; their unit is not fixed by this class.
     */
    private double coordLeft;

    private double coordTop;

    public String getQuestionGroupCode() {
        return questionGroupCode;
    }

    public String getImageOrder() {
        return imageOrder;
    }

    public double getCoordLeft() {
        return coordLeft;
    }

    public double getCoordTop() {
        return coordTop;
    }
}
