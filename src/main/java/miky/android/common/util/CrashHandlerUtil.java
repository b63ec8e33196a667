/*
 * Installs itself as the default handler for uncaught exceptions. For each crash it appends a
 * timestamp, the message and one line per stack frame to crash.log, then passes the exception to
 * the previously installed handler, or kills the process if there was none. writeError appends
 * handled errors to error.log in the same folder. That folder sits under SdcardEnvironmentUtil's
 * root path and is named by init's argument or the default. Nothing is caught until init has run.
 */
package miky.android.common.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {
	private static final String CACHE_D = "tl_log";
	private static final String CRASH_FILE = "crash.log";
	private final static String ERROR_FILE = "error.log";
	private final static String TAG = CrashHandlerUtil.class.getSimpleName();

	/**
	 * Keeps the default folder name when init receives null or an empty string.
	 */
	private String mCacheD = CACHE_D;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static CrashHandlerUtil instance;

	public static CrashHandlerUtil getInstance() {
		if (instance == null) {
			instance = new CrashHandlerUtil();
		}
		return instance;
	}

	private CrashHandlerUtil() {
	}

	public void init(String cacheD) {
		// The earlier handler is saved before replacement so crashes can still be passed along to
		// it afterwards.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		if (cacheD != null && (cacheD.length() > 0)) {
			this.mCacheD = cacheD;
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		try {
			FileWriter f = getLogFileWriter(CRASH_FILE);
			f.write(new Date().toString() + "\n");
			StackTraceElement stackElements[] = throwable.getStackTrace();

			// A throwable without a message is written as the text "null".
			f.write(throwable.getMessage() + "\n");
			for (int i = 0; i < stackElements.length; i++) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("file:").append(stackElements[i].getFileName())
						.append(" class:")
						.append(stackElements[i].getClassName())
						.append(" method:")
						.append(stackElements[i].getMethodName())
						.append(" line:")
						.append(stackElements[i].getLineNumber())
						.append("\n");
				f.write(buffer.toString());
			}
			f.write("\n");
			f.close();
		} catch (IOException e) {
			LogUtil.log_E(TAG, "load file failed...", e.getCause());
		}
		throwable.printStackTrace();
		// Chaining lets the earlier handler do its normal crash handling after the log has been
		// written.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, throwable);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public String getCacheDir() {
		return mCacheD;
	}

	private FileWriter getLogFileWriter(String filename) throws IOException {
		String logdir = SdcardEnvironmentUtil.getRootFilePath() + mCacheD;
		File f = new File(logdir);
		// Creates the log folder and any missing parents when it does not yet exist.
		if (!f.isDirectory()) {
			boolean mkSuccess = f.mkdirs();
			if (!mkSuccess) {
				f.mkdirs();
			}
		}
		// Opens the file in append mode, so each entry is added after earlier ones instead of
		// replacing them.
		return new FileWriter(logdir + File.separator + filename, true);
	}

	public void writeError(Exception ex, String error) {
		try {
			FileWriter f = getLogFileWriter(ERROR_FILE);
			f.write(new Date().toString() + "\n");
			if (error != null && error.length() > 0) {
				f.write(error + "\n");
			}

			if (ex != null) {
				f.write(ex.toString() + "\n");
			}
			f.write("\n");
			f.close();
		} catch (IOException e) {
			LogUtil.log_E(TAG, "load file failed...", e.getCause());
		}
	}
}
