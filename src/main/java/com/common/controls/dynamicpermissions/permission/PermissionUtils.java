package com.common.controls.dynamicpermissions.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.cms.plugin.locker.R;

import java.util.ArrayList;

/**
 * A permission the system no longer asks for (the user chose not to be asked again) is granted
 * in the app's page of the system settings: the page is opened with a guide on top naming the
 * permission.
 */
public class PermissionUtils {
    public static void requestPermission(Activity activity, String permission) {
        if (activity == null || permission == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);

        String name = getPermissionLabel(activity.getPackageManager(), permission);
        ArrayList<String> tips = new ArrayList<String>();
        tips.add(activity.getString(R.string.r2plugin_permission_guide_tip, name));
        ArrayList<String> names = new ArrayList<String>();
        names.add(name);
        Bundle extras = new Bundle();
        extras.putString("key_tips_title", activity.getString(R.string.r2plugin_permission_guide_title));
        extras.putStringArrayList("key_tips_content", tips);
        extras.putStringArrayList("key_permission_names", names);
        SystemSettingGuideActivity.start(activity, extras);
    }

    private static String getPermissionLabel(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            CharSequence label = info.loadLabel(pm);
            if (label != null) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // an unknown permission is named by its own name
        }
        return permission.substring(permission.lastIndexOf('.') + 1);
    }
}
