// Stand-in for the host app's security module: a saved Wi-Fi network found in a risk scan, with the link
// state recorded for it (an ApLinkTable.LinkState ordinal).
package com.alterel.security_cn.cluster.safe;

public interface WifiRiskItem extends WifiConfigItem {

    String getConfigKey();

    int getLinkState();

    void setLinkState(int state);

    boolean isRisky();

    boolean isPreferred();

    long getTimestamp();

    String getName();
}
