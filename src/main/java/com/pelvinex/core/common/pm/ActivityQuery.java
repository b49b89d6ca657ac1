package com.pelvinex.core.common.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the package manager for the activities that answer an intent; an empty list when there is
 * no context or the query fails.
 */
public class ActivityQuery {
    public static List<ResolveInfo> queryActivities(Context context, Intent intent) {
        List<ResolveInfo> result = null;
        if (context != null && intent != null) {
            try {
                result = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            } catch (RuntimeException e) {
                result = null;
            }
        }
        return result == null ? new ArrayList<ResolveInfo>() : result;
    }
}
