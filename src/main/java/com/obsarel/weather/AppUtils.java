package com.obsarel.weather;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Device and network facts the weather requests carry.
 */
public class AppUtils {

    public static class DeviceInfo {

        public static String appVersion(Context context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                return "";
            }
        }

        public static String deviceModel(Context context) {
            return Build.MODEL == null ? "" : Build.MODEL;
        }
    }

    public static class UrlParams {

        public static String encode(String value) {
            if (value == null) {
                return "";
            }
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return value;
            }
        }

        public static String locale() {
            return encode(Locale.getDefault().toString());
        }

        public static String language() {
            return encode(Locale.getDefault().getLanguage());
        }

        public static String timeZone() {
            return encode(TimeZone.getDefault().getID());
        }
    }

    public static class NetworkChecker {

        public static boolean isNetworkAvailable(Context context) {
            if (context == null) {
                return false;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
