/*
 * Plain holder for eight string attributes of a drawn mark: draw type id, font size, draw color,
 * coordinate value, left, top, data and special mark type. It is built either empty and filled
 * through setters, or all at once by the eight-argument constructor. Every value stays a string,
 * with no parsing or validation, so any numeric use of sizes or positions happens outside this
 * class.
 */
package net.obbelor.boedutea.view.markinfo;

public class XmlModel {
    /**
     * Field names start with a capital letter and differ from the parameter names only in case, so
     * the constructor and setters assign them without "this.".
     */
    private String DrawTypeID;
    private String FontSize;
    private String DrawColor;
    private String CoordValue;
    private String Left;
    private String Top;
    private String Data;
    private String SpecialMarkType;

    /**
     * Leaves all eight fields null until the setters fill them.
     */
    public XmlModel() {

    }

    /**
     * Arguments map by position onto the fields in declaration order. All eight share the type
     * String, so two swapped arguments still compile.
     */
    public XmlModel(String drawTypeID, String fontSize, String drawColor, String coordValue, String left, String top, String data, String specialMarkType) {
        DrawTypeID = drawTypeID;
        FontSize = fontSize;
        DrawColor = drawColor;
        CoordValue = coordValue;
        Left = left;
        Top = top;
        Data = data;
        SpecialMarkType = specialMarkType;
    }

    public String getDrawTypeID() {
        return DrawTypeID;
    }

    public void setDrawTypeID(String drawTypeID) {
        DrawTypeID = drawTypeID;
    }

    public String getFontSize() {
        return FontSize;
    }

    public void setFontSize(String fontSize) {
        FontSize = fontSize;
    }

    public String getDrawColor() {
        return DrawColor;
    }

    public void setDrawColor(String drawColor) {
        DrawColor = drawColor;
    }

    public String getCoordValue() {
        return CoordValue;
    }

    public void setCoordValue(String coordValue) {
        CoordValue = coordValue;
    }

    public String getLeft() {
        return Left;
    }

    public void setLeft(String left) {
        Left = left;
    }

    public String getTop() {
        return Top;
    }

    public void setTop(String top) {
        Top = top;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getSpecialMarkType() {
        return SpecialMarkType;
    }

    public void setSpecialMarkType(String specialMarkType) {
        SpecialMarkType = specialMarkType;
    }
}
