package com.pelvinex.core.configmanager;

import android.content.Context;

import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * Scene values of the open guide, in the ServiceConfigManager preferences file.
 */
public class SceneConfigStore {
    private static ServiceConfigManager store() {
        Context context = LockerPlatformManager.getInstance().getApplicationContext();
        return ServiceConfigManager.getInstanse(context);
    }

    public static int getInt(String key, int defValue) {
        return store().getIntValue(key, defValue);
    }

    public static void putInt(String key, int value) {
        store().setIntValue(key, value);
    }
}
