// Stand-in for the host app's security module: a saved Wi-Fi network the user can pick for removal.
package com.alterel.security_cn.cluster.safe;

import android.net.wifi.WifiConfiguration;

public interface WifiConfigItem {

    WifiConfiguration getConfiguration();

    boolean isSelected();
}
