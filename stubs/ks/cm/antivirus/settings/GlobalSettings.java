// Stand-in for the host app's global settings: the Wi-Fi risk count and the last seen Wi-Fi signal level
// (-1 when there is no Wi-Fi signal), kept in preferences.
package ks.cm.antivirus.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cms.safe.bridge.AppContextProvider;

public class GlobalSettings {
    private static final String PREFS = "host_global_settings";
    private static final String KEY_RISK_COUNT = "wifi_risk_count";
    private static final String KEY_SIGNAL_LEVEL = "wifi_signal_level";
    private static final int SIGNAL_LEVELS = 5;

    private static GlobalSettings sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private GlobalSettings(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized GlobalSettings getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalSettings(AppContextProvider.getContext());
        }
        return sInstance;
    }

    public void setRiskCount(int count) {
        mPrefs.edit().putInt(KEY_RISK_COUNT, count).apply();
    }

    public int getSignalLevel() {
        return mPrefs.getInt(KEY_SIGNAL_LEVEL, -1);
    }

    public void refreshWifiState() {
        int level = -1;
        WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.isWifiEnabled()) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null && info.getNetworkId() != -1) {
                level = WifiManager.calculateSignalLevel(info.getRssi(), SIGNAL_LEVELS);
            }
        }
        mPrefs.edit().putInt(KEY_SIGNAL_LEVEL, level).apply();
    }
}
