/*
 * Transit activity that asks for the camera permission for the locker and reports the outcome.
 * requestPermission reads the source and an optional callback class from the intent, then hands
 * the request to CameraPermissionController with a GuidePermissionCallback. onActivityResult sets
 * result 5 or 6 depending on whether the permission is granted, records it and finishes; a resume
 * after any pause also finishes. onDestroy releases the controller and, if a callback class was
 * passed, starts it with the stored result code.
 */
package com.pelvinex.core.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.notificationlib.util.ActivityStarter;
import com.pelvinex.core.stats.report.StatisticsReporter;
import com.pelvinex.core.settings.permission.CameraPermissionController;
import com.pelvinex.core.settings.permission.PermissionRequestCallback;
import com.pelvinex.core.settings.permission.PermissionChecker;
import com.pelvinex.core.util.LockerSettings;
import com.cms.plugin.locker.R;

/**
 * 扩展相机权限申请TransitActivity
 */
public class KLockerGuideActivity extends Activity {

    private static final String TAG = KLockerGuideActivity.class.getSimpleName();

    /**
     * Camera source given by the caller; 0 when the extra is missing, and sent with each
     * statistics report.
     */
    private int cameraSource;
    private boolean paused;
    /**
     * Copy of the last value passed to setResult, kept because callbackIfNeeded needs it; it stays
     * 0 if setResultCode is never called.
     */
    private int resultCode;

    private CameraPermissionController permissionHelper;
    private PermissionRequestCallback permissionListener = new GuidePermissionCallback(this);
    private Class<? extends Activity> callbackActivity;

    /**
     * 启动权限申请Activity
     */
    public static void start(Activity from, int source, int requestCode) {
        Intent intent = new Intent(from, KLockerGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_camera_source", source);
        ActivityStarter.startActivityForResult(from, intent, requestCode);
    }

    /**
     * Same as start, but always uses request code 0 and adds the callback class as a Serializable
     * extra.
     */
    public static void startWithCallback(Activity from, int source, Class<? extends Activity> callback) {
        Intent intent = new Intent(from, KLockerGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_camera_source", source);
        intent.putExtra("key_callback_activity", callback);
        ActivityStarter.startActivityForResult(from, intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.guide_activity_theme);
        requestPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The incoming resultCode is ignored and only PermissionChecker decides. If granted,
        // result 5 is set, the grant is stored and event 3 is reported; otherwise result 6 is set
        // and event 4 is reported.
        if (PermissionChecker.isPermissionGranted()) {
            setResultCode(5);
            LockerSettings.getInstance().setCameraPermissionGranted(true);
            StatisticsReporter.report(3, cameraSource);
        } else {
            setResultCode(6);
            StatisticsReporter.report(4, cameraSource);
        }
        finish();
    }

    /**
     * 设置TransitActivity的ResultCode
     *
     * @see Activity#setResult(int)
     */
    final void setResultCode(int resultCode) {
        setResult(resultCode);
        this.resultCode = resultCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从request权限的contex回来后finish
        if (paused) {
            paused = false;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (permissionHelper != null) {
            permissionHelper.release();
        }
        callbackIfNeeded();
    }

    /**
     * 使用权限管理工具类申请锁屏扩展相机权限
     *
     * @see #onActivityResult(int, int, android.content.Intent)
     * @see com.pelvinex.core.settings.permission.PermissionChecker
     */
    private void requestPermission() {
        Intent intent = getIntent();
        if (intent != null) {
            cameraSource = intent.getIntExtra("key_camera_source", 0);
            // Unchecked cast. getSerializableExtra returns null when the extra is absent, which
            // leaves callbackActivity null so no callback is started.
            callbackActivity = (Class<? extends Activity>) intent.getSerializableExtra("key_callback_activity");
        }
        // The controller is created once and reused if requestPermission runs again.
        if (permissionHelper == null) {
            permissionHelper = new CameraPermissionController(this);
        }

        permissionHelper.requestPermission(cameraSource, permissionListener);
    }

    /**
     * Runs from onDestroy after every exit path, so the callback sees whichever result code was
     * set last.
     */
    private void callbackIfNeeded() {
        if (callbackActivity != null) {
            Intent intent = new Intent(this, callbackActivity);
            intent.putExtra("key_callback_result", resultCode);
            ActivityStarter.startActivity(this, intent, KLockerGuideActivity.class);
        }
    }
}
