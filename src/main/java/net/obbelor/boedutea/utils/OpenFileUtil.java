package net.obbelor.boedutea.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file in an app that shows its type.
 */
public class OpenFileUtil {

	public void openFileByPath(Context context, String path) {
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, getMimeType(file.getName()));
		context.startActivity(Intent.createChooser(intent, file.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static String getMimeType(String name) {
		int dot = name.lastIndexOf('.');
		if (dot >= 0) {
			String type = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
			if (type != null) {
				return type;
			}
		}
		return "*/*";
	}
}
