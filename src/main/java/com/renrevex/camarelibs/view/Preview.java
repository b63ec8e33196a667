/*
 * Shows a live camera preview on a SurfaceView and drives the android.hardware.Camera API for it.
 * The preview starts only once a camera is open and the surface exists. Both onResume and
 * surfaceCreated try startPreview, and whichever comes second succeeds. Accelerometer readings set
 * the JPEG rotation for the next capture, and flash and focus modes step through the camera's
 * supported lists. The chosen camera id survives recreation through the saved-instance Bundle, and
 * all results go back to LftCamareActivity.
 */
package com.renrevex.camarelibs.view;

import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renrevex.camarelibs.LftCamareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The camera's live picture (Android's camera API): opened on resume, released on pause. A tap
 * focuses there; takePicturePressed saves a JPEG and hands its path to the activity.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Bundle key written by onSaveInstanceState and read back in the constructor.
     */
    private static final String KEY_CAMERA_ID = "lftcamera_camera_id";

    private final LftCamareActivity mActivity;
    /**
     * Null while the camera is released or when opening failed. Every method checks it before
     * touching the camera.
     */
    private Camera mCamera;
    private int mCameraId;
    private boolean mHasSurface;
    private int mRotation;

    public Preview(LftCamareActivity activity, Bundle savedInstanceState) {
        super(activity);
        mActivity = activity;
        if (savedInstanceState != null) {
            mCameraId = savedInstanceState.getInt(KEY_CAMERA_ID, 0);
        }
        getHolder().addCallback(this);
        // The camera is opened at once. The surface usually does not exist yet, so the preview
        // waits for surfaceCreated.
        onResume();
    }

    public void onResume() {
        // Keeps a second call from opening the camera again while it is held.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            mCamera = null;
        }
        startPreview();
    }

    public void onPause() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview() {
        if (mCamera != null && mHasSurface) {
            try {
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
                // The activity's controls are shown only after the preview has really started.
                mActivity.showViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Keeps the picture's rotation in step with how the device is held. */
    public void onAccelerometerSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // The axis with the larger reading wins. x=9.5 with y=1.0 gives 0, x=-9.5 gives 180, y=9.5
        // gives 90 and y=-9.5 gives 270.
        mRotation = Math.abs(x) > Math.abs(y) ? (x > 0 ? 0 : 180) : (y > 0 ? 90 : 270);
    }

    public void switchCamera() {
        int count = Camera.getNumberOfCameras();
        if (count > 1) {
            // The current camera is released first so the next one can be opened. Ids wrap: with
            // two cameras, 0 goes to 1 and 1 goes back to 0.
            onPause();
            mCameraId = (mCameraId + 1) % count;
            onResume();
        }
    }

    public void cycleFlash() {
        cycle(true);
    }

    public void cycleFocusMode() {
        cycle(false);
    }

    private void cycle(boolean flash) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> modes = flash ? parameters.getSupportedFlashModes() : parameters.getSupportedFocusModes();
        if (modes == null || modes.isEmpty()) {
            return;
        }
        String current = flash ? parameters.getFlashMode() : parameters.getFocusMode();
        // indexOf gives -1 for a mode not in the list, so that case starts at the first mode. With
        // [off, on, auto] and auto current, (2 + 1) % 3 = 0 picks off.
        String next = modes.get((modes.indexOf(current) + 1) % modes.size());
        if (flash) {
            parameters.setFlashMode(next);
        } else {
            parameters.setFocusMode(next);
        }
        mCamera.setParameters(parameters);
    }

    public void takePicturePressed() {
        if (mCamera == null) {
            return;
        }
        // A press while a capture is running or without a running preview makes the camera
        // throw; that press is ignored.
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // The last accelerometer rotation is written into the JPEG settings just before the
            // shot.
            parameters.setRotation(mRotation);
            mCamera.setParameters(parameters);
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // A failed write returns before onPictureTakenByPath, so the activity hears
                    // nothing for that shot.
                    File file = mActivity.getOutputMediaFile(LftCamareActivity.MEDIA_TYPE_IMAGE);
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    mActivity.onPictureTakenByPath(file.getAbsolutePath(), false);
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void onSaveInstanceState(Bundle state) {
        state.putInt(KEY_CAMERA_ID, mCameraId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting starts focusing. The point goes to the activity's focus view,
        // and autoFocus runs with the camera's current focus settings.
        if (event.getAction() == MotionEvent.ACTION_UP && mCamera != null) {
            mActivity.startFocusView(new Point((int) event.getX(), (int) event.getY()));
            try {
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            mActivity.onFocusSuccess();
                        } else {
                            mActivity.onFocusFailed();
                        }
                    }
                });
            } catch (RuntimeException e) {
                // autoFocus throws when no preview is running, and that case is reported as a
                // failed focus.
                mActivity.onFocusFailed();
            }
        }
        // Returning true for every event keeps the gesture coming to this view, which ACTION_UP
        // needs in order to arrive.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open; only the preview stops, and the next surfaceCreated starts it
        // again.
        mHasSurface = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
