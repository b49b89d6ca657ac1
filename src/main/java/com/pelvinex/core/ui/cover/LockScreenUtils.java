/*
 * Static helpers around the system keyguard. They disable and re-enable it through one shared
 * KeyguardLock, ask whether it is showing or secure, and grade the lock's strength into a level
 * from 0 to 6. They also read SIM states for up to two slots. One KeyguardManager is cached in a
 * static field, shared by all methods and filled lazily from the first Context that needs it. Much
 * of the platform access goes through reflection, and many failures are caught and turned into a
 * default value (false, 0 or -1) instead of being thrown.
 */
package com.pelvinex.core.ui.cover;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.android.internal.widget.LockPatternUtils;
import com.alterel.security.fingerprint.LockerSecurityPolicy;
import com.pelvinex.sdk.application.LockerApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Tool to control keyguard.
 *  lock; unlock; is secure; etc;
 */
public class LockScreenUtils {

    /**
     * Cached manager shared by every method here, fetched on first use from whichever Context
     * arrives first.
     */
    private static KeyguardManager keyguardManager = null;
    /**
     * Created by disableKeyguard or reenableKeyguard and reused by both, so a re-enable acts on
     * the same lock that an earlier call disabled.
     */
    private static KeyguardLock keyguardLock = null;

    /**
     * If keyguard is opened right now
     *
     * @param ctx
     * @return true - restricted; false - not restricted
     */
    public static boolean isKeyguardRestricted(final Context ctx) {
        if (null == keyguardManager && null != ctx) {
            keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
        }
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * lock screen disabled, if keyguard controls by system.
     *
     * @param
     */
    public static void disableKeyguard(final Context ctx, final boolean ifLocked) {
        if (ctx == null) {
            return;
        }
        // Both objects are rebuilt if either is missing. The tag carries the current time, so each
        // newly created lock gets its own name.
        if (null == keyguardManager || null == keyguardLock) {
            keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock =
                    keyguardManager.newKeyguardLock("locker_keyguard_" + System.currentTimeMillis());
        }

        try {
            // With the keyguard not showing, the lock is always disabled. While it shows, the lock
            // is disabled only when ifLocked is true. For example, ifLocked false on a locked
            // screen changes nothing.
            if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                disableKeyguardLock(keyguardLock);
            } else if (ifLocked) {
                disableKeyguardLock(keyguardLock);
            }
        } catch (SecurityException e) {
        } catch (NoSuchMethodError eMe) {
            // A SecurityException is dropped silently and a NoSuchMethodError is only printed, so
            // neither reaches the caller.
            eMe.printStackTrace();
        }
    }

    private static void disableKeyguardLock(KeyguardLock keyguardLock2) {
        keyguardLock2.disableKeyguard();
    }

    private static void reenableKeyguardLock(KeyguardLock keyguardLock2) {
        keyguardLock2.reenableKeyguard();
    }

    /**
     * re-enable the lock screen,if keyguard controls by system
     *
     * @param
     */
    public static void reenableKeyguard(final Context ctx, final boolean ifLocked) {
        if (ctx == null) {
            return;
        }

        if (null == keyguardManager || null == keyguardLock) {
            keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock =
                    keyguardManager.newKeyguardLock("locker_keyguard_" + System.currentTimeMillis());
        }
        try {
            // Same rule as disableKeyguard: re-enables when the keyguard is not showing, or when
            // ifLocked is true. Only a SecurityException is caught here.
            if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                reenableKeyguardLock(keyguardLock);
            } else if (ifLocked) {
                reenableKeyguardLock(keyguardLock);
            }
        } catch (SecurityException e) {
        }

    }

    /**
     * If lock screen is shown.
     *
     * @param
     * @return yes if show.
     */
    public static boolean isKeyguardLocked() {
        // Takes its context from LockerApplication.getContext, so it needs no argument. It returns
        // false only if no manager can be obtained or the reflective call fails.
        if (null == keyguardManager)
            keyguardManager =
                    (KeyguardManager) LockerApplication.getContext().getSystemService(
                            Context.KEYGUARD_SERVICE);
        if (keyguardManager != null)
            return isKeyguardLockedReflect(keyguardManager);
        return false;

    }

    private static boolean isKeyguardLockedReflect(KeyguardManager keyguardManager2) {
        boolean locked = false;
        try {
            // Called through reflection, so a missing or failing isKeyguardLocked is printed and
            // yields false.
            Method method = KeyguardManager.class.getDeclaredMethod("isKeyguardLocked");
            locked = (Boolean) method.invoke(keyguardManager2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return locked;
    }

    /**
     * Get the intensity of the lock security password
     *
     * @param context
     * @return 0 - no lock; 1 - swipe; 2 to 6 - a secured lock, graded by its password quality
     */
    public static int getSecurityLevel(final Context context) {
        // Stays 0 when reading the quality or the disabled flag throws, because it is assigned
        // only after those reads return.
        int nLevel = 0;
        try {
            final int qualityValue = getPasswordQualityLevel(context);
            // Quality 0 means no secured lock was reported. The level then splits into 0 when the
            // lock screen is off and 1 otherwise.
            if (qualityValue == 0) {
                if (isLockScreenDisabled(context)) {
                    nLevel = 0;
                } else {
                    nLevel = 1;
                }
            } else {
                // Mapping: 65536 and 36864 give 2, 131072 gives 3, and 32768 gives 4. 397312 gives
                // 6. 262144, 327680, 393216 and every other nonzero value give 5. On SDK 23 and up
                // the quality is only 0 or 1, so a secure keyguard falls to the default and reads
                // as 5.
                switch (qualityValue) {
                    case 65536: {// DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:// pattern
                                 // unlock
                        nLevel = 2;
                    }
                        break;
                    case 36864:
                        nLevel = 2;
                        break;
                    case 131072:
                        nLevel = 3;
                        break;
                    case 262144:
                        nLevel = 5;
                        break;
                    case 327680:
                        nLevel = 5;
                        break;
                    case 393216:
                        nLevel = 5;
                        break;
                    case 32768:// DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK:
                        nLevel = 4;
                        break;
                    case 397312:
                        nLevel = 6;
                        break;
                    default:
                        nLevel = 5;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nLevel;
    }

    /**
     * is keyguard use security method, like password; pattern;
     */
    @SuppressLint("NewApi")
    private static boolean isKeyguardSecure(final Context context) {
        boolean isKeyguardSecure = false;
        // Below SDK 18 this returns false without asking the manager. Any Throwable while asking
        // also gives false.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                if (null == keyguardManager) {
                    keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                }
                isKeyguardSecure = keyguardManager.isKeyguardSecure();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return isKeyguardSecure;
    }

    @SuppressLint("android.widget.LockPatternUtils")
    private static int getPasswordQualityLevel(final Context context) {

        // On SDK 23 and up no real quality is read: a secure keyguard gives 1, otherwise 0. Older
        // releases read the quality through reflection.
        final int level =
                Build.VERSION.SDK_INT >= 23 ? (isKeyguardSecure(context) ? 1 : 0)
                        : getPasswordQualityLegacy(context);

        return level;
    }

    private static int getPasswordQualityLegacy(final Context context) {
        int nGetActivePasswordQuality = 0;
        try {
            // Any reflection failure below returns 0, which getSecurityLevel treats as no secured
            // lock and then checks whether the lock screen is disabled.
            Class clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            Constructor constructor = clazz.getConstructor(Context.class);
            Object objLockPatternUtils = constructor.newInstance(context);

            Method getActivePasswordQuality =
                    clazz.getMethod("getActivePasswordQuality", new Class[] {});
            Object isLockScreenDisabledObj =
                    getActivePasswordQuality.invoke(objLockPatternUtils, new Object[] {});
            nGetActivePasswordQuality = (Integer) isLockScreenDisabledObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nGetActivePasswordQuality;
    }

    private static int getAppUid(final Context context) {
        // Returns 0 when the package lookup fails, and the user id is then derived from uid 0.
        int uid = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(), 0);
            uid = applicationInfo.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * check if lock-screen is set to none.
     *
     * @param context
     * @return yes if no lock-screen is used.
     */
    private static boolean isLockScreenDisabled(Context context) {
        // The cutoff (above 22) matches the SDK 23 split in getPasswordQualityLevel, so the modern
        // pair of checks is used together.
        return Build.VERSION.SDK_INT > 22 ? isLockScreenDisabledModern(context)
                : isLockScreenDisabledLegacy(context);
    }

    @SuppressLint("NewApi")
    private static boolean isLockScreenDisabledModern(Context context) {
        // LockPatternUtils is used directly here, not by reflection. An exception thrown here
        // reaches getSecurityLevel's catch, which leaves the level at 0.
        LockPatternUtils utils = new LockPatternUtils(context);
        // Both must hold: quality 0 and lock screen disabled, both checked for the user that
        // owns the uid from getAppUid.
        return utils.getActivePasswordQuality(UserHandle.getUserId(getAppUid(context))) == 0
                && utils.isLockScreenDisabled(UserHandle.getUserId(getAppUid(context)));
    }

    private static boolean isLockScreenDisabledLegacy(Context context) {
        // Defaults to true, so if reflection fails the lock screen counts as disabled and
        // getSecurityLevel reports 0 for quality 0.
        boolean isLockScreenDisabled = true;
        try {
            Class clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            Constructor constructor = clazz.getConstructor(Context.class);
            Object objLockPatternUtils = constructor.newInstance(context);

            Method isLockScreenDisabledMethod =
                    clazz.getMethod("isLockScreenDisabled", new Class[] {});
            Object isLockScreenDisabledObj =
                    isLockScreenDisabledMethod.invoke(objLockPatternUtils, new Object[] {});
            // Parsed through the string form, so only a value printing as true in any letter case
            // gives true. A null result gives false.
            isLockScreenDisabled = Boolean.valueOf(String.valueOf(isLockScreenDisabledObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLockScreenDisabled;
    }

    /**
     * Returns one SIM state per slot it can read, so the list always has one or two entries. If
     * the TelephonyManager class declares an index-taking getSimState, exactly two entries are
     * read. Otherwise there is one entry per phone1 or phone2 service found. If nothing was added,
     * a single default state is used.
     */
    public static List<Integer> getSimStates(Context context) {
        List<Integer> result = new ArrayList<Integer>();

        boolean isAdded = false;

        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Holds the runtime class name of tm, which hasIntParamMethod loads and scans.
        String deviceManufacturer = tm.getClass().getName();
        if (hasIntParamMethod(deviceManufacturer, "getSimState")) {
            // Reads slots 0 and 1. A slot whose reflective call fails adds -1 instead of being
            // skipped, so this branch always yields two entries.
            final int phoneCount = 2;
            isAdded = true;
            for (int i = 0; i < phoneCount; i++) {
                result.add(invokeSimStateMethod(tm, "getSimState", i));
            }
        } else {
            IBinder binder;
            ITelephony asInterface;
            TelephonyManager requestedTelMgrs;
            // index takes the values 1 and 2, so only services named phone1 and phone2 are probed.
            int index = 1;
            int length = 3;
            while (index < length) {
                try {
                    if ((binder = ServiceManager.getService("phone"
                            + String.valueOf(index))) != null
                            && (asInterface = ITelephony.Stub.asInterface(binder)) != null) {
                        requestedTelMgrs =
                                (TelephonyManager) context.getSystemService("phone"
                                        + String.valueOf(index));
                        result.add(requestedTelMgrs.getSimState());
                        // Set once the state is read, so a failed read leaves the default
                        // fallback below in place.
                        isAdded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
            }
        }
        // Reached when neither route added a state. The default TelephonyManager's single state is
        // used.
        if (!isAdded) {
            final TelephonyManager tmngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tmngr.getSimState();
            result.add(simState);
        }

        return result;
    }

    /**
     * Invokes methodName(int) on tm's class. Returns -1 if the call throws or returns null,
     * otherwise the result parsed from its string form.
     */
    private static int invokeSimStateMethod(TelephonyManager tm, String methodName, int phoneId) {
        int simState = -1;
        try {
            Method cmdMethod =
                    Class.forName(tm.getClass().getName()).getMethod(methodName, int.class);
            Object result = cmdMethod.invoke(tm, phoneId);
            if (result != null) {
                simState = Integer.parseInt(result.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return simState;
    }

    /**
     * True when the named class itself declares a method whose name contains methodName and whose
     * first parameter is int. Inherited methods are not scanned. A method such as
     * getSimStateForSlot(int) also matches. A null argument or an unloadable class gives false.
     */
    public static boolean hasIntParamMethod(String className, String methodName) {
        boolean hasMethod = false;
        if (className == null || methodName == null) {
            return hasMethod;
        }
        try {
            Class<?> abstractTelephonyManagerClass = Class.forName(className);

            Class<?>[] paramTypes = new Class[] {
                int.class,
            };

            Method[] methods = abstractTelephonyManagerClass.getDeclaredMethods();
            // The scan order does not change the result, because the loop only stops at the first
            // match.
            for (int i = methods.length - 1; i >= 0; i--) {
                String name = methods[i].getName();
                if (!name.contains(methodName)) {
                    continue;
                }
                Class<?>[] onlyParamTypes = methods[i].getParameterTypes();
                if (onlyParamTypes.length <= 0) {
                    continue;
                }
                if (onlyParamTypes[0].equals(paramTypes[0])) {
                    hasMethod = true;
                    break;
                }
                // A matching method with another first parameter type does not count.
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasMethod;
    }

    /**
     * 锁屏是否加锁
     *
     * @return
     */
    public static boolean isSecureLocked(Context context) {
        int securityLevel = getSecurityLevel(context);

        // True for levels 2 to 6, or whenever isKeyguardSecure reports a secure keyguard even at
        // level 0 or 1.
        return !(securityLevel == 0 || securityLevel == 1) || isKeyguardSecure(context);

    }

    /**
     * 锁屏启动的条件
     *
     * @param mContext
     * @return
     */
    public static boolean isLockerEnabled(Context mContext) {
        // All three must hold. The checks run left to right and stop at the first false one.
        return LockScreenUtils.isSecureLocked(mContext) &&
                LockerSecurityPolicy.isSupported(mContext) &&
                LockerSecurityPolicy.isEnabled(mContext);
    }

}
