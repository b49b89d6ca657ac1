package com.cmcm.toupai.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.cm.gags.common.ContextProvider;

import java.util.Locale;

/**
 * The public parameters of every video request: language, network, device and app.
 */
public class RequestParams {
    public static String getLanguage() {
        Locale l = Locale.getDefault();
        return l.getLanguage() + "_" + l.getCountry();
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) ContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getAid() {
        String id = Settings.Secure.getString(ContextProvider.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getApiLevel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static int getMcc() {
        Configuration c = ContextProvider.getContext().getResources().getConfiguration();
        return c.mcc;
    }

    public static int getMnc() {
        Configuration c = ContextProvider.getContext().getResources().getConfiguration();
        return c.mnc;
    }
}
