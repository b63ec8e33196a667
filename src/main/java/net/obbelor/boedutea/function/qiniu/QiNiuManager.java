/*
 * Uploads a local file, a File object or a byte array to Qiniu cloud storage through one shared
 * UploadManager, and reports back through a caller-supplied QiNiuCB. Each upload first passes
 * judgeParams, which throws before anything is sent if the callback or the source is unusable. The
 * callback is then wrapped in small adapters: a completion handler, a progress handler and a
 * cancellation signal. These forward the SDK's events to the QiNiuCB and read its isCancelled
 * answer. The isUpCompletion and isProgress flags decide whether the first two adapters are
 * attached at all.
 */
package net.obbelor.boedutea.function.qiniu;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.persistent.FileRecorder;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

import miky.android.common.util.LogUtil;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class QiNiuManager {

    /**
     * Created lazily by getInstance on first use and then reused, so every caller shares one
     * UploadManager and one resume configuration.
     */
    private static QiNiuManager mQiNiuManager;

    private UploadManager mUploadManager;

    public static QiNiuManager getInstance() {
        if (mQiNiuManager == null) {
            mQiNiuManager = new QiNiuManager();
        }
        return mQiNiuManager;
    }

    private QiNiuManager() {
        // config() returns null when the recorder directory cannot be set up, so the manager then
        // falls back to the SDK defaults with no resume records.
        Configuration config = config();
        if (config == null) {
            mUploadManager = new UploadManager();
        } else {
            mUploadManager = new UploadManager(config);
        }
    }

    /**
     * 七牛配置信息
     *
     * @return
     */
    private Configuration config() {
        // Stays null if FileRecorder throws IOException; the constructor relies on that null to
        // choose the default UploadManager.
        Configuration config = null;
        try {
            // 文件夹路径
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.obbelor.boeduQiNiu";
            // 保存断点的文件
            FileRecorder recorder = new FileRecorder(dir);
            // 文件的保存key
            KeyGenerator keyGen = new KeyGenerator() {
                @Override
                public String gen(String key, File file) {
                    return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }
            };

            // 直传配置
            Configuration.Builder builder = new Configuration.Builder()
                    .chunkSize(256 * 1024) // 分片上传时，每片的大小
                    .putThreshhold(512 * 1024)// 启用分片上传阀值
                    .connectTimeout(10) // 链接超时，秒
                    .responseTimeout(60) // 服务器响应超时，秒
                    .recorder(recorder)// recorder分片上传时，已上传片记录器
                    .recorder(recorder, keyGen)// keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                    .zone(Zone.zone0);// 设置区域
            config = builder.build();
        } catch (IOException e) {
            LogUtil.log_E(QiNiuManager.class.getSimpleName(), e.toString());
        }
        return config;
    }


    private enum UploadType {
        Path, File, Bytes
    }

    /**
     * Collects at most one error message and throws InvalidParameterException if one was set; a
     * null callback is reported before the source is looked at, so callers may dereference cb once
     * this returns.
     */
    private void judgeParams(UploadType type, QiNiuCB cb, Object obj) {
        String result = "";
        if (cb == null) {
            result = "the " + QiNiuCB.class.getSimpleName() + " is not null...";
        } else {
            if (type == UploadType.Path) {
                String path = String.valueOf(obj);
                // A path counts as valid only if it is non-blank and names something that exists
                // on disk at call time.
                if (TextUtils.isBlank(path) || !new File(path).exists()) {
                    result = "the path is invalid...";
                }
            } else if (type == UploadType.File) {
                File file = (File) obj;
                if (file == null || !file.exists()) {
                    result = "the file is invalid...";
                }
            } else if (type == UploadType.Bytes) {
                byte[] bytes = (byte[]) obj;
                if (bytes == null || bytes.length <= 0) {
                    result = "the bytes is invalid...";
                }
            }
        }
        if (!TextUtils.isBlank(result)) {
            throw new InvalidParameterException("the class " + QiNiuManager.class.getSimpleName() + " has exception," + result);
        }
    }

    /**
     * 直传文件
     *
     * @param path  文件路径
     * @param key   服务器对应的保存名称
     * @param token 服务器生成的upToken
     */
    public void uploadSimpleFile(String path, String key, String token, QiNiuCB cb) {
        this.judgeParams(UploadType.Path, cb, path);
        // When the callback declines completion events, null is handed to the SDK instead of a
        // handler.
        UpCompletionHandler complete = cb.isUpCompletion() ? new SimpleUpHandler(cb) : null;
        mUploadManager.put(path, key, token, complete, getUploadOptions(cb));
    }

    /**
     * 直传文件
     *
     * @param file  文件  File对象
     * @param key   服务器对应的保存名称
     * @param token 服务器生成的upToken
     */
    public void uploadSimpleFile(File file, String key, String token, QiNiuCB cb) {
        this.judgeParams(UploadType.Path, cb, file);
        UpCompletionHandler complete = cb.isUpCompletion() ? new SimpleUpHandler(cb) : null;
        mUploadManager.put(file, key, token, complete, getUploadOptions(cb));
    }

    /**
     * 直传文件
     *
     * @param bytes 文件字节
     * @param key   服务器对应的保存名称
     * @param token 服务器生成的upToken
     */
    public void uploadSimpleFile(byte[] bytes, String key, String token, QiNiuCB cb) {
        this.judgeParams(UploadType.Bytes, cb, bytes);
        UpCompletionHandler complete = cb.isUpCompletion() ? new SimpleUpHandler(cb) : null;
        mUploadManager.put(bytes, key, token, complete, getUploadOptions(cb));
    }

    /**
     * Passes no custom params or MIME type and turns CRC checking off; the cancel signal is always
     * attached, so the SDK can poll cb.isCancelled() during any upload, while progress is
     * forwarded only when cb.isProgress() is true.
     */
    private UploadOptions getUploadOptions(QiNiuCB cb) {
        return new UploadOptions(null, null, false, cb.isProgress() ? new uploadProgress(cb) : null, new UploadCancelSignal(cb));
    }

    public class SimpleUpHandler implements UpCompletionHandler {

        private QiNiuCB cb;

        public SimpleUpHandler(QiNiuCB cb) {
            this.cb = cb;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            cb.complete(key, info, response);
        }
    }

    private class uploadProgress implements UpProgressHandler {
        private QiNiuCB cb;

        public uploadProgress(QiNiuCB cb) {
            this.cb = cb;
        }

        @Override
        public void progress(String key, double percent) {
            cb.progress(key, percent);
        }
    }

    private class UploadCancelSignal implements UpCancellationSignal {

        private QiNiuCB cb;

        public UploadCancelSignal(QiNiuCB cb) {
            this.cb = cb;
        }

        @Override
        public boolean isCancelled() {
            return cb.isCancelled();
        }
    }

    //-----call back-------------
    public interface QiNiuCB {

        public boolean isUpCompletion();

        public void complete(String key, ResponseInfo info, JSONObject response);

        public boolean isProgress();

        public void progress(String key, double percent);

        public boolean isCancelled();

    }
}
