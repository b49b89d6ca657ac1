package com.pelvinex.intruder.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.pelvinex.core.hold.Hold4Activity;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.intruder.IntruderCountDownTimer;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Intruder photos: when someone starts to unlock, the front camera takes a picture silently and
 * keeps it in memory; only when the attempt fails is it saved to the photo folder. Also opens
 * the intruder screens (Hold4Activity).
 */
public class IntruderPhotoOpener {
    static final String EXTRA_PAGER_MODE = "launch_mode_pager";
    static final String EXTRA_PAGE = "page";
    static final String EXTRA_POSITION = "position";
    private static final long SHOW_WAIT_MS = 10000;
    private static final long SHOW_TICK_MS = 1000;

    private static HandlerThread sThread;
    private static Handler sHandler;
    private static byte[] sPendingJpeg;
    private static boolean sCapturing = false;

    private static synchronized Handler handler() {
        if (sHandler == null) {
            sThread = new HandlerThread("IntruderCamera");
            sThread.start();
            sHandler = new Handler(sThread.getLooper());
        }
        return sHandler;
    }

    public static boolean isEnabled() {
        return IntruderSettingsUtil.isPhotoLockEnabled();
    }

    /**
     * Enabled, the camera may be used, and a front camera exists.
     */
    public static boolean isAvailable() {
        if (!isEnabled()) {
            return false;
        }
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        if (context == null || context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return findFrontCamera() >= 0;
    }

    private static int findFrontCamera() {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return i;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Starts a silent picture with the front camera. source is the count of wrong unlock tries
     * when the cover asks (a picture only once it reaches the set number of tries), 0 for a test
     * shot. True when the capture was started.
     */
    public static synchronized boolean capture(Context context, int source) {
        if (context == null || sCapturing || !isAvailable()) {
            return false;
        }
        if (source > 0 && source < LockerSettings.getInstance().getIntruderSensitivity()) {
            return false;
        }
        final int cameraId = findFrontCamera();
        if (cameraId < 0) {
            return false;
        }
        sCapturing = true;
        sPendingJpeg = null;
        handler().post(new Runnable() {
            @Override
            public void run() {
                takePicture(cameraId);
            }
        });
        return true;
    }

    private static void takePicture(int cameraId) {
        Camera camera = null;
        SurfaceTexture texture = null;
        try {
            camera = Camera.open(cameraId);
            final Camera opened = camera;
            texture = new SurfaceTexture(0);
            final SurfaceTexture preview = texture;
            camera.setPreviewTexture(texture);
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    synchronized (IntruderPhotoOpener.class) {
                        sPendingJpeg = data;
                        sCapturing = false;
                    }
                    opened.release();
                    preview.release();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            synchronized (IntruderPhotoOpener.class) {
                sCapturing = false;
            }
            if (camera != null) {
                camera.release();
            }
            if (texture != null) {
                texture.release();
            }
        }
    }

    /**
     * Saves the picture of the last capture, if one was taken, and makes it known to the media
     * store so the photo list shows it; then the photo pager is shown (IntruderCountDownTimer).
     */
    public static void savePhoto(Context context) {
        final byte[] data;
        synchronized (IntruderPhotoOpener.class) {
            data = sPendingJpeg;
            sPendingJpeg = null;
        }
        if (context == null || data == null) {
            return;
        }
        final Context app = context.getApplicationContext();
        handler().post(new Runnable() {
            @Override
            public void run() {
                File file = new File(IntruderSettingsUtil.getPhotoDir(),
                        "intruder_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                    out = null;
                    IntruderFileSizer.record(file.getAbsolutePath(), data.length);
                    LockerSettings.getInstance().setIntruderPhotoPath(file.getAbsolutePath());
                    MediaScannerConnection.scanFile(app, new String[]{file.getAbsolutePath()},
                            new String[]{"image/jpeg"}, null);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            new IntruderCountDownTimer(SHOW_WAIT_MS, SHOW_TICK_MS).start();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the photo pager at the given page.
     */
    public static void open(Context context, int page) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, Hold4Activity.class);
        intent.putExtra(EXTRA_PAGER_MODE, true);
        intent.putExtra(EXTRA_PAGE, page);
        start(context, intent);
    }

    public static void openPhoto(Activity activity, int position) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, Hold4Activity.class);
        intent.putExtra(EXTRA_PAGER_MODE, true);
        intent.putExtra(EXTRA_POSITION, position);
        start(activity, intent);
    }

    public static void openSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, Hold4Activity.class);
        intent.putExtra(EXTRA_PAGER_MODE, false);
        start(activity, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
