/*
 * Describes one annotation drawn on a marking image: its position (a coordinate string plus left
 * and top integers), its payload text, a draw-type number kept as a string, a colour, a font size
 * and a special-comment type. Each accessor only reads or writes its public field, with no parsing
 * or range checks.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;

public class DrawValue implements Serializable {

	/**
	 * Kept as raw text; nothing in this class parses it, so its format is fixed wherever it is
	 * produced or read.
	 */
	public String coordValue;
	public int left;
	public int top;
	public String data;
	public String drawTypeID;// 绘制类型编号
	public String drawColor;// 颜色,例如:red
	public int fontSize;// 字体大小,例如:12
	public int specialMarkType;// 特殊批语类型

	public String getDrawTypeID() {
		return drawTypeID;
	}

	public void setDrawTypeID(String drawTypeID) {
		this.drawTypeID = drawTypeID;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public String getDrawColor() {
		return drawColor;
	}

	public void setDrawColor(String drawColor) {
		this.drawColor = drawColor;
	}

	public String getCoordValue() {
		return coordValue;
	}

	public void setCoordValue(String coordValue) {
		this.coordValue = coordValue;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getSpecialMarkType() {
		return specialMarkType;
	}

	public void setSpecialMarkType(int specialMarkType) {
		this.specialMarkType = specialMarkType;
	}

}
