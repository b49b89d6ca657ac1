package com.cmcm.notificationlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities from any context; a start from a non-activity context gets a new task. The
 * starting class can be recorded in the intent.
 */
public class ActivityStarter {
    public static final String EXTRA_CALLER_CLASS = "extra_activity_starter_caller";

    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean startActivity(Context context, Intent intent, Class<?> caller) {
        if (intent != null && caller != null) {
            intent.putExtra(EXTRA_CALLER_CLASS, caller.getName());
        }
        return startActivity(context, intent);
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The class recorded by startActivity(Context, Intent, Class), or null.
     */
    public static Class<?> getCallerClass(Intent intent) {
        if (intent == null) {
            return null;
        }
        String name;
        try {
            name = intent.getStringExtra(EXTRA_CALLER_CLASS);
        } catch (Exception e) {
            return null;
        }
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean launchPackage(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && startActivity(context, intent);
    }
}
