/*
 * Asks GlobalSettings to refresh its stored Wi-Fi state.
 */
package ks.cm.antivirus.scan.network;

import ks.cm.antivirus.settings.GlobalSettings;

public class WifiStateRefresher {
    public static void refresh() {
    	GlobalSettings.getInstance().refreshWifiState();
    }
}
