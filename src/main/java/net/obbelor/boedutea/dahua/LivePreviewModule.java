package net.obbelor.boedutea.dahua;

import android.content.Context;
import android.view.SurfaceView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Live preview of one recorder channel on a SurfaceView. Without the recorder SDK in this build
 * no preview opens, so the handle stays 0.
 */
public class LivePreviewModule {
    /** Folder of the pictures taken from a preview; FileBrowserActivity lists it. */
    public static File sCaptureDir;
    private long mHandle;
    private int mPlayPort;
    private SurfaceView mSurface;

    public LivePreviewModule(Context context) {
        // Each new module overwrites this shared folder. getExternalFilesDir returns null when
        // storage is unavailable; the folder is then a relative "capture".
        sCaptureDir = new File(context.getExternalFilesDir(null), "capture");
    }

    public void initSurfaceView(SurfaceView surfaceView) {
        mSurface = surfaceView;
    }

    public boolean startPlay(int channel, int streamType, SurfaceView surfaceView) {
        // Keeps the surface but opens nothing, so with the handle 0 this returns false.
        mSurface = surfaceView;
        return mHandle != 0;
    }

    public boolean isRealPlaying() {
        return mHandle != 0;
    }

    public long getHandle() {
        return mHandle;
    }

    public int getPlayPort() {
        return mPlayPort;
    }

    public void stopRealPlay() {
        // Only clears the handle, so calling it when nothing plays has no effect.
        mHandle = 0;
    }

    /** A new file path in the capture folder, named by the time, with the given extension. */
    public static String createInnerAppFile(String suffix) {
        // A LivePreviewModule must be created first, or sCaptureDir is null and this throws. Names
        // resolve to the second, so two calls within one second return the same path.
        sCaptureDir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        return new File(sCaptureDir, time + "." + suffix).getPath();
    }
}
