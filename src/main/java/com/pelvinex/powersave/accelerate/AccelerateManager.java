package com.pelvinex.powersave.accelerate;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stops apps one after another through the accessibility service: for each package it opens the
 * app's details page, presses the force-stop button and confirms. Every stopped package and the
 * end of the run are announced with the "pelvinex.action.kill.app" broadcast.
 */
public class AccelerateManager {
    public static final String ACTION_KILL_APP = "pelvinex.action.kill.app";
    public static final String EXTRA_KILL_PKGNAME = "extra_kill_pkgname";
    public static final String EXTRA_KILL_FINISH_FLAG = "extra_kill_finish_flag";
    public static final String EXTRA_KILL_NUM = "extra_kill_num";

    public static final byte COMMAND_ABORT = 2;

    private static final String[] FORCE_STOP_TEXTS = {"Force stop", "FORCE STOP", "强行停止", "结束运行", "强制停止"};
    private static final String[] CONFIRM_TEXTS = {"OK", "确定", "强行停止", "强制停止"};

    private static final int STEP_IDLE = 0;
    private static final int STEP_OPENED = 1;
    private static final int STEP_CONFIRM = 2;

    private static AccelerateManager sInstance;

    private boolean mEnabled = false;
    private final List<String> mPackages = new ArrayList<String>();
    private final List<String> mRemaining = new ArrayList<String>();
    private String mCurrent = null;
    private int mStep = STEP_IDLE;
    private int mKilled = 0;
    private long mRunStartTime = 0L;
    private Context mContext;

    public static synchronized AccelerateManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccelerateManager();
        }
        return sInstance;
    }

    /**
     * Called when the accessibility service connects: any old run is forgotten.
     */
    public synchronized void init() {
        mRemaining.clear();
        mCurrent = null;
        mStep = STEP_IDLE;
        mKilled = 0;
        mRunStartTime = 0L;
    }

    public synchronized void setState(boolean enabled) {
        mEnabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return mEnabled;
    }

    public synchronized void initPackages(List<String> packages) {
        mPackages.clear();
        if (packages != null) {
            mPackages.addAll(packages);
        }
    }

    /**
     * Starts a new run over the stored packages.
     */
    public synchronized void refresh() {
        mRemaining.clear();
        mRemaining.addAll(mPackages);
        mCurrent = null;
        mStep = STEP_IDLE;
        mKilled = 0;
    }

    public synchronized void handleInit(Context context) {
        mContext = context.getApplicationContext();
        mRunStartTime = System.currentTimeMillis();
        openNext();
    }

    public synchronized List<String> getRemainingProcesses() {
        List<String> remaining = new ArrayList<String>(mRemaining);
        if (mCurrent != null) {
            remaining.add(0, mCurrent);
        }
        return remaining;
    }

    public synchronized boolean isRunning() {
        return mRunStartTime > 0L;
    }

    public synchronized long getRunStartTime() {
        return mRunStartTime;
    }

    public synchronized void sendCommand(Context context, byte command) {
        if (command == COMMAND_ABORT) {
            abort(context);
        }
    }

    /**
     * Ends the run at once; the packages not reached stay in the remaining list.
     */
    public synchronized void abort(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        if (mRunStartTime == 0L) {
            return;
        }
        if (mCurrent != null) {
            mRemaining.add(0, mCurrent);
            mCurrent = null;
        }
        finishRun();
    }

    public void onAccessibilityEvent(AccessibilityService service, AccessibilityEvent event) {
        if (service == null || event == null) {
            return;
        }
        synchronized (this) {
            if (!mEnabled || mCurrent == null) {
                return;
            }
            int type = event.getEventType();
            if (type != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                    && type != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                return;
            }
            AccessibilityNodeInfo root = service.getRootInActiveWindow();
            if (root == null) {
                return;
            }
            if (mStep == STEP_OPENED) {
                AccessibilityNodeInfo button = findClickable(root, FORCE_STOP_TEXTS);
                if (button != null) {
                    if (button.isEnabled()) {
                        button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        mStep = STEP_CONFIRM;
                    } else if (showsCurrentApp(root)) {
                        onPackageDone(service);
                    }
                }
            } else if (mStep == STEP_CONFIRM) {
                AccessibilityNodeInfo button = findClickable(root, CONFIRM_TEXTS);
                if (button != null && button.isEnabled()) {
                    button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                    onPackageDone(service);
                }
            }
        }
    }

    private boolean showsCurrentApp(AccessibilityNodeInfo root) {
        try {
            PackageManager pm = mContext.getPackageManager();
            String label = pm.getApplicationInfo(mCurrent, 0).loadLabel(pm).toString();
            for (AccessibilityNodeInfo node : root.findAccessibilityNodeInfosByText(label)) {
                if (node != null && node.getText() != null && label.contentEquals(node.getText())) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    private void onPackageDone(AccessibilityService service) {
        mKilled++;
        sendKilled(mCurrent);
        mCurrent = null;
        mStep = STEP_IDLE;
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        openNext();
    }

    private void openNext() {
        if (mContext == null) {
            return;
        }
        if (mRemaining.isEmpty()) {
            finishRun();
            return;
        }
        mCurrent = mRemaining.remove(0);
        mStep = STEP_OPENED;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mCurrent, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            mCurrent = null;
            mStep = STEP_IDLE;
            openNext();
        }
    }

    private void finishRun() {
        mRunStartTime = 0L;
        mStep = STEP_IDLE;
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION_KILL_APP);
        intent.putExtra(EXTRA_KILL_FINISH_FLAG, true);
        intent.putExtra(EXTRA_KILL_NUM, mKilled);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    private void sendKilled(String pkgName) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION_KILL_APP);
        intent.putExtra(EXTRA_KILL_PKGNAME, pkgName);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Walks the window's node tree for a node showing one of the texts and returns it or its
     * nearest clickable ancestor.
     */
    private static AccessibilityNodeInfo findClickable(AccessibilityNodeInfo node, String[] texts) {
        CharSequence text = node.getText();
        if (text != null) {
            for (String candidate : texts) {
                if (candidate.contentEquals(text)) {
                    AccessibilityNodeInfo target = node;
                    while (target != null && !target.isClickable()) {
                        target = target.getParent();
                    }
                    if (target != null) {
                        return target;
                    }
                }
            }
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            AccessibilityNodeInfo found = child != null ? findClickable(child, texts) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
