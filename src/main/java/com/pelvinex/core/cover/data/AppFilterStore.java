package com.pelvinex.core.cover.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Telephony;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The apps whose notifications the user can choose to see on the lock screen: messaging apps
 * (including the default SMS app) and mail apps, as the system lists them. query() gives the
 * kind of app, or null for any other package.
 */
public class AppFilterStore {
    public static final String KIND_MESSAGING = "messaging";
    public static final String KIND_EMAIL = "email";

    private static final AppFilterStore INSTANCE = new AppFilterStore();

    private Map<String, String> entries;

    private AppFilterStore() {
    }

    public static AppFilterStore getInstance() {
        return INSTANCE;
    }

    public synchronized String query(String packageName) {
        if (packageName == null) {
            return null;
        }
        if (entries == null) {
            entries = load(LockerPlatformManager.getInstance().getApplicationContext());
        }
        return entries.get(packageName);
    }

    public synchronized void reload() {
        entries = null;
    }

    private static Map<String, String> load(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        collect(context, Intent.CATEGORY_APP_EMAIL, KIND_EMAIL, map);
        collect(context, Intent.CATEGORY_APP_MESSAGING, KIND_MESSAGING, map);
        try {
            String sms = Telephony.Sms.getDefaultSmsPackage(context);
            if (sms != null) {
                map.put(sms, KIND_MESSAGING);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private static void collect(Context context, String category, String kind, Map<String, String> map) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(category);
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : infos) {
                if (info.activityInfo != null && info.activityInfo.packageName != null) {
                    map.put(info.activityInfo.packageName, kind);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
