/*
 * Describes one file tied to a class code: its name, size, type and save path, each a string.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestRYQEntity implements Serializable {
	private String classcode;
	private String fileName;
	/**
	 * The file size is a string, so its units and numeric format are left to the caller; nothing
	 * here parses it.
	 */
	private String fileSize;
	private String filetype;
	private String savePath;

	/**
	 * The class code can be set but has no getter.
	 */
	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
}
