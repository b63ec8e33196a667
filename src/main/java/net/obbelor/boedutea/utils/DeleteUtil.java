package net.obbelor.boedutea.utils;

import android.content.Context;

import java.io.File;

/**
 * Deletes a downloaded file or folder.
 */
public class DeleteUtil {

	/**
	 * Deletes the file, or the folder with all it holds; true when it is gone.
	 */
	public boolean delete(String path, Context context) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		return deleteFile(file);
	}

	private boolean deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Child results are ignored; a child left behind makes the folder's own delete
				// fail, so false still reports it.
				deleteFile(child);
			}
		}
		return file.delete();
	}
}
