// Stand-in for the host app's utilities: network type and probability draws.
package ks.cm.antivirus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cms.safe.bridge.AppContextProvider;

import java.util.Random;

public class CommonUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static final Random sRandom = new Random();

    /** 1 for Wi-Fi, 2 for mobile data, 0 when not connected. */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContextProvider.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * True with the given percent chance (0..100); defValue when the percent is out of range.
     */
    public static boolean hitProbability(int percent, boolean defValue) {
        if (percent < 0 || percent > 100) {
            return defValue;
        }
        return sRandom.nextInt(100) < percent;
    }
}
