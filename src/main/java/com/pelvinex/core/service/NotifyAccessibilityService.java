package com.pelvinex.core.service;

import android.accessibilityservice.AccessibilityService;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.accessibility.AccessibilityEvent;

import com.pelvinex.core.sync.binder.impl.NotificationServiceImpl;

/**
 * Accessibility service of the locker: it registers itself with NotificationServiceImpl, which
 * sets what it watches (dialog handling, one package's notifications, pending flags).
 */
public class NotifyAccessibilityService extends AccessibilityService {
    private volatile boolean dialogHandling;
    private volatile String filterPackage;
    private volatile String filterName;
    private final SparseBooleanArray pendingFlags = new SparseBooleanArray();
    private volatile CharSequence lastNotificationText;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        NotificationServiceImpl.getInstance().setAccessibilityService(this);
    }

    @Override
    public void onDestroy() {
        NotificationServiceImpl.getInstance().setAccessibilityService(null);
        super.onDestroy();
    }

    public void setDialogHandling(boolean enabled) {
        dialogHandling = enabled;
    }

    public void setNotificationInfo(String packageName, String name) {
        filterPackage = packageName;
        filterName = name;
    }

    public synchronized void setPendingFlag(int flag, boolean pending) {
        pendingFlags.put(flag, pending);
    }

    public synchronized boolean isPending(int flag) {
        return pendingFlags.get(flag, false);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getPackageName() == null) {
            return;
        }
        String pkg = event.getPackageName().toString();
        if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                && !TextUtils.isEmpty(filterPackage) && filterPackage.equals(pkg)) {
            lastNotificationText = event.getText().isEmpty() ? filterName : event.getText().get(0);
        } else if (dialogHandling && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                && event.getClassName() != null && event.getClassName().toString().endsWith("Dialog")) {
            performGlobalAction(GLOBAL_ACTION_BACK);
        }
    }

    public CharSequence getLastNotificationText() {
        return lastNotificationText;
    }

    @Override
    public void onInterrupt() {
    }
}
