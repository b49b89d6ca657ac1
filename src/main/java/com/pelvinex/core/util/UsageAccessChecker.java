/*
 * Reports whether this app holds usage-stats access by asking AppOpsManager for the
 * OPSTR_GET_USAGE_STATS mode of the app's own uid and package. Both methods report a null context
 * or a pre-Lollipop device as granted, and a missing own package as denied. They differ only in
 * that hasUsageAccessSafe also turns any RuntimeException from the lookup into false instead of
 * letting it reach the caller.
 */
package com.pelvinex.core.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class UsageAccessChecker {

    @SuppressLint("NewApi")
    public static boolean hasUsageAccess(Context context) {
        // A null context reports access as granted, so the caller cannot tell it apart from a real
        // grant.
        if (context == null) {
            return true;
        }
        boolean hasUsageGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int mode = AppOpsManager.MODE_DEFAULT;
            try{
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOps = (AppOpsManager) context
                        .getSystemService(Context.APP_OPS_SERVICE);
                // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts as
                // granted, so MODE_DEFAULT, MODE_IGNORED or MODE_ERRORED all give false.
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }catch (PackageManager.NameNotFoundException e){
                return false;
            }

            hasUsageGranted = (mode == AppOpsManager.MODE_ALLOWED);
        }else{
            // Below API 21 there is no usage-stats app op to check, so access is reported as
            // granted.
            hasUsageGranted = true;
        }

        return hasUsageGranted;
    }

    @SuppressLint("NewApi")
    public static boolean hasUsageAccessSafe(Context context) {
        if (context == null) {
            return true;
        }
        boolean hasUsageGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int mode = AppOpsManager.MODE_DEFAULT;
            try{
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOps = (AppOpsManager) context
                        .getSystemService(Context.APP_OPS_SERVICE);
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }catch (PackageManager.NameNotFoundException e){
                return false;
            } catch (RuntimeException re){
                re.printStackTrace();
                return false;
            }

            hasUsageGranted = (mode == AppOpsManager.MODE_ALLOWED);
        }else{
            hasUsageGranted = true;
        }

        return hasUsageGranted;
    }
}
