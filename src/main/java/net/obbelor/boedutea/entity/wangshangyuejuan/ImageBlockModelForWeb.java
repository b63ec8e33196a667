/*
 * Describes one image block of a question: an ID, four double coordinates for its left, top, right
 * and bottom edges, the image URL and the original image URL, and a flag saying whether the image
 * was cut. QuestionInfoModelForWeb keeps a list of these in ListBlock, and the accessors only pass
 * values through.
 */
package net.obbelor.boedutea.entity.wangshangyuejuan;

import java.io.Serializable;

public class ImageBlockModelForWeb implements Serializable {
	public int BlockID;
	public double CoordLeft;
	public double CoordTop;
	public double CoordRight;
	public double CoordBottom;
	public String ImageUrl;
	public String OriginalImageUrl;
	public boolean IsImageCutted;

	public int getBlockID() {
		return BlockID;
	}

	public void setBlockID(int blockID) {
		BlockID = blockID;
	}

	public double getCoordLeft() {
		return CoordLeft;
	}

	public void setCoordLeft(double coordLeft) {
		CoordLeft = coordLeft;
	}

	public double getCoordTop() {
		return CoordTop;
	}

	public void setCoordTop(double coordTop) {
		CoordTop = coordTop;
	}

	public double getCoordRight() {
		return CoordRight;
	}

	public void setCoordRight(double coordRight) {
		CoordRight = coordRight;
	}

	public double getCoordBottom() {
		return CoordBottom;
	}

	public void setCoordBottom(double coordBottom) {
		CoordBottom = coordBottom;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getOriginalImageUrl() {
		return OriginalImageUrl;
	}

	public void setOriginalImageUrl(String originalImageUrl) {
		OriginalImageUrl = originalImageUrl;
	}

	/**
	 * The name repeats "is" because JavaBeans style puts "is" in front of the boolean field
	 * IsImageCutted.
	 */
	public boolean isIsImageCutted() {
		return IsImageCutted;
	}

	public void setIsImageCutted(boolean isImageCutted) {
		IsImageCutted = isImageCutted;
	}

}
