package com.pelvinex.core.ui.cover;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.Log;

import com.pelvinex.core.util.LockerSettings;

import java.util.List;

/**
 * The locker's lock state and its hold on the system keyguard. While the cover replaces the system
 * lock screen, the system keyguard is kept disabled (refresh); clear gives it back. It also keeps
 * whether the cover is locked or showing and the reason it was last shown or left for.
 */
public final class CoverState {
    private static final String TAG = "CoverState";

    private static boolean keyguardDisabled;
    private static boolean locked;
    private static boolean showing;
    private static int reason = -1;
    private static boolean unlockFlag;
    private static boolean lockedFlag;
    private static boolean plugInLock;
    private static boolean coverLockedBySaver;
    public static boolean coverShown;

    private CoverState() {
    }

    /**
     * Disables the system keyguard when the locker is on, so that the cover stands in for it.
     */
    public static synchronized void refresh(Context context, boolean ifLocked) {
        if (context == null || !LockerSettings.getInstance().isEnabled()) {
            return;
        }
        LockScreenUtils.disableKeyguard(context, ifLocked);
        keyguardDisabled = true;
        Log.d(TAG, "refresh: keyguard disabled");
    }

    /**
     * Gives the keyguard back and takes it again, so that a changed system lock (SIM PIN, device
     * policy) is picked up.
     */
    public static synchronized void reset(Context context, boolean ifLocked) {
        if (context == null) {
            return;
        }
        LockScreenUtils.reenableKeyguard(context, ifLocked);
        keyguardDisabled = false;
        if (LockerSettings.getInstance().isEnabled()) {
            LockScreenUtils.disableKeyguard(context, ifLocked);
            keyguardDisabled = true;
        }
        Log.d(TAG, "reset: keyguard disabled=" + keyguardDisabled);
    }

    /**
     * Gives the system keyguard back and forgets the cover state.
     */
    public static synchronized void clear(Context context, boolean ifLocked) {
        if (context != null && keyguardDisabled) {
            LockScreenUtils.reenableKeyguard(context, ifLocked);
        }
        keyguardDisabled = false;
        locked = false;
        showing = false;
        unlockFlag = false;
        lockedFlag = false;
        Log.d(TAG, "clear");
    }

    /**
     * Follows the locker switch: with the locker on the keyguard is held, with it off it is given back.
     */
    public static void updateCoverWindow(Context context, boolean ifLocked) {
        if (LockerSettings.getInstance().isEnabled()) {
            refresh(context, ifLocked);
        } else {
            clear(context, ifLocked);
        }
    }

    /**
     * Takes the shown/locked state from the cover status.
     */
    public static synchronized void updateCoverState(Context context, boolean ifLocked) {
        showing = CoverStatusManager.isCoverActive();
        if (!showing) {
            locked = false;
        }
    }

    /**
     * SIM states of every slot, as LockScreenUtils reads them (2 PIN, 3 PUK).
     */
    public static List<Integer> getStates(Context context) {
        return LockScreenUtils.getSimStates(context);
    }

    public static boolean isLockerEnabled(Context context) {
        return LockScreenUtils.isLockerEnabled(context);
    }

    /**
     * True while the system lock screen is secured (pattern, PIN, password).
     */
    public static boolean isSysLockEnabled(Context context) {
        return LockScreenUtils.isSecureLocked(context);
    }

    /**
     * The cover cannot stand in for a secured system lock.
     */
    public static boolean isCoverDisabled(Context context) {
        return isSysLockEnabled(context);
    }

    public static boolean isNoticeEnabled(Context context) {
        return isSysLockEnabled(context);
    }

    public static int getSysPasswordType(Context context) {
        return LockScreenUtils.getSecurityLevel(context);
    }

    /**
     * 1 no system lock, 2 a swipe lock, 3 a secured system lock.
     */
    public static int getLockMode(Context context) {
        if (LockScreenUtils.isSecureLocked(context)) {
            return 3;
        }
        return LockScreenUtils.getSecurityLevel(context) == 1 ? 2 : 1;
    }

    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardSecure();
    }

    public static boolean isEnabled(Context context) {
        return LockerSettings.getInstance().isEnabled();
    }

    public static boolean isScreenLocked(Context context) {
        return LockScreenUtils.isKeyguardRestricted(context) || isLocked();
    }

    /**
     * The screen saver gives the system keyguard back while it shows over a locked screen.
     */
    public static synchronized void lockCover(Context context, boolean ifLocked) {
        LockScreenUtils.reenableKeyguard(context, ifLocked);
        keyguardDisabled = false;
        coverLockedBySaver = true;
    }

    public static synchronized void unlockCover(Context context, boolean ifLocked) {
        coverLockedBySaver = false;
        refresh(context, ifLocked);
    }

    /**
     * While charging the screen saver holds the keyguard itself; restore undoes it.
     */
    public static synchronized void setPlugInLock(Context context, boolean ifLocked) {
        plugInLock = true;
        LockScreenUtils.disableKeyguard(context, ifLocked);
        keyguardDisabled = true;
    }

    public static synchronized void restorePlugInLock(Context context, boolean ifLocked) {
        if (!plugInLock) {
            return;
        }
        plugInLock = false;
        if (!LockerSettings.getInstance().isEnabled()) {
            LockScreenUtils.reenableKeyguard(context, ifLocked);
            keyguardDisabled = false;
        }
    }

    public static synchronized void setUnlockFlag(Context context, boolean value) {
        unlockFlag = value;
    }

    public static synchronized void setLockedFlag(Context context, boolean value) {
        lockedFlag = value;
    }

    public static synchronized boolean getUnlockFlag() {
        return unlockFlag;
    }

    public static synchronized boolean getLockedFlag() {
        return lockedFlag;
    }

    /**
     * The cover is up for reason; locked tells whether it still waits to be unlocked.
     */
    public static synchronized void onCoverShown(int showReason, boolean isLocked) {
        showing = true;
        locked = isLocked;
        reason = showReason;
    }

    public static synchronized void onCoverHidden(int hideReason) {
        showing = false;
        locked = false;
        reason = hideReason;
    }

    public static synchronized void setReason(int value) {
        reason = value;
    }

    public static synchronized int getReason() {
        return reason;
    }

    public static synchronized boolean isLocked() {
        return locked;
    }

    public static synchronized boolean isShowing() {
        return showing;
    }

    public static synchronized boolean isKeyguardDisabled() {
        return keyguardDisabled;
    }

    public static synchronized boolean isPlugInLock() {
        return plugInLock;
    }

    public static synchronized boolean isCoverLockedBySaver() {
        return coverLockedBySaver;
    }
}
