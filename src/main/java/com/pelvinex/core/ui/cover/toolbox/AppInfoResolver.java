package com.pelvinex.core.ui.cover.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Finds the launcher activity of a package, or null when it has none.
 */
public final class AppInfoResolver {

    private AppInfoResolver() {
    }

    public static ActivityInfo resolve(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        try {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            return info != null ? info.activityInfo : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
