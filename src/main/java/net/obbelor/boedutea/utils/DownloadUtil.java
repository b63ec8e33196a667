package net.obbelor.boedutea.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with OkHttp into the "download" folder of external storage, under the given
 * folder path: savePath "/storage/emulated/0" and name "a.pdf" give
 * "/storage/emulated/0/download/storage/emulated/0/a.pdf", where the screens look for it. The
 * listener is called on the download thread.
 */
public class DownloadUtil {

	public interface OnDownloadListener {
		void onDownloadSuccess();

		/**
		 * @param progress per cent done
		 */
		void onDownloading(int progress);

		void onDownloadFailed();
	}

	private static DownloadUtil sDownloadUtil;
	/**
	 * One client for every download through the singleton, so connections and threads are shared.
	 */
	private final OkHttpClient mOkHttpClient = new OkHttpClient();

	public static synchronized DownloadUtil get() {
		if (sDownloadUtil == null) {
			sDownloadUtil = new DownloadUtil();
		}
		return sDownloadUtil;
	}

	public void download(Context context, String url, final String savePath, final String fileName,
			final OnDownloadListener listener) {
		Request request = new Request.Builder().url(url).build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// All listener calls come on OkHttp's thread; views must be updated from the main
				// thread.
				listener.onDownloadFailed();
			}

			@Override
			public void onResponse(Call call, Response response) {
				ResponseBody body = response.body();
				if (!response.isSuccessful() || body == null) {
					// A non-2xx answer or one without a body is closed, then reported as failed.
					response.close();
					listener.onDownloadFailed();
					return;
				}
				// savePath is appended as it is after "/download", so without a leading "/", "abc"
				// gives ".../downloadabc".
				File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/download" + savePath);
				File file = new File(dir, fileName);
				try {
					if (!dir.exists() && !dir.mkdirs()) {
						throw new IOException("cannot create " + dir);
					}
					InputStream is = body.byteStream();
					// An existing file of the same name is overwritten.
					FileOutputStream fos = new FileOutputStream(file);
					try {
						// -1 when the length is unknown; then no progress is reported, only
						// success or failure.
						long total = body.contentLength();
						long sum = 0;
						byte[] buf = new byte[2048];
						int len;
						while ((len = is.read(buf)) != -1) {
							fos.write(buf, 0, len);
							sum += len;
							if (total > 0) {
								// Computed in long, so large files don't overflow: 1,500 of 3,000
								// bytes gives 50.
								listener.onDownloading((int) (sum * 100 / total));
							}
						}
						fos.flush();
					} finally {
						fos.close();
						is.close();
					}
					listener.onDownloadSuccess();
				} catch (IOException e) {
					// A failed write leaves the partial file where it is.
					listener.onDownloadFailed();
				} finally {
					// Closed in every case once the body has been handled.
					response.close();
				}
			}
		});
	}
}
