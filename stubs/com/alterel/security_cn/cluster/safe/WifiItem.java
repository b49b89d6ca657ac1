// Stand-in for the host app's security module: a saved Wi-Fi network as the scanner lists it. A marked
// network is risky and picked for removal; a frequently used one is preferred.
package com.alterel.security_cn.cluster.safe;

import android.net.wifi.WifiConfiguration;

public interface WifiItem extends WifiRiskItem {

    boolean isMarked();

    void setMarked(boolean marked);

    boolean isFrequentlyUsed();

    String getKey();

    boolean isConnected();

    long getLastTime();

    String getSsid();

    WifiConfiguration getConfig();

    @Override
    default WifiConfiguration getConfiguration() {
        return getConfig();
    }

    @Override
    default boolean isSelected() {
        return isMarked();
    }

    @Override
    default boolean isRisky() {
        return isMarked();
    }

    @Override
    default boolean isPreferred() {
        return isFrequentlyUsed();
    }

    @Override
    default long getTimestamp() {
        return getLastTime();
    }

    @Override
    default String getName() {
        return getSsid();
    }
}
