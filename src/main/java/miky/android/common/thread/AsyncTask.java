package miky.android.common.thread;

/**
 * The library's background task: doInBackground runs on a worker thread, onPostExecute on the
 * main thread. Built on the platform AsyncTask, whose serial executor runs tasks one at a time.
 */
@SuppressWarnings("deprecation")
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
