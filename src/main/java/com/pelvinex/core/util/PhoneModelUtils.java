/*
 * Answers questions about the device model and ROM version, and checks or opens the
 * floating-window (overlay) permission. Most predicates read Build fields or system properties
 * such as ro.build.version.emui, ro.build.version.opporom and ro.vivo.os.build.display.id, then
 * match prefixes, substrings or regexes. They keep no state and can be called in any order. The
 * permission checks ask AppOpsManager.checkOp, partly through reflection, about the op in
 * OP_SYSTEM_ALERT_WINDOW, and most of them report false when the lookup throws. The open methods
 * hand off to OppoSettingsUtils to launch a settings page and then post a follow-up runnable after
 * a fixed delay, so they need a thread with a Looper.
 */
package com.pelvinex.core.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cm.plugin.locker.plugin.LockerHostCommanderInteractor;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.cms.plugin.locker.R;
import com.common.device.DeviceUtil;
import com.common.device.VivoPermissionChecker;
import com.common.controls.dialog.CommonDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PhoneModelUtils {
    private static final String[] PhoneModePkgS = new String[] {
            "Xiaomi:MI 3",// 小米3
            "Xiaomi:MI 3W",// 小米3
            "samsung:SM-G9250",//三星
    };

    /**
     * Bit 27 of ApplicationInfo.flags, which isWindowAlterCloseByMIUIV5 tests when SDK_INT is
     * below 19.
     */
    private static final int FLAG_SHOW_FLOATING_WINDOW = 1 << 27;
    /**
     * Bit 25 of ApplicationInfo.flags, which isWindowAlterCloseByMIUIV5 tests from SDK 19 on; a
     * clear bit means the window is reported closed.
     */
    private static final int FLAG_SHOW_FLOATING_WINDOW_GT_V19 = 1 << 25; // 手机版本4.4及以上，小窗口弹出权限标志有所变化

    /**
     * Dotted reference version that isAddWindowManagerOnMIUIV5 compares against segment by
     * segment.
     */
    private static final String AddWindowManagerVer = "3.3.29"; //开启MIUI新版本开启小窗口的模块化方法的版本

    public static boolean isMiui() {
        return DeviceUtil.isMiui();
    }

    public static boolean isMiuiV5() {
        // Exact match on the integer version from DeviceUtil, so 5 is true and 6 is false.
        return DeviceUtil.getMiuiVersion() == 5;
    }

    public static boolean isMiuiV8AndAbove() {
        return DeviceUtil.getMiuiVersion() >= 8;
    }

    public static boolean isSingleMiuiV5() {
        return DeviceUtil.getMiuiVersion() == 5;
    }

    public static boolean isSingleMiuiV6() {
        return DeviceUtil.getMiuiVersion() == 6;
    }

    public static boolean isSingleMiuiV7() {
        return DeviceUtil.getMiuiVersion() == 7;
    }

    public static boolean isSingleMiuiV8() {
        return DeviceUtil.getMiuiVersion() == 8;
    }

    public static boolean isSingleMiuiV10() {
        return DeviceUtil.getMiuiVersion() == 10;
    }

    public static boolean isSingleMiuiV6or7or8() {
        int version = DeviceUtil.getMiuiVersion();
        // Inclusive range: versions 6, 7 and 8 give true, while 5 and 9 give false.
        return version >= 6 && version <= 8;
    }

    public static boolean isAsus(){
        String model = Build.MODEL;
        // Case-sensitive substring test, so a model containing "asus_" in lower case does not
        // match; DEVICE is tried as a second chance.
        if(!TextUtils.isEmpty(model) && model.contains("ASUS_")){
            return true;
        }
        String device = Build.DEVICE;
        if(!TextUtils.isEmpty(device) && device.contains("ASUS_")){
            return true;
        }
        return false;
    }

    /**
     * 判断权限是否启用
     * @param ctx
     * @param uid
     * @param pkgName
     * @return (true未启用，false已启用)
     */
    public static boolean invokeCheckOpMethod(Context ctx, int uid, String pkgName) {
        // Stays false unless checkOp actually runs, so any reflection failure reads as "permission
        // enabled".
        boolean booleRet = false;
        try {
            // Everything below goes through reflection: the APP_OPS_SERVICE name,
            // getSystemService, MODE_ALLOWED and checkOp are all looked up at runtime.
            Class<?> clazzContext = Class.forName("android.content.Context");

            Field fld = clazzContext.getDeclaredField("APP_OPS_SERVICE");
            fld.setAccessible(true);
            // The field is static, so the object passed to get is ignored; a non-String result
            // skips the whole check and leaves false.
            Object obj = fld.get(clazzContext);
            if (obj instanceof String) {
                String strAppOps = (String) obj;
                Method mtdGetSystemService = clazzContext.getMethod(
                        "getSystemService", new Class[] { String.class });
                Object appops = mtdGetSystemService.invoke(ctx,
                        new Object[] { strAppOps });

                Class<?> clazzAppOpsManager = Class
                        .forName("android.app.AppOpsManager");
                Field fldModeAllow = clazzAppOpsManager
                        .getDeclaredField("MODE_ALLOWED");
                fldModeAllow.setAccessible(true);
                int MODE_ALLOWED = fldModeAllow.getInt(clazzAppOpsManager);

                Method method = clazzAppOpsManager.getMethod("checkOp",
                        new Class[] { int.class, int.class, String.class });
                // The int op code is OP_SYSTEM_ALERT_WINDOW, and uid and pkgName come from the
                // caller, typically the app's own ApplicationInfo.uid.
                int result = ((Integer) method.invoke(appops, new Object[] {
                        OP_SYSTEM_ALERT_WINDOW, uid, pkgName })).intValue();
                // Any mode other than MODE_ALLOWED (ignored, errored, default) counts as closed
                // and gives true.
                booleRet = (result != MODE_ALLOWED);
            }
        } catch (Exception e) {
        }
        return booleRet;
    }

    /**
        *        小窗口权限是否被关闭
        *
        */
     public static boolean isWindowAlertCloseByAbove19() {
         // Uses the platform application context and Binder.getCallingUid(); called outside a
         // binder transaction, that is this process's own uid.
         Context context = LockerPlatformManager.getInstance().getApplicationContext();
         String pkg = context.getPackageName();
         return isWindowAlertCloseByAbove19(context, android.os.Binder.getCallingUid(), pkg);
     }

     /**
      *      SDK 20 及以上通过 checkOp 判断小窗口权限是否被关闭
      * @param pkgName
      * @param uid
      * @return
      */
     private static boolean isWindowAlertCloseByAbove19(Context ctx, int uid, String pkgName){
         boolean isClosedByMiuiV6 = false;

         // Below SDK 20 (KITKAT_WATCH) no check is made and false ("not closed") is returned.
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH){
             return isClosedByMiuiV6;
         } else {
             try {
                 AppOpsManager mAppOps = (AppOpsManager)ctx.getSystemService(Context.APP_OPS_SERVICE);
                 // checkOp with an int op is looked up reflectively, while AppOpsManager itself is
                 // obtained directly; a throw is logged and leaves false.
                 Method mtd = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
                 Object result = mtd.invoke(mAppOps, OP_SYSTEM_ALERT_WINDOW, uid, pkgName );
                 int resultCode = (Integer) result;
                 // True for every mode except MODE_ALLOWED, the same rule invokeCheckOpMethod
                 // uses.
                 isClosedByMiuiV6 = (resultCode != AppOpsManager.MODE_ALLOWED);
             } catch (Exception e) {
                 Log.d("ny", "checkOp() e = "+e.getMessage());
             }

             Log.d("ny", "checkOp() isClosedByMiuiV6 = "+ isClosedByMiuiV6);
             return isClosedByMiuiV6;
         }
     }

    /**
     * MIUI 5 小窗口开启检测
     * <p>
     * true: 小窗口权限未开启
     */
    public static boolean isWindowAlterCloseByMIUIV5() {
        // Returns false right away when the ROM is not the one isMiui detects, or when the package
        // lookup throws NameNotFoundException.
        if (isMiui()) {

            Context context = LockerPlatformManager.getInstance().getApplicationContext();
            String pkg = context.getPackageName();
            ApplicationInfo appInfo;
            try {
                appInfo = context.getPackageManager().getPackageInfo(pkg, 0).applicationInfo;

                // 如果是MIUI V6，进行MIUI V6判断
                if(DeviceUtil.isMiuiV6()){
                    return invokeCheckOpMethod(context, appInfo.uid, pkg);
                }

                boolean result = false;
                // From SDK 19 on, bit 25 is tested, otherwise bit 27; for example, flags with bit
                // 25 clear on SDK 21 give true (closed).
                if (Build.VERSION.SDK_INT >= 19) {
                    // 判断是否开启小窗口,
                    result = ((appInfo.flags & FLAG_SHOW_FLOATING_WINDOW_GT_V19) == 0);
                } else {
                    result = ((appInfo.flags & FLAG_SHOW_FLOATING_WINDOW) == 0);
                }

                return result;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return false;
    }

    /**
     * 判断是否开启浮窗权限
     *
     * @return
     */
    public static boolean checkFloatPermission(Context context) {
        // Version ladder: below 19 the permission is assumed granted; 19 to 22 use reflective
        // checkOp; 23 to 25 use Settings.canDrawOverlays; 26 and up use checkOpNoThrow. Failures
        // in the reflective path end at the final false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class<?> clazzContext = Class
                        .forName("android.content.Context");

                Field fld = clazzContext.getDeclaredField("APP_OPS_SERVICE");
                fld.setAccessible(true);
                Object obj = fld.get(clazzContext);
                if (obj instanceof String) {
                    String strAppOps = (String) obj;
                    Method mtdGetSystemService = clazzContext.getMethod(
                            "getSystemService", new Class[] { String.class });
                    Object appops = mtdGetSystemService.invoke(context,
                            new Object[] { strAppOps });

                    Class<?> clazzAppOpsManager = Class
                            .forName("android.app.AppOpsManager");
                    Field fldModeAllow = clazzAppOpsManager
                            .getDeclaredField("MODE_ALLOWED");
                    fldModeAllow.setAccessible(true);

                    Method method = clazzAppOpsManager.getMethod("checkOp",
                            new Class[] { int.class, int.class, String.class });
                    // Uses Binder.getCallingUid() and the context's package; the result is true
                    // only when the mode equals MODE_ALLOWED.
                    int result = ((Integer) method.invoke(appops, new Object[] {
                            OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName() })).intValue();
                    return result == fldModeAllow.getInt(clazzAppOpsManager);
                }
            } catch (Exception e) {

            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager != null) {
                // Uses the string op and this process's uid; checkOpNoThrow reports errors as a
                // mode rather than throwing.
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
                // Both MODE_ALLOWED and MODE_IGNORED return true here, so only the remaining modes
                // read as not granted.
                return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
            }
        }else {
            // Reached only for SDK 23 to 25, the gap between the M and O branches.
            return Settings.canDrawOverlays(context);
        }
        return false;
    }

    /**
     * 是否 小窗口
     * @return
     */
    public static boolean isWindowAlterClose() {
        // Short-circuits: the EMUI check runs only when the MIUI check returns false.
        return isWindowAlterCloseByMIUIV5() ||  isWindowAlterCloseByHUAWEI() ;
    }




    /**
     * 华为 EMUI 小窗口权限检测
     *
     * true： 窗口权限未开启
     */
    public static boolean isWindowAlterCloseByHUAWEI() {
        // Only isEMUI2, isEMUI3 and isEMUI4x ROMs are checked; any other ROM, or a missing
        // package, gives false.
        if (isEMUI2() || isEMUI3() || isEMUI4x()) {
            Context context = LockerPlatformManager.getInstance().getApplicationContext();
            String pkg = context.getPackageName();
            ApplicationInfo appInfo;
            try {
                appInfo = context.getPackageManager().getPackageInfo(pkg, 0).applicationInfo;
                // Passes the app's own uid from ApplicationInfo, so true means the op mode is
                // anything but MODE_ALLOWED.
                return invokeCheckOpMethod(context, appInfo.uid, pkg);

            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return false;
    }
    /***
     *
     * 华为 EMUI 小窗口权限检测（一键加强保护流程）
     * @return
     */
    public static boolean isWindowAlterCloseByHUAWEIForOneKeyPermission() {
        // Same gating and result as isWindowAlterCloseByHUAWEI: true means the op is not
        // MODE_ALLOWED for this package.
        if (isEMUI2() || isEMUI3() || isEMUI4x()) {
            Context context = LockerPlatformManager.getInstance().getApplicationContext();
            String pkg = context.getPackageName();
            ApplicationInfo appInfo;
            try {
                appInfo = context.getPackageManager().getPackageInfo(pkg, 0).applicationInfo;
                return invokeCheckOpMethod(context, appInfo.uid, pkg);

            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return false;
    }

    /**
     * 是否华为 emui 2.3
     *
     * @return true if huawei emui 2.3
     */
    public static boolean isEMUI2() {
        // The default string is returned when the property is unset, so it never equals the target
        // and the DISPLAY clause decides.
        String property = SystemProperties.get("ro.build.version.emui",
                "unkonw");
        // The grouping is a || (b && c): an exact property match is enough by itself, while the
        // DISPLAY substring also needs the BRAND literal, compared ignoring case.
        if((property!=null && property.equalsIgnoreCase("EmotionUI_2.3"))
                || (Build.DISPLAY.contains("EMUI2.3")) && "Huawei".equalsIgnoreCase(Build.BRAND)){
            return true;
        }
        return false;
    }

    /**
     * 是否华为 emui 2.3   不包含普通emui2.0
     *
     * @return true if huawei emui 2.3
     */
    public static boolean isEMUI2_3() {
        // Looks only at Build.DISPLAY and BRAND and never reads the emui property.
        if ((Build.DISPLAY.contains("EMUI2.3")) && "Huawei".equalsIgnoreCase(Build.BRAND)) {
            return true;
        }
        return false;
    }

    /**
     * 是否华为emui 3
     *
     * @return true if huawei emui 3
     */
    public static boolean isEMUI3() {
        // Prefix match, so "EmotionUI_3.0" and "EmotionUI_3.1" both give true, and the unset
        // default gives false.
        return SystemProperties.get("ro.build.version.emui", "unkonw").startsWith("EmotionUI_3");

    }

    /**
     * 是否华为emui 3.1
     *
     * @return true if huawei emui 3>=.1
     */
    public static boolean isEMUI3_1() {
        // Prefix "EmotionUI_3.1", so "EmotionUI_3.1.2" matches and "EmotionUI_3.0" does not.
        return SystemProperties.get("ro.build.version.emui", "unkonw").startsWith("EmotionUI_3.1");

    }


    public static boolean isHuawei() {
        String brand = android.os.Build.BRAND;
        // Case-sensitive substring on BRAND, unlike the case-insensitive brand test in isEMUI2.
        if (brand != null && brand.contains("Huawei")) {
            return true;
        }
        return false;
    }

    public static boolean isOppo() {
        String brand = Build.BRAND;
        // Case-sensitive substring test on BRAND.
        if (brand != null && brand.contains("OPPO")) {
            return true;
        }
        return false;
    }

    /**
     * 是否三星手机
     *
     * @return
     */
    public static boolean isSAMSUNG() {
        String brand = Build.BRAND;
        // Case-sensitive substring test on BRAND, in lower case.
        if (brand != null && brand.contains("samsung")) {
            return true;
        }
        return false;
    }

    public static boolean isSamsungGTN7102() {
        String model = Build.MODEL;
        // Whole-model match ignoring case.
        if (model != null && model.equalsIgnoreCase("GT-N7102")) {
            return true;
        }
        return false;
    }

    public static boolean isSamsungNote4() {
        String model = Build.MODEL;
        if (model != null && model.equalsIgnoreCase("SM-N9100")) {
            return true;
        }
        return false;
    }

    public static boolean isCoolpad() {
        String brand = Build.BRAND;
        // Case-sensitive substring test on BRAND.
        if (brand != null && brand.contains("Coolpad")) {
            return true;
        }
        return false;
    }

    // 5.x的挂钩判断方法
    public static boolean isFlyme5X() {
        String version5 = "Flyme OS 5.\\d{1,2}.\\d{1,2}.*";
        String version5_1 = "Flyme 5.\\d{1,2}.\\d{1,2}.*";
        String displayId = Build.DISPLAY;
        if (displayId.matches(version5) || (displayId.matches(version5_1))) {
            return true;
        }
        return false;
    }

    public static boolean isFlyme5XNewSpring() {
        // 5.6.2.1 新春特别版
        return android.os.Build.DISPLAY.indexOf("5.6.2.1 beta 新春特别版") > 0;
    }

    // 4.x的挂钩判断方法
    public static boolean isFlyme4X() {
        // Same pattern shape as isFlyme5X, for 4.x display strings that carry the "Flyme OS "
        // prefix.
        String version4 = "Flyme OS 4.\\d{1,2}.\\d{1,2}.*";
        String displayId = Build.DISPLAY;
        if (displayId.matches(version4)) {
            return true;
        }
        return false;
    }
    public static boolean isFlyme6X() {
        // 6.2.5.136
        String version6 = "Flyme 6.\\d{1,2}.\\d{1,2}.*";
        String displayId = Build.DISPLAY;
        if (displayId.matches(version6)) {
            return true;
        }
        return false;
    }
    /**
     * securityVer > 3
     * @return
     */
    public static boolean isMiuiV8WithSecurityVer3Above() {
        // Needs DeviceUtil.isMiuiV8 and a version code of that package strictly above 3.
        return DeviceUtil.isMiuiV8() && OppoSettingsUtils.getPackageVersionCode("com.miui.securitycore")>3;
    }

    /**
     * ViVo 机型是否需要弹出引导打开屏幕保护的弹窗
     * @return
     */
    public static boolean isVivoNeedGuideScreenPerm() {
        // Only hosts whose version passes isSupportGuideVivoDisplay are checked; other hosts
        // always give false.
        if (isSupportGuideVivoDisplay()) {
            // 读取数据库权限
            if (VivoPermissionChecker.canQueryPermission(LockerApplication.getContext())
                    && VivoPermissionChecker.isDisplayPermissionClosed()) {
                return true;
            } else if (VivoPermissionChecker.needGuideDisplayPermission(LockerApplication.getContext())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持引导打开Vivo屏幕显示权限
     *
     * @return true if support
     */
    private static boolean isSupportGuideVivoDisplay() {
        int hostIntVersion = LockerHostCommanderInteractor.getHostIntVersion();
        // Strictly greater, so a host that reports exactly SUPPORT_DISPLAY_VERSION is not
        // supported.
        if (hostIntVersion > SUPPORT_DISPLAY_VERSION) {
            return true;
        }
        return false;
    }

    public static final int SUPPORT_DISPLAY_VERSION = 40101021;

    /**
     * OPPO OS 3.0 及以后版本
     * @return
     */
    public static boolean isOppo3_0AndAbove() {
        // Lower-cased prefix test, so "V3.0" and "v3.1" both match, while an unset property (the
        // empty default) never does.
        return SystemProperties.get("ro.build.version.opporom", "").toLowerCase().startsWith("v3");
    }

    /**
     * 是否乐视
     *
     * @return
     */
    public static boolean isLetvOS() {
        // Reads ro.product.brand and compares it ignoring case.
        return SystemProperties.get("ro.product.brand", "").equalsIgnoreCase("Letv");
    }

    /**
     * OS 2.5 及以上版本判断（ro.vivo.os.build.display.id =  Funtouch OS_2.5）
     * @return
     */
    public static boolean isFuntouchOS2_5Above(){
        String displayId = getFuntouchOSFlag();
        // Substring tests on the lower-cased id: "Funtouch OS_2.6" and "Funtouch OS_2.5.1" give
        // true, and "Funtouch OS_2.0" gives false.
        if (!TextUtils.isEmpty(displayId)) {
            if (!TextUtils.isEmpty(displayId) && (displayId.toLowerCase().contains("os_2.6") ||
            		displayId.toLowerCase().contains("os_2.5.1") ||
                    displayId.toLowerCase().contains("os_2.5"))) {
                return true;
            }
        }
        return false;
    }
    /**
     * 是否OS 1.1  vivo X3t
     * @return
     */
    public static boolean isFunTouchOs_1_1And_Vivo_X3t() {
        String model = Build.MODEL;
        String displayId = getFuntouchOSFlag();
        // Both values must be non-empty and must equal the literals ignoring case;
        // getFuntouchOSFlag returns "" when the property is missing.
        return !model.isEmpty() && !displayId.isEmpty()
                && model.equalsIgnoreCase("vivo X3t")
                && displayId.equalsIgnoreCase("Funtouch OS_1.1");
    }
    public static String getFuntouchOSFlag() {
        // Empty string is the default, so callers test for emptiness before matching.
        return getSystemProperty("ro.vivo.os.build.display.id", "");
    }

    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // Calls SystemProperties.get reflectively. Because get is static, the receiver c is
            // ignored. The listed reflection failures leave defaultValue as the result.
            Class<?> c = Class.forName("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {String.class, String.class};
            @SuppressWarnings("unchecked")
            Method get = c.getMethod("get", paramTypes);
            //参数
            Object[] params = {key, defaultValue};
            value = (String) (get.invoke(c, params));

        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException ie) {
        }
        return value;
    }
    /**
     * OPPO OS 3.1 及以后版本
     * @return
     */
    public static boolean isOppo3_1AndAbove() {
        // Prefix "v3.1" after lower-casing, so "V3.1.0" matches and "v3.0" does not.
        return SystemProperties.get("ro.build.version.opporom", "").toLowerCase().startsWith("v3.1");
    }

    /**
     * OPPO OS 5.0
     * @return
     */
    public static boolean isOppo5_0() {
        return SystemProperties.get("ro.build.version.opporom", "").toLowerCase().startsWith("v5");
    }

    /**
     * OPPO OS 2.1 版本
     * @return
     */
    public static boolean isOppo2_1() {
        return SystemProperties.get("ro.build.version.opporom", "").toLowerCase().startsWith("v2.1");
    }

    /**
     * OPPO OS 2.0 及以后版本
     * @return
     */
    public static boolean isOppo2_0AndAbove() {
        String opporomProperty = SystemProperties.get("ro.build.version.opporom", "").toLowerCase();
        // Accepts the v2, v3 and v4 prefixes, so "v5.0" gives false.
        return opporomProperty.startsWith("v2") || opporomProperty.startsWith("v3") || opporomProperty.startsWith("v4");
    }

    /**
     * OPPO OS 1.4.0
     *
     * @return
     */
    public static boolean isOppo1_4_0() {
        return SystemProperties.get("ro.build.version.opporom", "").toLowerCase().startsWith("v1.4.0");
    }

    /**
     * OPPO OS 2.0
     * @return
     */
    public static boolean isOppo2() {
        return SystemProperties.get("ro.build.version.opporom", "").toLowerCase().startsWith("v2");
    }

    public static boolean isZenfone2() {
        // Manufacturer is compared ignoring case, and the model must then equal one of the four
        // listed codes ignoring case.
        if(Build.MANUFACTURER.equalsIgnoreCase("asus")){
            String[] models = new String[] {
                    "ASUS_Z008D",
                    "ASUS_Z008S",
                    "ASUS_Z00AD",
                    "ASUS_Z00AS",
                    };

            for (String model : models) {
                if(model.equalsIgnoreCase(Build.MODEL)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否smartisan os
     * @return
     */
    public static boolean isSmartisanOs() {
        String brand = android.os.Build.BRAND;
        // Lower-cased prefix test on BRAND, after making sure it is not empty.
        return !brand.isEmpty() && brand.toLowerCase().startsWith("smartisan");
    }

    /**
     * OS3.x 版本新增无障碍支持
     * @return
     */
    public static boolean isSupportAccessibilityAdvice() {
        // OR of isEmui30To40, isOppo3_0AndAbove and DeviceUtil's ROM list; any one of them is
        // enough.
        return isEmui30To40()  || isOppo3_0AndAbove() || DeviceUtil.isAccessibilityAdviceRom();
    };
    /**
     * EMUI3.x  版本 新增无障碍支持，
     *
     * @return
     */
    public static boolean isEmui30To40() {
        return isEMUI3() || isEMUI3_1();
    }
    /**
     * Flyme OS 4.x ++
     * @return
     */
    public static boolean isFlyme4_0AndAbove() {
        return isFlyme4X() || isFlyme5X() || isFlyme5XNewSpring();
    }

    public static boolean isSlideUpToUnlockMode() {
        // True when any one of these ROM or brand checks matches; they are evaluated left to right
        // and stop at the first true.
        return DeviceUtil.isSlideUpToUnlockRom() ||
                isFlyme4_0AndAbove() || isSmartisanOs() || isVivoOs() || isCoolpad() || isEMUIAbove3() || isSAMSUNG() || isOppo();
    }

  /**
   * PREDICATE 是否VIVO OS
   * @return
   */
  public static boolean isVivoOs() {
    String funtouchOSFlag = getFuntouchOSFlag();
    if (TextUtils.isEmpty(funtouchOSFlag)) {
      return false;
    }
    // Case-insensitive substring test on the ro.vivo.os.build.display.id value.
    return (funtouchOSFlag.toLowerCase().contains("funtouch"));


  }

    /**
     * 是否 Funtouch OS 3
     * @return
     */
    public static boolean isFuntouchOS3() {
        String displayId = getFuntouchOSFlag();
        // Lower-cased substring "os_3", so "Funtouch OS_3.0" and "Funtouch OS_3.1" both match.
        return !TextUtils.isEmpty(displayId) && !TextUtils.isEmpty(displayId)
                && displayId.toLowerCase().contains("os_3");
    }

    /**
     * 是否 Funtouch OS 4
     * @return
     */
    public static boolean isFuntouchOS4() {
        String displayId = getFuntouchOSFlag();
        if (TextUtils.isEmpty(displayId)) {
            return false;
        }
        return displayId.toLowerCase().contains("os_4");
    }

    /**
     * Funtouch OS 2.0 到 2.5 之间（不含 2.5）
     * @return
     */
    public static boolean isFuntouchOS2_0To2_5() {
        // For example, "Funtouch OS_2.0" passes isFuntouchOS2 and fails isFuntouchOS2_5Above, so
        // it gives true; "Funtouch OS_2.5" gives false.
        return isFuntouchOS2() && !isFuntouchOS2_5Above();
    }

    /**
     * 是否 Funtouch OS 2
     * @return
     */
    public static boolean isFuntouchOS2() {
        String displayId = getFuntouchOSFlag();
        return !TextUtils.isEmpty(displayId) && !TextUtils.isEmpty(displayId)
                && displayId.toLowerCase().contains("os_2");
    }

    /**
     * OS3.x 以下解锁框设置开启
     */
    public static void  openWindowSetting(Context context,boolean openRunSetting) {
        // Opens the settings page first, then schedules WindowSettingRunnable 500 ms later on this
        // thread's Looper. new Handler() throws on a thread that has no Looper.
        OppoSettingsUtils.openWindowSetting(context, context.getPackageName(), openRunSetting);
        Handler handler = new Handler();
        if (handler != null) {
            handler.postDelayed(new WindowSettingRunnable(context), 500);
        }
    }

    /**
     * OS3.x 以下解锁框设置开启
     */
    public static void  openEMUIWindowSetting(Context context,boolean openRunSetting) {
        // Same sequence as openWindowSetting, but it opens the EMUI page and schedules
        // EmuiWindowSettingRunnable.
        OppoSettingsUtils.openEmuiWindowSetting(context, context.getPackageName(), openRunSetting);
        Handler handler = new Handler();
        if (handler != null) {
            handler.postDelayed(new EmuiWindowSettingRunnable(context), 500);
        }
    }

    public static boolean isEMUI(){
        String property = SystemProperties.get("ro.build.version.emui",
                "unkonw");
        // Any value with the "EmotionUI" prefix counts, whatever its version.
        if(property!=null && property.startsWith("EmotionUI")){
            return true;
        }
        return false;
    }

    /**
     * App-ops op code passed to each checkOp call in this class.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * MIUI 版本号与 AddWindowManagerVer 比较，判断是否支持添加小窗口
     *
     * @return
     */
    public static boolean isAddWindowManagerOnMIUIV5() {
        // Starts true, so an unrecognized format, or equal versions, report support. A parse
        // exception keeps whatever value was set before it.
        boolean isClosedByMiuiV6 = true;
        try {
            // When unset, the default text contains letters and does not start with "JLB", so the
            // result stays true.
            String miuiVerStr = SystemProperties.get("ro.build.version.incremental","unkonw");
            if (TextUtils.isEmpty(miuiVerStr)) {
                return false;
            }
            if (hasLetterInStr(miuiVerStr)) {
                if (miuiVerStr.startsWith("JLB")) {
                    // Parses the rest after "JLB" as a float; for example, "JLB21.0" gives 21.0,
                    // which is below 22, so the result is false.
                    float miuiVer = Float.valueOf(miuiVerStr.substring("JLB".length(),miuiVerStr.length()));
                    if (miuiVer < 22.0f) {
                        isClosedByMiuiV6 = false;
                    }
                }
            } else {
                String[] miuiVersStrs = miuiVerStr.split("\\.");
                String[] AddWindowVerStrs = AddWindowManagerVer.split("\\.");
                // Only the shorter common prefix of segments is compared; "3.3" against "3.3.29"
                // matches on both segments and stays true.
                int len = miuiVersStrs.length > AddWindowVerStrs.length ? AddWindowVerStrs.length : miuiVersStrs.length;
                for (int i=0;i<len;i++) {
                    // Segments that are empty or not all digits are skipped, not compared.
                    if (!TextUtils.isEmpty(miuiVersStrs[i]) && TextUtils.isDigitsOnly(miuiVersStrs[i])
                            && !TextUtils.isEmpty(AddWindowVerStrs[i]) && TextUtils.isDigitsOnly(AddWindowVerStrs[i])) {
                        final int miuiVerNumber = Integer.parseInt(miuiVersStrs[i]);
                        final int miuiAddWindowVerNumber = Integer.parseInt(AddWindowVerStrs[i]);
                        // The first differing segment decides. "3.3.2" against "3.3.29" reaches 2
                        // < 29 and gives false; "4.1.1" reaches 4 > 3 and stops with true.
                        if (miuiVerNumber != miuiAddWindowVerNumber) {
                            if (miuiVerNumber < miuiAddWindowVerNumber) {
                                isClosedByMiuiV6 = false;
                            }
                            break;
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        return isClosedByMiuiV6;
    }

    private static boolean hasLetterInStr(String str) {
        boolean result = false;
        if (!TextUtils.isEmpty(str)) {
            for (int i=0;i< str.length();i++) {
                // Character.isLetter also accepts non-ASCII letters; null or empty input gives
                // false.
                if (Character.isLetter(str.charAt(i))) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 打开引导页面
     *
     * @return
     */
    public static boolean openAutoRunSetting(final Context context, View view, boolean openRunSetting) {

        boolean result = false;
        // With no view there is nothing to post the follow-up on, so nothing is opened and false
        // is returned.
        if (view == null) {
            return result;
        }
        int ret;
        if (isMiui()) {
            ret = OppoSettingsUtils.openMiuiAutoRunSetting(context, context.getPackageName(), openRunSetting);
        } else {
            ret = OppoSettingsUtils.openAutoRunSetting(context, context.getPackageName(), openRunSetting);
        }
        // A return of -1 from OppoSettingsUtils means no page was opened. Any other value goes to
        // AutoRunSettingRunnable, which runs 500 ms later through the view's handler.
        if (ret != -1) {
            view.postDelayed(new AutoRunSettingRunnable(ret, context), 500);
            result = true;
        }
        return result;
    }

    /**
     * 是否小米手机
     *
     * @return
     */
    public static boolean isXiaoMi() {
        // Compares the BRAND literal ignoring case; a null BRAND gives false.
        return "xiaomi"
                .equalsIgnoreCase(android.os.Build.BRAND);
    }

    /**
     *
     * @param context
     * @param showAnnotation 是否显示说明弹窗
     * @param uiHandler
     */
    public static void openWindowSettingByOneKey(Context context,boolean showAnnotation,
                                                  Handler uiHandler) {
        // Works only with a Handler bound to the main Looper; otherwise it returns silently
        // without opening anything.
        if(uiHandler == null || uiHandler.getLooper() != Looper.getMainLooper())
            return;

        if(PhoneModelUtils.isOppo5_0()) {//OPPO OS 5.0
            showGuidedAdvancedProtectPermissionDialogWithOrder(context, showAnnotation);
        } else{
            // Branch order matters. A device matching several checks takes the first one: EMUI
            // versions, then the isMiui ROM, then isOppo3_0AndAbove, and last the generic window
            // page.
            if(PhoneModelUtils.isEMUI2() ||
                    PhoneModelUtils.isEMUI3() ||
                    PhoneModelUtils.isEMUI4x() ||
                    PhoneModelUtils.isEMUI8() ||
                    PhoneModelUtils.isEMUI9()) {
                OppoSettingsUtils.openEmuiWindowSetting(context, context.getPackageName(), showAnnotation);
            } else if(PhoneModelUtils.isMiui()) {
                OppoSettingsUtils.openWindowSetting(context, context.getPackageName(), showAnnotation);
            } else if(PhoneModelUtils.isOppo3_0AndAbove()) {
                OppoSettingsUtils.openOppoPermissionSetting(context, showAnnotation);
            }else { // 除了Oppo OS 3.0及以上版本
                OppoSettingsUtils.openWindowSetting(context, context.getPackageName(),
                        showAnnotation);
                // The generic branch returns here, so no follow-up runnable is posted for it.
                return;
            }
            // After an isOppo3_0AndAbove branch this is false, so OneKeyWindowSettingRunnable is
            // posted 650 ms later only after the EMUI or isMiui branch.
            if (!PhoneModelUtils.isOppo3_0AndAbove()) {
                uiHandler.postDelayed(new OneKeyWindowSettingRunnable(context), 650);
            }
        }
    }

    /**
     * OPPO OS 5.0 引导开启权限的弹窗
     */
    private static void showGuidedAdvancedProtectPermissionDialogWithOrder(final Context context, final boolean showAnnotation) {

        // setCancelable(false) means back and outside taps do not close the dialog; the positive
        // button dismisses it and then opens the permission page.
        final CommonDialog commonDialog = new CommonDialog(context, 4);
        // The message resource is formatted with the app name from OppoSettingsUtils.getAppName.
        commonDialog.setMessage(context.getString(R.string.oz, OppoSettingsUtils.getAppName(context)));
        commonDialog.setCancelable(false);
        commonDialog.setPositiveText(R.string.kd);
        commonDialog.setPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                OppoSettingsUtils.openOppoPermissionSetting(context, showAnnotation);
            }
        });
        commonDialog.show();

    }

    /**
     * 是否 EMUI4x
     * @return
     */
    public static boolean isEMUI4x() {
        String property = SystemProperties.get("ro.build.version.emui",
                "unkonw");
        // Prefix "EmotionUI_4", so every 4.x value matches.
        if(property!=null && property.startsWith("EmotionUI_4")){
            return true;
        }
        return false;
    }

    /**
     * 是否华为EMUI5
     *
     * @return
     */
    public static boolean isEMUI5() {
        String property = SystemProperties.get("ro.build.version.emui", "unkonw");
        if (property != null && property.startsWith("EmotionUI_5")) {
            return true;
        }
        return false;
    }

    public static boolean isEMUIAbove3() {
        // True for EMUI 3.x, 4.x or 5.x; versions 8 and 9 are not included.
        return isEMUI3() || isEMUI4x() || isEMUI5();
    }

    public static boolean isEMUIAbove3dot1(){
        // Like isEMUIAbove3, but the 3.x part needs the "EmotionUI_3.1" prefix.
        return PhoneModelUtils.isEMUI3_1() || PhoneModelUtils.isEMUI4x() || PhoneModelUtils.isEMUI5();
    }

    public static boolean isEMUI8() {
        String property = SystemProperties.get("ro.build.version.emui",
                "unkonw");
        if(property!=null && property.startsWith("EmotionUI_8")){
            return true;
        }
        return false;
    }

    public static boolean isEMUI9() {
        String property = SystemProperties.get("ro.build.version.emui",
                "unkonw");
        if(property!=null && property.startsWith("EmotionUI_9")){
            return true;
        }
        return false;
    }

    public static boolean isAboveEMUI8() {
        String property = SystemProperties.get("ro.build.version.emui",
                "unkonw");
        // Only the 8.1, 8.2 and 9 prefixes match, so "EmotionUI_8.0" gives false.
        if(property!=null && (property.startsWith("EmotionUI_8.2") || property.startsWith("EmotionUI_8.1") || property.startsWith("EmotionUI_9"))){
            return true;
        }
        return false;
    }

    public static boolean isCyanogenMod() {
        String dispay = Build.DISPLAY;
        // Prefix test on Build.DISPLAY, after making sure it is not empty.
        return !TextUtils.isEmpty(dispay) && dispay.startsWith("cm_pisces");
    }

    public static String get(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // Reflective SystemProperties.get with a null receiver, because the method is static.
            // Any exception at all returns defaultValue.
            Class<?> c = Class.forName("android.os.SystemProperties");
            //参数类型
            @SuppressWarnings("rawtypes") Class[] paramTypes = {String.class, String.class};
            @SuppressWarnings("unchecked") Method get = c.getMethod("get", paramTypes);
            //参数
            Object[] params = {key, defaultValue};
            value = (String) (get.invoke(null, params));
        } catch (Exception iae) {
        }
        return value;
    }
}
