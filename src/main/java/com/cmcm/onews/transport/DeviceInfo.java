package com.cmcm.onews.transport;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.onews.sdk.NewsSdk;

import java.util.UUID;

/**
 * This install's id for the news reports, made once and kept in shared preferences.
 */
public class DeviceInfo {
    private static final String PREFS = "onews_device";

    public String getUuid() {
        Context context = NewsSdk.INSTAMCE.getAppContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
